/*
 * Wraps a single AdMob interstitial. reload_admob_full_Ad builds a fresh InterstitialAd and starts
 * loading it, and show_admob_full_Ad and isLoaded later check that same instance. SDK callbacks
 * are forwarded to whatever MyAdViewAdListener was set through setMyNativeAdListener. The listener
 * field is read when each callback fires, so the listener can be set before or after loading
 * begins.
 */
package com.lanvanor.PhotoEditorforInstaPic.AdUnit;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Custom_Admob_Full_Ad {


    /**
     * Replaced on every reload and null until the first one; show and isLoaded treat null as not
     * ready.
     */
    private InterstitialAd admob_mInterstitialAd;
    private MyAdViewAdListener mMyAdViewAdListener;

    /**
     * Each call drops the previous interstitial along with its callbacks, so only an onAdLoaded
     * that comes after the latest reload means show will work.
     */
    public void reload_admob_full_Ad(final Context context) {
        admob_mInterstitialAd = new InterstitialAd(context);
        admob_mInterstitialAd
                .setAdUnitId(SharePrefUtils.getString(Constant_ad.GOOGLE_FULL_AD, Custom_Ad_Key.KEY_ADMOB_FULL));
        // Every forwarding callback checks for null because setting a listener is optional.
        admob_mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                if (mMyAdViewAdListener != null)
                    mMyAdViewAdListener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                if (mMyAdViewAdListener != null)
                    mMyAdViewAdListener.onAdFailedToLoad();
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                if (mMyAdViewAdListener != null)
                    mMyAdViewAdListener.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the interstitial ad is closed.
                if (mMyAdViewAdListener != null)
                    mMyAdViewAdListener.onAdClosed();
            }
        });
        // Loading is asynchronous, and its outcome arrives only through the AdListener set above.
        AdRequest ar = new AdRequest.Builder().build();
        admob_mInterstitialAd.loadAd(ar);

    }


    public void show_admob_full_Ad(Context context) {

        // If nothing is loaded yet, or the load failed, this returns quietly and shows nothing.
        if (admob_mInterstitialAd != null && (admob_mInterstitialAd.isLoaded())) {
            admob_mInterstitialAd.show();
        } else {
            return;
        }

    }

    public void setMyNativeAdListener(MyAdViewAdListener mMyAdViewAdListener) {
        this.mMyAdViewAdListener = mMyAdViewAdListener;
    }

    /**
     * Same readiness test as show_admob_full_Ad, so callers can decide beforehand whether showing
     * will do anything.
     */
    public boolean isLoaded(){
        if (admob_mInterstitialAd != null && admob_mInterstitialAd.isLoaded()) {
            return  true;
        } else
        return false;
    }

    /**
     * Callback contract for callers; the AdListener above forwards the loaded, failed, opened and
     * closed events.
     */
    public interface MyAdViewAdListener {
        void onAdLoaded();

        void onAdFailedToLoad();

        void onAdOpened();

        void onAdLeftApplication();

        void onAdClosed();
    }
}
