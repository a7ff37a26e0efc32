/*
 * Runnable that shows ads and, unless stopAds is set, calls showAdsRecursive again to keep the ad
 * cycle going.
 */
package com.telritro.sorry2.english;

class InteractionActivity$11
	implements Runnable
{

	InteractionActivity$11(InteractionActivity interactionactivity)
	{
		super();
		activity = interactionactivity;
	}

	public void run()
	{
		activity.displayAds();
		if(!activity.stopAds)
			activity.showAdsRecursive();
	}

	final InteractionActivity activity;
}
