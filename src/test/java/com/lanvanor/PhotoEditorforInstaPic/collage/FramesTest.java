/*
 * Drives the one-picture collage flow end to end under Robolectric with native graphics. A green
 * JPEG is written to the DCIM folder of external storage, and the second of the four layouts in
 * OneCollageGrid is tapped. The gallery picker started by that tap is built from its recorded
 * intent so the picture's cell can be clicked. The grid must then start OneCollageFrame carrying
 * position 1 and the picked path. That frame is built and given to saveAndShare, and the returned
 * bitmap is sampled at its centre and near its corner.
 */
package com.lanvanor.PhotoEditorforInstaPic.collage;

import static com.lanvanor.PhotoEditorforInstaPic.TestPictures.jpeg;
import static com.lanvanor.PhotoEditorforInstaPic.TestPictures.saveAndShare;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.widget.GridView;

import com.lanvanor.PhotoEditorforInstaPic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import cn.finalteam.galleryfinal.PhotoSelectActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramesTest {

    @Test
    public void aLayoutTapAndAPickOpenTheFrameWhoseSaveGivesAJpegAndTheShareScreen() throws Exception {
        File photo = jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/green.jpg"), 120, 90, Color.GREEN);

        OneCollageGrid grid = Robolectric.buildActivity(OneCollageGrid.class).setup().get();
        GridView gridView = (GridView) grid.findViewById(R.id.art_grid_view);
        assertEquals(4, gridView.getAdapter().getCount());
        // A null view is passed; position 1 is what the Position extra of the frame intent is
        // later compared with.
        gridView.performItemClick(null, 1, 0);

        // The gallery intent is taken from the application's record of started activities and
        // replayed to build the picker.
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, gallery).setup().get();
        ((GridView) picker.findViewById(R.id.gf_grid)).findViewWithTag(photo.getPath()).performClick();

        Intent open = shadowOf(grid).getNextStartedActivity();
        assertEquals(OneCollageFrame.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("Position", -1));
        assertEquals(photo.getPath(), open.getStringExtra("Path"));

        OneCollageFrame frame = Robolectric.buildActivity(OneCollageFrame.class, open).setup().get();
        Bitmap image = saveAndShare(frame);
        // Frame 2: the picture sits 56 px inside a brown mount.
        int inside = image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
        assertTrue(Color.green(inside) > 200 && Color.red(inside) < 60);
        // (30, 30) lies inside the 56 px band named in the comment above, so it must show the
        // mount colour and not the green picture.
        int mount = image.getPixel(30, 30);
        assertTrue(Math.abs(Color.red(mount) - 0x8D) < 12 && Math.abs(Color.blue(mount) - 0x63) < 12);
    }
}
