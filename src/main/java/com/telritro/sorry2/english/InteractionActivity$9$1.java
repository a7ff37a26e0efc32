/*
 * Completion callback. When its MediaPlayer finishes, it plays the clicking and button_push
 * sounds. If the toggle is unchecked, it checks it and starts sr_sound.
 */
package com.telritro.sorry2.english;

import android.media.MediaPlayer;

class InteractionActivity$9$1 implements MediaPlayer.OnCompletionListener {
    final InteractionActivity$9 parent;

    InteractionActivity$9$1(InteractionActivity$9 parent) {
        this.parent = parent;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        InteractionActivity.clicking.start();
        MainActivity.button_push.start();
        if (!InteractionActivity.toggleBsubMain.isChecked()) {
            InteractionActivity.toggleBsubMain.setChecked(true);
            MainActivity.sr_sound.start();
        }
    }
}
