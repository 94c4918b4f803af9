/*
 * Lists the regular files in the app-name folder under shared pictures, sorts them by path in
 * reverse and shows them in a grid. The grid's empty view appears when no file is found, and
 * Picasso loads each file as a 300 px centre-cropped square thumbnail.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.R;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Tree_Activity.Utils;

/**
 * My creations: a grid of the pictures saved in the app's folder, newest first; an empty folder
 * says so.
 */
public class APS_CreationActivityAPS extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        ArrayList<File> images = new ArrayList<>();
        // listFiles returns null if the folder cannot be read, hence the null check; subfolders
        // are skipped.
        File[] files = Utils.createDirIfNotExists(getString(R.string.app_name)).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    images.add(file);
                }
            }
        }
        // Reverse File order is reverse path order. With the IMG_ plus millis names the saver
        // writes, the newest file comes first while those millis have the same number of digits.
        Collections.sort(images, Collections.reverseOrder());
        GridView grid = findViewById(R.id.creation_grid);
        grid.setEmptyView(findViewById(R.id.creation_empty));
        grid.setAdapter(new ArrayAdapter<File>(this, R.layout.creation_item, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled view when there is one; creation_item's root must be an
                // ImageView for the cast.
                ImageView image = (ImageView) (convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.creation_item, parent, false));
                Picasso.get().load(getItem(position)).resize(300, 300).centerCrop().into(image);
                return image;
            }
        });
    }
}
