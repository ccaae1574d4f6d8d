/*
 * Tests the picture-in-picture flow, in which a grid of 44 layouts sends the user to the system
 * image picker, then to uCrop, then to the frame editor. Replies from the picker and the cropper
 * are fed back with receiveResult, using JPEGs written on the spot as the picked and cropped
 * files. The cropped output must sit at the path named in the crop request, InstaSquare in the
 * cache directory. Once built, the frame is polled until Picasso delivers the blurred background,
 * and the saved bitmap is then sampled. The second test checks that a cancelled pick, and a pick
 * whose media-store insert is refused, each raise a toast and start no further screen.
 */
package com.lanvanor.PhotoEditorforInstaPic.pip;

import static com.lanvanor.PhotoEditorforInstaPic.TestPictures.jpeg;
import static com.lanvanor.PhotoEditorforInstaPic.TestPictures.refuseMediaStoreInserts;
import static com.lanvanor.PhotoEditorforInstaPic.TestPictures.saveAndShare;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import com.lanvanor.PhotoEditorforInstaPic.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PipTest {

    private static ShadowActivity.IntentForResult tapAndPick(PIPCollageGrid grid, int position) {
        GridView gridView = (GridView) grid.findViewById(R.id.art_grid_view);
        gridView.performItemClick(null, position, 0);
        // The tap must start a for-result ACTION_PICK on the external images content URI, and the
        // recorded request is returned so the test can answer it.
        ShadowActivity.IntentForResult pick = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        return pick;
    }

    @Test
    public void aTapAPickAndACropOpenTheFrameWhoseSaveGivesAJpegAndTheShareScreen() throws Exception {
        PIPCollageGrid grid = Robolectric.buildActivity(PIPCollageGrid.class).setup().get();
        GridView gridView = (GridView) grid.findViewById(R.id.art_grid_view);
        assertEquals(44, gridView.getAdapter().getCount());

        ShadowActivity.IntentForResult pick = tapAndPick(grid, 1);
        // A blue picture is picked but the crop returns a red one, so red in the saved image shows
        // that the cropped file, not the picked one, reached the frame.
        File picked = jpeg(new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.jpeg"), 120, 90, Color.BLUE);
        shadowOf(grid).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // The cropped picture is written at the exact path the crop request names.
        File cropped = jpeg(new File(grid.getCacheDir(), "InstaSquare"), 120, 90, Color.RED);
        assertEquals(Uri.fromFile(cropped), crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI));
        shadowOf(grid).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)));

        Intent open = shadowOf(grid).getNextStartedActivity();
        assertEquals(PIPCollageFrame.class.getName(), open.getComponent().getClassName());
        // The PIP grid passes its layout under the lower-case extra position, unlike the collage
        // grids' Position.
        assertEquals(1, open.getIntExtra("position", -1));
        assertEquals(cropped.getPath(), open.getStringExtra("Path"));

        PIPCollageFrame frame = Robolectric.buildActivity(PIPCollageFrame.class, open).setup().get();
        ImageView blur = (ImageView) frame.findViewById(R.id.img_blur);
        // Picasso reads and blurs on its own threads and batches the result on the (fake) clock.
        for (int i = 0; i < 200 && blur.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(blur.getDrawable());
        assertNotNull(((ImageView) frame.findViewById(R.id.img_main1)).getDrawable());

        Bitmap image = saveAndShare(frame);
        // Frame 2 holds the picture low in the middle, framed in white, over the blurred picture.
        int w = image.getWidth(), h = image.getHeight();
        // The point 100 px above the bottom centre and the corner at (5, 5) must both be red.
        for (int pixel : new int[]{image.getPixel(w / 2, h - 100), image.getPixel(5, 5)}) {
            assertTrue(Color.red(pixel) > 200 && Color.blue(pixel) < 60);
        }
        // h - 24 - 160 + 4 works out to 180 px above the bottom edge, and that point must be
        // white, with red and blue both above 200.
        int mount = image.getPixel(w / 2, h - 24 - 160 + 4);
        assertTrue(Color.red(mount) > 200 && Color.blue(mount) > 200);
    }

    @Test
    public void aCancelledPickOrOneTheMediaStoreRefusesSaysSoAndStaysOnTheGrid() throws Exception {
        PIPCollageGrid grid = Robolectric.buildActivity(PIPCollageGrid.class).setup().get();
        ShadowActivity.IntentForResult pick = tapAndPick(grid, 0);
        // A cancelled result carries no data, so the grid must toast Cancelled and start nothing
        // more, leaving the pick as the last started activity.
        shadowOf(grid).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
        // The pick is still the last screen started: no crop, no frame.
        assertEquals(Intent.ACTION_PICK, shadowOf(grid).getNextStartedActivity().getAction());
        assertFalse(grid.isFinishing());

        pick = tapAndPick(grid, 0);
        // Media-store inserts are refused before the reply arrives, so handling this pick must
        // raise the open-error toast and again start no crop.
        refuseMediaStoreInserts();
        File picked = jpeg(new File(grid.getFilesDir(), "picked.jpeg"), 20, 20, Color.BLUE);
        shadowOf(grid).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals("Could not open the photo", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_PICK, shadowOf(grid).getNextStartedActivity().getAction());
    }
}
