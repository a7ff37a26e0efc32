/*
 * Ad listener that calls displayInterstitial as soon as an ad has finished loading.
 */
package com.telritro.sorry2.english;

import com.google.android.gms.ads.AdListener;

class InteractionActivity$14 extends AdListener
{

	InteractionActivity$14(InteractionActivity interactionactivity)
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
