/*
 * reload builds a new InterstitialAd. Its placement id comes from SharePrefUtils, with
 * Custom_Ad_Key.KEY_FACEBOOK_FULL as the fallback. It attaches a listener that forwards Facebook's
 * load, error, displayed and dismissed events to the single MyAdViewAdListener, then starts
 * loading. show displays the ad only once it has loaded. The listener field is read when each
 * event arrives, so it may be set before or after reload.
 */
package com.lanvanor.PhotoEditorforInstaPic.AdUnit;

import android.content.Context;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;

/**
 * Wraps one Facebook interstitial, as Custom_Admob_Full_Ad wraps the AdMob one; each reload
 * replaces the previous instance.
 */
public class Custom_Fb_Full_Ad {

    private InterstitialAd fb_mInterstitialAd;
    /**
     * There is one listener; setting it again replaces the previous one, and null silences the
     * events.
     */
    private MyAdViewAdListener mMyAdViewAdListener;

    public void reload_fb_full_Ad(Context context) {
        // SharePrefUtils.init must already have run, because getString reads its static
        // preferences.
        fb_mInterstitialAd = new InterstitialAd(context,
                SharePrefUtils.getString(Constant_ad.FACEBOOK_FULL, Custom_Ad_Key.KEY_FACEBOOK_FULL));
        fb_mInterstitialAd.setAdListener(new AbstractAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                if (mMyAdViewAdListener != null)
                    mMyAdViewAdListener.onAdFailedToLoad();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (mMyAdViewAdListener != null)
                    mMyAdViewAdListener.onAdLoaded();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                if (mMyAdViewAdListener != null)
                    mMyAdViewAdListener.onAdOpened();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (mMyAdViewAdListener != null)
                    mMyAdViewAdListener.onAdClosed();
            }
        });
        fb_mInterstitialAd.loadAd();
    }

    public void show_fb_full_Ad(Context context) {
        // Calling this before any reload, or before loading finishes, does nothing.
        if (isLoaded()) {
            fb_mInterstitialAd.show();
        }
    }

    public void setMyNativeAdListener(MyAdViewAdListener mMyAdViewAdListener) {
        this.mMyAdViewAdListener = mMyAdViewAdListener;
    }

    public boolean isLoaded() {
        // This is false when reload has never been called.
        return fb_mInterstitialAd != null && fb_mInterstitialAd.isAdLoaded();
    }

    public interface MyAdViewAdListener {
        void onAdLoaded();

        void onAdFailedToLoad();

        void onAdOpened();

        void onAdLeftApplication();

        void onAdClosed();
    }
}
