/*
 * Drives the push-notification and recommendation screens under Robolectric against a server run
 * as a separate process, observed only through the lines it prints. startServer launches it once
 * for the class, and a reader thread queues every output line. The first line gives the base URL,
 * which goes into the notification.server system property. Each test drives a screen, then checks
 * its views and the next queued lines. waitFor and settle move the main looper on, deliver feeds
 * push messages through FCMMessagingService, and openRecommended pauses frames before launching
 * the recommendations screen.
 */
package com.github.evtevia.Notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.evtevia.Notification.Database.DatabaseHandler;
import com.github.evtevia.Notification.Push.DeviceUtils;
import com.github.evtevia.Notification.Push.FCMMessagingService;
import com.github.evtevia.Notification.Push.PushUser;
import com.github.evtevia.Notification.Server.Server;
import com.github.evtevia.Notification.UI.CategorySelectionActivity;
import com.github.evtevia.Notification.UI.CustomeWebView;
import com.github.evtevia.Notification.UI.Dailoge_Text;
import com.github.evtevia.Notification.UI.Notification_MainActivity;
import com.github.evtevia.Notification.UI.PreferenceActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.Constant_ad;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.SharePrefUtils;
import com.lanvanor.PhotoEditorforInstaPic.R;
import com.lanvanor.PhotoEditorforInstaPic.TestPictures;
import com.lanvanor.PhotoEditorforInstaPic.MainActivity;
import com.lanvanor.PhotoEditorforInstaPic.exit.RecomendedAppsDialog;
import com.lanvanor.PhotoEditorforInstaPic.exit.RecommandedAppsActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The screens that talk to the app's server, against the stand-in of stubs/server started as a
 * child process on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerScreensTest {

    /**
     * Shared by all tests; destroyed in stopServer and, as a fallback, by the shutdown hook.
     */
    private static Process server;
    /**
     * Filled by the reader thread and read with timed polls, so a silent server makes a read
     * return null instead of hanging.
     */
    private static final LinkedBlockingQueue<String> log = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs the server source file with the test JVM's own java launcher. Errors are merged
        // into standard output so they also reach the log queue.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                new File("stubs/server/AppServer.java").getPath(), "0").redirectErrorStream(true).start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        // Drains the output continuously; the loop ends at end of stream when the process exits.
        new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null; ) log.add(line);
            } catch (Exception ignored) {
            }
        }).start();
        // Kills the child if the JVM exits without reaching stopServer.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        String first = log.poll(60, TimeUnit.SECONDS);
        System.setProperty("notification.server", first.substring(first.indexOf("http://")));
    }

    @AfterClass
    public static void stopServer() {
        // Cleared so later test classes in the same JVM do not see this server.
        System.clearProperty("notification.server");
        server.destroy();
    }

    @Before
    public void clearLog() {
        // Drops lines left over from earlier tests, such as an unread register line, so each
        // test's first nextLog is its own.
        log.clear();
    }

    private static String nextLog() throws InterruptedException {
        // Returns null after 10 s, which then fails the assertEquals it feeds.
        return log.poll(10, TimeUnit.SECONDS);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences gcm() {
        // PushUser.API_KEY is read from this file; a non-empty key means a registration reply was
        // stored.
        return app().getSharedPreferences("GCM", Context.MODE_PRIVATE);
    }

    /**
     * Polls while a reply travels, letting one frame of the screen pass each time: with frames
     * paused, a layout that waits for its frame would otherwise hold back every posted reply.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 400 rounds of 25 ms real sleep, about 10 s, let the network threads work. Each
        // round also moves the looper on by one frame; the final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
        assertTrue(done.call());
    }

    private static void settle() {
        // Runs the main-looper tasks due within the next second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void deliver(String... pairs) {
        Bundle data = new Bundle();
        // Arguments are key/value pairs; an odd count throws ArrayIndexOutOfBoundsException on the
        // last key.
        for (int i = 0; i < pairs.length; i += 2) data.putString(pairs[i], pairs[i + 1]);
        // The bundle goes in as the start intent's extras; the service is created and then gets
        // one startCommand.
        Robolectric.buildService(FCMMessagingService.class, new Intent().putExtras(data)).create().startCommand(0, 1);
        settle();
    }

    /**
     * The rows' "Install" labels zoom in and out for ever; with frames paused, idling the looper
     * ends instead of playing that loop.
     */
    private static RecommandedAppsActivity openRecommended() {
        ShadowChoreographer.setPaused(true);
        return Robolectric.setupActivity(RecommandedAppsActivity.class);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static String rowName(ListView list, int row) {
        // The assertions compare the R.id.date view's text with the delivered titles.
        return ((TextView) list.getChildAt(row).findViewById(R.id.date)).getText().toString();
    }

    private static Intent dialogMessage(String button2) {
        // button2 varies per test, btn_seprator "0" goes with the separator line being GONE, and
        // user_field names the field the Send button posts.
        deliver("title", "Your nickname?", "title_text_color", "#FFFFFF", "title_bgcolor", "#3F51B5",
                "bgcolor", "#FAFAFA", "button1_text", "Send", "button1_color", "#3F51B5",
                "button1_text_color", "#FFFFFF", "button2_text", button2, "button2_color", "#FAFAFA",
                "button2_text_color", "#000000", "btn_seprator", "0", "user_field", "nickname");
        // The message should open Dailoge_Text; its intent is returned so the test can start that
        // activity.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(Dailoge_Text.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void notificationsListStoredNewsOpenOnTapLeaveOnSwipeAndFollowNewMessages() throws Exception {
        // Both messages are stored before the list screen exists.
        deliver("title", "Sale today", "link", "https://news.example/sale");
        deliver("title", "New frames", "link", "https://news.example/frames");
        Notification_MainActivity activity = Robolectric.setupActivity(Notification_MainActivity.class);
        // Opening the list registers the device; the server prints the device id and the current
        // Firebase token.
        assertEquals("register " + DeviceUtils.getDeviceId(activity) + " token="
                + FirebaseInstanceId.getInstance().getToken(), nextLog());
        // Waits until the registration reply has stored the API key.
        waitFor(() -> !gcm().getString(PushUser.API_KEY, "").isEmpty());
        settle();
        ListView list = activity.findViewById(R.id.list);
        assertEquals(2, list.getChildCount());
        // Newest first: the later message is row 0.
        assertEquals("New frames", rowName(list, 0));

        View row = list.getChildAt(0);
        // The vertical middle of row 0 in the list's coordinates; the touches below are sent to
        // the list.
        float y = row.getTop() + row.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, 20, y);
        touch(list, MotionEvent.ACTION_UP, 20, y);
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The row's link reaches the web screen as the "link1" extra.
        assertEquals("https://news.example/frames", open.getStringExtra("link1"));
        CustomeWebView web = Robolectric.buildActivity(CustomeWebView.class, open).setup().get();
        // The WebView is the first child of the content frame.
        WebView page = (WebView) ((android.view.ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://news.example/frames", shadowOf(page).getLastLoadedUrl());

        // A drag from x = 20 to width - 20 across row 0 is a swipe; it removes the row from the
        // screen and from the "News" table.
        touch(list, MotionEvent.ACTION_DOWN, 20, y);
        touch(list, MotionEvent.ACTION_MOVE, 60, y);
        touch(list, MotionEvent.ACTION_MOVE, list.getWidth() - 20, y);
        touch(list, MotionEvent.ACTION_UP, list.getWidth() - 20, y);
        settle();
        assertEquals(1, list.getChildCount());
        assertEquals("Sale today", rowName(list, 0));
        assertEquals(1, new DatabaseHandler(activity).getAllContacts("News").size());

        // Delivered while the screen is open; the list updates without being relaunched.
        deliver("title", "Stickers added", "link", "https://news.example/stickers");
        assertEquals(2, list.getChildCount());
        assertEquals("Stickers added", rowName(list, 0));
    }

    @Test
    public void textDialogStyledFromItsMessagePostsTheTypedValueWithTheApiKeyAndCloses() throws Exception {
        // Registers so the API key exists for the posted field.
        Server.updateToken(app(), "token-1");
        waitFor(() -> !gcm().getString(PushUser.API_KEY, "").isEmpty());
        // Drops the register line so the next read is the updatefield line.
        nextLog();
        Dailoge_Text dialog = Robolectric.buildActivity(Dailoge_Text.class, dialogMessage("Later")).setup().get();
        TextView title = dialog.findViewById(R.id.tv_title);
        assertEquals("Your nickname?", title.getText().toString());
        // 0xFFFFFFFF is opaque white, from "title_text_color" #FFFFFF.
        assertEquals(0xFFFFFFFF, title.getCurrentTextColor());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_btn2).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.line).getVisibility());

        ((EditText) dialog.findViewById(R.id.e_name)).setText("Asha");
        dialog.findViewById(R.id.tv_btn1).performClick();
        // The dialog finishes only after the post's reply.
        waitFor(dialog::isFinishing);
        // The server echoes the device id, the user_field name and the typed value.
        assertEquals("updatefield " + DeviceUtils.getDeviceId(dialog) + " nickname=Asha", nextLog());
    }

    @Test
    public void textDialogHidesAnEmptyButtonAndClosesWhenTheServerRefusesAMissingKey() throws Exception {
        // Robolectric resets shared preferences between tests and this test never registers, so no
        // API key is sent and the server refuses. An empty button2_text hides that button.
        Dailoge_Text dialog = Robolectric.buildActivity(Dailoge_Text.class, dialogMessage("")).setup().get();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_btn2).getVisibility());
        dialog.findViewById(R.id.tv_btn1).performClick();
        waitFor(dialog::isFinishing);
        assertEquals("updatefield rejected: unknown key", nextLog());
    }

    @Test
    public void settingsCategoriesEntryOpensTheCategorySelection() {
        PreferenceActivity settings = Robolectric.setupActivity(PreferenceActivity.class);
        // Must be enabled, or the click below would not start the activity.
        Preference categories = settings.findPreference("cat");
        assertTrue(categories.isEnabled());
        ListView list = settings.getListView();
        // Row 0 of the preference list is the categories entry; the view is freshly made just for
        // the click.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(CategorySelectionActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void highlyRecommendedFetchesCachesListsTypeOneAppsAndOffersTheUpgrade() throws Exception {
        RecommandedAppsActivity activity = openRecommended();
        RecyclerView apps = activity.findViewById(R.id.recyclerView_Recomended);
        // The adapter is set only once the reply has been parsed.
        waitFor(() -> apps.getAdapter() != null);
        // The server prints "recommended" once per fetch.
        assertEquals("recommended", nextLog());
        assertEquals(2, apps.getAdapter().getItemCount());
        // The cache date uses dd-MMM-yyyy in the default locale, so a second open on the same day
        // reuses the cache.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()),
                SharePrefUtils.getString(Constant_ad.RECOMMANDED_DATE, ""));
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        // OK on the upgrade dialog opens this package's market page.
        upgrade.findViewById(R.id.txtOK).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        RecommandedAppsActivity again = openRecommended();
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.recyclerView_Recomended)).getAdapter().getItemCount());
        // A same-day reopen reads the cache, so no fetch line arrives within 1 s.
        assertNull(log.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void highlyRecommendedFetchesAgainWhenTheCacheIsFromAnEarlierDay() throws Exception {
        // A cache from an earlier day counts as stale and must trigger a new fetch.
        SharePrefUtils.putString(Constant_ad.RECOMMANDED_DATA, "{\"App_Version\":\"1.0\",\"RecomendedApps\":[]}");
        SharePrefUtils.putString(Constant_ad.RECOMMANDED_DATE, "01-Jan-2020");
        RecommandedAppsActivity activity = openRecommended();
        assertEquals("recommended", nextLog());
        RecyclerView apps = activity.findViewById(R.id.recyclerView_Recomended);
        waitFor(() -> apps.getAdapter() != null);
        assertEquals(2, apps.getAdapter().getItemCount());
    }

    @Test
    public void highlyRecommendedOfflineFetchesNothing() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network: no fetch line, no adapter and nothing cached.
        shadowOf(manager).setActiveNetworkInfo(null);
        RecommandedAppsActivity activity = openRecommended();
        assertNull(log.poll(1, TimeUnit.SECONDS));
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerView_Recomended)).getAdapter());
        assertEquals("", SharePrefUtils.getString(Constant_ad.RECOMMANDED_DATA, ""));
    }

    @Test
    public void highlyRecommendedCachesNothingWhenTheServerIsUnreachable() throws Exception {
        String address = System.getProperty("notification.server");
        // Binding and then closing gives a loopback port with no listener, so the connection is
        // refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        System.setProperty("notification.server", "http://127.0.0.1:" + closed.getLocalPort());
        try {
            RecommandedAppsActivity activity = openRecommended();
            View progress = activity.findViewById(R.id.progress_HistoryLoader);
            // A failed fetch hides the progress bar, caches nothing and leaves the screen open.
            waitFor(() -> progress.getVisibility() == View.GONE);
            assertEquals("", SharePrefUtils.getString(Constant_ad.RECOMMANDED_DATA, ""));
            assertFalse(activity.isFinishing());
        } finally {
            // Restored even on failure, so later tests reach the real server.
            System.setProperty("notification.server", address);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void exitScreenListsTheTypeTwoAppsAndYesEndsTheTaskWhileNoGoesHome() throws Exception {
        ShadowChoreographer.setPaused(true);
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the offline launch.
        android.net.NetworkInfo connected = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        RecomendedAppsDialog offline = Robolectric.setupActivity(RecomendedAppsDialog.class);
        // Offline, the loader is hidden at once.
        assertEquals(View.GONE, offline.findViewById(R.id.progress_HistoryLoader).getVisibility());
        shadowOf(manager).setActiveNetworkInfo(connected);

        RecomendedAppsDialog exit = Robolectric.setupActivity(RecomendedAppsDialog.class);
        RecyclerView apps = exit.findViewById(R.id.recyclerView_Recomended);
        // Waits until the one row is laid out, not merely until the adapter is set.
        waitFor(() -> apps.getChildCount() == 1);
        assertEquals("recommended", nextLog());
        assertEquals(1, apps.getAdapter().getItemCount());
        TextView name = apps.getChildAt(0).findViewById(R.id.key_RecomendedAppsAdapter);
        assertEquals("Video Cutter Pro", name.getText().toString());
        // Zero ellipsized characters means the name fits without being shortened.
        assertEquals(0, name.getLayout().getEllipsisCount(0));
        assertEquals(View.GONE, exit.findViewById(R.id.hscrollContainer).getVisibility());

        // With no store app, a tap opens the store's web page in the browser.
        shadowOf(app()).checkActivities(true);
        // Its data string is compared with the intent the tap starts; it is also passed to
        // TestPictures.installBrowserFor before the tap.
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://play.google.com/store/apps/details?id=com.example.videocutter"));
        TestPictures.installBrowserFor(web);
        apps.getChildAt(0).findViewById(R.id.cardview_VoterCardAdapter).performClick();
        assertEquals(web.getDataString(), shadowOf(exit).getNextStartedActivity().getDataString());

        // No starts MainActivity; Yes finishes this screen.
        exit.findViewById(R.id.txtNo).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        exit.findViewById(R.id.txtYes).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void exitScreenListsTheCacheOfTodayWhoseAppVersionIsNoNumber() {
        ShadowChoreographer.setPaused(true);
        // Today's cache whose App_Version "1.2.3" matches the stored app version; it lists zero
        // apps and the screen stays open.
        SharePrefUtils.putString(Constant_ad.RECOMMANDED_DATA, "{\"App_Version\":\"1.2.3\",\"RecomendedApps\":[]}");
        SharePrefUtils.putString(Constant_ad.RECOMMANDED_DATE, new SimpleDateFormat("dd-MMM-yyyy", java.util.Locale.ENGLISH).format(new Date()));
        SharePrefUtils.putString(PushUser.APP_VERSION, "1.2.3");
        RecomendedAppsDialog exit = Robolectric.setupActivity(RecomendedAppsDialog.class);
        assertEquals(0, ((RecyclerView) exit.findViewById(R.id.recyclerView_Recomended)).getAdapter().getItemCount());
        assertFalse(exit.isFinishing());
    }
}
