/*
 * Robolectric tests for the sticker picker. Each test builds the activity through its full
 * lifecycle, may press category buttons, taps a grid cell, then presses done and reads back
 * whatever result the activity set. The checks cover three things: the category key and position
 * extras, that two different ways of reaching the same category give key "1", and that a category
 * switch after a pick leaves done with nothing to return.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.R;

@RunWith(RobolectricTestRunner.class)
public class APS_SmileyActivityTest {

    private static void tapSticker(Activity activity, int position) {
        GridView grid = activity.findViewById(R.id.gridview_smiley);
        // The click passes a real row view built from the adapter with no recycled view, so the
        // listener sees the view it would get on screen; the id argument is 0.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
    }

    private static Intent done(Activity activity) {
        activity.findViewById(R.id.smiley_done).performClick();
        // This is null when the activity never called setResult, which the toast test relies on.
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void pickedStickerReturnsItsCategoryKeyAndPosition() {
        APS_SmileyActivity activity = Robolectric.buildActivity(APS_SmileyActivity.class).setup().get();
        activity.findViewById(R.id.btn_loveSMILEY).performClick();
        tapSticker(activity, 2);
        Intent result = done(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The love button's category maps to key "8", and position 2 comes straight from the
        // tapped cell.
        assertEquals("8", result.getStringExtra("CATAGORY_NAME"));
        assertEquals(2, result.getIntExtra("SELECT_SMILEY_POSITION", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstCategoryUsesTheKeyTheEditorReads() {
        APS_SmileyActivity activity = Robolectric.buildActivity(APS_SmileyActivity.class).setup().get();
        tapSticker(activity, 1);
        assertEquals("1", done(activity).getStringExtra("CATAGORY_NAME"));

        // A fresh activity is built so the first pick cannot carry over into the second check.
        activity = Robolectric.buildActivity(APS_SmileyActivity.class).setup().get();
        activity.findViewById(R.id.btn_comicSMILEY).performClick();
        // The cake button, reached after a detour through comic, gives the same key "1" as the
        // category shown at launch.
        activity.findViewById(R.id.btn_cakeSMILEY).performClick();
        tapSticker(activity, 0);
        assertEquals("1", done(activity).getStringExtra("CATAGORY_NAME"));
    }

    @Test
    public void doneWithoutAPickAfterTheLastCategorySwitchShowsTheToast() {
        APS_SmileyActivity activity = Robolectric.buildActivity(APS_SmileyActivity.class).setup().get();
        tapSticker(activity, 0);
        activity.findViewById(R.id.btn_flowerSMILEY).performClick();
        // A null result intent shows no result was set, since the earlier pick did not survive the
        // category switch.
        assertEquals(null, done(activity));
        assertEquals("Select Atleast 1 Smiley", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
