/*
 * Plays or pauses the background sound to match the toggle's checked state at the moment of the
 * click, animating the tapped view either way.
 */
package com.telritro.sorry2.english;

import android.view.View;

class InteractionActivity$8 implements View.OnClickListener {
    final InteractionActivity activity;

    InteractionActivity$8(InteractionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (InteractionActivity.toggleBsubMain.isChecked()) {
            view.startAnimation(activity.clickAnimation);
            MainActivity.sr_sound.start();
            // Looping is set once playback has started, so sr_sound keeps repeating until a later
            // click pauses it.
            MainActivity.sr_sound.setLooping(true);
        } else if (!InteractionActivity.toggleBsubMain.isChecked()) {
            view.startAnimation(activity.clickAnimation);
            MainActivity.sr_sound.pause();
        }
    }
}
