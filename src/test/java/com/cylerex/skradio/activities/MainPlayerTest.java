/*
 * Tests the player half of the main screen after a full launch through SplashActivity. It covers
 * the station pager and its arrows, favourites, play and stop against a local stream server, the
 * volume slider, the service's session callbacks and the rate prompt. Each test starts the app
 * itself, because some tests first save config values that the start must see. The screen and the
 * music service are checked against each other through MediaControllerCompat instances built on
 * the service's session token. These controllers read the metadata and queue that the service
 * publishes.
 */
package com.cylerex.skradio.activities;

import static com.cylerex.skradio.activities.AppRunner.idle;
import static com.cylerex.skradio.activities.AppRunner.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.cylerex.lvradio.R;
import com.google.android.material.slider.Slider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.cylerex.skradio.services.SessionServiceShadow;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.radio.ConfigValue;
import app.radio.RadioSource;
import app.radio.util.PlayerUtils;
import server.RadioStreamServer;

/** The player part of the main screen, from the app's start through SplashActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionServiceShadow.class, SessionServiceShadow.PlainMediaController.class})
public class MainPlayerTest {

    private final AppRunner app = new AppRunner();
    private MainActivity activity;

    @Before
    public void reset() {
        AppRunner.reset();
    }

    @After
    public void stop() {
        app.stop();
    }

    private String sessionMediaId() {
        // A new controller on the service's token reads the metadata the session is publishing
        // now; its media id is a station's source id written as a string.
        MediaControllerCompat controller = new MediaControllerCompat(activity, app.service.get().getSessionToken());
        return controller.getMetadata().getDescription().getMediaId();
    }

    private static int shownShape(ImageView icon) {
        // The icon's current drawable frame is a GradientDrawable, so its shape tells play (OVAL)
        // apart from stop (RECTANGLE) once the animation has finished.
        return ((GradientDrawable) icon.getDrawable().getCurrent()).getShape();
    }

    // Reads the selected station from the view model's live data.
    private RadioSource current() {
        return app.vm().getCurrentStationLiveData().getValue();
    }

    @Test
    public void firstStartStoresStationsAndOpensMainScreen() {
        activity = app.start();
        TextView info = app.splash.get().findViewById(R.id.tv_splash_info);
        assertEquals(activity.getString(R.string.splash_info), info.getText().toString());
        // The first start stores 68 stations, while the pager holds a single page.
        assertEquals(68, RadioSource.loadAll().size());
        ViewPager pager = activity.findViewById(R.id.vp_radios);
        assertEquals(1, pager.getAdapter().getCount());
        // The service's queue was filled from the browse children.
        MediaControllerCompat controller = new MediaControllerCompat(activity, app.service.get().getSessionToken());
        // The first queue item carries the current station's id.
        assertEquals(String.valueOf(current().getSourceId()), controller.getQueue().get(0).getDescription().getMediaId());
    }

    @Test
    public void pagerAndArrowsSelectStationAndTellService() {
        activity = app.start();
        RadioSource first = current();
        // After the first station is liked and station 10 is selected, the pager has two pages and
        // sits on the second. On that last page the right arrow is invisible and the left one is
        // visible.
        activity.findViewById(R.id.like_button).performClick();
        app.vm().setCurrentStation(app.vm().getStations().get(10));
        idle();
        ViewPager pager = activity.findViewById(R.id.vp_radios);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_arrow_left).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_arrow_right).getVisibility());

        activity.findViewById(R.id.iv_arrow_left).performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(first, current());
        // The left arrow selects the first station again, and the service's published media id
        // follows it.
        assertEquals(String.valueOf(first.getSourceId()), sessionMediaId());
    }

    @Test
    public void playAndStopOnStreamServer() throws Exception {
        RadioStreamServer server = new RadioStreamServer("Song One");
        String base = server.start();
        try {
            activity = app.start();
            // The active network is saved so that it can be restored after the offline press.
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = cm.getActiveNetworkInfo();
            // With no active network, pressing play only shows the no-connection toast.
            shadowOf(cm).setActiveNetworkInfo(null);
            activity.findViewById(R.id.play_button).performClick();
            assertEquals(activity.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());

            shadowOf(cm).setActiveNetworkInfo(network);
            // The station points at the local server's stream path and is liked and selected
            // before play is pressed.
            RadioSource station = app.vm().addStation("Test FM", base + RadioStreamServer.STREAM_PATH);
            station.setFavourite(true);
            app.vm().setCurrentStation(station);
            idle();
            // Robolectric's audio output drains at once, so the player rebuffers and the
            // title may be replaced again by the waiting text: every shown title is kept.
            List<String> titles = new ArrayList<>();
            ((TextView) activity.findViewById(R.id.tv_status_info)).addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                public void onTextChanged(CharSequence s, int start, int before, int count) { titles.add(s.toString()); }
                public void afterTextChanged(Editable s) { }
            });
            ImageView icon = activity.findViewById(R.id.play_icon);
            // Stopped, the icon shows play (the disc); playing, it ends on stop (the square).
            assertEquals(GradientDrawable.OVAL, shownShape(icon));
            activity.findViewById(R.id.play_button).performClick();
            // Waits until the icon has the play-to-stop tag and the stream's title "Song One" is
            // among the collected titles.
            runUntil(() -> Integer.valueOf(R.drawable.animation_play_to_stop).equals(icon.getTag()) && titles.contains("Song One"));
            assertEquals(activity.getString(R.string.label_pause), icon.getContentDescription());
            // The shape is checked in a separate wait because the animation reaches the square
            // only after the tag is set.
            runUntil(() -> shownShape(icon) == GradientDrawable.RECTANGLE);

            activity.findViewById(R.id.play_button).performClick();
            runUntil(() -> Integer.valueOf(R.drawable.animation_stop_to_play).equals(icon.getTag()));
            assertEquals(activity.getString(R.string.label_play), icon.getContentDescription());
            // Stopping switches the tag to stop-to-play and the description to play, and the disc
            // returns once the animation ends.
            runUntil(() -> shownShape(icon) == GradientDrawable.OVAL);
        } finally {
            server.stop();
        }
    }

    @Test
    public void switchingStationWhilePlayingSettlesOnTheNewOne() throws Exception {
        RadioStreamServer server = new RadioStreamServer("Song One");
        String base = server.start();
        try {
            activity = app.start();
            List<RadioSource> own = new ArrayList<>();
            // Adds two stations on the same stream, selecting and liking each one so that each
            // becomes a pager page.
            for (String name : new String[] {"Test FM", "Test FM 2"}) {
                own.add(app.vm().addStation(name, base + RadioStreamServer.STREAM_PATH));
                app.vm().setCurrentStation(own.get(own.size() - 1));
                idle();
                activity.findViewById(R.id.like_button).performClick();
            }
            // The left arrow moves to the first of the two stations, and play is pressed on it
            // before switching.
            activity.findViewById(R.id.iv_arrow_left).performClick();
            idle();
            MediaControllerCompat controller = new MediaControllerCompat(activity, app.service.get().getSessionToken());
            // The arrow is pressed before the service handles play, so its "Please wait…" for the
            // old station reaches the screen after the new one was sent.
            activity.findViewById(R.id.play_button).performClick();
            List<String> published = new ArrayList<>();
            controller.registerCallback(new MediaControllerCompat.Callback() {
                @Override
                public void onMetadataChanged(MediaMetadataCompat metadata) {
                    // Each switch of the published station; titles of one station are not counted.
                    String id = metadata.getDescription().getMediaId();
                    // Only a change of station id is appended, so title updates within one station
                    // leave the list unchanged.
                    if (published.isEmpty() || !id.equals(published.get(published.size() - 1))) published.add(id);
                    // A screen that sends the service's station back flips the two without end.
                    if (published.size() > 20) throw new AssertionError("the station keeps switching");
                }
            });

            activity.findViewById(R.id.iv_arrow_right).performClick();
            String next = String.valueOf(own.get(1).getSourceId());
            runUntil(() -> published.contains(next));
            // Extra idle rounds give any late switch back to the old station time to show up.
            for (int i = 0; i < 4; i++) idle();
            assertEquals(own.get(1), current());
            // The screen, the session's metadata and the last published id all end on the second
            // station.
            assertEquals(next, sessionMediaId());
            assertEquals(next, published.get(published.size() - 1));
            // From the first publication of the new station onwards, the old station's id must not
            // appear again.
            assertFalse(published.subList(published.indexOf(next), published.size())
                    .contains(String.valueOf(own.get(0).getSourceId())));
        } finally {
            server.stop();
        }
    }

    @Test
    public void sessionCallbacksFollowTheService() {
        activity = app.start();
        RadioSource first = current();
        activity.findViewById(R.id.like_button).performClick();
        // Station 20 is made a favourite without going through the screen, then the reorder_radios
        // custom action is sent from an outside controller.
        app.vm().getStations().get(20).setFavourite(true);
        MediaControllerCompat outside = new MediaControllerCompat(activity, app.service.get().getSessionToken());
        outside.getTransportControls().sendCustomAction("reorder_radios", null);
        idle();
        // Skipping from the outside controller moves the screen to another station, and the
        // session's id matches it.
        outside.getTransportControls().skipToNext();
        idle();
        assertFalse(first.equals(current()));
        assertEquals(String.valueOf(current().getSourceId()), sessionMediaId());

        // With wifi-only saved as "1", the play press is refused with a toast naming that setting,
        // and the icon stays on play.
        new ConfigValue("key_is_wifi_only_enabled", "1").save();
        activity.findViewById(R.id.play_button).performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains(activity.getString(R.string.wifi_only)));
        assertEquals(Integer.valueOf(R.drawable.animation_stop_to_play), ((ImageView) activity.findViewById(R.id.play_icon)).getTag());
    }

    @Test
    public void favouriteToggleIsStoredAndListed() {
        activity = app.start();
        RadioSource station = current();
        activity.findViewById(R.id.like_button).performClick();
        // The toast joins the station name and the added text with a space.
        assertEquals(station.getName() + " " + activity.getString(R.string.favourites_add), ShadowToast.getTextOfLatestToast());
        // The stored copy, found by indexOf in a fresh load, carries the favourite flag.
        assertTrue(RadioSource.loadAll().get(RadioSource.loadAll().indexOf(station)).isFavourite());
        assertEquals(activity.getString(R.string.accessibility_remove_favourite_radio),
                activity.findViewById(R.id.like_button).getContentDescription());

        activity.findViewById(R.id.like_button).performClick();
        assertEquals(station.getName() + " " + activity.getString(R.string.favourites_remove), ShadowToast.getTextOfLatestToast());
        // A second press removes the flag from the stored copy again.
        assertFalse(RadioSource.loadAll().get(RadioSource.loadAll().indexOf(station)).isFavourite());
    }

    @Test
    public void volumeSliderAndSystemVolumeFollowEachOther() {
        activity = app.start();
        // Robolectric keeps a volume per AudioManager: the view model's is the application's.
        AudioManager system = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        Slider slider = activity.findViewById(R.id.volume_slider);
        slider.setValue(40);
        // PlayerUtils.percentToVolume turns the slider value 40 into a stream volume, which is set
        // on the application's AudioManager.
        assertEquals(PlayerUtils.percentToVolume(system, 40, AudioManager.STREAM_MUSIC), system.getStreamVolume(AudioManager.STREAM_MUSIC));

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        // Notifying a change on the speaker music volume setting's URI makes the slider read the
        // volume again; here it is the maximum, shown as 100.
        activity.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music_speaker"), null);
        idle();
        assertEquals(100f, slider.getValue(), 0f);
    }

    @Test
    public void rateMeShowsOnTheTenthLaunch() {
        // Nine earlier launches and a last launch just now make this start the tenth.
        new ConfigValue("key_total_launches", "9").save();
        new ConfigValue("key_last_launch", String.valueOf(System.currentTimeMillis())).save();
        activity = app.start();
        MaterialDialog rate = null;
        // The consent prompt may be the latest dialog, so the rate prompt is found among all shown
        // dialogs by its fifth star.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.iv_star5) != null) rate = (MaterialDialog) d;
        }
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.iv_star5).performClick();
        // Five stars followed by the action button open an ACTION_VIEW intent.
        rate.findViewById(R.id.b_action).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        AppRunner.press(rate, WhichButton.NEGATIVE);
        // The negative button stores "1" under key_rateme_hidden.
        assertEquals("1", new ConfigValue("key_rateme_hidden").getValue());
    }
}
