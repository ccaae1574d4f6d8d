/*
 * Runs OneCollageFrame's screen with two changes. frameLayout() chooses the layout from the grid
 * index in the launching intent. Once super.onCreate has run, onCreate looks up img_blur and loads
 * a blurred copy of the picture into it.
 */
package com.lanvanor.PhotoEditorforInstaPic.pip;

import android.os.Bundle;
import android.widget.ImageView;

import com.lanvanor.PhotoEditorforInstaPic.R;
import com.lanvanor.PhotoEditorforInstaPic.collage.OneCollageFrame;
import com.squareup.picasso.Picasso;

import java.io.File;

import jp.wasabeef.picasso.transformations.BlurTransformation;

/**
 * The PIP frame: the picture ("Path", one String) inside the frame of the grid index ("position"),
 * with the same picture blurred behind it. Save and share are those of OneCollageFrame.
 */
public class PIPCollageFrame extends OneCollageFrame {

    // One layout per thumbnail of PIPCollageGrid.mThumbIds, in the same order.
    public Integer[] mPipLayoutFrame = {
            R.layout.pip_collage_frame_1_1, R.layout.pip_collage_frame_1_2, R.layout.pip_collage_frame_1_3, R.layout.pip_collage_frame_1_4, R.layout.pip_collage_frame_1_6, R.layout.pip_collage_frame_1_7,
            R.layout.pip_collage_frame_1_8, R.layout.pip_collage_frame_1_9, R.layout.pip_collage_frame_1_10, R.layout.pip_collage_frame_1_11, R.layout.pip_collage_frame_1_12, R.layout.pip_collage_frame_1_13,
            R.layout.pip_collage_frame_1_14, R.layout.pip_collage_frame_1_15, R.layout.pip_collage_frame_1_16, R.layout.pip_collage_frame_1_17, R.layout.pip_collage_frame_1_18, R.layout.pip_collage_frame_1_19,
            R.layout.pip_collage_frame_1_20, R.layout.pip_collage_frame_1_21, R.layout.pip_collage_frame_1_23, R.layout.pip_collage_frame_1_24, R.layout.pip_collage_frame_1_25, R.layout.pip_collage_frame_1_26,
            R.layout.pip_collage_frame_1_27, R.layout.pip_collage_frame_1_28, R.layout.pip_collage_frame_1_29, R.layout.pip_collage_frame_1_32, R.layout.pip_collage_frame_1_33, R.layout.pip_collage_frame_1_34,
            R.layout.pip_collage_frame_1_36, R.layout.pip_collage_frame_1_37, R.layout.pip_collage_frame_1_38, R.layout.pip_collage_frame_1_39, R.layout.pip_collage_frame_1_41, R.layout.pip_collage_frame_1_46,
            R.layout.pip_collage_frame_1_47, R.layout.pip_collage_frame_1_48, R.layout.pip_collage_frame_1_49, R.layout.pip_collage_frame_1_50, R.layout.pip_collage_frame_1_51, R.layout.pip_collage_frame_1_52,
            R.layout.pip_collage_frame_1_54, R.layout.pip_collage_frame_1_55};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is a fixed string, not a resource.
        getSupportActionBar().setTitle("PIP Frames");
        // The "Path" extra must be present, because new File(null) throws NullPointerException.
        // Picasso decodes and blurs the file in the background with BlurTransformation's defaults
        // and then sets it into img_blur.
        Picasso.with(this).load(new File(getIntent().getStringExtra("Path")))
                .transform(new BlurTransformation(this))
                .into((ImageView) findViewById(R.id.img_blur));
    }

    /**
     * A missing "position" gives 0, the first layout. The index must lie in 0..43 (44 entries), or
     * the lookup throws ArrayIndexOutOfBoundsException. Layout names skip numbers, so index 20 is
     * pip_collage_frame_1_23, not 1_21.
     */
    @Override
    protected int frameLayout() {
        // PIPCollageGrid sends the grid index under "position", in lower case.
        return mPipLayoutFrame[getIntent().getIntExtra("position", 0)];
    }
}
