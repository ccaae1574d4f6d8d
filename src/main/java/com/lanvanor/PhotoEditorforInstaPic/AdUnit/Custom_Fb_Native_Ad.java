/*
 * Loads a Facebook Audience Network native ad and renders it into a LinearLayout that the caller
 * supplies. loadNativeAd creates a NativeAd for the stored placement, attaches a listener and
 * starts the load. If the loaded ad is still the current one, inflateAd wraps one of two layouts
 * in a NativeAdLayout, adds the AdChoices view, fills the text fields and registers the views for
 * media and clicks. Load errors, successful loads and clicks are forwarded to the optional
 * MyAdViewAdListener as failed, loaded and opened.
 */
package com.lanvanor.PhotoEditorforInstaPic.AdUnit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.lanvanor.PhotoEditorforInstaPic.R;

import java.util.ArrayList;
import java.util.List;

public class Custom_Fb_Native_Ad {

    /**
     * The ad currently loading. Each loadNativeAd call replaces it, which is how callbacks from
     * older ads are recognized.
     */
    private NativeAd nativeAd;
    private LinearLayout adView;
    private MyAdViewAdListener mMyAdViewAdListener;


    public void setMyNativeAdListener(MyAdViewAdListener mMyAdViewAdListener) {
        this.mMyAdViewAdListener = mMyAdViewAdListener;
    }

    public void loadNativeAd(final Context context, final LinearLayout container, final String layoutType) {
        // The placement id comes from SharePrefUtils.getString, with the native-full key constant
        // as the second argument.
        nativeAd = new NativeAd(context, SharePrefUtils.getString(Constant_ad.FACEBOOK_NATIVE, Custom_Ad_Key.KEY_FACEBOOK_NATIVE_FULL));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (mMyAdViewAdListener != null) {
                    mMyAdViewAdListener.onAdFailedToLoad();
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A later loadNativeAd call replaces nativeAd, so a load that finishes for an
                // older instance is dropped instead of rendering a second view.
                if (nativeAd == null || nativeAd != ad) {
                    // Ignore an ad that is not the current one
                    return;
                }
                // The view is built before the listener hears onAdLoaded, so the container is
                // already filled when the listener runs.
                inflateAd(nativeAd, context, container, layoutType);
                if (mMyAdViewAdListener != null) {
                    mMyAdViewAdListener.onAdLoaded();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (mMyAdViewAdListener != null) {
                    // Clicks are reported to the listener as onAdOpened.
                    mMyAdViewAdListener.onAdOpened();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        nativeAd.setAdListener(nativeAdListener);
        nativeAd.loadAd();
    }

    private void inflateAd(NativeAd nativeAd, Context context, LinearLayout adContainer, String layoutType) {
        // Any views registered for this ad earlier are released before the new ones are registered
        // at the end.
        nativeAd.unregisterView();
        NativeAdLayout nativeAdLayout = new NativeAdLayout(context);
        LayoutInflater inflater = LayoutInflater.from(context);

        // With attachToRoot false, nativeAdLayout only supplies layout parameters, and adView is
        // added to it explicitly below.
        boolean attachToRoot = false;
        // "2" selects layout 2 and any other value selects layout 1; layoutType must be non-null.
        if (layoutType.equals("1")) {
            adView = (LinearLayout) inflater.inflate(R.layout.fb_native_ad_layout_1, nativeAdLayout, attachToRoot);
        } else if (layoutType.equals("2")) {
            adView = (LinearLayout) inflater.inflate(R.layout.fb_native_ad_layout_2, nativeAdLayout, attachToRoot);
        } else {
            adView = (LinearLayout) inflater.inflate(R.layout.fb_native_ad_layout_1, nativeAdLayout, attachToRoot);
        }

        // Clearing the wrapper leaves adView as its only child before the wrapper goes into the
        // container.
        nativeAdLayout.removeAllViewsInLayout();
        nativeAdLayout.addView(adView);
        adContainer.addView(nativeAdLayout);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdOptionsView is bound to this ad and wrapper, and it becomes the first child of the
        // cleared choices container.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // When the ad has no call to action, the button is made INVISIBLE, so it still takes up
        // its space; its text is set either way.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action button are registered as clickable, while the
        // media and icon views are passed to registration separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    public interface MyAdViewAdListener {

        void onAdLoaded();

        void onAdFailedToLoad();

        void onAdOpened();

        void onAdLeftApplication();

        void onAdClosed();
    }
}
