/*
 * Activity screen for single-picture frames. onCreate sets up the toolbar, the shared background
 * and a grid of four frame thumbnails. A tap records the index, re-initialises GalleryFinal and
 * opens a single-picture picker. The success callback then starts OneCollageFrame with that index
 * and the picked path. Because the callback reads the stored position, each result is paired with
 * the most recent tap.
 */
package com.lanvanor.PhotoEditorforInstaPic.collage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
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
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * The "Frames" screen of the home grid: a grid of one-photo frames. A tap opens the gallery for
 * one picture, then OneCollageFrame with the frame index ("Position") and its path ("Path").
 */
public class OneCollageGrid extends AppCompatActivity {

    // One thumbnail per layout of OneCollageFrame.mLayoutFrame, in the same order.
    public Integer[] mThumbIds = {R.drawable.thumb_collage_one_1, R.drawable.thumb_collage_one_2,
            R.drawable.thumb_collage_one_3, R.drawable.thumb_collage_one_4};
    /**
     * This field is shared by the click listener and the result callback, and it holds the index
     * of the last tapped thumbnail.
     */
    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collage_grid_one);
        Toolbar toolBar = (Toolbar) findViewById(R.id.tool_bar);
        toolBar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolBar);
        // The title goes through the action bar, which is the toolbar only after
        // setSupportActionBar above.
        getSupportActionBar().setTitle("Frames");
        ((ImageView) findViewById(R.id.BackgroundBlurLayer)).setImageResource(AllStaticData.BackgroundImage);

        GridView artGridView = (GridView) findViewById(R.id.art_grid_view);
        // There is one cell per mThumbIds entry. The cell's index i becomes the "Position" that
        // OneCollageFrame uses to pick its layout.
        artGridView.setAdapter(new ImageAdapterCollage(this, mThumbIds));
        artGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                position = i;
                // GalleryFinal is configured again on every tap, with the same Glide loader and
                // scroll-pause listener that CollageGrid uses.
                GalleryFinal.init(new CoreConfig.Builder(OneCollageGrid.this, new GlideImageLoader(), new ThemeConfig.Builder().build())
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build());
                // The picker uses a default FunctionConfig and request code 1001 here, against
                // 1000 for the multi-picture tabs.
                GalleryFinal.openGallerySingle(1001, new FunctionConfig.Builder().build(), mOnHanlderResultCallback);
            }
        });
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            Intent intent = new Intent(OneCollageGrid.this, OneCollageFrame.class);
            intent.putExtra("Position", position);
            // Only the first returned photo is used, sent as a single String extra that
            // OneCollageFrame reads with getStringExtra.
            intent.putExtra("Path", resultList.get(0).getPhotoPath());
            startActivity(intent);
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // On failure the picker's message is shown as a short toast, and no frame screen
            // starts.
            Toast.makeText(OneCollageGrid.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
}
