/*
 * Configures CollageGrid for the five-photo tab. It supplies the collage_grid_five layout, sixteen
 * layout thumbnails, a five-picture limit and FiveCollageFrame as the target.
 */
package com.lanvanor.PhotoEditorforInstaPic.collage;

import com.lanvanor.PhotoEditorforInstaPic.R;

/**
 * The five tab of the Photo Collage screen; its thumbnails follow FiveCollageFrame.mLayoutFrame.
 */
public class FiveCollageGrid extends CollageGrid {

    public FiveCollageGrid() {
        // The "Position" sent is the index in this array, not the number in the drawable's name.
        // For example, tapping thumb_collage_5_1 sends 3.
        super(R.layout.collage_grid_five, new Integer[]{
                R.drawable.thumb_collage_5_17, R.drawable.thumb_collage_5_18,
                R.drawable.thumb_collage_5_19, R.drawable.thumb_collage_5_1,
                R.drawable.thumb_collage_5_2, R.drawable.thumb_collage_5_3,
                R.drawable.thumb_collage_5_5, R.drawable.thumb_collage_5_6,
                R.drawable.thumb_collage_5_7, R.drawable.thumb_collage_5_8,
                R.drawable.thumb_collage_5_9, R.drawable.thumb_collage_5_11,
                R.drawable.thumb_collage_5_12, R.drawable.thumb_collage_5_14,
                R.drawable.thumb_collage_5_15, R.drawable.thumb_collage_5_16}, 5, FiveCollageFrame.class);
    }
}
