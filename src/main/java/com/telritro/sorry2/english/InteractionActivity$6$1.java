/*
 * Ends a round after the target card is found. InteractionActivity$6 posts it 3000 ms after the
 * reveal. It hides the six card views, changes the root background and shows the result layout
 * with the animated result image. It then turns the toggle and music on if they were off and shows
 * the closing toast.
 */
package com.telritro.sorry2.english;

import android.view.View;

class InteractionActivity$6$1 implements Runnable {
    /**
     * The activity is reached through parent.activity.
     */
    final InteractionActivity$6 parent;

    InteractionActivity$6$1(InteractionActivity$6 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.setActionBar();
        parent.activity.cardImage1.setVisibility(View.INVISIBLE);
        parent.activity.cardImage2.setVisibility(View.INVISIBLE);
        parent.activity.cardImage3.setVisibility(View.INVISIBLE);
        parent.activity.cardImage4.setVisibility(View.INVISIBLE);
        parent.activity.cardImage5.setVisibility(View.INVISIBLE);
        parent.activity.cardImage6.setVisibility(View.INVISIBLE);
        parent.activity.rootLayout.setBackgroundResource(2130837639);
        parent.activity.resultLayout.setVisibility(View.VISIBLE);
        parent.activity.resultImage.setVisibility(View.VISIBLE);
        parent.activity.resultImage.startAnimation(parent.activity.resultAnimation);
        // The toggle is left checked in every case. sr_sound starts only when the toggle had been
        // unchecked.
        if (!InteractionActivity.toggleBsubMain.isChecked()) {
            InteractionActivity.toggleBsubMain.setChecked(true);
            MainActivity.sr_sound.start();
        }
        parent.activity.tToastCustomide(parent.activity.getString(2131099730) + "\n" + parent.activity.toPersonTemp + "!", parent.activity.bottomToastOffset - 3, "BOTTOM");
    }
}
