/*
 * Reads and writes string values in one private SharedPreferences file through a lazily created
 * singleton. Each call opens the file again from the context it is given, so the singleton itself
 * holds no state and any context of the app reaches the same values.
 */
package com.quaralio.djicoro.phonemidea;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in the preferences file named Const.PREFS_FILENAME.
 */
public class Prefs {

    private static Prefs prefInstance;

    private Prefs() {
    }

    public static synchronized Prefs getPrefInstance() {
        if (prefInstance == null) {
            prefInstance = new Prefs();
        }
        return prefInstance;
    }

    public void setValue(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Const.PREFS_FILENAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes to disk synchronously on the calling thread, unlike apply, so the value is
        // stored before setValue returns.
        editor.commit();
    }

    /**
     * Returns defaultValue when the key was never stored.
     */
    public String getValue(Context context, String key, String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(Const.PREFS_FILENAME, Context.MODE_PRIVATE);
        return preferences.getString(key, defaultValue);
    }
}
