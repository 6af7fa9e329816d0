/*
 * Checks what the music service produces besides the sound while a station plays: the foreground
 * notification and its pause action, both home-screen widgets, and the record of listening time
 * uploaded to a local times API. It uses the app, controller, client, NAMES, playUntilTitle, await
 * and state members it inherits. The listen helper plays the first station for 11 s of clock time
 * and then pauses it, and the time tests compare the seconds stored in RadioRepository with those
 * the server received.
 */
package com.cylerex.skradio.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.provider.Settings;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.TextView;

import com.cylerex.lvradio.R;
import com.cylerex.skradio.ui.HomeWidgetBigProvider;
import com.cylerex.skradio.ui.HomeWidgetProvider;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.radio.ConfigValue;
import app.radio.RadioRepository;
import server.TimesApiServer;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceOutputsTest extends PlaybackTestBase {

    @Test
    public void foregroundNotificationShowsTheStationWhilePlayingAndItsPauseActionPauses() throws Exception {
        playUntilTitle();
        // The service runs in the foreground under id 412, and the same id finds the posted
        // notification.
        assertEquals(412, shadowOf(controller.get()).getLastForegroundNotificationId());
        assertFalse(shadowOf(controller.get()).isForegroundStopped());
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(412);
        assertEquals(NAMES[0], shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // While playing, the second action is pause; sending its PendingIntent should pause
        // playback.
        assertEquals(app.getString(R.string.label_pause), shown.actions[1].title.toString());
        shown.actions[1].actionIntent.send();
        await("paused", () -> state() == PlaybackStateCompat.STATE_PAUSED);
    }

    @Test
    public void bothWidgetsShowTheStationAndStateAfterAChange() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Both widgets exist before playback starts, so each update must reach both.
        int small = widgets.createWidget(HomeWidgetProvider.class, R.layout.widget_home);
        int big = widgets.createWidget(HomeWidgetBigProvider.class, R.layout.widget_home_big);
        playUntilTitle();
        ShadowLooper.idleMainLooper();
        for (int id : new int[]{small, big}) {
            View view = widgets.getViewFor(id);
            assertEquals(NAMES[0], ((TextView) view.findViewById(R.id.widget_name)).getText().toString());
            assertEquals(app.getString(R.string.label_pause), view.findViewById(R.id.widget_play).getContentDescription());
            assertEquals(View.GONE, view.findViewById(R.id.widget_next).getVisibility());
        }

        // A click on the small widget alone pauses playback, and both widgets then offer play.
        widgets.getViewFor(small).findViewById(R.id.widget_play).performClick();
        await("paused", () -> state() == PlaybackStateCompat.STATE_PAUSED);
        for (int id : new int[]{small, big}) {
            assertEquals(app.getString(R.string.label_play), widgets.getViewFor(id).findViewById(R.id.widget_play).getContentDescription());
        }
    }

    @Test
    public void listeningTimeIsStoredOnPauseUploadedWhenDueAndClearedOnlyOnSuccess() throws Exception {
        TimesApiServer api = new TimesApiServer();
        // The API address is stored as a config value so that uploads go to the local server;
        // ANDROID_ID is the device id expected in each upload.
        new ConfigValue("key_api_base_url", api.start()).save();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        try {
            listen();
            int first = storedSeconds();
            // At least 11 s, because the clock moved 11 s while playing.
            assertTrue(first >= 11);
            assertTrue(api.getReceived().isEmpty());

            // A day passes since the first time was kept.
            String prefs = ReflectionHelpers.getStaticField(RadioRepository.class, "TIMES_PREFS_NAME");
            String since = ReflectionHelpers.getStaticField(RadioRepository.class, "KEY_FIRST_TIME");
            app.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit()
                    .putLong(since, System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25)).commit();
            api.setFailing(true);
            listen();
            // The failing server still records the attempt, the stored time is kept, and that
            // attempt carried the whole stored total.
            await("refused upload", () -> api.getReceived().size() == 1);
            int kept = storedSeconds();
            assertTrue(kept >= first + 11);
            assertEquals(kept, sentSeconds(api.getReceived().get(0)));

            api.setFailing(false);
            listen();
            // A successful upload empties the stored times, and that upload includes the newest 11
            // s as well.
            await("accepted upload cleared", () -> api.getReceived().size() == 2 && RadioRepository.getTimes().isEmpty());
            assertTrue(sentSeconds(api.getReceived().get(1)) >= kept + 11);
            assertEquals("device-1", api.getReceived().get(1).get("device_id").getAsString());
        } finally {
            api.stop();
        }
    }

    @Test
    public void stopAfterAPauseAddsNoListeningTime() throws Exception {
        listen();
        int listened = storedSeconds();
        // The clock moves 30 s while paused, and stopping afterwards must add none of that time.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        client.getTransportControls().stop();
        await("stopped", () -> state() == PlaybackStateCompat.STATE_STOPPED);
        assertEquals(listened, storedSeconds());
    }

    /** Plays the first station for 11 s of the clock, then pauses. */
    private void listen() throws Exception {
        playUntilTitle();
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        client.getTransportControls().pause();
        await("paused", () -> state() == PlaybackStateCompat.STATE_PAUSED);
    }

    private static int sentSeconds(JsonObject upload) {
        int seconds = 0;
        // Sums the first station's seconds over every month entry in the upload's times object.
        for (Map.Entry<String, JsonElement> month : upload.getAsJsonObject("times").entrySet()) {
            seconds += month.getValue().getAsJsonObject().get(NAMES[0]).getAsInt();
        }
        return seconds;
    }

    private int storedSeconds() {
        int seconds = 0;
        // Sums the first station's stored seconds over every month kept in the repository.
        for (HashMap<String, Integer> month : RadioRepository.getTimes().values()) {
            seconds += month.get(NAMES[0]);
        }
        return seconds;
    }
}
