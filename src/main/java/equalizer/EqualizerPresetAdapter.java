package equalizer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerex.lvradio.R;
import com.cylerex.skradio.activities.EqualizerActivity;

import java.util.List;

/**
 * Shows the presets as toggles; a tap selects a preset or, on the chosen one, deselects it.
 */
public class EqualizerPresetAdapter extends RecyclerView.Adapter<EqualizerPresetAdapter.ViewHolder> {

    private final EqualizerActivity activity;
    private final List<EqualizerPreset> presets;

    /**
     * The given list is kept as the adapter's data, so changes to its presets show on the next
     * redraw.
     */
    public EqualizerPresetAdapter(EqualizerActivity activity, List<EqualizerPreset> presets) {
        this.activity = activity;
        this.presets = presets;
    }

    /**
     * Shows every preset as not chosen, as after the user set a band by hand.
     */
    public void clearSelection() {
        for (EqualizerPreset preset : presets) {
            preset.setSelected(false);
        }
        // Every row may change, so all of them are redrawn.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_equalizer_preset, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EqualizerPreset preset = presets.get(position);
        holder.name.setText(preset.getName());
        holder.name.setSelected(preset.isSelected());
        // The listener captures this row's preset. Rebinding a recycled row replaces it.
        holder.name.setOnClickListener(v -> {
            // Passes the opposite of the current state, so a tap on the chosen preset asks to
            // deselect it.
            activity.onPresetToggled(preset, !preset.isSelected());
            // Choosing one preset deselects the one before, so every toggle is redrawn.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return presets.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            // The item layout's root must itself be a TextView, or this cast throws
            // ClassCastException.
            name = (TextView) itemView;
        }
    }
}
