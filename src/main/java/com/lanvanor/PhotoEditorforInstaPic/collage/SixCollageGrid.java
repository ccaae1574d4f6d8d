package com.lanvanor.PhotoEditorforInstaPic.collage;

import com.lanvanor.PhotoEditorforInstaPic.R;

/**
 * The six tab of the Photo Collage screen; its thumbnails follow SixCollageFrame.mLayoutFrame.
 */
public class SixCollageGrid extends CollageGrid {

    public SixCollageGrid() {
        super(R.layout.collage_grid_six, new Integer[]{R.drawable.thumb_collage_6_1, R.drawable.thumb_collage_6_2}, 6, SixCollageFrame.class);
    }
}
