/*
 * Runnable posted 3000 ms after card3's click handler finds the searched card. It updates the
 * action bar, makes all six cards invisible, changes the root background, and shows and animates
 * the result image. It turns the music back on if the toggle is off and shows a bottom toast
 * naming toPersonTemp.
 */
package com.telritro.sorry2.english;

import android.view.View;

class InteractionActivity$4$1
	implements Runnable
{

	InteractionActivity$4$1(InteractionActivity$4 clickListener)
	{
		super();
		listener = clickListener;
	}

	public void run()
	{
		listener.activity.setActionBar();
		listener.activity.card1.setVisibility(View.INVISIBLE);
		listener.activity.card2.setVisibility(View.INVISIBLE);
		listener.activity.card3.setVisibility(View.INVISIBLE);
		listener.activity.card4.setVisibility(View.INVISIBLE);
		listener.activity.card5.setVisibility(View.INVISIBLE);
		listener.activity.card6.setVisibility(View.INVISIBLE);
		listener.activity.rootLayout.setBackgroundResource(0x7f020087);
		listener.activity.resultLayout.setVisibility(View.VISIBLE);
		listener.activity.resultImage.setVisibility(View.VISIBLE);
		listener.activity.resultImage.startAnimation(listener.activity.resultAnimation);
		// When the toggle is off, the toggle and sr_sound are switched on together so they keep
		// matching.
		if(!InteractionActivity.toggleBsubMain.isChecked())
		{
			InteractionActivity.toggleBsubMain.setChecked(true);
			MainActivity.sr_sound.start();
		}
		// The toast is 3 shorter than bottomToastOffset.
		listener.activity.tToastCustomide(listener.activity.getString(0x7f060052) + "\n" + listener.activity.toPersonTemp + "!", listener.activity.bottomToastOffset - 3, "BOTTOM");
	}

	final InteractionActivity$4 listener;
}
