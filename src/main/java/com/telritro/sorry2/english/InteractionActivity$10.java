/*
 * Click handler that works only while the network is available. On a tap it plays the button
 * sound. For the single handled view id it stops the next button's animation and the background
 * music, finishes this activity and opens FliperActivityMain. It then starts the ad cycle through
 * showAdsRecursive and sets stopAds.
 */
package com.telritro.sorry2.english;

import android.content.Intent;
import android.view.View;

class InteractionActivity$10
	implements android.view.View.OnClickListener
{

	InteractionActivity$10(InteractionActivity interactionactivity)
	{
		super();
		activity = interactionactivity;
	}

	/**
	 * Every tap is refused with a message while networkAvailable is false.
	 */
	public void onClick(View view)
	{
		if(!activity.networkAvailable)
		{
			activity.tToast(activity.getString(0x7f060049));
			return;
		}
		MainActivity.button_push.start();
		switch(view.getId())
		{
		default:
			// Any other view id ends here, after the button sound has played but before any screen
			// change.
			return;

		// Only this view id falls through the switch to the music stop and activity switch below.
		case 2131492996: 
			activity.nextBtn.clearAnimation();
			activity.nextBtnAnimation.cancel();
			activity.nextBtnAnimation.reset();
			break;
		}
		MainActivity.sr_sound.stop();
		MainActivity.button_push.start();
		Intent intent = new Intent(activity, FliperActivityMain.class);
		activity.finish();
		activity.startActivity(intent);
		activity.showAdsRecursive();
		// stopAds is set after showAdsRecursive is called, and InteractionActivity$11 reads it to
		// decide whether to schedule another round.
		activity.stopAds = true;
	}

	final InteractionActivity activity;
}
