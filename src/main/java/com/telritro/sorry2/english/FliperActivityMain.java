/*
 * Sets up a screen whose ViewFlipper, drawn over the grid background, holds two images that are
 * set in code. Each tap on the flipper steps it to its next child.
 */
package com.telritro.sorry2.english;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.lorrobex.oss.android.flipviewtransition.R$drawable;
import com.lorrobex.oss.android.flipviewtransition.R$id;

/**
 * Two pictures in a ViewFlipper on the grid; a tap flips to the other one.
 */
public class FliperActivityMain extends Activity {

    ViewFlipper viewFlipper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flipper_main);

        // The field is assigned here, before the listener exists, because the listener reads the
        // field only at tap time.
        viewFlipper = (ViewFlipper) findViewById(R$id.viewFlipper);
        viewFlipper.setBackgroundResource(R$drawable.grid);
        ((ImageView) findViewById(R$id.imageView1)).setImageResource(R$drawable.image);
        ((ImageView) findViewById(R$id.imageView2)).setImageResource(R$drawable.images);

        viewFlipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showNext wraps from the last child back to the first, so with two images the
                // taps alternate between them, as FliperActivityMainTest checks.
                viewFlipper.showNext();
            }
        });
    }
}
