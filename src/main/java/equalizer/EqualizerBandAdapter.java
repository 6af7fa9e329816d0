/*
 * Turns each EqualizerBand into a row that shows its centre frequency and a seek bar for its
 * level, and hands level changes made by the user to the equalizer screen. Seek bar positions are
 * offsets from the band's minimum level and are converted back before the callback.
 */
package equalizer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cylerex.lvradio.R;
import com.cylerex.skradio.activities.EqualizerActivity;

import java.util.List;

/**
 * Shows each band as its frequency and a level bar; a level the user sets is handed to the
 * equalizer screen.
 */
public class EqualizerBandAdapter extends ArrayAdapter<EqualizerBand> {

    private final EqualizerActivity activity;
    private final int resource;

    public EqualizerBandAdapter(EqualizerActivity activity, List<EqualizerBand> bands, int resource) {
        super(activity, resource, bands);
        this.activity = activity;
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        EqualizerBand band = getItem(position);

        // Centre frequency is in milliHertz, so dividing by 1000 gives Hertz. At 1000 Hz and
        // above, the label shows kHz with one truncated decimal, dropped when zero: 3600 Hz gives
        // 3.6 kHz, 14000 Hz gives 14 kHz, 1950 Hz gives 1.9 kHz, and 60 Hz stays 60 Hz.
        int hertz = band.getCenterFreq() / 1000;
        TextView frequency = view.findViewById(R.id.tv_band_frequency);
        int tenths = hertz / 100 % 10;
        frequency.setText(hertz >= 1000 ? (hertz / 1000) + (tenths > 0 ? "." + tenths : "") + " kHz" : hertz + " Hz");

        SeekBar level = view.findViewById(R.id.sb_band_level);
        // The listener is cleared first so that showing a recycled row reports no change.
        level.setOnSeekBarChangeListener(null);
        // The bar starts at zero, so the range is shifted by the minimum: levels -1500 to 1500
        // give a max of 3000, and level 0 gives progress 1500.
        level.setMax(band.getMaxLevel() - band.getMinLevel());
        level.setProgress(band.getLevel() - band.getMinLevel());
        level.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    activity.onBandLevelChanged(band, (short) (progress + band.getMinLevel()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return view;
    }
}
