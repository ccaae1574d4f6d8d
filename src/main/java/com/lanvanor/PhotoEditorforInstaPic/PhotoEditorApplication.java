package com.lanvanor.PhotoEditorforInstaPic;

import android.app.Application;

import com.lanvanor.PhotoEditorforInstaPic.AdUnit.SharePrefUtils;

/**
 * Gives the static preference helper the app's Context before any screen reads it.
 */
public class PhotoEditorApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharePrefUtils.init(this);
    }
}
