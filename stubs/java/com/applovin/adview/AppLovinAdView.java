/* Stand-in for the AppLovin SDK (not served): an ad never fills. */
package com.applovin.adview;

import android.content.Context;
import android.view.View;

import com.applovin.sdk.AppLovinAdSize;

/** An empty view that takes no room: the banner never fills. */
public class AppLovinAdView extends View {
    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void loadNextAd() {
    }
}
