/*
 * Checks the three web screens (privacy policy, offers and gallery), which all host a WebView
 * under the same id that web looks up. Link handling is driven by calling the screen's
 * WebViewClient.shouldOverrideUrlLoading directly, then reading what the shadow WebView last
 * loaded or which activity was started. The offline test swaps the connectivity manager's active
 * network so the retry dialog can be seen both before and after the network returns.
 */
package com.lanvanor.PhotoEditorforInstaPic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    private static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView_privacy));
    }

    @Test
    public void privacyPolicyLoadsItsPageAndBackWalksHistoryBeforeFinishing() {
        PrivacyPolicyActivity activity = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        ShadowWebView web = web(activity);
        // The start page loads during setup while the default active network is in place.
        assertEquals("https://privacy.example/", web.getLastLoadedUrl());

        // A link inside the policy page loads in the same WebView instead of leaving the screen.
        web.getWebViewClient().shouldOverrideUrlLoading((WebView) activity.findViewById(R.id.webView_privacy), "https://privacy.example/terms");
        assertEquals("https://privacy.example/terms", web.getLastLoadedUrl());
        // With history, back steps the WebView back once and the screen stays open; without
        // history, back finishes the screen.
        web.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        web.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineRetryAsksAgainUntilTheNetworkReturnsThenLoads() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default active network is kept so that it can be restored later in this test.
        android.net.NetworkInfo connected = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        PrivacyPolicyActivity activity = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        // Offline, setup loads nothing and shows a dialog instead.
        assertNull(web(activity).getLastLoadedUrl());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(web(activity).getLastLoadedUrl());
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // Retrying while still offline shows a new dialog instance rather than the same one again.
        assertTrue(again != dialog && again.isShowing());

        shadowOf(manager).setActiveNetworkInfo(connected);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only a retry made after the network is back loads the start page.
        assertEquals("https://privacy.example/", web(activity).getLastLoadedUrl());
    }

    @Test
    public void offersPageSendsShopLinksToTheShopAppAndLoadsOtherLinksInPlace() {
        OfferWebViewActivity activity = Robolectric.setupActivity(OfferWebViewActivity.class);
        ShadowWebView web = web(activity);
        assertEquals("https://api.app-content.example/offers/", web.getLastLoadedUrl());
        WebView view = activity.findViewById(R.id.webView_privacy);

        web.getWebViewClient().shouldOverrideUrlLoading(view, "https://news.example/story");
        assertEquals("https://news.example/story", web.getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        // A link to the shop's own site is handed to that shop's app package with the same
        // address, and the web screen finishes.
        web.getWebViewClient().shouldOverrideUrlLoading(view, "https://www.flipkart.com/deal");
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.flipkart.android", shop.getPackage());
        assertEquals("https://www.flipkart.com/deal", shop.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aShopLinkWhoseAppIsAbsentLoadsInPlace() {
        // With activity checks on, no app handles the shop link, so starting it fails; the screen
        // then loads the link itself and stays open.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        GalleryWebViewActivity activity = Robolectric.setupActivity(GalleryWebViewActivity.class);
        ShadowWebView web = web(activity);
        assertEquals("https://api.app-content.example/gallery/", web.getLastLoadedUrl());

        web.getWebViewClient().shouldOverrideUrlLoading((WebView) activity.findViewById(R.id.webView_privacy), "https://amzn.example/item");
        assertEquals("https://amzn.example/item", web.getLastLoadedUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void galleryPageOpensTheSnapdealAppAndFinishes() {
        GalleryWebViewActivity activity = Robolectric.setupActivity(GalleryWebViewActivity.class);
        web(activity).getWebViewClient().shouldOverrideUrlLoading((WebView) activity.findViewById(R.id.webView_privacy), "https://m.snapdeal.com/p");
        // Without activity checks the start is recorded even though no such app is installed, so
        // the screen finishes after handing the link off.
        assertEquals("com.snapdeal.main", shadowOf(activity).getNextStartedActivity().getPackage());
        assertTrue(activity.isFinishing());
    }
}
