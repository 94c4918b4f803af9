package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.R;

import java.util.ArrayList;

/**
 * The tree editor's frame strip: one thumbnail per drawable id, in list order, so a tapped
 * position is the FrameId.
 */
public class framelist_FirstAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> frames;

    public framelist_FirstAdapter(Context context, ArrayList<Integer> frames) {
        this.context = context;
        this.frames = frames;
    }

    public int getCount() {
        return this.frames.size();
    }

    public Object getItem(int position) {
        return this.frames.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.frame_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.ivEditing)).setImageResource(this.frames.get(position));
        return convertView;
    }
}
