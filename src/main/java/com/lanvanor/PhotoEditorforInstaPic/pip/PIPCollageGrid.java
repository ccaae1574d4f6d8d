/*
 * Shows a grid of picture-in-picture frame thumbnails and turns a tap into a cropped photo for the
 * chosen frame. Tapping a cell stores its index in selectedPosition and opens the system image
 * picker. The picked image is copied into the media store to get a Uri, cropped by UCrop to 16:9
 * in a cache file, and its path is sent with the index to PIPCollageFrame. The stored "mediation"
 * preference picks one of two ad paths at creation. The full-screen ad it loads is shown on back,
 * and the screen finishes when that ad closes.
 */
package com.lanvanor.PhotoEditorforInstaPic.pip;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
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
import android.widget.Toast;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.lanvanor.PhotoEditorforInstaPic.AdUnit.Constant_ad;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.Custom_Admob_Full_Ad;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.Custom_Banner_Ad;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.Custom_Fb_Full_Ad;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.SharePrefUtils;
import com.lanvanor.PhotoEditorforInstaPic.ImageAdapterCollage;
import com.lanvanor.PhotoEditorforInstaPic.R;
import com.lanvanor.PhotoEditorforInstaPic.SharedPrefrencesApp;
import com.lanvanor.PhotoEditorforInstaPic.bost.AllStaticData;
import com.lanvanor.PhotoEditorforInstaPic.gellery_action.GlideImageLoader;
import com.lanvanor.PhotoEditorforInstaPic.gellery_action.GlidePauseOnScrollListener;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps per-screen state across the picker and crop round trips, so the tapped index must survive
 * until the crop result arrives.
 */
public class PIPCollageGrid extends AppCompatActivity{

    Toolbar toolBar;
    FunctionConfig functionConfig;
    ImageLoader imageLoader;
    ThemeConfig themeConfig;
    ImageView backgroundBlurLayer;
    /**
     * Null until the first grid tap. Because it is an Integer, the putExtra calls with it resolve
     * to the Serializable overload rather than unboxing to int.
     */
    Integer selectedPosition;
    Integer maxImageSize;
    GridView artGridView;
    //PIP Collage Images
    public Integer[] mThumbIds = {
            R.drawable.thumb_collage_pip_1_1,R.drawable.thumb_collage_pip_1_2,R.drawable.thumb_collage_pip_1_3,R.drawable.thumb_collage_pip_1_4,R.drawable.thumb_collage_pip_1_6,R.drawable.thumb_collage_pip_1_7
            ,R.drawable.thumb_collage_pip_1_8,R.drawable.thumb_collage_pip_1_9,R.drawable.thumb_collage_pip_1_10,R.drawable.thumb_collage_pip_1_11,R.drawable.thumb_collage_pip_1_12,R.drawable.thumb_collage_pip_1_13,R.drawable.thumb_collage_pip_1_14,
            R.drawable.thumb_collage_pip_1_15,R.drawable.thumb_collage_pip_1_16,R.drawable.thumb_collage_pip_1_17,R.drawable.thumb_collage_pip_1_18,R.drawable.thumb_collage_pip_1_19,R.drawable.thumb_collage_pip_1_20,R.drawable.thumb_collage_pip_1_21,
            R.drawable.thumb_collage_pip_1_23,R.drawable.thumb_collage_pip_1_24,R.drawable.thumb_collage_pip_1_25,R.drawable.thumb_collage_pip_1_26,R.drawable.thumb_collage_pip_1_27,R.drawable.thumb_collage_pip_1_28,R.drawable.thumb_collage_pip_1_29,
            R.drawable.thumb_collage_pip_1_32,R.drawable.thumb_collage_pip_1_33,R.drawable.thumb_collage_pip_1_34,R.drawable.thumb_collage_pip_1_36,R.drawable.thumb_collage_pip_1_37,R.drawable.thumb_collage_pip_1_38,R.drawable.thumb_collage_pip_1_39,
            R.drawable.thumb_collage_pip_1_41,R.drawable.thumb_collage_pip_1_46,R.drawable.thumb_collage_pip_1_47,R.drawable.thumb_collage_pip_1_48,R.drawable.thumb_collage_pip_1_49,R.drawable.thumb_collage_pip_1_50,
            R.drawable.thumb_collage_pip_1_51,R.drawable.thumb_collage_pip_1_52,R.drawable.thumb_collage_pip_1_54,R.drawable.thumb_collage_pip_1_55,
    };
    /**
     * Filled only by the gallery callback below, which replaces its contents and uses only the
     * first entry.
     */
    private List<PhotoInfo> mPhotoList;
    GlidePauseOnScrollListener pauseOnScrollListener;

    /**
     * "0" selects the admob banner and full ad. Any other stored value selects the fb pair.
     * onBackPressed reads it again to decide which ad type to expect.
     */
    private String mediation;
    /**
     * Typed as Object because it holds either ad class, so onBackPressed must test its type with
     * instanceof before showing it.
     */
    private Object full_ad;
    private Custom_Banner_Ad customBannerAd;
    private LinearLayout mAdView;

    //Setting object of shared preference
    public SharedPrefrencesApp pref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, otherwise the framework throws,
        // so these two calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collage_grid_one);
        toolBar = (Toolbar)findViewById(R.id.tool_bar);
        toolBar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle("PIP Frames");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run before the grid is used below, because it is what assigns artGridView.
        initilizeVariable();

        backgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        // The background comes from a shared static value, so it matches whatever other screens
        // have set there.
        backgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);



        // Falls back to "0" when the preference was never stored, which gives the admob path.
        mediation = SharePrefUtils.getString(Constant_ad.MEDIATION, "0");

        mAdView = (LinearLayout) findViewById(R.id.ad_linear1);
        customBannerAd = new Custom_Banner_Ad();
        // The full ad is loaded now so that it can be ready by the time the user presses back.
        if (mediation.equals("0")) {
            customBannerAd.reload_admob_banner_Ad(this, mAdView);
            load_admob_full_ad();
        } else {
            customBannerAd.reload_fb_banner_Ad(this, mAdView);
            load_fb_full_ad();
        }


        maxImageSize = 1000;

        //Setting gallery finale configuration here


        themeConfig = new ThemeConfig.Builder().setFabNornalColor(ContextCompat.getColor(this, R.color.fab_button_normal_color))
                .setFabPressedColor(ContextCompat.getColor(this, R.color.fab_button_pressed_color))
                .setEditPhotoBgTexture(getApplicationContext().getResources().getDrawable(R.drawable.background_image)).setPreviewBg(getApplicationContext().getResources().getDrawable(R.drawable.background_image))
                .setTitleBarTextColor(R.color.transpent).setCropControlColor(R.color.transpent).setTitleBarBgColor(R.color.transpent).setTitleBarTextColor(R.color.white).setIconFolderArrow(R.color.transpent).setCheckSelectedColor(Color.BLACK)
                .build();
        imageLoader = new GlideImageLoader();
        pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);

        functionConfig  = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setEnablePreview(true)
                .setCropReplaceSource(false)
                .setRotateReplaceSource(false)
                .setForceCrop(false)
                .build();

        // Starts empty so the gallery callback can clear and refill it.
        mPhotoList = new ArrayList<>();

        //setting the grid
        artGridView.setAdapter(new ImageAdapterCollage(getApplicationContext(), mThumbIds));
        // The cell index matches the order of mThumbIds, so index 0 stands for the first thumbnail
        // resource in that array.
        artGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedPosition = i;

                Intent loadImg = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 101 is the first stage that onActivityResult matches; the crop
                // result comes back under UCrop's own request code.
                startActivityForResult(loadImg, 101);
            }
        });
    }

    /**
     * Looks up the views that onCreate needs before it configures them.
     */
    private void initilizeVariable() {
        artGridView = (GridView)findViewById(R.id.art_grid_view);
        backgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            // Any other result code from the picker is ignored without a message.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    try {
                        Bitmap image;
                        // Decodes the whole picked image into memory; an IOException from this or
                        // from getImageUri lands in the catch below.
                        image = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());

                        // Each pick adds a new copy to the media store, and its content Uri
                        // becomes UCrop's input.
                        Uri InputUri = getImageUri(getApplicationContext(),image);
                        Log.e("bitmap","Load");
                        Toast.makeText(getApplicationContext(), InputUri.toString(),Toast.LENGTH_SHORT).show();

                        UCrop.Options options = new UCrop.Options();
                        options.setFreeStyleCropEnabled(true);
                        options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
                        options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                        options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.colorPrimary));

                        // Every crop writes to the same cache file name, so each new result
                        // overwrites the previous one.
                        UCrop.of(InputUri, Uri.fromFile(new File(getCacheDir(), "InstaSquare")))
                                .withAspectRatio(16, 9)
                                .withOptions(options)
                                .withMaxResultSize(android.R.attr.maxWidth, android.R.attr.maxHeight)
                                .start(PIPCollageGrid.this);

                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not open the photo", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "Cancelled",Toast.LENGTH_SHORT).show();
            }
        }
        // UCrop.start(Activity) reports back under UCrop.REQUEST_CROP, so this block runs for the
        // crop stage only when it succeeded.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            try {
                // The output Uri was built with Uri.fromFile, so getPath yields the cache file's
                // path, which is passed under "Path".
                String realOutputPath = resultUri.getPath();
                Intent collage = new Intent(this, PIPCollageFrame.class);
                // Sends the grid index saved at tap time, so the frame screen knows which of the
                // mThumbIds layouts was chosen.
                collage.putExtra("position", selectedPosition);
                collage.putExtra("Path", realOutputPath);
                startActivity(collage);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            Log.d("mhkh", "" + cropError);
        }


    }

    /**
     * The JPEG written into the byte stream is never used. Only the bitmap that insertImage stores
     * is returned; if insertImage returns null, an IOException tells the caller.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        if (path == null) {
            throw new IOException("The media store did not take the picture");
        }
        return Uri.parse(path);
    }


    /**
     * Queries every column for the Uri, moves to the first row and returns the value of its DATA
     * column.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getApplicationContext().getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }

    /**
     * Mirrors the crop path: on success it sends the first returned photo's path and the saved
     * index to PIPCollageFrame under the same extra keys.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A null list is ignored, which leaves mPhotoList unchanged and starts nothing.
            if (resultList != null) {
                mPhotoList.clear();
                mPhotoList.addAll(resultList);
                String photoPath = mPhotoList.get(0).getPhotoPath();
                Intent collage = new Intent(getApplicationContext(),PIPCollageFrame.class);
                collage.putExtra("position",selectedPosition);
                collage.putExtra("Path",photoPath);
                startActivity(collage);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow goes through onBackPressed, so it gets the same ad-before-leaving behaviour
        // as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * If the full ad for the current mediation path is loaded, it is shown and the method returns,
     * and the ad's close callback finishes the screen. If the ad is not loaded, finish() is called
     * here.
     */
    @Override
    public void onBackPressed() {
        if (mediation.equals("0")) {
            if (full_ad instanceof Custom_Admob_Full_Ad) {
                Custom_Admob_Full_Ad ad = (Custom_Admob_Full_Ad) full_ad;
                if (ad.isLoaded()) {
                    // The screen finishes when the ad closes.
                    ad.show_admob_full_Ad(this);
                    return;
                } else {
                    finish();
                }
            }
        } else {
            if (full_ad instanceof Custom_Fb_Full_Ad) {
                Custom_Fb_Full_Ad ad = (Custom_Fb_Full_Ad) full_ad;
                if (ad.isLoaded()) {
                    ad.show_fb_full_Ad(this);
                    return;
                } else {
                    finish();
                }
            }
        }
        super.onBackPressed();

    }

    /**
     * Replaces full_ad with a fresh admob instance and attaches the listener before requesting the
     * ad, so the callbacks are in place when loading completes.
     */
    public void load_admob_full_ad() {

        full_ad = new Custom_Admob_Full_Ad();
        ((Custom_Admob_Full_Ad) full_ad). setMyNativeAdListener(new Custom_Admob_Full_Ad.MyAdViewAdListener() {

            @Override
            public void onAdClosed() {
                Log.e("TAG", "Interstitial ad Close.");
                // A new ad is requested before finishing, so full_ad points to a fresh instance
                // rather than the one already shown.
                load_admob_full_ad();
                finish();
            }

            @Override
            public void onAdFailedToLoad() {
                Log.e("TAG", "Interstitial ad Failed.");
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("TAG", "Interstitial ad Left.");
            }

            @Override
            public void onAdLoaded() {
                Log.e("TAG", "Interstitial ad Loaded.");
            }

            @Override
            public void onAdOpened() {
                Log.e("TAG", "Interstitial ad Open.");
            }

        });
        ((Custom_Admob_Full_Ad) full_ad).reload_admob_full_Ad(this);

    }

    /**
     * The fb counterpart of load_admob_full_ad: it creates the instance, attaches the listener,
     * then requests the ad. On close it reloads and finishes the screen.
     */
    public void load_fb_full_ad() {

        full_ad = new Custom_Fb_Full_Ad();
        ((Custom_Fb_Full_Ad) full_ad). setMyNativeAdListener(new Custom_Fb_Full_Ad.MyAdViewAdListener() {

            @Override
            public void onAdClosed() {
                Log.e("TAG", "Interstitial ad Close.");
                load_fb_full_ad();
                finish();
            }

            @Override
            public void onAdFailedToLoad() {
                Log.e("TAG", "Interstitial ad Failed.");
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("TAG", "Interstitial ad Left.");
            }

            @Override
            public void onAdLoaded() {
                Log.e("TAG", "Interstitial ad Loaded.");
            }

            @Override
            public void onAdOpened() {
                Log.e("TAG", "Interstitial ad Open.");
            }

        });
        ((Custom_Fb_Full_Ad) full_ad).reload_fb_full_Ad(this);

    }

}
