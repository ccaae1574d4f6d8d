/*
 * Shows a privacy policy page in a WebView with a progress bar, and a Unity interstitial on exit.
 * onCreate sets up the WebView, and loadData either loads the page or, when offline, shows a
 * dialog. That dialog's OnTaskCompleted callback runs loadData again when it reports true. The
 * Unity SDK is initialized at creation. Back walks the WebView history first, and only at its
 * first page tries the "video" placement before finishing. onPause and onResume write "0" and "1"
 * to CHECK_AD, so it holds "1" only while this screen is resumed.
 */
package com.lanvanor.PhotoEditorforInstaPic;

import android.graphics.Bitmap;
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

public class PrivacyPolicyActivity extends AppCompatActivity implements AppConstant, OnTaskCompleted.CallBackListener {

    SharedPrefrencesApp prefs;
    private WebView webView;
    private ProgressBar progressBar;
    private String url;
    private String unityGameID = "YOUR_UNITY_GAME_ID";
    /**
     * The same placement ID is used for the readiness check and for fetching content in
     * onBackPressed.
     */
    private String interstitialPlacementId = "video";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacypolicyactivity);

        mDeclaration();
        load_unity_full_ad();
    }

    private void mDeclaration() {
        prefs = new SharedPrefrencesApp(PrivacyPolicyActivity.this);
        url = "https://privacy.example/";
        webView = (WebView) findViewById(R.id.webView_privacy);
        webView.setWebViewClient(new MyBrowser());
        webView.setWebChromeClient(new WebChromeClientDemo());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        // A scale of 1 percent, with the wide viewport, opens the page at the smallest zoom the
        // WebView allows, fitting the page width.
        webView.setInitialScale(1);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        progressBar = (ProgressBar) findViewById(R.id.prgBar_privacy);
        loadData();
    }

    /**
     * Checks connectivity first; when offline, it passes this activity, wrapped in
     * OnTaskCompleted, to the alert dialog, and the dialog's Boolean result comes back through
     * onTaskCompleted(Boolean).
     */
    private void loadData() {
        if (!Utility.isConnectivityAvailable(PrivacyPolicyActivity.this)) {
            Utility.alertDialog(PrivacyPolicyActivity.this, new OnTaskCompleted(PrivacyPolicyActivity.this), "Please check your internet connection and try again.");
        } else {
            callUrl();
        }
    }

    private void callUrl() {
        // The bar is shown before loading starts; MyBrowser hides it in onPageFinished.
        progressBar.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    @Override
    public void onTaskCompleted(JSONObject response) {

    }

    /**
     * Retry hook for the offline dialog: true runs loadData again, which shows the dialog once
     * more if the device is still offline; false does nothing.
     */
    @Override
    public void onTaskCompleted(Boolean flagAfterTask) {
        if (flagAfterTask) {
            loadData();
        }

    }

    @Override
    public void onTaskCompleted(JSONObject response, String Type) {

    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        }else {
            if (UnityMonetization.isReady(interstitialPlacementId)) {

                PlacementContent placementContent = UnityMonetization.getPlacementContent(interstitialPlacementId);
                // This type check guards the cast to ShowAdPlacementContent on the next line.
                if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                    ShowAdPlacementContent showAdPlacementContent = (ShowAdPlacementContent) placementContent;

                    showAdPlacementContent.show(this, new IShowAdListener() {
                        @Override
                        public void onAdStarted(String placementId) {

                        }

                        @Override
                        public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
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
    }


    /**
     * Initializes Unity Monetization with the game ID, and the final false turns test mode off.
     * This listener only logs ready placement IDs; readiness is checked later in onBackPressed.
     */
    public void load_unity_full_ad(){
            UnityMonetization.initialize(this, unityGameID,new IUnityMonetizationListener() {

                @Override
                public void onPlacementContentReady(String placementId, PlacementContent placementContent) {
                    Log.e("Placement Id ",""+placementId);
                }

                @Override
                public void onPlacementContentStateChange(String placementId, PlacementContent placementContent, UnityMonetization.PlacementContentState oldState, UnityMonetization.PlacementContentState newState) {

                }

                @Override
                public void onUnityServicesError(UnityServices.UnityServicesError error, String message) {

                }
            }, false);
    }

    class MyBrowser extends WebViewClient {

        /**
         * Keeps every link inside this WebView by loading it here and returning true, and shows
         * the bar before the next page starts.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            progressBar.setVisibility(View.VISIBLE);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Passes the WebView load progress, from 0 to 100, to the bar.
     */
    class WebChromeClientDemo extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        prefs.setPreferences(prefs.CHECK_AD, "0");
    }

    @Override
    public void onResume() {
        super.onResume();
        prefs.setPreferences(prefs.CHECK_AD, "1");
    }
}
