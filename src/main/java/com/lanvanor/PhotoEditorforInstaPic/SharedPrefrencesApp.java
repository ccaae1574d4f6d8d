/*
 * Wraps the PhotoEditorforInstaPic preferences file, which each instance opens from the given
 * Context. Writes go through apply, so they return before reaching disk, yet later reads through
 * the same preferences see them at once.
 */
package com.lanvanor.PhotoEditorforInstaPic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences: the privacy consent and the CHECK_AD flag of the web screens.
 */
public class SharedPrefrencesApp {

    /**
     * These are keys for the boolean methods. A string stored under one of them would make
     * getBooleanPreferences throw ClassCastException.
     */
    public static final String Privacy = "Privacy";
    public static final String CHECK_AD = "CHECK_AD";

    private SharedPreferences preferences;

    public SharedPrefrencesApp(Context context) {
        preferences = context.getSharedPreferences("PhotoEditorforInstaPic", Context.MODE_PRIVATE);
    }

    public void setBooleanPreferences(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanPreferences(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setPreferences(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
