package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Grid adapter over drawable ids: each item inflates the given layout and shows its drawable in
 * the ImageView with the given id.
 */
public class AdapterCustom extends ArrayAdapter<Integer> {
    private final int resource;
    private final int imageViewId;

    public AdapterCustom(Context context, int resource, int imageViewId, ArrayList<Integer> drawableIds) {
        super(context, resource, imageViewId, drawableIds);
        this.resource = resource;
        this.imageViewId = imageViewId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(this.resource, parent, false);
        }
        ((ImageView) convertView.findViewById(this.imageViewId)).setImageResource(getItem(position));
        return convertView;
    }
}
