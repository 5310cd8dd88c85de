/*
 * Reads and writes string values by key in the app's default SharedPreferences for the Context
 * passed in. Writes use apply, so the in-memory value changes at once and the disk write happens
 * in the background.
 */
package com.bradetro.pdfwriter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Small key-value store over the app's default SharedPreferences.
 */
public class TinyDB {
    SharedPreferences preferences;

    public TinyDB(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Gives "" when the key was never set.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Removes every key, the draft token among them.
     */
    public void clear() {
        // This also goes through apply, so getString returns "" right after the call, even before
        // the disk write ends.
        preferences.edit().clear().apply();
    }
}
