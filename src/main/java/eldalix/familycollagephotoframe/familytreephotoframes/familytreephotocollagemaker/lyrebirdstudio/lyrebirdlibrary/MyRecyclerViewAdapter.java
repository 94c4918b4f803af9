/*
 * Binds each entry of thumbs into a square row of fixed size and colours the row at selectedIndex
 * with colorSelected. A tap moves that highlight by rebinding the old and new rows, then reports
 * the new position to the required listener and after that to the optional one. selectedIndex
 * starts at 0, so the first item shows as selected before any tap.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.lyrebirdstudio.lyrebirdlibrary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.R;

/**
 * The filter strip: one square thumbnail per filter; a tap selects that filter and tells both
 * listeners its index.
 */
public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {
    private final int[] thumbs;
    private final RecyclerAdapterIndexChangedListener indexChangedListener;
    /**
     * The two colours are resource ids, resolved into colours on every bind.
     */
    private final int colorDefault, colorSelected, sizeDp;
    private SelectedIndexChangedListener selectedIndexChangedListener;
    private int selectedIndex;

    /**
     * The colours are colour resources, for the other items and for the selected one; size is
     * each item's side in dp. The last flag is not used.
     */
    public MyRecyclerViewAdapter(int[] thumbs, RecyclerAdapterIndexChangedListener indexChangedListener,
                                 int colorDefault, int colorSelected, int sizeDp, boolean unused) {
        this.thumbs = thumbs;
        this.indexChangedListener = indexChangedListener;
        this.colorDefault = colorDefault;
        this.colorSelected = colorSelected;
        this.sizeDp = sizeDp;
    }

    public void setSelectedIndexChangedListener(SelectedIndexChangedListener selectedIndexChangedListener) {
        this.selectedIndexChangedListener = selectedIndexChangedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_row, parent, false);
        // Converts dp to pixels; for example, 60 dp at density 2.0 gives a 120 px square.
        int size = Math.round(sizeDp * parent.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.imageView.setImageResource(thumbs[position]);
        // The highlight only changes when a row is rebound, which is why the click handler calls
        // notifyItemChanged.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
                position == selectedIndex ? colorSelected : colorDefault));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old row is notified before selectedIndex changes, so its rebind paints it in
                // colorDefault again.
                notifyItemChanged(selectedIndex);
                // Reads the holder's position at the moment of the tap rather than the bound
                // position, which can be stale by then.
                selectedIndex = holder.getAdapterPosition();
                notifyItemChanged(selectedIndex);
                // Called without a null check, so the constructor must receive a non-null
                // listener.
                indexChangedListener.onIndexChanged(selectedIndex);
                // This second listener is optional and may be left unset.
                if (selectedIndexChangedListener != null) {
                    selectedIndexChangedListener.selectedIndexChanged(selectedIndex);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return thumbs.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.filter_thumb);
        }
    }

    public interface RecyclerAdapterIndexChangedListener {
        void onIndexChanged(int index);
    }

    public interface SelectedIndexChangedListener {
        void selectedIndexChanged(int position);
    }
}
