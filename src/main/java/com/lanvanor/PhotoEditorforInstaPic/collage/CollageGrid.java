/*
 * Base fragment for one tab of the collage screen. A subclass supplies the tab layout, the layout
 * thumbnails, the maximum picture count and the frame activity to open. onCreateView fills the
 * grid. A tap records the tapped index in position, re-initialises GalleryFinal and opens
 * multi-selection. The shared callback then reads position and the chosen paths to start the
 * frame, so the tap must always come before the callback.
 */
package com.lanvanor.PhotoEditorforInstaPic.collage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanvanor.PhotoEditorforInstaPic.ImageAdapterCollage;
import com.lanvanor.PhotoEditorforInstaPic.R;
import com.lanvanor.PhotoEditorforInstaPic.bost.AllStaticData;
import com.lanvanor.PhotoEditorforInstaPic.gellery_action.GlideImageLoader;
import com.lanvanor.PhotoEditorforInstaPic.gellery_action.GlidePauseOnScrollListener;

import java.util.List;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * The grid of one tab of the Photo Collage screen: a tap on a layout opens the gallery for up to
 * photoCount pictures, then the frame with their paths ("Path") and the layout index ("Position").
 */
public abstract class CollageGrid extends Fragment {

    private int layout;
    private Integer[] mThumbIds;
    private int photoCount;
    private Class<?> frame;
    private int position;

    /**
     * This constructor is package-private, so only classes in this package, such as the five-,
     * four- and six-photo grids, can call it.
     */
    CollageGrid(int layout, Integer[] mThumbIds, int photoCount, Class<?> frame) {
        this.layout = layout;
        this.mThumbIds = mThumbIds;
        this.photoCount = photoCount;
        this.frame = frame;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false lets the fragment manager attach the view, while the container still
        // supplies layout params.
        View view = inflater.inflate(layout, container, false);
        ((Toolbar) view.findViewById(R.id.tool_bar)).setTitleTextColor(Color.WHITE);
        ((ImageView) view.findViewById(R.id.BackgroundBlurLayer)).setImageResource(AllStaticData.BackgroundImage);
        GridView gridView = view.findViewById(R.id.art_grid_view);
        // There is one grid cell per mThumbIds entry, in array order. That order is the "Position"
        // the frame later receives.
        gridView.setAdapter(new ImageAdapterCollage(getContext(), mThumbIds));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The callback receives no index of its own, so the tapped index is kept here
                // first. A second tap before the result overwrites it.
                CollageGrid.this.position = position;
                // GalleryFinal is initialised again on every tap with a fresh Glide-based config
                // before the picker opens.
                GalleryFinal.init(new CoreConfig.Builder(getContext(), new GlideImageLoader(), new ThemeConfig.Builder().build())
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build());
                // photoCount caps how many pictures can be picked. For example, FiveCollageGrid
                // passes 5, and 1000 is the request code handed back to the callback.
                GalleryFinal.openGalleryMuti(1000, photoCount, mOnHanlderResultCallback);
            }
        });
        return view;
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            // The array has one slot per returned photo, which can be fewer than photoCount. The
            // paths keep the picker's order.
            String[] paths = new String[resultList.size()];
            for (int i = 0; i < paths.length; i++) {
                paths[i] = resultList.get(i).getPhotoPath();
            }
            Intent intent = new Intent(getContext(), frame);
            // This is a String array extra, read back with getStringArrayExtra.
            intent.putExtra("Path", paths);
            intent.putExtra("Position", position);
            startActivity(intent);
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // The picker's error message is shown as a short toast, and no frame is opened.
            Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
}
