/*
 * Ad listener with the same behaviour: each loaded ad is shown at once through
 * displayInterstitial.
 */
package com.telritro.sorry2.english;

import com.google.android.gms.ads.AdListener;

class InteractionActivity$15 extends AdListener
{

	InteractionActivity$15(InteractionActivity interactionactivity)
	{
		super();
		activity = interactionactivity;
	}

	public void onAdLoaded()
	{
		activity.displayInterstitial();
	}

	final InteractionActivity activity;
}
