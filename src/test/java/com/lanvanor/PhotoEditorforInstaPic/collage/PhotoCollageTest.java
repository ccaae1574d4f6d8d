/*
 * Tests the multi-picture collage screen, whose five tabs run from Six down to Two. Each tab holds
 * a layout grid, and a tap followed by picks must start the matching frame editor with that many
 * paths, whose saved image must contain red. Two more tests open frames directly through
 * TwoCollageTest.frameIntent. One compares layouts 0 and 1 of ThreeCollageFrame. The other edits
 * the fifth slot of FiveCollageFrame through FilterActivity and then offers it an unreadable file.
 * The helpers picture, pick, idle, render and slotMenu come from TwoCollageTest.
 */
package com.lanvanor.PhotoEditorforInstaPic.collage;

import static com.lanvanor.PhotoEditorforInstaPic.TestPictures.holds;
import static com.lanvanor.PhotoEditorforInstaPic.TestPictures.saveAndShare;
import static com.lanvanor.PhotoEditorforInstaPic.collage.TwoCollageTest.frameIntent;
import static com.lanvanor.PhotoEditorforInstaPic.collage.TwoCollageTest.idle;
import static com.lanvanor.PhotoEditorforInstaPic.collage.TwoCollageTest.pick;
import static com.lanvanor.PhotoEditorforInstaPic.collage.TwoCollageTest.picture;
import static com.lanvanor.PhotoEditorforInstaPic.collage.TwoCollageTest.slotMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;

import com.lanvanor.PhotoEditorforInstaPic.PhotoCollageActivity;
import com.lanvanor.PhotoEditorforInstaPic.R;
import com.lanvanor.PhotoEditorforInstaPic.edit.FilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCollageTest {

    @Test
    public void theTabsRunFromSixToTwoAndBackFinishes() {
        PhotoCollageActivity activity = Robolectric.setupActivity(PhotoCollageActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        String[] titles = {"Six", "Five", "Four", "Three", "Two"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        // Back on the tab screen itself must finish it directly.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachTabOpensItsFrameWithThePicksAndSaveGivesAJpegAndTheShareScreen() throws IOException {
        File[] pictures = new File[6];
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA};
        for (int i = 0; i < pictures.length; i++) {
            pictures[i] = picture("p" + i, colours[i]);
        }
        Class<?>[] frames = {SixCollageFrame.class, FiveCollageFrame.class, FourCollageFrame.class, ThreeCollageFrame.class, TwoCollageFrame.class};
        PhotoCollageActivity activity = Robolectric.setupActivity(PhotoCollageActivity.class);
        FragmentStatePagerAdapter tabs = (FragmentStatePagerAdapter) ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter();
        for (int tab = 0; tab < frames.length; tab++) {
            // Tab index and picture count run opposite ways: tab 0 is Six and takes six pictures,
            // tab 4 is Two and takes two.
            int count = 6 - tab;
            // Each tab's layout grid is reached through the fragment that the pager adapter
            // returns for that tab, and layout 1 is tapped in every one.
            GridView layouts = tabs.getItem(tab).getView().findViewById(R.id.art_grid_view);
            layouts.performItemClick(null, 1, 1);
            File[] picks = new File[count];
            // The first count pictures are picked, so red, at index 0, is in every collage and the
            // final check holds for each tab.
            System.arraycopy(pictures, 0, picks, 0, count);
            pick(picks);

            Intent open = shadowOf(activity).getNextStartedActivity();
            assertEquals(frames[tab].getName(), open.getComponent().getClassName());
            assertEquals(count, open.getStringArrayExtra("Path").length);
            assertEquals(1, open.getIntExtra("Position", 0));
            // frames[tab] is only known as Class<?>, so it is narrowed to an Activity subclass for
            // buildActivity; visible() gives render a window to draw.
            android.app.Activity frame = (android.app.Activity) Robolectric.buildActivity(frames[tab].asSubclass(android.app.Activity.class), open).setup().visible().get();
            idle();
            // The screen is drawn so the slots load their tiles before the save.
            TwoCollageTest.render(frame);
            assertTrue(holds(saveAndShare(frame), Color.RED));
        }
    }

    @Test
    public void threesFirstLayoutHasNoBackgroundToolAndNoBlurBackgroundEntry() throws IOException {
        File[] pictures = {picture("red", Color.RED), picture("green", Color.GREEN), picture("blue", Color.BLUE)};
        ThreeCollageFrame first = Robolectric.buildActivity(ThreeCollageFrame.class, frameIntent(ThreeCollageFrame.class, 0, pictures)).setup().visible().get();
        idle();
        // Layout 0 of the Three editor hides the background tool and its first slot's menu lists 4
        // entries; layout 1 shows the tool and its third slot's menu lists 5, the third of which
        // is the blur-background choice.
        assertEquals(View.GONE, first.findViewById(R.id.rlout_background).getVisibility());
        slotMenu(first, R.id.img_main1, 4);
        assertEquals(4, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());

        ThreeCollageFrame second = Robolectric.buildActivity(ThreeCollageFrame.class, frameIntent(ThreeCollageFrame.class, 1, pictures)).setup().visible().get();
        idle();
        assertEquals(View.VISIBLE, second.findViewById(R.id.rlout_background).getVisibility());
        slotMenu(second, R.id.img_main3, 5);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(5, menu.getListView().getCount());
        assertEquals("Set as blur background", menu.getListView().getItemAtPosition(2));
    }

    @Test
    public void fivesFifthSlotIsEditedThroughTheFilterAndKeptWhenAPickCannotBeRead() throws IOException {
        File[] pictures = new File[5];
        for (int i = 0; i < pictures.length; i++) {
            // Only the fifth picture is red, so after inversion the fifth slot's file must hold
            // cyan, since inverting (255, 0, 0) gives (0, 255, 255).
            pictures[i] = picture("p" + i, i == 4 ? Color.RED : Color.BLUE);
        }
        FiveCollageFrame frame = Robolectric.buildActivity(FiveCollageFrame.class, frameIntent(FiveCollageFrame.class, 0, pictures)).setup().visible().get();
        idle();
        // Entry 0 of the slot menu starts the filter; the request is replayed into a real
        // FilterActivity, and its result is handed back with receiveResult.
        slotMenu(frame, R.id.img_main5, 0);
        Intent editRequest = shadowOf(frame).getNextStartedActivity();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, editRequest).setup().get();
        filter.findViewById(R.id.filter_invert).performClick();
        filter.findViewById(R.id.filter_done).performClick();
        shadowOf(frame).receiveResult(editRequest, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        idle();
        // IMG5.jpeg under .pipcollagetemp is the file through which the fifth slot is checked,
        // numbered the same way as IMG1 and IMG2 in TwoCollageTest.
        File fifthSlot = new File(Environment.getExternalStorageDirectory(), ".pipcollagetemp/IMG5.jpeg");
        assertTrue(holds(BitmapFactory.decodeFile(fifthSlot.getPath()), Color.CYAN));

        File broken = new File(pictures[0].getParentFile(), "broken.jpg");
        // A text file with a .jpg name cannot be decoded, so replacing the slot from the gallery
        // with it must raise the toast and leave the cyan slot file as it was.
        Files.write(broken.toPath(), "not a picture".getBytes());
        slotMenu(frame, R.id.img_main5, 1);
        pick(broken);
        assertEquals("Could not open the photo", ShadowToast.getTextOfLatestToast());
        assertTrue(holds(BitmapFactory.decodeFile(fifthSlot.getPath()), Color.CYAN));
    }
}
