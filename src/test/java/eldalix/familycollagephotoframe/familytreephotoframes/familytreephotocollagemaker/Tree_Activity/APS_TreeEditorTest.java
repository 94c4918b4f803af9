/*
 * Robolectric tests for the family-tree flow: the frame list grid, the editor it opens with a tree
 * fragment, photos picked into that fragment's slots, frame switching through the editor's strip,
 * saving through the sticker screen, and leaving the editor. The static helpers drive this flow so
 * other tests can reuse it. clearSlots empties the nine static slot paths and sets up Picasso's
 * provider, openEditor taps a list position and builds the editor from the intent that tap
 * started, and pickPhoto answers the gallery request with a generated PNG and waits until Picasso
 * has shown it. Because those paths are statics, setUp clears them before each test.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Tree_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Fragment.Frag_4_4;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Fragment.Frag_8_1;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Globle.Glob;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.R;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.activity.APS_MIlanSticker_Activity;

@RunWith(RobolectricTestRunner.class)
public class APS_TreeEditorTest {

    /**
     * Runs before every test, so a photo picked in one test does not show up as a slot path in the
     * next.
     */
    @Before
    public void setUp() {
        clearSlots();
    }

    /** The slots live in statics that outlast each test's activities. */
    public static void clearSlots() {
        APS_ImageEditingMain.editImage = APS_ImageEditingMain.editImage2 = APS_ImageEditingMain.editImage3 = "";
        APS_ImageEditingMain.editImage4 = APS_ImageEditingMain.editImage5 = APS_ImageEditingMain.editImage6 = "";
        APS_ImageEditingMain.editImage7 = APS_ImageEditingMain.editImage8 = APS_ImageEditingMain.editImage9 = "";
        // Sets up Picasso's content provider so the library has a context when the editor loads
        // slot photos through it.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    /** Taps the frame at position in a new frame list and returns the editor it starts. */
    public static APS_ImageEditingMain openEditor(int position) {
        APS_FrameList list = Robolectric.buildActivity(APS_FrameList.class).setup().get();
        GridView grid = list.findViewById(R.id.gridFrameList);
        // getView builds a fresh row for the position, because the list's grid may not have laid
        // out children yet; the position also serves as the row id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // The list starts the editor for a result, and getNextStartedActivity still returns that
        // intent; building the editor from it gives the editor the same extras the list set.
        Intent started = shadowOf(list).getNextStartedActivity();
        APS_ImageEditingMain editor = Robolectric.buildActivity(APS_ImageEditingMain.class, started).setup().get();
        // Idling the main looper runs posted work, such as a committed fragment transaction, so
        // shownFrame can find the tree fragment afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    public static Fragment shownFrame(Activity editor) {
        // Looks up the platform fragment in the editor's FrameLayout container; it is null until a
        // frame fragment has been committed there.
        return editor.getFragmentManager().findFragmentById(R.id.FrameLayout);
    }

    public static ImageView slot(Activity editor, int id) {
        // Slots are looked up inside the fragment's own view, so an id used by several frame
        // layouts resolves to the frame shown now.
        return shownFrame(editor).getView().findViewById(id);
    }

    /** Answers the gallery pick that tapping the slot started with a photo file the test makes. */
    public static Uri pickPhoto(Activity editor, int slotId) throws Exception {
        slot(editor, slotId).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        // A small 50 by 40 PNG is enough for Picasso to decode; its content is not checked, only
        // that the slot's drawable changes.
        Bitmap photo = Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(file);
        // receiveResult calls the editor's onActivityResult with the file Uri as data, as a
        // gallery would.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // Picasso decodes on its own threads, then delivers to the main looper after a 200 ms batch.
        Drawable placeholder = slot(editor, slotId).getDrawable();
        // Polls at most 100 times. Each round sleeps 50 ms of real time for the background decode,
        // then advances the paused looper 500 ms past the batch delay, so the wait lasts about 5 s
        // before returning, even if the drawable never changed.
        for (int i = 0; i < 100 && slot(editor, slotId).getDrawable() == placeholder; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return uri;
    }

    public static int shownResource(ImageView image) {
        // getCreatedFromResId reports which drawable resource the image was set from, so tests
        // compare trees by their R.drawable ids.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static int shownTree(Activity editor) {
        // image_bg is the view inside each tree fragment that shows the tree image.
        return shownResource(slot(editor, R.id.image_bg));
    }

    @Test
    public void frameListShowsTwentyTreesAndATapOpensThatFrame() {
        APS_FrameList list = Robolectric.buildActivity(APS_FrameList.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = list.findViewById(R.id.gridFrameList);
        assertEquals(20, grid.getAdapter().getCount());
        // The expanded grid lays out all 20 thumbnails inside the list's header.
        assertEquals(20, grid.getChildCount());
        ImageView thumb = grid.getChildAt(19).findViewById(R.id.imageView);
        assertEquals(R.drawable.tree8_1, shownResource(thumb));

        // List position and FrameId are the same number here (5), while FrameGroupId is a separate
        // value (2); the editor built from the started intent then shows Frag_4_4 with tree4_4.
        grid.performItemClick(grid.getChildAt(5), 5, 5);
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(APS_ImageEditingMain.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(566, started.requestCode);
        assertEquals(2, APS_FrameList.FrameGroupId);
        assertEquals(5, APS_FrameList.FrameId);
        APS_ImageEditingMain editor = Robolectric.buildActivity(APS_ImageEditingMain.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFrame(editor) instanceof Frag_4_4);
        assertEquals(R.drawable.tree4_4, shownTree(editor));

        // Both the back arrow and the system back button finish the list. A second list is built
        // because the first is already finishing.
        list.findViewById(R.id.ivBack).performClick();
        assertTrue(list.isFinishing());
        APS_FrameList other = Robolectric.buildActivity(APS_FrameList.class).setup().get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void stripSwitchesTheFrameAndThePickedPhotosComeBack() throws Exception {
        APS_ImageEditingMain editor = openEditor(0);
        Uri photo = pickPhoto(editor, R.id.image1);
        // piplist is the editor's strip of the same 20 frames; clicking each position in turn
        // replaces the shown fragment.
        AdapterView<?> strip = editor.findViewById(R.id.piplist);
        assertEquals(20, strip.getAdapter().getCount());
        // Every strip position shows its own fragment with the tree the list showed there.
        for (int position = 0; position < 20; position++) {
            strip.performItemClick(strip.getAdapter().getView(position, null, strip), position, position);
            shadowOf(Looper.getMainLooper()).idle();
            // framelist2 holds the tree drawable ids in list order, so strip position p must show
            // framelist2.get(p).
            assertEquals(position, APS_FrameList.FrameId);
            assertEquals(APS_FrameList.framelist2.get(position).intValue(), shownTree(editor));
        }
        // The loop ends on position 19, the last frame, which is a Frag_8_1.
        assertTrue(shownFrame(editor) instanceof Frag_8_1);
        // The tag holds the slot's photo path. image1 keeps the picked Uri through all 19
        // switches, while image2 was never picked and carries the empty string the slots were
        // cleared to.
        assertEquals(photo.toString(), slot(editor, R.id.image1).getTag());
        assertEquals("", slot(editor, R.id.image2).getTag());
    }

    @Test
    public void saveHandsTheTreeToTheStickerScreenWhichWritesIt() throws Exception {
        APS_ImageEditingMain editor = openEditor(0);
        editor.findViewById(R.id.save).performClick();
        assertEquals(APS_MIlanSticker_Activity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        // The capture is trimmed to its visible pixels (legacy graphics draws nothing, so a made bitmap).
        Bitmap capture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // The two opaque pixels bound the visible area: width 59 - 20 + 1 = 40 and height 29 - 10
        // + 1 = 20, with the red corner becoming (0,0) of the result.
        capture.setPixel(20, 10, Color.RED);
        capture.setPixel(59, 29, Color.BLUE);
        Bitmap trimmed = editor.CropBitmapTransparency(capture);
        assertEquals(40, trimmed.getWidth());
        assertEquals(20, trimmed.getHeight());
        assertEquals(Color.RED, trimmed.getPixel(0, 0));
        // A fully transparent bitmap has no visible pixels, and CropBitmapTransparency returns
        // null for it.
        assertNull(editor.CropBitmapTransparency(Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888)));

        // Glob.bitmap is the static that the sticker screen reads when it is created; the trimmed
        // bitmap is placed there here.
        Glob.bitmap = trimmed;
        Activity saved = Robolectric.buildActivity(APS_MIlanSticker_Activity.class).setup().get();
        String text = ((TextView) saved.findViewById(R.id.saved_path)).getText().toString();
        File folder = Utils.createDirIfNotExists(saved.getString(R.string.app_name));
        // The label reads "Saved to " followed by the file path, so removing that prefix gives the
        // file. Its parent must be the folder that Utils.createDirIfNotExists returns for the app
        // name.
        File file = new File(text.substring("Saved to ".length()));
        assertEquals(folder, file.getParentFile());
        Bitmap read = BitmapFactory.decodeFile(file.getPath());
        assertEquals(40, read.getWidth());
        // The blue pixel from (59,29) is now at (39,19), the bottom-right corner of the 40 by 20
        // image, which shows the file holds the trimmed picture.
        assertEquals(Color.BLUE, read.getPixel(39, 19));

        // With no bitmap, the screen shows the no_picture text and writes nothing, so the folder's
        // file count stays the same.
        Glob.bitmap = null;
        int files = folder.list().length;
        saved = Robolectric.buildActivity(APS_MIlanSticker_Activity.class).setup().get();
        assertEquals(saved.getString(R.string.no_picture), ((TextView) saved.findViewById(R.id.saved_path)).getText().toString());
        assertEquals(files, folder.list().length);
    }

    @Test
    public void backArrowAndBackClearTheSlotsAndClose() throws Exception {
        // Positions 2 and 19 show different fragments, with slots image4 and image8. The back
        // arrow and system back each empty the picked slot's static path before finishing.
        APS_ImageEditingMain editor = openEditor(2);
        pickPhoto(editor, R.id.image4);
        assertFalse(APS_ImageEditingMain.editImage4.isEmpty());
        editor.findViewById(R.id.ivBack).performClick();
        assertEquals("", APS_ImageEditingMain.editImage4);
        assertTrue(editor.isFinishing());

        editor = openEditor(19);
        pickPhoto(editor, R.id.image8);
        editor.onBackPressed();
        assertEquals("", APS_ImageEditingMain.editImage8);
        assertTrue(editor.isFinishing());
    }
}
