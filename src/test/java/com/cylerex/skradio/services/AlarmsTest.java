/*
 * Tests the alarm feature under Robolectric's shadows for the alarm manager, notifications, media
 * player and job scheduler. Alarms are made through the alarm helper, and the tests expect each
 * new ActivePlayer to be stored and given a system alarm at once. Scheduled finds that system
 * alarm by the id_schedule extra, and ring fires it and opens the screen from the notification it
 * posts. The ringing tests check stream playback, the fallback sound, stop and postpone. Other
 * tests cover rescheduling after a reboot, cancelling every alarm, the editor screen and removing
 * an alarm from the list. Every MediaPlayer created is collected in mediaPlayers, which tells the
 * looping alarm sound apart from stream playback.
 */
package com.cylerex.skradio.services;

import com.cylerex.skradio.activities.AppRunner;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.cylerex.lvradio.R;
import com.cylerex.skradio.MyApplication;
import com.cylerex.skradio.activities.AlarmActivity;
import com.cylerex.skradio.activities.alarm.AlarmSettingsActivity;
import com.cylerex.skradio.viewModel.RecordingsViewModel;
import com.cylerex.skradio.viewModel.SleepTimerViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.radio.ActivePlayer;
import app.radio.RadioSource;
import app.radio.util.PlayerUtils;
import server.RadioStreamServer;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {

    /**
     * Day indices run from Monday as 0, so 0 to 4 are Monday to Friday; (DAY_OF_WEEK + 5) % 7 maps
     * MONDAY (2) to 0 and SUNDAY (1) to 6.
     */
    private static final Integer[] WEEKDAYS = {0, 1, 2, 3, 4};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow lists every alarm set through the alarm manager, so tests can find and fire them.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final List<MediaPlayer> mediaPlayers = new ArrayList<>();
    /**
     * Set only by the tests that stream, and stopped in tearDown when set.
     */
    private RadioStreamServer server;

    @Before
    public void setUp() throws Exception {
        AppRunner.reset();
        // The listener is registered before anything can create a player, so every MediaPlayer of
        // the test is recorded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mediaPlayers.add(player));
        // Registers the raw alarm sound with the shadow player as 400 ms long with no preparation
        // delay, so the shadow can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, PlayerUtils.getRawResourceUri(app, R.raw.alarm)),
                new ShadowMediaPlayer.MediaInfo(400, 0));
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private static RadioSource station(String name, String url) {
        // The same url is passed for both address arguments, and the inserted station comes back
        // so tests can use its id.
        return MyApplication.getAppComponent().insert(new RadioSource(name, url, url, ""));
    }

    private static ActivePlayer alarm(String title, int stationId, int hour, int minute, Integer... days) {
        ActivePlayer alarm = new ActivePlayer(0, title, true, false, 30, stationId, hour, minute, 10);
        // Tests later reload the alarm by getSourceId, so the returned instance carries its stored
        // id.
        alarm.setDays(days);
        return alarm;
    }

    private ShadowAlarmManager.ScheduledAlarm scheduled(ActivePlayer alarm) {
        for (ShadowAlarmManager.ScheduledAlarm scheduled : alarms.getScheduledAlarms()) {
            // The alarm is matched through the intent saved in its PendingIntent, keyed by
            // id_schedule; -1 stands for a missing extra, and null is returned when nothing
            // matches.
            if (shadowOf(scheduled.operation).getSavedIntent().getIntExtra("id_schedule", -1) == alarm.getSourceId()) {
                return scheduled;
            }
        }
        return null;
    }

    private static void idle(long millis) {
        // Zero runs only the tasks that are due now; any other value also moves the main looper's
        // clock forward by that many milliseconds.
        if (millis == 0) {
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        }
    }

    /** Fires the alarm's AlarmManager alarm and opens the screen of the full-screen notification it posts. */
    private AlarmActivity ring(ActivePlayer alarm) {
        // Firing sends the alarm's PendingIntent, and idle lets the receiver post its
        // notification.
        alarms.fireAlarm(scheduled(alarm));
        idle(0);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        Intent screen = shadowOf(notification.fullScreenIntent).getSavedIntent();
        AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class, screen).setup().get();
        // A connectivity change is broadcast once the screen exists, and the idle call after it
        // delivers that change.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
        return activity;
    }

    private static String text(AlarmActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first moment after now at 07:30 on a Monday to Friday, found day by day. */
    private static long nextWeekday0730() {
        // Example: at Friday 08:00, Friday 07:30 is not after now, Saturday and Sunday are
        // skipped, and Monday 07:30 is returned.
        Calendar now = Calendar.getInstance();
        Calendar time = (Calendar) now.clone();
        time.set(Calendar.HOUR_OF_DAY, 7);
        time.set(Calendar.MINUTE, 30);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        while (!time.after(now) || time.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
                || time.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            time.add(Calendar.DAY_OF_MONTH, 1);
        }
        return time.getTimeInMillis();
    }

    @Test
    public void weekdayAlarmIsStoredAndScheduledAtItsNextTime() {
        ActivePlayer weekdays = alarm("Work", 1, 7, 30, WEEKDAYS);

        // Loading by id reads the alarm back from storage, so the checks cover what was saved and
        // not the instance in memory.
        ActivePlayer stored = new ActivePlayer(weekdays.getSourceId());
        assertEquals("Work", stored.getTitle());
        assertArrayEquals(WEEKDAYS, stored.getDays());
        assertEquals(nextWeekday0730(), scheduled(weekdays).triggerAtTime);
        // Only one alarm exists at this point, so the next-alarm text begins with its time,
        // zero-padded.
        assertTrue(ActivePlayer.getAlarmTextAfterDays().startsWith("07:30"));

        // A time already past today goes to the alarm's next day: not tomorrow, the day after.
        Calendar today = Calendar.getInstance();
        // A Wednesday gives index 2, so the days are 2 and 4 (Friday); a Saturday gives 5 and 0,
        // where Monday is also two days later.
        int todayIndex = (today.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // The time is this very minute with seconds dropped, so today's ring is not after now and
        // the next one falls on the second day.
        ActivePlayer passed = alarm("", 1, today.get(Calendar.HOUR_OF_DAY), today.get(Calendar.MINUTE),
                todayIndex, (todayIndex + 2) % 7);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        today.add(Calendar.DAY_OF_MONTH, 2);
        assertEquals(today.getTimeInMillis(), scheduled(passed).triggerAtTime);
    }

    @Test
    public void ringingAlarmPlaysItsStationAndShowsItsNameAndTime() throws Exception {
        server = new RadioStreamServer("Morning show");
        RadioSource station = station("Loopback FM", server.start() + RadioStreamServer.STREAM_PATH);
        AlarmActivity activity = ring(alarm("Work", station.getSourceId(), 7, 30, WEEKDAYS));

        assertEquals("Loopback FM", text(activity, R.id.title_text));
        // The subtitle joins the alarm title and its time, with the hour not padded here.
        assertTrue(text(activity, R.id.subtitle_text).matches("Work, 7:30.*"));
        // Up to 100 rounds: the real sleep lets the server's threads work while idle advances the
        // looper, until the stream title appears.
        for (int i = 0; i < 100 && !text(activity, R.id.time_text).equals("Morning show"); i++) {
            Thread.sleep(20);
            idle(50);
        }
        assertEquals("Morning show", text(activity, R.id.time_text));
        assertTrue(server.getStreamRequests() > 0);
        // No MediaPlayer was created, so the fallback sound never started.
        assertTrue(mediaPlayers.isEmpty());
    }

    @Test
    public void failingStreamFallsBackToTheAlarmSound() throws Exception {
        server = new RadioStreamServer("");
        // A request for MISSING_PATH fails, which should start the fallback.
        RadioSource station = station("Gone FM", server.start() + RadioStreamServer.MISSING_PATH);
        ring(alarm("", station.getSourceId(), 7, 30, WEEKDAYS));

        // Waits up to 300 rounds of a 20 ms real sleep and 200 ms of looper time for any player to
        // be created.
        for (int i = 0; i < 300 && mediaPlayers.isEmpty(); i++) {
            Thread.sleep(20);
            idle(200);
        }
        // The last player created is taken as the fallback sound, whose source must be the raw
        // alarm sound.
        MediaPlayer sound = mediaPlayers.get(mediaPlayers.size() - 1);
        assertEquals(DataSource.toDataSource(app, PlayerUtils.getRawResourceUri(app, R.raw.alarm)),
                shadowOf(sound).getDataSource());
        assertTrue(sound.isPlaying());
        assertTrue(sound.isLooping());
    }

    @Test
    public void stopEndsTheAlarmAndSwitchesOffAOneOffAlarm() {
        // No days makes this a one-off alarm, and station id 0 is not inserted by this test; the
        // sound is already playing once ring returns.
        ActivePlayer oneOff = alarm("", 0, 6, 0);
        AlarmActivity activity = ring(oneOff);
        MediaPlayer sound = mediaPlayers.get(mediaPlayers.size() - 1);
        assertTrue(sound.isPlaying());

        activity.findViewById(R.id.stop_button).performClick();

        assertEquals(app.getString(R.string.alarm_turned_off), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
        // Read back from storage, the one-off alarm is now disabled and no system alarm is left.
        assertFalse(new ActivePlayer(oneOff.getSourceId()).isEnabled());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals("", ActivePlayer.getAlarmTextAfterDays());
    }

    @Test
    public void postponeRingsAgainAfterThePostponeMinutes() {
        ActivePlayer weekdays = alarm("", 0, 7, 30, WEEKDAYS);
        AlarmActivity activity = ring(weekdays);

        // The time is taken before the click, so the delay is at least the full 10 minutes (600000
        // ms); the upper bound leaves 10 s for the test to run.
        long before = System.currentTimeMillis();
        activity.findViewById(R.id.postpone_button).performClick();

        assertEquals("Alarm postponed by 10 minutes", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayers.get(mediaPlayers.size() - 1)).getState());
        long delay = scheduled(weekdays).triggerAtTime - before;
        assertTrue(delay >= 600_000 && delay < 610_000);
    }

    @Test
    public void afterBootEveryEnabledAlarmIsScheduledAgain() {
        ActivePlayer first = alarm("", 1, 7, 30, WEEKDAYS);
        ActivePlayer second = alarm("", 1, 9, 0, 5, 6);
        ActivePlayer off = alarm("", 1, 8, 0, WEEKDAYS);
        // The disabled state is written before the days are saved, so the stored alarm is off.
        off.setEnabled(false);
        off.saveDays(WEEKDAYS);
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancelAll();

        // The boot broadcast only enqueues one job; the test then runs the service's work itself.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(0);
        assertEquals(1, app.getSystemService(JobScheduler.class).getAllPendingJobs().size());
        Robolectric.setupService(RescheduleAlarmService.class).onHandleWork(new Intent(Intent.ACTION_BOOT_COMPLETED));

        // Two alarms are scheduled: first and second, while the disabled one is skipped.
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertEquals(nextWeekday0730(), scheduled(first).triggerAtTime);
        assertTrue(scheduled(second) != null);
    }

    @Test
    public void cancellingAllAlarmsLeavesNoneScheduled() {
        station("First FM", "http://127.0.0.1:9/a");
        alarm("", 1, 7, 30, WEEKDAYS);
        alarm("", 1, 9, 0, 5, 6);

        // The view model is built straight on the application, with no screen.
        new com.cylerex.skradio.viewModel.PlayerViewModel(app).cancelAllAlarms();

        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(ActivePlayer.getActive().isEmpty());
    }

    @Test
    public void editorSavesChangedTimeStationAndDaysAndReschedules() {
        RadioSource first = station("First FM", "http://127.0.0.1:9/a");
        RadioSource second = station("Second FM", "http://127.0.0.1:9/b");
        alarm("", first.getSourceId(), 6, 0).release();
        // The edited alarm is Monday to Friday at 7:30 on the first station; the values read back
        // after the edit must have been set by the editor.
        ActivePlayer stored = alarm("", first.getSourceId(), 7, 30, WEEKDAYS);
        AlarmSettingsActivity activity = Robolectric.buildActivity(AlarmSettingsActivity.class).setup().get();

        // The time is set through the listener the time picker would call, to 6:45.
        new ViewModelProvider(activity).get(SleepTimerViewModel.class).getTimeListener().onTimeSet(null, 6, 45, 0);
        activity.findViewById(R.id.tv_radio_name).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Tapping toggles a day: Friday (4) goes off and Saturday (5) comes on, giving {0, 1, 2,
        // 3, 5}.
        activity.findViewById(R.id.tv_friday).performClick();
        activity.findViewById(R.id.tv_saturday).performClick();
        assertEquals("Second FM", ((TextView) activity.findViewById(R.id.tv_radio_name)).getText().toString());
        // The stored alarm is read only after finish, so the changes must be saved by the time the
        // editor closes.
        activity.finish();

        ActivePlayer saved = new ActivePlayer(stored.getSourceId());
        assertEquals(6, saved.getHour());
        assertEquals(45, saved.getMinute());
        assertEquals(second.getSourceId(), (int) saved.getRadioId());
        assertArrayEquals(new Integer[]{0, 1, 2, 3, 5}, saved.getDays());
        Calendar ring = Calendar.getInstance();
        ring.setTimeInMillis(scheduled(saved).triggerAtTime);
        assertEquals(6, ring.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, ring.get(Calendar.MINUTE));
        // The new ring is at 6:45 on an enabled day, so it falls neither on Friday nor on Sunday.
        assertTrue(ring.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY && ring.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY);
    }

    /** On the default 320 dp screen, with real text widths (native graphics), each day label has its own place. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editorDayLabelsDoNotOverlap() {
        station("First FM", "http://127.0.0.1:9/a");
        AlarmSettingsActivity activity = Robolectric.buildActivity(AlarmSettingsActivity.class).setup().get();
        int[] days = {R.id.tv_monday, R.id.tv_tuesday, R.id.tv_wednesday, R.id.tv_thursday, R.id.tv_friday,
                R.id.tv_saturday, R.id.tv_sunday};
        Rect[] bounds = new Rect[days.length];
        // Each label is checked against every earlier one, so all 21 pairs of the seven labels are
        // compared.
        for (int i = 0; i < days.length; i++) {
            bounds[i] = new Rect();
            activity.findViewById(days[i]).getHitRect(bounds[i]);
            for (int j = 0; j < i; j++) {
                assertFalse(bounds[j] + " " + bounds[i], Rect.intersects(bounds[j], bounds[i]));
            }
        }
    }

    @Test
    public void recordingsListTheStoredAlarmsAndRemoveOne() {
        ActivePlayer first = alarm("", 1, 7, 30, WEEKDAYS);
        ActivePlayer second = alarm("", 1, 9, 0, 5, 6);
        RecordingsViewModel viewModel = new RecordingsViewModel(app);
        assertEquals(2, viewModel.getItems().size());

        // Removing position 0 drops the first alarm, both from storage and from the system alarms.
        viewModel.removeItem(0);

        assertEquals(1, viewModel.getItems().size());
        assertEquals(1, ActivePlayer.loadAll().size());
        assertEquals(second.getSourceId(), ActivePlayer.loadAll().get(0).getSourceId());
        assertEquals(null, scheduled(first));
    }
}
