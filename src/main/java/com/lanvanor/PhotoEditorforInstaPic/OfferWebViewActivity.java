/*
 * Shows a remote offers page in a WebView with a progress bar, and retries the load through a
 * connectivity dialog when offline. The WebView never follows a link itself: links containing any
 * of three shopping-site keywords open in the matching app package and finish this screen, and
 * everything else loads in place. The system back button walks page history before leaving, while
 * the toolbar's up arrow finishes at once. onPause and onResume write CHECK_AD as "0" and "1"
 * while the screen is in the foreground.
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

import org.json.JSONObject;

public class OfferWebViewActivity extends AppCompatActivity implements AppConstant, OnTaskCompleted.CallBackListener {
    SharedPrefrencesApp prefs;
    private WebView webView;
    private ProgressBar progressBar;
    private String url;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacypolicyactivity);
        // The up arrow enabled here finishes directly in onOptionsItemSelected, skipping the
        // WebView history that the back button walks.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Offers");
        mDeclaration();
    }

    private void mDeclaration() {
        prefs = new SharedPrefrencesApp(this);
        url = "https://api.app-content.example/offers/";
        webView = (WebView) findViewById(R.id.webView_privacy);
        webView.setWebViewClient(new OfferWebViewActivity.MyBrowser());
        webView.setWebChromeClient(new OfferWebViewActivity.WebChromeClientDemo());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        // With a wide viewport, an initial scale of 1 percent opens the page zoomed all the way
        // out.
        webView.setInitialScale(1);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        progressBar = (ProgressBar) findViewById(R.id.prgBar_privacy);
        loadData();
    }

    private void loadData() {
        // Without a connection nothing loads. The dialog's OnTaskCompleted has this activity as
        // listener, and a true result in onTaskCompleted(Boolean) retries.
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
        if (isConnected) {
            loadData();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through page history first and leaves only when there is none left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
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
        prefs.setPreferences(prefs.CHECK_AD, "0");
    }

    @Override
    public void onResume() {
        super.onResume();
        prefs.setPreferences(prefs.CHECK_AD, "1");
    }

    class MyBrowser extends WebViewClient {

        /**
         * Returns true for every link, so ordinary links are reloaded explicitly through
         * webView.loadUrl and shopping-keyword links are sent to an app package instead.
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
                    // The activity closes once the app has taken the link. If the package is
                    // absent, ActivityNotFoundException keeps this screen open and loads the link
                    // here instead.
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
            progressBar.setVisibility(View.GONE);
            // The bar is hidden at this point; onPageStarted resets it to 0 and shows it again for
            // the next page.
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
            progressBar.setProgress(progress);
        }
    }
}
