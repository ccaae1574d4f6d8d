package com.lanvanor.PhotoEditorforInstaPic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The pictures that tests put on the device, and the collage that a frame's Save writes.
 */
public class TestPictures {

    /** Writes a JPEG of one colour, creating its folder. */
    public static File jpeg(File file, int width, int height, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return file;
    }

    /**
     * Presses the frame's Save: the JPEG lands in InstaSquare/, the share screen opens with it and
     * the frame closes. Returns the saved picture.
     */
    public static Bitmap saveAndShare(Activity frame) {
        shadowOf(frame).clickMenuItem(R.id.save);
        Intent share = shadowOf(frame).getNextStartedActivity();
        assertEquals(ShareActivitySingle.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("ImagePath"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "InstaSquare"), saved.getParentFile());
        assertTrue(frame.isFinishing());
        return BitmapFactory.decodeFile(saved.getPath());
    }
}
