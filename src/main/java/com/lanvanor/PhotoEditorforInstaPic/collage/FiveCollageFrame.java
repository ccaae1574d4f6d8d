/*
 * Runs a five-photo collage editor. The "Position" intent extra picks one of sixteen layouts, and
 * the "Path" extra lists source photos. A background task copies those photos into five fixed temp
 * JPEG files, and each of the five zoomable slots reads its own file. Tapping an empty slot, or
 * choosing Change from a slot's long-press menu, opens a single-photo gallery picker; its callback
 * re-encodes the pick into that slot's temp file and reloads the slot. A bar of four toggle cards
 * drives one shared pair of grids, categories then items, for backgrounds, overlays and stickers,
 * and the fourth card opens text entry whose result returns as a sticker bitmap. Saving renders
 * the whole collage layout into a timestamped JPEG, showing an interstitial ad first when one is
 * loaded.
 */
package com.lanvanor.PhotoEditorforInstaPic.collage;

import afzkl.development.colorpickerview.dialog.ColorPickerDialogFragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.toolsfinal.io.FileUtils;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.InterstitialAd;
import com.jess.ui.TwoWayAdapterView;
import com.jess.ui.TwoWayGridView;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.Constant_ad;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.Custom_Admob_Full_Ad;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.Custom_Banner_Ad;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.Custom_Fb_Full_Ad;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.SharePrefUtils;
import com.lanvanor.PhotoEditorforInstaPic.R;
import com.lanvanor.PhotoEditorforInstaPic.ShareActivitySingle;
import com.lanvanor.PhotoEditorforInstaPic.TextFormatActivity;
import com.lanvanor.PhotoEditorforInstaPic.bost.AllStaticData;
import com.lanvanor.PhotoEditorforInstaPic.bost.ArrayListForCheckBOSTCatagory;
import com.lanvanor.PhotoEditorforInstaPic.bost.ArrayListForCheckBOSTItem;
import com.lanvanor.PhotoEditorforInstaPic.bost.ImageAdepterForBOSTCatagory;
import com.lanvanor.PhotoEditorforInstaPic.bost.ImageAdepterForBOSTItem;
import com.lanvanor.PhotoEditorforInstaPic.edit.FilterActivity;
import com.lanvanor.PhotoEditorforInstaPic.gellery_action.GlideImageLoader;
import com.lanvanor.PhotoEditorforInstaPic.gellery_action.GlidePauseOnScrollListener;
import com.lanvanor.PhotoEditorforInstaPic.new_sticker.StickerView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.wasabeef.picasso.transformations.BlurTransformation;

/**
 * Implements the color picker listener so that the background category's color option can deliver
 * its pick to onColorSelected on this activity.
 */
public class FiveCollageFrame extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener {
    /**
     * Passed to ColorPickerDialogFragment.newInstance. The same id comes back in onColorSelected
     * and onDialogDismissed, but neither callback reads it.
     */
    private static final int DIALOG_ID = 0;
    /**
     * These view fields are static but are assigned in initilizeVariables on every onCreate, so
     * they always point at the views of the most recently created instance. The img_select views
     * are the tap targets shown while a slot has no photo.
     */
    private static ImageView img_select1, img_select2, img_select3, img_select4, img_select5;
    private static ImageView Overlay;
    /**
     * Request code handed to the gallery picker for a background photo. It is checked only in
     * mOnHanlderResultCallbackForBG and stays apart from the slot codes 1000 to 5000.
     */
    private static int REQUESTCODEFORBACKGROUND = 150;

    /**
     * Backdrop behind the photo slots. It can show a blurred slot photo, a bundled background
     * drawable, a plain color or a gallery photo. Each path clears the previous image first so
     * that the new layer is what shows.
     */
    private static ImageView img_blur;
    private static ImageView back;
    /**
     * Each of the four tools has a select card, visible while the tool is active, and an unselect
     * card, visible while it is idle. The back button reads which select card is visible to decide
     * which category list to rebuild.
     */
    LinearLayout cardSelect1, cardSelect2, cardSelect3, cardSelect4;
    LinearLayout cardUnselect1, cardUnselect2, cardUnselect3, cardUnselect4;
    ImageView backgroundBlurLayer;
    FrameLayout stickerLayout, textLayout;
    /**
     * Boxed request codes for the five slot pickers, assigned 1000 to 5000 in onCreate. The picker
     * callback compares them with an int, so Java unboxes them and == compares values.
     */
    Integer requestCode1;
    Integer requestCode2;
    Integer requestCode3;
    Integer requestCode4;
    Integer requestCode5;
    CoreConfig galleryCoreConfig;
    ImageLoader imageLoader;
    GlidePauseOnScrollListener scrollPauseListener;
    ThemeConfig themeConfig;
    FunctionConfig functionConfig;
    /**
     * Source photo paths from the "Path" extra. Entry i is copied into tempImagePaths[i] and shown
     * in slot i, so the array may hold at most five entries. Its length also decides how many
     * slots start filled.
     */
    String[] imagePaths;

    /**
     * Paired icons for the background, overlay and sticker cards. The "without" icon animates when
     * a tool is switched off, and the "with" icon animates when it is switched on.
     */
    ImageView imageWithoutTextSticker, imageWithTextSticker;
    ImageView imageWithoutTextBackground, imageWithTextBackground;
    ImageView imageWithoutTextOverlay, imageWithTextOverlay;
    /**
     * Loading overlay with two counter-rotating gears. It is shown while the initial photos are
     * copied and hidden once the last filled slot reports its image loaded.
     */
    RelativeLayout processLayout;
    ImageView bigGear, smallGear;

    Animation stickerAnimation, buttonAnimation, backgroundAnimation, overlayAnimation;
    private RelativeLayout adContainer;
    private TwoWayGridView gridviewForBOSTCatagory;
    private TwoWayGridView gridviewForBOSTItem;
    /**
     * Scratch holders reused by the loader loops. Each loop iteration assigns a fresh object
     * before adding it to a list, so the fields only ever keep the last item built.
     */
    ArrayListForCheckBOSTCatagory backgroundCategory, overlayCategory, stickerCategory;
    ArrayListForCheckBOSTItem backgroundItem, overlayItem, stickerItem;
    private LinearLayout mAdView;
    private InterstitialAd mInterstitial;
    private Custom_Banner_Ad customBannerAd;
    /**
     * Holds either a Custom_Admob_Full_Ad or a Custom_Fb_Full_Ad, depending on mediation. Every
     * use checks the type with instanceof before casting.
     */
    private Object full_ad;
    /**
     * Mediation setting read from shared preferences, defaulting to "0". A value of "0" selects
     * AdMob banners and interstitials; any other value selects the Facebook variants.
     */
    private String mediation;

    Toolbar toolBar;
    RelativeLayout fullImageLayout, filterLayout;
    private List<PhotoInfo> mPhotoList;

    SubsamplingScaleImageView imageView1, imageView2, imageView3, imageView4, imageView5;

    /**
     * Indexed by the "Position" extra, so valid positions are 0 to 15; position 0, the default, is
     * five_collage_frame17. Every layout listed here must define each id looked up in
     * initilizeVariables.
     */
    public Integer[] mLayoutFrame = {
            R.layout.five_collage_frame17,
            R.layout.five_collage_frame18,
            R.layout.five_collage_frame19,
            R.layout.five_collage_frame1,
            R.layout.five_collage_frame2,
            R.layout.five_collage_frame3,
            R.layout.five_collage_frame5,
            R.layout.five_collage_frame6,
            R.layout.five_collage_frame7,
            R.layout.five_collage_frame8,
            R.layout.five_collage_frame9,
            R.layout.five_collage_frame11,
            R.layout.five_collage_frame12,
            R.layout.five_collage_frame14,
            R.layout.five_collage_frame15,
            R.layout.five_collage_frame16,
    };

    TextView selectedIdText;
    /**
     * Last color picked in the color dialog. colorSet becomes true on a color pick and false when
     * a gallery photo is chosen as the background.
     */
    int selectedColor = 0;
    Boolean colorSet = false;

    /**
     * onBackPressed shows the save/exit dialog only while this is false.
     */
    Boolean exitBlocked = false;

    /**
     * Backing lists for the shared grids: category and item lists for backgrounds (B), overlays
     * (O) and stickers (S). Item click handlers index these lists by grid position, so each list
     * must match the adapter currently shown.
     */
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckBCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckBItems = new ArrayList<ArrayListForCheckBOSTItem>();
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckOCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckOItems = new ArrayList<ArrayListForCheckBOSTItem>();
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<ArrayListForCheckBOSTItem>();

    /**
     * Five fixed temp files in a hidden folder at the root of external storage. Slot i always
     * reads tempImagePaths[i], and the file is overwritten whenever that slot receives a new pick
     * or edit.
     */
    String[] tempImagePaths = {Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG1.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG2.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG3.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG4.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG5.jpeg"};

    /**
     * Every sticker added to the collage, in insertion order. Deletion removes a sticker through
     * its delete listener, and the focus logic in dispatchTouchEvent and resetStickersFocus walks
     * this list.
     */
    List<StickerView> stickerViews = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so the no-title and fullscreen
        // settings come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Missing extra defaults to 0, which shows the first layout in mLayoutFrame.
        int posi = getIntent().getIntExtra("Position", 0);
        setContentView(mLayoutFrame[posi]);
        toolBar = findViewById(R.id.tool_bar);
        toolBar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle("Photo Collage");

        // Must run before ClickBost and the listeners below, because those dereference the view
        // fields that it assigns.
        initilizeVariables();
        ClickBost();
        // The mediation value selects which banner fills ad_linear1 and which interstitial type is
        // preloaded into full_ad.
        mediation = SharePrefUtils.getString(Constant_ad.MEDIATION, "0");
        mAdView = findViewById(R.id.ad_linear1);
        customBannerAd = new Custom_Banner_Ad();

        if (mediation.equals("0")) {
            customBannerAd.reload_admob_banner_Ad(FiveCollageFrame.this, mAdView);
            load_admob_full_ad();
        } else {

            customBannerAd.reload_fb_banner_Ad(FiveCollageFrame.this, mAdView);
            load_fb_full_ad();
        }

        // Read before the copy task is started below, because that task reads imagePaths both off
        // and on the main thread.
        imagePaths = this.getIntent().getStringArrayExtra("Path");
        // Starts the layer behind the collage on the shared static background image. Tapping it
        // later only clears sticker focus.
        backgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);

        backgroundBlurLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetStickersFocus();
            }
        });

        // Starts the initial copy of the source photos into the temp files. onPreExecute shows the
        // gear overlay, and onPostExecute fills the slots.
        new setImageOnImageView().execute(new Void[0]);
        // The slot click listeners read these fields only when clicked, so assigning them after
        // the listeners were created still takes effect.
        requestCode1 = 1000;
        requestCode2 = 2000;
        requestCode3 = 3000;
        requestCode4 = 4000;
        requestCode5 = 5000;
        mPhotoList = new ArrayList<>();
        mPhotoList.clear();
        // All tools start idle: every select card is hidden, and onResume shows every unselect
        // card.
        cardSelect1.setVisibility(View.GONE);
        cardSelect2.setVisibility(View.GONE);
        cardSelect3.setVisibility(View.GONE);
        cardSelect4.setVisibility(View.GONE);

//gallery work -------------------------

        themeConfig = new ThemeConfig.Builder()
                .setEditPhotoBgTexture(getApplicationContext().getResources().getDrawable(R.drawable.background_image))
                .setPreviewBg(getApplicationContext().getResources().getDrawable(R.drawable.background_image))
                .setTitleBarTextColor(ContextCompat.getColor(getApplicationContext(), R.color.transpent))
                .setCropControlColor(ContextCompat.getColor(getApplicationContext(), R.color.transpent))
                .setTitleBarBgColor(ContextCompat.getColor(getApplicationContext(), R.color.transpent))
                .setTitleBarTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white))
                .setIconFolderArrow(R.color.transpent)
                .setCheckSelectedColor(Color.BLACK)
                .build();

        //animation work
        stickerAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        // Each card icon gets its own Animation instance loaded from the same resource. This lets
        // several icons play at once, and lets the listener set on buttonAnimation affect only the
        // text card.
        buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        backgroundAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        overlayAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);

        // The Glide-backed loader is paired with themeConfig each time a picker is opened, because
        // the CoreConfig is rebuilt on every tap.
        imageLoader = new GlideImageLoader();
        scrollPauseListener = new GlidePauseOnScrollListener(false, true);
        // Picker options: no camera; edit, crop, rotate and preview are on; crop and rotate write
        // new files instead of replacing the source; and cropping is not forced.
        functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(false)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setEnablePreview(true)
                .setCropReplaceSource(false)
                .setRotateReplaceSource(false)
                .setForceCrop(false)
                .build();


        // Tapping slot 1's placeholder rebuilds the GalleryFinal config and opens a single-photo
        // picker tagged with requestCode1 (1000). mOnHanlderResultCallback then routes the result
        // to slot 1 by that code.
        img_select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                galleryCoreConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                // init must precede openGallerySingle, because the picker reads the global config
                // set here.
                GalleryFinal.init(galleryCoreConfig);
                GalleryFinal.openGallerySingle(requestCode1, functionConfig, mOnHanlderResultCallback);

            }
        });
        // Same flow for slot 2, tagged with requestCode2 (2000).
        img_select2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                galleryCoreConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(galleryCoreConfig);
                GalleryFinal.openGallerySingle(requestCode2, functionConfig, mOnHanlderResultCallback);

            }
        });
        // Same flow for slot 3, tagged with requestCode3 (3000).
        img_select3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                galleryCoreConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(galleryCoreConfig);
                GalleryFinal.openGallerySingle(requestCode3, functionConfig, mOnHanlderResultCallback);

            }
        });
        // Same flow for slot 4, tagged with requestCode4 (4000).
        img_select4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                galleryCoreConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(galleryCoreConfig);
                GalleryFinal.openGallerySingle(requestCode4, functionConfig, mOnHanlderResultCallback);

            }
        });
        // Same flow for slot 5, tagged with requestCode5 (5000).
        img_select5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                galleryCoreConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(galleryCoreConfig);
                GalleryFinal.openGallerySingle(requestCode5, functionConfig, mOnHanlderResultCallback);

            }
        });


        //long click listener work
        GestureDetector mGestureDetector1 = new GestureDetector(FiveCollageFrame.this, new GestureDetector.SimpleOnGestureListener() {
            // A long press on the first slot opens the option dialog with zero-based slot index 0.
            // The other detectors pass 1 to 4 for slots 2 to 5.
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(0);
            }
        });

        GestureDetector mGestureDetector2 = new GestureDetector(FiveCollageFrame.this, new GestureDetector.SimpleOnGestureListener() {
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(1);
            }
        });

        GestureDetector mGestureDetector3 = new GestureDetector(FiveCollageFrame.this, new GestureDetector.SimpleOnGestureListener() {
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(2);
            }
        });

        GestureDetector mGestureDetector4 = new GestureDetector(FiveCollageFrame.this, new GestureDetector.SimpleOnGestureListener() {
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(3);
            }
        });

        GestureDetector mGestureDetector5 = new GestureDetector(FiveCollageFrame.this, new GestureDetector.SimpleOnGestureListener() {
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(4);
            }
        });

        // Returns the detector's result, so touches the detector does not consume fall through to
        // the image view's own pan and zoom handling. The long press is seen without blocking
        // gestures.
        imageView1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector1.onTouchEvent(event);
            }
        });

        imageView2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector2.onTouchEvent(event);
            }
        });

        imageView3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector3.onTouchEvent(event);
            }
        });

        imageView4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector4.onTouchEvent(event);
            }
        });

        imageView5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector5.onTouchEvent(event);
            }
        });
    }

    /**
     * Wires the back arrow and the eight toolbar cards. Tapping an unselect card activates that
     * tool and idles the others; tapping a select card idles its tool and closes the grids.
     */
    private void ClickBost() {
        // Goes back from the item grid to the category grid of whichever tool is active. The
        // category list is rebuilt because the loaders also reset both grid listeners.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked in order background, overlay, sticker. Only one select card should be
                // visible at a time, so at most one branch is meant to apply; if none is visible,
                // nothing happens.
                if (cardSelect1.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemBackground();

                } else if (cardSelect2.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemOverlay();

                } else if (cardSelect3.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemSticker();

                }

            }
        });

        // Deactivates the background tool. It plays the off animation, restores all unselect cards
        // and hides both grids and the back arrow.
        cardSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageWithoutTextBackground.startAnimation(backgroundAnimation);
                cardSelect1.setVisibility(View.GONE);
                cardUnselect1.setVisibility(View.VISIBLE);
                cardUnselect2.setVisibility(View.VISIBLE);
                cardUnselect3.setVisibility(View.VISIBLE);
                cardUnselect4.setVisibility(View.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.GONE);

            }
        });

        // Deactivates the overlay tool the same way, plays the overlay off animation and hides
        // both grids.
        cardSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageWithoutTextOverlay.startAnimation(overlayAnimation);
                cardSelect2.setVisibility(View.GONE);
                cardUnselect2.setVisibility(View.VISIBLE);
                cardUnselect2.setVisibility(View.VISIBLE);
                cardUnselect3.setVisibility(View.VISIBLE);
                cardUnselect4.setVisibility(View.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.GONE);

            }
        });

        // Deactivates the sticker tool the same way, plays the sticker off animation and hides
        // both grids.
        cardSelect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageWithoutTextSticker.startAnimation(stickerAnimation);
                cardSelect3.setVisibility(View.GONE);
                cardUnselect3.setVisibility(View.VISIBLE);
                cardUnselect2.setVisibility(View.VISIBLE);
                cardUnselect3.setVisibility(View.VISIBLE);
                cardUnselect4.setVisibility(View.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.GONE);

            }
        });

        // Activates the background tool. It shows its select card and category grid, loads
        // background categories, and forces every other tool back to idle.
        cardUnselect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The off animation plays only for tools that are active right now, because those
                // are the ones this tap switches off.
                if (cardSelect2.getVisibility() == View.VISIBLE) {
                    imageWithoutTextOverlay.startAnimation(overlayAnimation);
                }
                if (cardSelect3.getVisibility() == View.VISIBLE) {
                    imageWithoutTextSticker.startAnimation(stickerAnimation);
                }


                imageWithTextBackground.startAnimation(backgroundAnimation);
                cardUnselect1.setVisibility(View.GONE);
                cardSelect1.setVisibility(View.VISIBLE);

                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                // Rebuilds the background category list and replaces both grid click listeners.
                // Overlay or sticker item taps therefore stop working until their own loader runs
                // again.
                LoadCatagoryAndItemBackground();

                cardUnselect2.setVisibility(View.VISIBLE);
                cardUnselect3.setVisibility(View.VISIBLE);
                cardUnselect4.setVisibility(View.VISIBLE);
                cardSelect2.setVisibility(View.GONE);
                cardSelect3.setVisibility(View.GONE);
                cardSelect4.setVisibility(View.GONE);

                // Clears sticker focus so that no sticker stays in its focused state while another
                // tool is in use.
                resetStickersFocus();
            }
        });

        // Activates the overlay tool, plays the off animation for any active background or sticker
        // tool, and loads overlay categories into the shared grid.
        cardUnselect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imageWithoutTextOverlay.startAnimation(overlayAnimation);
                if (cardSelect1.getVisibility() == View.VISIBLE) {
                    imageWithoutTextBackground.startAnimation(backgroundAnimation);
                }

                if (cardSelect3.getVisibility() == View.VISIBLE) {
                    imageWithoutTextSticker.startAnimation(stickerAnimation);
                }


                imageWithTextOverlay.startAnimation(overlayAnimation);
                cardUnselect2.setVisibility(View.GONE);
                cardSelect2.setVisibility(View.VISIBLE);


                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                LoadCatagoryAndItemOverlay();

                cardUnselect1.setVisibility(View.VISIBLE);
                cardUnselect3.setVisibility(View.VISIBLE);
                cardUnselect4.setVisibility(View.VISIBLE);
                cardSelect1.setVisibility(View.GONE);
                cardSelect3.setVisibility(View.GONE);
                cardSelect4.setVisibility(View.GONE);

                resetStickersFocus();
            }
        });

        // Activates the sticker tool, plays the off animation for an active background or overlay
        // tool, and loads sticker categories into the shared grid.
        cardUnselect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageWithTextSticker.startAnimation(stickerAnimation);
                if (cardSelect1.getVisibility() == View.VISIBLE) {
                    imageWithoutTextBackground.startAnimation(backgroundAnimation);
                }
                if (cardSelect2.getVisibility() == View.VISIBLE) {
                    imageWithoutTextOverlay.startAnimation(overlayAnimation);
                }

                cardUnselect3.setVisibility(View.GONE);
                cardSelect3.setVisibility(View.VISIBLE);


                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                LoadCatagoryAndItemSticker();

                cardUnselect2.setVisibility(View.VISIBLE);
                cardUnselect1.setVisibility(View.VISIBLE);
                cardUnselect4.setVisibility(View.VISIBLE);
                cardSelect2.setVisibility(View.GONE);
                cardSelect1.setVisibility(View.GONE);
                cardSelect4.setVisibility(View.GONE);

                resetStickersFocus();

            }
        });

        // The text card runs its work after its jump animation ends. The listener is attached to
        // the shared buttonAnimation after startAnimation is called, and each tap replaces the
        // previous listener.
        cardUnselect4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardUnselect4.startAnimation(buttonAnimation);
                buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // This branch runs only when both grids are visible at once. It then keeps
                        // the category grid and hides the items and the back arrow.
                        if ((gridviewForBOSTItem.getVisibility() == View.VISIBLE) && (gridviewForBOSTCatagory.getVisibility() == View.VISIBLE)) {
                            gridviewForBOSTItem.setVisibility(View.GONE);
                            back.setVisibility(View.GONE);
                            gridviewForBOSTCatagory.setVisibility(View.VISIBLE);

                        }
                        cardUnselect2.setVisibility(View.VISIBLE);
                        cardUnselect3.setVisibility(View.VISIBLE);
                        cardUnselect1.setVisibility(View.VISIBLE);
                        cardSelect2.setVisibility(View.GONE);
                        cardSelect3.setVisibility(View.GONE);
                        cardSelect1.setVisibility(View.GONE);

                        // Opens the text editor with request code 1. The resulting bitmap comes
                        // back in onActivityResult and becomes a new sticker.
                        getsText();


                        resetStickersFocus();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });

    }

    /**
     * Looks up every view used by the activity in the current layout. A layout lacking any of
     * these ids leaves that field null, and the first later call on it throws.
     */
    private void initilizeVariables() {
        filterLayout = findViewById(R.id.rlout_filter);
        // The filter panel in these layouts is kept hidden. Editing is handled by launching
        // FilterActivity instead.
        filterLayout.setVisibility(View.GONE);

        imageView1 = findViewById(R.id.img_main1);
        imageView2 = findViewById(R.id.img_main2);
        imageView3 = findViewById(R.id.img_main3);
        imageView4 = findViewById(R.id.img_main4);
        imageView5 = findViewById(R.id.img_main5);

        img_blur = findViewById(R.id.img_blur);

        img_select1 = findViewById(R.id.img_main_select1);
        img_select2 = findViewById(R.id.img_main_select2);
        img_select3 = findViewById(R.id.img_main_select3);
        img_select4 = findViewById(R.id.img_main_select4);
        img_select5 = findViewById(R.id.img_main_select5);
        Overlay = findViewById(R.id.Overlay);

        gridviewForBOSTCatagory = findViewById(R.id.gridviewForBOSTCatagory);
        gridviewForBOSTItem = findViewById(R.id.gridviewForBOSTItem);
        back = findViewById(R.id.back);

        fullImageLayout = findViewById(R.id.rlout_full_img);
        cardSelect1 = findViewById(R.id.card_view_select1);
        cardSelect2 = findViewById(R.id.card_view_select2);
        cardSelect3 = findViewById(R.id.card_view_select3);
        cardSelect4 = findViewById(R.id.card_view_select4);
        cardUnselect1 = findViewById(R.id.card_view_unselect1);
        cardUnselect2 = findViewById(R.id.card_view_unselect2);
        cardUnselect3 = findViewById(R.id.card_view_unselect3);
        cardUnselect4 = findViewById(R.id.card_view_unselect4);
        backgroundBlurLayer = findViewById(R.id.BackgroundBlurLayer);
        textLayout = findViewById(R.id.TextLayout);
        stickerLayout = findViewById(R.id.StickerLayout);

        // Views of the loading overlay, which setImageOnImageView shows and onImageLoaded hides.
        processLayout = findViewById(R.id.processLout);
        bigGear = findViewById(R.id.bigGear);
        smallGear = findViewById(R.id.smallGear);

        imageWithoutTextSticker = findViewById(R.id.ImageWithoutTextSticker);
        imageWithTextSticker = findViewById(R.id.ImageWithTextSticker);
        imageWithoutTextBackground = findViewById(R.id.ImageWithoutTextBackground);
        imageWithTextBackground = findViewById(R.id.ImageWithTextBackground);
        imageWithoutTextOverlay = findViewById(R.id.ImageWithoutTextOverlay);
        imageWithTextOverlay = findViewById(R.id.ImageWithTextOverlay);


    }


    /**
     * Routes activity results by request code: 1 is text returned as a sticker bitmap, 10 is an
     * image URI for the backdrop, and 11 to 15 are filter edits for slots 0 to 4.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, including the user backing out, is dropped here, so the
        // branches below only see successful returns.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Result of getsText. The text comes back as an encoded image in the "Bitmap" byte array
        // extra.
        if (requestCode == 1) {


            if (resultCode == RESULT_OK) {

                resetStickersFocus();

                byte[] bytes = data.getByteArrayExtra("Bitmap");
                // decodeByteArray returns null when the bytes are not a decodable image. The null
                // check below then skips creating a sticker.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                if (bitmap != null) {
                    // The text bitmap becomes a new sticker view laid out to fill the sticker
                    // layer. It is registered like the stickers picked from the grid.
                    final StickerView stickerView = new StickerView(getApplicationContext());
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                    stickerLayout.addView(stickerView, layoutParams);
                    stickerView.setWaterMark(bitmap);


                    // Registering the sticker lets dispatchTouchEvent focus it. The delete
                    // listener removes it again, so the list never keeps a deleted sticker.
                    stickerViews.add(stickerView);
                    stickerView.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
                        @Override
                        public void onDelete(StickerView stickerView) {
                            if (stickerViews.contains(stickerView))
                                stickerViews.remove(stickerView);
                        }
                    });

                }

                // Returns the toolbar to idle and empties the grid backing lists. The same reset
                // also runs in onResume when the activity comes back to the front.
                cardUnselect1.setVisibility(View.VISIBLE);
                cardUnselect2.setVisibility(View.VISIBLE);
                cardUnselect3.setVisibility(View.VISIBLE);
                cardUnselect4.setVisibility(View.VISIBLE);


                ArrayListForCheckBItems.clear();
                ArrayListForCheckBCatagory.clear();
                ArrayListForCheckOItems.clear();
                ArrayListForCheckOCatagory.clear();
                ArrayListForCheckSItems.clear();
                ArrayListForCheckSCatagory.clear();

                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.GONE);
            }
        } else if (requestCode == 10) {

            if (resultCode == RESULT_OK) {
                // Shows the returned image as the backdrop. setImageDrawable(null) first drops the
                // old image so the new URI is loaded even if it matches the previous one.
                Uri uri = Uri.parse(data.getStringExtra("ImageUri"));
                img_blur.setImageDrawable(null);
                img_blur.setImageURI(uri);
            }

        } else if (requestCode == 11) {
            // Codes 11 to 15 map to slots 0 to 4. For example, code 13 copies the edited file over
            // tempImagePaths[2] and reloads imageView3.
            if (resultCode == RESULT_OK) {
                Uri uri = Uri.parse(data.getStringExtra("ImageUri"));
                // getPath gives a filesystem path for a file URI, which is what the copy below
                // needs.
                String imagePath = uri.getPath();
                File from = new File(imagePath);
                String tempImagePath = tempImagePaths[0];
                File to = new File(tempImagePath);
                try {
                    FileUtils.copyFile(from, to);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reloads the slot from its temp path, so the edited pixels show at the same
                // location on disk.
                imageView1.setImage(ImageSource.uri(tempImagePaths[0]));
            }
        } else if (requestCode == 12) {
            if (resultCode == RESULT_OK) {
                Uri uri = Uri.parse(data.getStringExtra("ImageUri"));
                String imagePath = uri.getPath();
                File from = new File(imagePath);
                String tempImagePath = tempImagePaths[1];
                File to = new File(tempImagePath);
                try {
                    FileUtils.copyFile(from, to);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView2.setImage(ImageSource.uri(tempImagePaths[1]));
            }
        } else if (requestCode == 13) {
            if (resultCode == RESULT_OK) {
                Uri uri = Uri.parse(data.getStringExtra("ImageUri"));
                String imagePath = uri.getPath();
                File from = new File(imagePath);
                String tempImagePath = tempImagePaths[2];
                File to = new File(tempImagePath);
                try {
                    FileUtils.copyFile(from, to);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView3.setImage(ImageSource.uri(tempImagePaths[2]));
            }
        } else if (requestCode == 14) {
            if (resultCode == RESULT_OK) {
                Uri uri = Uri.parse(data.getStringExtra("ImageUri"));
                String imagePath = uri.getPath();
                File from = new File(imagePath);
                String tempImagePath = tempImagePaths[3];
                File to = new File(tempImagePath);
                try {
                    FileUtils.copyFile(from, to);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView4.setImage(ImageSource.uri(tempImagePaths[3]));
            }
        } else if (requestCode == 15) {
            if (resultCode == RESULT_OK) {
                Uri uri = Uri.parse(data.getStringExtra("ImageUri"));
                String imagePath = uri.getPath();
                File from = new File(imagePath);
                String tempImagePath = tempImagePaths[4];
                File to = new File(tempImagePath);
                try {
                    FileUtils.copyFile(from, to);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView5.setImage(ImageSource.uri(tempImagePaths[4]));
            }
        }
    }

    /**
     * Shared result handler for the five slot pickers. It finds the slot by request code, decodes
     * the picked file, re-encodes it as JPEG into that slot's temp file, swaps the placeholder for
     * the image view and reloads it.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {

        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            // The picker is opened in single mode, so the first entry is the chosen photo.
            String photoPath = mPhotoList.get(0).getPhotoPath();
            // Compares an int with the boxed requestCode1. The field is unboxed, so this is a
            // value comparison with 1000.
            if (requestCode == requestCode1) {
                if (resultList != null) {

                    // decodeFile returns null for a missing or unsupported file. The toast and
                    // early return leave the slot unchanged.
                    Bitmap selectedImage = BitmapFactory.decodeFile(photoPath);
                    if (selectedImage == null) {
                        Toast.makeText(getApplicationContext(), "Could not open the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String fileName = "IMG1";
                    // mkdir creates only the last folder, so it relies on the external storage
                    // root already existing. Its result is not checked.
                    String outPath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File mFolder = new File(outPath);
                    if (!mFolder.exists()) {
                        mFolder.mkdir();
                    }
                    // ".pipcollagetemp/IMG1.jpeg" is the same path as tempImagePaths[0], so the
                    // image view below reads exactly the file written here.
                    File file = new File(outPath + File.separator + fileName + ".jpeg");
                    FileOutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not open the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Re-encodes the decoded pixels as JPEG at quality 100, whatever format the
                    // picked photo was in. Metadata of the source file is not carried over.
                    selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    // The placeholder hides and the image view shows, so the slot now takes long
                    // presses instead of tap-to-pick.
                    img_select1.setVisibility(View.GONE);
                    imageView1.setVisibility(View.VISIBLE);
                    // recycle resets the view before setImage, so reusing the same URI still loads
                    // the freshly written file.
                    imageView1.recycle();
                    imageView1.setImage(ImageSource.uri(tempImagePaths[0]));
                }
            } else if (requestCode == requestCode2) {
                // Same steps for slot 2, writing IMG2.jpeg, which is tempImagePaths[1].
                if (resultList != null) {

                    Bitmap selectedImage = BitmapFactory.decodeFile(photoPath);
                    if (selectedImage == null) {
                        Toast.makeText(getApplicationContext(), "Could not open the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String fileName = "IMG2";
                    String outPath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File mFolder = new File(outPath);
                    if (!mFolder.exists()) {
                        mFolder.mkdir();
                    }
                    File file = new File(outPath + File.separator + fileName + ".jpeg");
                    FileOutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not open the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    img_select2.setVisibility(View.GONE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView2.recycle();
                    imageView2.setImage(ImageSource.uri(tempImagePaths[1]));
                }
            } else if (requestCode == requestCode3) {
                // Same steps for slot 3, writing IMG3.jpeg, which is tempImagePaths[2].
                if (resultList != null) {

                    Bitmap selectedImage = BitmapFactory.decodeFile(photoPath);
                    if (selectedImage == null) {
                        Toast.makeText(getApplicationContext(), "Could not open the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String fileName = "IMG3";
                    String outPath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File mFolder = new File(outPath);
                    if (!mFolder.exists()) {
                        mFolder.mkdir();
                    }

                    File file = new File(outPath + File.separator + fileName + ".jpeg");
                    FileOutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not open the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    img_select3.setVisibility(View.GONE);
                    imageView3.setVisibility(View.VISIBLE);
                    imageView3.recycle();
                    imageView3.setImage(ImageSource.uri(tempImagePaths[2]));
                }
            } else if (requestCode == requestCode4) {
                // Same steps for slot 4, writing IMG4.jpeg, which is tempImagePaths[3].
                if (resultList != null) {

                    Bitmap selectedImage = BitmapFactory.decodeFile(photoPath);
                    if (selectedImage == null) {
                        Toast.makeText(getApplicationContext(), "Could not open the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String fileName = "IMG4";
                    String outPath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File mFolder = new File(outPath);
                    if (!mFolder.exists()) {
                        mFolder.mkdir();
                    }

                    File file = new File(outPath + File.separator + fileName + ".jpeg");
                    FileOutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not open the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    img_select4.setVisibility(View.GONE);
                    imageView4.setVisibility(View.VISIBLE);
                    imageView4.recycle();
                    imageView4.setImage(ImageSource.uri(tempImagePaths[3]));
                }
            } else if (requestCode == requestCode5) {
                // Same steps for slot 5, writing IMG5.jpeg, which is tempImagePaths[4].
                if (resultList != null) {
                    Bitmap selectedImage = BitmapFactory.decodeFile(photoPath);
                    if (selectedImage == null) {
                        Toast.makeText(getApplicationContext(), "Could not open the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String fileName = "IMG5";
                    String outPath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File mFolder = new File(outPath);
                    if (!mFolder.exists()) {
                        mFolder.mkdir();
                    }
                    File file = new File(outPath + File.separator + fileName + ".jpeg");
                    FileOutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not open the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    img_select5.setVisibility(View.GONE);
                    imageView5.setVisibility(View.VISIBLE);
                    imageView5.recycle();
                    imageView5.setImage(ImageSource.uri(tempImagePaths[4]));
                }
            }

        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Shows the picker's error text as-is. The slot keeps its current image.
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }

    };


    /**
     * Inflates the save menu and hides its first item, leaving the save action for
     * onOptionsItemSelected to handle.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        MenuItem editItem = menu.getItem(0);
        editItem.setVisible(false);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.save) {
            // Saving goes through saveimage so that a loaded interstitial is shown first.
            // Returning false reports the item as not consumed.
            saveimage();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Renders the collage, writes it under InstaSquare, asks the media scanner to index it, then
     * opens the share screen with the path and closes this activity.
     */
    private void nextActivity() {
        // Focus is cleared before rendering, so every sticker is drawn in its unfocused state.
        resetStickersFocus();

        try {
            // fullImageLayout must already be laid out; Bitmap.createBitmap rejects a zero width
            // or height.
            Bitmap bitmap = viewToBitmap(fullImageLayout);
            Date now = new Date();
            // The file name has seconds resolution, so two saves within the same second write to
            // the same file.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            // mkdirs creates any missing parent folders. Its return value is ignored, and a
            // failure shows up as the FileNotFoundException handled below.
            new File(Environment.getExternalStorageDirectory() + "/InstaSquare/").mkdirs();
            String imagePath = Environment.getExternalStorageDirectory() + "/InstaSquare/" + formatter.format(now) + ".jpeg";
            FileOutputStream fos = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();

            File file = new File(imagePath);

            // The scan broadcast asks the system media scanner to index the new file so that
            // gallery apps can list it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);

            Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();

            Intent in = new Intent(getApplicationContext(), ShareActivitySingle.class);
            in.putExtra("ImagePath", imagePath);
            startActivity(in);
            // Finishing after startActivity means back from the share screen does not return to
            // this editor.
            finish();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * With a matching interstitial loaded, only the ad is shown; its onAdClosed callback then
     * calls nextActivity. If no ad is loaded, nextActivity runs straight away.
     */
    private void saveimage() {

        if (mediation.equals("0")) {
            if (full_ad instanceof Custom_Admob_Full_Ad) {
                Custom_Admob_Full_Ad custom_admob_full_ad = (Custom_Admob_Full_Ad) full_ad;
                if (custom_admob_full_ad.isLoaded()) {
                    custom_admob_full_ad.show_admob_full_Ad(FiveCollageFrame.this);
                } else {
                    nextActivity();
                }
            }
        } else {
            if (full_ad instanceof Custom_Fb_Full_Ad) {
                Custom_Fb_Full_Ad com_fb_full_ad = (Custom_Fb_Full_Ad) full_ad;
                if (com_fb_full_ad.isLoaded()) {
                    com_fb_full_ad.show_fb_full_Ad(FiveCollageFrame.this);
                } else {
                    nextActivity();
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back opens the save/exit dialog instead of closing the activity.
        if (exitBlocked == false) {
            saveDialog();
        }
    }

    /**
     * Dialog with cancel, exit and save. Cancel just closes it, exit finishes without saving, and
     * save writes the collage and then offers sharing through customDialog.
     */
    private void saveDialog() {

        final Dialog dialog = new Dialog(FiveCollageFrame.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.save_dailog);

        TextView txtcancel = dialog.findViewById(R.id.txtcancel);
        TextView txtExit = dialog.findViewById(R.id.txtExit);
        TextView txtSave = dialog.findViewById(R.id.txtSave);
        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });
        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is dismissed and sticker focus cleared before the render, so the
                // dialog is gone and every sticker is drawn unfocused.
                dialog.dismiss();
                resetStickersFocus();
                Bitmap bitmap = viewToBitmap(fullImageLayout);
                Date now = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                new File(Environment.getExternalStorageDirectory() + "/InstaSquare/").mkdirs();
                String imagePath = Environment.getExternalStorageDirectory() + "/InstaSquare/" + formatter.format(now) + ".jpeg";
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(imagePath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
                    // Returning here leaves the activity open and skips the scan and share dialog.
                    return;
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                File file = new File(imagePath);

                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                sendBroadcast(intent);

                Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();

                // Passes the saved path on, so sharing opens that same file.
                customDialog(imagePath);

            }
        });
        txtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();

            }
        });
        // A transparent window background lets the dialog layout's own shape show through.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

        AdSettings.addTestDevice("TEST_DEVICE_HASH_PLACEHOLDER");

        // After the dialog is shown, its native_banner_ad_container is filled with a 250-size
        // banner.
        adContainer = dialog.findViewById(R.id.native_banner_ad_container);
        Custom_Banner_Ad custom_banner_ad = new Custom_Banner_Ad();
        custom_banner_ad.reload_AppLovin_banner250_Ad(FiveCollageFrame.this, adContainer);
    }

    /**
     * Post-save dialog. Cancel closes it and keeps editing, "not now" finishes the activity, and
     * share opens the share screen or first shows an interstitial.
     */
    private void customDialog(final String imagePath) {

        final Dialog dialog = new Dialog(FiveCollageFrame.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_save_dailog_2);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);
        TextView txtNotnow = dialog.findViewById(R.id.txtNotnow);
        TextView txtshare = dialog.findViewById(R.id.txtShare);

        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        txtshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When an interstitial is loaded, it is shown and this dialog stays open. Closing
                // the ad runs nextActivity, which renders and saves the collage again to a new
                // timestamped file and shares that file.
                if (mediation.equals("0")) {
                    if (full_ad instanceof Custom_Admob_Full_Ad) {
                        Custom_Admob_Full_Ad custom_admob_full_ad = (Custom_Admob_Full_Ad) full_ad;
                        if (custom_admob_full_ad.isLoaded()) {
                            custom_admob_full_ad.show_admob_full_Ad(getApplicationContext());
                        } else {
                            dialog.dismiss();
                            Intent in = new Intent(getApplicationContext(), ShareActivitySingle.class);
                            in.putExtra("ImagePath", imagePath);
                            startActivity(in);
                            finish();
                        }
                    }
                } else {
                    if (full_ad instanceof Custom_Fb_Full_Ad) {
                        Custom_Fb_Full_Ad com_fb_full_ad = (Custom_Fb_Full_Ad) full_ad;
                        if (com_fb_full_ad.isLoaded()) {
                            com_fb_full_ad.show_fb_full_Ad(getApplicationContext());
                        } else {
                            dialog.dismiss();
                            Intent in = new Intent(getApplicationContext(), ShareActivitySingle.class);
                            in.putExtra("ImagePath", imagePath);
                            startActivity(in);
                            finish();
                        }
                    }
                }
            }
        });

        txtNotnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();

            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        AdSettings.addTestDevice("TEST_DEVICE_HASH_PLACEHOLDER");

        adContainer = dialog.findViewById(R.id.native_banner_ad_container);
        Custom_Banner_Ad custom_banner_ad = new Custom_Banner_Ad();
        custom_banner_ad.reload_AppLovin_banner250_Ad(FiveCollageFrame.this, adContainer);
    }

    /**
     * Draws the view and its children into a new ARGB_8888 bitmap of the same size. For example, a
     * 1080×1080 layout needs 1080 × 1080 × 4 = 4,665,600 bytes.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Long-press menu for slot index 0 to 4. The dialog's item positions follow the list order:
     * Edit, Change, Set as blur background, Delete, Rotate.
     */
    public void ShowAlertDialogWithListview(final int index) {
        List<String> ListItems = new ArrayList<>();
        ListItems.add("Edit");
        ListItems.add("Change");
        ListItems.add("Set as blur background");
        ListItems.add("Delete");
        ListItems.add("Rotate");


        // setItems takes an array of CharSequence, so the list is converted.
        CharSequence[] charSequenceItems = ListItems.toArray(new String[ListItems.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(FiveCollageFrame.this);
        builder.setTitle("Choose Option");
        builder.setItems(charSequenceItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // item is the chosen menu position 0 to 4, and index is the slot that was
                // long-pressed.
                switch (item) {
                    case 0:
                        // Edit opens FilterActivity on the slot's temp file, with request code 11
                        // + index. For example, slot index 2 uses code 13, and onActivityResult
                        // copies the result back into tempImagePaths[2].
                        if (index == 0) {
                            Intent filterActivity = new Intent(getApplicationContext(), FilterActivity.class);
                            filterActivity.putExtra("image", tempImagePaths[0]);
                            startActivityForResult(filterActivity, 11);
                        } else if (index == 1) {
                            Intent filterActivity = new Intent(getApplicationContext(), FilterActivity.class);
                            filterActivity.putExtra("image", tempImagePaths[1]);
                            startActivityForResult(filterActivity, 12);
                        } else if (index == 2) {
                            Intent filterActivity = new Intent(getApplicationContext(), FilterActivity.class);
                            filterActivity.putExtra("image", tempImagePaths[2]);
                            startActivityForResult(filterActivity, 13);
                        } else if (index == 3) {
                            Intent filterActivity = new Intent(getApplicationContext(), FilterActivity.class);
                            filterActivity.putExtra("image", tempImagePaths[3]);
                            startActivityForResult(filterActivity, 14);
                        } else if (index == 4) {
                            Intent filterActivity = new Intent(getApplicationContext(), FilterActivity.class);
                            filterActivity.putExtra("image", tempImagePaths[4]);
                            startActivityForResult(filterActivity, 15);
                        } else if (index == 5) {
                            Intent filterActivity = new Intent(getApplicationContext(), FilterActivity.class);
                            filterActivity.putExtra("image", tempImagePaths[5]);
                            startActivityForResult(filterActivity, 16);
                        }
                        break;
                    // Change opens the same single-photo picker as tapping an empty slot, with
                    // that slot's request code.
                    case 1:
                        if (index == 0) {
                            galleryCoreConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(galleryCoreConfig);
                            GalleryFinal.openGallerySingle(requestCode1, functionConfig, mOnHanlderResultCallback);

                        } else if (index == 1) {
                            galleryCoreConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(galleryCoreConfig);
                            GalleryFinal.openGallerySingle(requestCode2, functionConfig, mOnHanlderResultCallback);
                        } else if (index == 2) {
                            galleryCoreConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(galleryCoreConfig);
                            GalleryFinal.openGallerySingle(requestCode3, functionConfig, mOnHanlderResultCallback);
                        } else if (index == 3) {
                            galleryCoreConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(galleryCoreConfig);
                            GalleryFinal.openGallerySingle(requestCode4, functionConfig, mOnHanlderResultCallback);
                        } else if (index == 4) {
                            galleryCoreConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(galleryCoreConfig);
                            GalleryFinal.openGallerySingle(requestCode5, functionConfig, mOnHanlderResultCallback);
                        }
                        break;
                    // Blurs the slot's temp file into the backdrop with radius 5 and sampling 5.
                    // NO_CACHE skips Picasso's memory cache, so a rewritten file at the same path
                    // is read again rather than served from the cache.
                    case 2:
                        img_blur.setImageDrawable(null);
                        Picasso.with(getApplicationContext()).load(new File(tempImagePaths[index])).transform(new BlurTransformation(getApplicationContext(), 5, 5)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);

                        break;
                    // Delete only swaps the image view for the placeholder. The slot's temp file
                    // stays on disk, so a later blur or edit of that slot still reads the old
                    // photo.
                    case 3:
                        if (index == 0) {
                            imageView1.setVisibility(View.GONE);
                            img_select1.setVisibility(View.VISIBLE);
                        } else if (index == 1) {
                            imageView2.setVisibility(View.GONE);
                            img_select2.setVisibility(View.VISIBLE);
                        } else if (index == 2) {
                            imageView3.setVisibility(View.GONE);
                            img_select3.setVisibility(View.VISIBLE);
                        } else if (index == 3) {
                            imageView4.setVisibility(View.GONE);
                            img_select4.setVisibility(View.VISIBLE);
                        } else if (index == 4) {
                            imageView5.setVisibility(View.GONE);
                            img_select5.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Rotates only the displayed image by 90 degrees. The temp file keeps its
                    // original orientation.
                    case 4:
                        rotatePhoto(index);
                        break;
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Text entry is handled by TextFormatActivity. Its result, request code 1, becomes a sticker
     * in onActivityResult, and the fade animations replace the default transition.
     */
    public void getsText() {
        Intent intent = new Intent(getApplicationContext(), TextFormatActivity.class);
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);


    }

    /**
     * Fills the shared category grid with background categories whose IDs are "0", "1" and so on.
     * It then sets the click listeners of both shared grids, replacing any listeners installed by
     * the overlay or sticker loaders.
     */
    private void LoadCatagoryAndItemBackground() {
        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckBItems.clear();
        for (int i = 0; i < AllStaticData.RBackgtoundCatagoryThumb.length; i++) {
            backgroundCategory = new ArrayListForCheckBOSTCatagory();
            backgroundCategory.setDrawableThumb(AllStaticData.RBackgtoundCatagoryThumb[i]);
            backgroundCategory.setType(true);
            backgroundCategory.setID("" + i);
            ArrayListForCheckBCatagory.add(backgroundCategory);

        }

        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckBCatagory));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                selectedIdText = view.findViewById(R.id.IDText);
                // Items from the previously chosen category are dropped before the new category's
                // items are added.
                ArrayListForCheckBItems.clear();
                // Category 0 picks a gallery photo as the backdrop, category 1 opens the color
                // picker, and categories 2 to 6 list bundled backgrounds from their paired thumb
                // and original arrays.
                if (position == 0) {
                    galleryCoreConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                            .setFunctionConfig(functionConfig)
                            .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                            .build();
                    GalleryFinal.init(galleryCoreConfig);
                    // Uses the background request code and its own callback, so the pick goes to
                    // img_blur instead of a slot.
                    GalleryFinal.openGallerySingle(REQUESTCODEFORBACKGROUND, functionConfig, mOnHanlderResultCallbackForBG);

                } else if (position == 1) {
                    // Opens the color picker starting at black. The chosen color arrives in
                    // onColorSelected.
                    ColorPickerDialogFragment f = ColorPickerDialogFragment.newInstance(
                            DIALOG_ID, null, null,
                            Color.BLACK, true);
                    f.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog);
                    f.show(getFragmentManager(), "d");
                } else if (position == 2) {
                    // Each pass adds one item and then sets a fresh adapter, so the adapter set
                    // last holds every item; 12 thumbs build 12 adapters. Original[i] is read for
                    // every i below Thumb.length, so the Original array must be at least as long.
                    for (int i = 0; i < AllStaticData.RBackgtoundThreeThumb.length; i++) {
                        backgroundItem = new ArrayListForCheckBOSTItem();
                        backgroundItem.setID("1");
                        backgroundItem.setType(true);
                        backgroundItem.setDrawableThumb(AllStaticData.RBackgtoundThreeThumb[i]);
                        backgroundItem.setDrawableOrignal(AllStaticData.RBackgtoundThreeOrignal[i]);
                        ArrayListForCheckBItems.add(backgroundItem);

                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                } else if (position == 3) {
                    for (int i = 0; i < AllStaticData.RBackgtoundFourThumb.length; i++) {
                        backgroundItem = new ArrayListForCheckBOSTItem();
                        backgroundItem.setID("1");
                        backgroundItem.setType(true);
                        backgroundItem.setDrawableThumb(AllStaticData.RBackgtoundFourThumb[i]);
                        backgroundItem.setDrawableOrignal(AllStaticData.RBackgtoundFourOrignal[i]);
                        ArrayListForCheckBItems.add(backgroundItem);

                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                } else if (position == 4) {
                    for (int i = 0; i < AllStaticData.RBackgtoundFiveThumb.length; i++) {
                        backgroundItem = new ArrayListForCheckBOSTItem();
                        backgroundItem.setID("1");
                        backgroundItem.setType(true);
                        backgroundItem.setDrawableThumb(AllStaticData.RBackgtoundFiveThumb[i]);
                        backgroundItem.setDrawableOrignal(AllStaticData.RBackgtoundFiveOrignal[i]);
                        ArrayListForCheckBItems.add(backgroundItem);

                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                } else if (position == 5) {
                    for (int i = 0; i < AllStaticData.RBackgtoundSixThumb.length; i++) {
                        backgroundItem = new ArrayListForCheckBOSTItem();
                        backgroundItem.setID("1");
                        backgroundItem.setType(true);
                        backgroundItem.setDrawableThumb(AllStaticData.RBackgtoundSixThumb[i]);
                        backgroundItem.setDrawableOrignal(AllStaticData.RBackgtoundSixOrignal[i]);
                        ArrayListForCheckBItems.add(backgroundItem);

                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                } else if (position == 6) {
                    for (int i = 0; i < AllStaticData.RBackgtoundSevenThumb.length; i++) {
                        backgroundItem = new ArrayListForCheckBOSTItem();
                        backgroundItem.setID("1");
                        backgroundItem.setType(true);
                        backgroundItem.setDrawableThumb(AllStaticData.RBackgtoundSevenThumb[i]);
                        backgroundItem.setDrawableOrignal(AllStaticData.RBackgtoundSevenOrignal[i]);
                        ArrayListForCheckBItems.add(backgroundItem);

                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Background item taps look up the item in ArrayListForCheckBItems by grid position. That
        // list must be the one behind the adapter that is showing.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                if (ArrayListForCheckBItems.get(position).getType()) {
                    // The image layer draws above the background layer, so it is cleared for the
                    // chosen drawable to show.
                    img_blur.setImageDrawable(null);
                    img_blur.setBackgroundResource(ArrayListForCheckBItems.get(position).getDrawableOrignal());
                }
            }
        });

    }

    /**
     * Same pattern for overlays. Category 0 clears the overlay with the "none" drawable, and
     * categories 1 and 2 list overlay items.
     */
    private void LoadCatagoryAndItemOverlay() {
        ArrayListForCheckOCatagory.clear();
        ArrayListForCheckOItems.clear();

        for (int i = 0; i < AllStaticData.ROverlayCatagoryThumb.length; i++) {
            overlayCategory = new ArrayListForCheckBOSTCatagory();
            overlayCategory.setDrawableThumb(AllStaticData.ROverlayCatagoryThumb[i]);
            overlayCategory.setType(true);
            overlayCategory.setID("" + i);
            ArrayListForCheckOCatagory.add(overlayCategory);

        }
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckOCatagory));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                selectedIdText = view.findViewById(R.id.IDText);
                ArrayListForCheckOItems.clear();
                if (position == 0) {
                    Overlay.setImageResource(R.drawable.none);
                } else if (position == 1) {
                    for (int i = 0; i < AllStaticData.ROverlayOneThumb.length; i++) {
                        overlayItem = new ArrayListForCheckBOSTItem();
                        overlayItem.setID("0");
                        overlayItem.setType(true);
                        overlayItem.setDrawableThumb(AllStaticData.ROverlayOneThumb[i]);
                        overlayItem.setDrawableOrignal(AllStaticData.ROverlayOneOrignal[i]);
                        ArrayListForCheckOItems.add(overlayItem);

                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckOItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                } else if (position == 2) {
                    for (int i = 0; i < AllStaticData.ROverlayTwoThumb.length; i++) {
                        overlayItem = new ArrayListForCheckBOSTItem();
                        overlayItem.setID("1");
                        overlayItem.setType(true);
                        overlayItem.setDrawableThumb(AllStaticData.ROverlayTwoThumb[i]);
                        overlayItem.setDrawableOrignal(AllStaticData.ROverlayTwoOrignal[i]);
                        ArrayListForCheckOItems.add(overlayItem);

                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckOItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Sets the tapped overlay's full-size drawable on the Overlay view, replacing any previous
        // overlay.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                if (ArrayListForCheckOItems.get(position).getType()) {
                    Overlay.setImageResource(ArrayListForCheckOItems.get(position).getDrawableOrignal());
                }
            }
        });

    }

    /**
     * Same pattern for stickers. Categories 0 to 9 each list items from their own thumb and
     * original arrays, and tapping an item adds a new sticker view.
     */
    private void LoadCatagoryAndItemSticker() {
        ArrayListForCheckSCatagory.clear();
        ArrayListForCheckSItems.clear();

        for (int i = 0; i < AllStaticData.RStickerCatagoryThumb.length; i++) {
            stickerCategory = new ArrayListForCheckBOSTCatagory();
            stickerCategory.setDrawableThumb(AllStaticData.RStickerCatagoryThumb[i]);
            stickerCategory.setType(true);
            stickerCategory.setID("" + i);
            ArrayListForCheckSCatagory.add(stickerCategory);

        }
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckSCatagory));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                selectedIdText = view.findViewById(R.id.IDText);
                ArrayListForCheckSItems.clear();
                if (position == 0) {
                    for (int i = 0; i < AllStaticData.RStickerOneThumb.length; i++) {
                        stickerItem = new ArrayListForCheckBOSTItem();
                        stickerItem.setID("0");
                        stickerItem.setType(true);
                        stickerItem.setDrawableThumb(AllStaticData.RStickerOneThumb[i]);
                        stickerItem.setDrawableOrignal(AllStaticData.RStickerOneOrignal[i]);
                        ArrayListForCheckSItems.add(stickerItem);

                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckSItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                        Log.e("1", "1");
                    }
                } else if (position == 1) {
                    for (int i = 0; i < AllStaticData.RStickerTwoThumb.length; i++) {
                        stickerItem = new ArrayListForCheckBOSTItem();
                        stickerItem.setID("1");
                        stickerItem.setType(true);
                        stickerItem.setDrawableThumb(AllStaticData.RStickerTwoThumb[i]);
                        stickerItem.setDrawableOrignal(AllStaticData.RStickerTwoOrignal[i]);
                        ArrayListForCheckSItems.add(stickerItem);

                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckSItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                        Log.e("2", "2");
                    }
                } else if (position == 2) {
                    for (int i = 0; i < AllStaticData.RStickerThreeThumb.length; i++) {
                        stickerItem = new ArrayListForCheckBOSTItem();
                        stickerItem.setID("1");
                        stickerItem.setType(true);
                        stickerItem.setDrawableThumb(AllStaticData.RStickerThreeThumb[i]);
                        stickerItem.setDrawableOrignal(AllStaticData.RStickerThreeOriginal[i]);
                        ArrayListForCheckSItems.add(stickerItem);

                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckSItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                        Log.e("2", "2");
                    }
                } else if (position == 3) {
                    for (int i = 0; i < AllStaticData.RStickerFourThumb.length; i++) {
                        stickerItem = new ArrayListForCheckBOSTItem();
                        stickerItem.setID("1");
                        stickerItem.setType(true);
                        stickerItem.setDrawableThumb(AllStaticData.RStickerFourThumb[i]);
                        stickerItem.setDrawableOrignal(AllStaticData.RStickerFourOriginal[i]);
                        ArrayListForCheckSItems.add(stickerItem);

                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckSItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                        Log.e("2", "2");
                    }
                } else if (position == 4) {
                    for (int i = 0; i < AllStaticData.RStickerFiveThumb.length; i++) {
                        stickerItem = new ArrayListForCheckBOSTItem();
                        stickerItem.setID("1");
                        stickerItem.setType(true);
                        stickerItem.setDrawableThumb(AllStaticData.RStickerFiveThumb[i]);
                        stickerItem.setDrawableOrignal(AllStaticData.RStickerFiveOriginal[i]);
                        ArrayListForCheckSItems.add(stickerItem);

                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckSItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                        Log.e("2", "2");
                    }
                } else if (position == 5) {
                    for (int i = 0; i < AllStaticData.RStickerSixThumb.length; i++) {
                        stickerItem = new ArrayListForCheckBOSTItem();
                        stickerItem.setID("1");
                        stickerItem.setType(true);
                        stickerItem.setDrawableThumb(AllStaticData.RStickerSixThumb[i]);
                        stickerItem.setDrawableOrignal(AllStaticData.RStickerSixOriginal[i]);
                        ArrayListForCheckSItems.add(stickerItem);

                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckSItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                        Log.e("2", "2");
                    }
                } else if (position == 6) {
                    for (int i = 0; i < AllStaticData.RStickerSevenThumb.length; i++) {
                        stickerItem = new ArrayListForCheckBOSTItem();
                        stickerItem.setID("1");
                        stickerItem.setType(true);
                        stickerItem.setDrawableThumb(AllStaticData.RStickerSevenThumb[i]);
                        stickerItem.setDrawableOrignal(AllStaticData.RStickerSevenOriginal[i]);
                        ArrayListForCheckSItems.add(stickerItem);

                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckSItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                        Log.e("2", "2");
                    }
                } else if (position == 7) {
                    for (int i = 0; i < AllStaticData.RStickerEightThumb.length; i++) {
                        stickerItem = new ArrayListForCheckBOSTItem();
                        stickerItem.setID("1");
                        stickerItem.setType(true);
                        stickerItem.setDrawableThumb(AllStaticData.RStickerEightThumb[i]);
                        stickerItem.setDrawableOrignal(AllStaticData.RStickerEightOriginal[i]);
                        ArrayListForCheckSItems.add(stickerItem);

                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckSItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                        Log.e("2", "2");
                    }
                } else if (position == 8) {
                    for (int i = 0; i < AllStaticData.RStickerNineThumb.length; i++) {
                        stickerItem = new ArrayListForCheckBOSTItem();
                        stickerItem.setID("1");
                        stickerItem.setType(true);
                        stickerItem.setDrawableThumb(AllStaticData.RStickerNineThumb[i]);
                        stickerItem.setDrawableOrignal(AllStaticData.RStickerNineOriginal[i]);
                        ArrayListForCheckSItems.add(stickerItem);

                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckSItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                        Log.e("2", "2");
                    }
                } else if (position == 9) {
                    for (int i = 0; i < AllStaticData.RStickerTenThumb.length; i++) {
                        stickerItem = new ArrayListForCheckBOSTItem();
                        stickerItem.setID("1");
                        stickerItem.setType(true);
                        stickerItem.setDrawableThumb(AllStaticData.RStickerTenThumb[i]);
                        stickerItem.setDrawableOrignal(AllStaticData.RStickerTenOriginal[i]);
                        ArrayListForCheckSItems.add(stickerItem);

                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckSItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                        Log.e("2", "2");
                    }
                }
            }
        });

        // Each item tap adds a new sticker without replacing earlier ones. The sticker is decoded
        // from the item's full-size drawable and sized against the collage layout.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                // Focus is cleared first, so the new sticker is the only candidate for focus
                // afterwards.
                resetStickersFocus();

                final StickerView stickerView = new StickerView(getApplicationContext());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                stickerLayout.addView(stickerView, layoutParams);
                // Decodes the full-size resource on every tap. Adding the same sticker twice gives
                // two independent bitmaps and views.
                Bitmap image = BitmapFactory.decodeResource(getResources(), ArrayListForCheckSItems.get(position).getDrawableOrignal());
                // Passes height before width, in that order, along with the bitmap.
                stickerView.setWaterMark(image, fullImageLayout.getHeight(), fullImageLayout.getWidth());
                stickerViews.add(stickerView);
                stickerView.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
                    @Override
                    public void onDelete(StickerView stickerView) {
                        if (stickerViews.contains(stickerView))
                            stickerViews.remove(stickerView);
                    }
                });

            }
        });
    }

    /**
     * Runs again after returning from the gallery picker, text editor or filter screen. It resets
     * the toolbar to idle and closes both grids, so no tool stays half-open after another screen
     * was shown.
     */
    @Override
    public void onResume() {
        cardUnselect1.setVisibility(View.VISIBLE);
        cardUnselect2.setVisibility(View.VISIBLE);
        cardUnselect3.setVisibility(View.VISIBLE);
        cardUnselect4.setVisibility(View.VISIBLE);
        cardSelect1.setVisibility(View.GONE);
        cardSelect2.setVisibility(View.GONE);
        cardSelect3.setVisibility(View.GONE);
        cardSelect4.setVisibility(View.GONE);


        ArrayListForCheckBItems.clear();
        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckOItems.clear();
        ArrayListForCheckOCatagory.clear();
        ArrayListForCheckSItems.clear();
        ArrayListForCheckSCatagory.clear();

        gridviewForBOSTItem.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        gridviewForBOSTCatagory.setVisibility(View.GONE);
        super.onResume();

    }

    /**
     * Applies the same idle reset when the activity leaves the foreground, for example when a
     * picker or editor opens.
     */
    @Override
    public void onPause() {
        cardUnselect1.setVisibility(View.VISIBLE);
        cardUnselect2.setVisibility(View.VISIBLE);
        cardUnselect3.setVisibility(View.VISIBLE);
        cardUnselect4.setVisibility(View.VISIBLE);
        cardSelect1.setVisibility(View.GONE);
        cardSelect2.setVisibility(View.GONE);
        cardSelect3.setVisibility(View.GONE);
        cardSelect4.setVisibility(View.GONE);


        ArrayListForCheckBItems.clear();
        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckOItems.clear();
        ArrayListForCheckOCatagory.clear();
        ArrayListForCheckSItems.clear();
        ArrayListForCheckSCatagory.clear();

        gridviewForBOSTItem.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        gridviewForBOSTCatagory.setVisibility(View.GONE);
        super.onPause();

    }

    /**
     * Clears the backdrop's image so its background color shows, then records the color and marks
     * colorSet.
     */
    @Override
    public void onColorSelected(int dialogId, int color) {
        img_blur.setImageDrawable(null);
        img_blur.setBackgroundColor(color);
        selectedColor = color;
        colorSet = true;
    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }

    /**
     * Returns the bitmap turned upright. Content URIs read MediaStore's orientation column, which
     * holds degrees; other URIs, such as the file URI used at startup, read the EXIF orientation
     * tag.
     */
    public Bitmap rotateImageIfRequired(Bitmap img, Uri selectedImage) throws IOException {


        if (selectedImage.getScheme().equals("content")) {
            String[] projection = {MediaStore.Images.ImageColumns.ORIENTATION};
            Cursor c = getContentResolver().query(selectedImage, projection, null, null, null);
            if (c.moveToFirst()) {
                // The MediaStore column already holds degrees, such as 90, so it is passed
                // straight to rotateImage.
                int orientation = c.getInt(0);
                c.close();
                return rotateImage(img, orientation);
            }
            // With no matching row, the bitmap is returned unrotated.
            return img;
        } else {
            ExifInterface ei = new ExifInterface(selectedImage.getPath());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // EXIF value 6 maps to 90 degrees, 8 to 270 and 3 to 180. Undefined (0), a missing tag
            // and any other value leave the image as is.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                img = rotateImage(img, 90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                img = rotateImage(img, 270);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                img = rotateImage(img, 180);
            }

            return img;
        }
    }

    /**
     * Builds a rotated copy using a Matrix, with filtering on. For a quarter turn, width and
     * height swap: 4000×3000 becomes 3000×4000.
     */
    private static Bitmap rotateImage(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Adds a quarter turn to the slot's display orientation, wrapping at 360: 0 → 90 → 180 → 270 →
     * 0. Index must be 0 to 4.
     */
    private void rotatePhoto(int index) {
        SubsamplingScaleImageView[] imageViews = {imageView1, imageView2, imageView3, imageView4, imageView5};
        imageViews[index].setOrientation((imageViews[index].getOrientation() + 90) % 360);
    }

    /**
     * Startup loader. It copies the source photos into the temp files off the main thread, then
     * fills the slots. The loading overlay is hidden once the last filled slot reports that its
     * image has loaded.
     */
    public class setImageOnImageView extends AsyncTask {
        /**
         * These arrays are built when the task is created in onCreate, after initilizeVariables,
         * so they capture the views that were already found.
         */
        SubsamplingScaleImageView[] imageViews = {imageView1, imageView2, imageView3, imageView4, imageView5};
        ImageView[] selectButtons = {img_select1, img_select2, img_select3, img_select4, img_select5};

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the overlay and spins the big gear clockwise and the small one anticlockwise
            // until the load finishes.
            processLayout.setVisibility(View.VISIBLE);
            Animation bigGearAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation smallGearAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
            bigGear.startAnimation(bigGearAnim);
            smallGear.startAnimation(smallGearAnim);
        }

        @Override
        protected Void doInBackground(Object[] objects) {
            // Runs on a worker thread, so the file copying does not block the UI.
            return copyImagesToTemp((Void[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            // Runs on the main thread, so views can be changed safely here.
            applyImagesToViews((Void) o);
        }

        protected Void copyImagesToTemp(Void... param) {
            // Copies source i to temp file i. A failed copy is only logged, and that slot then
            // shows whatever the temp file already held.
            for (int i = 0; i < imagePaths.length; i++) {
                String imagePath = imagePaths[i];
                File from = new File(imagePath);
                String tempImagePath = tempImagePaths[i];
                File to = new File(tempImagePath);
                try {
                    FileUtils.copyFile(from, to);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Fills slots 0 to imagePaths.length − 1 and hides their placeholders. Slots beyond that
         * keep the layout's defaults. The load listener goes on the last filled slot: with 3
         * paths, that is imageViews[2].
         */
        protected void applyImagesToViews(Void aVoid) {
            super.onPostExecute(aVoid);
            for (int i = 0; i < selectButtons.length; i++) {
                if (i < imagePaths.length) {
                    imageViews[i].setImage(ImageSource.uri(tempImagePaths[i]));
                    imageViews[i].setVisibility(View.VISIBLE);
                    selectButtons[i].setVisibility(View.GONE);
                    if (i == imagePaths.length - 1) {
                        imageViews[i].setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                            @Override
                            public void onReady() {

                            }

                            @Override
                            public void onImageLoaded() {
                                // Only the first load sets up the screen; a later photo in this slot
                                // must not replace the chosen background.
                                imageViews[imagePaths.length - 1].setOnImageEventListener(null);

                                // If the interstitial is loaded, only the ad is shown, and the
                                // backdrop and overlay steps below are skipped. Closing that ad
                                // runs nextActivity through the listener set in
                                // load_admob_full_ad.
                                if (mediation.equals("0")) {
                                    if (full_ad instanceof Custom_Admob_Full_Ad) {
                                        Custom_Admob_Full_Ad custom_admob_full_ad = (Custom_Admob_Full_Ad) full_ad;
                                        if (custom_admob_full_ad.isLoaded()) {
                                            custom_admob_full_ad.show_admob_full_Ad(getApplicationContext());
                                        } else {

                                            // Decodes the first slot's file, turns it upright by
                                            // EXIF and shows it sharp. The Picasso blur loads
                                            // below then replace it when they complete.
                                            Bitmap bitmap = null;
                                            try {
                                                Uri uri = Uri.fromFile(new File(tempImagePaths[0]));
                                                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                                                bitmap = rotateImageIfRequired(bitmap, uri);
                                                img_blur.setImageBitmap(bitmap);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            if (bitmap == null) {
                                                Picasso.with(getApplicationContext()).load(new File(tempImagePaths[0])).transform(new BlurTransformation(getApplicationContext(), 5, 5)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                                            }

                                            Picasso.with(getApplicationContext()).load(new File(tempImagePaths[0])).transform(new BlurTransformation(getApplicationContext(), 5, 5)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                                            // Stops the gears and hides the loading overlay,
                                            // revealing the filled collage.
                                            bigGear.clearAnimation();
                                            smallGear.clearAnimation();
                                            processLayout.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    // Facebook variant of the same step: either show the loaded
                                    // ad, or set the blurred backdrop from slot 1 and hide the
                                    // overlay.
                                    if (full_ad instanceof Custom_Fb_Full_Ad) {
                                        Custom_Fb_Full_Ad com_fb_full_ad = (Custom_Fb_Full_Ad) full_ad;
                                        if (com_fb_full_ad.isLoaded()) {
                                            com_fb_full_ad.show_fb_full_Ad(getApplicationContext());
                                        } else {

                                            Bitmap bitmap = null;
                                            try {
                                                Uri uri = Uri.fromFile(new File(tempImagePaths[0]));
                                                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                                                bitmap = rotateImageIfRequired(bitmap, uri);
                                                img_blur.setImageBitmap(bitmap);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            if (bitmap == null) {
                                                Picasso.with(getApplicationContext()).load(new File(tempImagePaths[0])).transform(new BlurTransformation(getApplicationContext(), 5, 5)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                                            }

                                            Picasso.with(getApplicationContext()).load(new File(tempImagePaths[0])).transform(new BlurTransformation(getApplicationContext(), 5, 5)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                                            bigGear.clearAnimation();
                                            smallGear.clearAnimation();
                                            processLayout.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onPreviewLoadError(Exception e) {

                            }

                            @Override
                            public void onImageLoadError(Exception e) {

                            }

                            @Override
                            public void onTileLoadError(Exception e) {

                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Sets every registered sticker as not focusable. This runs before rendering and on tool
     * changes, so none is left in its focused state.
     */
    private void resetStickersFocus() {
        for (StickerView stickerView : stickerViews) {
            stickerView.setFocusable(false);
        }
    }

    /**
     * On each finger-down, hit-tests every sticker before normal dispatch. A hit clears focus on
     * all stickers, then focuses and raises the hit one, so among overlapping stickers the last
     * one in the list wins. The event always continues to super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int[] origin = new int[2];
            stickerLayout.getLocationInWindow(origin);
            // For example, a touch at window x = 500 over a sticker layer starting at x = 0 gives
            // a layer-relative x of 500.
            int x = (int) ev.getX() - origin[0];

            int y = (int) ev.getY();
            // Touch coordinates are window-relative, while sticker rectangles are relative to
            // stickerLayout, whose place in the window gives the shift.
            int marginTop = origin[1];
            y = y - marginTop;
            for (StickerView stickerView : stickerViews) {

                if (stickerView.getContentRect().contains(x, y)) {

                    resetStickersFocus();

                    stickerView.setFocusable(true);
                    stickerView.bringToFront();

                }
            }
        }


        return super.dispatchTouchEvent(ev);
    }

    /**
     * Creates a fresh AdMob interstitial wrapper, attaches its listener and starts loading it.
     * full_ad points to the new wrapper straight away, before it has loaded.
     */
    public void load_admob_full_ad() {
        full_ad = new Custom_Admob_Full_Ad();
        ((Custom_Admob_Full_Ad) full_ad).setMyNativeAdListener(new Custom_Admob_Full_Ad.MyAdViewAdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("TAG", "Interstitial ad Loaded.");
            }

            @Override
            public void onAdFailedToLoad() {
                Log.e("TAG", "Interstitial ad Failed.");
            }

            @Override
            public void onAdOpened() {
                Log.e("TAG", "Interstitial ad Open.");
            }

            @Override
            public void onAdClosed() {
                Log.e("TAG", "Interstitial ad Close.");
                // Loading the next ad first means full_ad holds a fresh wrapper before
                // nextActivity saves the collage and leaves for the share screen.
                load_admob_full_ad();
                nextActivity();
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("TAG", "Interstitial ad Left.");
            }
        });
        ((Custom_Admob_Full_Ad) full_ad).reload_admob_full_Ad(FiveCollageFrame.this);
    }

    /**
     * Facebook counterpart of load_admob_full_ad. Closing its ad also loads a new one and then
     * runs nextActivity.
     */
    public void load_fb_full_ad() {
        full_ad = new Custom_Fb_Full_Ad();
        ((Custom_Fb_Full_Ad) full_ad).setMyNativeAdListener(new Custom_Fb_Full_Ad.MyAdViewAdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("TAG", "Interstitial ad Loaded.");
            }

            @Override
            public void onAdFailedToLoad() {
                Log.e("TAG", "Interstitial ad Failed.");
            }

            @Override
            public void onAdOpened() {
                Log.e("TAG", "Interstitial ad Open.");
            }

            @Override
            public void onAdClosed() {
                Log.e("TAG", "Interstitial ad Close.");
                load_fb_full_ad();
                nextActivity();
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("TAG", "Interstitial ad Left.");
            }
        });
        ((Custom_Fb_Full_Ad) full_ad).reload_fb_full_Ad(FiveCollageFrame.this);
    }

    /**
     * Result handler for a gallery photo chosen as the backdrop. It loads the picked file
     * unblurred into img_blur and clears colorSet.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackForBG = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            String photoPath = mPhotoList.get(0).getPhotoPath();
            if (requestCode == REQUESTCODEFORBACKGROUND) {
                if (resultList != null) {
                    // NO_CACHE skips Picasso's memory cache, so the file is decoded again from
                    // disk on each pick.
                    Picasso.with(getApplicationContext()).load(new File(photoPath)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                    colorSet = false;
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
}
