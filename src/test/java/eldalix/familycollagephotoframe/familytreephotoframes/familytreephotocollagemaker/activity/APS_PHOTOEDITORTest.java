/*
 * Robolectric tests for the photo editor and the screens around it: the frame and collage start
 * screens that pick and crop a photo, the editor's shape, frame, effect, overlay and sticker
 * tools, and its confirm, back and final save paths. The editor takes its first photo from the
 * FINAL_URI extra and keeps added photos in StaticData.arrShapeCount, a static list indexed like
 * the ShapeView children of relative_edit; setUp empties it so counts start at zero. The helpers
 * write JPEG files, open the editor, feed gallery and crop results back through receiveResult, and
 * idle the main looper so posted layout and adapter work has run before views are read.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.R;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.ShapeUtils.ShapeGetSet;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.ShapeUtils.ShapeView;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.StickUtils.ClipArt;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.standlib.crop.CropImageActivity;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.utils.StaticData;

@RunWith(RobolectricTestRunner.class)
public class APS_PHOTOEDITORTest {
    /**
     * Expected colour of the pixel at (0,0) of the frame image for the frames at positions 0, 1
     * and 3 of the frame strip.
     */
    private static final int FRAME1 = 0xFF795548, FRAME2 = 0xFF1E88E5, FRAME4 = 0xFFFDD835;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // AsyncTasks then run inline on the calling thread, so background work started by a tap
        // has finished before the next assertion runs.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // arrShapeCount is static and outlives each test's activities, so it is emptied before
        // each test.
        StaticData.arrShapeCount.clear();
    }

    private File photo(int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("photo", ".jpg", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written to the app's cache dir so a file Uri can be handed over as if it came from
            // the gallery.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private APS_PHOTOEDITOR openEditor(File photo) {
        // The editor reads its first photo from the FINAL_URI extra, given as a Uri string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), APS_PHOTOEDITOR.class)
                .putExtra("FINAL_URI", Uri.fromFile(photo).toString());
        APS_PHOTOEDITOR editor = Robolectric.buildActivity(APS_PHOTOEDITOR.class, intent).setup().get();
        idle();
        return editor;
    }

    /** Add photo with the storage permission granted; the crop screen's result is the picked file. */
    private void addPhoto(APS_PHOTOEDITOR editor, File photo) {
        // With both storage permissions granted up front, the add button goes straight to the
        // gallery instead of asking; the permission test below covers the asking path.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        editor.findViewById(R.id.btn_addNAVMENU).performClick();
        Intent gallery = shadowOf(editor).getNextStartedActivityForResult().intent;
        Intent picked = new Intent().setData(Uri.fromFile(photo));
        // The first result answers the gallery, after which the editor starts the crop screen. The
        // second result feeds the same file back as the crop's output, without building the crop
        // screen.
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, picked);
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
    }

    private static ShapeView shape(Activity editor, int index) {
        // relative_edit holds one ShapeView per photo; child 0 is the photo the editor opened
        // with.
        return (ShapeView) ((ViewGroup) editor.findViewById(R.id.relative_edit)).getChildAt(index);
    }

    private static View item(Activity editor, int recyclerId, int position) {
        idle();
        RecyclerView list = editor.findViewById(recyclerId);
        // Scrolling first makes the RecyclerView bind the position, since
        // findViewHolderForAdapterPosition returns null for positions that are not laid out. The
        // idles let the adapter and the scroll run.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int frameColor(Activity editor) {
        // Expects imageFrame to hold a BitmapDrawable; its top-left pixel is compared with the
        // FRAME constants.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imageFrame)).getDrawable()).getBitmap().getPixel(0, 0);
    }

    /**
     * Acts on the latest dialog, which is the one the preceding tap or back opened; the idle lets
     * the button's handler run before the test reads the outcome.
     */
    private static void clickDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void frameAndCollageScreensPickCropAndOpenTheEditorWithThePhotoOverFrame0() throws IOException {
        File photo = photo(200, 100, Color.RED);
        // The same pick, crop and open steps run for the frame screen and the collage screen. The
        // shape list is cleared between them because the first editor already added its photo.
        for (Class<? extends APS_MainActivityAPS> screen : new Class[]{APS_MainActivityAPS.class, APS_MainActivity2APS.class}) {
            StaticData.arrShapeCount.clear();
            APS_MainActivityAPS start = Robolectric.buildActivity(screen).setup().get();
            start.findViewById(R.id.btn_gallery).performClick();
            ShadowActivity.IntentForResult gallery = shadowOf(start).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
            shadowOf(start).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            // After the gallery answer, the start screen starts the crop screen with request code
            // 203. The real CropImageActivity is built here so its done button produces the
            // result.
            ShadowActivity.IntentForResult crop = shadowOf(start).getNextStartedActivityForResult();
            assertEquals(203, crop.requestCode);
            CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
            cropScreen.findViewById(R.id.crop_done).performClick();
            // The crop screen's own result code and intent are passed back, as the platform does
            // when it finishes.
            shadowOf(start).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());

            Intent next = shadowOf(start).getNextStartedActivity();
            assertEquals(APS_PHOTOEDITOR.class.getName(), next.getComponent().getClassName());
            APS_PHOTOEDITOR editor = Robolectric.buildActivity(APS_PHOTOEDITOR.class, next).setup().get();
            idle();
            assertTrue(shape(editor, 0) instanceof ShapeView);
            assertEquals(1, StaticData.arrShapeCount.size());
            Bitmap shown = StaticData.arrShapeCount.get(0).getOriginalBitmap();
            // The 200 by 100 photo comes out as 160 by 80: both sides scaled by the same 0.8,
            // which keeps the 2:1 ratio.
            assertEquals(160, shown.getWidth());
            assertEquals(80, shown.getHeight());
            assertEquals(FRAME1, frameColor(editor));
        }
    }

    @Test
    public void addPhotoAsksPermissionThenGalleryAndCropAddsASecondShape() throws IOException {
        APS_PHOTOEDITOR editor = openEditor(photo(100, 100, Color.RED));
        editor.findViewById(R.id.btn_addNAVMENU).performClick();
        // Without the permission granted, tapping add asks for it with request code 200.
        assertEquals(200, shadowOf(editor).getLastRequestedPermission().requestCode);
        String[] permissions = shadowOf(editor).getLastRequestedPermission().requestedPermissions;
        // Drops the intents recorded so far, so the null check below sees only what the denied
        // answer starts.
        shadowOf(editor).clearNextStartedActivities();
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        editor.onRequestPermissionsResult(200, permissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(editor).getNextStartedActivity());

        editor.onRequestPermissionsResult(200, permissions, granted);
        ShadowActivity.IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
        // After the grant, the gallery opens with request code 1, and its answer leads to the crop
        // screen with code 203, carrying the picked Uri as data.
        assertEquals(1, gallery.requestCode);
        File second = photo(60, 120, Color.BLUE);
        shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(second)));
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        assertEquals(Uri.fromFile(second), crop.intent.getData());

        // A crop result code of 204 shows the error_went_wrong toast and adds no shape, so the
        // list still holds only the opening photo.
        shadowOf(editor).receiveResult(crop.intent, 204, null);
        assertEquals(app.getString(R.string.error_went_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals(1, StaticData.arrShapeCount.size());
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(second)));
        // An OK result adds a second ShapeView to relative_edit and a second entry, whose bitmap
        // keeps the 60 px width of the 60 by 120 photo.
        assertEquals(2, ((ViewGroup) editor.findViewById(R.id.relative_edit)).getChildCount());
        assertEquals(60, StaticData.arrShapeCount.get(1).getOriginalBitmap().getWidth());
    }

    @Test
    public void shapeListReMasksTheSelectedShapeAndLongPressSetsItsOpacity() throws IOException {
        APS_PHOTOEDITOR editor = openEditor(photo(100, 100, Color.RED));
        editor.findViewById(R.id.btn_shapeNAVMENU).performClick();
        // With a single shape, the shape tool only shows a toast. With two shapes but none
        // selected, it asks for a tap. Once a shape is selected, it opens layout_shape.
        assertEquals("Please Add More Shape", ShadowToast.getTextOfLatestToast());
        addPhoto(editor, photo(100, 100, Color.BLUE));
        editor.findViewById(R.id.btn_shapeNAVMENU).performClick();
        assertEquals("Please Tap to Select Image", ShadowToast.getTextOfLatestToast());

        // Clicking shape 1 selects it and leaves shape 0 unselected, so the tools act on shape 1.
        shape(editor, 1).performClick();
        assertTrue(shape(editor, 1).isSelected());
        assertFalse(shape(editor, 0).isSelected());
        editor.findViewById(R.id.btn_shapeNAVMENU).performClick();
        assertEquals(View.VISIBLE, visibility(editor, R.id.layout_shape));
        ImageView second = StaticData.arrShapeCount.get(1).getImage();
        Object before = second.getBackground();
        // Shape item 2 sets the selected shape's masking position to 2 and gives its image a new
        // background, while the unselected shape stays at position 0.
        item(editor, R.id.recyclerViewShape, 2).performClick();
        assertEquals(2, StaticData.arrShapeCount.get(1).getMaskingShapePosition());
        assertEquals(0, StaticData.arrShapeCount.get(0).getMaskingShapePosition());
        assertNotSame(before, second.getBackground());

        // A long press opens the opacity panel and hides both the shape panel and the navigation
        // menu.
        shape(editor, 1).performLongClick();
        assertEquals(View.VISIBLE, visibility(editor, R.id.layout_opacity_shape));
        assertEquals(View.GONE, visibility(editor, R.id.layout_shape));
        assertEquals(View.GONE, visibility(editor, R.id.layout_navigation_menu));
        ((SeekBar) editor.findViewById(R.id.seekbar_opacity_shape)).setProgress(100);
        // A seekbar progress of 100 becomes a background alpha of 100 as is, on the drawable's 0
        // to 255 alpha scale.
        assertEquals(100, second.getBackground().getAlpha());
    }

    @Test
    public void freeFrameIsSetAndLockedFrameUnlocksThroughTheDialogWithAConnectionOnResume() throws IOException {
        // The controller is kept so the same editor can later be paused and brought back to the
        // foreground.
        Intent intent = new Intent(app, APS_PHOTOEDITOR.class).putExtra("FINAL_URI", Uri.fromFile(photo(100, 100, Color.RED)).toString());
        ActivityController<APS_PHOTOEDITOR> controller = Robolectric.buildActivity(APS_PHOTOEDITOR.class, intent).setup();
        APS_PHOTOEDITOR editor = controller.get();
        editor.findViewById(R.id.btn_frameNAVMENU).performClick();
        assertEquals(View.VISIBLE, visibility(editor, R.id.layout_frame));
        // Item 1 is a free frame, and tapping it sets the frame at once.
        item(editor, R.id.recyclerViewFrame, 1).performClick();
        assertEquals(FRAME2, frameColor(editor));

        View locked = item(editor, R.id.recyclerViewFrame, 3);
        // A visible layout_rateframe on item 3 marks that frame as locked.
        assertEquals(View.VISIBLE, locked.findViewById(R.id.layout_rateframe).getVisibility());
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        // With no active network, confirming the dialog starts nothing and the frame stays as it
        // was.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        locked.performClick();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals(FRAME2, frameColor(editor));

        // Restoring the network saved above lets the dialog's positive button open a view intent
        // for the app's store page, whose data ends in id= plus the package name.
        shadowOf(connectivity).setActiveNetworkInfo(connected);
        locked.performClick();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=" + app.getPackageName()));

        // After the editor returns to the foreground, item 3 no longer shows the lock layout, and
        // a tap sets its frame directly without starting anything.
        controller.pause().stop().restart().start().resume();
        View unlocked = item(editor, R.id.recyclerViewFrame, 3);
        assertEquals(View.GONE, unlocked.findViewById(R.id.layout_rateframe).getVisibility());
        unlocked.performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals(FRAME4, frameColor(editor));
    }

    @Test
    public void filterStripAppliesAColourFilterToTheSelectedShapeOnly() throws IOException {
        APS_PHOTOEDITOR editor = openEditor(photo(100, 100, Color.RED));
        // The second photo's channels, 40, 80 and 200, differ from each other, so a grey result is
        // easy to tell apart from the input.
        addPhoto(editor, photo(100, 100, Color.rgb(40, 80, 200)));
        shape(editor, 1).performClick();
        editor.findViewById(R.id.btn_effectNAVMENU).performClick();
        assertEquals(View.VISIBLE, visibility(editor, R.id.layout_effect));
        ShapeGetSet selected = StaticData.arrShapeCount.get(1);
        int original = selected.getOriginalBitmap().getPixel(50, 50);

        // Effect item 1 turns the selected shape's effect bitmap grey: equal red, green and blue
        // between the input's smallest and largest channel (40 and 200). The original bitmap keeps
        // its pixel.
        item(editor, R.id.recyclerViewEffect, 1).performClick();
        int grey = selected.getEffectBitmap().getPixel(50, 50);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
        assertTrue(Color.red(grey) > 40 && Color.red(grey) < 200);
        assertEquals(original, selected.getOriginalBitmap().getPixel(50, 50));
        // The unselected shape's effect bitmap is still the same object as its original, so the
        // filter changed only the selected shape.
        assertSame(StaticData.arrShapeCount.get(0).getOriginalBitmap(), StaticData.arrShapeCount.get(0).getEffectBitmap());

        // Effect item 0 brings the selected shape's original colours back into its effect bitmap.
        item(editor, R.id.recyclerViewEffect, 0).performClick();
        assertEquals(original, selected.getEffectBitmap().getPixel(50, 50));
    }

    @Test
    public void overlayShowsOverThePictureWithTheChosenOpacity() throws IOException {
        APS_PHOTOEDITOR editor = openEditor(photo(100, 100, Color.RED));
        // The overlay button swaps the navigation menu for the overlay panel, which offers 12
        // overlay choices.
        editor.findViewById(R.id.btn_overlay).performClick();
        assertEquals(View.VISIBLE, visibility(editor, R.id.btn_overlay25));
        assertEquals(View.GONE, visibility(editor, R.id.layout_navigation_menu));
        assertEquals(12, ((RecyclerView) editor.findViewById(R.id.recyclerView2)).getAdapter().getItemCount());
        // Item 4 shows R.drawable.overlay5 at image alpha 128 of 255. The seekbar's progress then
        // becomes the alpha as is, so 40 gives 40.
        item(editor, R.id.recyclerView2, 4).performClick();
        ImageView overlay = editor.findViewById(R.id.selectedImage23);
        assertEquals(R.drawable.overlay5, shadowOf(overlay.getDrawable()).getCreatedFromResId());
        assertEquals(128, overlay.getImageAlpha());
        ((SeekBar) editor.findViewById(R.id.overlay_opacity)).setProgress(40);
        assertEquals(40, overlay.getImageAlpha());
        // The back button swaps the panels back, hiding the overlay panel and showing the
        // navigation menu again.
        editor.findViewById(R.id.btn_back_overlay).performClick();
        assertEquals(View.GONE, visibility(editor, R.id.btn_overlay25));
        assertEquals(View.VISIBLE, visibility(editor, R.id.layout_navigation_menu));
    }

    @Test
    public void stickerButtonOpensThePickerAndItsResultIsAddedAsAMovableClipArt() throws IOException {
        APS_PHOTOEDITOR editor = openEditor(photo(100, 100, Color.RED));
        editor.findViewById(R.id.btn_stickerNAVMENU).performClick();
        // The sticker button starts a picker for result with request code 3; the test builds
        // APS_SmileyActivity from that intent.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(3, pick.requestCode);
        APS_SmileyActivity picker = Robolectric.buildActivity(APS_SmileyActivity.class, pick.intent).setup().get();
        GridView grid = picker.findViewById(R.id.gridview_smiley);
        // Grid position 1 is chosen, then the done button sets the picker's result, which is
        // passed back to the editor unchanged.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
        picker.findViewById(R.id.smiley_done).performClick();
        shadowOf(editor).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The sticker is added as a ClipArt in relative_edit1, a layer separate from the photo
        // shapes, and its first child shows sticker1_2 for grid position 1.
        ClipArt sticker = (ClipArt) ((ViewGroup) editor.findViewById(R.id.relative_edit1)).getChildAt(0);
        ImageView image = (ImageView) sticker.getChildAt(0);
        assertEquals(R.drawable.sticker1_2, shadowOf(image.getDrawable()).getCreatedFromResId());
        long t = SystemClock.uptimeMillis();
        // One drag goes from (10,10) to (60,40). The ClipArt's translation follows the difference:
        // 60 - 10 = 50 in x and 40 - 10 = 30 in y.
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60, 40, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 60, 40, 0));
        assertEquals(50f, sticker.getTranslationX(), 0.01f);
        assertEquals(30f, sticker.getTranslationY(), 0.01f);
    }

    @Test
    public void confirmHidesTheSelectionAndOpensTheSaveScreen() throws IOException {
        APS_PHOTOEDITOR editor = openEditor(photo(100, 100, Color.RED));
        // Selecting shape 0 first shows that confirm clears the selection before it starts
        // APS_MIlanSticker_Activity.
        shape(editor, 0).performClick();
        assertTrue(shape(editor, 0).isSelected());
        editor.findViewById(R.id.btn_confirmNAVMENU).performClick();
        assertFalse(shape(editor, 0).isSelected());
        assertEquals(APS_MIlanSticker_Activity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksAndExitOpensTheStartScreen() throws IOException {
        APS_PHOTOEDITOR editor = openEditor(photo(100, 100, Color.RED));
        // In the back dialog, the neutral button keeps the editor open, while the positive button
        // opens APS_MainActivityAPS.
        editor.onBackPressed();
        clickDialog(AlertDialog.BUTTON_NEUTRAL);
        assertNull(shadowOf(editor).getNextStartedActivity());
        editor.onBackPressed();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(APS_MainActivityAPS.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void confirmationOkOpensTheFinalScreenThatShowsAndSavesThePicture() throws IOException {
        APS_PHOTOEDITOR editor = openEditor(photo(100, 100, Color.RED));
        // Called directly instead of through a dialog button. It puts the picture in
        // StaticData.SAVE_BITMAP_IMAGE at the width of relative_editFrame and starts
        // APS_FinalActivityAPS.
        editor.onConfirmOkNativeDialogClick();
        Bitmap picture = StaticData.SAVE_BITMAP_IMAGE;
        assertEquals(editor.findViewById(R.id.relative_editFrame).getWidth(), picture.getWidth());
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(APS_FinalActivityAPS.class.getName(), next.getComponent().getClassName());

        APS_FinalActivityAPS finalScreen = Robolectric.buildActivity(APS_FinalActivityAPS.class, next).setup().get();
        ImageView shown = finalScreen.findViewById(R.id.saved_image);
        // The final screen shows that same Bitmap object that the editor placed in StaticData.
        assertSame(picture, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        String saved = ((TextView) finalScreen.findViewById(R.id.saved_path)).getText().toString();
        // The path label can have text before the path, so everything from the first '/' on is
        // taken as the absolute path, and it must name an existing file.
        assertTrue(new File(saved.substring(saved.indexOf('/'))).isFile());
    }
}
