/*
 * Checks that APS_gridFrame opens with a RecyclerView laid out as a three-column grid, whose
 * CustomAdapter starts with no items, so nothing is drawn.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Tree_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.CustomAdapter;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.R;

@RunWith(RobolectricTestRunner.class)
public class APS_gridFrameTest {

    @Test
    public void opensWithItsThreeColumnGridOverTheEmptyList() {
        APS_gridFrame activity = Robolectric.buildActivity(APS_gridFrame.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(grid.getAdapter() instanceof CustomAdapter);
        // Both counts are 0: the adapter is empty, so the layout manager creates no item views.
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(0, grid.getChildCount());
    }
}
