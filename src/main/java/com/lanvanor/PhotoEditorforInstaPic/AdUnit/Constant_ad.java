package com.lanvanor.PhotoEditorforInstaPic.AdUnit;

/**
 * Keys under which SharePrefUtils keeps the ad settings and the cached recommended apps.
 */
public class Constant_ad {

    // "0" shows AdMob ads, anything else Facebook ads
    public static final String MEDIATION = "MEDIATION";

    public static final String GOOGLE_FULL_AD = "GOOGLE_FULL_AD";
    public static final String GOOGLE_BANNER = "GOOGLE_BANNER";
    public static final String FACEBOOK_FULL = "FACEBOOK_FULL";
    public static final String FACEBOOK_BANNER = "FACEBOOK_BANNER";
    public static final String FACEBOOK_DIALOG = "FACEBOOK_DIALOG";
    public static final String FACEBOOK_NATIVE = "FACEBOOK_NATIVE";

    public static final String RECOMMANDED_DATA = "RECOMMANDED_DATA";
    public static final String RECOMMANDED_DATE = "RECOMMANDED_DATE";
}
