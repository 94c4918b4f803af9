package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Globle.Glob;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.R;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Tree_Activity.Utils;

/**
 * Shows the finished picture and saves it as a PNG file in the app's folder, saying where. A
 * missing picture is reported and nothing is saved.
 */
public class APS_MIlanSticker_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_milan_sticker);
        TextView savedPath = findViewById(R.id.saved_path);
        Bitmap picture = getPicture();
        if (picture == null) {
            savedPath.setText(R.string.no_picture);
            return;
        }
        ((ImageView) findViewById(R.id.saved_image)).setImageBitmap(picture);
        File file = new File(Utils.createDirIfNotExists(getString(R.string.app_name)),
                "IMG_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            savedPath.setText(getString(R.string.saved_to, file.getAbsolutePath()));
        } catch (IOException e) {
            savedPath.setText(R.string.error_went_wrong);
        }
    }

    /**
     * The picture to show and save: the one the editors hand on through Glob.bitmap.
     */
    protected Bitmap getPicture() {
        return Glob.bitmap;
    }
}
