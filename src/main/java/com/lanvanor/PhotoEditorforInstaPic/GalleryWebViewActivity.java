/*
 * Shows a remote gallery page in a WebView, sends shopping links to matching installed apps, and
 * offers a Unity interstitial when the user leaves. onCreate configures the WebView and starts
 * Unity monetization. The page loads only when a connection is available; otherwise a dialog
 * reports back through onTaskCompleted(Boolean), which retries. Back first walks the WebView
 * history, then shows the ad placement if it is ready and finishes when it ends. onPause and
 * onResume write CHECK_AD as "0" and "1", marking whether this screen is in the foreground.
 */
package com.lanvanor.PhotoEditorforInstaPic;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import org.json.JSONObject;

public class GalleryWebViewActivity extends AppCompatActivity implements AppConstant, OnTaskCompleted.CallBackListener {
    SharedPrefrencesApp prefs;
    private WebView webView;
    private ProgressBar progressBar;
    private String url;
    /**
     * This placement id is checked for readiness and shown in onBackPressed.
     */
    private String interstitialPlacementId = "video";
    private String unityGameID = "YOUR_UNITY_GAME_ID";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacypolicyactivity);
        setTitle("Gallery");
        mDeclaration();
        load_unity_full_ad();
    }

    private void load_unity_full_ad() {
        // The ready callback only logs, and onBackPressed polls isReady itself, so leaving before
        // initialization completes simply finishes without an ad. The final false argument is the
        // test-mode flag.
        UnityMonetization.initialize(GalleryWebViewActivity.this, unityGameID, new IUnityMonetizationListener() {
            @Override
            public void onPlacementContentReady(String placementId, PlacementContent placementContent) {
                Log.e("Placement Id ", "" + placementId);
            }

            @Override
            public void onPlacementContentStateChange(String s, PlacementContent placementContent, UnityMonetization.PlacementContentState placementContentState, UnityMonetization.PlacementContentState placementContentState1) {

            }

            @Override
            public void onUnityServicesError(UnityServices.UnityServicesError unityServicesError, String s) {

            }
        }, false);
    }

    /**
     * Configures the WebView before the first load. JavaScript is on, and a wide viewport with
     * initial scale 1 percent opens the page zoomed out. The two inner client classes drive the
     * progress bar and link routing. The progress bar must be bound before loadData, because
     * callUrl shows it.
     */
    private void mDeclaration() {
        prefs = new SharedPrefrencesApp(this);
        url = "https://api.app-content.example/gallery/";
        webView = (WebView) findViewById(R.id.webView_privacy);
        webView.setWebViewClient(new GalleryWebViewActivity.MyBrowser());
        webView.setWebChromeClient(new GalleryWebViewActivity.WebChromeClientDemo());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setInitialScale(1);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        progressBar = (ProgressBar) findViewById(R.id.prgBar_privacy);
        loadData();
    }

    private void loadData() {
        // Without a connection nothing is loaded. Instead, a dialog is given an OnTaskCompleted
        // built with this activity as its listener.
        if (!Utility.isConnectivityAvailable(this)) {
            Utility.alertDialog(this, new OnTaskCompleted(this), "Please check your internet connection and try again.");
        } else {
            callUrl();
        }
    }

    private void callUrl() {
        progressBar.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    @Override
    public void onTaskCompleted(Boolean isConnected) {
        // Only a true result retries, and the retry checks connectivity again and may show the
        // dialog again; false leaves the page blank.
        if (isConnected) {
            loadData();
        }
    }

    @Override
    public void onBackPressed() {
        // Page history takes precedence, so the ad and finish happen only once the WebView cannot
        // go back any further.
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (UnityMonetization.isReady(interstitialPlacementId)) {
            PlacementContent placementContent = UnityMonetization.getPlacementContent(interstitialPlacementId);
            // Only SHOW_AD content can be cast to ShowAdPlacementContent; any other content type
            // just finishes.
            if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                ShowAdPlacementContent showAdPlacement = (ShowAdPlacementContent) placementContent;
                showAdPlacement.show(this, new IShowAdListener() {
                    @Override
                    public void onAdStarted(String placementId) {

                    }

                    @Override
                    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
                        // Finishing waits for this callback so the activity stays beneath the ad
                        // until it ends, whatever the finish state.
                        finish();
                    }
                });
            } else {
                finish();
            }
        } else {
            Log.e("", "This Placement is not ready!");
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow reuses the back logic, including history and the ad.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTaskCompleted(JSONObject response) {
    }

    @Override
    public void onTaskCompleted(JSONObject response, String url) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume so CHECK_AD is "1" exactly while this activity is resumed.
        prefs.setPreferences(prefs.CHECK_AD, "0");
    }

    @Override
    public void onResume() {
        super.onResume();
        prefs.setPreferences(prefs.CHECK_AD, "1");
    }

    class MyBrowser extends WebViewClient {

        /**
         * Always returns true, so the WebView never follows a link on its own. Ordinary links are
         * loaded again explicitly, while links containing one of three shopping-site keywords
         * become ACTION_VIEW intents aimed at that site's app package. If the app opens the link,
         * this activity finishes; if the package is missing, ActivityNotFoundException falls back
         * to loading the link here.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            progressBar.setVisibility(View.VISIBLE);
            boolean isAppLaunch = false;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (url.contains("flipkart")) {
                intent.setPackage("com.flipkart.android");
                isAppLaunch = true;
            } else if (url.contains("amzn") || url.contains("amazon")) {
                intent.setPackage("in.amazon.mShop.android.shopping");
                Log.e("Apps ", "Amazon");
                isAppLaunch = true;
            } else if (url.contains("snapdeal")) {
                intent.setPackage("com.snapdeal.main");
                Log.e("Apps ", "Snapdeal");
                isAppLaunch = true;
            } else {
                webView.loadUrl(url);
            }
            if (isAppLaunch == true) {
                try {
                    startActivity(intent);
                    finish();
                } catch (ActivityNotFoundException e) {
                    view.loadUrl(url);
                    Log.e("Apps ", "Not Found");
                }
            }
            return true;
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the bar when a page finishes. onPageStarted shows it again from 0, and
            // WebChromeClientDemo fills in the values between.
            progressBar.setVisibility(View.GONE);
            progressBar.setProgress(100);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }
    }

    class WebChromeClientDemo extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            // WebView reports progress from 0 to 100, which matches the bar's default maximum.
            progressBar.setProgress(progress);
        }
    }
}
