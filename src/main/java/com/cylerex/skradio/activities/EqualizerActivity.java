/*
 * Equalizer screen. onCreate inflates the layout and calls setupListeners, which initializes
 * EqualizerViewModel with the audio session id from the intent and closes the screen with an error
 * toast if that fails. On success it syncs the on/off switch, fills the band list and the centred
 * preset grid, and then listens for toggles. The public onBandLevelChanged and onPresetToggled
 * apply user changes through the view model and turn the switch on when an edit or a selection
 * needs it, which enables the equalizer through onEqualizerToggled.
 */
package com.cylerex.skradio.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cylerex.lvradio.R;
import com.cylerex.skradio.viewModel.EqualizerViewModel;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import ads.AdManager;

import databinding.EqualizerBinding;

import app.radio.util.ThemeManager;
import app.radio.util.ViewUtils;

import equalizer.EqualizerBand;
import equalizer.EqualizerBandAdapter;
import equalizer.EqualizerPreset;
import equalizer.EqualizerPresetAdapter;

import toast.ToastUtils;

import java.util.List;

/**
 * Provides UI elements for the equalizer.
 */
public class EqualizerActivity extends AppCompatActivity {

    private EqualizerBinding binding;
    private EqualizerViewModel viewModel;

    /**
     * Both adapters stay null when their lists are empty or initialization fails, which is why the
     * callbacks check them before use.
     */
    private EqualizerBandAdapter bandAdapter;
    private EqualizerPresetAdapter presetAdapter;

    private final AdManager adManager = new AdManager();

    private EqualizerViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(EqualizerViewModel.class);
        }
        return viewModel;
    }

    /**
     * Bands go into presetList, a list, while presets go into presetGrid. A null or empty band
     * list only shows a toast and leaves bandAdapter null.
     */
    private void setupBands() {
        List<EqualizerBand> bands = getViewModel().getBands();
        if (bands != null && !bands.isEmpty()) {
            bandAdapter = new EqualizerBandAdapter(
                    this, bands, R.layout.item_equalizer_band);
            binding.presetList.setAdapter(bandAdapter);
        } else {
            ToastUtils.makeToast(this, R.string.no_bands).show();
        }
    }

    private void setupPresets() {
        List<EqualizerPreset> presets = getViewModel().getPresets();
        if (presets != null && !presets.isEmpty()) {
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
            // The layout manager centres the presets before it is attached to the grid.
            layoutManager.setJustifyContent(JustifyContent.CENTER);

            binding.presetGrid.setLayoutManager(layoutManager);
            presetAdapter = new EqualizerPresetAdapter(this, presets);
            binding.presetGrid.setAdapter(presetAdapter);
        } else {
            ToastUtils.makeToast(this, R.string.no_presets).show();
        }
    }

    private void setupListeners() {
        binding.closeButton.setOnClickListener(this::closeScreen);

        // 0 is used when the intent has no session id. A false result from initialize ends the
        // screen before any list is built.
        int sessionId = getIntent().getIntExtra("extra_audio_session_id", 0);

        if (!getViewModel().initialize(sessionId)) {
            ToastUtils.makeErrorToast(this, R.string.equalizer_error).show();
            finish();
            // Returning here skips the switch and list setup, so both adapters stay null.
            return;
        }

        // The switch gets its initial state before the listener is attached, so this does not run
        // onEqualizerToggled or its toast.
        binding.equalizerSwitch.setCheckedImmediately(getViewModel().isEnabled());
        binding.equalizerSwitch.setOnCheckedChangeListener(this::onEqualizerToggled);

        setupBands();
        setupPresets();
    }

    private void closeScreen(View ignored) {
        finish();
    }

    /**
     * Called when the user turns the equalizer on or off.
     */
    private void onEqualizerToggled(CompoundButton ignored, boolean isChecked) {
        // The view model is updated first, and then the on or off toast is shown.
        getViewModel().setEnabled(isChecked);

        ToastUtils.makeToast(this, isChecked ? R.string.equalizer_on : R.string.equalizer_off).show();
    }

    /**
     * Applies a custom band level, clears the preset selection when it was reset,
     * and turns the equalizer on.
     */
    public void onBandLevelChanged(EqualizerBand band, short level) {
        // resetEqualizer(false) is only called when the preset grid exists; when it returns true,
        // the grid's selection is cleared.
        if (presetAdapter != null && getViewModel().resetEqualizer(false)) {
            presetAdapter.clearSelection();
        }

        // The new level is applied after any preset reset, so the reset cannot overwrite it.
        getViewModel().applyBandLevel(band, level);

        // Checking the switch fires onEqualizerToggled, which enables the equalizer and shows the
        // on toast; this is skipped when the switch is already on.
        if (!binding.equalizerSwitch.isChecked()) {
            binding.equalizerSwitch.setChecked(true);
        }
    }

    public void onPresetToggled(EqualizerPreset preset, boolean selected) {
        // Deselecting a preset is also passed to the view model; only a selection turns the switch
        // on.
        getViewModel().selectPreset(preset, selected);

        if (selected && !binding.equalizerSwitch.isChecked()) {
            binding.equalizerSwitch.setChecked(true);
        }

        if (bandAdapter != null) {
            // Every band row is redrawn so that the list shows the levels after the preset change.
            bandAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeManager.applyTheme(this);

        binding = EqualizerBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        ViewUtils.setupStatusBar(getWindow(), getApplicationContext());

        setupListeners();

        if (getViewModel().displayAds()) {
            adManager.prepare(this).showBanner(this, binding.adContainer);
        }
    }
}
