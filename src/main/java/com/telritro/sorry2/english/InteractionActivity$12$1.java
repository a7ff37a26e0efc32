/*
 * Completion listener for the shuffle sound: it cancels soundTimer, sets shuffleStarted and clears
 * cardPicked, so the card click listeners accept one new pick.
 */
package com.telritro.sorry2.english;

import android.media.MediaPlayer;

class InteractionActivity$12$1
	implements MediaPlayer.OnCompletionListener
{

	InteractionActivity$12$1(InteractionActivity$12 shuffleTask)
	{
		super();
		task = shuffleTask;
	}

	public void onCompletion(MediaPlayer mp)
	{
		task.activity.soundTimer.cancel();
		task.activity.shuffleStarted = true;
		task.activity.cardPicked = false;
	}

	final InteractionActivity$12 task;
}
