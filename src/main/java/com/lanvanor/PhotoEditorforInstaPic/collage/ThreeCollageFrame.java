/*
 * Runs the three-photo collage editor screen. onCreate inflates one of the mLayoutFrame layouts,
 * chosen by the "Position" extra, and starts setImageOnImageView. That task copies the incoming
 * photos into the three tempImagePaths files and shows them in the zoomable slots. After that,
 * every edit, replacement, blur source and rotation works from those same temp files and views.
 * The bottom tabs switch between background, overlay, sticker and text panels, and they all share
 * the two TwoWayGridViews and one back button. Results come back in onActivityResult or the
 * GalleryFinal callbacks. Saving draws fullImageLayout into a JPEG, often after an interstitial
 * ad, whose close handler goes on to nextActivity.
 */
package com.lanvanor.PhotoEditorforInstaPic.collage;

import afzkl.development.colorpickerview.dialog.ColorPickerDialogFragment;

import android.app.Activity;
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
import android.support.annotation.ColorInt;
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
import com.lanvanor.PhotoEditorforInstaPic.R;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.Constant_ad;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.Custom_Admob_Full_Ad;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.Custom_Banner_Ad;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.Custom_Fb_Full_Ad;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.SharePrefUtils;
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
 * Serves as the color-picker listener as well. The dialog is opened from the background panel, and
 * onColorSelected paints the chosen color behind blurImage.
 */
public class ThreeCollageFrame extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener {

    /**
     * Request code for picking a background photo from the gallery. Only
     * mOnHanlderResultCallbackForBG compares against it, and it differs from the slot codes 1000,
     * 2000 and 3000, so the two callbacks cannot mistake each other's results.
     */
    private static int REQUESTCODEFORBACKGROUND = 150;
    /**
     * Tab for adding text. A click on it launches TextFormatActivity. There is no selected-state
     * panel behind it, so the code only animates it and resets the other tabs.
     */
    LinearLayout cardViewUnselect4;
    /**
     * Each selectImage view is the empty-slot tap target for the mainImage at the same index. The
     * code keeps exactly one of each pair visible: loading a photo hides the selector, and Delete
     * shows it again.
     */
    private ImageView backButton, selectImage1, selectImage2, selectImage3, overlayImage, blurImage;

    /**
     * Gallery request codes for slots 0, 1 and 2, assigned as 1000, 2000 and 3000 in onCreate.
     * mOnHanlderResultCallback compares the returned code against them to decide which slot and
     * temp file receive the pick.
     */
    Integer requestCodeImage1, requestCodeImage2, requestCodeImage3;
    /**
     * Source photo paths from the "Path" extra. doInBackground copies element i to
     * tempImagePaths[i], so the array can hold at most three paths. Its length also decides how
     * many slots start filled.
     */
    String[] inputPaths;
    /**
     * Rebuilt before every gallery opening and passed to GalleryFinal.init, so the library always
     * holds a configuration made from the current imageLoader and themeConfig.
     */
    CoreConfig coreConfig;
    ImageLoader imageLoader;
    GlidePauseOnScrollListener pauseOnScrollListener;
    ThemeConfig themeConfig;
    FunctionConfig functionConfig;

    RelativeLayout backgroundLayout;
    FrameLayout stickerLayout, textLayout;

    /**
     * Each With/Without pair is the highlighted and plain icon of one tab. The click handlers
     * animate whichever icon belongs to the state being entered or left.
     */
    ImageView imageWithoutTextSticker, imageWithTextSticker;
    ImageView imageWithoutTextOverlay, imageWithTextOverlay;
    ImageView imageWithoutTextBackground, imageWithTextBackground;

    /**
     * All four are loaded from the same anim_jump resource but are separate instances. That lets
     * several tab icons animate at once without sharing one running animation's state.
     */
    Animation animSticker, animOverlay, animBackground, animUnselect;

    /**
     * The three zoomable photo slots, indexed 0 to 2 in the same order as tempImagePaths and
     * selectImage1–3. Long-press on each opens the options dialog for its index.
     */
    SubsamplingScaleImageView mainImage1, mainImage2, mainImage3;

    /**
     * Holds the banner container found in whichever save dialog was shown last. It is reassigned
     * on every dialog.
     */
    private RelativeLayout adContainer;
    private Custom_Banner_Ad customBannerAd;
    /**
     * Either a Custom_Admob_Full_Ad or a Custom_Fb_Full_Ad, depending on mediation. Every user of
     * this field checks the concrete type with instanceof before casting. After an ad closes, the
     * load method replaces it with a fresh instance.
     */
    private Object full_ad;
    /**
     * The string "0" selects the AdMob banner and interstitial. Any other value selects the
     * Facebook ones. It is read once in onCreate with "0" as the default.
     */
    private String mediation;
    RelativeLayout fullImageLayout;
    /**
     * Scratch holders reused by the Load methods' loops. Each iteration makes a new object and
     * stores it in the matching list, so these fields keep only the last one built.
     */
    ArrayListForCheckBOSTCatagory backgroundCategory, overlayCategory, stickerCategory;
    /**
     * The category grid and the item grid are shared by the background, overlay and sticker
     * panels. Each Load method rebinds their adapters and click listeners, so the item grid always
     * acts for whichever panel loaded it last.
     */
    private TwoWayGridView gridviewForBOSTCatagory, gridviewForBOSTItem;
    ArrayListForCheckBOSTItem backgroundItem, overlayItem, stickerItem;
    TextView categoryIdText;
    private LinearLayout mAdView;
    private InterstitialAd mInterstitial;
    /**
     * processLayout holds the spinning gear overlay. It is shown while the first photos are copied
     * and loaded, and hidden once the last slot reports its image loaded.
     */
    RelativeLayout filterLayout, processLayout;
    ImageView bigGearView, smallGearView;
    /**
     * Select and Unselect views come in pairs, one per tab. Showing the Select view of a pair
     * marks that tab open. The handlers in ClickBost show one and hide the other.
     */
    LinearLayout cardViewSelect1, cardViewSelect2, cardViewSelect3, cardViewSelect4;
    LinearLayout cardViewUnselect1, cardViewUnselect2, cardViewUnselect3;
    /**
     * Indexed by the "Position" extra, so valid positions run from 0 to 49, one for each of the 50
     * entries. Position 0 picks three_collage_frame51, and onCreate also treats 0 as the layout
     * without a background panel.
     */
    public Integer[] mLayoutFrame = {
            R.layout.three_collage_frame51,
            R.layout.three_collage_frame52,
            R.layout.three_collage_frame53,
            R.layout.three_collage_frame54,
            R.layout.three_collage_frame55,
            R.layout.three_collage_frame56,
            R.layout.three_collage_frame57,
            R.layout.three_collage_frame58,
            R.layout.three_collage_frame59,
            R.layout.three_collage_frame60,
            R.layout.three_collage_frame61,
            R.layout.three_collage_frame62,
            R.layout.three_collage_frame63,
            R.layout.three_collage_frame64,
            R.layout.three_collage_frame65,
            R.layout.three_collage_frame66,
            R.layout.three_collage_frame67,
            R.layout.three_collage_frame68,
            R.layout.three_collage_frame69,
            R.layout.three_collage_frame70,
            R.layout.three_collage_frame71,
            R.layout.three_collage_frame72,
            R.layout.three_collage_frame73,
            R.layout.three_collage_frame74,
            R.layout.three_collage_frame75,
            R.layout.three_collage_frame76,
            R.layout.three_collage_frame77,
            R.layout.three_collage_frame78,
            R.layout.three_collage_frame79,
            R.layout.three_collage_frame80,
            R.layout.three_collage_frame81,
            R.layout.three_collage_frame82,
            R.layout.three_collage_frame83,
            R.layout.three_collage_frame84,
            R.layout.three_collage_frame85,
            R.layout.three_collage_frame86,
            R.layout.three_collage_frame5,
            R.layout.three_collage_frame6,
            R.layout.three_collage_frame3,
            R.layout.three_collage_frame4,
            R.layout.three_collage_frame1,
            R.layout.three_collage_frame2,
            R.layout.three_collage_frame7,
            R.layout.three_collage_frame8,
            R.layout.three_collage_frame9,
            R.layout.three_collage_frame10,
            R.layout.three_collage_frame11,
            R.layout.three_collage_frame12,
            R.layout.three_collage_frame17,
            R.layout.three_collage_frame23

    };
    /**
     * Passed to ColorPickerDialogFragment.newInstance. onColorSelected and onDialogDismissed
     * receive it back but do not read it.
     */
    private static final int DIALOG_ID = 0;
    /**
     * Records the last picked color. backgroundChanged is set true by a color pick and false by a
     * gallery background pick, so it tells which of the two filled blurImage last.
     */
    int selectedColor = 0;
    Boolean backgroundChanged = false, saved = false;
    Toolbar toolBar;
    /**
     * Chooses between the two long-press menus. Only the menu with a background offers "Set as
     * blur background", and the positions of the later entries shift by one.
     */
    Boolean hasBackground;
    /**
     * Category and item lists filled by LoadCatagoryAndItemBackground. The O pair below is filled
     * by the overlay loader and the S pair by the sticker loader. The item grid's click handler
     * reads an item by its grid position from the matching list, so the list must stay the
     * adapter's backing data while that grid is shown.
     */
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckBCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckBItems = new ArrayList<ArrayListForCheckBOSTItem>();
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckOCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckOItems = new ArrayList<ArrayListForCheckBOSTItem>();
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<ArrayListForCheckBOSTItem>();
    /**
     * Fixed working copies for slots 0 to 2. Every load, edit, replacement and blur reads or
     * writes these exact paths, so a new pick for a slot overwrites the previous file in place.
     */
    String[] tempImagePaths = new String[]{
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG1.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG2.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG3.jpeg",
    };

    /**
     * Holds only the most recent gallery result. Both callbacks clear it, refill it, and read
     * element 0.
     */
    private List<PhotoInfo> mPhotoList;

    /**
     * A full-screen layer under the collage. A tap on it takes focus away from every sticker.
     */
    ImageView backgroundBlurLayer;

    /**
     * Every sticker currently added to stickerLayout. Each one is removed here by its delete
     * listener. resetStickersFocus and dispatchTouchEvent walk this list for focus and
     * hit-testing.
     */
    List<StickerView> stickerViews = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set. That is why the title
        // removal and fullscreen flag come ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // The same "Position" extra is read again below to decide hasBackground. Both reads fall
        // back to 0, the first layout.
        setContentView(mLayoutFrame[getIntent().getIntExtra("Position", 0)]);

        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        toolBar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle("Photo Collage");
        // Every view field is null until initilizeVariables runs. It must come before ClickBost
        // and before any listener or visibility call below.
        initilizeVariables();

        ClickBost();

        // The mediation value chooses both the banner and the interstitial network together.
        // saveimage and the share button later branch on the same value to decide which full_ad
        // type to expect.
        mediation = SharePrefUtils.getString(Constant_ad.MEDIATION, "0");
        mAdView = (LinearLayout) findViewById(R.id.ad_linear1);
        customBannerAd = new Custom_Banner_Ad();
        if (mediation.equals("0")) {
            customBannerAd.reload_admob_banner_Ad(this, mAdView);
            load_admob_full_ad();
        } else {
            customBannerAd.reload_fb_banner_Ad(this, mAdView);
            load_fb_full_ad();
        }

        // Has to be set before the task starts at the execute call below, because doInBackground
        // and onPostExecute both read inputPaths.
        inputPaths = getIntent().getStringArrayExtra("Path");

        backgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        backgroundBlurLayer.setImageResource(com.lanvanor.PhotoEditorforInstaPic.bost.AllStaticData.BackgroundImage);


        // Tapping the empty background takes focus off all stickers, the same way
        // dispatchTouchEvent does when a touch misses every sticker's rect.
        backgroundBlurLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetStickersFocus();
            }
        });

        // Layout 0 has no background panel, so its background tab is hidden and hasBackground
        // below is false for that position only.
        if (getIntent().getIntExtra("Position", 0) == 0) {
            backgroundLayout.setVisibility(View.GONE);
        }

        if (getIntent().getIntExtra("Position", 0) == 0) {
            hasBackground = false;
        } else {
            hasBackground = true;
        }

        // onPreExecute runs at once on this thread and shows the gears. The file copies run in the
        // background, and onPostExecute assigns the slots afterwards.
        new setImageOnImageView().execute();


        // Set after the task starts. They can only be read once a gallery opening has been tapped,
        // which cannot happen before onCreate returns.
        requestCodeImage1 = 1000;
        requestCodeImage2 = 2000;
        requestCodeImage3 = 3000;
        mPhotoList = new ArrayList<>();
        mPhotoList.clear();

        // Every tab starts closed. onResume repeats this reset, so the state also holds after
        // returning from any other screen.
        cardViewSelect1.setVisibility(View.GONE);
        cardViewSelect2.setVisibility(View.GONE);
        cardViewSelect3.setVisibility(View.GONE);
        cardViewSelect4.setVisibility(View.GONE);


        // Built once and reused by every CoreConfig below, so the gallery screens share the same
        // background texture, transparent controls and black check mark.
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


        // The same loader instance is passed to each CoreConfig. The pause listener built here is
        // created but not passed; each CoreConfig gets a new GlidePauseOnScrollListener with the
        // same arguments.
        imageLoader = new GlideImageLoader();
        pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);

        // The gallery opens for single picks with camera off and editing, cropping, rotating and
        // preview on. Crop and rotate results go to new files rather than replacing the source,
        // and cropping is optional.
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

        animSticker = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.anim_jump);
        animUnselect = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.anim_jump);
        animBackground = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.anim_jump);
        animOverlay = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.anim_jump);


        // Each placeholder re-initializes GalleryFinal before opening it. The selection returns to
        // mOnHanlderResultCallback with this slot's request code, 1000 here.
        selectImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);

                GalleryFinal.openGallerySingle(requestCodeImage1, functionConfig, mOnHanlderResultCallback);

            }
        });
        selectImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(requestCodeImage2, functionConfig, mOnHanlderResultCallback);
            }
        });
        selectImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(requestCodeImage3, functionConfig, mOnHanlderResultCallback);

            }
        });

        // One detector per slot, each fixed to its index 0, 1 or 2. A long press opens the options
        // menu variant that matches hasBackground.
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (hasBackground) {
                    ShowAlertDialogWithListviewWithBackground(0);
                } else {
                    ShowAlertDialogWithListviewWithoutBackground(0);
                }
            }

        });
        final GestureDetector gestureDetector1 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {

                if (hasBackground) {
                    ShowAlertDialogWithListviewWithBackground(1);
                } else {
                    ShowAlertDialogWithListviewWithoutBackground(1);
                }
            }
        });
        final GestureDetector gestureDetector2 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {

                if (hasBackground) {
                    ShowAlertDialogWithListviewWithBackground(2);
                } else {
                    ShowAlertDialogWithListviewWithoutBackground(2);
                }

            }
        });

        // Returns the detector's result, which is false for a plain down. The image view's own
        // touch handling then still runs, so pan and zoom keep working while long presses are
        // detected.
        mainImage1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
        mainImage2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector1.onTouchEvent(motionEvent);
            }
        });
        mainImage3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector2.onTouchEvent(motionEvent);
            }
        });

        // Replaces the back listener ClickBost installed, since a view holds one click listener.
        // Both route the same way: whichever tab is open gets its category grid rebuilt and shown,
        // and the item grid is hidden.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (cardViewSelect1.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemBackground();
                } else if (cardViewSelect2.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemOverlay();
                } else if (cardViewSelect3.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemSticker();
                }

            }
        });


    }

    /**
     * Runs the first load. The gear overlay starts in onPreExecute, the files are copied off the
     * main thread, and onPostExecute points the slots at the copies. The last filled slot's
     * onImageLoaded then either shows an interstitial or sets the blur background and stops the
     * gears.
     */
    public class setImageOnImageView extends AsyncTask<Void, Void, Void> {

        /**
         * These arrays are built when the task object is constructed in onCreate, which is after
         * initilizeVariables. They therefore hold the found views rather than nulls.
         */
        SubsamplingScaleImageView imageViews[] = new SubsamplingScaleImageView[]{mainImage1, mainImage2, mainImage3};
        ImageView selectImageViews[] = new ImageView[]{selectImage1, selectImage2, selectImage3};

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            processLayout.setVisibility(View.VISIBLE);

            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation anti = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
            bigGearView.startAnimation(anim);
            smallGearView.startAnimation(anti);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A failed copy is logged and the loop goes on, so later slots still copy. The failed
            // slot then loads whatever file already sits at its temp path.
            for (int i = 0; i < inputPaths.length; i++) {
                String i_path = inputPaths[i];
                File i_f = new File(i_path);
                String o_path = tempImagePaths[i];
                File o_f = new File(o_path);
                try {
                    FileUtils.copyFile(i_f, o_f);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Walks all three slots but only fills those with a matching input path. Example: with
            // two paths, slots 0 and 1 get images and hide their selectors, slot 2 keeps its
            // placeholder, and the load listener is attached to slot 1.
            for (int i = 0; i < selectImageViews.length; i++) {
                if (i < inputPaths.length) {
                    imageViews[i].setImage(ImageSource.uri(tempImagePaths[i]));
                    imageViews[i].setVisibility(View.VISIBLE);
                    selectImageViews[i].setVisibility(View.GONE);
                    // Only the last filled slot gets the listener. The remaining setup is done
                    // once, after that slot reports its image loaded.
                    if (i == inputPaths.length - 1) {
                        imageViews[i].setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                            @Override
                            public void onReady() {

                            }

                            @Override
                            public void onImageLoaded() {
                                // Only the first load sets up the screen; a later photo in this slot
                                // must not replace the chosen background.
                                imageViews[inputPaths.length - 1].setOnImageEventListener(null);

                                // If the interstitial is already loaded it is shown instead of the
                                // setup below. That path leaves the gears running and blurImage
                                // unset, and closing the ad runs the close handler from
                                // load_admob_full_ad.
                                if (mediation.equals("0")) {
                                    if (full_ad instanceof Custom_Admob_Full_Ad) {
                                        Custom_Admob_Full_Ad fullAd = (Custom_Admob_Full_Ad) full_ad;
                                        if (fullAd.isLoaded()) {
                                            fullAd.show_admob_full_Ad(getApplicationContext());
                                        } else {
                                            // Shows slot 0's photo at once, unblurred and turned
                                            // upright by its EXIF tag. The file URI sends
                                            // rotateImageIfRequired down its ExifInterface branch.
                                            // Any decode or rotation error is logged and leaves
                                            // bitmap null.
                                            Bitmap bitmap = null;
                                            try {
                                                Uri imageUri = Uri.fromFile(new File(tempImagePaths[0]));

                                                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                                                bitmap = rotateImageIfRequired(bitmap, imageUri);

                                                blurImage.setImageBitmap(bitmap);


                                            } catch (Exception e) {

                                                e.printStackTrace();
                                            }
                                            if (bitmap == null) {
                                                Picasso.with(getApplicationContext())
                                                        .load(new File(tempImagePaths[0]))
                                                        .transform(new BlurTransformation(getApplicationContext(), 5, 5))
                                                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                                                        .into(blurImage);
                                            }

                                            // Picasso loads asynchronously and later replaces the
                                            // immediate bitmap with a blurred copy (radius 5,
                                            // sampling 5). NO_CACHE keeps it from serving a stale
                                            // memory copy after the same temp path is overwritten.
                                            Picasso.with(getApplicationContext())
                                                    .load(new File(tempImagePaths[0]))
                                                    .transform(new BlurTransformation(getApplicationContext(), 5, 5))
                                                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                                                    .into(blurImage);

                                            // The gear overlay is cleared only on this no-ad path.
                                            bigGearView.clearAnimation();
                                            smallGearView.clearAnimation();
                                            processLayout.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    // Mirrors the branch above for the Facebook interstitial. The
                                    // same rules hold: a loaded ad is shown instead of the blur
                                    // setup, and the gears keep running on that path.
                                    if (full_ad instanceof Custom_Fb_Full_Ad) {
                                        Custom_Fb_Full_Ad fullAd = (Custom_Fb_Full_Ad) full_ad;
                                        if (fullAd.isLoaded()) {
                                            fullAd.show_fb_full_Ad(getApplicationContext());
                                        } else {
                                            Bitmap bitmap = null;
                                            try {
                                                Uri imageUri = Uri.fromFile(new File(tempImagePaths[0]));

                                                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                                                bitmap = rotateImageIfRequired(bitmap, imageUri);

                                                blurImage.setImageBitmap(bitmap);


                                            } catch (Exception e) {

                                                e.printStackTrace();
                                            }
                                            if (bitmap == null) {
                                                Picasso.with(getApplicationContext())
                                                        .load(new File(tempImagePaths[0]))
                                                        .transform(new BlurTransformation(getApplicationContext(), 5, 5))
                                                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                                                        .into(blurImage);
                                            }

                                            Picasso.with(getApplicationContext())
                                                    .load(new File(tempImagePaths[0]))
                                                    .transform(new BlurTransformation(getApplicationContext(), 5, 5))
                                                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                                                    .into(blurImage);

                                            bigGearView.clearAnimation();
                                            smallGearView.clearAnimation();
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
     * Binds every view field. Each layout in mLayoutFrame must contain all of these ids; a missing
     * one leaves a null field, and the first call on it throws.
     */
    private void initilizeVariables() {
        filterLayout = (RelativeLayout) findViewById(R.id.rlout_filter);
        // The filter panel starts hidden. No shown code makes it visible again.
        filterLayout.setVisibility(View.GONE);
        mainImage1 = (SubsamplingScaleImageView) findViewById(R.id.img_main1);
        mainImage2 = (SubsamplingScaleImageView) findViewById(R.id.img_main2);
        mainImage3 = (SubsamplingScaleImageView) findViewById(R.id.img_main3);
        blurImage = (ImageView) findViewById(R.id.img_blur);
        selectImage1 = (ImageView) findViewById(R.id.img_main_select1);
        selectImage2 = (ImageView) findViewById(R.id.img_main_select2);
        selectImage3 = (ImageView) findViewById(R.id.img_main_select3);
        overlayImage = (ImageView) findViewById(R.id.Overlay);
        gridviewForBOSTCatagory = (TwoWayGridView) findViewById(R.id.gridviewForBOSTCatagory);
        gridviewForBOSTItem = (TwoWayGridView) findViewById(R.id.gridviewForBOSTItem);
        backButton = (ImageView) findViewById(R.id.back);

        fullImageLayout = (RelativeLayout) findViewById(R.id.rlout_full_img);

        cardViewSelect1 = (LinearLayout) findViewById(R.id.card_view_select1);
        cardViewSelect2 = (LinearLayout) findViewById(R.id.card_view_select2);
        cardViewSelect3 = (LinearLayout) findViewById(R.id.card_view_select3);
        cardViewSelect4 = (LinearLayout) findViewById(R.id.card_view_select4);

        cardViewUnselect1 = (LinearLayout) findViewById(R.id.card_view_unselect1);
        cardViewUnselect2 = (LinearLayout) findViewById(R.id.card_view_unselect2);
        cardViewUnselect3 = (LinearLayout) findViewById(R.id.card_view_unselect3);
        cardViewUnselect4 = (LinearLayout) findViewById(R.id.card_view_unselect4);

        backgroundLayout = (RelativeLayout) findViewById(R.id.rlout_background);

        backgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        textLayout = (FrameLayout) findViewById(R.id.TextLayout);
        stickerLayout = (FrameLayout) findViewById(R.id.StickerLayout);
        processLayout = (RelativeLayout) findViewById(R.id.processLout);

        bigGearView = (ImageView) findViewById(R.id.bigGear);
        smallGearView = (ImageView) findViewById(R.id.smallGear);

        imageWithoutTextSticker = (ImageView) findViewById(R.id.ImageWithoutTextSticker);
        imageWithTextSticker = (ImageView) findViewById(R.id.ImageWithTextSticker);

        imageWithoutTextBackground = (ImageView) findViewById(R.id.ImageWithoutTextBackground);
        imageWithTextBackground = (ImageView) findViewById(R.id.ImageWithTextBackground);

        imageWithoutTextOverlay = (ImageView) findViewById(R.id.ImageWithoutTextOverlay);
        imageWithTextOverlay = (ImageView) findViewById(R.id.ImageWithTextOverlay);

    }

    /**
     * Installs the tab state machine. Tapping an open tab closes every panel. Tapping a closed tab
     * opens it, loads its categories and closes the other tabs. The text tab launches
     * TextFormatActivity after its animation.
     */
    private void ClickBost() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (cardViewSelect1.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemBackground();
                } else if (cardViewSelect2.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemOverlay();
                } else if (cardViewSelect3.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemSticker();
                }

            }
        });


        // Closing the background tab also makes the other tabs' closed views visible and hides
        // both grids and the back button. The bottom bar returns to its all-closed state.
        cardViewSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageWithoutTextBackground.startAnimation(animBackground);
                cardViewSelect1.setVisibility(View.GONE);
                cardViewUnselect1.setVisibility(View.VISIBLE);
                cardViewUnselect2.setVisibility(View.VISIBLE);
                cardViewUnselect3.setVisibility(View.VISIBLE);
                cardViewUnselect4.setVisibility(View.VISIBLE);

                gridviewForBOSTItem.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.GONE);
            }
        });
        // Same close path for the overlay tab. The grids, back button and tab views are reset
        // exactly as for the background tab.
        cardViewSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageWithoutTextOverlay.startAnimation(animOverlay);
                cardViewSelect2.setVisibility(View.GONE);
                cardViewUnselect2.setVisibility(View.VISIBLE);
                cardViewUnselect2.setVisibility(View.VISIBLE);
                cardViewUnselect3.setVisibility(View.VISIBLE);
                cardViewUnselect4.setVisibility(View.VISIBLE);

                gridviewForBOSTItem.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.GONE);
            }
        });
        // Same close path for the sticker tab.
        cardViewSelect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageWithoutTextSticker.startAnimation(animSticker);
                cardViewSelect3.setVisibility(View.GONE);
                cardViewUnselect3.setVisibility(View.VISIBLE);
                cardViewUnselect2.setVisibility(View.VISIBLE);
                cardViewUnselect3.setVisibility(View.VISIBLE);
                cardViewUnselect4.setVisibility(View.VISIBLE);

                gridviewForBOSTItem.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.GONE);
            }
        });

        // Checks the overlay and sticker tabs before they are closed below. The icon of any tab
        // that was open can then animate as it closes.
        cardViewUnselect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (cardViewSelect2.getVisibility() == View.VISIBLE) {
                    imageWithoutTextOverlay.startAnimation(animOverlay);
                }
                if (cardViewSelect3.getVisibility() == View.VISIBLE) {
                    imageWithoutTextSticker.startAnimation(animSticker);
                }
                imageWithTextBackground.startAnimation(animBackground);
                cardViewUnselect1.setVisibility(View.GONE);
                cardViewSelect1.setVisibility(View.VISIBLE);

                // Starts at the category level. LoadCatagoryAndItemBackground then rebinds both
                // grids, including the item grid's click listener, to background data.
                gridviewForBOSTItem.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                LoadCatagoryAndItemBackground();

                // Closes the other two content tabs. Only one content tab stays open at a time.
                cardViewUnselect2.setVisibility(View.VISIBLE);
                cardViewUnselect3.setVisibility(View.VISIBLE);
                cardViewUnselect4.setVisibility(View.VISIBLE);
                cardViewSelect2.setVisibility(View.GONE);
                cardViewSelect3.setVisibility(View.GONE);
                cardViewSelect4.setVisibility(View.GONE);

                // Sticker focus is cleared whenever a panel opens, so no sticker stays in its
                // selected state under the panel.
                resetStickersFocus();
            }
        });
        // Opens the overlay tab. It follows the same order as the background tab: animate the tabs
        // that are closing, show categories, load overlay data, then close the rest.
        cardViewUnselect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageWithoutTextOverlay.startAnimation(animOverlay);
                if (cardViewSelect1.getVisibility() == View.VISIBLE) {
                    imageWithoutTextBackground.startAnimation(animBackground);
                }
                if (cardViewSelect3.getVisibility() == View.VISIBLE) {
                    imageWithoutTextSticker.startAnimation(animSticker);
                }
                imageWithTextOverlay.startAnimation(animOverlay);
                cardViewUnselect2.setVisibility(View.GONE);
                cardViewSelect2.setVisibility(View.VISIBLE);

                gridviewForBOSTItem.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                LoadCatagoryAndItemOverlay();

                cardViewUnselect1.setVisibility(View.VISIBLE);
                cardViewUnselect3.setVisibility(View.VISIBLE);
                cardViewUnselect4.setVisibility(View.VISIBLE);
                cardViewSelect1.setVisibility(View.GONE);
                cardViewSelect3.setVisibility(View.GONE);
                cardViewSelect4.setVisibility(View.GONE);

                resetStickersFocus();
            }
        });
        // Opens the sticker tab. After LoadCatagoryAndItemSticker, an item tap in the shared grid
        // adds a sticker rather than changing the background or overlay.
        cardViewUnselect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageWithTextSticker.startAnimation(animSticker);
                if (cardViewSelect1.getVisibility() == View.VISIBLE) {
                    imageWithoutTextBackground.startAnimation(animBackground);
                }
                if (cardViewSelect2.getVisibility() == View.VISIBLE) {
                    imageWithoutTextOverlay.startAnimation(animOverlay);
                }
                cardViewUnselect3.setVisibility(View.GONE);
                cardViewSelect3.setVisibility(View.VISIBLE);

                gridviewForBOSTItem.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                LoadCatagoryAndItemSticker();

                cardViewUnselect2.setVisibility(View.VISIBLE);
                cardViewUnselect1.setVisibility(View.VISIBLE);
                cardViewUnselect4.setVisibility(View.VISIBLE);
                cardViewSelect2.setVisibility(View.GONE);
                cardViewSelect1.setVisibility(View.GONE);
                cardViewSelect4.setVisibility(View.GONE);

                resetStickersFocus();
            }
        });

        // The text tab acts when its jump animation ends, not on the tap itself. A new listener is
        // set on each click and replaces the previous one on the shared animUnselect.
        cardViewUnselect4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                cardViewUnselect4.startAnimation(animUnselect);
                animUnselect.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Both grids are visible at once only in an unusual state. The check
                        // collapses that to the category level before the other tabs reset.
                        if (gridviewForBOSTItem.getVisibility() == View.VISIBLE && gridviewForBOSTCatagory.getVisibility() == View.VISIBLE) {

                            gridviewForBOSTItem.setVisibility(View.GONE);
                            backButton.setVisibility(View.GONE);
                            gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                        }

                        cardViewUnselect2.setVisibility(View.VISIBLE);
                        cardViewUnselect3.setVisibility(View.VISIBLE);
                        cardViewUnselect1.setVisibility(View.VISIBLE);
                        cardViewSelect2.setVisibility(View.GONE);
                        cardViewSelect3.setVisibility(View.GONE);
                        cardViewSelect1.setVisibility(View.GONE);
                        // Launches the text screen with request code 1. Its rendered text comes
                        // back to onActivityResult as a sticker bitmap.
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
     * Handles results from activities started here. Code 1 is the text screen, code 10 a
     * background URI, and codes 11–13 FilterActivity edits for slots 0–2. Gallery picks do not
     * arrive here; GalleryFinal delivers them to its callbacks.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every non-OK result stops here, so the resultCode checks inside the branches below
        // always pass.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {

                resetStickersFocus();
                // The text screen sends its rendered text as encoded image bytes under "Bitmap".
                // If they do not decode, no sticker is added, but the panels below are still
                // reset.
                byte[] bytes = data.getByteArrayExtra("Bitmap");
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    // Text stickers use the one-argument setWaterMark. Catalogue stickers pass the
                    // frame height and width as well.
                    StickerView sticker = new StickerView(getApplicationContext());

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(

                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);

                    // The sticker fills stickerLayout. It joins stickerViews right after, so focus
                    // and touch handling see it.
                    stickerLayout.addView(sticker, params);
                    sticker.setWaterMark(bitmap);
                    stickerViews.add(sticker);

                    // Keeps stickerViews in step with deletions, so dispatchTouchEvent never
                    // hit-tests a removed sticker.
                    sticker.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
                        @Override
                        public void onDelete(StickerView sticker) {
                            if (stickerViews.contains(sticker)) {
                                stickerViews.remove(sticker);
                            }
                        }
                    });
                }
                // Closes every tab and empties all six lists after a text sticker is added. The
                // bottom bar ends in the all-closed state.
                cardViewUnselect1.setVisibility(View.VISIBLE);
                cardViewUnselect2.setVisibility(View.VISIBLE);
                cardViewUnselect3.setVisibility(View.VISIBLE);
                cardViewUnselect4.setVisibility(View.VISIBLE);

                ArrayListForCheckBItems.clear();
                ArrayListForCheckBCatagory.clear();
                ArrayListForCheckOItems.clear();
                ArrayListForCheckOCatagory.clear();
                ArrayListForCheckSItems.clear();
                ArrayListForCheckSCatagory.clear();

                gridviewForBOSTItem.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.GONE);
            }
        } else if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                // Clearing the drawable first drops the previous image before the new URI is set
                // on the same view.
                Uri imagePath = Uri.parse(data.getStringExtra("ImageUri"));
                blurImage.setImageDrawable(null);
                blurImage.setImageURI(imagePath);
            }
        } else if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                Uri imagePath = Uri.parse(data.getStringExtra("ImageUri"));
                // FilterActivity returns the edited file as a URI string. Its path is copied over
                // slot 0's temp file, so later edits, blurs and saves use the edited version. If
                // the copy fails, the slot reloads the old temp file.
                File i_f = new File(imagePath.getPath());
                String o_path = tempImagePaths[0];
                File o_f = new File(o_path);
                try {
                    FileUtils.copyFile(i_f, o_f);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reloads slot 0 from the same path, now holding the edited copy.
                mainImage1.setImage(ImageSource.uri(tempImagePaths[0]));


            }
        } else if (requestCode == 12) {
            if (resultCode == Activity.RESULT_OK) {
                Uri imagePath = Uri.parse(data.getStringExtra("ImageUri"));
                // Same as code 11, for slot 1 and tempImagePaths[1].
                File i_f = new File(imagePath.getPath());
                String o_path = tempImagePaths[1];
                File o_f = new File(o_path);
                try {
                    FileUtils.copyFile(i_f, o_f);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mainImage2.setImage(ImageSource.uri(tempImagePaths[1]));
            }
        } else if (requestCode == 13) {
            if (resultCode == Activity.RESULT_OK) {
                Uri imagePath = Uri.parse(data.getStringExtra("ImageUri"));
                // Same as code 11, for slot 2 and tempImagePaths[2].
                File i_f = new File(imagePath.getPath());
                String o_path = tempImagePaths[2];
                File o_f = new File(o_path);
                try {
                    FileUtils.copyFile(i_f, o_f);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mainImage3.setImage(ImageSource.uri(tempImagePaths[2]));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.save, menu);
        // The first item of the inflated save menu is hidden when the menu is built.
        menu.getItem(0).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Saving goes through saveimage, which may show an interstitial before nextActivity runs.
        if (id == R.id.save) {
            saveimage();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }




    /**
     * Captures the collage, writes it as a timestamped JPEG, then opens the share screen and
     * finishes. On an I/O failure it tells the user and stays on this screen.
     */
    private void nextActivity() {

        // Sticker focus is cleared before the capture, because viewToBitmap draws the views in
        // their current state.
        resetStickersFocus();
        FileOutputStream fos = null;
        try {
            // Captures fullImageLayout at its on-screen size. The file's pixel dimensions are
            // those of the view on this device.
            Bitmap bitmap = viewToBitmap(fullImageLayout);
            Date d = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            String datestring = sdf.format(d);
            // Names have a resolution of one second, so two saves within the same second write the
            // same file. The InstaSquare folder is created first if it is missing.
            new File(Environment.getExternalStorageDirectory() + "/InstaSquare/").mkdirs();
            String extstore = Environment.getExternalStorageDirectory() + "/InstaSquare/" + datestring + ".jpeg";
            fos = new FileOutputStream(extstore);
            // Quality 100 is the highest JPEG setting. The stream is closed straight after so the
            // file is complete before the scanner and share screen read it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            File file = new File(extstore);
            // The media scan broadcast makes gallery apps list the new file without waiting for a
            // full rescan.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            intent.setData(contentUri);
            sendBroadcast(intent);
            Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();


            // The share screen gets the absolute path under "ImagePath". This screen then
            // finishes, so back from sharing does not return to the editor.
            Intent i = new Intent(getApplicationContext(), ShareActivitySingle.class);
            i.putExtra("ImagePath", extstore);
            startActivity(i);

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
     * A ready interstitial is shown first, and saving then happens in its close handler. Otherwise
     * the collage is saved at once. If full_ad is not the type the mediation value expects, the
     * tap does nothing.
     */
    private void saveimage() {
        if (mediation.equals("0")) {
            if (full_ad instanceof Custom_Admob_Full_Ad) {
                Custom_Admob_Full_Ad fullAd = (Custom_Admob_Full_Ad) full_ad;
                if (fullAd.isLoaded()) {
                    fullAd.show_admob_full_Ad(this);
                } else {
                    nextActivity();
                }
            }
        } else {
            if (full_ad instanceof Custom_Fb_Full_Ad) {
                Custom_Fb_Full_Ad fullAd = (Custom_Fb_Full_Ad) full_ad;
                if (fullAd.isLoaded()) {
                    fullAd.show_fb_full_Ad(this);
                } else {
                    nextActivity();
                }
            }
        }
    }

    /**
     * Replaces full_ad with a new AdMob interstitial, attaches its listener and starts loading it.
     * onCreate calls this once, and each ad close calls it again.
     */
    public void load_admob_full_ad() {
        full_ad = new Custom_Admob_Full_Ad();
        Custom_Admob_Full_Ad fullAd = (Custom_Admob_Full_Ad) full_ad;
        fullAd.setMyNativeAdListener(new Custom_Admob_Full_Ad.MyAdViewAdListener() {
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
            public void onAdLeftApplication() {
                Log.e("TAG", "Interstitial ad Left.");
            }

            // Loads the next ad before nextActivity runs, so full_ad already refers to the new
            // object when this screen finishes. Every close of this ad leads to a save and the
            // share screen, wherever the ad was shown from.
            @Override
            public void onAdClosed() {
                Log.e("TAG", "Interstitial ad Close.");
                load_admob_full_ad();
                nextActivity();
            }
        });
        fullAd.reload_admob_full_Ad(this);
    }

    /**
     * Facebook counterpart of load_admob_full_ad, with the same order on close: reload first, then
     * nextActivity.
     */
    public void load_fb_full_ad() {
        full_ad = new Custom_Fb_Full_Ad();
        Custom_Fb_Full_Ad fullAd = (Custom_Fb_Full_Ad) full_ad;
        fullAd.setMyNativeAdListener(new Custom_Fb_Full_Ad.MyAdViewAdListener() {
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
            public void onAdLeftApplication() {
                Log.e("TAG", "Interstitial ad Left.");
            }

            @Override
            public void onAdClosed() {
                Log.e("TAG", "Interstitial ad Close.");
                load_fb_full_ad();
                nextActivity();
            }
        });
        fullAd.reload_fb_full_Ad(this);
    }

    /**
     * Back never closes the screen directly. While saved is false it only opens the save dialog,
     * and the dialog's Exit button finishes the screen.
     */
    @Override
    public void onBackPressed() {
        if (!saved) {
            saveDialog();
        }
    }

    /**
     * Offers Cancel, Save and Exit. Save writes the collage the same way nextActivity does but
     * then opens customDialog instead of the share screen. Exit finishes without saving.
     */
    private void saveDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.save_dailog);
        TextView btnCancle = (TextView) dialog.findViewById(R.id.txtcancel);
        TextView btnExit = (TextView) dialog.findViewById(R.id.txtExit);
        TextView btnSave = (TextView) dialog.findViewById(R.id.txtSave);
        btnCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });
        // The dialog is dismissed and sticker focus cleared before viewToBitmap. The capture then
        // shows neither a focused sticker nor a change in dialog state.
        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                resetStickersFocus();
                FileOutputStream fos = null;

                Bitmap bitmap = viewToBitmap(fullImageLayout);
                Date d = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                String datestring = sdf.format(d);
                new File(Environment.getExternalStorageDirectory() + "/InstaSquare/").mkdirs();
                String extstore = Environment.getExternalStorageDirectory() + "/InstaSquare/" + datestring + ".jpeg";
                // If the file cannot be opened, a toast appears and nothing else happens. A
                // failure to close is only logged, and the success path continues.
                try {
                    fos = new FileOutputStream(extstore);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                File file = new File(extstore);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                intent.setData(contentUri);
                sendBroadcast(intent);
                Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                // The saved path is passed on, so the next dialog's Share button can open the
                // share screen with this file.
                customDialog(extstore);
            }
        });
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        AdSettings.addTestDevice("TEST_DEVICE_HASH_PLACEHOLDER");
        // The banner goes into the container inside the dialog's own layout, looked up on the
        // dialog rather than on the activity.
        adContainer = (RelativeLayout) dialog.findViewById(R.id.native_banner_ad_container);
        Custom_Banner_Ad customBannerAd = new Custom_Banner_Ad();
        customBannerAd.reload_AppLovin_banner250_Ad(this, adContainer);
    }

    /**
     * Asks what to do with the file just saved at extstore. Share either shows an interstitial or
     * opens the share screen and finishes. Not now finishes. Cancel only closes the dialog and
     * keeps the editor open.
     */
    private void customDialog(final String extstore) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_save_dailog_2);
        TextView cancleButton = (TextView) dialog.findViewById(R.id.txtcancel);
        TextView btnNotNow = (TextView) dialog.findViewById(R.id.txtNotnow);
        TextView shareBtn = (TextView) dialog.findViewById(R.id.txtShare);

        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a ready ad, only the ad is shown. Its close handler then runs nextActivity,
                // which captures and saves the collage again under a new timestamp before opening
                // the share screen.
                if (mediation.equals("0")) {
                    if (full_ad instanceof Custom_Admob_Full_Ad) {
                        Custom_Admob_Full_Ad fullAd = (Custom_Admob_Full_Ad) full_ad;
                        if (fullAd.isLoaded()) {
                            fullAd.show_admob_full_Ad(getApplicationContext());
                        } else {
                            dialog.dismiss();
                            Intent intent = new Intent(getApplicationContext(), ShareActivitySingle.class);
                            intent.putExtra("ImagePath", extstore);
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    if (full_ad instanceof Custom_Fb_Full_Ad) {
                        Custom_Fb_Full_Ad fullAd = (Custom_Fb_Full_Ad) full_ad;
                        if (fullAd.isLoaded()) {
                            fullAd.show_fb_full_Ad(getApplicationContext());
                        } else {
                            dialog.dismiss();
                            Intent intent = new Intent(getApplicationContext(), ShareActivitySingle.class);
                            intent.putExtra("ImagePath", extstore);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        });
        // Leaves the editor with the file already saved.
        btnNotNow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        AdSettings.addTestDevice("TEST_DEVICE_HASH_PLACEHOLDER");
        adContainer = (RelativeLayout) dialog.findViewById(R.id.native_banner_ad_container);
        Custom_Banner_Ad customBannerAd = new Custom_Banner_Ad();
        customBannerAd.reload_AppLovin_banner250_Ad(this, adContainer);
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap at four bytes per pixel; a 1080 by 1080 view
     * needs 4,665,600 bytes. A view not yet laid out has width or height 0, and createBitmap
     * throws for that.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        view.draw(canvas);
        return screenshot;
    }

    /**
     * The switch cases match the list positions below: 0 Edit, 1 Change, 2 blur, 3 Delete, 4
     * Rotate. Reordering the list means renumbering the cases. index is the slot, 0 to 2.
     */
    public void ShowAlertDialogWithListviewWithBackground(final int index) {

        // Creating new List and adding some string items to it.
        List<String> ListItems = new ArrayList<>();
        ListItems.add("Edit");
        ListItems.add("Change");
        ListItems.add("Set as blur background");
        ListItems.add("Delete");
        ListItems.add("Rotate");

        final CharSequence[] items = ListItems.toArray(new String[ListItems.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Option");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        // Edit sends the slot's temp file to FilterActivity with code 11, 12 or
                        // 13, slot plus eleven. onActivityResult copies the result back over that
                        // same file.
                        if (index == 0) {
                            Intent intent1 = new Intent(getApplicationContext(), FilterActivity.class);
                            intent1.putExtra("image", tempImagePaths[0]);
                            startActivityForResult(intent1, 11);
                        } else if (index == 1) {
                            Intent intent1 = new Intent(getApplicationContext(), FilterActivity.class);
                            intent1.putExtra("image", tempImagePaths[1]);
                            startActivityForResult(intent1, 12);
                        } else if (index == 2) {
                            Intent intent1 = new Intent(getApplicationContext(), FilterActivity.class);
                            intent1.putExtra("image", tempImagePaths[2]);
                            startActivityForResult(intent1, 13);
                        }
                        break;
                    case 1:
                        // Change opens the gallery with the slot's request code.
                        // mOnHanlderResultCallback then rewrites the slot's temp file and reloads
                        // the view.
                        if (index == 0) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(requestCodeImage1, functionConfig, mOnHanlderResultCallback);
                        } else if (index == 1) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(requestCodeImage2, functionConfig, mOnHanlderResultCallback);
                        } else if (index == 2) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(requestCodeImage3, functionConfig, mOnHanlderResultCallback);
                        }
                        break;
                    case 2:
                        // Uses this slot's temp file as the blurred background, replacing any
                        // color or picked image. NO_CACHE makes an overwritten temp file load
                        // fresh.
                        blurImage.setImageDrawable(null);

                        Picasso.with(getApplicationContext())
                                .load(new File(tempImagePaths[index]))
                                .transform(new BlurTransformation(getApplicationContext(), 5, 5))
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .into(blurImage);
                        break;
                    case 3:
                        // Delete only swaps the slot back to its placeholder. The temp file and
                        // the view's loaded image remain until a new pick replaces them.
                        if (index == 0) {
                            mainImage1.setVisibility(View.GONE);
                            selectImage1.setVisibility(View.VISIBLE);
                        } else if (index == 1) {
                            mainImage2.setVisibility(View.GONE);
                            selectImage2.setVisibility(View.VISIBLE);
                        } else if (index == 2) {
                            mainImage3.setVisibility(View.GONE);
                            selectImage3.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 4:
                        // Rotates the view only, by 90 degrees per tap. The temp file is not
                        // changed, so Edit and blur still read the unrotated photo.
                        rotatePhoto(index);
                        break;
                }
            }
        });

        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }

    /**
     * Menu for the layout without a background. Because the blur entry is missing, Delete is case
     * 2 and Rotate is case 3.
     */
    public void ShowAlertDialogWithListviewWithoutBackground(final int index) {


        List<String> ListItems = new ArrayList<>();
        ListItems.add("Edit");
        ListItems.add("Change");
        ListItems.add("Delete");
        ListItems.add("Rotate");

        final CharSequence[] items = ListItems.toArray(new String[ListItems.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Option");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    // Edit and Change work exactly as in the background variant: codes 11–13 go to
                    // FilterActivity, and the slot request codes go to the gallery.
                    case 0:
                        if (index == 0) {
                            Intent intent1 = new Intent(getApplicationContext(), FilterActivity.class);
                            intent1.putExtra("image", tempImagePaths[0]);
                            startActivityForResult(intent1, 11);
                        } else if (index == 1) {
                            Intent intent1 = new Intent(getApplicationContext(), FilterActivity.class);
                            intent1.putExtra("image", tempImagePaths[1]);
                            startActivityForResult(intent1, 12);
                        } else if (index == 2) {
                            Intent intent1 = new Intent(getApplicationContext(), FilterActivity.class);
                            intent1.putExtra("image", tempImagePaths[2]);
                            startActivityForResult(intent1, 13);
                        }
                        break;
                    case 1:
                        if (index == 0) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(requestCodeImage1, functionConfig, mOnHanlderResultCallback);
                        } else if (index == 1) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(requestCodeImage2, functionConfig, mOnHanlderResultCallback);
                        } else if (index == 2) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(requestCodeImage3, functionConfig, mOnHanlderResultCallback);
                        }
                        break;
                    // Delete hides the slot and shows its placeholder, leaving the temp file in
                    // place.
                    case 2:
                        if (index == 0) {
                            mainImage1.setVisibility(View.GONE);
                            selectImage1.setVisibility(View.VISIBLE);
                        } else if (index == 1) {
                            mainImage2.setVisibility(View.GONE);
                            selectImage2.setVisibility(View.VISIBLE);
                        } else if (index == 2) {
                            mainImage3.setVisibility(View.GONE);
                            selectImage3.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 3:
                        rotatePhoto(index);
                        break;
                }
            }
        });

        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }

    /**
     * Opens the text screen with request code 1 and a fade transition. onActivityResult turns its
     * returned bytes into a sticker.
     */
    public void getsText() {

        Intent i = new Intent(getApplicationContext(), com.lanvanor.PhotoEditorforInstaPic.TextFormatActivity.class);
        startActivityForResult(i, 1);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);

    }


    /**
     * Builds one category per entry of RBackgtoundCatagoryThumb, with the index as its ID.
     * Category 0 opens the gallery and category 1 the color picker. Categories 2–6 fill the item
     * grid from matching Thumb and Orignal arrays, so each Orignal array must be at least as long
     * as its Thumb array.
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
                categoryIdText = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckBItems.clear();
                // Category 0 picks a photo into mOnHanlderResultCallbackForBG using
                // REQUESTCODEFORBACKGROUND. The slot callback never sees it.
                if (position == 0) {

                    coreConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                            .setFunctionConfig(functionConfig)
                            .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                            .build();
                    GalleryFinal.init(coreConfig);
                    GalleryFinal.openGallerySingle(REQUESTCODEFORBACKGROUND, functionConfig, mOnHanlderResultCallbackForBG);

                } else if (position == 1) {
                    // Opens the picker with black as the starting color. The result returns
                    // through onColorSelected.
                    ColorPickerDialogFragment frag = ColorPickerDialogFragment.newInstance(DIALOG_ID, null,
                            null, Color.BLACK, true);
                    frag.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog);
                    frag.show(getFragmentManager(), "d");
                    Log.e("1", "1");
                } else if (position == 2) {

                    // setAdapter and the visibility changes run once per added item, so the last
                    // pass leaves the grid bound to the full list. An empty thumb array leaves the
                    // category grid showing and the item grid unchanged.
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
                        backButton.setVisibility(View.VISIBLE);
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
                        backButton.setVisibility(View.VISIBLE);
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
                        backButton.setVisibility(View.VISIBLE);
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
                        backButton.setVisibility(View.VISIBLE);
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
                        backButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Every background item is built with type true, so a tap always applies it. The image
        // drawable is cleared first because an ImageView draws its image over its background
        // resource.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {

                if (ArrayListForCheckBItems.get(position).getType()) {
                    blurImage.setImageDrawable(null);
                    blurImage.setBackgroundResource(ArrayListForCheckBItems.get(position).getDrawableOrignal());
                }

            }
        });

    }

    /**
     * Overlay version of the panel loader. Category 0 clears the overlay with the "none" drawable,
     * and categories 1 and 2 fill the item grid from the ROverlay arrays. An item tap sets
     * overlayImage to the item's full-size drawable.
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
                categoryIdText = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckOItems.clear();
                if (position == 0) {
                    // Picking category 0 changes the overlay at once without opening the item
                    // grid.
                    overlayImage.setImageResource(R.drawable.none);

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
                        backButton.setVisibility(View.VISIBLE);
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
                        backButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // This listener replaces the item-grid listener from any other loader. From here on, taps
        // in the shared item grid set the overlay.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {

                if (ArrayListForCheckOItems.get(position).getType()) {
                    overlayImage.setImageResource(ArrayListForCheckOItems.get(position).getDrawableOrignal());
                }
            }
        });

    }


    /**
     * Sticker version of the panel loader, with ten categories, 0 to 9, each filling the item grid
     * from its Thumb and Original arrays. An item tap creates a new StickerView rather than
     * changing an existing one.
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
                categoryIdText = (TextView) view.findViewById(R.id.IDText);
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
                        backButton.setVisibility(View.VISIBLE);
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
                        backButton.setVisibility(View.VISIBLE);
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
                        backButton.setVisibility(View.VISIBLE);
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
                        backButton.setVisibility(View.VISIBLE);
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
                        backButton.setVisibility(View.VISIBLE);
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
                        backButton.setVisibility(View.VISIBLE);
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
                        backButton.setVisibility(View.VISIBLE);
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
                        backButton.setVisibility(View.VISIBLE);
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
                        backButton.setVisibility(View.VISIBLE);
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
                        backButton.setVisibility(View.VISIBLE);
                        Log.e("2", "2");
                    }
                }
            }
        });

        // Each tap adds another sticker, so tapping the same item twice gives two independent
        // stickers.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {

                // Clears focus from the existing stickers, so only the new one can be the focused
                // sticker.
                resetStickersFocus();
                StickerView sticker = new StickerView(getApplicationContext());

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(

                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                params.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);

                stickerLayout.addView(sticker, params);

                // setWaterMark takes the layout's height, then its width.
                int frameHeight = fullImageLayout.getHeight();
                // Read at tap time, which is after layout, so the size is non-zero while the
                // editor is on screen.
                int frameWidth = fullImageLayout.getWidth();

                // The full-size drawable is decoded at its resource size for each tap. Large
                // catalogue images cost memory per sticker.
                sticker.setWaterMark(BitmapFactory.decodeResource(getResources(), ArrayListForCheckSItems.get(position).getDrawableOrignal()), frameHeight, frameWidth);
                // Registers the new sticker for hit-testing in dispatchTouchEvent and for focus
                // resets. The delete listener below removes it again.
                stickerViews.add(sticker);

                sticker.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
                    @Override
                    public void onDelete(StickerView sticker) {
                        if (stickerViews.contains(sticker)) {
                            stickerViews.remove(sticker);
                        }
                    }
                });
            }

        });
    }

    /**
     * The system calls onActivityResult before onResume. Tabs and lists are therefore reset after
     * every return from the text, filter or gallery screens, whatever state those results left.
     */
    @Override
    public void onResume() {
        cardViewUnselect1.setVisibility(View.VISIBLE);
        cardViewUnselect2.setVisibility(View.VISIBLE);
        cardViewUnselect3.setVisibility(View.VISIBLE);
        cardViewUnselect4.setVisibility(View.VISIBLE);
        cardViewSelect1.setVisibility(View.GONE);
        cardViewSelect2.setVisibility(View.GONE);
        cardViewSelect3.setVisibility(View.GONE);
        cardViewSelect4.setVisibility(View.GONE);
        ArrayListForCheckBItems.clear();
        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckOItems.clear();
        ArrayListForCheckOCatagory.clear();
        ArrayListForCheckSItems.clear();
        ArrayListForCheckSCatagory.clear();
        gridviewForBOSTItem.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        gridviewForBOSTCatagory.setVisibility(View.GONE);
        super.onResume();
    }

    /**
     * Same reset as onResume. The screen comes back with all tabs closed, even when it returns
     * without a result.
     */
    @Override
    public void onPause() {

        Log.i("ON_PAUSE", "CALLED-------------------------");

        cardViewUnselect1.setVisibility(View.VISIBLE);
        cardViewUnselect2.setVisibility(View.VISIBLE);
        cardViewUnselect3.setVisibility(View.VISIBLE);
        cardViewUnselect4.setVisibility(View.VISIBLE);
        cardViewSelect1.setVisibility(View.GONE);
        cardViewSelect2.setVisibility(View.GONE);
        cardViewSelect3.setVisibility(View.GONE);
        cardViewSelect4.setVisibility(View.GONE);
        ArrayListForCheckBItems.clear();
        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckOItems.clear();
        ArrayListForCheckOCatagory.clear();
        ArrayListForCheckSItems.clear();
        ArrayListForCheckSCatagory.clear();
        gridviewForBOSTItem.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        gridviewForBOSTCatagory.setVisibility(View.GONE);
        super.onPause();
    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }

    /**
     * Clearing the image drawable lets the color background show. backgroundChanged true marks the
     * color as the current background, and a gallery background sets it back to false.
     */
    @Override
    public void onColorSelected(int dialogId, @ColorInt int color) {
        blurImage.setImageDrawable(null);
        blurImage.setBackgroundColor(color);
        selectedColor = color;
        backgroundChanged = true;
    }

    /**
     * Content URIs read the orientation column from MediaStore, in degrees. Other URIs read the
     * EXIF tag from the file path. Only 90, 180 and 270 cause a rotation; every other value,
     * including a normal tag or a missing row, returns the bitmap as it is.
     */
    public Bitmap rotateImageIfRequired(Bitmap img, Uri selectedImage) throws IOException {

        if (selectedImage.getScheme().equals("content")) {
            String[] projection = {MediaStore.Images.ImageColumns.ORIENTATION};
            Cursor c = getContentResolver().query(selectedImage, projection, null, null, null);
            if (c.moveToFirst()) {
                final int rotation = c.getInt(0);
                c.close();
                return rotateImage(img, rotation);
            }
            return img;

        } else {
            // Needs a real file path, so this branch suits file URIs such as those built from
            // tempImagePaths.
            ExifInterface ei = new ExifInterface(selectedImage.getPath());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                return rotateImage(img, 90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                return rotateImage(img, 270);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                return rotateImage(img, 180);
            } else {
                return img;
            }
        }

    }

    /**
     * postRotate turns about the origin, and createBitmap fits the result to a new bitmap with
     * filtering on. A 4000 by 3000 source rotated 90 or 270 degrees comes back 3000 by 4000. The
     * source bitmap is left as it was.
     */
    private static Bitmap rotateImage(Bitmap src, int degree) {

        // create a matrix object
        Matrix matrix = new Matrix();
        // set rotation matrix
        matrix.postRotate(degree);
        // create a new bitmap from the original using the matrix to transform the result
        Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

        return bitmap;
    }

    /**
     * index must be 0 to 2, matching the order of the array below.
     */
    private void rotatePhoto(int index) {
        SubsamplingScaleImageView[] mainImages = new SubsamplingScaleImageView[]{mainImage1, mainImage2, mainImage3};

        // Steps through 0, 90, 180 and 270. The modulo wraps 270 + 90 = 360 back to 0.
        mainImages[index].setOrientation((mainImages[index].getOrientation() + 90) % 360);
    }

    /**
     * Handles a gallery pick for a photo slot. The photo is decoded, re-encoded as a quality-100
     * JPEG over that slot's temp file, and the view is reloaded from the temp path. The picked
     * source file is never changed.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {

            mPhotoList.clear();
            mPhotoList.addAll(resultList);

            // Takes the first picked photo; the gallery is opened for single selection.
            String path = mPhotoList.get(0).getPhotoPath();

            if (reqeustCode == requestCodeImage1) {
                if (resultList != null) {
                    // The whole image is decoded into memory before re-encoding. A file that does
                    // not decode gives a toast and leaves the slot unchanged.
                    Bitmap myBitmap = BitmapFactory.decodeFile(path);
                    if (myBitmap == null) {
                        Toast.makeText(getApplicationContext(), "Could not open the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Creates the temp folder when it is missing, so the write below can open its
                    // file.
                    String dir = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File f = new File(dir);
                    if (!f.exists()) {
                        f.mkdir();
                    }
                    File imagePath = new File(dir + File.separator + "IMG1.jpeg");
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(imagePath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not open the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Swaps the placeholder for the image. recycle releases the view's current
                    // image before the new source is set on the same path.
                    selectImage1.setVisibility(View.GONE);
                    mainImage1.setVisibility(View.VISIBLE);
                    mainImage1.recycle();
                    mainImage1.setImage(ImageSource.uri(tempImagePaths[0]));
                }
            } else if (reqeustCode == requestCodeImage2) {
                // Slot 1 counterpart: the pick is re-encoded into IMG2.jpeg and shown in
                // mainImage2.
                if (resultList != null) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(path);
                    if (myBitmap == null) {
                        Toast.makeText(getApplicationContext(), "Could not open the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String dir = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File f = new File(dir);
                    if (!f.exists()) {
                        f.mkdir();
                    }
                    File imagePath = new File(dir + File.separator + "IMG2.jpeg");
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(imagePath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not open the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    selectImage2.setVisibility(View.GONE);
                    mainImage2.setVisibility(View.VISIBLE);
                    mainImage2.recycle();
                    mainImage2.setImage(ImageSource.uri(tempImagePaths[1]));
                }
            } else if (reqeustCode == requestCodeImage3) {
                // Slot 2 counterpart: the pick is re-encoded into IMG3.jpeg and shown in
                // mainImage3.
                if (resultList != null) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(path);
                    if (myBitmap == null) {
                        Toast.makeText(getApplicationContext(), "Could not open the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String dir = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File f = new File(dir);
                    if (!f.exists()) {
                        f.mkdir();
                    }
                    File imagePath = new File(dir + File.separator + "IMG3.jpeg");
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(imagePath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not open the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    selectImage3.setVisibility(View.GONE);
                    mainImage3.setVisibility(View.VISIBLE);
                    mainImage3.recycle();
                    mainImage3.setImage(ImageSource.uri(tempImagePaths[2]));
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // The library's error message is shown as given in a short toast. The slot is left as
            // it was.
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Handles only background picks. The picked file is loaded straight into blurImage without
     * copying or blurring, and NO_CACHE makes Picasso read it fresh.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackForBG = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {

            mPhotoList.clear();
            mPhotoList.addAll(resultList);

            String path = mPhotoList.get(0).getPhotoPath();

            if (reqeustCode == REQUESTCODEFORBACKGROUND) {
                if (resultList != null) {
                    Picasso.with(getApplicationContext()).load(new File(path))
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .into(blurImage);
                    // Marks the current background as a picked image rather than a color.
                    // onColorSelected sets the flag back to true.
                    backgroundChanged = false;
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Unfocuses every sticker in stickerViews. Callers run it before captures, before panels open,
     * and before one sticker is given focus.
     */
    private void resetStickersFocus() {
        for (StickerView stickerView : stickerViews) {
            stickerView.setFocusable(false);
        }
    }

    /**
     * Sees each touch before any child view, so sticker focus is settled on finger down. The event
     * is always passed on to super, and the views below still handle it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Converts the window touch into StickerLayout coordinates, by where the layout
            // stands in the window, in x and y.
            int[] origin = new int[2];
            stickerLayout.getLocationInWindow(origin);
            // Example: stickerLayout at (0, 200) in the window and a touch at (150, 450) gives
            // (150, 250) in layout coordinates.
            int x = (int) ev.getX() - origin[0];
            int y = (int) ev.getY() - origin[1];
            // Every sticker whose content rect holds the point is focused in turn and brought to
            // front. Each hit resets the others first, so with overlapping stickers the last one
            // in the list ends up focused. A touch that hits no sticker leaves focus unchanged.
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
}
