/*
 * Shows the settings screen from R.xml.preferences and enables or disables the "cat" preference
 * based on the string resource use_cat. When it is enabled, clicking it opens
 * CategorySelectionActivity. When it is disabled, its summary explains that the admin turned it
 * off.
 */
package com.github.evtevia.Notification.UI;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;

import com.lanvanor.mylibrary.R;

public class PreferenceActivity extends android.preference.PreferenceActivity {

    Preference catPreference;
    ProgressDialog progressDialog;

    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences);

        preferences = getSharedPreferences("GCM", Activity.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        // Preferences
        catPreference = findPreference("cat");

            // The comparison ignores case, so "TRUE" or "True" also enable the preference, while
            // any other value disables it.
            if (getResources()
                    .getString(R.string.use_cat)
                    .equalsIgnoreCase("true")) {

                catPreference.setEnabled(true);

                catPreference
                        .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                            @Override
                            public boolean onPreferenceClick(Preference preference) {
                                startActivity(new Intent(
                                        PreferenceActivity.this,
                                        CategorySelectionActivity.class));

                                // Returning false means the click is not marked as handled, so the
                                // preference's default click handling still runs after the
                                // activity is started.
                                return false;
                            }

                        });
            } else {
                catPreference.setEnabled(false);
                catPreference
                        .setSummary("Categories selection is disabled by Admin!");
            }



    }

}
