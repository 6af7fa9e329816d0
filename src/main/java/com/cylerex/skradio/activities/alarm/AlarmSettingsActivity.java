/*
 * Loads one alarm into a SleepTimerViewModel and binds the layout to it both ways: fields start
 * from the view model's settings, and each listener writes its edit back. The alarm used is the
 * first active one, else the first stored one, else new settings from init. Time and station
 * changes go through the view model and return through the settings observer, which redraws both.
 * Day views are read back into a list on each tap, and finish calls saveDays before returning
 * RESULT_OK.
 */
package com.cylerex.skradio.activities.alarm;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cylerex.lvradio.R;
import com.cylerex.skradio.viewModel.SleepTimerViewModel;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.binding.ActivityAlarmSettingsBinding;
import app.radio.ActivePlayer;
import app.radio.RadioSource;
import app.radio.util.ThemeManager;

/**
 * Edits the stored alarm, or a new one when none is stored: time, station, name, days, volume,
 * increasing volume, postpone minutes and on/off. Leaving the screen saves and schedules it.
 */
public class AlarmSettingsActivity extends AppCompatActivity {

    private ActivityAlarmSettingsBinding binding;
    private SleepTimerViewModel viewModel;
    private TextView[] dayViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before the inflate below, because the inflated views take their
        // styles from the activity theme.
        ThemeManager.applyTheme(this);
        View root = getLayoutInflater().inflate(R.layout.activity_alarm_settings, null);
        binding = ActivityAlarmSettingsBinding.bind(root);
        setContentView(root);

        viewModel = new ViewModelProvider(this).get(SleepTimerViewModel.class);
        // An active alarm is preferred; only when none is active is any stored alarm used.
        List<ActivePlayer> alarms = ActivePlayer.getActive();
        if (alarms.isEmpty()) {
            alarms = ActivePlayer.loadAll();
        }
        // With no alarm stored at all, init supplies new settings; otherwise the first alarm is
        // loaded by its id.
        if (alarms.isEmpty()) {
            viewModel.init();
        } else {
            viewModel.load(alarms.get(0).getSourceId());
        }
        // The fields below read this value directly, so init or load must have filled it before
        // returning.
        ActivePlayer alarm = viewModel.getSettings().getValue();

        // Each listener is added after its field gets its start value, so filling the fields does
        // not write back into the view model.
        binding.metAlarmName.setText(alarm.getTitle());
        binding.metAlarmName.addTextChangedListener(new Watcher(() -> viewModel.setTitle(text(binding.metAlarmName))));
        binding.metAlarmPostpone.setText(String.valueOf(alarm.getDuration()));
        binding.metAlarmPostpone.addTextChangedListener(new Watcher(() -> {
            String minutes = text(binding.metAlarmPostpone);
            // isDigitsOnly is true for empty text, hence the extra isEmpty check; "" or "5a"
            // stores 0 minutes, "15" stores 15.
            viewModel.setDuration(TextUtils.isDigitsOnly(minutes) && !minutes.isEmpty() ? Integer.parseInt(minutes) : 0);
        }));
        binding.sAlarmVolume.setValue(alarm.getVolume());
        binding.sAlarmVolume.addOnChangeListener((slider, value, fromUser) -> viewModel.setVolume((int) value));
        binding.sbIncreaseVolume.setChecked(alarm.isVolumeIncreasing());
        binding.sbIncreaseVolume.setOnCheckedChangeListener((button, checked) -> viewModel.setVolumeIncreasing(checked));
        binding.sbAlarmSwitch.setChecked(alarm.isEnabled());
        binding.sbAlarmSwitch.setOnCheckedChangeListener((button, checked) -> viewModel.setEnabled(checked));

        // Index 0 is Monday through 6 for Sunday; these indices are the day numbers kept in the
        // view model.
        dayViews = new TextView[]{binding.tvMonday, binding.tvTuesday, binding.tvWednesday, binding.tvThursday,
                binding.tvFriday, binding.tvSaturday, binding.tvSunday};
        List<Integer> days = Arrays.asList(viewModel.getDays());
        for (int i = 0; i < dayViews.length; i++) {
            // A day starts selected, at full opacity, when its index is among the stored days;
            // others are dimmed to 0.4.
            showDay(dayViews[i], days.contains(i));
            dayViews[i].setOnClickListener(this::onDayClicked);
        }

        binding.tvAlarmTime.setOnClickListener(v -> showTimePicker());
        binding.tvRadioName.setOnClickListener(v -> showStations());
        binding.ivRadioList.setOnClickListener(v -> showStations());
        // LiveData hands the current value to a new observer once the screen is active, so time
        // and station show without a separate call.
        viewModel.getSettings().observe(this, this::showAlarm);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private void showAlarm(ActivePlayer alarm) {
        binding.tvAlarmTime.setText(alarm.getDisplayTime(this));
        RadioSource station = alarm.getStation();
        binding.tvRadioName.setText(station != null ? station.getName() : "");
    }

    private static void showDay(TextView day, boolean selected) {
        day.setSelected(selected);
        day.setAlpha(selected ? 1f : 0.4f);
    }

    private void onDayClicked(View view) {
        // The clicked view is toggled first, then the whole list is rebuilt from all seven views,
        // so it always comes out in ascending order from Monday.
        showDay((TextView) view, !view.isSelected());
        List<Integer> days = new ArrayList<>();
        for (int i = 0; i < dayViews.length; i++) {
            if (dayViews[i].isSelected()) {
                days.add(i);
            }
        }
        viewModel.setDays(days.toArray(new Integer[0]));
    }

    private void showTimePicker() {
        ActivePlayer alarm = viewModel.getSettings().getValue();
        // The picker opens at the alarm's current time in the device's 12 or 24 hour format; the
        // picked time reaches the view model through its listener.
        TimePickerDialog.newInstance(viewModel.getTimeListener(), alarm.getHour(), alarm.getMinute(),
                DateFormat.is24HourFormat(this)).show(getSupportFragmentManager(), "AlarmTimePicker");
    }

    private void showStations() {
        // names[i] matches stations.get(i), so the dialog's chosen index picks the station
        // directly.
        List<RadioSource> stations = viewModel.getStations();
        String[] names = new String[stations.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = stations.get(i).getName();
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.alarm_station)
                .setItems(names, (dialog, which) -> viewModel.setStation(stations.get(which)))
                .show();
    }

    @Override
    public void finish() {
        // Days are saved before super.finish so they persist whenever the screen is closed through
        // finish.
        viewModel.saveDays();
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * Runs an action after each change of a text field.
     */
    private static class Watcher implements TextWatcher {
        private final Runnable action;

        Watcher(Runnable action) {
            this.action = action;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only this callback acts, once per edit after the text has changed, so the action
            // reads the final text.
            action.run();
        }
    }
}
