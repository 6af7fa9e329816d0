/*
 * Runs the player screen. On construction it loads every station, picks the current one (the last
 * used, else a recommended one, else the first) and builds a favorites list that includes it. It
 * then restores the quality, buffer size, sleep timer and volume. The current station, remaining
 * time, volume percent and quality are published as LiveData. The sleep timer is a CountDownTimer
 * whose end time is persisted. When it finishes, a Handler lowers the music volume once a second,
 * a stop media-button intent ends playback, and the saved volume is put back. Other methods add,
 * edit, remove and match stations, create alarms and gate the ads and rate prompts.
 */
package com.cylerex.skradio.viewModel;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import analytics.Analytics;
import analytics.AnalyticsBuilder;
import app.radio.ActivePlayer;
import app.radio.ConfigValue;
import app.radio.RadioSource;
import text.Distance;
import util.Constants;
import app.radio.util.NetworkUtils;
import app.radio.util.PlayerUtils;
import app.radio.util.PrefsStore;

import com.cylerex.lvradio.R;
import com.cylerex.skradio.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayerViewModel extends AndroidViewModel {

    /**
     * Static, so it is shared by all instances. It is true from the moment an expired timer starts
     * fading the volume until restoreVolume runs, and a reset sets it false.
     */
    public static boolean timerActive = false;
    /**
     * Percent restored after a fade when no volume level has been recorded.
     */
    private static final int DEFAULT_VOLUME = 20;
    private final MutableLiveData<Boolean> highQuality;
    private final MutableLiveData<Boolean> consent = new MutableLiveData<>();
    private List<RadioSource> stations;
    private List<RadioSource> favorites;
    private MutableLiveData<RadioSource> currentStation;
    private MutableLiveData<Long> timeRemaining;
    private MutableLiveData<Integer> volumeLevel;
    private CountDownTimer sleepTimer;
    private int sleepMinutes;
    private ConfigValue adsRemovalSetting;
    private ConfigValue fullAlarmsSetting;
    private int audioSessionId;
    private Analytics analytics;
    /**
     * Lets shouldShowRateMe decide only once per instance: any call clears this flag.
     */
    private boolean rateMePending = true;
    private boolean consentDialogShown = false;
    private Runnable volumeRunnable;
    private Handler handler;
    private int bufferSize;
    private int savedVolume;

    public PlayerViewModel(Application p) {
        super(p);
        // Order matters: choosing the current station needs the loaded stations, and building the
        // favorites needs the chosen current station.
        initStations();
        initSelectedStation();
        initFavorites();
        highQuality = new MutableLiveData<>(PrefsStore.isHqEnabled(getApplication()));
        bufferSize = Integer.parseInt(new ConfigValue("key_buffer_size").getValue());
        initSleepTimer();
        initVolume();
    }

    /**
     * When no last-used station matches, the loop keeps the latest recommended station it has seen
     * and stops early at one with position 1. Example: A (recommended, position 2), B (not
     * recommended), C (recommended, position 1) gives C. Without a position 1, the last
     * recommended station wins. With no recommended station at all, the first station is used.
     */
    private void initSelectedStation() {
        currentStation = new MutableLiveData<>(defaultStation());
        if (currentStation.getValue() == null) {
            RadioSource recommended = null;
            for (RadioSource station : stations) {
                if (!station.isRecommended()) continue;
                recommended = station;
                if (station.getRecommendedPosition() == 1) break;
            }
            if (recommended != null) {
                currentStation.setValue(recommended);
            } else {
                currentStation.setValue(stations.get(0));
            }
        }
    }

    private void initFavorites() {
        favorites = new ArrayList<>();
        for (RadioSource station : stations) {
            if (station.isFavourite()) {
                favorites.add(station);
            }
        }
        // The current station is always put in the favorites, even if it is not marked as a
        // favourite, and the list is then sorted by favourite order.
        int currentIdx = NetworkUtils.indexOfSource(favorites, getCurrentStation());
        if (-1 == currentIdx) {
            favorites.add(getCurrentStation());
        }
        if (favorites.size() > 1) {
            Collections.sort(favorites, RadioSource.comparatorByFavouriteOrder());
        }
    }

    private void initStations() {
        stations = RadioSource.loadAll();
    }

    private void initSleepTimer() {
        timeRemaining = new MutableLiveData<>();
        // The stored value is an absolute end time. A cleared value of 0 gives a negative
        // difference, so the timer shows 0 and no countdown starts.
        long remaining = PrefsStore.getTimerTime() - System.currentTimeMillis();
        if (remaining > 0) {
            timeRemaining.setValue(remaining);
            startCountDown(remaining);
        } else {
            timeRemaining.setValue(0L);
        }
    }

    private void initVolume() {
        AudioManager manager = (AudioManager) getApplication().getSystemService(Context.AUDIO_SERVICE);
        volumeLevel = new MutableLiveData<>();
        // The LiveData holds a percent of the stream's range, not the raw stream index; setVolume
        // and restoreVolume convert back with percentToVolume.
        updateVolumeLevel(PlayerUtils.volumeToPercent(manager, manager.getStreamVolume(AudioManager.STREAM_MUSIC), AudioManager.STREAM_MUSIC));
    }

    private void restoreVolume(AudioManager am, int stream) {
        PlayerUtils.setVolume(am, PlayerUtils.percentToVolume(am, savedVolume, stream), stream);
        timerActive = false;
    }

    // Lowers the volume step by step; once it is nearly silent, stops playback and restores the saved volume.
    private void fadeVolume(AudioManager audioManager, int stream) {
        PlayerUtils.decreaseVolume(audioManager, stream);
        // Each step reschedules the same runnable one second later while the stream is above 1. At
        // 1 or 0, playback is stopped instead.
        if (audioManager.getStreamVolume(stream) > 1) {
            handler.postDelayed(volumeRunnable, 1000);
        } else {
            try {
                // Sends the media button intent built with ACTION_STOP to end playback; a cancelled
                // intent is ignored, and the volume is still restored.
                PlayerUtils.buildMediaButtonIntent(getApplication(), PlaybackStateCompat.ACTION_STOP).send();
            } catch (PendingIntent.CanceledException e) {
            }
            new Handler().postDelayed(() -> restoreVolume(audioManager, stream), 1000);
        }
    }

    private void startSleepTimer(long time) {
        // A countdown already running is replaced, so only the new one can fire.
        if (sleepTimer != null) sleepTimer.cancel();
        // Persists the absolute end time so that initSleepTimer in a new instance can resume the
        // countdown from it.
        PrefsStore.setTimerTime(getApplication(), System.currentTimeMillis() + time);
        startCountDown(time);
    }

    /**
     * isReset true means the user cancelled, so only the timer state is cleared. false means the
     * timer expired: the current volume percent is saved, the fade starts after one second, and an
     * analytics event is logged.
     */
    private void stopSleepTimer(boolean isReset) {
        timerActive = false;
        timeRemaining.setValue(0L);
        PrefsStore.setTimerTime(getApplication(), 0L);
        if (!isReset) {
            timerActive = true;
            savedVolume = volumeLevel.getValue() != null ? volumeLevel.getValue() : DEFAULT_VOLUME;
            AudioManager am = (AudioManager) getApplication().getSystemService(Context.AUDIO_SERVICE);
            volumeRunnable = () -> fadeVolume(am, AudioManager.STREAM_MUSIC);
            // Kept in fields so that cancelPendingVolume and onCleared can remove the pending fade
            // step.
            handler = new Handler();
            handler.postDelayed(volumeRunnable, 1000);
            getAnalytics().logEvent(getApplication(), "stop_timer_triggered");
        }
    }

    private void startCountDown(long timeToCount) {
        // Ticks every 1000 ms, pushing the milliseconds left into timeRemaining for the UI.
        sleepTimer = new CountDownTimer(timeToCount, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeRemaining.setValue(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                stopSleepTimer(false);
            }
        }.start();
    }

    private static String normalizeTitle(String title, String exclusions) {
        // Applied to both the search text and each station name: normalized, lowercased, then
        // every occurrence of the exclusion string is removed before the distance is measured.
        return NetworkUtils.normalize(title).toLowerCase().replace(exclusions, "");
    }

    public boolean isFullAlarmsEnabled() {
        if (fullAlarmsSetting == null) {
            fullAlarmsSetting = new ConfigValue("key_inapp_full_alarms");
        }
        // Full alarms are enabled only when the stored value is 1; the setting is cached until
        // clearAlarmSetting drops it.
        return Integer.parseInt(fullAlarmsSetting.getValue()) == 1;
    }

    public boolean hasActiveAlarms() {
        List<ActivePlayer> alarms = ActivePlayer.getActive();
        return !alarms.isEmpty();
    }

    public boolean isConsentDialogShown() {
        return consentDialogShown;
    }

    public boolean isTimerRunning() {
        // Running means a remaining time is known and positive; both an expired and a cancelled
        // timer set it to 0.
        return this.timeRemaining.getValue() != null && this.timeRemaining.getValue() > 0;
    }

    /**
     * Only flips the flag on the current station object; the favorites list itself is not changed
     * here.
     */
    public RadioSource toggleLike() {
        if (getCurrentStation() != null) {
            getCurrentStation().setFavourite(!getCurrentStation().isFavourite());
            getAnalytics().logEvent(getApplication(), "radio_liked");
            return getCurrentStation();
        } else {
            return null;
        }
    }

    /**
     * When ignore is a RadioSource, its own row is excluded, so a station being edited can keep
     * its name. The result is true whenever rawQuery returns a non-null result.
     */
    public boolean isNameTaken(String name, Object ignore) {
        String sql = "SELECT id_radio_source FROM radio_sources WHERE name = ?";
        String[] params = new String[]{name};
        if (ignore instanceof RadioSource) {
            sql += " AND id_radio_source <> ?";
            params = new String[]{name, String.valueOf(((RadioSource) ignore).getSourceId())};
        }
        return MyApplication.getAppComponent().rawQuery(sql, params) != null;
    }

    public void sortFavorites() {
        if (favorites.size() > 1) {
            Collections.sort(favorites, RadioSource.comparatorByFavouriteOrder());
        }
    }

    /**
     * Dropping the cached setting makes the next displayAds call read the stored value again.
     */
    public void clearAdsSetting() {
        adsRemovalSetting = null;
    }

    /**
     * Dropping the cached setting makes the next isFullAlarmsEnabled call read the stored value
     * again.
     */
    public void clearAlarmSetting() {
        fullAlarmsSetting = null;
    }

    /**
     * Stops a fade that is in progress by removing its next scheduled step.
     */
    public void cancelPendingVolume() {
        if (this.handler != null && this.volumeRunnable != null) {
            this.handler.removeCallbacks(this.volumeRunnable);
        }
    }

    public ActivePlayer createAlarm(int hour, int minute) {
        if (getCurrentStation() != null) {
            // Builds the alarm for the current station's id at the given hour and minute, with
            // days 0 to 6, so all seven days are set. Returns null when there is no current
            // station.
            ActivePlayer alarm = new ActivePlayer(0, "", true, false, 30, getCurrentStation().getSourceId(), hour, minute, 10);
            alarm.setDays(new Integer[]{0, 1, 2, 3, 4, 5, 6});
            PrefsStore.setAlarmTime(getApplication(), hour, minute);
            return alarm;
        }
        return null;
    }

    public void setAudioSessionId(int audioSessionId) {
        this.audioSessionId = audioSessionId;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public void setConsentDialogShown(boolean consentDialogShown) {
        this.consentDialogShown = consentDialogShown;
    }

    public boolean selectStation(RadioSource station) {
        // Only a non-null station that differs from the current one is applied. Its info text is
        // cleared before it is published. The return value says whether anything changed.
        if (station != null && (getCurrentStation() == null || !station.equals(getCurrentStation()))) {
            station.setInfo("");
            currentStation.setValue(station);
            return true;
        }
        return false;
    }

    public void setSleepMinutes(int minutes) {
        // Minutes become milliseconds: 30 minutes gives 30 * 60 * 1000 = 1,800,000.
        startSleepTimer(minutes * 60 * 1000);
        sleepMinutes = minutes;
        PrefsStore.setTimerMinutes(getApplication(), minutes);
    }

    public boolean displayAds() {
        if (adsRemovalSetting == null) {
            adsRemovalSetting = new ConfigValue("key_inapp_ads_removal");
        }
        return Integer.parseInt(adsRemovalSetting.getValue()) != 1;
    }

    public RadioSource addStation(String name, String address) {
        // The in-memory list gets the object returned by insert, not the one passed in.
        RadioSource station = MyApplication.getAppComponent().insert(new RadioSource(name, address, address, "", true));
        stations.add(station);
        return station;
    }

    public void setVolume(int percent) {
        if (updateVolumeLevel(percent)) {
            AudioManager am = (AudioManager) getApplication().getSystemService(Context.AUDIO_SERVICE);
            PlayerUtils.setVolume(am, PlayerUtils.percentToVolume(am, percent, AudioManager.STREAM_MUSIC), AudioManager.STREAM_MUSIC);
        }
    }

    public void cancelAllAlarms() {
        for (ActivePlayer alarm : ActivePlayer.loadAll()) {
            alarm.release();
        }
    }

    public boolean updateVolumeLevel(int percent) {
        // Publishes only a value that differs from the current one, so observers see no repeats.
        // setVolume relies on the boolean result to skip setting the AudioManager to the same
        // level again.
        if (volumeLevel.getValue() == null || volumeLevel.getValue() != percent) {
            volumeLevel.setValue(percent);
            return true;
        }
        return false;
    }

    public void cancelSleepTimer() {
        sleepTimer.cancel();
        stopSleepTimer(true);
    }

    /**
     * After the first call in an instance, this always returns false. If the user has not hidden
     * the prompt, it is shown when the launch count is a multiple of 10 or the time since the last
     * launch is over the interval. Example: 20 launches gives 20 % 10 == 0, so it is shown. 7
     * launches with a recent last launch is not shown. Showing it resets the count to 0 and the
     * last launch to now.
     */
    public boolean shouldShowRateMe() {
        if (!rateMePending) {
            return false;
        }
        boolean notHidden = Integer.parseInt(new ConfigValue("key_rateme_hidden").getValue()) != 1;
        if (!notHidden) {
            rateMePending = false;
            return false;
        }
        rateMePending = false;
        long last = Long.parseLong(new ConfigValue("key_last_launch").getValue());
        int launches = Integer.parseInt(new ConfigValue("key_total_launches").getValue());
        boolean everyTen = launches % 10 == 0;
        boolean intervalPassed = (System.currentTimeMillis() - last) > Constants.RATE_ME_INTERVAL_MS;
        boolean display = everyTen || intervalPassed;
        if (display) {
            new ConfigValue("key_last_launch", String.valueOf(System.currentTimeMillis())).save();
            new ConfigValue("key_total_launches", "0").save();
        }
        return display;
    }

    public boolean toggleHighQuality() {
        // Changes only the LiveData; PrefsStore is not written here.
        highQuality.setValue(!getHighQuality());
        return getHighQuality();
    }

    public void setCurrentStation(RadioSource newStation) {
        if (newStation != null && (getCurrentStation() == null || !newStation.equals(getCurrentStation()))) {
            // The favourite order is updated before the new station is appended at the end of the
            // favorites if it is missing. selectStation then publishes it.
            NetworkUtils.updateFavouriteOrder(favorites);
            int newIndex = NetworkUtils.indexOfSource(favorites, newStation);
            if (-1 == newIndex) {
                favorites.add(newStation);
            }
            selectStation(newStation);
        }
    }

    public void saveCurrentStation() {
        if (getCurrentStation() != null)
            PrefsStore.setLastRadioId(getApplication(), getCurrentStation().getSourceId());
    }

    public void hideRateMe() {
        new ConfigValue("key_rateme_hidden", "1").save();
    }

    public void removeStation(RadioSource source) {
        // Removed from the stations first, so the fallback below cannot pick the deleted station.
        int stationPos = NetworkUtils.indexOfSource(stations, source);
        if (-1 != stationPos) {
            stations.remove(stationPos);
        }
        int favPos = NetworkUtils.indexOfSource(favorites, source);
        if (-1 != favPos) {
            favorites.remove(favPos);
            // Clearing the current station first makes the inequality check in setCurrentStation
            // pass, so the fallback is always applied. The current station changes only when the
            // removed station was a favourite.
            currentStation.setValue(null);
            setCurrentStation(favorites.size() > 0 ? favorites.get(0) : stations.get(0));
        }
        MyApplication.getAppComponent().delete(source);
    }

    public RadioSource updateStation(RadioSource station, String name, String address) {
        // The position is looked up before the name and URLs change.
        int favPos = NetworkUtils.indexOfSource(favorites, station);
        station.setName(name);
        // The same address is used for both the high and the low quality URL.
        station.setHighQualityUrl(address);
        station.setLowQualityUrl(address);
        MyApplication.getAppComponent().update(station);
        if (-1 != favPos) {
            favorites.set(favPos, station);
            // Cleared so that setCurrentStation republishes the edited station: an edited
            // favourite also becomes the current station.
            currentStation.setValue(null);
            setCurrentStation(station);
        }
        return station;
    }

    /**
     * The maxDistance argument is ignored; matching always allows a distance of up to 3.
     */
    public RadioSource findStation(String name, int maxDistance) {
        return findClosestStation(name, 3);
    }

    public int getAudioSessionId() {
        return audioSessionId;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Removes a pending fade step so that it does not run after the ViewModel is gone.
        if (this.handler != null && this.volumeRunnable != null) {
            this.handler.removeCallbacks(this.volumeRunnable);
        }
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public List<RadioSource> getFavorites() {
        return favorites;
    }

    public Boolean getHighQuality() {
        return highQuality != null ? highQuality.getValue() : null;
    }

    public MutableLiveData<Boolean> getHighQualityLiveData() {
        return highQuality;
    }

    public MutableLiveData<Boolean> getConsentLiveData() {
        return consent;
    }

    public int getSleepMinutes() {
        if (sleepMinutes <= 0) {
            // Falls back to the stored minutes when none have been set in this instance (a value
            // of 0 or less).
            sleepMinutes = PrefsStore.getTimerMinutes();
        }
        return sleepMinutes;
    }

    public RadioSource getStationById(int sourceId) {
        return NetworkUtils.findById(sourceId, stations);
    }

    public RadioSource findClosestStation(String find, int maxDistance) {
        RadioSource closestStation = null;
        Integer minDistance = Integer.MAX_VALUE;
        String exclusions = getApplication().getString(R.string.distance_exclusion);
        String normalizedFind = normalizeTitle(find, exclusions);
        Distance calculator = new Distance();
        // The comparison is strict, so on a tie the first station wins. Example: distances 5, 2, 2
        // pick the second station. It is returned with maxDistance 3, but null is returned with
        // maxDistance 1. With no stations, minDistance stays at MAX_VALUE and the result is null.
        for (RadioSource station : stations) {
            String sourceTitle = normalizeTitle(station.getName(), exclusions);
            Integer distance = calculator.calculate(sourceTitle, normalizedFind).getDistance();
            if (minDistance > distance) {
                minDistance = distance;
                closestStation = station;
            }
        }
        return minDistance <= maxDistance ? closestStation : null;
    }

    private Analytics getAnalytics() {
        if (analytics == null) {
            // Created on the first logged event and reused after that.
            analytics = new AnalyticsBuilder().create(getApplication());
        }
        return analytics;
    }

    private RadioSource defaultStation() {
        // Gives null when the last-used id matches no loaded station, which triggers the
        // recommended-station fallback.
        return NetworkUtils.findById(PrefsStore.getLastRadioId(), stations);
    }

    private RadioSource getCurrentStation() {
        return this.currentStation != null ? this.currentStation.getValue() : null;
    }

    public int currentFavoriteIndex() {
        // Returns -1 when the current station is not in the favorites.
        return NetworkUtils.indexOfSource(favorites, getCurrentStation());
    }

    public List<RadioSource> getStations() {
        return stations;
    }

    public MutableLiveData<Long> getTimeRemaining() {
        return timeRemaining;
    }

    public MutableLiveData<Integer> getVolumeLevel() {
        return volumeLevel;
    }

    public MutableLiveData<RadioSource> getCurrentStationLiveData() {
        return currentStation;
    }
}
