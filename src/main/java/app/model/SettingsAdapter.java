/*
 * Shows settings rows, each with a title, a click listener and a divider, using one layout for
 * every item type. setItems swaps the list without notifying the RecyclerView, so callers must
 * refresh it when they change items after layout. Disabled items stay in the list but are
 * collapsed to zero height.
 */
package app.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerex.lvradio.R;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Null until setItems is called; getItemCount treats that as empty.
     */
    private List<SettingsItem> items;

    public SettingsAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List<SettingsItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingsItem item = items.get(position);
        // onCreateViewHolder ignores viewType and always builds a SettingsTitleHolder, so this
        // cast always holds.
        SettingsTitleHolder titleHolder = (SettingsTitleHolder) holder;
        // Disabled items are collapsed to zero height; a recycled holder gets its height back.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.height = item.isEnabled() ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        titleHolder.getItemView().setLayoutParams(layoutParams);
        titleHolder.getTitleView().setText(item.getTitle());
        // Set on every bind, including null for type-3 items, which SettingsItem stores without a
        // listener.
        titleHolder.getItemView().setOnClickListener(item.getListener());
        // Hide the divider above an action item (type 3)
        if ((position + 1 < items.size()) && items.get(position + 1) != null && items.get(position + 1).getType() == 3) {
            // The bounds check keeps the last row from reading past the end, so it always shows
            // its divider. For item types [1, 3, 2], only row 0 hides its divider.
            titleHolder.getDivider().setVisibility(View.INVISIBLE);
        } else {
            titleHolder.getDivider().setVisibility(View.VISIBLE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_title_settings, parent, false);
        return new SettingsTitleHolder(v);
    }

    static class SettingsTitleHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final View divider;
        /**
         * Shadows ViewHolder.itemView; both refer to the same inflated view.
         */
        final View itemView;

        SettingsTitleHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.tv_item_title);
            divider = v.findViewById(R.id.v_divider);
            itemView = v;
        }

        View getDivider() {
            return divider;
        }

        TextView getTitleView() {
            return titleView;
        }

        View getItemView() {
            return itemView;
        }
    }
}
