/*
 * Builds a two-photo collage editor: one of many two-slot layouts is inflated, the incoming photos
 * are copied into two fixed working files, and each slot shows its file in a zoomable view. The
 * user can replace, filter, rotate or hide each photo, and can dress the frame with a background
 * (blurred photo, gallery image, colour or bundled drawable), an overlay, drawable stickers and
 * text stickers. Finally the whole frame view is rendered to a JPEG and handed to a share screen.
 * The tempPaths files, the stickerViews list and the ad object chosen in onCreate are shared by
 * nearly every handler, and interstitial close callbacks drive the save step.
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
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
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
 * Implementing ColorPickerDialogFragment.ColorPickerDialogListener lets the colour picker opened
 * from background category 1 report its result straight to onColorSelected and onDialogDismissed
 * on this activity.
 */
public class TwoCollageFrame extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener {

    /**
     * img_blur is the single background layer that every background choice writes into (blurred
     * photo, gallery image, colour or drawable), and Overlay sits above it. img_select1 and
     * img_select2 are the placeholders shown while a slot has no photo. back returns from an item
     * grid to its category grid.
     */
    private static ImageView img_blur, Overlay, back, img_select1, img_select2;

    /**
     * The gallery picker configuration objects. themeConfig, functionConfig and imageLoader are
     * built once in onCreate, while coreConfig is rebuilt from them before every GalleryFinal.init
     * call.
     */
    ImageLoader imageLoader;
    FunctionConfig functionConfig;
    ThemeConfig themeConfig;
    CoreConfig coreConfig;

    /**
     * Slot views, index 0 and 1, always paired with tempPaths[0] and tempPaths[1]; the long-press
     * dialogs, rotatePhoto and the gallery callback all use this index pairing.
     */
    SubsamplingScaleImageView mainImageView1;
    SubsamplingScaleImageView mainImageView2;
    /**
     * Paths from the "Path" extra. copyInputsToTemp copies entry i onto tempPaths[i], so at most
     * two entries are expected, one per slot.
     */
    String[] inputPaths;
    /**
     * Fixed working copies, one per slot, inside the hidden .pipcollagetemp folder. Every edit
     * path writes here and every view reads from here, so the caller's original files are only
     * read. The gallery callback builds IMG1.jpeg and IMG2.jpeg in the same folder, so it writes
     * to these exact paths.
     */
    String[] tempPaths = {Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG1.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG2.jpeg"};
    ImageView stickerIcon, stickerTextIcon, backgroundIcon, backgroundTextIcon, overlayIcon, overlayTextIcon;
    /**
     * Every card icon gets its own Animation instance, so one icon's animation state (and the
     * listener set on textAnim) does not affect another icon.
     */
    Animation stickerAnim, textAnim, backgroundAnim, overlayAnim, spareAnim1, spareAnim2;
    FrameLayout stickerLayout, textLayout;
    /**
     * processLayout is the loading overlay with the two gear images; setImageOnImageView shows it
     * before copying and hides it once the last slot image has loaded.
     */
    RelativeLayout processLayout;
    RelativeLayout backgroundLayout;
    ImageView backgroundBlurLayer;
    ImageView bigGearImage, smallGearImage;
    TextView categoryIdText;
    /**
     * The category grid and the item grid share one strip and take turns: opening a category hides
     * the category grid and shows the item grid together with back, and back reverses it.
     */
    private TwoWayGridView gridviewForBOSTCatagory, gridviewForBOSTItem;
    /**
     * Scratch holders for the entry most recently built by the Load* methods; their values are
     * copied into the lists below and are not read afterwards.
     */
    private ArrayListForCheckBOSTCatagory backgroundCategory, overlayCategory, stickerCategory;
    private ArrayListForCheckBOSTItem backgroundItem, overlayItem, stickerItem;
    private Toolbar toolbar;
    private InterstitialAd mInterstitial;
    private LinearLayout mAdView;
    private List<PhotoInfo> mPhotoList;
    /**
     * Gallery request code for the background picker. It is kept apart from requestCode1 and
     * requestCode2 (1000 and 2000), so each GalleryFinal callback can tell its own picks apart.
     */
    private static int REQUESTCODEFORBACKGROUND = 150;

    /**
     * Backing lists for the background (B), overlay (O) and sticker (S) grids. Each pair is
     * cleared and rebuilt every time its tool opens, and all six are emptied in onPause, onResume
     * and after a text sticker returns.
     */
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckBCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckBItems = new ArrayList<ArrayListForCheckBOSTItem>();
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckOCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckOItems = new ArrayList<ArrayListForCheckBOSTItem>();
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<ArrayListForCheckBOSTItem>();

    private static final int DIALOG_ID = 0;
    RelativeLayout filterLayout, fullImageLayout;
    /**
     * Each tool has two cards: the unselect card is the collapsed button and the select card is
     * the expanded, open state. The handlers in ClickBost keep at most one select card visible.
     * textSelectCard is only ever hidden in this class.
     */
    LinearLayout backgroundSelectCard, overlaySelectCard, stickerSelectCard, textSelectCard, backgroundUnselectCard, overlayUnselectCard, stickerUnselectCard, textUnselectCard;
    /**
     * Set to 1000 and 2000 in onCreate. mOnHanlderResultCallback compares the returned code with
     * these two to decide whether the pick belongs in slot 0 or slot 1.
     */
    Integer requestCode1, requestCode2;

    /**
     * Layout table indexed by the "Position" extra, not by the number in the layout name. For
     * example Position 0 gives two_collage_frame51 and Position 5 gives two_collage_frame62. Every
     * layout listed must define all ids looked up in initilizeVariables.
     */
    public Integer[] mLayoutFrame = {R.layout.two_collage_frame51, R.layout.two_collage_frame52, R.layout.two_collage_frame53, R.layout.two_collage_frame54, R.layout.two_collage_frame55,R.layout.two_collage_frame62,R.layout.two_collage_frame69,R.layout.two_collage_frame76,R.layout.two_collage_frame56,R.layout.two_collage_frame63,R.layout.two_collage_frame70,R.layout.two_collage_frame77,R.layout.two_collage_frame57,R.layout.two_collage_frame64,R.layout.two_collage_frame71,R.layout.two_collage_frame78,R.layout.two_collage_frame58,R.layout.two_collage_frame65,R.layout.two_collage_frame72,R.layout.two_collage_frame79,R.layout.two_collage_frame59,R.layout.two_collage_frame66,R.layout.two_collage_frame73,R.layout.two_collage_frame80,R.layout.two_collage_frame60,R.layout.two_collage_frame67,R.layout.two_collage_frame74,R.layout.two_collage_frame81,R.layout.two_collage_frame61,R.layout.two_collage_frame68,R.layout.two_collage_frame75,R.layout.two_collage_frame82,R.layout.two_collage_frame83,R.layout.two_collage_frame84,R.layout.two_collage_frame85,R.layout.two_collage_frame86,R.layout.two_collage_frame87,R.layout.two_collage_frame95,R.layout.two_collage_frame103,R.layout.two_collage_frame111,R.layout.two_collage_frame88,R.layout.two_collage_frame96,R.layout.two_collage_frame104,R.layout.two_collage_frame112,R.layout.two_collage_frame89,R.layout.two_collage_frame97,R.layout.two_collage_frame105,R.layout.two_collage_frame113,R.layout.two_collage_frame90,R.layout.two_collage_frame98,R.layout.two_collage_frame106,R.layout.two_collage_frame114,R.layout.two_collage_frame91,R.layout.two_collage_frame99,R.layout.two_collage_frame107,R.layout.two_collage_frame115,R.layout.two_collage_frame92,R.layout.two_collage_frame100,R.layout.two_collage_frame108,R.layout.two_collage_frame116,R.layout.two_collage_frame93,R.layout.two_collage_frame101,R.layout.two_collage_frame109,R.layout.two_collage_frame117,R.layout.two_collage_frame94,R.layout.two_collage_frame102,R.layout.two_collage_frame110,R.layout.two_collage_frame118,R.layout.two_collage_frame4, R.layout.two_collage_frame5,R.layout.two_collage_frame6, R.layout.two_collage_frame3, R.layout.two_collage_frame7, R.layout.two_collage_frame11, R.layout.two_collage_frame13, R.layout.two_collage_frame15, R.layout.two_collage_frame16, R.layout.two_collage_frame17, R.layout.two_collage_frame18};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features and the fullscreen flag are set before setContentView, because a window
        // feature cannot be requested once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // Position defaults to 0. A value outside 0..length-1 throws
        // ArrayIndexOutOfBoundsException before any view exists.
        setContentView(mLayoutFrame[getIntent().getIntExtra("Position", 0)]);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Photo Collage");

        // Must run before ClickBost and every listener below, because all of them dereference the
        // view fields that this call fills in.
        initilizeVariables();


        ClickBost();
        // Tapping bare background clears focus on every sticker, so no sticker stays selected.
        backgroundBlurLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetStickersFocus();
            }
        });

        // The stored mediation flag picks the ad family once per activity. "0", which is also the
        // default, selects the Admob banner and Custom_Admob_Full_Ad; any other value selects the
        // fb variants. saveimage, customDialog and onImageLoaded test the same flag again before
        // casting full_ad.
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

        // inputPaths must be set before the copy task starts, because copyInputsToTemp reads it on
        // a worker thread and showLoadedImages reads it again on the UI thread.
        inputPaths = getIntent().getStringArrayExtra(
                "Path");
        backgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);
        mPhotoList = new ArrayList<PhotoInfo>();
        mPhotoList.clear();
        // The empty Void array reaches doInBackground as its params. The task object is created
        // here, after initilizeVariables, so its view arrays capture the real views.
        new setImageOnImageView().execute(new Void[0]);
        requestCode1 = 1000;
        requestCode2 = 2000;

        // Start with every tool collapsed; only the unselect cards from the layout remain visible.
        backgroundSelectCard.setVisibility(LinearLayout.GONE);
        overlaySelectCard.setVisibility(LinearLayout.GONE);
        stickerSelectCard.setVisibility(LinearLayout.GONE);
        textSelectCard.setVisibility(LinearLayout.GONE);

        themeConfig = new ThemeConfig.Builder()
                .setEditPhotoBgTexture(this.getApplicationContext().getResources().getDrawable(R.drawable.background_image))
                .setPreviewBg(this.getApplicationContext().getResources().getDrawable(R.drawable.background_image))
                .setTitleBarTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.transpent))
                .setCropControlColor(ContextCompat.getColor(this.getApplicationContext(), R.color.transpent))
                .setTitleBarBgColor(ContextCompat.getColor(this.getApplicationContext(), R.color.transpent))
                .setTitleBarTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.white))
                .setIconFolderArrow(R.color.transpent)
                .setCheckSelectedColor(Color.BLACK)
                .build();
        imageLoader = new GlideImageLoader();

        // Camera capture is off, while edit, crop, rotate and preview are enabled for single
        // picks. This config is passed both to CoreConfig and to every openGallerySingle call.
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
        stickerAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        textAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        backgroundAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        overlayAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        spareAnim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        spareAnim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);

        // Tapping the empty slot-0 placeholder opens the single-photo gallery. GalleryFinal.init
        // runs before every openGallerySingle call in this class, so each pick uses a freshly
        // built CoreConfig.
        img_select1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();

                GalleryFinal.init(coreConfig);
                // The result returns through mOnHanlderResultCallback tagged with requestCode1,
                // which routes it to slot 0 and tempPaths[0].
                GalleryFinal.openGallerySingle(requestCode1, functionConfig, mOnHanlderResultCallback);
            }
        });

        img_select2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();

                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(requestCode2, functionConfig, mOnHanlderResultCallback);
            }
        });

        // One long-press detector per slot. The 0 or 1 passed to the options dialog indexes
        // tempPaths and the slot views, and chooses request code 10 or 11 for the Edit action.
        final GestureDetector gestureDetector = new GestureDetector(TwoCollageFrame.this, new GestureDetector.SimpleOnGestureListener() {

            public void onLongPress(MotionEvent e) {

                ShowAlertDialogWithListviewWithBackground(0);
            }
        });
        final GestureDetector gestureDetector1 = new GestureDetector(TwoCollageFrame.this, new GestureDetector.SimpleOnGestureListener() {

            public void onLongPress(MotionEvent e) {

                ShowAlertDialogWithListviewWithBackground(1);

            }
        });

        // Each slot view forwards its touches to its own detector so a long press opens the
        // options menu for that slot.
        mainImageView1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        mainImageView2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector1.onTouchEvent(event);
            }
        });
    }

    /**
     * Wires the tool bar. Each unselect card opens its tool, each select card closes it, the text
     * card opens the text editor, and back steps from an item grid to the category grid of
     * whichever tool is open.
     */
    private void ClickBost() {
        // Back checks which select card is visible, in the order background, overlay, sticker.
        // Reloading the categories rebuilds the category list and reinstalls that tool's
        // item-click listener on the shared item grid.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backgroundSelectCard.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemBackground();
                } else if (overlaySelectCard.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemOverlay();
                } else if (stickerSelectCard.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemSticker();
                }
            }
        });

        // Tapping an open tool's card closes it: all collapsed cards reappear and both grids and
        // back are hidden, leaving no tool open.
        backgroundSelectCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundIcon.startAnimation(backgroundAnim);
                backgroundSelectCard.setVisibility(LinearLayout.GONE);
                backgroundUnselectCard.setVisibility(LinearLayout.VISIBLE);
                overlayUnselectCard.setVisibility(LinearLayout.VISIBLE);
                stickerUnselectCard.setVisibility(LinearLayout.VISIBLE);
                textUnselectCard.setVisibility(LinearLayout.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.GONE);
            }
        });

        // Overlay counterpart of the close handler above: it collapses the overlay tool and hides
        // both grids and back.
        overlaySelectCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                overlayIcon.startAnimation(overlayAnim);
                overlaySelectCard.setVisibility(LinearLayout.GONE);
                overlayUnselectCard.setVisibility(LinearLayout.VISIBLE);
                overlayUnselectCard.setVisibility(LinearLayout.VISIBLE);
                stickerUnselectCard.setVisibility(LinearLayout.VISIBLE);
                textUnselectCard.setVisibility(LinearLayout.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.GONE);
            }
        });

        // Sticker counterpart of the close handler: it collapses the sticker tool and hides both
        // grids and back.
        stickerSelectCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stickerIcon.startAnimation(stickerAnim);
                stickerSelectCard.setVisibility(LinearLayout.GONE);
                stickerUnselectCard.setVisibility(LinearLayout.VISIBLE);
                overlayUnselectCard.setVisibility(LinearLayout.VISIBLE);
                stickerUnselectCard.setVisibility(LinearLayout.VISIBLE);
                textUnselectCard.setVisibility(LinearLayout.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.GONE);
            }
        });

        // Opens the background tool. If another tool was open its icon plays the jump animation as
        // it closes. The category grid is then filled, the other select cards are hidden so only
        // one tool is open, and sticker focus is cleared.
        backgroundUnselectCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (overlaySelectCard.getVisibility() == View.VISIBLE)
                    overlayIcon.startAnimation(overlayAnim);
                if (stickerSelectCard.getVisibility() == View.VISIBLE)
                    stickerIcon.startAnimation(stickerAnim);
                backgroundTextIcon.startAnimation(backgroundAnim);
                backgroundUnselectCard.setVisibility(LinearLayout.GONE);
                backgroundSelectCard.setVisibility(LinearLayout.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                LoadCatagoryAndItemBackground();
                overlayUnselectCard.setVisibility(LinearLayout.VISIBLE);
                stickerUnselectCard.setVisibility(LinearLayout.VISIBLE);
                textUnselectCard.setVisibility(LinearLayout.VISIBLE);
                overlaySelectCard.setVisibility(LinearLayout.GONE);
                stickerSelectCard.setVisibility(LinearLayout.GONE);
                textSelectCard.setVisibility(LinearLayout.GONE);
                resetStickersFocus();
            }
        });

        // Opens the overlay tool. It follows the same sequence as the background handler, closing
        // whichever other tool was open and loading the overlay categories into the shared grid.
        overlayUnselectCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayIcon.startAnimation(overlayAnim);
                if (backgroundSelectCard.getVisibility() == View.VISIBLE)
                    backgroundIcon.startAnimation(backgroundAnim);
                if (stickerSelectCard.getVisibility() == View.VISIBLE)
                    stickerIcon.startAnimation(stickerAnim);
                overlayTextIcon.startAnimation(overlayAnim);
                overlayUnselectCard.setVisibility(LinearLayout.GONE);
                overlaySelectCard.setVisibility(LinearLayout.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                LoadCatagoryAndItemOverlay();
                backgroundUnselectCard.setVisibility(LinearLayout.VISIBLE);
                stickerUnselectCard.setVisibility(LinearLayout.VISIBLE);
                textUnselectCard.setVisibility(LinearLayout.VISIBLE);
                backgroundSelectCard.setVisibility(LinearLayout.GONE);
                stickerSelectCard.setVisibility(LinearLayout.GONE);
                textSelectCard.setVisibility(LinearLayout.GONE);
                resetStickersFocus();
            }
        });

        // Opens the sticker tool. Sticker categories are loaded, and the sticker item listener
        // installed by LoadCatagoryAndItemSticker is what adds new stickers.
        stickerUnselectCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stickerTextIcon.startAnimation(stickerAnim);
                if (backgroundSelectCard.getVisibility() == View.VISIBLE)
                    backgroundIcon.startAnimation(backgroundAnim);
                if (overlaySelectCard.getVisibility() == View.VISIBLE)
                    overlayIcon.startAnimation(overlayAnim);
                stickerUnselectCard.setVisibility(LinearLayout.GONE);
                stickerSelectCard.setVisibility(LinearLayout.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                LoadCatagoryAndItemSticker();
                overlayUnselectCard.setVisibility(LinearLayout.VISIBLE);
                backgroundUnselectCard.setVisibility(LinearLayout.VISIBLE);
                textUnselectCard.setVisibility(LinearLayout.VISIBLE);
                overlaySelectCard.setVisibility(LinearLayout.GONE);
                backgroundSelectCard.setVisibility(LinearLayout.GONE);
                textSelectCard.setVisibility(LinearLayout.GONE);
                resetStickersFocus();


            }
        });

        // The text card only starts its jump animation here; the work runs in onAnimationEnd, so
        // TextFormatActivity opens after the animation finishes. setAnimationListener replaces any
        // earlier listener, so repeated taps do not stack handlers.
        textUnselectCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textUnselectCard.startAnimation(textAnim);
                textAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (gridviewForBOSTItem.getVisibility() == View.VISIBLE && gridviewForBOSTCatagory.getVisibility() == View.VISIBLE) {
                            gridviewForBOSTItem.setVisibility(View.GONE);
                            back.setVisibility(View.GONE);
                            gridviewForBOSTCatagory.setVisibility(View.VISIBLE);

                        }
                        overlayUnselectCard.setVisibility(LinearLayout.VISIBLE);
                        stickerUnselectCard.setVisibility(LinearLayout.VISIBLE);
                        backgroundUnselectCard.setVisibility(LinearLayout.VISIBLE);
                        overlaySelectCard.setVisibility(LinearLayout.GONE);
                        stickerSelectCard.setVisibility(LinearLayout.GONE);
                        backgroundSelectCard.setVisibility(LinearLayout.GONE);
                        // Opens TextFormatActivity with request code 1; the rendered text comes
                        // back as a bitmap in onActivityResult.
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
     * Options menu for the long-pressed slot. Menu order defines the switch cases: 0 Edit, 1
     * Change, 2 blur background, 3 Delete, 4 Rotate. position is 0 or 1 and selects the slot.
     */
    public void ShowAlertDialogWithListviewWithBackground(final int position) {

        final List<String> ListElementsArrayList = new ArrayList<String>();

        ListElementsArrayList.add("Edit");
        ListElementsArrayList.add("Change");
        ListElementsArrayList.add("Set as blur background");
        ListElementsArrayList.add("Delete");
        ListElementsArrayList.add("Rotate");

        String[] ListElements = new String[ListElementsArrayList.size()];

        ListElements = ListElementsArrayList.toArray(ListElements);

        AlertDialog.Builder builder = new AlertDialog.Builder(TwoCollageFrame.this);
        builder.setTitle("Choose Option");

        builder.setItems(ListElements, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                switch (item) {
                    case 0:
                        // Edit sends the slot's working file to FilterActivity. Request code 10
                        // marks slot 0 and 11 marks slot 1, and onActivityResult copies the
                        // filtered image back over the matching temp file.
                        if (position == 0) {
                            Intent intentUser = new Intent(getApplicationContext(), FilterActivity.class);
                            intentUser.putExtra("image", tempPaths[0]);
                            startActivityForResult(intentUser, 10);


                        } else {
                            Intent intentUser = new Intent(getApplicationContext(), FilterActivity.class);
                            intentUser.putExtra("image", tempPaths[1]);
                            startActivityForResult(intentUser, 11);


                        }

                        break;
                    case 1:
                        // Change runs the same gallery flow as tapping the empty placeholder,
                        // reusing requestCode1 or requestCode2 so the callback refills the same
                        // slot.
                        if (position == 0) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();

                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(requestCode1, functionConfig, mOnHanlderResultCallback);
                        } else {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();

                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(requestCode2, functionConfig, mOnHanlderResultCallback);
                        }
                        break;
                    case 2:
                        // The old drawable is cleared first and the slot's working file is then
                        // blurred with radius and sampling of 5. MemoryPolicy.NO_CACHE makes
                        // Picasso read the file from disk, so a temp file rewritten at the same
                        // path is not served from its memory cache.
                        img_blur.setImageDrawable(null);
                        Picasso.with(getApplicationContext()).load(new File(tempPaths[position])).transform(new BlurTransformation(getApplicationContext(), 5, 5)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                        break;
                    case 3:
                        // Delete only hides the slot view and shows the placeholder again. The
                        // temp file stays on disk until the next pick or edit overwrites it.
                        if (position == 0) {
                            mainImageView1.setVisibility(SubsamplingScaleImageView.GONE);
                            img_select1.setVisibility(ImageView.VISIBLE);

                        } else {
                            mainImageView2.setVisibility(SubsamplingScaleImageView.GONE);
                            img_select2.setVisibility(ImageView.VISIBLE);

                        }
                        break;

                    case 4:
                        // Rotation changes only the view's display orientation, so the temp file
                        // and anything read from it stay unrotated.
                        rotatePhoto(position);
                        break;


                }
            }
        });

        AlertDialog alert = builder.create();

        alert.show();
    }

    /**
     * Same menu without the blur entry, so the indices shift: 0 Edit, 1 Change, 2 Delete, 3
     * Rotate.
     */
    public void ShowAlertDialogWithListviewWithoutBackground(final int position) {

        final List<String> ListElementsArrayList = new ArrayList<String>();

        ListElementsArrayList.add("Edit");
        ListElementsArrayList.add("Change");
        ListElementsArrayList.add("Delete");
        ListElementsArrayList.add("Rotate");

        String[] ListElements = new String[ListElementsArrayList.size()];

        ListElements = ListElementsArrayList.toArray(ListElements);

        AlertDialog.Builder builder = new AlertDialog.Builder(TwoCollageFrame.this);
        builder.setTitle("Choose Option");

        builder.setItems(ListElements, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        if (position == 0) {
                            Intent intentUser = new Intent(getApplicationContext(), FilterActivity.class);
                            intentUser.putExtra("image", tempPaths[0]);
                            startActivityForResult(intentUser, 10);

                        } else {
                            Intent intentUser = new Intent(getApplicationContext(), FilterActivity.class);
                            intentUser.putExtra("image", tempPaths[1]);
                            startActivityForResult(intentUser, 11);

                        }

                        break;
                    case 1:
                        if (position == 0) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();

                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(requestCode1, functionConfig, mOnHanlderResultCallback);
                        } else {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();

                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(requestCode2, functionConfig, mOnHanlderResultCallback);
                        }
                        break;
                    case 2:
                        if (position == 0) {
                            mainImageView1.setVisibility(SubsamplingScaleImageView.GONE);
                            img_select1.setVisibility(ImageView.VISIBLE);

                        } else {
                            mainImageView2.setVisibility(SubsamplingScaleImageView.GONE);
                            img_select2.setVisibility(ImageView.VISIBLE);

                        }

                        break;
                    case 3:
                        rotatePhoto(position);
                        break;


                }
            }
        });

        AlertDialog alert = builder.create();

        alert.show();
    }

    /**
     * Looks up every view used by this class in the inflated layout. Each layout in mLayoutFrame
     * must contain all these ids; otherwise the field stays null and the first handler that uses
     * it throws.
     */
    private void initilizeVariables() {
        filterLayout = (RelativeLayout) findViewById(R.id.rlout_filter);
        filterLayout.setVisibility(RelativeLayout.GONE);
        mainImageView1 = (SubsamplingScaleImageView) findViewById(R.id.img_main1);
        mainImageView2 = (SubsamplingScaleImageView) findViewById(R.id.img_main2);
        img_blur = (ImageView) findViewById(R.id.img_blur);
        img_select1 = (ImageView) findViewById(R.id.img_main_select1);
        img_select2 = (ImageView) findViewById(R.id.img_main_select2);
        Overlay = (ImageView) findViewById(R.id.Overlay);
        gridviewForBOSTCatagory = (TwoWayGridView) findViewById(R.id.gridviewForBOSTCatagory);
        gridviewForBOSTItem = (TwoWayGridView) findViewById(R.id.gridviewForBOSTItem);
        back = (ImageView) findViewById(R.id.back);
        fullImageLayout = (RelativeLayout) findViewById(R.id.rlout_full_img);

        backgroundSelectCard = (LinearLayout) findViewById(R.id.card_view_select1);
        overlaySelectCard = (LinearLayout) findViewById(R.id.card_view_select2);
        stickerSelectCard = (LinearLayout) findViewById(R.id.card_view_select3);
        textSelectCard = (LinearLayout) findViewById(R.id.card_view_select4);

        backgroundUnselectCard = (LinearLayout) findViewById(R.id.card_view_unselect1);
        overlayUnselectCard = (LinearLayout) findViewById(R.id.card_view_unselect2);
        stickerUnselectCard = (LinearLayout) findViewById(R.id.card_view_unselect3);
        textUnselectCard = (LinearLayout) findViewById(R.id.card_view_unselect4);

        backgroundLayout = (RelativeLayout) findViewById(R.id.rlout_background);
        backgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);

        textLayout = (FrameLayout) findViewById(R.id.TextLayout);
        stickerLayout = (FrameLayout) findViewById(R.id.StickerLayout);
        processLayout = (RelativeLayout) findViewById(R.id.processLout);
        bigGearImage = (ImageView) findViewById(R.id.bigGear);
        smallGearImage = (ImageView) findViewById(R.id.smallGear);
        stickerIcon = (ImageView) findViewById(R.id.ImageWithoutTextSticker);
        stickerTextIcon = (ImageView) findViewById(R.id.ImageWithTextSticker);

        backgroundIcon = (ImageView) findViewById(R.id.ImageWithoutTextBackground);
        backgroundTextIcon = (ImageView) findViewById(R.id.ImageWithTextBackground);

        overlayIcon = (ImageView) findViewById(R.id.ImageWithoutTextOverlay);
        overlayTextIcon = (ImageView) findViewById(R.id.ImageWithTextOverlay);


    }

    /**
     * Handles three request codes: 1 for a text sticker from TextFormatActivity, and 10 and 11 for
     * a filtered image for slot 0 or slot 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        /*if resultcode is -1 that means the result is delivered successfully*/
        if (resultCode != RESULT_OK) {
            return;
        }
        /*text sticker returned from TextFormatActivity*/
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {

                resetStickersFocus();
                /*bitmap byte array is retrieved here from TextFormatActivity*/
                byte[] byteArray = data.getByteArrayExtra("Bitmap");
                /*using byte array generating bitmap*/
                Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                /*if bitmap is not null setting bitmap in StickerView */
                StickerView stickerView;

                if (bitmap != null) {
                    // Each text sticker is its own StickerView filling stickerLayout; setWaterMark
                    // hands it the rendered text bitmap.
                    stickerView = new StickerView(getApplicationContext());
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                    stickerLayout.addView(stickerView, layoutParams);


                    stickerView.setWaterMark(bitmap);
                    // stickerViews is the list that resetStickersFocus and dispatchTouchEvent
                    // walk, so every added sticker must be registered here.
                    stickerViews.add(stickerView);
                    // Removing the deleted sticker keeps the list in step with the layout, so
                    // dispatchTouchEvent stops hit-testing a sticker that is gone.
                    stickerView.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
                        @Override
                        public void onDelete(StickerView tag) {
                            if (stickerViews.contains(tag)) {
                                stickerViews.remove(tag);
                            }
                        }
                    });

                }

                // After the text editor returns, every tool is collapsed, both grids are hidden
                // and all six grid lists are emptied.
                backgroundUnselectCard.setVisibility(LinearLayout.VISIBLE);
                overlayUnselectCard.setVisibility(LinearLayout.VISIBLE);
                stickerUnselectCard.setVisibility(LinearLayout.VISIBLE);
                textUnselectCard.setVisibility(LinearLayout.VISIBLE);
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
        }
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                // FilterActivity returns the edited image as a "ImageUri" string. Its path is
                // copied over tempPaths[0], so the slot file, and any later Edit or blur, use the
                // filtered version.
                final String selectedImageUri = data.getStringExtra("ImageUri");
                Uri uri = Uri.parse(selectedImageUri);
                String path = uri.getPath();
                File sourceFile = new File(path);

                String filePath = tempPaths[0];
                File destinationFile = new File(filePath);
                try {
                    FileUtils.copyFile(sourceFile, destinationFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // FileUtils.copyFile has returned by this point, so the view decodes the complete
                // file.
                mainImageView1.setImage(ImageSource.uri(tempPaths[0]));
            }
        }
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                // Slot-1 counterpart: the filtered image replaces tempPaths[1] and mainImageView2
                // reloads it.
                final String selectedImageUri = data.getStringExtra("ImageUri");
                Uri uri = Uri.parse(selectedImageUri);
                String path = uri.getPath();
                File sourceFile = new File(path);

                String filePath = tempPaths[1];
                File destinationFile = new File(filePath);
                try {
                    FileUtils.copyFile(sourceFile, destinationFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                mainImageView2.setImage(ImageSource.uri(tempPaths[1]));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The first item of R.menu.save is hidden, and onOptionsItemSelected reacts to R.id.save.
        getMenuInflater().inflate(R.menu.save, menu);
        menu.getItem(0).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.save:
                // Saving goes through saveimage, which may show an interstitial first. Returning
                // false leaves the event unconsumed.
                saveimage();
                return false;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Renders fullImageLayout to a bitmap, writes it as a JPEG, asks the media scanner to index
     * it, opens ShareActivitySingle with the path and finishes. On an I/O error the user is
     * told and the activity stays open.
     */
    private void nextActivity() {
        // Sticker focus is cleared before the capture, as on every capture path in this class.
        resetStickersFocus();
        try {
            Bitmap bitmap = viewToBitmap(fullImageLayout);
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            // The name comes from the current time at second resolution, for example a save at
            // 14:05:09 ends in "_14-05-09.jpeg". The InstaSquare folder is created first if it is
            // missing.
            new File(Environment.getExternalStorageDirectory() + "/InstaSquare/").mkdirs();
            String filepath = Environment.getExternalStorageDirectory() + "/InstaSquare/" + sdf.format(date) + ".jpeg";
            FileOutputStream fos = new FileOutputStream(filepath);
            // Quality 100 keeps the JPEG as close as the format allows to the on-screen render.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            File file = new File(filepath);
            // The scan broadcast makes the new file visible to gallery apps without waiting for a
            // full media rescan.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
            Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();

            Intent i = new Intent(getApplicationContext(), ShareActivitySingle.class);
            i.putExtra("ImagePath", filepath);
            startActivity(i);
            // Finishing here means Back from the share screen does not return to this editor.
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
     * If the interstitial for the chosen mediation has loaded it is shown, and its onAdClosed
     * listener later calls nextActivity. Otherwise nextActivity runs at once. Either way the save
     * happens exactly once per tap.
     */
    private void saveimage() {
        if (mediation.equals("0")) {
            if (full_ad instanceof Custom_Admob_Full_Ad) {
                Custom_Admob_Full_Ad myAd = (Custom_Admob_Full_Ad) full_ad;
                if (myAd.isLoaded()) {
                    myAd.show_admob_full_Ad(this);
                } else {

                    nextActivity();
                }
            }
        } else {
            if (full_ad instanceof Custom_Fb_Full_Ad) {
                Custom_Fb_Full_Ad myAd = (Custom_Fb_Full_Ad) full_ad;
                if (myAd.isLoaded()) {
                    myAd.show_fb_full_Ad(this);
                } else {

                    nextActivity();
                }
            }
        }
    }

    /**
     * Replaces full_ad with a new Admob interstitial and starts loading it. On close a fresh one
     * is loaded for the next show and the collage is saved. A failed load is only logged, so
     * isLoaded stays false and saveimage saves directly.
     */
    public void load_admob_full_ad() {
        full_ad = new Custom_Admob_Full_Ad();
        Custom_Admob_Full_Ad fullAd = (Custom_Admob_Full_Ad) full_ad;
        fullAd.setMyNativeAdListener(new Custom_Admob_Full_Ad.MyAdViewAdListener() {
            @Override
            public void onAdClosed() {
                Log.e("TAG", "Interstitial ad Close.");
                load_admob_full_ad();
                nextActivity();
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
        fullAd.reload_admob_full_Ad(this);
    }

    /**
     * fb counterpart of load_admob_full_ad: full_ad becomes a Custom_Fb_Full_Ad, and closing it
     * reloads a new one and then saves through nextActivity.
     */
    public void load_fb_full_ad() {
        full_ad = new Custom_Fb_Full_Ad();
        Custom_Fb_Full_Ad fullAd = (Custom_Fb_Full_Ad) full_ad;

        fullAd.setMyNativeAdListener(new Custom_Fb_Full_Ad.MyAdViewAdListener() {
            @Override
            public void onAdClosed() {
                Log.e("TAG", "Interstitial ad Close.");
                load_fb_full_ad();
                nextActivity();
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
        fullAd.reload_fb_full_Ad(this);
    }

    /**
     * super.onBackPressed is never called, so Back never closes the activity by itself. It shows
     * the save dialog, whose Exit or Save paths finish the activity.
     */
    @Override
    public void onBackPressed() {

        if (!isSaved) {
            saveDialog();
        }
    }

    /**
     * Initial load: onPreExecute shows the spinning gears, doInBackground copies the input files
     * onto the temp paths off the UI thread, and onPostExecute shows each copied file in its slot.
     */
    public class setImageOnImageView extends AsyncTask {
        /**
         * These arrays are filled when the task object is created in onCreate, after
         * initilizeVariables has run, so they hold the real slot views in slot order.
         */
        SubsamplingScaleImageView[] mainViews = {mainImageView1, mainImageView2};
        ImageView[] selectIcons = {img_select1, img_select2};

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            processLayout.setVisibility(ImageView.VISIBLE);
            Animation rotateClockwise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation rotateAnticlockwise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
            bigGearImage.startAnimation(rotateClockwise);
            smallGearImage.startAnimation(rotateAnticlockwise);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // params is the empty Void array passed to execute, so the cast succeeds.
            return copyInputsToTemp((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            // o is the null returned by copyInputsToTemp.
            showLoadedImages((Void) o);
        }

        /**
         * Copies input i onto tempPaths[i] in order. A failed copy is only printed, which leaves
         * whatever file already sits at that temp path.
         */
        protected Void copyInputsToTemp(Void... unused) {
            for (int i = 0; i < inputPaths.length; i++) {
                String path = inputPaths[i];
                File sourceFile = new File(path);
                String filePath = tempPaths[i];
                File destinationFile = new File(filePath);
                try {
                    FileUtils.copyFile(sourceFile, destinationFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Slots with an input get their temp file and lose the placeholder; slots beyond the input
         * count keep the placeholder. With one input path, slot 0 loads, slot 1 keeps img_select2,
         * and the load listener goes on slot 0.
         */
        protected void showLoadedImages(Void unused) {
            super.onPostExecute(unused);


            for (int i = 0; i < selectIcons.length; i++) {
                if (i < inputPaths.length) {
                    mainViews[i].setImage(ImageSource.uri(tempPaths[i]));
                    mainViews[i].setVisibility(SubsamplingScaleImageView.VISIBLE);
                    selectIcons[i].setVisibility(ImageView.GONE);
                    // The listener goes only on the last slot that loads an image, so its
                    // onImageLoaded runs after the final image is decoded.
                    if (i == inputPaths.length - 1) {
                        mainViews[i].setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                            @Override
                            public void onReady() {

                            }

                            @Override
                            public void onImageLoaded() {
                                // Only the first load sets up the screen; a later photo in this slot
                                // must not replace the chosen background.
                                mainViews[inputPaths.length - 1].setOnImageEventListener(null);
                                Bitmap bitmap = null;
                                if (mediation.equals("0")) {
                                    if (full_ad instanceof Custom_Admob_Full_Ad) {
                                        Custom_Admob_Full_Ad myAd = (Custom_Admob_Full_Ad) full_ad;
                                        if (myAd.isLoaded()) {
                                            myAd.show_admob_full_Ad(getApplicationContext());
                                        } else {
                                            try {
                                                // The Uri comes from Uri.fromFile and has the file
                                                // scheme, so rotateImageIfRequired reads the EXIF
                                                // tag instead of querying MediaStore.
                                                Uri image_uri = Uri.fromFile(new File(tempPaths[0]));
                                                bitmap = android.provider.MediaStore.Images.Media.getBitmap(getContentResolver(), image_uri);
                                                bitmap = rotateImageIfRequired(bitmap, image_uri);
                                                img_blur.setImageBitmap(bitmap);
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                            }

                                            // Picasso loads and blurs asynchronously; when it
                                            // finishes, its result replaces the sharp bitmap set
                                            // just above.
                                            if (bitmap == null)
                                                Picasso.with(TwoCollageFrame.this.getApplicationContext()).load(new File(tempPaths[0])).transform(new BlurTransformation(getApplicationContext(), 5, 5)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                                            Picasso.with(TwoCollageFrame.this.getApplicationContext()).load(new File(tempPaths[0])).transform(new BlurTransformation(getApplicationContext(), 5, 5)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);

                                            // Clearing the gear animations and hiding
                                            // processLayout ends the loading state that
                                            // onPreExecute started.
                                            bigGearImage.clearAnimation();
                                            smallGearImage.clearAnimation();
                                            processLayout.setVisibility(ImageView.GONE);
                                        }
                                    }
                                } else {
                                    if (full_ad instanceof Custom_Fb_Full_Ad) {
                                        Custom_Fb_Full_Ad myAd = (Custom_Fb_Full_Ad) full_ad;
                                        if (myAd.isLoaded()) {
                                            myAd.show_fb_full_Ad(getApplicationContext());
                                        } else {
                                            try {
                                                // fb-path counterpart of the block above: same
                                                // slot-0 bitmap, rotation and blur, followed by
                                                // removing the loading overlay.
                                                Uri image_uri = Uri.fromFile(new File(tempPaths[0]));
                                                bitmap = android.provider.MediaStore.Images.Media.getBitmap(getContentResolver(), image_uri);
                                                bitmap = rotateImageIfRequired(bitmap, image_uri);
                                                img_blur.setImageBitmap(bitmap);
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                            }

                                            if (bitmap == null)
                                                Picasso.with(TwoCollageFrame.this.getApplicationContext()).load(new File(tempPaths[0])).transform(new BlurTransformation(getApplicationContext(), 5, 5)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                                            Picasso.with(TwoCollageFrame.this.getApplicationContext()).load(new File(tempPaths[0])).transform(new BlurTransformation(getApplicationContext(), 5, 5)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);

                                            bigGearImage.clearAnimation();
                                            smallGearImage.clearAnimation();
                                            processLayout.setVisibility(ImageView.GONE);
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
     * Dialog shown on Back. Cancel closes it, Exit finishes without saving, and Save writes the
     * collage and then offers sharing through customDialog.
     */
    private void saveDialog() {

        final Dialog dialog = new Dialog(TwoCollageFrame.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.save_dailog);
        TextView cancelText = (TextView) dialog
                .findViewById(R.id.txtcancel);
        TextView exitText = (TextView) dialog
                .findViewById(R.id.txtExit);
        TextView saveText = (TextView) dialog
                .findViewById(R.id.txtSave);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                resetStickersFocus();
                // Same capture and write as nextActivity but done inline. A failure to open the
                // stream is reported and nothing more is done.
                Bitmap bitmap = viewToBitmap(fullImageLayout);
                Date date = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                new File(Environment.getExternalStorageDirectory() + "/InstaSquare/").mkdirs();
                String filepath = Environment.getExternalStorageDirectory() + "/InstaSquare/" + sdf.format(date) + ".jpeg";
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(filepath);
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

                // The media scan broadcast and the toast refer to the same path that was just
                // written.
                File file = new File(filepath);

                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                mediaScanIntent.setData(contentUri);
                sendBroadcast(mediaScanIntent);
                Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();

                // The saved path goes to the share dialog, which hands it to ShareActivitySingle.
                customDialog(filepath);

            }
        });

        exitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.show();

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // adContainer holds the banner slot of whichever dialog was built last;
        // reload_AppLovin_banner250_Ad fills it.
        adContainer = (RelativeLayout)dialog.findViewById(R.id.native_banner_ad_container);
        new Custom_Banner_Ad().reload_AppLovin_banner250_Ad(this, adContainer);
    }

    /**
     * Post-save dialog. Cancel only closes it, Not now finishes the activity, and Share either
     * shows the interstitial or opens ShareActivitySingle with the saved path.
     */
    private void customDialog(final String filepath) {

        final Dialog dialog = new Dialog(TwoCollageFrame.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_save_dailog_2);
        TextView cancelText = (TextView) dialog
                .findViewById(R.id.txtcancel);
        TextView notnowText = (TextView) dialog
                .findViewById(R.id.txtNotnow);
        TextView shareText = (TextView) dialog
                .findViewById(R.id.txtShare);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If an interstitial is ready it is shown and the dialog stays open. On close, the
                // listener set in load_*_full_ad runs nextActivity, which captures and writes the
                // layout itself before opening ShareActivitySingle.
                if (mediation.equals("0")) {
                    if (full_ad instanceof Custom_Admob_Full_Ad) {
                        Custom_Admob_Full_Ad myAd = (Custom_Admob_Full_Ad) full_ad;
                        if (myAd.isLoaded()) {
                            myAd.show_admob_full_Ad(getApplicationContext());
                        } else {
                            // Without a loaded interstitial the dialog closes and sharing starts
                            // right away with the file already written; finishing keeps Back from
                            // returning to the editor.
                            dialog.dismiss();
                            Intent i = new Intent(getApplicationContext(), ShareActivitySingle.class);
                            i.putExtra("ImagePath", filepath);
                            startActivity(i);
                            finish();
                        }
                    }
                } else {
                    if (full_ad instanceof Custom_Fb_Full_Ad) {
                        Custom_Fb_Full_Ad myAd = (Custom_Fb_Full_Ad) full_ad;
                        if (myAd.isLoaded()) {
                            myAd.show_fb_full_Ad(getApplicationContext());
                        } else {
                            dialog.dismiss();
                            Intent i = new Intent(getApplicationContext(), ShareActivitySingle.class);
                            i.putExtra("ImagePath", filepath);
                            startActivity(i);
                            finish();
                        }
                    }
                }
            }
        });

        notnowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.show();

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        adContainer = (RelativeLayout) dialog.findViewById(R.id.native_banner_ad_container);
        new Custom_Banner_Ad().reload_AppLovin_banner250_Ad(this, adContainer);
    }

    /**
     * Creates an ARGB_8888 bitmap the size of the view and draws the view into it, so stickers,
     * overlay and background inside fullImageLayout all end up in one image. The view must already
     * be laid out, because Bitmap.createBitmap throws for a zero width or height.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        view.draw(c);
        return bitmap;
    }

    public void getsText() {

        Intent intent = new Intent(getApplicationContext(), TextFormatActivity.class);
        // Request code 1 routes the returned text bitmap to the sticker branch of
        // onActivityResult. The fade transition is set right after starting the activity so it
        // applies to that transition.
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);

    }

    /**
     * Fills the category grid from RBackgtoundCatagoryThumb and installs both click listeners for
     * background mode. Category 0 opens the gallery, 1 opens the colour picker, and 2 to 6 list
     * bundled drawables in the item grid.
     */
    private void LoadCatagoryAndItemBackground() {
        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckBItems.clear();

        for (int i = 0; i < AllStaticData.RBackgtoundCatagoryThumb.length; i++) {
            backgroundCategory = new ArrayListForCheckBOSTCatagory();

            backgroundCategory.setDrawableThumb(AllStaticData.RBackgtoundCatagoryThumb[i]);
            backgroundCategory.setType(true);

            // Category IDs are the indices as strings ("0", "1", ...), matching the position
            // values tested in the click handler below.
            backgroundCategory.setID(i + "");

            ArrayListForCheckBCatagory.add(backgroundCategory);
        }

        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckBCatagory));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            public void onItemClick(TwoWayAdapterView parent, View v, int position, long id) {

                categoryIdText = (TextView) v.findViewById(R.id.IDText);

                // The item list is emptied before any branch, so a category only ever shows its
                // own items.
                ArrayListForCheckBItems.clear();
                if (position == 0) {
                    coreConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                            .setFunctionConfig(functionConfig)
                            .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                            .build();

                    GalleryFinal.init(coreConfig);
                    // The result comes back to mOnHanlderResultCallbackForBG tagged with
                    // REQUESTCODEFORBACKGROUND, not to the slot callback.
                    GalleryFinal.openGallerySingle(REQUESTCODEFORBACKGROUND, functionConfig, mOnHanlderResultCallbackForBG);
                } else if (position == 1) {
                    // Dialog id 0 and an initial colour of black. Because this activity implements
                    // the listener, the chosen colour arrives in onColorSelected. The dialog is
                    // shown under the tag "d".
                    ColorPickerDialogFragment colorPickerDialogFragment = ColorPickerDialogFragment.newInstance(DIALOG_ID, null, null, Color.BLACK, true);
                    colorPickerDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog);
                    colorPickerDialogFragment.show(getFragmentManager(), "d");

                } else if (position == 2) {
                    // Thumbs and originals are read at the same index, so each Orignal array must
                    // be at least as long as its Thumb array. The adapter is rebuilt on every
                    // pass, and after the loop the grid shows the full list. An empty Thumb array
                    // leaves the category grid showing.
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

        // Sets the chosen bundled drawable as img_blur's background. The image drawable is cleared
        // first because it would be drawn over the background. Every item built in this method has
        // type true, so the check always passes here.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {

            public void onItemClick(TwoWayAdapterView parent, View v, int position, long id) {

                if (ArrayListForCheckBItems.get(position).getType()) {

                    img_blur.setImageDrawable(null);
                    img_blur.setBackgroundResource(ArrayListForCheckBItems.get(position).getDrawableOrignal());

                }
            }
        });
    }

    /**
     * Overlay counterpart of the background loader. Category 0 sets the none drawable on Overlay,
     * and categories 1 and 2 list bundled overlays in the item grid.
     */
    private void LoadCatagoryAndItemOverlay() {
        ArrayListForCheckOCatagory.clear();
        ArrayListForCheckOItems.clear();

        for (int i = 0; i < AllStaticData.ROverlayCatagoryThumb.length; i++) {
            overlayCategory = new ArrayListForCheckBOSTCatagory();

            overlayCategory.setDrawableThumb(AllStaticData.ROverlayCatagoryThumb[i]);
            overlayCategory.setType(true);

            overlayCategory.setID(i + "");

            ArrayListForCheckOCatagory.add(overlayCategory);
        }

        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckOCatagory));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            public void onItemClick(TwoWayAdapterView parent, View v, int position, long id) {

                categoryIdText = (TextView) v.findViewById(R.id.IDText);

                ArrayListForCheckOItems.clear();
                if (position == 0) {

                    // Category 0 opens no item grid; it switches the overlay to the none drawable
                    // directly.
                    Overlay.setImageResource(R.drawable.none);
                } else if (position == 1) {
                    // Same lockstep rule as the background sets: ROverlayOneOrignal must be at
                    // least as long as ROverlayOneThumb, and likewise for set two below.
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

        // Overlay items replace the Overlay image resource. Only one overlay is shown at a time,
        // so a new pick overwrites the previous one.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {

            public void onItemClick(TwoWayAdapterView parent, View v, int position, long id) {

                if (ArrayListForCheckOItems.get(position).getType()) {

                    Overlay.setImageResource(ArrayListForCheckOItems.get(position).getDrawableOrignal());

                }
            }
        });
    }

    /**
     * Sticker counterpart: ten categories, positions 0 to 9, each filling the item grid from its
     * Thumb and Original arrays. A category position above 9 empties the list and does nothing
     * else.
     */
    private void LoadCatagoryAndItemSticker() {
        ArrayListForCheckSCatagory.clear();
        ArrayListForCheckSItems.clear();

        for (int i = 0; i < AllStaticData.RStickerCatagoryThumb.length; i++) {
            stickerCategory = new ArrayListForCheckBOSTCatagory();

            stickerCategory.setDrawableThumb(AllStaticData.RStickerCatagoryThumb[i]);
            stickerCategory.setType(true);

            stickerCategory.setID(i + "");

            ArrayListForCheckSCatagory.add(stickerCategory);
        }

        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckSCatagory));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            public void onItemClick(TwoWayAdapterView parent, View v, int position, long id) {

                categoryIdText = (TextView) v.findViewById(R.id.IDText);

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
                        Log.e("1","1");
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
                        Log.e("2","2");
                    }
                }
                else if (position == 2) {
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
                        Log.e("2","2");
                    }
                }
                else if (position == 3) {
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
                        Log.e("2","2");
                    }
                }
                else if (position == 4) {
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
                        Log.e("2","2");
                    }
                }
                else if (position == 5) {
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
                        Log.e("2","2");
                    }
                }
                else if (position == 6) {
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
                        Log.e("2","2");
                    }
                }
                else if (position == 7) {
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
                        Log.e("2","2");
                    }
                }
                else if (position == 8) {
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
                        Log.e("2","2");
                    }
                }
                else if (position == 9) {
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
                        Log.e("2","2");
                    }
                }

            }
        });

        // Each item tap adds a new StickerView to stickerLayout instead of replacing one, so
        // stickers accumulate until the user deletes them. Focus on existing stickers is cleared
        // first.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {

            public void onItemClick(TwoWayAdapterView parent, View v, int position, long id) {

                resetStickersFocus();
                StickerView stickerView = new StickerView(getApplicationContext());

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                stickerLayout.addView(stickerView, layoutParams);

                // The full-size drawable is decoded. setWaterMark also receives the frame's height
                // and width, in that order, so the sticker can be placed relative to the frame.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), ArrayListForCheckSItems.get(position).getDrawableOrignal());
                stickerView.setWaterMark(bitmap,fullImageLayout.getHeight(),fullImageLayout.getWidth());
                // Registered in the same list as text stickers, with the same delete listener that
                // keeps the list in step with the layout.
                stickerViews.add(stickerView);
                stickerView.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
                    @Override
                    public void onDelete(StickerView tag) {
                        if (stickerViews.contains(tag)) {
                            stickerViews.remove(tag);
                        }
                    }
                });

            }
        });
    }

    /**
     * Receives single-photo picks for the two slots. The picked file is decoded and re-encoded as
     * a JPEG at quality 100 over the slot's temp file, and the slot view then reloads that file.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            // openGallerySingle returns one photo, so the first entry is the pick.
            String imagePath = mPhotoList.get(0).getPhotoPath();
            if (reqeustCode == requestCode1) {

                if (resultList != null) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(imagePath);
                    if (myBitmap == null) {
                        Toast.makeText(getApplicationContext(), "Could not open the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String outPath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File file = new File(outPath);
                    // mkdir creates only the .pipcollagetemp folder itself, directly under
                    // external storage.
                    if (!file.exists()) {
                        file.mkdir();
                    }

                    // IMG1.jpeg in this folder is the same path as tempPaths[0], so the slot view
                    // below reads exactly the file written here.
                    File file1 = new File(outPath + File.separator + "IMG1" + ".jpeg");
                    FileOutputStream fOut = null;
                    try {
                        fOut = new FileOutputStream(file1);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not open the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    try {
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    img_select1.setVisibility(ImageView.GONE);
                    mainImageView1.setVisibility(SubsamplingScaleImageView.VISIBLE);
                    // recycle drops the image the view currently holds, so the view decodes the
                    // rewritten file at the same path instead of keeping the old one.
                    mainImageView1.recycle();
                    mainImageView1.setImage(ImageSource.uri(tempPaths[0]));

                }
            } else if (reqeustCode == requestCode2) {

                Bitmap myBitmap = BitmapFactory.decodeFile(imagePath);
                if (myBitmap == null) {
                    Toast.makeText(getApplicationContext(), "Could not open the photo", Toast.LENGTH_SHORT).show();
                    return;
                }
                String outPath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                File file = new File(outPath);
                if (!file.exists()) {
                    file.mkdir();
                }

                // IMG2.jpeg matches tempPaths[1], so this branch refills slot 1.
                File file1 = new File(outPath + File.separator + "IMG2" + ".jpeg");
                FileOutputStream fOut = null;
                try {
                    fOut = new FileOutputStream(file1);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Could not open the photo", Toast.LENGTH_SHORT).show();
                    return;
                }
                myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                img_select2.setVisibility(ImageView.GONE);
                mainImageView2.setVisibility(SubsamplingScaleImageView.VISIBLE);
                mainImageView2.recycle();
                mainImageView2.setImage(ImageSource.uri(tempPaths[1]));

            }

        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Failures from the picker are only reported in a toast; the slot keeps what it had.
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Handles only background picks: the chosen file is loaded unblurred into img_blur.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackForBG = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            String imagePath = mPhotoList.get(0).getPhotoPath();
            if (reqeustCode == REQUESTCODEFORBACKGROUND) {

                if (resultList != null) {

                    // NO_CACHE makes Picasso read the file from disk. colorSelected is reset
                    // because the background is now an image rather than a flat colour.
                    Picasso.with(TwoCollageFrame.this.getApplicationContext()).load(new File(imagePath)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                    colorSelected = false;
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Runs on first start and after every return from FilterActivity, TextFormatActivity or the
     * gallery. Every tool is collapsed, the grid lists are emptied and both grids are hidden
     * before super.onResume.
     */
    @Override
    public void onResume() {
        overlayUnselectCard.setVisibility(LinearLayout.VISIBLE);
        stickerUnselectCard.setVisibility(LinearLayout.VISIBLE);
        backgroundUnselectCard.setVisibility(LinearLayout.VISIBLE);
        textUnselectCard.setVisibility(LinearLayout.VISIBLE);
        backgroundSelectCard.setVisibility(LinearLayout.GONE);
        overlaySelectCard.setVisibility(LinearLayout.GONE);
        stickerSelectCard.setVisibility(LinearLayout.GONE);
        textSelectCard.setVisibility(LinearLayout.GONE);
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
     * Puts the tool bar into the same all-collapsed, empty-list state as onResume, so the activity
     * leaves with no tool open.
     */
    @Override
    public void onPause() {

        Log.i("ON_PAUSE", "CALLED-------------------------");
        overlayUnselectCard.setVisibility(LinearLayout.VISIBLE);
        stickerUnselectCard.setVisibility(LinearLayout.VISIBLE);
        backgroundUnselectCard.setVisibility(LinearLayout.VISIBLE);
        textUnselectCard.setVisibility(LinearLayout.VISIBLE);
        backgroundSelectCard.setVisibility(LinearLayout.GONE);
        overlaySelectCard.setVisibility(LinearLayout.GONE);
        stickerSelectCard.setVisibility(LinearLayout.GONE);
        textSelectCard.setVisibility(LinearLayout.GONE);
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

    private RelativeLayout adContainer;

    /**
     * Record the last background choice: onColorSelected sets the colour and colorSelected, and
     * the background gallery callback clears colorSelected.
     */
    int selectedColor = 0;
    Boolean colorSelected = false;
    /**
     * Starts false, and onBackPressed shows the save dialog while it is false.
     */
    Boolean isSaved = false;

    @Override
    public void onColorSelected(int dialogId, int color) {
        img_blur.setImageDrawable(null);
        img_blur.setBackgroundColor(color);
        selectedColor = color;
        colorSelected = true;
    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }

    /**
     * full_ad is typed Object because it holds either Custom_Admob_Full_Ad or Custom_Fb_Full_Ad,
     * depending on mediation. Every use checks the type with instanceof before casting.
     */
    private String mediation;
    private Custom_Banner_Ad customBannerAd;
    private Object full_ad;


    /**
     * Returns the bitmap turned upright. content Uris read the ORIENTATION column from MediaStore,
     * and any other Uri reads the EXIF orientation tag from the file path.
     */
    public Bitmap rotateImageIfRequired(Bitmap img, Uri selectedImage) throws IOException {
        if (selectedImage.getScheme().equals("content")) {
            String[] projection = {MediaStore.Images.ImageColumns.ORIENTATION};
            Cursor c = getContentResolver().query(selectedImage, projection, null, null, null);
            // The ORIENTATION column already holds degrees, so its value goes straight to
            // rotateImage. An empty cursor returns the bitmap unchanged.
            if (c.moveToFirst()) {
                final int rotation = c.getInt(0);
                c.close();
                return rotateImage(img, rotation);
            }
            return img;
        } else {
            ExifInterface ei = new ExifInterface(selectedImage.getPath());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);


            // EXIF orientation 6 maps to 90 degrees, 8 to 270 and 3 to 180. Values not matched in
            // this chain return the bitmap unchanged.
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
     * Rotates around the origin. createBitmap recomputes the bounds, so width and height swap for
     * 90 and 270: a 4000 by 3000 source rotated 90 becomes 3000 by 4000. The final true applies
     * filtering while resampling.
     */
    private static Bitmap rotateImage(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    List<StickerView> stickerViews = new ArrayList<>();

    /**
     * Advances the slot's display orientation by a quarter turn and wraps at 360. For example 270
     * gives (270 + 90) % 360 = 0. Only the view changes; the temp file stays as it was.
     */
    private void rotatePhoto(int position) {
        SubsamplingScaleImageView[] imageViews = {mainImageView1, mainImageView2};
        int angle = (imageViews[position].getOrientation() + 90) % 360;
        imageViews[position].setOrientation(angle);
    }

    /**
     * Clears focus on every registered sticker. Most actions call this first so only one sticker,
     * or none, ends up focused.
     */
    private void resetStickersFocus() {
        for (StickerView stickerView : stickerViews) {
            stickerView.setFocusable(false);
        }
    }

    /**
     * On each ACTION_DOWN, hit-tests every sticker before the views see the event, so tapping a
     * sticker focuses it and brings it to the front.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The touch is shifted by where stickerLayout stands in the window, in x and y.
            int[] origin = new int[2];
            stickerLayout.getLocationInWindow(origin);
            int x = (int) ev.getX() - origin[0];
            int y = (int) ev.getY() - origin[1];
            for (StickerView stickerView : stickerViews) {
                // Because focus on all stickers is cleared before each match, the last hit sticker
                // in list order ends up with focus when stickers overlap.
                if (stickerView.getContentRect().contains(x, y)) {
                    resetStickersFocus();
                    stickerView.setFocusable(true);
                    stickerView.bringToFront();
                }
            }
        }
        // The event is always passed on, so the hit test never stops normal touch handling.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Standalone com.facebook.ads interstitial built from the facebook_full_ad string resource and
     * shown as soon as it loads. It is separate from full_ad and does not lead to nextActivity.
     * The other overrides only call through to the base listener.
     */
    public void full_Facebook_Ad() {
        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(getBaseContext(), getString(R.string.facebook_full_ad));
        interstitialAd.setAdListener(new AbstractAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                super.onError(ad, adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
                // isAdLoaded is checked again before show, so show runs only on an ad that reports
                // itself loaded.
                if (interstitialAd.isAdLoaded()) {

                    interstitialAd.show();

                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                super.onAdClicked(ad);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                super.onInterstitialDisplayed(ad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                super.onInterstitialDismissed(ad);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                super.onLoggingImpression(ad);
            }
        });
        interstitialAd.loadAd();
    }
}
