package com.telritro.sorry2.english;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part: at target 29 a phone gives a text toast its view, a layout holding the text
 * view android.R.id.message, which tToastCustomide styles. Robolectric's toast keeps only the
 * text; this gives it that view too.
 */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        TextView message = new TextView(context);
        message.setId(android.R.id.message);
        message.setText(text);
        LinearLayout layout = new LinearLayout(context);
        layout.addView(message);
        toast.setView(layout);
        return toast;
    }
}
