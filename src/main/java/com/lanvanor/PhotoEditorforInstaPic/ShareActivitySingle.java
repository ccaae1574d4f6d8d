/*
 * Reads the ImagePath extra, shows the file at full size, and builds one file Uri that all four
 * buttons share. Each button calls share with either a package name or null. share sends the Uri
 * as ACTION_SEND through a chooser, narrowed to that package when one is given. The Up arrow
 * finishes the activity.
 */
package com.lanvanor.PhotoEditorforInstaPic;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the picture just saved ("ImagePath") and shares it to Instagram, Facebook, WhatsApp or,
 * through the chooser, any app, as ShareActivity does for a page of its pager.
 */
public class ShareActivitySingle extends AppCompatActivity {

    /**
     * This is set once in onCreate and read by every share call.
     */
    Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_single);
        getSupportActionBar().setTitle("Photo Share");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Without this extra the path is null, and new File(null) throws NullPointerException.
        String path = getIntent().getStringExtra("ImagePath");
        uri = Uri.fromFile(new File(path));
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(BitmapFactory.decodeFile(path));

        findViewById(R.id.instagram).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                share("com.instagram.android");
            }
        });
        findViewById(R.id.facebook).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                share("com.facebook.katana");
            }
        });
        findViewById(R.id.whatsapp).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                share("com.whatsapp");
            }
        });
        findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                share(null);
            }
        });
    }

    /** ACTION_SEND of the picture, limited to one app when a package is given, via a chooser. */
    private void share(String appPackage) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TEXT, "");
        if (appPackage != null) {
            share.setPackage(appPackage);
        }
        // The chooser is titled "Share to" for a single app and "Share photo" for any app.
        startActivity(Intent.createChooser(share, appPackage != null ? "Share to" : "Share photo"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
