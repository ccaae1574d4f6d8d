/*
 * Loads and shows an AppLovin interstitial in two parts. A dialog created from the SDK instance
 * does the showing and reports display and hide. The ad service loads the ad object, which is kept
 * in appLovinAd_mInterstitialAd. show_applovin_full_Ad and isLoaded need both parts, so
 * reload_applovin_full_Ad must run first. Events go to the optional MyAdViewAdListener, with
 * "displayed" mapped to onAdOpened and "hidden" to onAdClosed.
 */
package com.lanvanor.PhotoEditorforInstaPic.AdUnit;

import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class Custom_AppLovin_Full_Ad {


    /**
     * Set only when a load succeeds; a failed reload leaves any earlier ad object in place.
     */
    private AppLovinAd appLovinAd_mInterstitialAd;
    private MyAdViewAdListener mMyAdViewAdListener;
    /**
     * Recreated on each reload, so display callbacks always come from the newest dialog.
     */
    private AppLovinInterstitialAdDialog App_Lovin_interstitialAd;

    public void reload_applovin_full_Ad(final Context context) {


        // The dialog is created before the load starts, so whenever the ad field is non-null the
        // dialog field is non-null too, and the readiness checks rely on that.
        App_Lovin_interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context), context);
        App_Lovin_interstitialAd.setAdDisplayListener(new AppLovinAdDisplayListener() {

            @Override
            public void adDisplayed(AppLovinAd ad) {
                // Full-screen ad was displayed
                if (mMyAdViewAdListener != null)
                    mMyAdViewAdListener.onAdOpened();
            }

            @Override
            public void adHidden(AppLovinAd ad) {
                // Full-screen ad was hidden
                if (mMyAdViewAdListener != null)
                    mMyAdViewAdListener.onAdClosed();
            }
        });

        // Asynchronously requests one interstitial-sized ad; adReceived stores it for a later
        // show.
        AppLovinSdk.getInstance(context).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL,
                new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd appLovinAd) {
                        // An interstitial ad was loaded successfully.
                        appLovinAd_mInterstitialAd = appLovinAd;
                        if (mMyAdViewAdListener != null)
                            mMyAdViewAdListener.onAdLoaded();

                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {

                        if (mMyAdViewAdListener != null)
                            mMyAdViewAdListener.onAdFailedToLoad();

                    }
                });

    }


    public void setMyNativeAdListener(MyAdViewAdListener mMyAdViewAdListener) {
        this.mMyAdViewAdListener = mMyAdViewAdListener;
    }

    public void show_applovin_full_Ad(Context context) {

        // Showing needs both a received ad and the dialog's own readiness. Because &&
        // short-circuits, the dialog is only asked once an ad has arrived. Otherwise this returns
        // without showing anything.
        if (appLovinAd_mInterstitialAd != null && App_Lovin_interstitialAd.isAdReadyToDisplay()) {
            App_Lovin_interstitialAd.showAndRender(appLovinAd_mInterstitialAd);
        } else {
            return;
        }

    }
    /**
     * Same two-part test as the show method, so callers can check readiness before calling it.
     */
    public boolean isLoaded(){
        if (appLovinAd_mInterstitialAd != null && App_Lovin_interstitialAd.isAdReadyToDisplay()) {
            return  true;
        } else
            return false;
    }
    public interface MyAdViewAdListener {
        void onAdLoaded();

        void onAdFailedToLoad();

        void onAdOpened();

        void onAdLeftApplication();

        void onAdClosed();
    }
}
