package com.lanvanor.PhotoEditorforInstaPic.collage;

import com.lanvanor.PhotoEditorforInstaPic.R;

/**
 * The six-photo frame: the four-photo frame's screen over the six-photo layouts.
 */
public class SixCollageFrame extends FourCollageFrame {

    {
        mLayoutFrame = new Integer[]{R.layout.six_collage_frame1, R.layout.six_collage_frame2};
    }
}
