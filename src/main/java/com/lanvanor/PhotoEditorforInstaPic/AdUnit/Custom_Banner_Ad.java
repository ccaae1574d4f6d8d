/*
 * Creates banner ad views for three ad networks and starts loading them. Each method builds a
 * view, appends it to the given container, then calls its load method. The Facebook and AdMob unit
 * ids come from SharePrefUtils.getString, with the matching Custom_Ad_Key value as the second
 * argument. AppLovin views take no unit id here. Every call adds a new view, so repeated calls
 * stack banners in the container.
 */
package com.lanvanor.PhotoEditorforInstaPic.AdUnit;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class Custom_Banner_Ad {

    /**
     * Facebook's view takes its placement id and its 50-high size in the constructor, so no
     * further setup is needed before loading.
     */
    public void reload_fb_banner_Ad(final Context context, LinearLayout adContainer) {
        AdView adView = new AdView(context, SharePrefUtils.getString(Constant_ad.FACEBOOK_BANNER, Custom_Ad_Key.KEY_FACEBOOK_BANNER), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * Same steps as the 50-high banner, but with the 250-high rectangle size and the dialog
     * placement key.
     */
    public void reload_fb_banner250_Ad(final Context context, LinearLayout adContainer) {
        AdView adView = new AdView(context, SharePrefUtils.getString(Constant_ad.FACEBOOK_DIALOG, Custom_Ad_Key.KEY_FACEBOOK_DIALOG), AdSize.RECTANGLE_HEIGHT_250);
        adContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * AdMob needs the size and unit id set before loadAd, so both are set before the view is added
     * and the request is built.
     */
    public void reload_admob_banner_Ad(Context context, LinearLayout adContainer) {
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(SharePrefUtils.getString(Constant_ad.GOOGLE_BANNER, Custom_Ad_Key.KEY_ADMOB_BANNER));
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * AppLovin's view is sized at construction and fetches its next ad without a unit id.
     */
    public void reload_AppLovin_banner_Ad(Context context, LinearLayout adContainer) {
        com.applovin.adview.AppLovinAdView adView = new com.applovin.adview.AppLovinAdView(AppLovinAdSize.BANNER, context);
        adContainer.addView(adView);
        adView.loadNextAd();
    }

    /**
     * MREC is AppLovin's medium rectangle size. This is the only method that takes a
     * RelativeLayout container.
     */
    public void reload_AppLovin_banner250_Ad(Context context, RelativeLayout adContainer) {
         AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.MREC, context);
        adContainer.addView(adView);
        adView.loadNextAd();
    }
}
