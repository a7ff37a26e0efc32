package com.telritro.sorry2.english;

import android.content.Context;
import android.content.SharedPreferences;

public class VerificationCardID {

    public static boolean getBoolPref(String key, Context context) {
        // Like MainActivity.getPref: each key has its own private preference file, named after
        // the key, holding a single entry under that same key.
        SharedPreferences pref = context.getSharedPreferences(key, 0);
        return pref.getBoolean(key, false);
    }

    public static void putBoolPref(String key, boolean valueInput, Context context) {
        SharedPreferences pref = context.getSharedPreferences(key, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, valueInput);
        editor.apply();
    }
}
