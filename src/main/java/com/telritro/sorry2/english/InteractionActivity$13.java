/*
 * Completion listener that cancels soundTimer, plays the button sound, switches the toggle and
 * background music back on if the toggle was off, and sets musicResumed.
 */
package com.telritro.sorry2.english;

import android.media.MediaPlayer;

class InteractionActivity$13
	implements MediaPlayer.OnCompletionListener
{

	InteractionActivity$13(InteractionActivity interactionactivity)
	{
		super();
		activity = interactionactivity;
	}

	public void onCompletion(MediaPlayer mp)
	{
		activity.soundTimer.cancel();
		MainActivity.button_push.start();
		if(!InteractionActivity.toggleBsubMain.isChecked())
		{
			InteractionActivity.toggleBsubMain.setChecked(true);
			MainActivity.sr_sound.start();
		}
		activity.musicResumed = true;
	}

	final InteractionActivity activity;
}
