/*
 * Drives the home screen's six-tile grid, where each tap opens a photo picker, a feature screen or
 * the app's store listing, with an interstitial ad shown first when one is ready. onCreateView
 * reads the stored mediation setting and preloads one ad object of the matching kind into full_ad.
 * The click listener and the ad's close callback share full_ad and adclick: a tap records its
 * target and shows the ad, then the close callback opens that target and loads the next ad. The
 * Insta Square tile instead runs a chain of pick, media-store copy and uCrop crop through
 * onActivityResult. A GalleryFinal result handler opens OneCollageFrame with the first chosen
 * photo.
 */
package com.lanvanor.PhotoEditorforInstaPic;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.lanvanor.PhotoEditorforInstaPic.AdUnit.Constant_ad;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.Custom_Admob_Full_Ad;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.Custom_Fb_Full_Ad;
import com.lanvanor.PhotoEditorforInstaPic.AdUnit.SharePrefUtils;
import com.lanvanor.PhotoEditorforInstaPic.collage.OneCollageFrame;
import com.lanvanor.PhotoEditorforInstaPic.collage.OneCollageGrid;
import com.lanvanor.PhotoEditorforInstaPic.gellery_action.GlideImageLoader;
import com.lanvanor.PhotoEditorforInstaPic.gellery_action.GlidePauseOnScrollListener;
import com.lanvanor.PhotoEditorforInstaPic.pip.PIPCollageGrid;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Must be hosted by MainActivity, because onCreate casts its activity to that type and the crop
 * flow is started from it.
 */
public class TabOneFragmentHomeActivity extends Fragment {
    /**
     * Reused for each direct launch from the grid, so it holds only the most recent intent.
     */
    Intent launchIntent;
    GridView gridView;
    /**
     * Set to 1 only by the Insta Square tile and forwarded as the Position extra by the gallery
     * handler. It stays null until that tile is tapped.
     */
    Integer position;
    /**
     * Cached in onCreate. The crop flow uses it as the Context for the media-store insert, for the
     * cache directory and as the activity that starts uCrop.
     */
    MainActivity mainActivity;
    // Main screen grid items
    private String[] image_name = {"Insta Square", "PIP", "Frames", "Photo Collage", "My Creation", "Rate"};
    /**
     * Kept parallel to image_name: entry i's icon and label build tile i, and i is the switch
     * value in the click listener. Reordering one array without the other and the switch
     * mismatches the tiles.
     */
    private Integer[] image_orignal = {R.drawable.ic_instasquare, R.drawable.ic_home_pip, R.drawable.ic_one_frame,
            R.drawable.ic_home_collage, R.drawable.ic_home_gallery, R.drawable.ic_home_ratenow,};
    /* Gallery Package*/
    ThemeConfig themeConfig;
    ImageLoader imageLoader;
    GlidePauseOnScrollListener scrollListener;
    /**
     * Built once in onCreate with GalleryFinal builders. The camera and camera-rotate configs
     * carry identical settings.
     */
    FunctionConfig cropFunctionConfig, cameraFunctionConfig, cameraRotateFunctionConfig;
    /**
     * Reused buffer for the last GalleryFinal result. It is cleared before each fill, so it never
     * mixes two selections.
     */
    private List<PhotoInfo> mPhotoList;
    AdepterForMainScreenItem adapter;
    Integer intervalShort, intervalMedium, intervalLong;
    /**
     * Holds either a Custom_Admob_Full_Ad or a Custom_Fb_Full_Ad, depending on mediation. It is
     * typed as Object, so the click handler checks and casts it in each branch, and every close
     * callback swaps in a new instance.
     */
    private Object full_ad;
    /**
     * Records which tile (1 to 4) asked for the ad. The close callbacks read it to pick the screen
     * to open, and 4 or any other value lands on GalleryActivity.
     */
    private int adclick = 0;
    /**
     * "0" selects the Custom_Admob_Full_Ad path, and any other stored value selects
     * Custom_Fb_Full_Ad.
     */
    private String mediation;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intervalShort = 500;
        intervalMedium = 1000;
        intervalLong = 2000;
        // The cast throws ClassCastException if the host is any other activity.
        mainActivity = (MainActivity) getActivity();
        /* Gallery Package*/
        themeConfig = new ThemeConfig.Builder()
                .setEditPhotoBgTexture(getActivity().getResources().getDrawable(R.drawable.background_image))
                .setPreviewBg(getActivity().getResources().getDrawable(R.drawable.background_image))
                .setTitleBarTextColor(ContextCompat.getColor(getActivity(), R.color.transpent))
                .setCropControlColor(ContextCompat.getColor(getActivity(), R.color.transpent))
                .setTitleBarBgColor(ContextCompat.getColor(getActivity(), R.color.transpent))
                .setTitleBarTextColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setIconFolderArrow(R.color.transpent)
                .setCheckSelectedColor(Color.BLACK)
                .build();
        imageLoader = new GlideImageLoader();
        scrollListener = new GlidePauseOnScrollListener(false, true);
        // Lets the user edit, crop and rotate a picked photo without a camera option. Both
        // replace-source flags are false, so the source file is kept, and cropping is not forced.
        cropFunctionConfig = new FunctionConfig.Builder()
                .setEnableCamera(false)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setEnablePreview(true)
                .setCropReplaceSource(false)
                .setRotateReplaceSource(false)
                .setForceCrop(false)
                .build();
        cameraFunctionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(true)
                .setEnableRotate(true)
                .setEnablePreview(true)
                .setRotateReplaceSource(false)
                .setForceCrop(false)
                .build();
        cameraRotateFunctionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(true)
                .setEnableRotate(true)
                .setEnablePreview(true)
                .setRotateReplaceSource(false)
                .setForceCrop(false)
                .build();
        // Created once here so the gallery handler can clear and refill the same list.
        mPhotoList = new ArrayList<PhotoInfo>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.one_tab_fragment_home_activity, container, false);
        gridView = (GridView) view.findViewById(R.id.gridViewOfOne);
        adapter = new AdepterForMainScreenItem(getActivity(), image_name, image_orignal);
        // Read on each view creation with "0" as the default, so a missing preference falls back
        // to the Custom_Admob_Full_Ad path. The chosen ad starts loading now, before any tile can
        // be tapped.
        mediation = SharePrefUtils.getString(Constant_ad.MEDIATION, "0");
        if (mediation.equals("0")) {
            load_admob_full_ad();
        } else {
            load_fb_full_ad();
        }
        if (adapter != null) {
            gridView.setAdapter(adapter);
        }
        // Tiles 1 to 4 share one pattern: record adclick, then show the interstitial if it is
        // loaded, otherwise open the screen at once. When the ad is shown, navigation waits for
        // onAdClosed.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        // Marks the request as coming from Insta Square before the picker opens.
                        position = 1;
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Request code 102 is the value onActivityResult matches to continue into
                        // the crop flow.
                        startActivityForResult(photoPickerIntent, 102);
                        break;
                    case 1:
                        adclick = 1;
                        if (mediation.equals("0")) {
                            // If full_ad is not a Custom_Admob_Full_Ad, neither inner branch runs
                            // and the tap opens nothing.
                            if (full_ad instanceof Custom_Admob_Full_Ad) {
                                Custom_Admob_Full_Ad full_ad1 = (Custom_Admob_Full_Ad) full_ad;
                                // When the ad is not loaded, the screen opens directly, so the tap
                                // never waits on the ad.
                                if (full_ad1.isLoaded()) {
                                    full_ad1.show_admob_full_Ad(getActivity());
                                } else {
                                    launchIntent = new Intent(getActivity(), PIPCollageGrid.class);
                                    startActivity(launchIntent);
                                }
                            }
                        } else {
                            if (full_ad instanceof Custom_Fb_Full_Ad) {
                                Custom_Fb_Full_Ad full_ad1 = (Custom_Fb_Full_Ad) full_ad;
                                if (full_ad1.isLoaded()) {
                                    full_ad1.show_fb_full_Ad(getActivity());
                                } else {
                                    launchIntent = new Intent(getActivity(), PIPCollageGrid.class);
                                    startActivity(launchIntent);
                                }
                            }
                        }
                        break;
                    case 2:
                        adclick = 2;
                        if (mediation.equals("0")) {
                            if (full_ad instanceof Custom_Admob_Full_Ad) {
                                Custom_Admob_Full_Ad full_ad1 = (Custom_Admob_Full_Ad) full_ad;
                                if (full_ad1.isLoaded()) {
                                    full_ad1.show_admob_full_Ad(getActivity());
                                } else {
                                    launchIntent = new Intent(getActivity(), OneCollageGrid.class);
                                    startActivity(launchIntent);
                                }
                            }
                        } else {
                            if (full_ad instanceof Custom_Fb_Full_Ad) {
                                Custom_Fb_Full_Ad full_ad1 = (Custom_Fb_Full_Ad) full_ad;
                                if (full_ad1.isLoaded()) {
                                    full_ad1.show_fb_full_Ad(getActivity());
                                } else {
                                    launchIntent = new Intent(getActivity(), OneCollageGrid.class);
                                    startActivity(launchIntent);
                                }
                            }
                        }
                        break;
                    //PhotoCollage
                    case 3:
                        adclick = 3;
                        if (mediation.equals("0")) {
                            if (full_ad instanceof Custom_Admob_Full_Ad) {
                                Custom_Admob_Full_Ad full_ad1 = (Custom_Admob_Full_Ad) full_ad;
                                if (full_ad1.isLoaded()) {
                                    full_ad1.show_admob_full_Ad(getActivity());
                                } else {
                                    launchIntent = new Intent(getActivity(), PhotoCollageActivity.class);
                                    startActivity(launchIntent);
                                }
                            }
                        } else {
                            if (full_ad instanceof Custom_Fb_Full_Ad) {
                                Custom_Fb_Full_Ad full_ad1 = (Custom_Fb_Full_Ad) full_ad;
                                if (full_ad1.isLoaded()) {
                                    full_ad1.show_fb_full_Ad(getActivity());
                                } else {
                                    launchIntent = new Intent(getActivity(), PhotoCollageActivity.class);
                                    startActivity(launchIntent);
                                }
                            }
                        }
                        break;
                    case 4:
                        adclick = 4;
                        //My Creation
                        if (mediation.equals("0")) {
                            if (full_ad instanceof Custom_Admob_Full_Ad) {
                                Custom_Admob_Full_Ad full_ad1 = (Custom_Admob_Full_Ad) full_ad;
                                if (full_ad1.isLoaded()) {
                                    full_ad1.show_admob_full_Ad(getActivity());
                                } else {
                                    launchIntent = new Intent(getActivity(), GalleryActivity.class);
                                    startActivity(launchIntent);
                                }
                            }
                        } else {
                            if (full_ad instanceof Custom_Fb_Full_Ad) {
                                Custom_Fb_Full_Ad full_ad1 = (Custom_Fb_Full_Ad) full_ad;
                                if (full_ad1.isLoaded()) {
                                    full_ad1.show_fb_full_Ad(getActivity());
                                } else {
                                    launchIntent = new Intent(getActivity(), GalleryActivity.class);
                                    startActivity(launchIntent);
                                }
                            }
                        }
                        break;
                    case 5:
                        Uri uri;
                        try {
                            // Builds the store listing address from this app's own package id
                            // through the market scheme. The web fallback below uses the same id.
                            uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (ActivityNotFoundException e) {
                            // No store app installed: fall back to the web page
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                        }
                        break;
                }
            }
        });
        return view;

    }

    /*admob show ads*/
    public void load_admob_full_ad() {
        // Replaces any previous ad object, so each load, on view creation and after every close,
        // works on a fresh instance.
        full_ad = new Custom_Admob_Full_Ad();
        Custom_Admob_Full_Ad interstitialAd = (Custom_Admob_Full_Ad) full_ad;
        interstitialAd.setMyNativeAdListener(new Custom_Admob_Full_Ad.MyAdViewAdListener() {
            @Override
            public void onAdClosed() {
                Log.e("TAG", "Interstitial ad Close.");
                // A fragment detached while the ad showed has no activity to start from.
                if (getActivity() == null) {
                    return;
                }
                // Starts loading the next ad before navigating, so a later tap may find one ready.
                load_admob_full_ad();
                // adclick still holds the tile that triggered this ad. For example, a tap on
                // Frames set it to 2, which opens OneCollageGrid here.
                if (adclick == 1) {
                    getActivity().startActivity(new Intent(getActivity(), PIPCollageGrid.class));
                } else if (adclick == 2) {
                    getActivity().startActivity(new Intent(getActivity(), OneCollageGrid.class));
                } else if (adclick == 3) {
                    getActivity().startActivity(new Intent(getActivity(), PhotoCollageActivity.class));
                } else {
                    // Reached for tile 4, My Creation, and for any other adclick value.
                    getActivity().startActivity(new Intent(getActivity(), GalleryActivity.class));
                }
            }

            public void onAdFailedToLoad() {
                Log.e("TAG", "Interstitial ad Failed.");
            }

            public void onAdLeftApplication() {
                Log.e("TAG", "Interstitial ad Left.");
            }

            @Override
            public void onAdLoaded() {
                Log.e("TAG", "Interstitial ad Loaded.");
            }

            public void onAdOpened() {
                Log.e("TAG", "Interstitial ad Open.");
            }
        });
        // Loading starts only after the listener is attached, using the fragment's current
        // Context.
        interstitialAd.reload_admob_full_Ad(getContext());
    }

    /*Facebook show ads*/
    public void load_fb_full_ad() {
        // Mirrors load_admob_full_ad step for step with the Custom_Fb_Full_Ad type. The
        // tile-to-screen mapping in both close callbacks must be kept in step with the click
        // switch.
        full_ad = new Custom_Fb_Full_Ad();
        Custom_Fb_Full_Ad interstitialAd = (Custom_Fb_Full_Ad) full_ad;
        interstitialAd.setMyNativeAdListener(new Custom_Fb_Full_Ad.MyAdViewAdListener() {
            @Override
            public void onAdClosed() {
                Log.e("TAG", "Interstitial ad Close.");
                // A fragment detached while the ad showed has no activity to start from.
                if (getActivity() == null) {
                    return;
                }
                // Reloading before navigating keeps full_ad a Custom_Fb_Full_Ad for the next tap.
                load_fb_full_ad();
                if (adclick == 1) {
                    getActivity().startActivity(new Intent(getActivity(), PIPCollageGrid.class));
                } else if (adclick == 2) {
                    getActivity().startActivity(new Intent(getActivity(), OneCollageGrid.class));
                } else if (adclick == 3) {
                    getActivity().startActivity(new Intent(getActivity(), PhotoCollageActivity.class));
                } else {
                    getActivity().startActivity(new Intent(getActivity(), GalleryActivity.class));
                }
            }

            public void onAdFailedToLoad() {
                Log.e("TAG", "Interstitial ad Failed.");
            }

            public void onAdLeftApplication() {
                Log.e("TAG", "Interstitial ad Left.");
            }

            @Override
            public void onAdLoaded() {
                Log.e("TAG", "Interstitial ad Loaded.");
            }

            public void onAdOpened() {
                Log.e("TAG", "Interstitial ad Open.");
            }
        });
        interstitialAd.reload_fb_full_Ad(getContext());
    }


    /**
     * On success, keeps the returned photos in mPhotoList and opens OneCollageFrame for the first
     * one, passing position and its file path. On failure, it shows the library's error message as
     * a short toast.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                mPhotoList.clear();
                mPhotoList.addAll(resultList);
                // Only the first photo is used, so a non-null list is expected to hold at least
                // one entry.
                String photoPath = mPhotoList.get(0).getPhotoPath();
                Intent intent = new Intent(getContext(), OneCollageFrame.class);
                // position is 1 after an Insta Square tap and null if that tile was never tapped.
                intent.putExtra("Position", position);
                intent.putExtra("Path", photoPath);
                startActivity(intent);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Insta Square picker's request code is handled here. Other codes reach only the
        // base class call above.
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    try {
                        // Decodes the whole picked image into memory, then writes it back into the
                        // media store through getImageUri to get the content Uri handed to uCrop.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
                        Uri tempUri = getImageUri(mainActivity, bitmap);
                        Log.e("bitmap", "Load");
                        // Shows the new content Uri string to the user before cropping starts.
                        Toast.makeText(mainActivity, tempUri.toString(), Toast.LENGTH_SHORT).show();
                        UCrop.Options options = new UCrop.Options();
                        // Free-style cropping lets the user resize the crop frame away from the
                        // 16:9 starting ratio set below.
                        options.setFreeStyleCropEnabled(true);
                        options.setToolbarColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                        options.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
                        options.setActiveWidgetColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                        // Output goes to a fixed file name in MainActivity's cache directory, so
                        // each crop overwrites the last one. start(mainActivity) starts uCrop for
                        // a result from the activity, so the crop result arrives in MainActivity
                        // rather than in this fragment.
                        UCrop.of(tempUri, Uri.fromFile(new File(mainActivity.getCacheDir(), "InstaSquare_" + "Tab")))
                                .withAspectRatio(16, 9)
                                .withOptions(options)
                                .withMaxResultSize(android.R.attr.maxWidth, android.R.attr.maxHeight)
                                .start(mainActivity);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Covers both a failed decode of the picked image and the media-store
                        // insert failure thrown by getImageUri.
                        Toast.makeText(getActivity(), "Could not open the photo", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Any other result code is ignored without a message.
                Toast.makeText(getActivity(), "Cancelled", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Stores the bitmap in the shared media store under the title "Title" and returns the content
     * Uri parsed from the string that insertImage gives back.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        // insertImage returns null if the insert fails; the caller's IOException handler tells
        // the user.
        if (path == null) {
            throw new IOException("The media store did not take the picture");
        }
        return Uri.parse(path);
    }

    /**
     * Looks up a file path for a media Uri by reading the DATA column of the first row. The Uri
     * must resolve to at least one row, and that column must be present.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getActivity().getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }
}
