/*
 * Displays a full-screen list of recommended apps, one per row, under a toolbar titled "Highly
 * Recommended", and offers a store upgrade when the server reports a newer version. onCreate sets
 * up the toolbar and list. It then either fetches through getDataService or, when a reply cached
 * today exists, passes the cached JSON straight to setData. Replies are stored under the same
 * Constant_ad keys that RecomendedAppsDialog uses, so each screen can reuse the other's cache and
 * date. setData keeps only type "1" entries and compares App_Version against 1.0 to decide whether
 * to show upgradeAppDialogBox.
 */
package com.lanvanor.PhotoEditorforInstaPic.exit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;
import com.github.evtevia.Notification.Push.FCMActivity;
import com.github.evtevia.Notification.Push.PushUser;
import com.github.evtevia.Notification.Server.Server;
import com.github.evtevia.Notification.Server.ServerConfig;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.Constant_ad;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.Custom_Fb_Native_Ad;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.SharePrefUtils;
import com.lanvanor.PhotoEditorforInstaPic.R;
import com.lanvanor.PhotoEditorforInstaPic.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommandedAppsActivity extends FCMActivity {

    private SharedPreferences prefs;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView mRecyclerView;
    private RecomendedAppsDailogAdapter_New recomendedAppsAdapter;
    private ProgressBar progress_HistoryLoader;
    private LinearLayout nativeBannerAdContainer;
    private NativeBannerAd nativeBannerAd;
    private NativeAd nativeAd;
    private TextView text_load, ok, cancel;
    private AdView adView_exit;
    private LinearLayout adView;
    /**
     * Collects all parsed entries; it is never cleared, so repeated setData calls would append to
     * earlier ones.
     */
    private ArrayList<RecommandDatabaseModel> recomendedAppModelArrayList = new ArrayList<>();
    private Custom_Fb_Native_Ad full_Native;
    /**
     * Day, short month name and four-digit year. One instance both writes and parses the cached
     * date, so they agree as long as the default locale does not change.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
    Toolbar toolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int hieght = displayMetrics.heightPixels;
        int widthp = displayMetrics.widthPixels;

        setContentView(R.layout.recomended_apps_activity_exit);

        LinearLayout mainLayout = findViewById(R.id.linearMain_RecomendedActivity);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setTitle("Highly Recommended");
        toolbar.setTitleTextColor(Color.WHITE);
        // The up arrow is handled in onOptionsItemSelected, where it finishes this activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mainLayout.setLayoutParams(mainLayout.getLayoutParams());
        progress_HistoryLoader = (ProgressBar) findViewById(R.id.progress_HistoryLoader);

        Window window = this.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        // Has to precede the data branch, since setData attaches its adapter to the RecyclerView
        // assigned in mDeclaration.
        mDeclaration();

        String cachedData = SharePrefUtils.getString(Constant_ad.RECOMMANDED_DATA, "");
        String cahcedDate = SharePrefUtils.getString(Constant_ad.RECOMMANDED_DATE, "");
        // An absent key yields the "" default, so either value missing sends the screen to the
        // network.
        if (cahcedDate.equals("") || cachedData.equals("")) {

            getDataService();
        } else {
            // True means the cached day is not today, so a fresh copy is requested. A
            // same-day cache is used as is.
            if (isNotCurrentDate(cahcedDate)) {
                getDataService();
            } else {
                // Set Data From Saved Preference

                try {
                    // Unparsable cached text is only logged, leaving an empty list until the cache
                    // date becomes older than today.
                    setData(new JSONObject(cachedData));
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }

    }

    private void mDeclaration() {


        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_Recomended);
        mRecyclerView.setHasFixedSize(true);

        // A one-column grid, so each recommended app takes a full row.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        linearLayoutManager = new LinearLayoutManager(RecommandedAppsActivity.this);
        mRecyclerView.setLayoutManager(gridLayoutManager);


    }


    /**
     * Parses both dates with dateFormat and returns true for a cached day other than today, or
     * a cached date that does not parse, so the list is fetched again.
     */
    private boolean isNotCurrentDate(String dateToCompare) {
        Date d1 = null;
        try {
            d1 = dateFormat.parse(dateToCompare);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date d2 = null;
        try {
            d2 = dateFormat.parse(getCurrentDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            // For example, a date cached yesterday compared with today gives a negative result and
            // returns true; a future date from a clock change gives a positive result and returns
            // true too.
            if (d1 == null || d1.compareTo(d2) != 0) {
                System.out.println("strCurrentDate is Greater than strDate");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Today's date in the default time zone, with hours and minutes dropped by the pattern.
     */
    private String getCurrentDate() {
        Calendar timecal = Calendar.getInstance();
        System.out.println("Current time => " + timecal.getTime());
        String currentDateTimeString = dateFormat.format(timecal.getTime());
        return currentDateTimeString;
    }

    private void setData(JSONObject response) {
        try {

            // A missing App_Version throws straight to the outer catch, skipping both the list and
            // the version check.
            SharePrefUtils.putString(PushUser.APP_VERSION, response.getString("App_Version"));
            progress_HistoryLoader.setVisibility(View.GONE);
            JSONArray recommendedApp;
            try {
                // A missing array or a missing field in an entry stops parsing at that entry;
                // earlier entries remain and are still displayed.
                recommendedApp = response.getJSONArray("RecomendedApps");

                for (int i = 0; i < recommendedApp.length(); i++) {
                    JSONObject appJson = recommendedApp.getJSONObject(i);
                    RecommandDatabaseModel app = new RecommandDatabaseModel();
                    app.setName(appJson.getString("name"));
                    app.setIcon(appJson.getString("icon"));
                    app.setIcon2(appJson.getString("icon2"));
                    app.setIcon3(appJson.getString("icon3"));
                    app.setLink(appJson.getString("link"));
                    app.setType(appJson.getString("type"));
                    recomendedAppModelArrayList.add(app);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            ArrayList<RecommandDatabaseModel> filteredList = new ArrayList<>();
            for (int j = 0; j < recomendedAppModelArrayList.size(); j++) {
                // Only type "1" entries are listed here.
                if (recomendedAppModelArrayList.get(j).getType().equals("1")) {
                    filteredList.add(recomendedAppModelArrayList.get(j));
                }
            }
            //Set Adapter
            recomendedAppsAdapter = new RecomendedAppsDailogAdapter_New(RecommandedAppsActivity.this, filteredList, 5, "1");
            mRecyclerView.setAdapter(recomendedAppsAdapter);

            // The stored App_Version is read back and parsed as a number; a string that is no
            // number, such as "1.2.3", ends in the handler below without the upgrade prompt.
            if(!SharePrefUtils.getString(PushUser.APP_VERSION,PushUser.APP_VERSION_VALUE).isEmpty()){
                double server_version = Double.parseDouble(SharePrefUtils.getString(PushUser.APP_VERSION, PushUser.APP_VERSION_VALUE));
                //Current App Version
                double current_app_version = Double.parseDouble(PushUser.APP_VERSION_VALUE);
                // For example, a stored "1.5" gives 1.5 > 1.0 and shows the dialog, while "1.0"
                // does not. The cached path runs this too, so the prompt can appear on every open
                // until the versions match.
                if (server_version > current_app_version) {
                    //Show Upgrade Dailog Box
                    upgradeAppDialogBox();
                }
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

    }


    /**
     * Untitled, cancelable dialog. OK opens the market page for this app's own package name and
     * then dismisses; remind-later just dismisses, so the prompt returns on the next setData.
     */
    private void upgradeAppDialogBox(){
        Dialog dialog = new Dialog(RecommandedAppsActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.upgrade_version_dailog_activity);

        TextView txtOK = (TextView) dialog.findViewById(R.id.txtOK);
        TextView txtREMINDLETAR = (TextView) dialog.findViewById(R.id.txtREMINDLATER);

        txtOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id="+RecommandedAppsActivity.this.getApplicationContext().getPackageName()));
                startActivity(intent);
                dialog.dismiss();
            }
        });

        txtREMINDLETAR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Sizing after show() makes the full-width layout apply to the created dialog window.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        }
    }
    /**
     * Does nothing offline; the list stays empty and the cache keeps its old contents.
     */
    private void getDataService() {

        if (Utility.isConnectivityAvailable(this)) {
            progress_HistoryLoader.setVisibility(View.VISIBLE);
            // POSTs the app code and an android id as form fields and expects one JSON object
            // back.
            AndroidNetworking.post(Server.getAbsoluteUrl(ServerConfig.GET_RECOMMAND))
                    .addBodyParameter(PushUser.APP_CODE, PushUser.APP_CODE_VALUE)
                    .addBodyParameter(PushUser.APP_ANDROID_ID,"1234")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {

                            // Caching the reply with today's date before setData lets later opens
                            // on the same day skip the network.
                            progress_HistoryLoader.setVisibility(View.GONE);
                            //Set Response Data in Shared Preference for Later Use
                            SharePrefUtils.putString(Constant_ad.RECOMMANDED_DATA, response.toString());
                            SharePrefUtils.putString(Constant_ad.RECOMMANDED_DATE, getCurrentDate());
                            setData(response);
                        }

                        @Override
                        public void onError(ANError error) {
                            // On failure nothing is cached, so the next open retries the request.
                            Log.e("Error", "" + error);
                            progress_HistoryLoader.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * True only when an active network is present and connected or connecting; a null NetworkInfo
     * gives false.
     */
    public static boolean isConnectivityAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        //  return connected state
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }


    /**
     * The toolbar's home item finishes this screen; every other item is passed to the FCMActivity
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
