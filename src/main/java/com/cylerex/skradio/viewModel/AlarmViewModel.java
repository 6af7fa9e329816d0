/*
 * Drives an alarm's playback from a view model. initialize builds the alarm holder for an id,
 * publishes the station name and details as LiveData, saves and adjusts the music volume, then
 * waits up to ten seconds for connectivity. When a connection broadcast arrives or the timeout
 * fires, prepareSource picks a source. That is the station stream, high or low quality by
 * preference, when a URL exists and the network is available, and the default alarm sound
 * otherwise. It then requests audio focus and plays through ExoPlayer or MediaPlayer. stopAlarm,
 * audio focus loss and onCleared all lead to releasePlayer, which frees the players, cancels
 * pending callbacks, restores the saved volume and abandons focus.
 */
package com.cylerex.skradio.viewModel;

import analytics.Analytics;
import analytics.AnalyticsBuilder;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cylerex.lvradio.R;
import com.cylerex.skradio.activities.BlankActivity;
import com.cylerex.skradio.services.AlarmStartReceiver;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import app.radio.ActivePlayer;
import app.radio.ConfigValue;
import app.radio.PlayerHolder;

import app.radio.util.NetworkUtils;
import app.radio.util.PlayerUtils;
import app.radio.util.PrefsStore;

public class AlarmViewModel extends AndroidViewModel implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Starts as a please-wait message and later holds stream metadata titles or a no-connection
     * message.
     */
    private final MutableLiveData<String> statusText;
    private final MutableLiveData<String> stationName;
    private final MutableLiveData<String> stationDetails;

    private PlayerHolder player;
    private ExoPlayer exoPlayer;
    private MediaPlayer mediaPlayer;
    private AudioFocusRequest focusRequest;
    private AudioManager audioManager;
    /**
     * Set by stopAlarm and cleared by prepareSource; playLocalAlarm checks it so a player that
     * starts after a stop is halted at once.
     */
    private boolean stopped;
    /**
     * Set only by onUserStop; while true, releasePlayer leaves other active players running.
     */
    private boolean finished;
    /**
     * Music stream volume captured before the alarm changes it; releasePlayer writes it back.
     */
    private int savedVolume;
    /**
     * Chosen together with alarmUri in prepareSource and read by startAlarm to pick MediaPlayer or
     * ExoPlayer.
     */
    private boolean usingDefaultSound;
    private Uri alarmUri;
    /**
     * Shared with the stream error listener and never reset, so each view model retries a stream
     * at most once.
     */
    private boolean retried;
    private Handler timeoutHandler;
    private Runnable timeoutRunnable;
    private Handler volumeHandler;
    private Runnable volumeRunnable;
    private BroadcastReceiver connectivityReceiver;
    /**
     * Guards initialize so the timeout, receiver and volume setup happen only once per view model.
     */
    private boolean initialized = false;
    private ConfigValue adsRemovalSetting;
    private ConfigValue fullAlarmsSetting;
    private Analytics analytics;

    public AlarmViewModel(Application application) {
        super(application);
        this.statusText = new MutableLiveData<>(getApplication().getString(R.string.please_wait));
        this.stationName = new MutableLiveData<>("");
        this.stationDetails = new MutableLiveData<>("");
    }

    private void startAlarm() {
        // Stored in the field so the abandon methods can release focus later.
        audioManager = (AudioManager) getApplication().getSystemService(Context.AUDIO_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requestModernAudioFocus();
        } else {
            requestLegacyAudioFocus();
        }

        // Focus is requested first, but its result is not checked, so playback starts even if
        // focus is refused or delayed.
        if (usingDefaultSound) {
            playLocalAlarm(alarmUri);
        } else {
            startStreaming(alarmUri, retried);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void requestModernAudioFocus() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();

        // Delayed gain is accepted, and focus callbacks run on a Handler tied to the looper of the
        // calling thread.
        focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(audioAttributes)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(this, new Handler())
                .build();

        audioManager.requestAudioFocus(focusRequest);
    }

    @SuppressWarnings("deprecation")
    private void requestLegacyAudioFocus() {
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Any exception while reading the station or its URL falls back to the default sound. When
     * NetworkUtils.shouldSkipAlarm is true, the alarm is released instead of played, alarms are
     * rescheduled and BlankActivity is started.
     */
    private void prepareSource() {
        stopped = false;
        String url = null;
        try {
            if (player.getAlarm().getStation() != null) {
                if (PrefsStore.isHqEnabled(getApplication())) {
                    url = player.getAlarm().getStation().getHighQualityUrl();
                } else {
                    url = player.getAlarm().getStation().getLowQualityUrl();
                }
            }
            // A station URL without an available network still uses the default sound, so a stream
            // alarm sounds locally when offline.
            if (url != null && NetworkUtils.isNetworkAvailable(getApplication())) {
                usingDefaultSound = false;
                alarmUri = Uri.parse(url);
            } else {
                usingDefaultSound = true;
                alarmUri = PlayerUtils.getDefaultAlarmUri();
            }
        } catch (Exception e) {
            usingDefaultSound = true;
            alarmUri = PlayerUtils.getDefaultAlarmUri();
        }

        if (!NetworkUtils.shouldSkipAlarm(getApplication())) {
            startAlarm();
        } else {
            stopAlarm();
            AlarmStartReceiver.scheduleAlarms(getApplication());
            BlankActivity.start(getApplication());
        }
    }

    /**
     * The second argument is passed on to PlayerUtils.buildCallFactory. The error listener calls this
     * method again with true on its single retry.
     */
    private void startStreaming(final Uri uri, final boolean isRetry) {
        final Application application = getApplication();

        ExoPlayer.Builder builder = new ExoPlayer.Builder(application);
        exoPlayer = builder.build();
        // Network wake mode keeps the device awake for streaming while the screen is off.
        exoPlayer.setWakeMode(C.WAKE_MODE_NETWORK);

        final String uriString = uri.toString();

        // Streams under one fixed URL prefix get PlayerUtils.getRadioUserAgent; all others get the
        // ExoPlayer default built from the package name.
        String userAgent = uriString.startsWith("http://stream.example/radio")
                ? PlayerUtils.getRadioUserAgent()
                : Util.getUserAgent(application, application.getPackageName());

        OkHttpDataSource.Factory dataSourceFactory = new OkHttpDataSource.Factory(PlayerUtils.buildCallFactory(false, isRetry)).setUserAgent(userAgent);

        MediaSource mediaSource;
        // HLS URLs get an explicit M3U8 MIME type; anything else is treated as a progressive
        // stream.
        if (PlayerUtils.isHls(uriString)) {
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(new MediaItem.Builder().setUri(uri).setMimeType(MimeTypes.APPLICATION_M3U8).build());
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(new MediaItem.Builder().setUri(uri).build());
        }

        exoPlayer.setMediaSource(mediaSource);
        exoPlayer.prepare();
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                // Only the first retryable error rebuilds the player. The old instance is released
                // and startStreaming runs again with isRetry true. A second error, or a
                // non-retryable one, reaches the fallback branch.
                if (!retried && PlayerUtils.isRetryable(error)) {
                    retried = true;
                    if (exoPlayer != null) {
                        exoPlayer.release();
                        exoPlayer = null;
                    }
                    startStreaming(uri, true);
                } else {
                    // Otherwise switch to the default alarm sound
                    Uri localUri = PlayerUtils.getDefaultAlarmUri();
                    // The default sound is played only if the failed URI was not already the
                    // default alarm URI.
                    if (!uri.equals(localUri)) {
                        playLocalAlarm(localUri);
                    }
                }
            }

            @Override
            public void onMediaMetadataChanged(MediaMetadata metadata) {
                // Each new stream title replaces the status text.
                statusText.setValue((String) metadata.title);
            }
        });
    }

    /**
     * Tries three sources in order: the requested URI, then the default alarm URI if it differs,
     * then the bundled raw alarm. An analytics event is logged only when the bundled sound is
     * used.
     */
    private void playLocalAlarm(Uri uri) {
        final Application application = getApplication();

        mediaPlayer = MediaPlayer.create(application, uri);
        if (mediaPlayer == null) {
            Uri localUri = PlayerUtils.getDefaultAlarmUri();
            if (!uri.equals(localUri)) {
                mediaPlayer = MediaPlayer.create(application, localUri);
            }
        }
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(application, PlayerUtils.getRawResourceUri(application, R.raw.alarm));
            getAnalyticsTracker().logEvent(getApplication(), "alarm_triggered_default");
        }

        // Looping keeps the alarm sounding until stopAlarm releases the player.
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
        // Covers a stop that arrived before playback began: the player is stopped and released
        // immediately after starting.
        if (stopped) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    /**
     * With full alarms on, an increasing alarm starts at 10 percent and ramps up every 5 seconds
     * through ensureVolume. Otherwise the alarm's own volume is used with a floor of 20 percent,
     * so a setting of 15 plays at 20. With full alarms off, only a current volume below 20 percent
     * is raised to 20; a volume of 50 percent is left alone.
     */
    private void adjustVolumeForAlarm(AudioManager audioManager) {
        final int streamType = AudioManager.STREAM_MUSIC;
        final int min = 20;
        if (isFullAlarmsEnabled()) {
            //apply the alarm's own volume settings
            if (player != null && player.getAlarm() != null && player.getAlarm().isVolumeIncreasing()) {
                int percent = 10;
                int volume = PlayerUtils.percentToVolume(audioManager, percent, streamType);
                PlayerUtils.setVolume(audioManager, volume, streamType);
                volumeRunnable = () -> ensureVolume(audioManager, streamType);
                volumeHandler = new Handler();
                volumeHandler.postDelayed(volumeRunnable, 5000);
            } else if (player != null && player.getAlarm() != null) {
                int percent = player.getAlarm().getVolume();
                if (percent < min) {
                    percent = min;
                }
                int volume = PlayerUtils.percentToVolume(audioManager, percent, streamType);
                PlayerUtils.setVolume(audioManager, volume, streamType);
            }
        } else {
            //set minimum volume
            int currentVolume = audioManager.getStreamVolume(streamType);
            int percent = PlayerUtils.volumeToPercent(audioManager, currentVolume, streamType);
            if (percent < min) {
                int volume = PlayerUtils.percentToVolume(audioManager, min, streamType);
                PlayerUtils.setVolume(audioManager, volume, streamType);
            }
        }
    }

    private void saveVolume(AudioManager audioManager) {
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * The volume is saved before it is adjusted, so releasePlayer restores the user's level rather
     * than the alarm's.
     */
    private void prepareVolume() {
        AudioManager audioManager = (AudioManager) getApplication().getSystemService(Context.AUDIO_SERVICE);
        saveVolume(audioManager);
        adjustVolumeForAlarm(audioManager);
    }

    /**
     * Each pass raises the volume and reschedules itself while the volume is at most 60 percent of
     * max. With a max of 15 the limit is 9, so the ramp stops once the volume exceeds 9.
     */
    private void ensureVolume(AudioManager audioManager, int streamType) {
        int volume = audioManager.getStreamVolume(streamType);
        int maxVolume = audioManager.getStreamMaxVolume(streamType);
        if (volume <= maxVolume * 0.6) {
            PlayerUtils.increaseVolume(audioManager, streamType);
            volumeHandler.postDelayed(volumeRunnable, 5000);
        }
    }

    /**
     * Clearing the field makes later calls no-ops, because both releasePlayer and the receiver
     * itself call this.
     */
    private void unregisterConnectivityReceiver() {
        if (connectivityReceiver != null) {
            getApplication().unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void abandonModernAudioFocus() {
        if (audioManager != null && focusRequest != null) {
            audioManager.abandonAudioFocusRequest(focusRequest);
        }
    }

    @SuppressWarnings("deprecation")
    private void abandonLegacyAudioFocus() {
        if (audioManager != null) audioManager.abandonAudioFocus(this);
    }

    /**
     * With full alarms off, every loaded ActivePlayer is stopped.
     */
    private void releaseOtherPlayers() {
        if (!isFullAlarmsEnabled()) {
            for (ActivePlayer activePlayer : ActivePlayer.loadAll()) {
                activePlayer.stop();
            }
        }
    }

    /**
     * Called by both stopAlarm and onCleared, so it can run twice; the player fields are
     * null-checked and nulled so each player is released once.
     */
    private void releasePlayer() {
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // Cancels a pending volume ramp so it does not raise the volume after the alarm ends.
        if (volumeHandler != null && volumeRunnable != null) {
            volumeHandler.removeCallbacks(volumeRunnable);
        }

        //restore volume
        AudioManager audioManager = (AudioManager) getApplication().getSystemService(Context.AUDIO_SERVICE);
        PlayerUtils.setVolume(audioManager, savedVolume, AudioManager.STREAM_MUSIC);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            abandonModernAudioFocus();
        } else {
            abandonLegacyAudioFocus();
        }

        if (timeoutHandler != null && timeoutRunnable != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }

        unregisterConnectivityReceiver();

        // A stop by the user skips this, while focus loss, a skipped alarm or clearing the view
        // model stops other players when full alarms are off.
        if (!finished) {
            releaseOtherPlayers();
        }
    }

    private Analytics getAnalyticsTracker() {
        if (analytics == null) {
            analytics = new AnalyticsBuilder().create(getApplication());
        }
        return analytics;
    }

    private boolean isFullAlarmsEnabled() {
        if (fullAlarmsSetting == null) {
            fullAlarmsSetting = new ConfigValue("key_inapp_full_alarms");
        }
        // The config value is parsed as an integer, and only exactly 1 means enabled.
        return Integer.parseInt(fullAlarmsSetting.getValue()) == 1;
    }

    /**
     * Arms a 10-second timeout and a connectivity receiver. Whichever fires first calls
     * prepareSource and cancels the other, so the source is chosen once. The volume is prepared
     * right away, before any source is chosen.
     */
    private void registerReceivers() {
        //register listener for connection timeout
        timeoutRunnable = this::onNoConnection;
        timeoutHandler = new Handler();
        timeoutHandler.postDelayed(timeoutRunnable, 10000);

        //register listener for connectivity
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                // Disconnect broadcasts are ignored; the timeout stays armed until a connected
                // network is seen.
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    timeoutHandler.removeCallbacks(timeoutRunnable);
                    unregisterConnectivityReceiver();

                    prepareSource();
                }
            }
        };
        getApplication().registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        prepareVolume();

        getAnalyticsTracker().logEvent(getApplication(), "alarm_triggered");
    }

    /**
     * Runs after 10 seconds without a connected broadcast. prepareSource then still checks the
     * network and picks the default sound if it is unavailable.
     */
    private void onNoConnection() {
        statusText.setValue(getApplication().getString(R.string.no_connection));

        unregisterConnectivityReceiver();
        prepareSource();
    }

    public void onUserStop() {
        // Set before stopAlarm so releasePlayer leaves other players running.
        finished = true;
        stopAlarm();
        if (player != null) player.close();
    }

    public void initialize(int playerId) {
        if (!initialized) {
            initialized = true;
            // A playerId of 0 or less leaves player null. prepareSource then catches the failed
            // station lookup and plays the default sound, and getPostponeMinutes returns 0.
            if (playerId > 0) {
                player = new PlayerHolder(playerId);
                stationName.setValue(player.getAlarm().getStation() != null ? player.getAlarm().getStation().getName() : "");
                stationDetails.setValue(player.getAlarm().getDescription());
            }
            registerReceivers();
        }
    }

    public void stopAlarm() {
        stopped = true;
        releasePlayer();
    }

    public boolean displayAds() {
        if (adsRemovalSetting == null) {
            adsRemovalSetting = new ConfigValue("key_inapp_ads_removal");
        }
        // Ads are shown unless the config value equals 1.
        return Integer.parseInt(adsRemovalSetting.getValue()) != 1;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus loss codes are negative, so every loss, transient ones included, stops the alarm,
        // reschedules alarms and opens BlankActivity. Gains are positive and are ignored.
        if (focusChange <= 0) {
            // AudioFocus is no longer owned, stop alarm
            stopAlarm();

            AlarmStartReceiver.scheduleAlarms(getApplication());
            BlankActivity.start(getApplication());
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        releasePlayer();
    }

    public MutableLiveData<String> getStationDetails() {
        return stationDetails;
    }

    public int getPostponeMinutes() {
        // Uses the alarm's duration as the postpone length, or 0 when there is no holder.
        return player != null ? player.getAlarm().getDuration() : 0;
    }

    public MutableLiveData<String> getStationName() {
        return stationName;
    }

    public MutableLiveData<String> getStatusText() {
        return statusText;
    }
}
