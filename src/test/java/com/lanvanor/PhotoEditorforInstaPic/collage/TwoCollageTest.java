/*
 * Exercises the collage editors under Robolectric with native graphics and supplies the helpers
 * that the other collage tests import. picture writes solid-colour JPEGs into external storage,
 * and frameIntent builds an editor from the picture paths plus a layout position. The editor is
 * then driven as a user would drive it: taps on the tool strips, long presses on slots, picker,
 * filter and text replies fed back by hand, and touch events dispatched directly. Since file
 * copies and decoding finish off the main thread, most steps are followed by idle, and render
 * draws the window so the slots load before they are checked. Pictures in one test have distinct
 * colours, so holds can tell which one reached a slot, the background or the saved collage.
 */
package com.lanvanor.PhotoEditorforInstaPic.collage;

import static com.lanvanor.PhotoEditorforInstaPic.TestPictures.holds;
import static com.lanvanor.PhotoEditorforInstaPic.TestPictures.saveAndShare;
import static com.lanvanor.PhotoEditorforInstaPic.TestPictures.jpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jess.ui.TwoWayGridView;
import com.lanvanor.PhotoEditorforInstaPic.TextFormatActivity;
import com.lanvanor.PhotoEditorforInstaPic.edit.FilterActivity;
import com.lanvanor.PhotoEditorforInstaPic.new_sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import cn.finalteam.galleryfinal.PhotoSelectActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TwoCollageTest {

    static File picture(String name, int color) throws IOException {
        // The name becomes the file name under DCIM, and pick later finds the picture's cell by
        // this path; every picture is 120 by 120 of one colour.
        return jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/" + name + ".jpg"), 120, 120, color);
    }

    /** Lets the background tasks (file copies, image decoding) finish and their results post. */
    static void idle() {
        // Twenty-five rounds of draining the main looper and sleeping 20 ms give background
        // threads about 500 ms in all to post back, and the final idle runs whatever the last
        // sleep let them post.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test at once rather than silently shortening the wait.
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the screen as a frame of the display would, so that the slots load their tiles. */
    static void render(android.app.Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // Three draw-and-idle passes, each on a fresh bitmap the size of the decor view, so work
        // started by one draw can post before the next; the window must already be laid out, since
        // createBitmap throws on a zero width or height.
        for (int i = 0; i < 3; i++) {
            screen.draw(new android.graphics.Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
            idle();
        }
    }

    /** Opens the picker that the last tap started and picks the files, then Done when several. */
    static void pick(File... files) {
        // The picker intent is read from the application's record of started activities, so this
        // must follow the tap that started the picker with nothing else started in between.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, intent).setup().get();
        GridView grid = picker.findViewById(R.id.gf_grid);
        for (File file : files) {
            grid.findViewWithTag(file.getPath()).performClick();
        }
        // A single file needs only its click, while two or more also need Done; slot replacement
        // passes one file.
        if (files.length > 1) {
            picker.findViewById(R.id.gf_done).performClick();
        }
        idle();
    }

    @Test
    public void aLayoutTapAndTwoPicksOpenTheEditorWhoseSaveWritesTheCollageAndOpensSharing() throws IOException {
        File red = picture("red", Color.RED);
        File blue = picture("blue", Color.BLUE);
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        // TwoCollageGrid is a fragment, so it is hosted in a plain AppCompatActivity, and
        // commitNow adds it synchronously so that its grid exists for the lookup below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TwoCollageGrid()).commitNow();
        GridView layouts = host.findViewById(R.id.art_grid_view);
        // Layout 0 is tapped and red and blue are picked, after which the editor intent is read
        // from the application's record.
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
        // Both slots must be shown with their images loaded, and the first slot's select
        // placeholder must be hidden.
        assertTrue(first.isImageLoaded() && second.isImageLoaded());

        Bitmap collage = saveAndShare(frame);
        assertNotNull(collage);
        assertTrue(holds(collage, Color.RED));
        assertTrue(holds(collage, Color.BLUE));
    }

    private static TwoCollageFrame openEditor(File... pictures) {
        // open returns a plain Activity, so the cast depends on open building exactly the class it
        // is given.
        return (TwoCollageFrame) open(TwoCollageFrame.class, pictures);
    }

    /** The request that opens an editor at a layout with the pictures. */
    static Intent frameIntent(Class<?> frame, int position, File... pictures) {
        // Paths travel as a String array under Path and the layout index under Position; the array
        // has one element per picture passed, for example five for the Five editor.
        String[] paths = new String[pictures.length];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = pictures[i].getPath();
        }
        return new Intent(RuntimeEnvironment.getApplication(), frame).putExtra("Path", paths).putExtra("Position", position);
    }

    private static Activity open(Class<? extends Activity> editor, File... pictures) {
        // Every editor opened this way uses layout 0 and is made visible, so render and hit tests
        // have a laid-out window.
        Activity frame = Robolectric.buildActivity(editor, frameIntent(editor, 0, pictures)).setup().visible().get();
        idle();
        return frame;
    }

    /** The Two, Three and Five editors, opened on two, three and five pictures of other colours. */
    private static List<Activity> twoThreeAndFiveEditors() throws IOException {
        File[] pictures = {picture("red", Color.RED), picture("blue", Color.BLUE), picture("green", Color.GREEN),
                picture("black", Color.BLACK), picture("white", Color.WHITE)};
        // Arrays.copyOf takes the first two and the first three pictures, so red is in all three
        // editors, while black and white only reach the Five editor.
        return Arrays.asList(open(TwoCollageFrame.class, Arrays.copyOf(pictures, 2)),
                open(ThreeCollageFrame.class, Arrays.copyOf(pictures, 3)), open(FiveCollageFrame.class, pictures));
    }

    /** Taps the cell at that position of a tool strip. */
    private static void tapStrip(Activity activity, int strip, int position) {
        TwoWayGridView grid = activity.findViewById(strip);
        // The strip must be shown; the tap goes to the cell at that position inside the grid's
        // first child, which holds the cells.
        assertEquals(View.VISIBLE, grid.getVisibility());
        ((ViewGroup) grid.getChildAt(0)).getChildAt(position).performClick();
        idle();
    }

    private static int pixel(android.graphics.drawable.Drawable drawable) {
        // pixel and drawablePixel both sample (10, 10), so a background or overlay is matched to
        // its resource by one pixel; a drawable that is not a BitmapDrawable fails the cast.
        return ((BitmapDrawable) drawable).getBitmap().getPixel(10, 10);
    }

    private static int drawablePixel(int id) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id).getPixel(10, 10);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // One event, with identical down and event times and no meta state, is sent straight to
        // the view and then recycled back to the pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Long-presses a slot and chooses an entry of its menu. */
    static void slotMenu(Activity activity, int slot, int entry) {
        touch(activity.findViewById(slot), MotionEvent.ACTION_DOWN, 20, 20);
        // Advancing the fake clock by a second with the finger still down lets the long-press
        // timeout fire, which opens the slot menu.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // The entry index doubles as the id; the tests here use 0 for the filter, 1 for a gallery
        // replacement and 4 for rotation.
        menu.getListView().performItemClick(null, entry, entry);
        idle();
    }

    /** Waits for the picture that Picasso loads on its own threads, for six seconds at most. */
    private static void waitForPicture(ImageView view) {
        // Up to 20 rounds, each of 300 ms of fake time (6 s in all) plus a real idle, stop once
        // the drawable's class name starts with Picasso; a null or other drawable keeps the loop
        // waiting, and it gives up without failing, leaving the decision to the caller's asserts.
        for (int i = 0; i < 20 && (view.getDrawable() == null || !view.getDrawable().getClass().getSimpleName().startsWith("Picasso")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            idle();
        }
    }

    @Test
    public void theBackgroundComesFromADrawableSetAColourOrTheGalleryAndTheOverlayFromItsSet() throws IOException {
        File red = picture("red", Color.RED);
        File green = picture("green", Color.GREEN);
        TwoCollageFrame frame = openEditor(red);
        ImageView background = frame.findViewById(R.id.img_blur);
        render(frame);
        waitForPicture(background);

        // card_view_unselect1 opens the background tools, where category 2 followed by item 1 must
        // put bg_three_2 behind the blur view.
        frame.findViewById(R.id.card_view_unselect1).performClick();
        tapStrip(frame, R.id.gridviewForBOSTCatagory, 2);
        tapStrip(frame, R.id.gridviewForBOSTItem, 1);
        assertEquals(drawablePixel(R.drawable.bg_three_2), pixel(background.getBackground()));

        // Back returns from the items to the categories, where 1 opens the colour dialog, found
        // under the tag d; each colour view there is tagged with its int value.
        frame.findViewById(R.id.back).performClick();
        tapStrip(frame, R.id.gridviewForBOSTCatagory, 1);
        DialogFragment colours = (DialogFragment) frame.getFragmentManager().findFragmentByTag("d");
        colours.getView().findViewWithTag(Color.YELLOW).performClick();
        colours.getView().findViewById(R.id.cp_ok).performClick();
        idle();
        assertEquals(Color.YELLOW, ((ColorDrawable) background.getBackground()).getColor());
        // A new photo in the slot keeps the chosen colour.
        slotMenu(frame, R.id.img_main1, 1);
        pick(green);
        render(frame);
        waitForPicture(background);
        // With a colour background chosen, the new photo must not bring back a picture in the blur
        // view.
        assertEquals(null, background.getDrawable());

        frame.findViewById(R.id.back).performClick();
        // Category 0 takes the background from the gallery, so the picked green file must end up
        // as the blur view's bitmap.
        tapStrip(frame, R.id.gridviewForBOSTCatagory, 0);
        pick(green);
        waitForPicture(background);
        assertTrue(holds(((BitmapDrawable) background.getDrawable()).getBitmap(), Color.GREEN));

        // card_view_unselect2 opens the overlay set, where item 0 must place overlay_two_1 in the
        // Overlay view.
        frame.findViewById(R.id.card_view_unselect2).performClick();
        tapStrip(frame, R.id.gridviewForBOSTCatagory, 2);
        tapStrip(frame, R.id.gridviewForBOSTItem, 0);
        assertEquals(drawablePixel(R.drawable.overlay_two_1), pixel(((ImageView) frame.findViewById(R.id.Overlay)).getDrawable()));
    }

    @Test
    public void aStickerIsAddedAndDeletedAndATextStickerComesFromTheTextScreen() throws IOException {
        TwoCollageFrame frame = openEditor(picture("red", Color.RED), picture("blue", Color.BLUE));
        FrameLayout stickers = frame.findViewById(R.id.StickerLayout);

        // card_view_unselect3 opens the stickers, where category 4 followed by item 1 must add
        // exactly one StickerView to StickerLayout.
        frame.findViewById(R.id.card_view_unselect3).performClick();
        tapStrip(frame, R.id.gridviewForBOSTCatagory, 4);
        tapStrip(frame, R.id.gridviewForBOSTItem, 1);
        assertEquals(1, stickers.getChildCount());
        StickerView sticker = (StickerView) stickers.getChildAt(0);
        RectF bounds = sticker.getContentRect();
        // A press and release at the top-left corner of the content rectangle must remove the
        // sticker, leaving the layout empty.
        touch(sticker, MotionEvent.ACTION_DOWN, bounds.left, bounds.top);
        touch(sticker, MotionEvent.ACTION_UP, bounds.left, bounds.top);
        assertEquals(0, stickers.getChildCount());

        frame.findViewById(R.id.card_view_unselect4).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent textRequest = shadowOf(frame).getNextStartedActivity();
        TextFormatActivity text = Robolectric.buildActivity(TextFormatActivity.class, textRequest).setup().get();
        ((EditText) text.findViewById(R.id.text_input)).setText("Hello");
        text.findViewById(R.id.color_red).performClick();
        text.findViewById(R.id.text_done).performClick();
        // The text screen's result is handed back by hand, and one StickerView must then appear in
        // the emptied layout.
        shadowOf(frame).receiveResult(textRequest, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        idle();
        assertEquals(1, stickers.getChildCount());
        assertTrue(stickers.getChildAt(0) instanceof StickerView);
    }

    @Test
    public void inTheTwoThreeAndFiveEditorsATapOnAStickersUpperPartFocusesItWhileATapOnThePhotoJustBelowDoesNot() throws IOException {
        for (Activity frame : twoThreeAndFiveEditors()) {
            String editor = frame.getClass().getSimpleName();
            FrameLayout stickers = frame.findViewById(R.id.StickerLayout);
            frame.findViewById(R.id.card_view_unselect3).performClick();
            tapStrip(frame, R.id.gridviewForBOSTCatagory, 4);
            tapStrip(frame, R.id.gridviewForBOSTItem, 1);
            StickerView sticker = (StickerView) stickers.getChildAt(0);
            RectF bounds = sticker.getContentRect();
            int[] origin = new int[2];
            // The content rectangle is offset by the sticker layout's window origin to get the
            // window coordinates that tap sends to the activity.
            stickers.getLocationInWindow(origin);
            float x = origin[0] + bounds.centerX();

            // A point 20 px below the sticker's bottom edge lands on the photo and must leave the
            // sticker unfocusable; one 10 px inside its top edge must make it focusable.
            tap(frame, x, origin[1] + bounds.bottom + 20);
            assertFalse(editor, sticker.isFocusable());
            tap(frame, x, origin[1] + bounds.top + 10);
            assertTrue(editor, sticker.isFocusable());
        }
    }

    private static void tap(Activity activity, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp and go through the activity, so the whole view tree
        // decides which view takes the tap, unlike touch, which targets a single view.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            activity.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void aSlotIsEditedThroughTheFilterReplacedFromTheGalleryAndRotated() throws IOException {
        File green = picture("green", Color.GREEN);
        TwoCollageFrame frame = openEditor(picture("red", Color.RED), picture("blue", Color.BLUE));
        // Each slot's picture is checked through IMGn.jpeg under .pipcollagetemp in external
        // storage, numbered from 1.
        File firstSlot = new File(Environment.getExternalStorageDirectory(), ".pipcollagetemp/IMG1.jpeg");
        File secondSlot = new File(Environment.getExternalStorageDirectory(), ".pipcollagetemp/IMG2.jpeg");

        slotMenu(frame, R.id.img_main1, 0);
        Intent editRequest = shadowOf(frame).getNextStartedActivity();
        // The filter request names the first slot's file in its image extra; inverting red must
        // then leave cyan in that file.
        assertEquals(firstSlot.getPath(), editRequest.getStringExtra("image"));
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, editRequest).setup().get();
        filter.findViewById(R.id.filter_invert).performClick();
        filter.findViewById(R.id.filter_done).performClick();
        shadowOf(frame).receiveResult(editRequest, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        idle();
        assertTrue(holds(BitmapFactory.decodeFile(firstSlot.getPath()), Color.CYAN));

        slotMenu(frame, R.id.img_main2, 1);
        pick(green);
        // Replacing the second slot from the gallery must overwrite IMG2.jpeg with green, with no
        // wait beyond pick's own idle.
        assertTrue(holds(BitmapFactory.decodeFile(secondSlot.getPath()), Color.GREEN));

        slotMenu(frame, R.id.img_main1, 4);
        // Entry 4 must leave the first slot's view at orientation 90.
        assertEquals(90, ((SubsamplingScaleImageView) frame.findViewById(R.id.img_main1)).getOrientation());
    }

    @Test
    public void backOpensTheSaveDialogWhoseExitLeavesWithoutSavingAndWhoseSaveSaysSoWhenNoFolderCanHoldIt() throws IOException {
        TwoCollageFrame frame = openEditor(picture("red", Color.RED), picture("blue", Color.BLUE));
        frame.onBackPressed();
        // Back must show the save dialog without finishing, and Exit must then finish without
        // creating the InstaSquare folder.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!frame.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.txtExit).performClick();
        assertTrue(frame.isFinishing());
        File folder = new File(Environment.getExternalStorageDirectory(), "InstaSquare");
        assertTrue(!folder.exists());

        // A plain file named InstaSquare now occupies the folder's path, so each editor's Save
        // must report the toast and stay open.
        assertTrue(folder.createNewFile());
        for (Activity editor : twoThreeAndFiveEditors()) {
            editor.onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(R.id.txtSave).performClick();
            assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
            assertFalse(editor.isFinishing());
        }
    }
}
