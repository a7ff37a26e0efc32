/*
 * Click handler for card3, with the same flow as the card1 and card2 handlers but checking index 2
 * first. A tap counts only between the end of the shuffle sound and the first pick of the round. A
 * value of 107 wins the round with a toast, the found sound and a result screen 3000 ms later. In
 * every case each card is then revealed from its own index, and a miss plays the error sound.
 */
package com.telritro.sorry2.english;

import android.os.Handler;
import android.view.View;

class InteractionActivity$4
	implements android.view.View.OnClickListener
{

	InteractionActivity$4(InteractionActivity interactionactivity)
	{
		super();
		activity = interactionactivity;
	}

	public void onClick(View v)
	{
		// Both flags are shared with the other card handlers and InteractionActivity$12$1, so a
		// pick on any card closes picking on all of them.
		if(activity.shuffleStarted && !activity.cardPicked)
		{
			activity.stopMusicSound(v);
			// Setting cardPicked before the reveal makes further taps in this round fail the check
			// above.
			activity.cardPicked = true;
			// 107 is the card being searched for
			if(((Integer)activity.cards.get(2)).intValue() == 107)
			{
				// card3 gets the image used for 107 on every card, and the toast names
				// toPersonTemp.
				activity.card3.setImageResource(0x7f020086);
				// The toast is 7 shorter than bottomToastOffset.
				activity.tToastCustomide(activity.getString(0x7f060051) + "\n" + activity.toPersonTemp + "!", activity.bottomToastOffset - 7, "BOTTOM");
				activity.cardFound = true;
				InteractionActivity.found_thing.start();
				// After this InteractionActivity$12 skips any further shuffle, because cardFound
				// is true.
				activity.gameFinished = true;
				(new Handler()).postDelayed(new InteractionActivity$4$1(this), 3000L);
			} else
			if(((Integer)activity.cards.get(2)).intValue() == 207)
				activity.card3.setImageResource(0x7f020081);
			else
			if(((Integer)activity.cards.get(2)).intValue() == 407)
				activity.card3.setImageResource(0x7f020082);
			else
			if(((Integer)activity.cards.get(2)).intValue() == 507)
				activity.card3.setImageResource(0x7f020083);
			else
			if(((Integer)activity.cards.get(2)).intValue() == 607)
				activity.card3.setImageResource(0x7f020084);
			else
			if(((Integer)activity.cards.get(2)).intValue() == 707)
				activity.card3.setImageResource(0x7f020085);
			// The other cards are revealed on a win or a miss; for example, if index 1 holds 507,
			// card2 shows the 507 image.
			if(((Integer)activity.cards.get(1)).intValue() == 107)
				activity.card2.setImageResource(0x7f020086);
			else
			if(((Integer)activity.cards.get(1)).intValue() == 207)
				activity.card2.setImageResource(0x7f020081);
			else
			if(((Integer)activity.cards.get(1)).intValue() == 407)
				activity.card2.setImageResource(0x7f020082);
			else
			if(((Integer)activity.cards.get(1)).intValue() == 507)
				activity.card2.setImageResource(0x7f020083);
			else
			if(((Integer)activity.cards.get(1)).intValue() == 607)
				activity.card2.setImageResource(0x7f020084);
			else
			if(((Integer)activity.cards.get(1)).intValue() == 707)
				activity.card2.setImageResource(0x7f020085);
			// Index 0 drives card1; a value matching none of the constants leaves its image
			// unchanged.
			if(((Integer)activity.cards.get(0)).intValue() == 107)
				activity.card1.setImageResource(0x7f020086);
			else
			if(((Integer)activity.cards.get(0)).intValue() == 207)
				activity.card1.setImageResource(0x7f020081);
			else
			if(((Integer)activity.cards.get(0)).intValue() == 407)
				activity.card1.setImageResource(0x7f020082);
			else
			if(((Integer)activity.cards.get(0)).intValue() == 507)
				activity.card1.setImageResource(0x7f020083);
			else
			if(((Integer)activity.cards.get(0)).intValue() == 607)
				activity.card1.setImageResource(0x7f020084);
			else
			if(((Integer)activity.cards.get(0)).intValue() == 707)
				activity.card1.setImageResource(0x7f020085);
			// Index 5 is read before indexes 4 and 3; since each card uses only its own index, the
			// order does not matter, but cards needs six entries.
			if(((Integer)activity.cards.get(5)).intValue() == 107)
				activity.card6.setImageResource(0x7f020086);
			else
			if(((Integer)activity.cards.get(5)).intValue() == 207)
				activity.card6.setImageResource(0x7f020081);
			else
			if(((Integer)activity.cards.get(5)).intValue() == 407)
				activity.card6.setImageResource(0x7f020082);
			else
			if(((Integer)activity.cards.get(5)).intValue() == 507)
				activity.card6.setImageResource(0x7f020083);
			else
			if(((Integer)activity.cards.get(5)).intValue() == 607)
				activity.card6.setImageResource(0x7f020084);
			else
			if(((Integer)activity.cards.get(5)).intValue() == 707)
				activity.card6.setImageResource(0x7f020085);
			// Index 4 drives card5 with the same mapping.
			if(((Integer)activity.cards.get(4)).intValue() == 107)
				activity.card5.setImageResource(0x7f020086);
			else
			if(((Integer)activity.cards.get(4)).intValue() == 207)
				activity.card5.setImageResource(0x7f020081);
			else
			if(((Integer)activity.cards.get(4)).intValue() == 407)
				activity.card5.setImageResource(0x7f020082);
			else
			if(((Integer)activity.cards.get(4)).intValue() == 507)
				activity.card5.setImageResource(0x7f020083);
			else
			if(((Integer)activity.cards.get(4)).intValue() == 607)
				activity.card5.setImageResource(0x7f020084);
			else
			if(((Integer)activity.cards.get(4)).intValue() == 707)
				activity.card5.setImageResource(0x7f020085);
			// Index 3 drives card4, completing the reveal of all six cards.
			if(((Integer)activity.cards.get(3)).intValue() == 107)
				activity.card4.setImageResource(0x7f020086);
			else
			if(((Integer)activity.cards.get(3)).intValue() == 207)
				activity.card4.setImageResource(0x7f020081);
			else
			if(((Integer)activity.cards.get(3)).intValue() == 407)
				activity.card4.setImageResource(0x7f020082);
			else
			if(((Integer)activity.cards.get(3)).intValue() == 507)
				activity.card4.setImageResource(0x7f020083);
			else
			if(((Integer)activity.cards.get(3)).intValue() == 607)
				activity.card4.setImageResource(0x7f020084);
			else
			if(((Integer)activity.cards.get(3)).intValue() == 707)
				activity.card4.setImageResource(0x7f020085);
			// The error sound plays only when this pick was not 107, because a win set cardFound
			// above.
			if(!activity.cardFound)
				InteractionActivity.error.start();
		}
	}

	final InteractionActivity activity;
}
