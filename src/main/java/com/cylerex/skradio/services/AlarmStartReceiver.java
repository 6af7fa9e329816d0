/*
 * One receiver takes two kinds of broadcast: those built by getAlarmIntent carry an alarm id and
 * ring that alarm, and any without it is handed to RescheduleAlarmService. Ringing builds an
 * ActivePlayer from the id, calls stop on it, then posts a high-priority ongoing notification.
 * Tapping it or its full-screen intent opens AlarmActivity with the same id, and its two actions
 * go to AlarmActionsReceiver.
 */
package com.cylerex.skradio.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.cylerex.lvradio.R;
import com.cylerex.skradio.activities.AlarmActivity;

import app.radio.ActivePlayer;
import app.radio.RadioSource;

/**
 * Rings an alarm when its AlarmManager time comes: the alarm notification opens the alarm screen
 * full screen. After a boot or a change of the clock it has every alarm scheduled again.
 */
public class AlarmStartReceiver extends BroadcastReceiver {

    public static final String EXTRA_SCHEDULE_ID = "id_schedule";
    private static final String CHANNEL_ID = "alarms";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The id extra is what separates an alarm's own broadcast from the boot and clock
        // broadcasts.
        if (!intent.hasExtra(EXTRA_SCHEDULE_ID)) {
            // Boot, time set or time zone changed.
            RescheduleAlarmService.enqueueReschedule(context, intent);
            return;
        }
        // The -1 default cannot be returned here, because the extra was checked to be present.
        int scheduleId = intent.getIntExtra(EXTRA_SCHEDULE_ID, -1);
        ActivePlayer alarm = new ActivePlayer(scheduleId);
        alarm.stop();
        showNotification(context, alarm);
    }

    /**
     * Schedules every enabled alarm at its next time.
     */
    public static void scheduleAlarms(Context context) {
        // Only active alarms are passed to reschedule; each computes and sets its own next time.
        for (ActivePlayer alarm : ActivePlayer.getActive()) {
            alarm.reschedule();
        }
    }

    /**
     * The broadcast that rings the alarm of this id.
     */
    public static PendingIntent getAlarmIntent(Context context, int scheduleId) {
        Intent intent = new Intent(context, AlarmStartReceiver.class).putExtra(EXTRA_SCHEDULE_ID, scheduleId);
        // The alarm id doubles as the request code; intents differing only in extras count as the
        // same PendingIntent, and with FLAG_UPDATE_CURRENT one alarm would then overwrite
        // another's id.
        return PendingIntent.getBroadcast(context, scheduleId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static void showNotification(Context context, ActivePlayer alarm) {
        int scheduleId = alarm.getSourceId();
        // Channels exist only from Android O; creating the same channel again on each ring is
        // allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.alarm_channel_name), NotificationManager.IMPORTANCE_HIGH);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        Intent screen = new Intent(context, AlarmActivity.class).putExtra(EXTRA_SCHEDULE_ID, scheduleId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The same id as request code keeps one alarm's screen intent from replacing another's.
        PendingIntent screenIntent = PendingIntent.getActivity(context, scheduleId, screen,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        RadioSource station = alarm.getStation();
        // Without a station the app name is the title; setOngoing keeps the notification from
        // being swiped away, so it goes only through AlarmActionsReceiver.cancelNotification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
                .setContentTitle(station != null ? station.getName() : context.getString(R.string.app_name))
                .setContentText(alarm.getDescription())
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(true)
                .setContentIntent(screenIntent)
                .setFullScreenIntent(screenIntent, true)
                .addAction(0, context.getString(R.string.alarm_stop),
                        AlarmActionsReceiver.getActionIntent(context, AlarmActionsReceiver.ACTION_STOP, scheduleId))
                .addAction(0, context.getString(R.string.alarm_postpone),
                        AlarmActionsReceiver.getActionIntent(context, AlarmActionsReceiver.ACTION_POSTPONE, scheduleId));
        // The fixed id means a second ringing alarm replaces the first alarm's notification.
        NotificationManagerCompat.from(context).notify(AlarmActionsReceiver.NOTIFICATION_ID, builder.build());
    }
}
