/*
 * Shows overlay choices in a RecyclerView, each row pairing the drawable id and the name found at
 * the same position of two parallel lists, and reports taps and long presses to a ClickListener by
 * adapter position. The caller sets the listener through setOnItemClickListener before rows are
 * tapped. The item count comes from the images list, so names must be at least as long.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The overlay strip: each item shows an overlay drawable with its name; one position indexes
 * both lists.
 */
public class CustomAdapter_Overlay extends RecyclerView.Adapter<CustomAdapter_Overlay.ViewHolder> {
    private final Context context;
    private final ArrayList names;
    private final ArrayList images;
    /**
     * Set by setOnItemClickListener; every bound row calls it on both tap and long press.
     */
    private ClickListener clickListener;

    public CustomAdapter_Overlay(Context context, ArrayList names, ArrayList images) {
        this.context = context;
        this.names = names;
        this.images = images;
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.overlay_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.imageView.setImageResource((Integer) images.get(position));
        holder.textView.setText((String) names.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, not the bound position, so a row that
                // has moved since binding still reports its current index.
                clickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                clickListener.onItemLongClick(holder.getAdapterPosition(), v);
                // Returning true consumes the long press, so no short click fires after it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.overlay_image);
            textView = itemView.findViewById(R.id.overlay_name);
        }
    }

    public interface ClickListener {
        void onItemClick(int position, View v);

        void onItemLongClick(int position, View v);
    }
}
