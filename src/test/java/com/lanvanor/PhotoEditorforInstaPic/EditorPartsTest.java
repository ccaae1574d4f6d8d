/*
 * Drives the filter screen, a sticker view and the single-picture share screen under Robolectric
 * with native graphics, so pixels that are written and then decoded are real. Each test builds its
 * own input: redJpeg writes a 40 by 30 red JPEG into the app's files folder through TestPictures,
 * and touch feeds synthetic motion events to a sticker. Results are read back from the shadows:
 * the result code and intent an activity set before finishing, or the next activity it asked to
 * start.
 */
package com.lanvanor.PhotoEditorforInstaPic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.lanvanor.PhotoEditorforInstaPic.edit.FilterActivity;
import com.lanvanor.PhotoEditorforInstaPic.new_sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorPartsTest {

    /**
     * Rewrites the same file on each call, so every test starts from a fresh all-red picture of 40
     * by 30.
     */
    private static File redJpeg() throws IOException {
        return TestPictures.jpeg(new File(RuntimeEnvironment.getApplication().getFilesDir(), "red.jpeg"), 40, 30, Color.RED);
    }

    @Test
    public void filterOpenedWithAFileUriReturnsTheFilteredPictureAsAFileUri() throws IOException {
        File source = redJpeg();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class)
                .putExtra("ImageUri", Uri.fromFile(source).toString());
        // setup() runs create, start and resume, so the layout and its click handlers exist before
        // the buttons are pressed.
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();

        activity.findViewById(R.id.filter_gray).performClick();
        activity.findViewById(R.id.filter_done).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries the picture as a file URI string under the same extra key it was
        // opened with; getPath turns it back into a path that BitmapFactory can read.
        String path = Uri.parse(shadowOf(activity).getResultIntent().getStringExtra("ImageUri")).getPath();
        Bitmap result = BitmapFactory.decodeFile(path);
        assertEquals(40, result.getWidth());
        // The middle of a 40 by 30 picture. Red and green being near equal means the pure red
        // became grey, and a red below 150 rules out the untouched value of 255.
        int pixel = result.getPixel(20, 15);
        assertTrue(Math.abs(Color.red(pixel) - Color.green(pixel)) < 10);
        assertTrue(Color.red(pixel) < 150);
    }

    @Test
    public void backFromTheFilterReturnsNoResult() throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class)
                .putExtra("image", redJpeg().getAbsolutePath());
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        activity.findViewById(R.id.filter_invert).performClick();
        // Pressing back after a filter was chosen must still leave the result cancelled, not hand
        // back the filtered picture.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    private static void touch(StickerView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same moment, with no meta keys. The event is recycled
        // after dispatch because obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aStickerDragsByItsBodyAndDeletesFromItsCorner() {
        FrameLayout layer = new FrameLayout(RuntimeEnvironment.getApplication());
        StickerView sticker = new StickerView(RuntimeEnvironment.getApplication());
        // The sticker fills the 1000 by 800 layer; measure and layout give it real bounds before
        // the watermark is placed.
        layer.addView(sticker, new FrameLayout.LayoutParams(1000, 800));
        layer.measure(1000, 800);
        layer.layout(0, 0, 1000, 800);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // Height first: the area is 1000 wide and 800 high, so the sticker is 400 square, centred.
        sticker.setWaterMark(bitmap, 800, 1000);
        assertEquals(new RectF(300, 200, 700, 600), sticker.getContentRect());
        final StickerView[] deleted = new StickerView[1];
        sticker.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
            @Override
            public void onDelete(StickerView tag) {
                deleted[0] = tag;
            }
        });

        touch(sticker, MotionEvent.ACTION_DOWN, 500, 400);
        // A move of 100 right and 50 down from a point inside the body, so the 400 square's
        // top-left shifts from (300,200) to (400,250).
        touch(sticker, MotionEvent.ACTION_MOVE, 600, 450);
        touch(sticker, MotionEvent.ACTION_UP, 600, 450);
        assertEquals(new RectF(400, 250, 800, 650), sticker.getContentRect());
        assertNull(deleted[0]);
        assertEquals(1, layer.getChildCount());

        // An unfocused sticker shows no controls, so its corner only drags.
        sticker.setFocusable(false);
        // (402,252) lies just inside the moved rect's top-left corner at (400,250), the spot where
        // a focused sticker shows its delete control.
        touch(sticker, MotionEvent.ACTION_DOWN, 402, 252);
        touch(sticker, MotionEvent.ACTION_UP, 402, 252);
        assertEquals(1, layer.getChildCount());

        sticker.setFocusable(true);
        touch(sticker, MotionEvent.ACTION_DOWN, 402, 252);
        touch(sticker, MotionEvent.ACTION_UP, 402, 252);
        // Deleting removes the sticker from its parent and passes that same instance to the
        // listener.
        assertEquals(0, layer.getChildCount());
        assertEquals(sticker, deleted[0]);
    }

    @Test
    public void shareSingleSendsThePictureToInstagram() throws IOException {
        File picture = redJpeg();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivitySingle.class)
                .putExtra("ImagePath", picture.getAbsolutePath());
        ShareActivitySingle activity = Robolectric.buildActivity(ShareActivitySingle.class, intent).setup().get();

        activity.findViewById(R.id.instagram).performClick();
        // The share goes through a chooser whose wrapped SEND intent is pinned to one app's
        // package and carries the file URI as its stream.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
