/*
 * Shows the items of list in a three-column RecyclerView grid through CustomAdapter, building a
 * fresh adapter on each resume.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Tree_Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.CustomAdapter;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.R;

import java.util.ArrayList;
import java.util.Arrays;

public class APS_gridFrame extends AppCompatActivity {
    RecyclerView recyclerview;
    CustomAdapter customAdapter;
    /**
     * A raw ArrayList copied from an empty Arrays.asList(), so it starts empty and nothing here
     * fills it.
     */
    ArrayList list=new ArrayList<>(Arrays.asList());
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_frame);

        recyclerview=findViewById(R.id.recyclerview);

        GridLayoutManager gridLayoutManager=new GridLayoutManager(getApplicationContext(),3);
        recyclerview.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new adapter replaces the old one on every onResume, including the first, which comes
        // after onCreate has set the layout manager.
        customAdapter=new CustomAdapter(this,list);
        recyclerview.setAdapter(customAdapter);
    }
}
