/*
 * Acts as the entry gate for privacy consent. onCreate inflates the layout with the progress bar
 * visible and animates the app name. onStart then either goes straight to MainActivity when the
 * Privacy preference is true, or reveals the checkbox, the start button and the policy link.
 * Tapping start with the box checked saves consent, opens MainActivity and finishes, so later
 * launches pass straight through.
 */
package com.lanvanor.PhotoEditorforInstaPic;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSettings;

public class Privacypolicy_Action extends AppCompatActivity {

    private TextView mPrivacyText;
    private CheckBox mPrivacyCheck;
    private ImageView mStart;
    private SharedPrefrencesApp pref;
    private ProgressBar progressBar;
    private Animation animSlideUp;
    private LinearLayout mBottomStart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacypolicy__action);

        progressBar = findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);

        //facebook ad
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        pref = new SharedPrefrencesApp(getApplicationContext());
        mPrivacyCheck = findViewById(R.id.mPrivacyCheck);
        mBottomStart = findViewById(R.id.bottom_ll);
        mStart = findViewById(R.id.img_start);
        mPrivacyText = findViewById(R.id.mPrivacy_text);
        // ORs the underline flag into the existing paint flags, keeping the flags already set.
        mPrivacyText.setPaintFlags(mPrivacyText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


        final believe.cht.fadeintextview.TextView textView = findViewById(R.id.textView);
        // The per-letter delay is set before setText, so the app name fades in letter by letter.
        textView.setLetterDuration(125L);
        textView.isAnimating();
        textView.setText(getString(R.string.app_name));

    }

    /**
     * Reveals the consent controls, hides the progress bar and wires up their clicks; it is
     * reached only from onStart when consent has not been saved.
     */
    private void initView() {

        mPrivacyCheck.setVisibility(View.VISIBLE);
        mStart.setVisibility(View.VISIBLE);
        mPrivacyText.setVisibility(View.VISIBLE);
        mBottomStart.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        mStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPrivacyCheck.isChecked()) {
                    // Saving true before leaving makes onStart skip this screen on every later
                    // start.
                    pref.setBooleanPreferences(pref.Privacy, true);
                    Intent intent = new Intent(Privacypolicy_Action.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(Privacypolicy_Action.this, "Please Check Privacy Policy to move forward...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mPrivacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/"));
                startActivity(intent);
            }
        });


    }

    @Override
    public void onStart() {
        super.onStart();

        if (!pref.getBooleanPreferences(pref.Privacy, false)) {
            initView();
        } else {
            Intent intent = new Intent(Privacypolicy_Action.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

    }
}
