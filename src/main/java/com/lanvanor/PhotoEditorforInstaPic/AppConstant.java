package com.lanvanor.PhotoEditorforInstaPic;

/**
 * Marker shared by the web screens and the recommended-app adapters; they read no constant from
 * it yet.
 */
public interface AppConstant {
}
