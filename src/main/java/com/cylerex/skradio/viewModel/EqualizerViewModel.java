/*
 * Wraps a platform Equalizer bound to one audio session and mirrors its presets and bands into
 * lists the UI reads. initialize must succeed before the other equalizer methods, which use the
 * effect directly. It builds both lists and restores either the saved preset or the saved per-band
 * levels. Band edits go to the effect and to preferences together. Choosing a preset stores its
 * index and copies the resulting levels back into the bands, while deselecting stores -1 and
 * zeroes the bands.
 */
package com.cylerex.skradio.viewModel;

import analytics.Analytics;
import analytics.AnalyticsBuilder;

import android.app.Application;
import android.media.audiofx.Equalizer;

import androidx.lifecycle.AndroidViewModel;

import equalizer.EqualizerBand;
import equalizer.EqualizerPreset;

import java.util.ArrayList;
import java.util.List;

import app.radio.ConfigValue;

import app.radio.util.PrefsStore;

public class EqualizerViewModel extends AndroidViewModel {
    private Equalizer equalizer;

    private final List<EqualizerBand> bands = new ArrayList<>();
    private final List<EqualizerPreset> presets = new ArrayList<>();
    private EqualizerPreset currentPreset;
    private Analytics analytics;
    private ConfigValue adsRemovalSetting;

    public EqualizerViewModel(Application application) {
        super(application);
    }

    /**
     * Returns true only if a preset was active. Band levels are zeroed only when zeroBandLevels
     * is true; otherwise the preset's levels stay on the bands.
     */
    public boolean resetEqualizer(boolean zeroBandLevels) {
        if (currentPreset != null) {
            // -1 is the stored value for no preset, and initialize reads it to restore per-band
            // levels instead.
            PrefsStore.setEqualizerPreset(getApplication(), (short) -1);

            currentPreset.setSelected(false);
            currentPreset = null;

            if (zeroBandLevels) {
                for (EqualizerBand band : bands) {
                    applyBandLevel(band, (short) 0);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    public List<EqualizerBand> getBands() {
        return bands;
    }

    public boolean displayAds() {
        if (adsRemovalSetting == null) {
            adsRemovalSetting = new ConfigValue("key_inapp_ads_removal");
        }
        return Integer.parseInt(adsRemovalSetting.getValue()) != 1;
    }

    public List<EqualizerPreset> getPresets() {
        return presets;
    }

    public boolean initialize(int audioSessionId) {
        // Repeat calls return true without rebuilding, even with a different audioSessionId.
        if (equalizer != null) {
            return true;
        }
        try {
            equalizer = new Equalizer(0, audioSessionId);
            equalizer.setEnabled(PrefsStore.isEqualizerEnabled(getApplication()));
            short[] bandLevelRange = equalizer.getBandLevelRange();

            bands.clear();
            presets.clear();

            //preset list
            for (short i = 0; i < equalizer.getNumberOfPresets(); i++) {
                presets.add(new EqualizerPreset(i, equalizer.getPresetName(i)));
            }

            //band list(with corresponding settings)
            for (short i = 0; i < equalizer.getNumberOfBands(); i++) {
                // Every band shares the device's min and max level range and starts at level 0
                // until settings are applied.
                bands.add(new EqualizerBand(i, bandLevelRange[0], bandLevelRange[1], equalizer.getCenterFreq(i), (short) 0));
            }

            //apply settings
            short preset = PrefsStore.getEqualizerPreset(getApplication());
            // A saved preset index is used directly as a position in presets, which was filled in
            // preset-index order.
            if (preset > -1) {
                applyPreset(presets.get(preset));
            } else {
                for (EqualizerBand band : bands) {
                    applyBandLevel(band, PrefsStore.getBandLevel(getApplication(), band.getIndex()));
                }
            }
            return true;
        } catch (Exception e) {
            getAnalyticsTracker().logEventWithValue(getApplication(), "equalizer_error", "audioSessionId", audioSessionId);
            return false;
        }
    }

    public boolean isEnabled() {
        return equalizer.getEnabled();
    }

    /**
     * The level read back from the band, not the raw argument, is what goes to the effect and to
     * preferences. This does not deselect an active preset.
     */
    public void applyBandLevel(EqualizerBand band, short value) {
        band.setLevel(value);
        equalizer.setBandLevel(band.getIndex(), band.getLevel());
        PrefsStore.setBandLevel(getApplication(), band.getIndex(), band.getLevel());
    }

    public void setEnabled(boolean enabled) {
        if (equalizer.getEnabled() != enabled) {
            equalizer.setEnabled(enabled);
            PrefsStore.setEqualizerEnabled(getApplication(), enabled);
        }
    }

    /**
     * Does not save the preset index; selectPreset does that, and initialize is restoring an index
     * already saved. Band levels are read from the effect after usePreset so the UI shows the
     * preset's values.
     */
    private void applyPreset(EqualizerPreset preset) {
        if (currentPreset != null) currentPreset.setSelected(false);
        preset.setSelected(true);
        currentPreset = preset;

        equalizer.usePreset(preset.getIndex());
        for (EqualizerBand band : bands) {
            band.setLevel(equalizer.getBandLevel(band.getIndex()));
        }
    }

    public void selectPreset(EqualizerPreset preset, boolean active) {
        // Does nothing when the preset is already in the requested state.
        if (preset.isSelected() != active) {
            if (active) {
                //activate preset
                PrefsStore.setEqualizerPreset(getApplication(), preset.getIndex());
                applyPreset(preset);
            } else {
                resetEqualizer(true);
            }
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Null-checked because initialize may have failed or never run.
        if (equalizer != null) equalizer.release();
    }

    private Analytics getAnalyticsTracker() {
        if (analytics == null) {
            analytics = new AnalyticsBuilder().create(getApplication());
        }
        return analytics;
    }
}
