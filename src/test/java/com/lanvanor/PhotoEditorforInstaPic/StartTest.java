/*
 * Covers the app's start: the consent screen, the home grid of tiles, its menu and back action,
 * and the first tile's pick, crop, frame and save chain. home builds a resumed MainActivity, and
 * tapTile clicks a tile by position and returns the activity that the click started. Activities
 * started for a result are answered by hand with receiveResult, so each step of the chain is
 * checked as the next intent appears. Native graphics are switched on only for the test that
 * decodes real pixels, and it relies on TestPictures to write pictures, save through a frame and
 * sample colours.
 */
package com.lanvanor.PhotoEditorforInstaPic;

import static com.lanvanor.PhotoEditorforInstaPic.TestPictures.holds;
import static com.lanvanor.PhotoEditorforInstaPic.TestPictures.installBrowserFor;
import static com.lanvanor.PhotoEditorforInstaPic.TestPictures.saveAndShare;
import static com.lanvanor.PhotoEditorforInstaPic.TestPictures.jpeg;
import static com.lanvanor.PhotoEditorforInstaPic.TestPictures.refuseMediaStoreInserts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.github.evtevia.Notification.UI.Notification_MainActivity;
import com.github.evtevia.Notification.UI.PreferenceActivity;
import com.lanvanor.PhotoEditorforInstaPic.collage.OneCollageFrame;
import com.lanvanor.PhotoEditorforInstaPic.collage.OneCollageGrid;
import com.lanvanor.PhotoEditorforInstaPic.exit.RecomendedAppsDialog;
import com.lanvanor.PhotoEditorforInstaPic.exit.RecommandedAppsActivity;
import com.lanvanor.PhotoEditorforInstaPic.pip.PIPCollageGrid;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static MainActivity home() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    private static Intent tapTile(MainActivity home, int tile) {
        GridView tiles = home.findViewById(R.id.gridViewOfOne);
        // No cell view is passed; the tile is identified by its position, which is also used as
        // the id.
        tiles.performItemClick(null, tile, tile);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void theFirstStartAsksForConsentAndTheNextGoesStraightHome() {
        Privacypolicy_Action consent = Robolectric.setupActivity(Privacypolicy_Action.class);
        assertEquals(View.VISIBLE, consent.findViewById(R.id.bottom_ll).getVisibility());
        consent.findViewById(R.id.img_start).performClick();
        assertEquals("Please Check Privacy Policy to move forward...", ShadowToast.getTextOfLatestToast());
        // Without the box ticked, the start button only shows a toast and the screen stays open.
        assertTrue(!consent.isFinishing());

        ((CheckBox) consent.findViewById(R.id.mPrivacyCheck)).setChecked(true);
        consent.findViewById(R.id.img_start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(consent).getNextStartedActivity().getComponent().getClassName());
        assertTrue(consent.isFinishing());

        // A second instance skips the consent bar and goes straight home, so the acceptance
        // outlives the first instance.
        Privacypolicy_Action again = Robolectric.setupActivity(Privacypolicy_Action.class);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void theHomeTilesOpenTheirScreensAndRateTheStore() {
        MainActivity home = home();
        // Tile 0 is left null because it starts a pick for a result, which has its own test; tiles
        // 1 to 4 start these screens in order.
        Class<?>[] screens = {null, PIPCollageGrid.class, OneCollageGrid.class, PhotoCollageActivity.class, GalleryActivity.class};
        for (int tile = 1; tile < screens.length; tile++) {
            assertEquals(screens[tile].getName(), tapTile(home, tile).getComponent().getClassName());
        }
        // By default tile 5 starts its first choice as is: a market-scheme link to the app's store
        // page.
        assertEquals("market://details?id=com.lanvanor.PhotoEditorforInstaPic", tapTile(home, 5).getDataString());

        // From here on, starting an intent that no installed activity handles fails. The market
        // link therefore cannot open and the tile falls back to the web address, and
        // installBrowserFor registers a handler for that address so the fallback can start.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.lanvanor.PhotoEditorforInstaPic"));
        installBrowserFor(web);
        assertEquals(web.getDataString(), tapTile(home, 5).getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void instaSquarePicksCropsAndFramesTheWholeCropWhoseSaveGivesAJpegAndTheShareScreen() throws IOException {
        MainActivity home = home();
        GridView tiles = home.findViewById(R.id.gridViewOfOne);
        tiles.performItemClick(null, 0, 0);
        // Tile 0 asks for a picture with ACTION_PICK and waits for its result.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(home.getFilesDir(), "picked.jpeg");
        jpeg(picked, 200, 200, Color.RED);
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The picked picture goes next to the crop library, which writes its output to the URI
        // given in the request.
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Bitmap cropped = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        Paint edge = new Paint();
        edge.setColor(Color.BLUE);
        // A 40-pixel blue band on the left edge of a 320 by 180 red crop. A centred 180 square
        // would cover only columns 70 to 250 and lose the band, so finding blue later shows the
        // whole crop was framed.
        new Canvas(cropped).drawRect(0, 0, 40, 180, edge);
        jpeg(new File(output.getPath()), cropped);
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));

        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(OneCollageFrame.class.getName(), open.getComponent().getClassName());
        // The frame is given position 1 and the cropped file's path, not the original pick.
        assertEquals(1, open.getIntExtra("Position", 0));
        assertEquals(output.getPath(), open.getStringExtra("Path"));
        // visible() attaches the window so the frame's views have real sizes before Save draws
        // them.
        OneCollageFrame frame = Robolectric.buildActivity(OneCollageFrame.class, open).setup().visible().get();
        Bitmap image = saveAndShare(frame);
        int middle = image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
        // The middle must still read as red after JPEG compression: red above 200 and green below
        // 60.
        assertTrue(Color.red(middle) > 200 && Color.green(middle) < 60);
        assertTrue(holds(image, Color.BLUE));
    }

    @Test
    public void instaSquareSaysSoWhenTheMediaStoreRefusesThePick() throws IOException {
        MainActivity home = home();
        Intent pick = tapTile(home, 0);
        // The refusal is registered after the tap but before the pick's result arrives, since it
        // only matters while that result is being handled.
        refuseMediaStoreInserts();
        File picked = jpeg(new File(home.getFilesDir(), "picked.jpeg"), 20, 20, Color.RED);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals("Could not open the photo", ShadowToast.getTextOfLatestToast());
        // When the pick fails, neither the crop nor any other screen is started.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void eachMenuItemOpensItsScreenAndBackOpensTheExitScreen() {
        MainActivity home = home();
        // Items and screens are paired by index, so both arrays must keep the same length and
        // order.
        int[] items = {R.id.menu_privacy, R.id.menu_offers, R.id.menu_gallery, R.id.menu_recommended, R.id.menu_notifications, R.id.menu_settings};
        Class<?>[] screens = {PrivacyPolicyActivity.class, OfferWebViewActivity.class, GalleryWebViewActivity.class,
                RecommandedAppsActivity.class, Notification_MainActivity.class, PreferenceActivity.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(home).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // Back on home does not simply finish; it must start the exit dialog screen.
        home.onBackPressed();
        assertEquals(RecomendedAppsDialog.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
