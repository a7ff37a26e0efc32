/*
 * Completion listener for a MediaPlayer: when playback ends it cancels the activity's soundTimer
 * and sets shuffleStarted, which the card click listeners require before they accept a pick.
 */
package com.telritro.sorry2.english;

import android.media.MediaPlayer;

class InteractionActivity$1 implements MediaPlayer.OnCompletionListener 
{

	InteractionActivity$1(InteractionActivity parent)
	{
		super();
		activity = parent;
	}

	public void onCompletion(MediaPlayer mp)
	{
		activity.soundTimer.cancel();
		activity.shuffleStarted = true;
	
	}


	final InteractionActivity activity;


	
	
}
