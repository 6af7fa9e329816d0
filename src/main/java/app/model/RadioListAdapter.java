/*
 * Builds a sectioned list of radio stations for a RecyclerView: favourites, own and recommended
 * sections, the full list, and two action rows, with a header row before each section. The
 * constructor flattens all of this into one list of typed rows. displayedItems points either to
 * that list or to a filtered list that RadioFilter makes from a query. getItemViewType feeds each
 * row's integer type to onCreateViewHolder, which picks a layout and attaches the listeners given
 * at construction, and onBindViewHolder then fills in radio rows or header rows. addFavourite and
 * removeFavourite edit items and favourites in step and rely on the favourites section sitting at
 * the top.
 */
package app.model;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerex.lvradio.R;
import com.cylerex.skradio.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.core.content.res.ResourcesCompat;
import app.radio.RadioSource;
import app.radio.util.NetworkUtils;

public class RadioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    // Item types: 1 favourite or recommended radio, 2 own radio, 3 radio of the full list,
    // 4 propose button, 5 add button, 6 all header, 7 favourites header, 8 recommended header, 9 own header
    private final List<RadioListItem> items;
    /**
     * Radios flagged as own, gathered in the constructor to build their section.
     */
    private final List<RadioSource> ownRadios;
    /**
     * Favourites in display order. Its size tells addFavourite and removeFavourite how many type-1
     * rows follow the header at index 0.
     */
    private final List<RadioSource> favourites;
    private final RadioFilter filter = new RadioFilter();
    /**
     * Shared by all plain radio rows and by the name view of own rows.
     */
    private final View.OnClickListener clickListener;
    private final View.OnClickListener proposeListener;
    private final View.OnClickListener addListener;
    /**
     * Attached only to the icon view of own-radio rows.
     */
    private final View.OnClickListener ownIconListener;
    /**
     * Attached only to the name view of favourite rows, on each bind.
     */
    private final View.OnLongClickListener longClickListener;
    private final Context context;
    /**
     * Either the same list object as items or a filtered list set by publishResults; counting,
     * typing and binding all read from it.
     */
    private List<RadioListItem> displayedItems;

    /**
     * Picker mode: no radios are sorted into sections and no action rows are added, so only the
     * full-list section is built.
     */
    public RadioListAdapter(List<RadioSource> radios, View.OnClickListener clickListener, Context context) {
        this(context, radios, clickListener, null, null, null, null, true);
    }

    /**
     * A radio can appear in several sections at once. It is added to each list whose flag it
     * carries, and it always appears again in the full list.
     */
    public RadioListAdapter(Context context, List<RadioSource> radios, View.OnClickListener clickListener, View.OnClickListener proposeListener, View.OnClickListener addListener, View.OnClickListener ownIconListener, View.OnLongClickListener longClickListener, boolean picker) {
        this.clickListener = clickListener;
        this.proposeListener = proposeListener;
        this.addListener = addListener;
        this.ownIconListener = ownIconListener;
        this.longClickListener = longClickListener;
        this.context = context;

        List<RadioListItem> items = new ArrayList<>();
        ownRadios = new ArrayList<>();
        favourites = new ArrayList<>();
        List<RadioSource> recommendedRadios = new ArrayList<>();
        Resources resources = context.getResources();

        // Favourite, own and recommended
        if (!picker && radios != null && !radios.isEmpty()) {
            for (RadioSource radio : radios) {
                if (radio.isFavourite())
                    favourites.add(radio);
                if (radio.isOwn())
                    ownRadios.add(radio);
                if (radio.isRecommended())
                    recommendedRadios.add(radio);
            }
        }

        if (!favourites.isEmpty()) {
            if (favourites.size() > 1)
                Collections.sort(favourites, RadioSource.comparatorByFavouriteOrder());
            // Favourites come first, so their header is always at index 0 when present.
            // addFavourite and removeFavourite rely on that position.
            items.add(new RadioListItem(7, context.getString(R.string.favourite_radios), ResourcesCompat.getDrawable(resources, R.drawable.ic_heart, context.getTheme())));
            for (RadioSource radio : favourites) {
                items.add(new RadioListItem(1, radio));
            }
        }
        if (!ownRadios.isEmpty()) {
            items.add(new RadioListItem(9, context.getString(R.string.own_radios), ResourcesCompat.getDrawable(resources, R.drawable.ic_user, context.getTheme())));
            for (RadioSource radio : ownRadios) {
                items.add(new RadioListItem(2, radio));
            }
        }

        // Recommended
        if (!recommendedRadios.isEmpty()) {
            if (recommendedRadios.size() > 1)
                Collections.sort(recommendedRadios, RadioSource.comparatorByRecommendedPosition());
            items.add(new RadioListItem(8, context.getString(R.string.recommended_radios), ResourcesCompat.getDrawable(resources, R.drawable.ic_users, context.getTheme())));
            for (RadioSource radio : recommendedRadios) {
                // Recommended rows reuse type 1, so they are built and bound exactly like
                // favourite rows.
                items.add(new RadioListItem(1, radio));
            }
        }

        // All
        if (radios != null && !radios.isEmpty()) {
            // The full list keeps the incoming order and is the only section tagged type 3, which
            // RadioListItem gives a search text.
            items.add(new RadioListItem(6, context.getString(R.string.all_radios), ResourcesCompat.getDrawable(resources, R.drawable.ic_reorder, context.getTheme())));
            for (RadioSource radio : radios) {
                items.add(new RadioListItem(3, radio));
            }
        }

        // Action footers
        if (!picker) {
            items.add(new RadioListItem(4, MyApplication.getAppContext().getString(R.string.propose_radio), ResourcesCompat.getDrawable(resources, R.drawable.ic_email_o, context.getTheme())));
            items.add(new RadioListItem(5, MyApplication.getAppContext().getString(R.string.add_radio), ResourcesCompat.getDrawable(resources, R.drawable.ic_add, context.getTheme())));
        }

        // items and displayedItems start as the same list object, so while no filter is applied
        // the adapter sees later edits made to items.
        this.items = items;
        this.displayedItems = items;
    }

    /**
     * Appends a row at the end of the favourites section without sorting. With no favourites yet,
     * a header goes to index 0 and the row to index 1. Otherwise the row goes to favourites.size()
     * + 1: with 3 favourites, the header is at 0 and rows at 1 to 3, so the new row lands at 4.
     * The radio joins favourites only after its index is taken.
     */
    public void addFavourite(Context context, RadioSource radio) {
        if (favourites.size() == 0) {
            items.add(0, new RadioListItem(7, context.getString(R.string.favourite_radios), ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_heart, context.getTheme())));
            items.add(1, new RadioListItem(1, radio));
        } else {
            items.add(favourites.size() + 1, new RadioListItem(1, radio));
        }
        favourites.add(radio);
    }

    /**
     * Finds the radio through NetworkUtils.indexOfSource and removes its row at index + 1, which
     * skips the header. When it is the only favourite, row 1 is removed before header 0, so the
     * header's removal cannot shift the row first. A radio not among the favourites leaves both
     * lists unchanged.
     */
    public void removeFavourite(RadioSource radio) {
        int index = NetworkUtils.indexOfSource(favourites, radio);
        if (index > -1) {
            if (favourites.size() == 1) {
                items.remove(1);
                items.remove(0);
            } else {
                items.remove(index + 1);
            }
            favourites.remove(index);
        }
    }

    @Override
    public int getItemCount() {
        return displayedItems.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public int getItemViewType(int position) {
        return displayedItems.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RadioListItem radioListItem = displayedItems.get(position);

        // The holder keeps the radio and is stored as the tag of the name view and, for own rows,
        // the icon, so code holding either view can get back to the holder and its radio.
        if (holder instanceof RadioBaseHolder) {
            RadioBaseHolder baseHolder = (RadioBaseHolder) holder;
            RadioSource radio = (RadioSource) radioListItem.getData();
            baseHolder.setRadio(radio);
            baseHolder.getNameView().setText(radio.getName());
            baseHolder.getNameView().setTag(holder);
            // Only OwnRadioHolder returns an icon; plain rows return null here.
            if (baseHolder.getIcon() != null) {
                baseHolder.getIcon().setTag(holder);
            }
            // The long-click listener is set only for favourites, and cleared on other rows, so a
            // recycled holder does not keep one set earlier.
            baseHolder.nameView.setOnLongClickListener(radio.isFavourite() ? longClickListener : null);

        } else if (holder instanceof TitleHolder) {
            // Headers and action rows share this holder. Their text is data.toString(), which is
            // the string given to the three-argument RadioListItem constructor.
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.getTitleView().setText(radioListItem.getData().toString());
            titleHolder.getIcon().setImageDrawable(radioListItem.getIcon());
        }
    }

    /**
     * Rows map to three layouts. Own rows get separate listeners on the name and the icon,
     * favourite, recommended and full-list rows are clickable as a whole, and headers and action
     * rows use the title layout. Headers get no click listener.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        switch (viewType) {
            case 2:
                v = inflater.inflate(R.layout.list_item_own, parent, false);
                v.findViewById(R.id.tv_radio_name).setOnClickListener(clickListener);
                v.findViewById(R.id.iv_item_icon).setOnClickListener(ownIconListener);
                vh = new OwnRadioHolder(v);
                break;

            case 3:
            case 1:
                v = inflater.inflate(R.layout.list_item, parent, false);
                v.setOnClickListener(clickListener);
                vh = new RadioItemHolder(v);
                break;

            case 7:
            case 9:
            case 6:
            case 8:
                v = inflater.inflate(R.layout.list_title_item, parent, false);
                vh = new TitleHolder(v);
                break;

            // Action rows reuse the header layout and differ only by the listener attached to the
            // whole row.
            case 4:
                if (proposeListener != null) {
                    v = inflater.inflate(R.layout.list_title_item, parent, false);
                    v.setOnClickListener(proposeListener);
                    vh = new TitleHolder(v);
                } else {
                    return null;
                }
                break;

            case 5:
                if (addListener != null) {
                    v = inflater.inflate(R.layout.list_title_item, parent, false);
                    v.setOnClickListener(addListener);
                    vh = new TitleHolder(v);
                } else {
                    return null;
                }
                break;

            default:
                return null;
        }

        return vh;
    }

    /**
     * Views for header and action rows: a title text and an icon.
     */
    static class TitleHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final ImageView iconView;

        TitleHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.tv_item_title);
            iconView = v.findViewById(R.id.iv_item_icon);
        }

        private TextView getTitleView() {
            return titleView;
        }

        ImageView getIcon() {
            return iconView;
        }
    }

    /**
     * Base for both radio row holders. The radio is reset on every bind, so it follows the holder
     * through recycling.
     */
    public static class RadioBaseHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        protected RadioSource radio;

        RadioBaseHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.tv_radio_name);
        }

        public RadioSource getRadio() {
            return radio;
        }

        TextView getNameView() {
            return nameView;
        }

        public void setRadio(RadioSource radio) {
            this.radio = radio;
        }

        /**
         * Plain rows have no icon view, so onBindViewHolder skips tagging one.
         */
        public ImageView getIcon() {
            return null;
        }
    }

    public static class RadioItemHolder extends RadioBaseHolder {
        RadioItemHolder(View v) {
            super(v);
        }
    }

    /**
     * Exposes the icon view that carries ownIconListener.
     */
    public static class OwnRadioHolder extends RadioBaseHolder {
        ImageView icon;

        OwnRadioHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.iv_item_icon);
        }

        @Override
        public ImageView getIcon() {
            return icon;
        }
    }

    /**
     * As with any android.widget.Filter, performFiltering runs on a worker thread and
     * publishResults on the main thread.
     */
    private class RadioFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The query is trimmed, lower-cased and passed through NetworkUtils.normalize before
            // it is compared with each row's search text.
            String query = NetworkUtils.normalize(constraint.toString().trim().toLowerCase());

            final FilterResults results = new FilterResults();
            // An empty query restores the full sectioned list itself, not a copy.
            if (query.isEmpty()) {
                results.values = items;
                results.count = items.size();
            } else {
                final int count = items.size();
                final ArrayList<RadioListItem> filteredItems = new ArrayList<>(count);
                RadioListItem item;

                // Only entries of the full radio list are searched
                for (int i = 0; i < count; i++) {
                    item = items.get(i);
                    // Only type-3 rows carry a title, so headers and the favourite, own and
                    // recommended rows never appear in results.
                    if (3 == item.getType() && item.getTitle().contains(query)) {
                        filteredItems.add(item);
                    }
                }
                // Action rows are rebuilt for each query and added only when their listener
                // exists.
                if (proposeListener != null) {
                    filteredItems.add(new RadioListItem(4, MyApplication.getAppContext().getString(R.string.propose_radio), ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_email_o, context.getTheme())));
                }
                if (addListener != null) {
                    filteredItems.add(new RadioListItem(5, MyApplication.getAppContext().getString(R.string.add_radio), ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_add, context.getTheme())));
                }
                results.values = filteredItems;
                results.count = filteredItems.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Both branches store an ArrayList, so the cast holds. notifyDataSetChanged is used
            // because the whole row set can change.
            displayedItems = (ArrayList<RadioListItem>) results.values;
            notifyDataSetChanged();
        }
    }
}
