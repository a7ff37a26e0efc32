package com.telritro.sorry2.english;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Opened from InteractionActivity's menu: the action bar shows the app's name, the screen its
 * about text.
 */
public class AboutActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView about = new TextView(this);
        about.setText(R.string.about_text);
        setContentView(about);
    }
}
