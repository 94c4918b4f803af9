/*
 * Binds each drawable id in the list to one grid item. onCreateViewHolder inflates
 * grid_frame_item, whose root must be an ImageView, and onBindViewHolder sets the id at that
 * position as its image; the list's size is the item count.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Grid items of APS_gridFrame: one image per drawable id in the list.
 */
public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
    Context context;
    /**
     * Raw list; every element must be an Integer drawable id, or the cast in onBindViewHolder
     * fails.
     */
    ArrayList list;

    public CustomAdapter(Context context, ArrayList list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder((ImageView) LayoutInflater.from(this.context).inflate(R.layout.grid_frame_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.image.setImageResource((Integer) this.list.get(position));
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
