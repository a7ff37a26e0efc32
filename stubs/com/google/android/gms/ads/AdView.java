// Stand-in for the ad service's banner view (not served here): a plain view the layouts can hold.
// It takes a request and never fills it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private boolean loading, paused;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        loading = true;
    }

    /** True once an ad was asked for; with no ad service it stays unanswered. */
    public boolean isLoading() {
        return loading;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** True from pause() to resume(). */
    public boolean isPaused() {
        return paused;
    }

    /** The banner is done with: its unanswered request goes with it. */
    public void destroy() {
        loading = false;
    }
}
