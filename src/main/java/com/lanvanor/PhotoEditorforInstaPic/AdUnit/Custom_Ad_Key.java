package com.lanvanor.PhotoEditorforInstaPic.AdUnit;

/**
 * Fallback ad unit ids, used only when SharePrefUtils holds no value under the matching
 * Constant_ad key.
 */
public class Custom_Ad_Key {

    // you have to add your Admob Id
    public static final String KEY_ADMOB_ID = "YOUR_ADMOB_APP_ID";

    // GOOGLE AD UNIT KEY FOR ADMOB

    public static final String KEY_ADMOB_BANNER = "YOUR_ADMOB_BANNER_ID";
    public static final String KEY_ADMOB_FULL ="YOUR_ADMOB_FULL_ID";

    // you have to add your admob native Add id
    public static final String KEY_ADMOB_NATIVE = "YOUR_PLACEMENT_ID";


    // FACEBOOK AD UNIT KEY

    public static final String KEY_FACEBOOK_BANNER = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    public static final String KEY_FACEBOOK_FULL = "YOUR_FACEBOOK_FULL_PLACEMENT_ID";

    // These key added related to facebook Ad
    public static final String KEY_FACEBOOK_NATIVE_FULL = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
    /**
     * The native banner and 250dp dialog keys share the same placeholder value, so both resolve to
     * the same id until replaced.
     */
    public static final String KEY_FACEBOOK_NATIVE_BANNER = "YOUR_PLACEMENT_ID";


    // Facebook Audience Network key for the 250dp rectangle banner
    public static final String KEY_FACEBOOK_DIALOG = "YOUR_PLACEMENT_ID";

}
