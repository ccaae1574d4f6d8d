/*
 * Lists the files in the InstaSquare folder on external storage as an image grid, and shows an
 * interstitial ad when the user leaves. onCreate lists the folder once into FilePathStrings and
 * FileNameStrings, hands both to a GalleryImageAdapter, and shows either the grid or an
 * empty-state text. Tapping a cell opens ShareActivity with both arrays and the tapped index under
 * request code 101. A RESULT_OK reply carrying img_path removes that path from the shared list and
 * refreshes the grid. The stored mediation value picks the Custom_Admob_* or Custom_Fb_* helpers,
 * and onBackPressed reads it again to pick which interstitial to show.
 */
package com.lanvanor.PhotoEditorforInstaPic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvanor.PhotoEditorforInstaPic.AdUnit.Constant_ad;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.Custom_Admob_Full_Ad;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.Custom_Banner_Ad;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.Custom_Fb_Full_Ad;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.SharePrefUtils;
import com.lanvanor.PhotoEditorforInstaPic.bost.AllStaticData;

import java.io.File;
import java.util.ArrayList;

public class GalleryActivity extends AppCompatActivity {

    Toolbar toolbar;
    ImageView backgroundBlurView;
    GridView galleryGridView;
    TextView emptyCreationText;
    private File[] listFile;
    /**
     * Holds file names in the same order as the paths at listing time, and the adapter reads it by
     * grid position.
     */
    private String[] FileNameStrings;
    /**
     * Holds absolute paths in listing order. The adapter keeps this same list object, so removing
     * an entry here changes the grid after notifyDataSetChanged.
     */
    private ArrayList<String> FilePathStrings = new ArrayList<>();
    GalleryImageAdapter galleryAdapter;
    /**
     * Stays null when external storage is not mounted, which skips the listing below and leaves
     * the grid empty.
     */
    File creationDir = null;

    /**
     * Read once in onCreate: "0" selects the Custom_Admob_* helpers and any other value selects
     * the Custom_Fb_* helpers.
     */
    private String mediation;
    private LinearLayout mAdView;
    /**
     * Holds either a Custom_Admob_Full_Ad or a Custom_Fb_Full_Ad and is replaced by a fresh
     * instance on every load, so onBackPressed checks its type with instanceof before casting.
     */
    private Object full_ad;
    private Custom_Banner_Ad customBannerAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before setContentView, so removing the title and
        // setting the fullscreen flag come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("My Creation");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Binds the grid and the empty text, so it must run before the visibility toggles and the
        // adapter setup below use them.
        initilizeVariable();

        // Defaults to "0" when nothing is stored, which selects the Custom_Admob_* path.
        mediation = SharePrefUtils.getString(Constant_ad.MEDIATION, "0");

        mAdView = (LinearLayout) findViewById(R.id.ad_linear1);
        customBannerAd = new Custom_Banner_Ad();

        if (mediation.equals("0")) {
            customBannerAd.reload_admob_banner_Ad(GalleryActivity.this, mAdView);
            load_admob_full_ad();
        } else {
            customBannerAd.reload_fb_banner_Ad(GalleryActivity.this, mAdView);
            load_fb_full_ad();
        }

        backgroundBlurView = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        backgroundBlurView.setImageResource(AllStaticData.BackgroundImage);

        if (!(Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        } else {
            File file = Environment.getExternalStorageDirectory();
            // mkdirs creates the folder on first run, so the isDirectory check below passes even
            // before anything was saved; an empty folder then gives zero-length arrays.
            creationDir = new File(file, "InstaSquare/");
            creationDir.mkdirs();
        }
        if (creationDir != null && creationDir.isDirectory()) {
            listFile = creationDir.listFiles();

            FileNameStrings = new String[listFile.length];

            // Both arrays are filled in one pass, so index i of the paths and index i of the names
            // refer to the same file at this point.
            for (int i = 0; i < listFile.length; i++) {
                FilePathStrings.add(listFile[i].getAbsolutePath());
                FileNameStrings[i] = listFile[i].getName();
            }
        }
        // For example, a folder with 3 files shows the grid, while 0 files or no mounted storage
        // hides the grid and shows the empty text.
        if (FilePathStrings.size() > 0 && FilePathStrings != null) {
            galleryGridView.setVisibility(View.VISIBLE);
            emptyCreationText.setVisibility(View.GONE);
        } else {
            galleryGridView.setVisibility(View.GONE);
            emptyCreationText.setVisibility(View.VISIBLE);
        }
        // FileNameStrings is still null when no folder was listed. The path list is then empty, so
        // getCount is 0 and the adapter never reads the names.
        galleryAdapter = new GalleryImageAdapter(getApplicationContext(), FilePathStrings, FileNameStrings, galleryGridView);
        galleryGridView.setAdapter(galleryAdapter);

        galleryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
                // Sends the whole path list and name array along with the tapped position, so
                // ShareActivity gets every creation and the index to start from.
                intent.putExtra("FilePathStrings", FilePathStrings);
                intent.putExtra("FileNameStrings", FileNameStrings);
                intent.putExtra("current", position);
                // Request code 101 is what onActivityResult matches below.
                startActivityForResult(intent, 101);
            }
        });
    }

    /**
     * Each call builds a new Custom_Admob_Full_Ad and starts loading it. When that ad is closed,
     * the listener loads another one and finishes this activity, so the back navigation completes
     * only after the ad is dismissed.
     */
    public void load_admob_full_ad() {
        full_ad = new Custom_Admob_Full_Ad();
        ((Custom_Admob_Full_Ad) full_ad).setMyNativeAdListener(new Custom_Admob_Full_Ad.MyAdViewAdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("TAG", "Interstitial ad Loaded." );
            }

            @Override
            public void onAdFailedToLoad() {
                Log.e("TAG", "Interstitial ad Failed." );
            }

            @Override
            public void onAdOpened() {
                Log.e("TAG", "Interstitial ad Open." );
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("TAG", "Interstitial ad Left." );
            }

            @Override
            public void onAdClosed() {
                Log.e("TAG", "Interstitial ad Close." );
                load_admob_full_ad();
                finish();
            }
        });
        ((Custom_Admob_Full_Ad) full_ad).reload_admob_full_Ad(GalleryActivity.this);
    }

    /**
     * Follows the same flow as load_admob_full_ad, but uses the Custom_Fb_Full_Ad helper.
     */
    public void load_fb_full_ad() {
        full_ad = new Custom_Fb_Full_Ad();
        ((Custom_Fb_Full_Ad) full_ad).setMyNativeAdListener(new Custom_Fb_Full_Ad.MyAdViewAdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("TAG", "Interstitial ad Loaded." );
            }

            @Override
            public void onAdFailedToLoad() {
                Log.e("TAG", "Interstitial ad Failed." );
            }

            @Override
            public void onAdOpened() {
                Log.e("TAG", "Interstitial ad Open." );
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("TAG", "Interstitial ad Left." );
            }

            @Override
            public void onAdClosed() {
                Log.e("TAG", "Interstitial ad Close." );
                load_fb_full_ad();
                finish();
            }
        });
        ((Custom_Fb_Full_Ad) full_ad).reload_fb_full_Ad(GalleryActivity.this);
    }

    private void initilizeVariable() {
        galleryGridView = (GridView) findViewById(R.id.gallery_grid_view);
        backgroundBlurView = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        emptyCreationText = (TextView) findViewById(R.id.txt_empty_creation);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu, so the toolbar shows only the up arrow.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Routes the up arrow through onBackPressed so it gets the same interstitial-before-exit
        // handling.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-setting the adapter after notifying makes the grid rebuild its cells when this screen
        // comes back to the front, for example on return from ShareActivity.
        galleryAdapter.notifyDataSetChanged();
        galleryGridView.setAdapter(galleryAdapter);
    }

    @Override
    public void onBackPressed() {
        // When a loaded interstitial is shown, the activity does not finish here; it finishes in
        // the ad's onAdClosed callback. When no ad has loaded, it finishes right away.
        if (mediation.equals("0")) {
            if (full_ad instanceof Custom_Admob_Full_Ad) {
                if (((Custom_Admob_Full_Ad) full_ad).isLoaded()) {
                    ((Custom_Admob_Full_Ad) full_ad).show_admob_full_Ad(GalleryActivity.this);
                } else {
                    finish();
                    super.onBackPressed();
                }
            }
        } else {
            if (full_ad instanceof Custom_Fb_Full_Ad) {
                if (((Custom_Fb_Full_Ad) full_ad).isLoaded()) {
                    ((Custom_Fb_Full_Ad) full_ad).show_fb_full_Ad(GalleryActivity.this);
                } else {
                    finish();
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String imgPath = data.getStringExtra("img_path");
                    // Removes the path by value. For example, a returned path equal to the second
                    // of three entries leaves two cells after the refresh.
                    int deleted = FilePathStrings.indexOf(imgPath);
                    System.arraycopy(FileNameStrings, deleted + 1, FileNameStrings, deleted, FileNameStrings.length - deleted - 1);
                    FilePathStrings.remove(imgPath);
                    if (FilePathStrings.isEmpty()) {
                        galleryGridView.setVisibility(View.GONE);
                        emptyCreationText.setVisibility(View.VISIBLE);
                    }
                    galleryAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
