/*
 * Holds the ActivePlayer being edited on the timer screen in a MutableLiveData, alongside a
 * separate days array and a station list loaded once at construction. init creates a new entry
 * from defaults, and load reads an existing one by id. Both do nothing once settings hold a value,
 * so repeated calls keep earlier edits, and every setter is a no-op until one of them has run.
 * Only the time listener and setStation re-emit the value to observers. Days reach the entry only
 * through applyDays and are persisted by saveDays.
 */
package com.cylerex.skradio.viewModel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.List;

import app.radio.ActivePlayer;
import app.radio.ConfigValue;
import app.radio.RadioSource;
import app.radio.util.PrefsStore;

public class SleepTimerViewModel extends AndroidViewModel {
    /**
     * Null until init or load runs: init sets 0 to 6, and load copies the entry's stored days.
     */
    private Integer[] days;
    private ConfigValue adsPreference;
    private MutableLiveData<ActivePlayer> settings;
    private final List<RadioSource> stations = RadioSource.loadAll();

    public SleepTimerViewModel(Application application) {
        super(application);
    }

    private boolean hasSettings() {
        return settings != null && settings.getValue() != null;
    }

    /**
     * Seconds from the picker are ignored; only the hour and minute are stored.
     */
    private void onTimeChanged(TimePickerDialog view, int hourOfDay, int minute, int second) {
        if (hasSettings()) {
            settings.getValue().setHour(hourOfDay);
            settings.getValue().setMinute(minute);
            notifyChanged();
        }
    }

    /**
     * Sets the same object again so observers see the in-place changes. LiveData.setValue must be
     * called on the main thread.
     */
    private void notifyChanged() {
        settings.setValue(settings.getValue());
    }

    /**
     * Copies the array reference into the entry without notifying observers or saving.
     */
    public void applyDays() {
        if (hasSettings()) {
            settings.getValue().setDays(days);
        }
    }

    public Integer[] getDays() {
        return days;
    }

    public MutableLiveData<ActivePlayer> getSettings() {
        return settings;
    }

    public boolean displayAds() {
        if (adsPreference == null) {
            adsPreference = new ConfigValue("key_inapp_ads_removal");
        }
        return Integer.parseInt(adsPreference.getValue()) != 1;
    }

    public TimePickerDialog.OnTimeSetListener getTimeListener() {
        return this::onTimeChanged;
    }

    public List<RadioSource> getStations() {
        return stations;
    }

    public void init() {
        if (!hasSettings()) {
            // The new entry takes the current hour and minute from Calendar and the source id
            // built from PrefsStore.getLastRadioId().
            days = new Integer[]{0, 1, 2, 3, 4, 5, 6};
            settings = new MutableLiveData<>();
            Calendar cal = Calendar.getInstance();
            final RadioSource station = new RadioSource(PrefsStore.getLastRadioId());
            settings.setValue(new ActivePlayer(0, "", true, false
                    , 30, station.getSourceId()
                    , cal.get(Calendar.HOUR_OF_DAY)
                    , cal.get(Calendar.MINUTE)
                    , 10
            ));
        }
    }

    public void setEnabled(boolean enabled) {
        if (hasSettings()) {
            settings.getValue().setEnabled(enabled);
        }
    }

    public void setDays(Integer[] newDays) {
        days = newDays;
    }

    public void load(int taskId) {
        if (!hasSettings()) {
            settings = new MutableLiveData<>();
            settings.setValue(new ActivePlayer(taskId));
            days = settings.getValue().getDays();

            // A stored entry without a station falls back to the same source id that init uses.
            if (settings.getValue().getRadioId() == null) {
                final RadioSource station = new RadioSource(PrefsStore.getLastRadioId());
                settings.getValue().setRadioId(station.getSourceId());
            }
        }
    }

    public void setVolumeIncreasing(boolean volumeIncreasing) {
        if (hasSettings()) {
            settings.getValue().setVolumeIncreasing(volumeIncreasing);
        }
    }

    public void setTitle(String title) {
        if (hasSettings()) {
            settings.getValue().setTitle(title);
        }
    }

    public void setDuration(int duration) {
        if (hasSettings()) {
            // Non-positive values become 10: 0 gives 10, -5 gives 10, and 15 stays 15.
            settings.getValue().setDuration(duration <= 0 ? 10 : duration);
        }
    }

    public void setStation(RadioSource station) {
        if (hasSettings()) {
            settings.getValue().setRadioId(station.getSourceId());
            notifyChanged();
        }
    }

    public void setVolume(int volumeLevel) {
        if (hasSettings()) {
            settings.getValue().setVolume(volumeLevel);
        }
    }

    public void saveDays() {
        if (hasSettings()) {
            settings.getValue().saveDays(days);
        }
    }
}
