// Stand-in for the ad service's full-screen ad (not served here): it takes a request and never
// loads an ad, so its listener is never called and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private boolean loading;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
        loading = true;
    }

    /** True once an ad was asked for; with no ad service it stays unanswered. */
    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
