/*
 * Shows radio names for drag reordering and moves entries in the backing list as they are dragged.
 * ReorderCallback forwards each drag step to onItemMove, and getRadios returns that same list, so
 * the caller reads the new order from it. Holders change their background while dragged through
 * the ItemTouchViewHolder calls.
 */
package app.model;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerex.lvradio.R;

import java.util.Collections;
import java.util.List;

import app.radio.RadioSource;

public class ReorderAdapter extends RecyclerView.Adapter<ReorderAdapter.ReorderHolder> implements ItemMoveListener {

    /**
     * The list passed in is kept as is, so moves reorder the caller's list in place.
     */
    private final List<RadioSource> radios;

    public ReorderAdapter(List<RadioSource> radios) {
        this.radios = radios;
    }

    public List<RadioSource> getRadios() {
        return radios;
    }

    @Override
    public void onBindViewHolder(ReorderHolder holder, int position) {
        final RadioSource radio = radios.get(position);
        holder.getNameView().setText(radio.getName());
    }

    @Override
    public ReorderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_reorder, parent, false);

        return new ReorderHolder(v);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(radios, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(radios, i, i - 1);
            }
        }
        // Reports a single move that matches the list change, so RecyclerView animates just that
        // row.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public int getItemCount() {
        return radios.size();
    }

    public static class ReorderHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
        public TextView nameView;
        /**
         * Shadows ViewHolder.itemView; both refer to the same inflated view.
         */
        public View itemView;

        public ReorderHolder(View v) {
            super(v);
            this.itemView = v;
            nameView = v.findViewById(R.id.tv_radio_name);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        public TextView getNameView() {
            return nameView;
        }
    }
}
