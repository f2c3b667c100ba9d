/*
 * Wraps one String entry of SharedPreferences behind a fixed key and default, so callers read and
 * write it without repeating the key.
 */
package com.pelnerex.ra.data.b;

import android.content.SharedPreferences;

public class StringPreference {

    private final SharedPreferences preferences;
    private final String key;
    private final String defaultValue;

    /**
     * With no default given, a missing key reads as null.
     */
    public StringPreference(SharedPreferences preferences, String key) {
        this(preferences, key, null);
    }

    public StringPreference(SharedPreferences preferences, String key, String defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String getValue() {
        return preferences.getString(key, defaultValue);
    }

    /**
     * apply() updates the in-memory map at once and writes to disk in the background, so a
     * getValue right after this call already sees the new value.
     */
    public void setValue(String value) {
        preferences.edit().putString(key, value).apply();
    }

}
