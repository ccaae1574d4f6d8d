/*
 * Loads one AppLovin native ad and renders it into a LinearLayout that the caller supplies.
 * loadNativeAd asks the native ad service for a single ad. On success it notifies the optional
 * listener and passes the first ad to populateUnifiedNativeAdView. That method inflates one of two
 * layouts on the UI thread, fills in the icon, star rating, text and an autoplaying media view,
 * and appends the result to the container. Click listeners on the button and the icon open the
 * ad's click target. Each successful load appends another view instead of replacing the previous
 * one.
 */
package com.lanvanor.PhotoEditorforInstaPic.AdUnit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.card.InlineCarouselCardMediaView;
import com.applovin.card.InlineCarouselCardState;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.lanvanor.PhotoEditorforInstaPic.R;

import java.util.List;

public class Custom_AppLovin_Native_Ad {

    /**
     * Holds the most recently inflated ad view and is overwritten on every populate.
     */
    private LinearLayout adView;
    private MyAdViewAdListener mMyAdViewAdListener;


    public void setMyNativeAdListener(MyAdViewAdListener mMyAdViewAdListener) {
        this.mMyAdViewAdListener = mMyAdViewAdListener;
    }

    /**
     * Populate our native ad view with the data from the ad.
     */

    private void populateUnifiedNativeAdView(final AppLovinNativeAd nativeAd, final Context context, final LinearLayout container, final String layoutType) {
        // Update the container view with the new native ad view.
        final LayoutInflater inflater = LayoutInflater.from(context);

        // All view work is posted through runOnUiThread, because Android views may only be
        // inflated and changed on the UI thread.
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A layoutType of "2" selects layout 2, while "1" and any other value fall back to
                // layout 1. layoutType must be non-null.
                if (layoutType.equals("1")) {
                    adView = (LinearLayout) inflater.inflate(R.layout.applovin_native_ad_layout_1, container, false);
                } else if (layoutType.equals("2")) {
                    adView = (LinearLayout) inflater.inflate(R.layout.applovin_native_ad_layout_2, container, false);
                } else {
                    adView = (LinearLayout) inflater.inflate(R.layout.applovin_native_ad_layout_1, container, false);
                }


                // Get the view elements
                TextView titleTextView = (TextView) adView.findViewById(R.id.appTitleTextView);
                TextView descriptionTextView = (TextView) adView.findViewById(R.id.appDescriptionTextView);
                ImageView iconImageView = (ImageView) adView.findViewById(R.id.appIcon);
                FrameLayout mediaViewPlaceholder = (FrameLayout) adView.findViewById(R.id.mediaViewPlaceholder);
                Button appDownloadButton = (Button) adView.findViewById(R.id.appDownloadButton);
                ImageView appRatingImageView = (ImageView) adView.findViewById(R.id.appRating);


                // Place text contents
                AppLovinSdkUtils.safePopulateImageView(iconImageView, Uri.parse(nativeAd.getIconUrl()), AppLovinSdkUtils.dpToPx(context, 50));
                // The star rating is turned into a sprite drawable looked up by name; see
                // getStarRatingDrawable for how the name is built.
                appRatingImageView.setImageDrawable(getStarRatingDrawable(nativeAd.getStarRating(), context));

                titleTextView.setText(nativeAd.getTitle());
                descriptionTextView.setText(nativeAd.getDescriptionText());
                appDownloadButton.setText(nativeAd.getCtaText());

                // Place media view contents
                final InlineCarouselCardMediaView inlineCarouselCardMediaView = new InlineCarouselCardMediaView(context);
                // Before setUpView the carousel media view needs the ad, a fresh card state, the
                // SDK instance and a main-looper handler. Autoplay starts only after setup.
                inlineCarouselCardMediaView.setAd(nativeAd);
                inlineCarouselCardMediaView.setCardState(new InlineCarouselCardState());
                inlineCarouselCardMediaView.setSdk(AppLovinSdk.getInstance(context));
                inlineCarouselCardMediaView.setUiHandler(new Handler(Looper.getMainLooper()));
                inlineCarouselCardMediaView.setUpView();
                inlineCarouselCardMediaView.autoplayVideo();

                // Clearing the placeholder first makes the new media view its only child, even if
                // the layout came with placeholder content.
                mediaViewPlaceholder.removeAllViews();
                mediaViewPlaceholder.addView(inlineCarouselCardMediaView);

                // Place the native ad view onto the screen
                container.addView(adView);


                // Attach button click listener
                appDownloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The buttons share this handler logic; the captured final ad is checked
                        // before its click target is launched.
                        if (nativeAd != null) {
                            nativeAd.launchClickTarget(context);
                        }
                    }
                });

                // Attach image view click listener
                iconImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The icon opens the same click target as the download button.
                        if (nativeAd != null) {
                            nativeAd.launchClickTarget(context);
                        }
                    }
                });

            }
        });


    }


    /**
     * Each call requests exactly one ad. If a listener is set, it hears onAdLoaded before the view
     * is built, because building is posted to the UI thread.
     */
    public void loadNativeAd(final Context context, final LinearLayout container, final String layoutType) {

        // Ask SDK to load a native ad
        AppLovinSdk.getInstance(context).getNativeAdService().loadNativeAds(1, new AppLovinNativeAdLoadListener() {
            @Override
            public void onNativeAdsLoaded(List<AppLovinNativeAd> nativeAds) {
                if (mMyAdViewAdListener != null) {
                    mMyAdViewAdListener.onAdLoaded();
                }
                // With a requested count of 1, the first element of the list is the ad to render.
                AppLovinNativeAd nativeAd = nativeAds.get(0);
                populateUnifiedNativeAdView(nativeAd, context, container, layoutType);
            }

            @Override
            public void onNativeAdsFailedToLoad(int i) {
                // A failure only notifies the listener; nothing is added to the container.
                if (mMyAdViewAdListener != null) {
                    mMyAdViewAdListener.onAdFailedToLoad();
                }
            }
        });

    }

    /**
     * Builds the drawable name from the rating's string form, with the dot replaced by an
     * underscore, then looks it up by name in the app package. For example, 4.5f gives
     * "applovin_star_sprite_4_5" and 3.0f gives "applovin_star_sprite_3_0". Only ratings that have
     * a matching drawable resolve.
     */
    private Drawable getStarRatingDrawable(float rating, Context context) {
        final String drawableName = "applovin_star_sprite_" + Float.toString(rating).replace(".", "_");
        final int resId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());

        return context.getResources().getDrawable(resId);
    }

    public Context getcontext(Context context) {
        return context;
    }


    public interface MyAdViewAdListener {

        void onAdLoaded();

        void onAdFailedToLoad();

        void onAdOpened();

        void onAdLeftApplication();

        void onAdClosed();
    }
}
