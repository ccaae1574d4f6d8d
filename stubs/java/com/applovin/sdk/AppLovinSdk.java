/* Stand-in for the AppLovin SDK (not served): an ad never fills. */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.nativeAds.AppLovinNativeAdLoadListener;

public class AppLovinSdk {
    private static final int NO_FILL = 204;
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

    /** Reports a load's end later on the main thread, as the SDK does. */
    static void later(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }

    public static class AdService {
        /**
         * Always fails with 204 here and ignores the size, unlike the AppLovin SDK, which requests
         * an ad and calls adReceived when one fills.
         */
        public void loadNextAd(AppLovinAdSize size, final AppLovinAdLoadListener listener) {
            later(new Runnable() {
                @Override
                public void run() {
                    listener.failedToReceiveAd(NO_FILL);
                }
            });
        }
    }

    public static class NativeAdService {
        public void loadNativeAds(int count, final AppLovinNativeAdLoadListener listener) {
            later(new Runnable() {
                @Override
                public void run() {
                    listener.onNativeAdsFailedToLoad(NO_FILL);
                }
            });
        }
    }
}
