/*
 * Robolectric tests of the tree editor's photo slots. They rely on helpers from APS_TreeEditorTest
 * that open the editor, pick a photo into a slot and look up slots and the shown frame. The first
 * test checks that a picked photo fills the slot and its static field, and that the slot can then
 * be dragged and pinch-zoomed. The second checks that a drag-and-drop swaps two slots' photos in
 * each of 20 frames. setUp runs clearSlots before each test because the slot fields are static and
 * outlive a test.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Fragment;

import static eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Tree_Activity.APS_TreeEditorTest.clearSlots;
import static eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Tree_Activity.APS_TreeEditorTest.openEditor;
import static eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Tree_Activity.APS_TreeEditorTest.pickPhoto;
import static eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Tree_Activity.APS_TreeEditorTest.shownFrame;
import static eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Tree_Activity.APS_TreeEditorTest.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;

import java.lang.reflect.Constructor;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.R;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Tree_Activity.APS_ImageEditingMain;

@RunWith(RobolectricTestRunner.class)
public class TreeSlotsTest {

    @Before
    public void setUp() {
        clearSlots();
    }

    /**
     * Builds a MotionEvent with one pointer per x, y pair, with pointer ids counting from 0; for
     * example, touch(ACTION_MOVE, 0, 0, 300, 0) gives two pointers 300 px apart.
     */
    private static MotionEvent touch(int action, float... xy) {
        long now = SystemClock.uptimeMillis();
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aGalleryPickFillsTheTappedSlotWhichMovesZoomsAndStillTakesTaps() throws Exception {
        APS_ImageEditingMain editor = openEditor(2);
        Uri photo = pickPhoto(editor, R.id.image3);
        ImageView image3 = slot(editor, R.id.image3);
        assertEquals(photo, image3.getTag());
        assertEquals(photo.toString(), APS_ImageEditingMain.editImage3);
        // The pick changed only slot 3's field, so slot 1's field is still empty.
        assertEquals("", APS_ImageEditingMain.editImage);
        // The 50x40 photo is scaled to fit 700x700 and keeps its shape.
        assertEquals(700, ((BitmapDrawable) image3.getDrawable()).getBitmap().getWidth());
        // The scale is 700 / 50 = 14, so the height is 40 × 14 = 560.
        assertEquals(560, ((BitmapDrawable) image3.getDrawable()).getBitmap().getHeight());
        // A filled slot opens no second gallery pick.
        image3.performClick();
        // No started activity means the tap on the filled slot did not open the gallery.
        assertEquals(null, shadowOf(editor).getNextStartedActivity());

        // Reset first, so the assertion after the up shows that this gesture set the value.
        APS_ImageEditingMain.ImgID = 0;
        image3.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        // Moving from (10, 10) to (40, 30) should translate the slot by (30, 20).
        image3.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
        assertEquals(30f, image3.getTranslationX(), 0.01f);
        assertEquals(20f, image3.getTranslationY(), 0.01f);
        image3.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 30));
        // Runs any work the up event posted to the main looper before ImgID is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, APS_ImageEditingMain.ImgID);

        image3.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        // Adds a second pointer at index 1, 200 px from the first.
        image3.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 200, 0));
        image3.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, 300, 0));
        image3.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, 400, 0));
        // Spreading the fingers from 300 to 400 apart zooms by 4/3 (the detector starts at 300).
        assertEquals(4f / 3f, image3.getScaleX(), 0.01f);
        assertEquals(4f / 3f, image3.getScaleY(), 0.01f);
        // The translation of 30 from the earlier drag is unchanged, so zooming does not move the
        // slot.
        assertEquals(30f, image3.getTranslationX(), 0.01f);
    }

    @Test
    public void aDropSwapsTheTwoSlotsWithTheirPhotosInEveryFrame() throws Exception {
        APS_ImageEditingMain editor = openEditor(0);
        AdapterView<?> strip = editor.findViewById(R.id.piplist);
        // Tries frames 0 to 19 of the frame strip, one after another.
        for (int position = 0; position < 20; position++) {
            // Cleared again each round, so image1 starts empty for the pick and image2 stays
            // empty.
            clearSlots();
            // Clicking a strip item shows that frame, and idling lets the frame's fragment finish
            // attaching before its slots are looked up.
            strip.performItemClick(strip.getAdapter().getView(position, null, strip), position, position);
            shadowOf(Looper.getMainLooper()).idle();
            Uri photo = pickPhoto(editor, R.id.image1);
            Fragment frame = shownFrame(editor);
            ImageView image1 = slot(editor, R.id.image1);
            ImageView image2 = slot(editor, R.id.image2);
            Drawable picture = image1.getDrawable();
            Drawable empty = image2.getDrawable();
            // The long click must be consumed, since it is what starts a drag.
            assertTrue(image1.performLongClick());

            // PassObject is an inner class of the frame, so its constructor takes the frame
            // instance first and the dragged view second; the drop handler reads this object as
            // the drag's local state.
            Constructor<?> pass = Class.forName(frame.getClass().getName() + "$PassObject").getDeclaredConstructor(frame.getClass(), View.class);
            pass.setAccessible(true);
            DragEvent drop = DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
                    .setLocalState(pass.newInstance(frame, image1)).build();
            // The drop goes straight to image2, with no real drag in between.
            assertTrue(image2.dispatchDragEvent(drop));
            // assertSame shows that the two Drawable objects themselves were swapped.
            assertSame(picture, image2.getDrawable());
            assertSame(empty, image1.getDrawable());
            assertEquals(photo, image2.getTag());
            // An empty tag marks a slot that holds no photo.
            assertEquals("", image1.getTag());
            // The page rebuilt from the shared slots keeps the swap.
            assertEquals("", APS_ImageEditingMain.editImage);
            assertEquals(photo.toString(), APS_ImageEditingMain.editImage2);
            // The emptied slot opens the gallery again.
            image1.performClick();
            // The gallery pick is the next activity started.
            assertEquals(Intent.ACTION_PICK, shadowOf(editor).getNextStartedActivity().getAction());
        }
    }
}
