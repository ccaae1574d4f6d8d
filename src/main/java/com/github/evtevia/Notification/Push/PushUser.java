package com.github.evtevia.Notification.Push;

/**
 * Names of the fields the server reads and replies with, the keys of the "GCM" preferences, and
 * the values this app sends.
 */
public class PushUser {

    // Keys of the "GCM" preferences; API_KEY is also the field of the registration reply
    public static final String TOKEN = "token";
    public static final String API_KEY = "api_key";

    // Header and body fields of the requests
    public static final String APP_API_KEY = "X-Api-Key";
    public static final String APP_FIELD_NAME = "field_name";
    public static final String APP_FIELD_VALUE = "field_value";
    public static final String APP_CODE = "app_code";
    public static final String APP_ANDROID_ID = "android_id";

    public static final String APP_CODE_VALUE = "PhotoEditorforInstaPic";

    // SharePrefUtils key of the newest version the server reports, and this app's version
    public static final String APP_VERSION = "App_Version";
    public static final String APP_VERSION_VALUE = "1.0";
}
