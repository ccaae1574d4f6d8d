/* Stand-in for the AppLovin SDK (not served): an ad never fills. */
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog() {
            @Override
            public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
            }

            @Override
            public boolean isAdReadyToDisplay() {
                // Never ready in this stub, unlike the SDK once an ad has loaded.
                return false;
            }

            @Override
            public void showAndRender(AppLovinAd ad) {
            }
        };
    }
}
