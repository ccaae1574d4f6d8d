package com.lanvanor.PhotoEditorforInstaPic.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanvanor.PhotoEditorforInstaPic.R;
import com.lanvanor.PhotoEditorforInstaPic.ShareActivitySingle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.finalteam.galleryfinal.PhotoSelectActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TwoCollageTest {

    static File picture(String name, int color) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name + ".jpg");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return file;
    }

    /** Lets the background tasks (file copies, image decoding) finish and their results post. */
    static void idle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the screen as a frame of the display would, so that the slots load their tiles. */
    static void render(android.app.Activity activity) {
        View screen = activity.getWindow().getDecorView();
        for (int i = 0; i < 3; i++) {
            screen.draw(new android.graphics.Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
            idle();
        }
    }

    /** Opens the picker that the last tap started and picks the files, then Done when several. */
    static void pick(File... files) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, intent).setup().get();
        GridView grid = picker.findViewById(R.id.gf_grid);
        for (File file : files) {
            grid.findViewWithTag(file.getPath()).performClick();
        }
        if (files.length > 1) {
            picker.findViewById(R.id.gf_done).performClick();
        }
        idle();
    }

    static boolean holds(Bitmap bitmap, int color) {
        for (int y = 0; y < bitmap.getHeight(); y += 4) {
            for (int x = 0; x < bitmap.getWidth(); x += 4) {
                int p = bitmap.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(color)) < 40 && Math.abs(Color.green(p) - Color.green(color)) < 40
                        && Math.abs(Color.blue(p) - Color.blue(color)) < 40) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aLayoutTapAndTwoPicksOpenTheEditorWhoseSaveWritesTheCollageAndOpensSharing() throws IOException {
        File red = picture("red", Color.RED);
        File blue = picture("blue", Color.BLUE);
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TwoCollageGrid()).commitNow();
        GridView layouts = host.findViewById(R.id.art_grid_view);
        layouts.performItemClick(null, 0, 0);
        pick(red, blue);

        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TwoCollageFrame.class.getName(), open.getComponent().getClassName());
        TwoCollageFrame frame = Robolectric.buildActivity(TwoCollageFrame.class, open).setup().visible().get();
        idle();
        render(frame);
        SubsamplingScaleImageView first = frame.findViewById(R.id.img_main1);
        SubsamplingScaleImageView second = frame.findViewById(R.id.img_main2);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals(View.GONE, frame.findViewById(R.id.img_main_select1).getVisibility());
        assertTrue(first.isImageLoaded() && second.isImageLoaded());

        shadowOf(frame).clickMenuItem(R.id.save);
        Intent share = shadowOf(frame).getNextStartedActivity();
        assertEquals(ShareActivitySingle.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("ImagePath"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "InstaSquare"), saved.getParentFile());
        Bitmap collage = BitmapFactory.decodeFile(saved.getPath());
        assertNotNull(collage);
        assertTrue(holds(collage, Color.RED));
        assertTrue(holds(collage, Color.BLUE));
        assertTrue(frame.isFinishing());
    }
}
