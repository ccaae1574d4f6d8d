/*
 * Shows a grid of two-photo collage layouts; tapping one opens a multi-select gallery and then
 * sends the chosen photo paths to TwoCollageFrame. onCreateView inflates the layout and calls
 * mDecalration, which sets up the screen, looks up the grid, builds the gallery theme and feature
 * settings, and wires the click listener. A tap records its index in position, re-initialises
 * GalleryFinal and opens the picker. The asynchronous mOnHanlderResultCallback then reads position
 * and the picked photos to start the frame screen, so the tap must store position before the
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

public class TwoCollageGrid extends Fragment {

    private AdView mAdView;
    private View view;
    Toolbar toolbar;
    ImageView backgroundBlurLayer;


    /**
     * Gallery settings created once in mDecalration and shared by every tap; coreConfig alone is
     * remade on each tap.
     */
    ImageLoader imageLoader;
    CoreConfig coreConfig;
    FunctionConfig functionConfig;
    ThemeConfig themeConfig;
    GlidePauseOnScrollListener pauseOnScrollListener;


    /**
     * Photos from the latest successful pick; cleared before refilling so a previous selection
     * never mixes into the next one.
     */
    private List<PhotoInfo> mPhotoList;
    /**
     * Request code handed to GalleryFinal; fixed at 1000 in mDecalration.
     */
    Integer requestCode;
    /**
     * Index of the last tapped thumbnail, kept for the result callback; null before any tap.
     */
    Integer position;


    /**
     * Thumbnails in grid order, 79 entries, so positions run 0 to 78. The array index is sent
     * unchanged as the Position extra, so moving, adding or removing any entry shifts the value
     * every later thumbnail sends.
     */
    public Integer[] mThumbIds = {

            R.drawable.new_51,
            R.drawable.new_52,
            R.drawable.new_53,
            R.drawable.new_54,

            R.drawable.f_1_s_1,
            R.drawable.f_2_s_1,
            R.drawable.f_3_s_1,
            R.drawable.f_4_s_1,
            R.drawable.f_1_s_2,
            R.drawable.f_2_s_2,
            R.drawable.f_3_s_2,
            R.drawable.f_4_s_2,
            R.drawable.f_1_s_3,
            R.drawable.f_2_s_3,
            R.drawable.f_3_s_3,
            R.drawable.f_4_s_3,
            R.drawable.f_1_s_4,
            R.drawable.f_2_s_4,
            R.drawable.f_3_s_4,
            R.drawable.f_4_s_4,
            R.drawable.f_1_s_5,
            R.drawable.f_2_s_5,
            R.drawable.f_3_s_5,
            R.drawable.f_4_s_5,
            R.drawable.f_1_s_6,
            R.drawable.f_2_s_6,
            R.drawable.f_3_s_6,
            R.drawable.f_4_s_6,
            R.drawable.f_1_s_7,
            R.drawable.f_2_s_7,
            R.drawable.f_3_s_7,
            R.drawable.f_4_s_7,


            R.drawable.f2_1,
            R.drawable.f2_2,
            R.drawable.f2_3,
            R.drawable.f2_4,

            R.drawable.f2_1_s1,
            R.drawable.f2_2_s1,
            R.drawable.f2_3_s1,
            R.drawable.f2_4_s1,

            R.drawable.f2_1_s2,
            R.drawable.f2_2_s2,
            R.drawable.f2_3_s2,
            R.drawable.f2_4_s2,

            R.drawable.f2_1_s3,
            R.drawable.f2_2_s3,
            R.drawable.f2_3_s3,
            R.drawable.f2_4_s3,

            R.drawable.f2_1_s4,
            R.drawable.f2_2_s4,
            R.drawable.f2_3_s4,
            R.drawable.f2_4_s4,

            R.drawable.f2_1_s5,
            R.drawable.f2_2_s5,
            R.drawable.f2_3_s5,
            R.drawable.f2_4_s5,

            R.drawable.f2_1_s6,
            R.drawable.f2_2_s6,
            R.drawable.f2_3_s6,
            R.drawable.f2_4_s6,

            R.drawable.f2_1_s7,
            R.drawable.f2_2_s7,
            R.drawable.f2_3_s7,
            R.drawable.f2_4_s7,

            R.drawable.f2_1_s8,
            R.drawable.f2_2_s8,
            R.drawable.f2_3_s8,
            R.drawable.f2_4_s8,

            R.drawable.thumb_collage_2_4,
            R.drawable.thumb_collage_2_5,
            R.drawable.thumb_collage_2_6,
            R.drawable.thumb_collage_2_3,
            R.drawable.thumb_collage_2_7,
            R.drawable.thumb_collage_2_11,
            R.drawable.thumb_collage_2_13,
            R.drawable.thumb_collage_2_15,
            R.drawable.thumb_collage_2_16,
            R.drawable.thumb_collage_2_17,
            R.drawable.thumb_collage_2_18

    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to
        // container.
        view = inflater.inflate(R.layout.collage_grid_two, container, false);
        // Has to come after inflation, since mDecalration finds every widget through view.
        mDecalration();
        return view;
    }

    private void mDecalration() {

        // The flag goes on the host activity's window, so full screen persists in that activity
        // after this fragment leaves.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //Toolbar Design
        toolbar = view.findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);

        //Background Image
        backgroundBlurLayer = view.findViewById(R.id.BackgroundBlurLayer);
        // The backdrop comes from the shared static AllStaticData.BackgroundImage, so it reflects
        // whatever that holds when this view is built.
        backgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);

        //Gallary
        requestCode = 1000;
        // Looked up here but given its adapter and listener only after the gallery settings below
        // exist.
        GridView gridView = view.findViewById(R.id.art_grid_view);

        // Made once per view creation and reused by every CoreConfig built on a tap.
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

        // Camera capture is off; edit, crop, rotate and preview are on, and cropping is optional.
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

        // The adapter receives mThumbIds, giving one grid cell per array entry in array order.
        gridView.setAdapter(new ImageAdapterCollage(getContext(), mThumbIds));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saved on the fragment before the picker opens, since the result callback gets no
                // grid index of its own.
                TwoCollageGrid.this.position = position;
                // Rebuilding CoreConfig and calling GalleryFinal.init on each tap puts this
                // fragment's settings back into GalleryFinal's global state, even if another
                // screen changed it since.
                coreConfig = new CoreConfig.Builder(getContext(), imageLoader, themeConfig)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                // Caps the selection at two photos; the outcome is delivered later to
                // mOnHanlderResultCallback rather than returned here.
                GalleryFinal.openGalleryMuti(requestCode, 2, mOnHanlderResultCallback);
            }
        });

    }

    /**
     * As a field initialiser this runs before onCreateView, so the callback is ready before any
     * tap can pass it to the picker.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            // With a null list nothing happens: no screen starts and no message appears.
            if (resultList != null) {
                mPhotoList.clear();
                mPhotoList.addAll(resultList);

                // One path per returned photo, in the order the picker returned them; a single
                // picked photo yields a one-element array, because the size follows the list and
                // not the limit of two.
                String[] paths = new String[mPhotoList.size()];
                for (int i = 0; i < paths.length; i++) {
                    paths[i] = mPhotoList.get(i).getPhotoPath();
                }
                // Path holds the path array and Position the grid index; the order of the two
                // putExtra calls does not matter, but the key strings must match what
                // TwoCollageFrame reads.
                Intent intent = new Intent(getContext(), TwoCollageFrame.class);
                intent.putExtra("Path", paths);
                intent.putExtra("Position", position);
                startActivity(intent);

            }

        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Displays the library's error text as given in a short toast; position and mPhotoList
            // keep their earlier values.
            Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

}
