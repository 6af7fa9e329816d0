/*
 * Runs MusicService end to end against the fixture in PlaybackTestBase, where the service is
 * already created, three favourites are stored and the browser client has connected and logged one
 * children load. Each test drives the service through the client's transport controls or custom
 * actions, then polls the session's state, metadata or queue with await until the expected result
 * shows. The local server's stream request count shows whether the player really opened or
 * reopened a stream. The focus tests store a policy in ConfigValue, start playback, then call the
 * audio focus listener that the player registered.
 */
package com.cylerex.skradio.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.cylerex.lvradio.R;
import com.cylerex.skradio.MyApplication;
import com.google.android.exoplayer2.ExoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.radio.ConfigValue;
import enums.AudioFocusAction;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest extends PlaybackTestBase {

    @Test
    public void browseReturnsTheFavouritesAsPlayableItems() {
        // The children list from the browse made during setup, in favourite order 1 to 3, so item
        // i matches station i.
        List<MediaBrowserCompat.MediaItem> items = loads.get(0);
        assertEquals(NAMES.length, items.size());
        for (int i = 0; i < NAMES.length; i++) {
            // Each media id is the station's source id written as a decimal string.
            assertEquals(String.valueOf(stations.get(i).getSourceId()), items.get(i).getMediaId());
            assertEquals(NAMES[i], items.get(i).getDescription().getTitle().toString());
            assertTrue(items.get(i).isPlayable());
        }
    }

    @Test
    public void playLoadsTheStreamWithItsIcyTitleThenPauseAndStopFollow() throws Exception {
        // Before anything is played, the first favourite is already the session's current title.
        assertEquals(NAMES[0], metadata(MediaMetadataCompat.METADATA_KEY_TITLE));
        playUntilTitle();
        // At least one request to the local server shows that a real stream was opened, not just a
        // change of state.
        assertTrue(radio.getStreamRequests() >= 1);

        client.getTransportControls().pause();
        await("paused", () -> state() == PlaybackStateCompat.STATE_PAUSED);
        client.getTransportControls().stop();
        await("stopped", () -> state() == PlaybackStateCompat.STATE_STOPPED);
        // A stop from the transport controls must end the service itself, unlike the focus stop
        // checked further down.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void previousAndNextWrapRound() throws Exception {
        // The current station is the first, so previous wraps to index 2 and next from there wraps
        // back to index 0.
        client.getTransportControls().skipToPrevious();
        await("wrapped back to the last", () -> NAMES[2].equals(metadata(MediaMetadataCompat.METADATA_KEY_TITLE)));
        client.getTransportControls().skipToNext();
        await("wrapped on to the first", () -> NAMES[0].equals(metadata(MediaMetadataCompat.METADATA_KEY_TITLE)));
    }

    @Test
    public void selectRadioSwitchesStationAndReloadsTheChildren() throws Exception {
        // The load count is taken first, so the wait below can see a fresh children load caused by
        // the selection.
        int loaded = loads.size();
        Bundle extras = new Bundle();
        // The extra carries the station's source id, not its list index.
        extras.putInt("id_radio", stations.get(1).getSourceId());
        client.getTransportControls().sendCustomAction("select_radio", extras);
        await("selected", () -> NAMES[1].equals(metadata(MediaMetadataCompat.METADATA_KEY_TITLE)) && loads.size() > loaded);
    }

    @Test
    public void changeQualityRequeuesAndRestartsThePlayingStream() throws Exception {
        // Playing first gives the quality change a live stream to restart, so a second stream
        // request is expected.
        playUntilTitle();
        Bundle extras = new Bundle();
        // Passing false picks each station's "&q=lq" URL, which setup stores as the low quality
        // stream.
        extras.putBoolean("quality", false);
        client.getTransportControls().sendCustomAction("change_quality", extras);
        await("low quality playing", () -> radio.getStreamRequests() == 2 && state() == PlaybackStateCompat.STATE_PLAYING
                && metadata(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).endsWith("q=lq"));
        // The whole queue is rebuilt with the new URLs, not only the current item.
        for (MediaSessionCompat.QueueItem item : session().getQueue()) {
            assertTrue(item.getDescription().getMediaUri().toString().endsWith("q=lq"));
        }
    }

    @Test
    public void changeBufferSizeRebuildsThePlayingPlayer() throws Exception {
        playUntilTitle();
        Bundle extras = new Bundle();
        extras.putInt("buffer_size", 2000);
        client.getTransportControls().sendCustomAction("change_buffer_size", extras);
        await("replaying", () -> radio.getStreamRequests() == 2 && state() == PlaybackStateCompat.STATE_PLAYING);
        // The rebuilt player starts playback after the new buffer size.
        Object loadControl = ReflectionHelpers.getField(ReflectionHelpers.getField(exoPlayer(), "internalPlayer"), "loadControl");
        // The 2000 sent in the extras is in milliseconds: 2000 × 1000 = 2,000,000 microseconds.
        assertEquals(2_000_000L, (long) ReflectionHelpers.getField(loadControl, "bufferForPlaybackUs"));
    }

    @Test
    public void reorderRadiosRebuildsTheQueueInTheNewOrder() throws Exception {
        // Stations 0, 1 and 2 get orders 2, 3 and 1, so sorting by order gives Gamma, Alpha, Beta.
        int[] order = {2, 3, 1};
        for (int i = 0; i < order.length; i++) {
            stations.get(i).setFavouriteOrder(order[i]);
            // The update saves the new order so the service reads it when it reloads.
            MyApplication.getAppComponent().update(stations.get(i));
        }
        // This action needs no extras.
        client.getTransportControls().sendCustomAction("reorder_radios", null);
        List<String> expected = Arrays.asList(NAMES[2], NAMES[0], NAMES[1]);
        await("reordered", () -> expected.equals(queueTitles()));
    }

    @Test
    public void queueReloadedWithoutTheCurrentStationFallsBackToTheFirst() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("id_radio", stations.get(2).getSourceId());
        client.getTransportControls().sendCustomAction("select_radio", extras);
        await("last selected", () -> NAMES[2].equals(metadata(MediaMetadataCompat.METADATA_KEY_TITLE)));
        stations.get(2).setFavourite(false);
        client.getTransportControls().sendCustomAction("reorder_radios", null);
        // A queue of two shows that the station marked as not favourite has left it.
        await("requeued", () -> queueTitles().size() == 2);

        Bundle quality = new Bundle();
        quality.putBoolean("quality", false);
        // The quality change makes the service look up its current station again; Gamma is no
        // longer queued, so the title must drop back to the first entry.
        client.getTransportControls().sendCustomAction("change_quality", quality);
        await("first station", () -> NAMES[0].equals(metadata(MediaMetadataCompat.METADATA_KEY_TITLE)));
    }

    @Test
    public void wifiOnlyWithoutWifiSendsTheErrorAndDoesNotPlay() throws Exception {
        // The value "1" turns the Wi-Fi only setting on.
        new ConfigValue("key_is_wifi_only_enabled", "1").save();
        // The active network is a connected mobile one, so under Wi-Fi only the service must
        // refuse to play.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        client.getTransportControls().play();
        await("error extra", () -> extras.containsKey("com.cylerex.radio.EXTRA.TOAST_ERROR"));
        // The message has the wifi_only string set into the no_connection_wifi format.
        assertEquals(app.getString(R.string.no_connection_wifi, app.getString(R.string.wifi_only)),
                extras.getString("com.cylerex.radio.EXTRA.TOAST_ERROR"));
        // One more pass of the looper lets any play that was posted late run before the checks
        // show nothing was requested.
        ShadowLooper.idleMainLooper();
        assertEquals(0, radio.getStreamRequests());
        assertFalse(state() == PlaybackStateCompat.STATE_PLAYING);
    }

    @Test
    public void focusLossUnderPausePolicyPausesAndGainResumes() throws Exception {
        changeFocus(AudioFocusAction.Pause, AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(exoPlayer().getPlayWhenReady());
        // A null policy skips saving and playing, so only the focus gain is delivered.
        changeFocus(null, AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(exoPlayer().getPlayWhenReady());
    }

    @Test
    public void focusLossUnderStopPolicyStopsKeepsTheServiceAndGainPlaysAgain() throws Exception {
        changeFocus(AudioFocusAction.Stop, AudioManager.AUDIOFOCUS_LOSS);
        await("stopped", () -> state() == PlaybackStateCompat.STATE_STOPPED);
        // Unlike a stop from the controls, a focus stop leaves the service running.
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());
        changeFocus(null, AudioManager.AUDIOFOCUS_GAIN);
        // Regaining focus opens a fresh stream, which makes the second request.
        await("playing again", () -> state() == PlaybackStateCompat.STATE_PLAYING && radio.getStreamRequests() == 2);
    }

    @Test
    public void focusLossUnderNothingPolicyKeepsPlaying() throws Exception {
        changeFocus(AudioFocusAction.Nothing, AudioManager.AUDIOFOCUS_LOSS);
        assertTrue(exoPlayer().getPlayWhenReady());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state());
    }

    /** With a policy: stores it and plays first. Then tells the player's focus listener. */
    private void changeFocus(AudioFocusAction policy, int change) throws Exception {
        // The policy is saved before playing, and playing makes the player request audio focus,
        // which registers the listener called below.
        if (policy != null) {
            new ConfigValue("key_audio_focus_action", String.valueOf(AudioFocusAction.toValue(policy))).save();
            playUntilTitle();
        }
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // This uses the player's most recent focus request, so the gain case depends on an earlier
        // play.
        shadowOf(audioManager).getLastAudioFocusRequest().listener.onAudioFocusChange(change);
        // Runs on the main looper whatever the focus change posted there, before the caller checks
        // the player.
        ShadowLooper.idleMainLooper();
    }

    private ExoPlayer exoPlayer() {
        // Reads the private field "player" of BasePlayer by name.
        return ReflectionHelpers.getField(player(), "player");
    }

    /**
     * The queue titles in session order, compared as a list so that order counts.
     */
    private List<String> queueTitles() {
        List<String> titles = new ArrayList<>();
        for (MediaSessionCompat.QueueItem item : session().getQueue()) {
            titles.add(item.getDescription().getTitle().toString());
        }
        return titles;
    }
}
