/*
 * Fixture shared by the service tests. Before each test it clears static flags left by the
 * previous one, starts a loopback RadioStreamServer whose ICY title is "Song A", and stores three
 * favourite stations with low and high quality URLs and orders 1 to 3. It then creates
 * MusicService, registers its binder so the MediaBrowserBase client's bind reaches it, connects,
 * and waits for the first children load. The client's callbacks fill loads, extras and artists,
 * which tests read through the session helpers and await. After each test the client, service,
 * server and app component are shut down.
 */
package com.cylerex.skradio.services;

import com.cylerex.skradio.activities.AppRunner;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.MediaBrowserServiceCompat;

import com.cylerex.skradio.MyApplication;
import com.cylerex.skradio.receivers.ConnectivityReceiver;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.radio.RadioSource;
import media.MediaBrowserBase;
import notification.NotificationBuilder;
import server.RadioStreamServer;

/**
 * Three favourite stations served by a loopback RadioStreamServer, the real MusicService and a
 * MediaBrowserBase client connected to it as the screens connect.
 */
@Config(shadows = {SessionServiceShadow.class, SessionServiceShadow.PlainMediaController.class})
public abstract class PlaybackTestBase {

    // Index i also becomes the station's "station=i" query parameter.
    static final String[] NAMES = {"Alpha FM", "Beta FM", "Gamma FM"};

    protected final Application app = RuntimeEnvironment.getApplication();
    protected RadioStreamServer radio;
    protected final List<RadioSource> stations = new ArrayList<>();
    protected ServiceController<MusicService> controller;
    protected MediaBrowserBase client;
    // Each children load is appended, so its size counts reloads.
    protected final List<List<MediaBrowserCompat.MediaItem>> loads = new ArrayList<>();
    // Replaced as a whole on each extras change; it starts empty, so no key is present before the
    // service sends one.
    protected Bundle extras = new Bundle();
    // Collects the artist of every metadata update, where the stream's ICY title is expected to
    // appear.
    protected final List<String> artists = new ArrayList<>();

    @Before
    public void startService() throws Exception {
        // Static fields keep their values from one test to the next, so they are reset before the
        // service is created.
        AppRunner.reset();
        BasePlayer.pausedByFocusLoss = false;
        NotificationBuilder.playRequested = false;
        ConnectivityReceiver.wifiConnected = false;
        radio = new RadioStreamServer("Song A");
        // start returns the server's base URL, to which the stream path and query are added.
        String base = radio.start();
        for (int i = 0; i < NAMES.length; i++) {
            String stream = base + RadioStreamServer.STREAM_PATH + "?station=" + i;
            // Low quality URL then high quality URL; insert returns the stored source, whose id
            // the tests use.
            RadioSource source = MyApplication.getAppComponent().insert(new RadioSource(NAMES[i], stream + "&q=lq", stream + "&q=hq", ""));
            source.setFavourite(true);
            source.setFavouriteOrder(i + 1);
            // The favourite flag and order are set after insert, so an update must save them.
            MyApplication.getAppComponent().update(source);
            stations.add(source);
        }
        // Only onCreate runs; playback starts later through the transport controls.
        controller = Robolectric.buildService(MusicService.class).create();
        // Gives bindService for MusicService the binder from onBind with the browser service
        // action, so the client connects within the process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                controller.get().onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        client = new MediaBrowserBase(app, MusicService.class) {
            @Override
            protected void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) {
                super.onChildrenLoaded(parentId, children);
                // Records every children list sent, including reloads after select_radio.
                loads.add(children);
            }
        };
        client.setPlaybackCallback(new MediaControllerCompat.Callback() {
            @Override
            public void onExtrasChanged(Bundle changed) {
                extras = changed;
            }

            @Override
            public void onMetadataChanged(MediaMetadataCompat metadata) {
                // Cleared metadata arrives as null and is skipped.
                if (metadata != null) {
                    artists.add(metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
                }
            }
        });
        client.connect();
        // Connecting is asynchronous; the first children load shows that both the connection and
        // the browse finished.
        await("connected and browsed", () -> !loads.isEmpty());
    }

    @After
    public void stopService() {
        // Teardown runs in reverse order of setup: client, service, stream server, app component.
        client.disconnect();
        controller.destroy();
        radio.stop();
        MyApplication.getAppComponent().close();
    }

    /** Runs the main looper in 10 ms steps while the player's threads work, 1500 steps at most. */
    protected static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each step, so one already true costs no wait.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            // Idling the looper only moves the simulated clock ahead by 10 ms.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            // The real sleep gives the player and server threads time to work; in total at most
            // about 1500 × 3 ms = 4.5 s of sleeping.
            Thread.sleep(3);
        }
        // A final check so a timeout fails with the label of what was awaited.
        assertTrue("timed out waiting: " + what, condition.getAsBoolean());
    }

    protected MediaControllerCompat session() {
        return client.getMediaController();
    }

    protected int state() {
        PlaybackStateCompat state = session().getPlaybackState();
        // Before the service publishes any state this gives STATE_NONE rather than null.
        return state == null ? PlaybackStateCompat.STATE_NONE : state.getState();
    }

    protected String metadata(String key) {
        MediaMetadataCompat metadata = session().getMetadata();
        // Null until the session has metadata.
        return metadata == null ? null : metadata.getString(key);
    }

    /**
     * Plays the current station until it is playing and the stream's ICY title has reached the
     * session. (The shadow AudioTrack plays out at once, so the player keeps rebuffering and the
     * "please wait" subtitle soon replaces the title.)
     */
    protected void playUntilTitle() throws InterruptedException {
        // Cleared first so a "Song A" from an earlier play cannot meet the wait.
        artists.clear();
        client.getTransportControls().play();
        await("playing with the ICY title", () -> state() == PlaybackStateCompat.STATE_PLAYING && artists.contains("Song A"));
    }

    protected BasePlayer player() {
        // Reads the service's private field "player" by name.
        return ReflectionHelpers.getField(controller.get(), "player");
    }
}
