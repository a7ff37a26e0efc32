package com.telritro.sorry2.english;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The animated picture of the greeting screen (gifimageMain): it shows the picture its layout
 * gives it and runs the animations MainActivity starts on it.
 */
public class GifViewImage1 extends ImageView {

    public GifViewImage1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
