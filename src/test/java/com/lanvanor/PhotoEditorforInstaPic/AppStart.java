/*
 * Follows the app's real entry path under Robolectric with native drawing. launch starts whatever
 * activity an intent names and runs the main looper; screenshot renders a window into a PNG file.
 * The test takes the package manager's launch intent and then launches the activity started by the
 * consent screen's button, so a change to the start flow shows up here.
 */
package com.lanvanor.PhotoEditorforInstaPic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The start: launches the app as the host does (its launcher activity), gives consent, reaches the
 * home screen and writes what both screens show to target/start/consent.png and home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so an intent without an explicit component
        // fails here. visible() attaches the window so the decor view gets a real size.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().visible().get();
        // Runs main-looper tasks posted up to five seconds ahead of the current looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return activity;
    }

    private static void screenshot(Activity activity, String name) throws IOException {
        View screen = activity.getWindow().getDecorView();
        // Needs a laid-out window; a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/start", name);
        // Creates target/start relative to the working directory when it is missing.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void start() throws Exception {
        // Null when the package has no launcher activity, which would make launch throw.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity consent = launch(launcher);
        screenshot(consent, "consent.png");

        ((CheckBox) consent.findViewById(R.id.mPrivacyCheck)).setChecked(true);
        // The privacy box is checked first; the click starts the next activity, read back through
        // the shadow.
        consent.findViewById(R.id.img_start).performClick();
        Activity home = launch(shadowOf(consent).getNextStartedActivity());
        assertEquals(MainActivity.class, home.getClass());
        screenshot(home, "home.png");
    }
}
