/*
 * Tests the app's navigation buttons. The launcher's start button opens APS_SecondActivity, and
 * each of that home screen's four buttons starts its own screen. The click helper performs a click
 * and returns the intent it started, so each assertion checks only the target class. Back on the
 * home screen starts the launcher again, with flags that reuse the existing one.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.R;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Tree_Activity.APS_FrameList;

@RunWith(RobolectricTestRunner.class)
public class APS_FristActivityTest {

    /**
     * getNextStartedActivity removes the intent it returns, so the next click on the same activity
     * sees only that button's intent.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startOpensTheHome() {
        APS_FristActivity launcher = Robolectric.buildActivity(APS_FristActivity.class).setup().get();
        Intent home = click(launcher, R.id.start);
        assertEquals(APS_SecondActivity.class.getName(), home.getComponent().getClassName());
        // Building the home screen from the started intent checks that it can open with what the
        // launcher passes.
        Robolectric.buildActivity(APS_SecondActivity.class, home).setup();
    }

    @Test
    public void eachHomeButtonOpensItsScreenAndBackOpensTheLauncher() {
        APS_SecondActivity home = Robolectric.buildActivity(APS_SecondActivity.class).setup().get();
        assertEquals(APS_MainActivityAPS.class.getName(), click(home, R.id.frame).getComponent().getClassName());
        assertEquals(APS_MainActivity2APS.class.getName(), click(home, R.id.collage).getComponent().getClassName());
        // The moreapp button opens APS_FrameList, the family-tree frame list.
        assertEquals(APS_FrameList.class.getName(), click(home, R.id.moreapp).getComponent().getClassName());
        Intent creations = click(home, R.id.photocartion);
        assertEquals(APS_CreationActivityAPS.class.getName(), creations.getComponent().getClassName());
        // The creations screen is opened from the button's intent; nothing has been saved, so its
        // empty message is shown.
        APS_CreationActivityAPS screen = Robolectric.buildActivity(APS_CreationActivityAPS.class, creations).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.creation_empty).getVisibility());

        home.onBackPressed();
        Intent back = shadowOf(home).getNextStartedActivity();
        assertEquals(APS_FristActivity.class.getName(), back.getComponent().getClassName());
        // Back returns to the launcher below instead of stacking a new one over this screen.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
    }
}
