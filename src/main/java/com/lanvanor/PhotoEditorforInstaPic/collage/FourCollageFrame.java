package com.lanvanor.PhotoEditorforInstaPic.collage;

import android.os.Bundle;

import com.lanvanor.PhotoEditorforInstaPic.R;

/**
 * The four-photo frame: the chosen layout ("Position") shows the picked pictures ("Path", an
 * array) in its slots; Save and share are those of OneCollageFrame.
 */
public class FourCollageFrame extends OneCollageFrame {

    {
        mLayoutFrame = new Integer[]{R.layout.four_collage_frame1, R.layout.four_collage_frame2};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Photo Collage");
    }

    @Override
    protected String[] picturePaths() {
        return getIntent().getStringArrayExtra("Path");
    }
}
