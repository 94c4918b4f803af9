/*
 * Tests the creations screen against what the sticker screen saves. Once a picture is saved
 * through Glob.bitmap, the creations grid lists exactly that file, hides the empty message and
 * loads a thumbnail through Picasso. With nothing saved, the grid is empty and the message is
 * shown. The first test relies on APS_MIlanSticker_Activity writing into the folder that the
 * creations screen lists.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Globle.Glob;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.R;

@RunWith(RobolectricTestRunner.class)
public class APS_CreationActivityAPSTest {

    @Test
    public void showsThePictureTheSaveScreenSaved() throws InterruptedException {
        // Picasso needs its provider set up before the adapter's getView loads the thumbnail
        // through it.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Glob.bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A solid 40 by 30 picture gives the sticker screen something to write. Its path label is
        // kept to compare with the grid's file.
        Glob.bitmap.eraseColor(Color.RED);
        APS_MIlanSticker_Activity save = Robolectric.buildActivity(APS_MIlanSticker_Activity.class).setup().get();
        String said = ((TextView) save.findViewById(R.id.saved_path)).getText().toString();

        APS_CreationActivityAPS activity = Robolectric.buildActivity(APS_CreationActivityAPS.class).setup().get();
        GridView grid = activity.findViewById(R.id.creation_grid);
        assertEquals(1, grid.getAdapter().getCount());
        // The label is the saved_to string formatted with the absolute path, so matching it proves
        // that item 0 is the file just written.
        assertEquals(save.getString(R.string.saved_to, ((File) grid.getAdapter().getItem(0)).getAbsolutePath()), said);
        assertEquals(View.GONE, activity.findViewById(R.id.creation_empty).getVisibility());

        // getView is called directly with no view to reuse, so the returned ImageView is the one
        // Picasso loads into.
        ImageView image = (ImageView) grid.getAdapter().getView(0, null, grid);
        // Picasso decodes on its own thread in real time, then delivers on the main looper.
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertNotNull(image.getDrawable());
    }

    @Test
    public void anEmptyFolderSaysSo() {
        // Nothing is saved first here, so the grid has no items and the empty message is visible.
        APS_CreationActivityAPS activity = Robolectric.buildActivity(APS_CreationActivityAPS.class).setup().get();
        GridView grid = activity.findViewById(R.id.creation_grid);
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.creation_empty).getVisibility());
    }
}
