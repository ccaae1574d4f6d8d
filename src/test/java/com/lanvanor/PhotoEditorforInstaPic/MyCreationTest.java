/*
 * Exercises the saved-pictures flow: the gallery grid that lists JPEGs in InstaSquare on external
 * storage, the paged share screen that a tap opens, and the edit and delete actions on that
 * screen. mount marks storage as mounted before each test, gallery seeds three 20 by 20 pictures
 * and builds the grid, and tap turns a cell click into a built ShareActivity. The page on show is
 * read through the static ShareActivity.filePaths list at the pager's current item. Results flow
 * back by hand: a child's result code and intent are fed to the parent with receiveResult.
 */
package com.lanvanor.PhotoEditorforInstaPic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvanor.PhotoEditorforInstaPic.edit.FilterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCreationTest {

    private File folder;

    @Before
    public void mount() {
        // Without a mounted state the external storage directory is not usable, so this has to run
        // before anything writes into the folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        folder = new File(Environment.getExternalStorageDirectory(), "InstaSquare");
    }

    private void save(String name, int color) throws IOException {
        TestPictures.jpeg(new File(folder, name), 20, 20, color);
    }

    private GalleryActivity gallery() throws IOException {
        save("red.jpeg", Color.RED);
        save("green.jpeg", Color.GREEN);
        save("blue.jpeg", Color.BLUE);
        GalleryActivity gallery = Robolectric.setupActivity(GalleryActivity.class);
        // Idling the main looper runs work the gallery posted while loading, so the grid's cells
        // exist before any test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    private static GridView grid(Activity gallery) {
        return (GridView) gallery.findViewById(R.id.gallery_grid_view);
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    /** Checks every cell: its name is the name of its path, and the paths are the given files. */
    private void assertCells(GridView grid, String... names) {
        assertEquals(names.length, grid.getChildCount());
        // A set is used so that the order in which the grid lists the files does not matter.
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            assertEquals(new File(text(cell, R.id.txt_path)).getName(), text(cell, R.id.txt_name));
            shown.add(text(cell, R.id.txt_path));
        }
        for (String name : names) {
            assertTrue(shown.contains(new File(folder, name).getAbsolutePath()));
        }
    }

    /** Taps the grid cell and opens the ShareActivity that the tap asked for. */
    private static ShareActivity tap(GalleryActivity gallery, int position, Intent[] sent) {
        GridView grid = grid(gallery);
        // performItemClick goes through the grid's item click listener with the cell view, its
        // position and an id of 0.
        grid.performItemClick(grid.getChildAt(position), position, 0);
        sent[0] = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), sent[0].getComponent().getClassName());
        // The system hands the screen a parcelled copy of the intent, not the gallery's own lists.
        Parcel parcel = Parcel.obtain();
        sent[0].writeToParcel(parcel, 0);
        // The read position must go back to 0 after writing, or createFromParcel would start
        // reading past the data.
        parcel.setDataPosition(0);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        parcel.recycle();
        // Runs any work the share screen posted during setup before the caller reads its pager.
        shadowOf(Looper.getMainLooper()).idle();
        return share;
    }

    private static String shown(ShareActivity share) {
        // filePaths is static, so it is shared by every ShareActivity instance rather than
        // belonging to this screen alone.
        return ShareActivity.filePaths.get(((ViewPager) share.findViewById(R.id.pager)).getCurrentItem());
    }

    private static Intent shared(ShareActivity share, int button) {
        share.findViewById(button).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream must match the page on screen at the moment of the click, not the cell that
        // was first tapped.
        assertEquals(Uri.fromFile(new File(shown(share))), send.getParcelableExtra(Intent.EXTRA_STREAM));
        return send;
    }

    @Test
    public void theGridListsTheSavedPicturesWithTheirNamesAndPaths() throws IOException {
        GalleryActivity gallery = gallery();
        assertEquals(View.VISIBLE, grid(gallery).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.txt_empty_creation).getVisibility());
        assertCells(grid(gallery), "red.jpeg", "green.jpeg", "blue.jpeg");
    }

    @Test
    public void withNoPicturesTheGridShowsTheEmptyText() {
        GalleryActivity gallery = Robolectric.setupActivity(GalleryActivity.class);
        // The assertion requires setup alone to leave the InstaSquare folder in place, even though
        // nothing was saved into it.
        assertTrue(folder.isDirectory());
        assertEquals(View.GONE, grid(gallery).getVisibility());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.txt_empty_creation).getVisibility());
    }

    @Test
    public void aTapOpensThatPictureWhoseArrowsPageAndButtonsShareThePictureShown() throws IOException {
        GalleryActivity gallery = gallery();
        String tapped = text(grid(gallery).getChildAt(1), R.id.txt_path);
        // Tapping cell 1 of 3 leaves a page on each side, so both arrows can be checked.
        ShareActivity share = tap(gallery, 1, new Intent[1]);
        assertEquals(tapped, shown(share));
        assertEquals(3, ((ViewPager) share.findViewById(R.id.pager)).getAdapter().getCount());

        share.findViewById(R.id.arrow_right).performClick();
        assertEquals(ShareActivity.filePaths.get(2), shown(share));
        share.findViewById(R.id.arrow_right).performClick();
        // A second right press on the last of the three pages stays at index 2 rather than
        // wrapping round to 0.
        assertEquals(ShareActivity.filePaths.get(2), shown(share));
        // The more button's share has no package set, so the chooser may offer any app.
        assertNull(shared(share, R.id.more).getPackage());

        share.findViewById(R.id.arrow_left).performClick();
        assertEquals(tapped, shown(share));
        assertEquals("com.instagram.android", shared(share, R.id.instagram).getPackage());
        assertEquals("com.facebook.katana", shared(share, R.id.facebook).getPackage());
        assertEquals("com.whatsapp", shared(share, R.id.whatsapp).getPackage());
    }

    @Test
    public void editOpensTheFilterOnThePictureShownAndItsResultReplacesTheFile() throws IOException {
        ShareActivity share = tap(gallery(), 2, new Intent[1]);
        File picture = new File(shown(share));
        byte[] before = Files.readAllBytes(picture.toPath());

        shadowOf(share).clickMenuItem(R.id.action_edit);
        Intent edit = shadowOf(share).getNextStartedActivity();
        // The filter is opened with the shown file as a file URI string under ImageUri, the same
        // form the filter returns.
        assertEquals(Uri.fromFile(picture).toString(), edit.getStringExtra("ImageUri"));
        // Back from the filter leaves the file as it was.
        shadowOf(share).receiveResult(edit, Activity.RESULT_CANCELED, null);
        assertArrayEquals(before, Files.readAllBytes(picture.toPath()));

        // The filter runs from the very intent the share screen started, so it reads the picture
        // from the share screen's path.
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, edit).setup().get();
        filter.findViewById(R.id.filter_invert).performClick();
        filter.findViewById(R.id.filter_done).performClick();
        Intent result = shadowOf(filter).getResultIntent();
        // After the filter's own code and intent are delivered, the original file's bytes must
        // equal those of the edited file.
        shadowOf(share).receiveResult(edit, shadowOf(filter).getResultCode(), result);

        File edited = new File(Uri.parse(result.getStringExtra("ImageUri")).getPath());
        assertArrayEquals(Files.readAllBytes(edited.toPath()), Files.readAllBytes(picture.toPath()));
        int old = BitmapFactory.decodeByteArray(before, 0, before.length).getPixel(10, 10);
        int now = BitmapFactory.decodeFile(picture.getPath()).getPixel(10, 10);
        // Inversion maps each channel c to 255 minus c, so old plus new is near 255. For example,
        // a channel of about 0 must come back as about 255.
        assertTrue(Math.abs(255 - Color.red(old) - Color.red(now)) < 10);
        assertTrue(Math.abs(255 - Color.blue(old) - Color.blue(now)) < 10);
    }

    @Test
    public void deleteYesRemovesTheFileAndTheGridNoLongerShowsIt() throws IOException {
        GalleryActivity gallery = gallery();
        Intent[] sent = new Intent[1];
        ShareActivity share = tap(gallery, 0, sent);
        File picture = new File(shown(share));

        shadowOf(share).clickMenuItem(R.id.action_delete);
        // Idling lets the confirmation dialog finish showing before its yes button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtYesExit).performClick();
        assertFalse(picture.exists());
        assertTrue(share.isFinishing());

        // The gallery learns of the deletion only through the share screen's result, delivered
        // against sent[0], the intent the gallery started.
        shadowOf(gallery).receiveResult(sent[0], shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        List<String> left = new ArrayList<>(Arrays.asList("red.jpeg", "green.jpeg", "blue.jpeg"));
        // Removing by name leaves the two pictures that were not deleted, whichever of the three
        // cell 0 held.
        left.remove(picture.getName());
        assertCells(grid(gallery), left.toArray(new String[0]));
    }

    @Test
    public void deleteNoKeepsTheFileAndTheScreen() throws IOException {
        ShareActivity share = tap(gallery(), 0, new Intent[1]);
        File picture = new File(shown(share));

        shadowOf(share).clickMenuItem(R.id.action_delete);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txtNoExit).performClick();
        // No only dismisses the dialog; the screen stays open and the file stays on disk.
        assertFalse(dialog.isShowing());
        assertTrue(picture.exists());
        assertFalse(share.isFinishing());
    }
}
