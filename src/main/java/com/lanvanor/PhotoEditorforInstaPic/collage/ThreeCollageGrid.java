/*
 * Shows a grid of three-photo collage layouts; tapping one opens a multi-select gallery and then
 * sends the chosen photo paths to ThreeCollageFrame. onCreateView inflates the layout and calls
 * mDecalration, which sets up the screen, builds the gallery theme and feature settings, and wires
 * the grid's click listener. The click stores the tapped index in position, re-initialises
 * GalleryFinal and opens the picker. The picker later calls mOnHanlderResultCallback, which reads
 * position and the picked photos to start the frame screen, so position must be written before the
 * picker opens.
 */
package com.lanvanor.PhotoEditorforInstaPic.collage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.google.android.gms.ads.AdView;
import com.lanvanor.PhotoEditorforInstaPic.ImageAdapterCollage;
import com.lanvanor.PhotoEditorforInstaPic.R;
import com.lanvanor.PhotoEditorforInstaPic.bost.AllStaticData;
import com.lanvanor.PhotoEditorforInstaPic.gellery_action.GlideImageLoader;
import com.lanvanor.PhotoEditorforInstaPic.gellery_action.GlidePauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class ThreeCollageGrid extends Fragment {


    private AdView mAdView;
    private View view;
    Toolbar toolbar;
    ImageView backgroundBlurLayer;



    /**
     * Gallery settings built once in mDecalration and reused on every tap; only coreConfig is
     * rebuilt per tap from them.
     */
    ImageLoader imageLoader;
    CoreConfig coreConfig;
    FunctionConfig functionConfig;
    ThemeConfig themeConfig;
    GlidePauseOnScrollListener pauseOnScrollListener;


    /**
     * Last photos returned by the picker; it is cleared and refilled on each success so earlier
     * picks never carry into the next launch.
     */
    private List<PhotoInfo> mPhotoList;
    /**
     * Passed to GalleryFinal when the picker opens; set to 1000 in mDecalration.
     */
    Integer requestCode;
    /**
     * Grid index of the most recent tap, read later by the result callback; null until the first
     * tap.
     */
    Integer position;


    /**
     * Thumbnails in grid order, 50 entries, so positions run 0 to 49. The index of an entry is
     * what is sent as the Position extra, so reordering, inserting or removing entries changes the
     * value each thumbnail sends.
     */
    public Integer[] mThumbIds = {

            R.drawable.f3_1,
            R.drawable.f3_2,
            R.drawable.f3_3,
            R.drawable.f3_4,



            R.drawable.f3_1_s1,
            R.drawable.f3_1_s2,
            R.drawable.f3_1_s3,
            R.drawable.f3_1_s4,
            R.drawable.f3_1_s5,
            R.drawable.f3_1_s6,
            R.drawable.f3_1_s7,
            R.drawable.f3_1_s8,


            R.drawable.f3_2_s1,
            R.drawable.f3_2_s2,
            R.drawable.f3_2_s3,
            R.drawable.f3_2_s4,
            R.drawable.f3_2_s5,
            R.drawable.f3_2_s6,
            R.drawable.f3_2_s7,
            R.drawable.f3_2_s8,


            R.drawable.f3_3_s1,
            R.drawable.f3_3_s2,
            R.drawable.f3_3_s3,
            R.drawable.f3_3_s4,
            R.drawable.f3_3_s5,
            R.drawable.f3_3_s6,
            R.drawable.f3_3_s7,
            R.drawable.f3_3_s8,

            R.drawable.f3_4_s1,
            R.drawable.f3_4_s2,
            R.drawable.f3_4_s3,
            R.drawable.f3_4_s4,
            R.drawable.f3_4_s5,
            R.drawable.f3_4_s6,
            R.drawable.f3_4_s7,
            R.drawable.f3_4_s8,
            R.drawable.thumb_collage_3_5,
            R.drawable.thumb_collage_3_6,
            R.drawable.thumb_collage_3_3,
            R.drawable.thumb_collage_3_4,
            R.drawable.thumb_collage_3_1,
            R.drawable.thumb_collage_3_2,
            R.drawable.thumb_collage_3_7,
            R.drawable.thumb_collage_3_8,
            R.drawable.thumb_collage_3_9,
            R.drawable.thumb_collage_3_10,
            R.drawable.thumb_collage_3_11,
            R.drawable.thumb_collage_3_12,
            R.drawable.thumb_collage_3_17,
            R.drawable.thumb_collage_3_23
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.collage_grid_three, container, false);
        // Must run after inflation, because every lookup in mDecalration goes through view.
        mDecalration();
        return view;
    }


    private void mDecalration() {
        // The flag is set on the host activity's window, so full screen stays on for that activity
        // after this fragment is gone.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //Toolbar Design
        toolbar = view.findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);

        //Background Image
        backgroundBlurLayer = view.findViewById(R.id.BackgroundBlurLayer);
        // The backdrop is read from the shared static AllStaticData.BackgroundImage, so it shows
        // whatever that holds when this view is created.
        backgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);


        //Gallary

        requestCode = 1000;
        // Built once per view creation and handed to every CoreConfig made on a tap.
        themeConfig = new ThemeConfig.Builder()
                .setFabNornalColor(ContextCompat.getColor(getContext(), R.color.fab_button_normal_color))
                .setFabPressedColor(ContextCompat.getColor(getContext(), R.color.fab_button_pressed_color))
                .setEditPhotoBgTexture(getContext().getResources().getDrawable(R.drawable.background_image))
                .setPreviewBg(getContext().getResources().getDrawable(R.drawable.background_image))
                .setTitleBarTextColor(ContextCompat.getColor(getContext(), R.color.transpent))
                .setCropControlColor(ContextCompat.getColor(getContext(), R.color.transpent))
                .setTitleBarBgColor(ContextCompat.getColor(getContext(), R.color.transpent))
                .setTitleBarTextColor(ContextCompat.getColor(getContext(), R.color.white))
                .setIconFolderArrow(R.color.transpent)
                .setCheckSelectedColor(Color.BLACK)
                .build();


        imageLoader = new GlideImageLoader();
        pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);


        // Camera capture is off; edit, crop, rotate and preview are on, and cropping is not
        // forced.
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


        mPhotoList = new ArrayList<>();

        GridView gridView = view.findViewById(R.id.art_grid_view);
        // The adapter gets mThumbIds, so the grid has one cell per entry in the same order as the
        // array.
        gridView.setAdapter(new ImageAdapterCollage(getContext(), mThumbIds));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored on the fragment before the picker opens, because the result callback has
                // no other way to learn which layout was tapped.
                ThreeCollageGrid.this.position = position;
                // A fresh CoreConfig and GalleryFinal.init on every tap reapply this fragment's
                // settings to GalleryFinal's global state, even if another screen changed it in
                // between.
                coreConfig = new CoreConfig.Builder(getContext(), imageLoader, themeConfig)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                // Allows at most three photos; the result arrives later through
                // mOnHanlderResultCallback, not as a return value.
                GalleryFinal.openGalleryMuti(requestCode, 3, mOnHanlderResultCallback);
            }
        });

    }

    /**
     * Field initialisers run before onCreateView, so this callback already exists when any tap
     * passes it to the picker.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            // A null list does nothing: no screen opens and no message is shown.
            if (resultList != null) {
                mPhotoList.clear();
                mPhotoList.addAll(resultList);
                // One path per returned photo in picker order; for example, two picked photos give
                // a two-element array, because the length follows the list size and not the limit
                // of three.
                String[] paths = new String[mPhotoList.size()];
                for (int i = 0; i < paths.length; i++) {
                    paths[i] = mPhotoList.get(i).getPhotoPath();
                }
                // Position carries the grid index and Path the path array; these key strings must
                // match the names ThreeCollageFrame reads.
                Intent intent = new Intent(getContext(), ThreeCollageFrame.class);
                intent.putExtra("Position", position);
                intent.putExtra("Path", paths);
                startActivity(intent);
            }

        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Shows the library's error text as given in a short toast; position and mPhotoList
            // stay as they were.
            Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };


}
