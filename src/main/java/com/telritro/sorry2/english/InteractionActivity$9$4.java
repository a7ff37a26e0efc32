/*
 * Runnable that starts the activity's viewAnimation on the view given at construction; the
 * animation is read from the activity when it runs.
 */
package com.telritro.sorry2.english;

import android.view.View;

class InteractionActivity$9$4 implements Runnable {
    final InteractionActivity$9 parent;
    private final View view;

    InteractionActivity$9$4(InteractionActivity$9 parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void run() {
        view.startAnimation(parent.activity.viewAnimation);
    }
}
