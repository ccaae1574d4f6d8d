/* Stand-in for the AppLovin SDK (not served): an ad never fills. */
package com.applovin.nativeAds;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;

public interface AppLovinNativeAd extends AppLovinAd {
    String getIconUrl();

    float getStarRating();

    String getTitle();

    String getDescriptionText();

    String getCtaText();

    void launchClickTarget(Context context);
}
