/*
 * Shows an exit screen that lists recommended apps in a two-column grid above a native ad, with
 * one button that closes the whole task and one that opens MainActivity. onCreate finds the views
 * through mDeclaration and then picks a data source. If either cached preference is empty, or
 * isNotCurrentDate finds the cached day is not today, getDataService posts to the server,
 * stores the reply and its date, and passes it to setData. Otherwise setData gets the cached JSON.
 * setData turns the RecomendedApps array into models, keeps only type "2" entries and attaches the
 * adapter.
 */
package com.lanvanor.PhotoEditorforInstaPic.exit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.github.evtevia.Notification.Push.PushUser;
import com.github.evtevia.Notification.Server.Server;
import com.github.evtevia.Notification.Server.ServerConfig;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.Constant_ad;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.Custom_AppLovin_Native_Ad;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.SharePrefUtils;
import com.lanvanor.PhotoEditorforInstaPic.MainActivity;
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

public class RecomendedAppsDialog extends AppCompatActivity {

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
     * Holds every parsed entry before filtering; nothing clears it, so each setData call appends
     * to what earlier calls added.
     */
    private ArrayList<RecommandDatabaseModel> recomendedAppModelArrayList = new ArrayList<>();
    private Custom_AppLovin_Native_Ad full_Native;
    /**
     * Pattern of day, abbreviated month name and four-digit year, with month names from the
     * default locale. The same instance formats the stored date and parses it back, so cache age
     * is judged by whole days only.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int hieght = displayMetrics.heightPixels;
        int widthp = displayMetrics.widthPixels;

        setContentView(R.layout.recomended_apps_dialog);

        LinearLayout mainLayout = findViewById(R.id.linearMain_RecomendedActivity);
        mainLayout.setLayoutParams(mainLayout.getLayoutParams());
        progress_HistoryLoader = (ProgressBar) findViewById(R.id.progress_HistoryLoader);

        Window window = this.getWindow();
        // The status bar colour is set only on API 23 and up; older devices keep the theme's
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        // Must run before the data branch below, because setData uses mRecyclerView, which is only
        // assigned inside mDeclaration.
        mDeclaration();

        String cachedData = SharePrefUtils.getString(Constant_ad.RECOMMANDED_DATA, "");
        String cahcedDate = SharePrefUtils.getString(Constant_ad.RECOMMANDED_DATE, "");
        // A missing key reads back as the "" default, so an absent date or absent data always
        // forces a network fetch.
        if (cahcedDate.equals("") || cachedData.equals("")) {

            getDataService();
        } else {
            // A true result means the cached date is not today, so the cache is
            // refreshed. A cache written earlier today gives false and is reused without any
            // request.
            if (isNotCurrentDate(cahcedDate)) {
                getDataService();
            } else {
                // Set Data From Saved Preference

                try {
                    // Cached text that is not valid JSON is only logged. The list stays empty and
                    // no fetch is tried until the stored date falls behind today.
                    setData(new JSONObject(cachedData));
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }

    }

    /**
     * Binds the two exit buttons, sets up the grid list, and starts loading the native ad into
     * hscrollContainer.
     */
    private void mDeclaration() {

        ok = (TextView) findViewById(R.id.txtYes);
        cancel = (TextView) findViewById(R.id.txtNo);

        // Starts MainActivity without finishing this screen, so this screen stays underneath it on
        // the back stack.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RecomendedAppsDialog.this, MainActivity.class);
                startActivity(intent);
            }
        });
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity, which ends the app's visible screens.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAffinity();
            }
        });


        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_Recomended);
        mRecyclerView.setHasFixedSize(true);

        // Two items per row; only the grid manager is attached to the list.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        linearLayoutManager = new LinearLayoutManager(RecomendedAppsDialog.this);
        mRecyclerView.setLayoutManager(gridLayoutManager);


        nativeBannerAdContainer = (LinearLayout) findViewById(R.id.hscrollContainer);

        text_load = findViewById(R.id.text_load);

        //Calling Native Ad

        full_Native = new Custom_AppLovin_Native_Ad();
        // The listener registered below changes only this container and the loading text,
        // according to how the ad load ends.
        full_Native.loadNativeAd(this, nativeBannerAdContainer, "2");

        full_Native.setMyNativeAdListener(new Custom_AppLovin_Native_Ad.MyAdViewAdListener() {
            @Override
            public void onAdLoaded() {

                // Posting to the UI thread keeps the view changes on the main thread, whichever
                // thread calls the listener.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeBannerAdContainer.setBackgroundColor(getResources().getColor(R.color.white));
                        text_load.setVisibility(View.GONE);
                    }
                });

            }

            @Override
            public void onAdFailedToLoad() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the whole ad area is removed from layout instead of being
                        // left blank.
                        nativeBannerAdContainer.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLeftApplication() {

            }
        });

    }


    /**
     * Returns true when the cached date is another day than today, or does not parse, so the list
     * is fetched again. Dates are written and read with English month names.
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
            // With a cached string from yesterday, d1 is yesterday midnight and d2 is today
            // midnight, compareTo gives a negative value and the method returns true. A cached
            // string from today gives 0, and so false; one from a later day gives true.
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
     * Formats the current instant in the default time zone with dateFormat, dropping the time of
     * day.
     */
    private String getCurrentDate() {
        Calendar timecal = Calendar.getInstance();
        System.out.println("Current time => " + timecal.getTime());
        String currentDateTimeString = dateFormat.format(timecal.getTime());
        return currentDateTimeString;
    }

    /**
     * Shared by the fresh and cached paths; the same JSON shape is expected from both.
     */
    private void setData(JSONObject response) {
        try {

            // A reply without App_Version throws here, and the outer catch skips the list and
            // adapter entirely.
            SharePrefUtils.putString(PushUser.APP_VERSION, response.getString("App_Version"));
            progress_HistoryLoader.setVisibility(View.GONE);
            JSONArray recommendedApp;
            // A missing RecomendedApps array, or a missing field in one entry, ends the loop at
            // that point. Entries already added are kept, and the adapter is still built from
            // them.
            try {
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
            // Only entries whose type is exactly "2" are shown; every other type is dropped.
            ArrayList<RecommandDatabaseModel> filteredList = new ArrayList<>();
            for (int j = 0; j < recomendedAppModelArrayList.size(); j++) {
                if (recomendedAppModelArrayList.get(j).getType().equals("2")) {
                    filteredList.add(recomendedAppModelArrayList.get(j));
                }
            }
            //Set Adapter
            recomendedAppsAdapter = new RecomendedAppsDailogAdapter_New(RecomendedAppsDialog.this, filteredList, 3, "1");
            // Each call installs a new adapter, replacing any earlier one.
            mRecyclerView.setAdapter(recomendedAppsAdapter);

            // The stored App_Version is read back and parsed as a double. A value that is no
            // number, such as "1.2.3", ends here in the handler below.
            if(!SharePrefUtils.getString(PushUser.APP_VERSION,PushUser.APP_VERSION_VALUE).isEmpty()){
                double server_version = Double.parseDouble(SharePrefUtils.getString(PushUser.APP_VERSION, PushUser.APP_VERSION_VALUE));
                //Current App Version
                double current_app_version = Double.parseDouble(PushUser.APP_VERSION_VALUE);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds an untitled, cancelable dialog. OK opens the store page for this app's own package
     * through the market scheme and then dismisses; remind-later only dismisses.
     */
    private void upgradeAppDialogBox(){
        Dialog dialog = new Dialog(RecomendedAppsDialog.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.upgrade_version_dailog_activity);

        TextView txtOK = (TextView) dialog.findViewById(R.id.txtOK);
        TextView txtREMINDLETAR = (TextView) dialog.findViewById(R.id.txtREMINDLATER);

        txtOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id="+RecomendedAppsDialog.this.getApplicationContext().getPackageName()));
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

        // The width is set after show() so the full-width layout applies to the dialog's window.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        }
    }
    /**
     * With no connection nothing happens: no request is sent, the cache is untouched, and the list
     * stays empty.
     */
    private void getDataService() {

        if (Utility.isConnectivityAvailable(this)) {
            progress_HistoryLoader.setVisibility(View.VISIBLE);
            // Sends the app code and an android id as form fields in a POST; the reply is parsed
            // as one JSON object.
            AndroidNetworking.post(Server.getAbsoluteUrl(ServerConfig.GET_RECOMMAND))
                    .addBodyParameter(PushUser.APP_CODE, PushUser.APP_CODE_VALUE)
                    .addBodyParameter(PushUser.APP_ANDROID_ID,"1234")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {

                            // The raw reply and today's date are stored before setData runs, so a
                            // later launch on the same day reads this cache instead of asking
                            // again.
                            progress_HistoryLoader.setVisibility(View.GONE);
                            //Set Response Data in Shared Preference for Later Use
                            SharePrefUtils.putString(Constant_ad.RECOMMANDED_DATA, response.toString());
                            SharePrefUtils.putString(Constant_ad.RECOMMANDED_DATE, getCurrentDate());
                            setData(response);
                        }

                        @Override
                        public void onError(ANError error) {
                            // A failed request writes nothing to the cache, so the next open
                            // fetches again.
                            Log.e("Error", "" + error);
                            progress_HistoryLoader.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Returns true when an active network exists and is connected or connecting. With no active
     * network, getActiveNetworkInfo gives null and the result is false.
     */
    public static boolean isConnectivityAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        //  return connected state
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * The empty body means the back key does nothing, so this screen can only be left through
     * txtYes or txtNo.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }
}
