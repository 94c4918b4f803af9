/*
 * Binds a list of drawable resource IDs to rows inflated from frame_item, loading each ID into the
 * row's ivEditing image with Glide. getView reuses the view it is handed and inflates only when
 * given none; every call also rereads the screen size into width and height.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Tree_Activity;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.R;

import java.util.ArrayList;

public class APS_AdapterFrame extends BaseAdapter {

    /**
     * Holds the caller's list itself, not a copy, so the caller's later changes show up here; it
     * must not be null, since getCount calls size on it.
     */
    ArrayList<Integer> collage;
    Context context;
    LayoutInflater inflater;
    ImageView img_editing;
    private int width;
    private int height;

    public APS_AdapterFrame(Context context, ArrayList<Integer> arrayList) {
        this.context=context;
        this.collage=arrayList;
    }



    public int getCount() {

       return this.collage.size();
    }

    public Object getItem(int i) {
        return this.collage.get(i);
    }

    public long getItemId(int i) {
        // The position doubles as the row ID, so an ID matches its row only while the list order
        // stays the same.
        return i;
    }


    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = this.inflater.inflate(R.layout.frame_item, null);
        }
        // Looked up on every call, recycled views included, and kept in a field that points at
        // whichever row was bound last.
        this.img_editing = view.findViewById(R.id.ivEditing);
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        this.width = displayMetrics.widthPixels;
        this.height = displayMetrics.heightPixels;

        // Each entry is a drawable resource ID. As an Integer, Glide loads it as a resource, not as
        // a path or URL.
        Glide.with(this.context).load(this.collage.get(i)).into(this.img_editing);


        System.gc();
        return view;
    }
}
