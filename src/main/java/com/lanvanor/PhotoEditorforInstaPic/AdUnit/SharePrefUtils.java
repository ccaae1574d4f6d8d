package com.lanvanor.PhotoEditorforInstaPic.AdUnit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the ad and cache preferences; the Application calls init once at start.
 */
public class SharePrefUtils {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("AdUnit", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
