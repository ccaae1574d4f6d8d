/* Stand-in for the AppLovin SDK (not served): an ad never fills. */
package com.applovin.card;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.sdk.AppLovinSdk;

/** An empty view: no native ad ever arrives to play in it. */
public class InlineCarouselCardMediaView extends View {
    public InlineCarouselCardMediaView(Context context) {
        super(context);
    }

    public void setAd(AppLovinNativeAd ad) {
    }

    public void setCardState(InlineCarouselCardState state) {
    }

    public void setSdk(AppLovinSdk sdk) {
    }

    public void setUiHandler(Handler handler) {
    }

    public void setUpView() {
    }

    public void autoplayVideo() {
    }
}
