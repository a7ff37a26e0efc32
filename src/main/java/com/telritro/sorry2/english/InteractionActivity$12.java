/*
 * Runnable that starts a round when the network is available and the searched card has not yet
 * been found. It shuffles the cards list, shows two bottom toasts with the stored names, gives all
 * six cards the same image and an animation, sets the music volume and plays the shuffle sound.
 * Taps stay blocked while that sound plays, because shuffleStarted is cleared here and the
 * completion listener sets it back. Without network it only shows a toast.
 */
package com.telritro.sorry2.english;

import android.content.Context;
import android.media.AudioManager;

import java.util.Collections;

class InteractionActivity$12
	implements Runnable
{

	InteractionActivity$12(InteractionActivity interactionactivity)
	{
		super();
		activity = interactionactivity;
	}

	public void run()
	{
		if(activity.networkAvailable)
		{
			if(!activity.cardFound)
			{
				// Shuffling changes which value sits at each index 0 to 5, and the click listeners
				// read index 0 for card1 through index 5 for card6.
				Collections.shuffle(activity.cards);
				// The toasts are shorter than bottomToastOffset by 3 and by 5. For example, a
				// bottomToastOffset of 10 gives lengths of 7 and 5.
				activity.tToastCustomide(activity.getString(0x7f060055) + " " + activity.toPersonTemp + "!", activity.bottomToastOffset - 3, "BOTTOM");
				activity.tToastCustomide(activity.getString(0x7f06004e) + " " + activity.fromPersonTemp + " " + activity.getString(0x7f06004f) + " " + activity.fromPersonTemp + " " + activity.getString(0x7f060050), activity.bottomToastOffset - 5, "BOTTOM");
				// Every card gets the same image, so no card shows its value until a pick reveals
				// all six.
				activity.card1.setImageResource(0x7f02004c);
				activity.card2.setImageResource(0x7f02004c);
				activity.card3.setImageResource(0x7f02004c);
				activity.card4.setImageResource(0x7f02004c);
				activity.card5.setImageResource(0x7f02004c);
				activity.card6.setImageResource(0x7f02004c);
				// The three animations A, B and C are each shared by two cards: card1 and card4,
				// card2 and card5, card3 and card6.
				activity.card1.setAnimation(activity.cardAnimationA);
				activity.card2.setAnimation(activity.cardAnimationB);
				activity.card3.setAnimation(activity.cardAnimationC);
				activity.card4.setAnimation(activity.cardAnimationA);
				activity.card5.setAnimation(activity.cardAnimationB);
				activity.card6.setAnimation(activity.cardAnimationC);
				((AudioManager)activity.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
				InteractionActivity.suffle_cards.start();
				// shuffleStarted is cleared only if the sound really started. The completion listener
				// below sets it back to true.
				if(InteractionActivity.suffle_cards.isPlaying())
					activity.shuffleStarted = false;
				// This listener clears cardPicked when the sound ends, which reopens picking for
				// the new round.
				InteractionActivity.suffle_cards.setOnCompletionListener(new InteractionActivity$12$1(this));
				// Once a win has set gameFinished, playCardsIsDoneNewGame is no longer called from
				// here.
				if(!activity.gameFinished)
				{
					activity.playCardsIsDoneNewGame();
				}
			}
		} else
		{
			activity.tToast(activity.getString(0x7f060049));
		}
	}

	final InteractionActivity activity;
}
