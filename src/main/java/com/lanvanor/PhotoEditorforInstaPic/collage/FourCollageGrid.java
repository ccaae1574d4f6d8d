package com.lanvanor.PhotoEditorforInstaPic.collage;

import com.lanvanor.PhotoEditorforInstaPic.R;

/**
 * The four tab of the Photo Collage screen; its thumbnails follow FourCollageFrame.mLayoutFrame.
 */
public class FourCollageGrid extends CollageGrid {

    public FourCollageGrid() {
        super(R.layout.collage_grid_four, new Integer[]{R.drawable.thumb_collage_4_1, R.drawable.thumb_collage_4_2}, 4, FourCollageFrame.class);
    }
}
