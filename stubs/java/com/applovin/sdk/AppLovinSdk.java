/* Stand-in for the AppLovin SDK (not served): an ad never fills. */
package com.applovin.sdk;

import android.content.Context;

import com.applovin.nativeAds.AppLovinNativeAdLoadListener;

public class AppLovinSdk {
    public static final int NO_FILL = 204;
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public AdService getAdService() {
        return new AdService();
    }

    public NativeAdService getNativeAdService() {
        return new NativeAdService();
    }

    public static class AdService {
        public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
            listener.failedToReceiveAd(NO_FILL);
        }
    }

    public static class NativeAdService {
        public void loadNativeAds(int count, AppLovinNativeAdLoadListener listener) {
            listener.onNativeAdsFailedToLoad(NO_FILL);
        }
    }
}
