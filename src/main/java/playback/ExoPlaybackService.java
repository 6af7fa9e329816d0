/*
 * Plays a radio stream either locally through an ExoPlayer or, while a Cast session is connected,
 * through stop and load requests sent to the remote device, and reports state, metadata and the
 * audio session id through a PlayerCallback. setSource stores the item, play resolves its media
 * URI through handleStreamUrl, which builds the player in prepareSource, and onStart, pause,
 * resume, onStopped and onRelease drive it afterwards. Remote steps run one at a time: busy marks
 * a step in flight, a single pendingAction slot holds the next one, and each step's last callback
 * calls finishPending. The casting flag decides whether commands act locally or remotely, and
 * playWhenReady mirrors the published state.
 */
package playback;

import analytics.Analytics;
import analytics.AnalyticsBuilder;

import android.content.Context;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import app.radio.ConfigValue;

import com.cylerex.lvradio.R;
import com.cylerex.skradio.services.BasePlayer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import equalizer.EqualizerBand;

import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;

import player.BufferLoadControl;
import player.PlayerCallback;
import player.ResultCallback;

import util.CastHelper;
import app.radio.util.PlayerUtils;
import app.radio.util.PrefsStore;

public final class ExoPlaybackService extends BasePlayer {

    /**
     * Null until prepareSource builds it while not casting; resetPlayer releases it and sets it
     * back to null, so a non-null value means a prepared local source.
     */
    private ExoPlayer player;
    /**
     * Published as the artist field of the metadata; holds the please-wait text while buffering or
     * the title reported by the stream.
     */
    private String subtitle;
    /**
     * URL of the last stream handed to handleStreamUrl; comparing against it decides whether the
     * player must be rebuilt for a new station.
     */
    private String streamUrl;
    private final Context appContext;
    private SessionManager sessionManager;
    /**
     * True from the moment a Cast session is found or started until it ends; while set,
     * prepareSource builds nothing and onStart sends remote steps.
     */
    private boolean casting;
    private int playbackState;
    private boolean playWhenReady;
    private PlayerCallback callback;
    private Equalizer equalizer;
    private Analytics analytics;
    /**
     * Passed to BufferLoadControl when a player is built; changing it through setBufferSize
     * rebuilds a prepared player.
     */
    private int bufferSize;
    /**
     * Single slot: queuing a second action while busy overwrites the first, so only the most
     * recent request runs after the current step.
     */
    private ResultCallback pendingAction;
    private boolean busy;
    /**
     * Set by pause and pauseForFocusLoss and cleared by resume; it is reported through isPaused
     * and never changes the published state.
     */
    private boolean paused;
    /**
     * Limits onPlayerError to one rebuild per stream; handleStreamUrl and resetPlayer clear it so
     * each new stream gets its own retry.
     */
    private boolean retried;
    private MediaMetadataCompat metadata;
    /**
     * Only the started and ended callbacks act; the rest are left empty.
     */
    private final SessionManagerListener<Session> sessionListener = new SessionManagerListener<Session>() {

        // Ending the session releases local playback first, then clears casting and busy so later
        // commands go to the local player and the queue restarts empty; any queued action stays
        // stored.
        public void onSessionEnded(Session session, int error) {
            ExoPlaybackService.this.onRelease();
            ExoPlaybackService.this.casting = false;
            ExoPlaybackService.this.busy = false;

        }

        @Override
        public void onSessionResumed(Session session, boolean isShuttingDown) {

        }

        // Switching to a remote device while playing drops the local player and asks the remote to
        // load the current item.
        public void onSessionStarted(Session session, String sessionId) {
            ExoPlaybackService.this.casting = true;
            if (ExoPlaybackService.this.playWhenReady) {
                ExoPlaybackService.this.resetPlayer();
                ExoPlaybackService.this.runResume();
            }
        }

        public void onSessionEnding(Session session) {
        }

        public void onSessionStarting(Session session) {
        }

        public void onSessionResumeFailed(Session session, int error) {
        }

        public void onSessionStartFailed(Session session, int error) {

        }

        public void onSessionSuspended(Session session, int reason) {

        }

        public void onSessionResuming(Session session, String sessionId) {

        }
    };

    public ExoPlaybackService(Context context, PlayerCallback callback) {
        super(context);
        this.appContext = context.getApplicationContext();
        // The callback has to be assigned before setPlaybackState at the end of the constructor,
        // which reports through it.
        ExoPlaybackService.this.callback = callback;
        // The config value is parsed as an int, so a non-numeric value throws
        // NumberFormatException and the constructor fails.
        ExoPlaybackService.this.bufferSize = Integer.parseInt(new ConfigValue("key_buffer_size").getValue());
        ExoPlaybackService.this.initSession(context);
        // The paused state is published immediately, before any source is set.
        ExoPlaybackService.this.setPlaybackState(PlaybackStateCompat.STATE_PAUSED);
    }

    /**
     * Position is reported as unknown at speed 1.0, stamped with the elapsed realtime of the call,
     * with the action mask chosen from the current state.
     */
    private PlaybackStateCompat buildPlaybackState() {
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
        builder.setActions(ExoPlaybackService.this.mapActionCode());
        builder.setState(ExoPlaybackService.this.playbackState, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f, SystemClock.elapsedRealtime());
        return builder.build();
    }

    /**
     * These wrap the step methods as ResultCallback objects so they can be stored in pendingAction
     * and run later; the argument passed in is ignored by each step.
     */
    private ResultCallback openAction() {
        return value -> ExoPlaybackService.this.openStep(value);
    }

    private ResultCallback resumeAction() {
        return value -> ExoPlaybackService.this.resumeStep(value);
    }

    private ResultCallback releaseAction() {
        return value -> ExoPlaybackService.this.releaseStep(value);
    }

    // Runs the action now, or queues it until the running remote step has finished.
    private void runOpen() {
        if (ExoPlaybackService.this.busy) {
            ExoPlaybackService.this.pendingAction = ExoPlaybackService.this.openAction();
        } else {
            ExoPlaybackService.this.busy = true;
            ExoPlaybackService.this.openAction().onResult(null);
        }
    }

    /**
     * Same pattern as runOpen, and like it replaces any action already queued.
     */
    private void runResume() {
        if (ExoPlaybackService.this.busy) {
            ExoPlaybackService.this.pendingAction = ExoPlaybackService.this.resumeAction();
        } else {
            ExoPlaybackService.this.busy = true;
            ExoPlaybackService.this.resumeAction().onResult(null);
        }
    }

    private void runRelease() {
        if (ExoPlaybackService.this.busy) {
            ExoPlaybackService.this.pendingAction = ExoPlaybackService.this.releaseAction();
        } else {
            ExoPlaybackService.this.busy = true;
            ExoPlaybackService.this.releaseAction().onResult(null);
        }
    }

    /**
     * Created lazily, so analytics is only built when an equalizer error is first logged.
     */
    private Analytics getAnalytics(Context context) {
        if (ExoPlaybackService.this.analytics == null) {
            ExoPlaybackService.this.analytics = new AnalyticsBuilder().create(context);
        }
        return ExoPlaybackService.this.analytics;
    }

    /**
     * Maps the state to the action mask published with it; stopped gives 2102, paused 2101,
     * playing 2099, any other 2615.
     */
    private long mapActionCode() {
        switch (ExoPlaybackService.this.playbackState) {
            case PlaybackStateCompat.STATE_STOPPED:
                return 2102;
            case PlaybackStateCompat.STATE_PAUSED:
                return 2101;
            case PlaybackStateCompat.STATE_PLAYING:
                return 2099;
            default:
                return 2615;
        }
    }

    private void initSession(Context context) {
        // When no cast context is returned no listener is registered and casting stays false, so
        // playback is always local.
        com.google.android.gms.cast.framework.CastContext castContext = CastHelper.getCastContext(context);
        if (castContext != null) {
            ExoPlaybackService.this.sessionManager = castContext.getSessionManager();
            ExoPlaybackService.this.sessionManager.addSessionManagerListener(ExoPlaybackService.this.sessionListener);
            // A session already connected at construction sets casting at once, since
            // onSessionStarted will not fire for it.
            if (CastHelper.isConnected(ExoPlaybackService.this.sessionManager)) {
                ExoPlaybackService.this.casting = true;
            }
        }
    }

    /**
     * Does nothing when a player already exists or a session is active, so callers that change the
     * source must call resetPlayer first.
     */
    private void prepareSource(String streamUrl, int bufferSize, boolean retried) {
        if (ExoPlaybackService.this.player == null && !ExoPlaybackService.this.casting) {
            ExoPlaybackService.this.player = new ExoPlayer.Builder(
                    ExoPlaybackService.this.appContext,
                    new DefaultRenderersFactory(ExoPlaybackService.this.appContext),
                    new DefaultMediaSourceFactory(ExoPlaybackService.this.appContext, new DefaultExtractorsFactory()),
                    new DefaultTrackSelector(ExoPlaybackService.this.appContext),
                    new BufferLoadControl(bufferSize),
                    DefaultBandwidthMeter.getSingletonInstance(ExoPlaybackService.this.appContext),
                    new DefaultAnalyticsCollector(Clock.DEFAULT)).build();
            // The equalizer is attached to the new player's audio session, and the callback learns
            // that session id.
            ExoPlaybackService.this.applyEqualizer(ExoPlaybackService.this.player.getAudioSessionId());
            // Network wake mode keeps the device and Wi-Fi awake during streaming while the screen
            // is off.
            ExoPlaybackService.this.player.setWakeMode(C.WAKE_MODE_NETWORK);
            BaseMediaSource mediaSource;
            String userAgent;
            // Stream URLs with this prefix get the user agent from PlayerUtils; all others get one
            // built from the app's package name.
            if (streamUrl.startsWith("http://radio-data.example/radioLiveData")) {
                userAgent = PlayerUtils.getRadioUserAgent();
            } else {
                userAgent = Util.getUserAgent(ExoPlaybackService.this.appContext, ExoPlaybackService.this.appContext.getPackageName());
            }
            // retried is passed to the call factory builder, so the rebuild after an error builds
            // it with true.
            OkHttpDataSource.Factory dataSourceFactory = new OkHttpDataSource.Factory(PlayerUtils.buildCallFactory(false, retried)).setUserAgent(userAgent);
            // Streams PlayerUtils recognises as HLS get an explicit M3U8 MIME type and an HLS
            // source; everything else is read as a progressive stream.
            if (PlayerUtils.isHls(streamUrl)) {
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(new MediaItem.Builder().setUri(streamUrl).setMimeType(MimeTypes.APPLICATION_M3U8).build());
            } else {
                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(new MediaItem.Builder().setUri(streamUrl).build());
            }
            ExoPlaybackService.this.player.setMediaSource(mediaSource);

            ExoPlaybackService.this.player.prepare();
            ExoPlaybackService.this.player.addListener(new Player.Listener() {

                // A title sent in the stream's metadata becomes the subtitle and republishes the
                // metadata; a null title clears it.
                public void onMediaMetadataChanged(MediaMetadata metadata) {
                    ExoPlaybackService.this.setSubtitle((String) metadata.title);
                }

                // Ready turns the equalizer on and clears the waiting text only if it is still
                // shown, so a subtitle from stream metadata is kept; buffering shows the waiting
                // text.
                public void onPlaybackStateChanged(int playbackState) {
                    if (playbackState == Player.STATE_READY) {
                        if (ExoPlaybackService.this.equalizer != null && PrefsStore.isEqualizerEnabled(ExoPlaybackService.this.appContext)) {
                            ExoPlaybackService.this.equalizer.setEnabled(true);
                        }
                        if (ExoPlaybackService.this.appContext.getString(R.string.please_wait).equals(ExoPlaybackService.this.subtitle)) {
                            ExoPlaybackService.this.setSubtitle(null);
                        }
                    } else if (playbackState == Player.STATE_BUFFERING) {
                        ExoPlaybackService.this.setSubtitle(ExoPlaybackService.this.appContext.getString(R.string.please_wait));
                    }
                }

                public void onPlayerError(PlaybackException error) {
                    // Retry once with a fresh player before giving up.
                    if (!ExoPlaybackService.this.retried && PlayerUtils.isRetryable(error)) {
                        ExoPlaybackService.this.retried = true;
                        if (ExoPlaybackService.this.player != null) {
                            ExoPlaybackService.this.player.release();
                            ExoPlaybackService.this.player = null;
                        }
                        // The listener reuses the URL and buffer size of the call that built this
                        // player, so the rebuild plays the same stream with retried true.
                        ExoPlaybackService.this.prepareSource(streamUrl, bufferSize, true);
                        ExoPlaybackService.this.resumeIfFocused();
                        return;
                    }
                    // A second failure, or one PlayerUtils does not count as retryable, ends in
                    // onStopped, which publishes paused and releases the player.
                    ExoPlaybackService.this.onStopped();
                }
            });
        }
    }

    /**
     * Any result other than "OK" moves the state to stopped; finishPending still runs so the queue is
     * not left busy.
     */
    private void onOpenResult(Object result) {
        if (!result.equals("OK")) {
            ExoPlaybackService.this.setPlaybackState(PlaybackStateCompat.STATE_STOPPED);
        }
        ExoPlaybackService.this.finishPending();
    }

    /**
     * The stop result is not checked; the load of the current metadata always follows.
     */
    private void onOpenStopDone(Object result) {
        CastHelper.loadMedia(ExoPlaybackService.this.sessionManager, ExoPlaybackService.this.metadata, loadResult -> ExoPlaybackService.this.onOpenResult(loadResult));
    }

    /**
     * Opening on the remote is two chained requests, stop then load, ending in onOpenResult, which
     * frees the queue.
     */
    private void openStep(Object value) {
        CastHelper.stopMedia(ExoPlaybackService.this.sessionManager, result -> ExoPlaybackService.this.onOpenStopDone(result));
    }

    /**
     * Same handling as onOpenResult, for the load issued by resumeStep.
     */
    private void onResumeResult(Object result) {
        if (!result.equals("OK")) {
            ExoPlaybackService.this.setPlaybackState(PlaybackStateCompat.STATE_STOPPED);
        }
        ExoPlaybackService.this.finishPending();
    }

    /**
     * Resume skips the stop and loads the current metadata directly, ending in onResumeResult.
     */
    private void resumeStep(Object value) {
        CastHelper.loadMedia(ExoPlaybackService.this.sessionManager, ExoPlaybackService.this.metadata, result -> ExoPlaybackService.this.onResumeResult(result));
    }

    /**
     * The stop result is ignored; only the queue is advanced.
     */
    private void onReleaseResult(Object result) {
        ExoPlaybackService.this.finishPending();
    }

    private void releaseStep(Object value) {
        CastHelper.stopMedia(ExoPlaybackService.this.sessionManager, result -> ExoPlaybackService.this.onReleaseResult(result));
    }

    /**
     * Same URL: the player is only rebuilt when not playing, and prepareSource leaves an existing
     * player alone. Different URL: the old player is dropped first, then the new one is built. For
     * example, play twice on one station while playing does nothing, but after onStopped released
     * the player the second call builds a new one.
     */
    private void handleStreamUrl(String streamUrl) {
        ExoPlaybackService.this.retried = false;
        if (streamUrl.equals(ExoPlaybackService.this.streamUrl)) {
            if (!ExoPlaybackService.this.isPlaying()) {
                ExoPlaybackService.this.prepareSource(streamUrl, ExoPlaybackService.this.bufferSize, false);
                ExoPlaybackService.this.resumeIfFocused();
            }
        } else {
            ExoPlaybackService.this.resetPlayer();
            ExoPlaybackService.this.streamUrl = streamUrl;
            ExoPlaybackService.this.prepareSource(streamUrl, ExoPlaybackService.this.bufferSize, false);
            ExoPlaybackService.this.resumeIfFocused();
        }
    }

    // Runs the queued action if there is one, otherwise marks the queue idle.
    private void finishPending() {
        // busy stays true while a queued action runs, because that action's own completion calls
        // this method again.
        if (ExoPlaybackService.this.pendingAction == null) {
            ExoPlaybackService.this.busy = false;
        } else {
            ExoPlaybackService.this.pendingAction.onResult(null);
            ExoPlaybackService.this.pendingAction = null;
        }
    }

    /**
     * Leaves playbackState, streamUrl and the remote session untouched; callers set the state
     * themselves.
     */
    private void resetPlayer() {
        ExoPlaybackService.this.retried = false;
        ExoPlaybackService.this.setSubtitle(null);
        if (ExoPlaybackService.this.player != null) {
            ExoPlaybackService.this.player.release();
            ExoPlaybackService.this.player = null;
        }
        if (ExoPlaybackService.this.equalizer != null) {
            ExoPlaybackService.this.equalizer.release();
            ExoPlaybackService.this.equalizer = null;
        }
    }

    private void applyEqualizer(int audioSessionId) {
        // The callback gets the session id even when the equalizer is disabled in preferences.
        ExoPlaybackService.this.callback.onAudioSessionId(audioSessionId);
        if (PrefsStore.isEqualizerEnabled(ExoPlaybackService.this.appContext)) {
            if (ExoPlaybackService.this.equalizer != null) {
                ExoPlaybackService.this.equalizer.release();
                ExoPlaybackService.this.equalizer = null;
            }
            try {
                // The equalizer is created with priority 0 but not enabled here; the player
                // listener enables it once playback is ready.
                ExoPlaybackService.this.equalizer = new Equalizer(0, audioSessionId);
                short presetId = PrefsStore.getEqualizerPreset(ExoPlaybackService.this.appContext);
                // A stored preset of 0 or more is applied as is and the band loop is skipped; -1
                // means the per-band levels from preferences are used.
                if (presetId > -1) {
                    ExoPlaybackService.this.equalizer.usePreset(presetId);
                    return;
                }
                short[] levelRange = ExoPlaybackService.this.equalizer.getBandLevelRange();
                short bandIndex = 0;
                while (bandIndex < ExoPlaybackService.this.equalizer.getNumberOfBands()) {
                    short storedLevel = PrefsStore.getBandLevel(ExoPlaybackService.this.appContext, bandIndex);
                    // Each band is built from the device's level range, its centre frequency and
                    // the stored level, and the level it returns is applied.
                    EqualizerBand band = new EqualizerBand(bandIndex, levelRange[0], levelRange[1], ExoPlaybackService.this.equalizer.getCenterFreq(bandIndex), storedLevel);
                    ExoPlaybackService.this.equalizer.setBandLevel(bandIndex, band.getLevel());
                    bandIndex++;
                }
            } catch (Exception e) {
                // Any failure drops the equalizer and logs the session id, so playback continues
                // without it.
                if (ExoPlaybackService.this.equalizer != null) ExoPlaybackService.this.equalizer.release();
                ExoPlaybackService.this.equalizer = null;
                ExoPlaybackService.this.getAnalytics(ExoPlaybackService.this.appContext).logEventWithValue(ExoPlaybackService.this.appContext, "equalizer_error", "audioSessionId", audioSessionId);
            }
        }
    }

    /**
     * playWhenReady is derived from the state, so it is true only while the state is playing; isPlaying
     * reports this flag, not the player's own state.
     */
    private void setPlaybackState(int playbackState) {
        ExoPlaybackService.this.playWhenReady = playbackState == PlaybackStateCompat.STATE_PLAYING;
        ExoPlaybackService.this.playbackState = playbackState;
        ExoPlaybackService.this.callback.onPlaybackStateChanged(ExoPlaybackService.this.buildPlaybackState());
    }

    private void setSubtitle(String subtitle) {
        // Every subtitle change is republished right away through updateMetadata.
        ExoPlaybackService.this.subtitle = subtitle;
        ExoPlaybackService.this.updateMetadata();
    }

    private void updateMetadata() {
        // Before setSource supplies an item there is nothing to publish, so subtitle changes are
        // only stored.
        if (ExoPlaybackService.this.metadata != null) {
            // Album art points at a bundled drawable through an android.resource URI built from
            // its package, type and entry names.
            Uri iconUri = new Uri.Builder().scheme("android.resource").authority(ExoPlaybackService.this.appContext.getResources().getResourcePackageName(R.drawable.album_art)).appendPath(ExoPlaybackService.this.appContext.getResources().getResourceTypeName(R.drawable.album_art)).appendPath(ExoPlaybackService.this.appContext.getResources().getResourceEntryName(R.drawable.album_art)).build();
            MediaMetadataCompat updatedMetadata = new MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, ExoPlaybackService.this.metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)).putString(MediaMetadataCompat.METADATA_KEY_TITLE, ExoPlaybackService.this.metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)).putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, ExoPlaybackService.this.metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)).putString(MediaMetadataCompat.METADATA_KEY_ARTIST, ExoPlaybackService.this.subtitle).putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, iconUri.toString()).putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, ExoPlaybackService.this.appContext.getString(R.string.google_play_image)).build();
            ExoPlaybackService.this.callback.onMetadataChanged(updatedMetadata);
            // While playing, the notification is refreshed as well through onScreenOff.
            if (ExoPlaybackService.this.playWhenReady) {
                ExoPlaybackService.this.onScreenOff();
            }
        }
    }

    @Override
    protected void setBufferSize(int bufferSize) {
        // A new size is always stored; a prepared player with a URL is rebuilt with it, and
        // playback restarts only if it was playing before the rebuild. With no player or no URL
        // the size is only used by the next prepareSource.
        if (ExoPlaybackService.this.bufferSize != bufferSize) {
            ExoPlaybackService.this.bufferSize = bufferSize;
            if (ExoPlaybackService.this.player != null && !TextUtils.isEmpty(ExoPlaybackService.this.streamUrl)) {
                boolean isPlaying = ExoPlaybackService.this.isPlaying();
                ExoPlaybackService.this.resetPlayer();
                ExoPlaybackService.this.prepareSource(ExoPlaybackService.this.streamUrl, bufferSize, false);
                if (isPlaying) {
                    ExoPlaybackService.this.resumeIfFocused();
                }

            }
        }
    }

    @Override
    public MediaMetadataCompat getMetadata() {
        return metadata;
    }

    @Override
    protected void setSource(MediaMetadataCompat metadata) {
        ExoPlaybackService.this.metadata = metadata;
        // Clearing the subtitle republishes metadata for the new item with an empty artist.
        ExoPlaybackService.this.setSubtitle(null);
    }

    @Override
    public int getState() {
        return ExoPlaybackService.this.playbackState;
    }

    @Override
    public boolean isPaused() {
        return ExoPlaybackService.this.paused;
    }

    @Override
    public boolean isPlaying() {
        return ExoPlaybackService.this.playWhenReady;
    }

    /**
     * Stopping publishes paused rather than stopped, drops the local player and, with a session
     * active, queues a remote stop.
     */
    @Override
    protected void onStopped() {
        ExoPlaybackService.this.setPlaybackState(PlaybackStateCompat.STATE_PAUSED);
        ExoPlaybackService.this.resetPlayer();
        if (ExoPlaybackService.this.casting) {
            ExoPlaybackService.this.runRelease();
        }
    }

    /**
     * With a session active, a request already marked playing reopens the item while others resume
     * it; either way the state becomes playing before the remote step completes.
     */
    @Override
    protected void onStart() {
        // With a session active the published state turns playing before the remote step
        // completes, and a failed load later turns it to stopped.
        if (ExoPlaybackService.this.casting) {
            if (ExoPlaybackService.this.playWhenReady) {
                ExoPlaybackService.this.runOpen();
            } else {
                ExoPlaybackService.this.runResume();
            }
            ExoPlaybackService.this.setPlaybackState(PlaybackStateCompat.STATE_PLAYING);
        } else if (ExoPlaybackService.this.player != null && !ExoPlaybackService.this.player.getPlayWhenReady()) {
            // The please-wait text shows until the listener sees the ready state and clears it.
            ExoPlaybackService.this.setSubtitle(ExoPlaybackService.this.appContext.getString(R.string.please_wait));
            ExoPlaybackService.this.player.setPlayWhenReady(true);
            ExoPlaybackService.this.setPlaybackState(PlaybackStateCompat.STATE_PLAYING);
        }
    }

    /**
     * Like onStopped, but publishes stopped, which also clears playWhenReady.
     */
    @Override
    public void onRelease() {
        ExoPlaybackService.this.setPlaybackState(PlaybackStateCompat.STATE_STOPPED);
        ExoPlaybackService.this.resetPlayer();
        if (ExoPlaybackService.this.casting) {
            ExoPlaybackService.this.runRelease();
        }
    }

    @Override
    public void pause() {
        if (ExoPlaybackService.this.player != null && ExoPlaybackService.this.playWhenReady) {
            ExoPlaybackService.this.player.setPlayWhenReady(false);
            ExoPlaybackService.this.paused = true;
        }
    }

    @Override
    public void resume() {
        // paused is cleared even when there is no player to restart.
        if (ExoPlaybackService.this.player != null && ExoPlaybackService.this.playWhenReady) {
            ExoPlaybackService.this.player.setPlayWhenReady(true);
        }
        ExoPlaybackService.this.paused = false;
    }

    @Override
    public void play() {
        // setSource must have been called first, since the URI is read from the stored metadata.
        handleStreamUrl(ExoPlaybackService.this.metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
    }

    @Override
    public void setVolume(float level) {
        if (ExoPlaybackService.this.player != null) {
            ExoPlaybackService.this.player.setVolume(level);
        }
    }

    @Override
    public void pauseForFocusLoss() {
        if (!ExoPlaybackService.this.casting && ExoPlaybackService.this.playWhenReady) {
            ExoPlaybackService.this.onRelease();
            ExoPlaybackService.this.paused = true;
        }
    }

    @Override
    protected void onScreenOff() {
        ExoPlaybackService.this.callback.onNotificationUpdate(ExoPlaybackService.this.buildPlaybackState(), ExoPlaybackService.this.subtitle);
    }
}
