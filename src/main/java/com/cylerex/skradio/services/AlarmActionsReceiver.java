/*
 * Handles both notification buttons in one receiver, told apart by the intent action; each
 * PendingIntent carries the alarm id in EXTRA_SCHEDULE_ID. The notification is cancelled for
 * either action, and only Postpone goes on to build a PlayerHolder from that id and close it.
 */
package com.cylerex.skradio.services;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import app.radio.PlayerHolder;

/**
 * The Stop and Postpone buttons of the alarm notification; both remove the notification, and
 * Postpone has the alarm ring again after its postpone minutes.
 */
public class AlarmActionsReceiver extends BroadcastReceiver {

    public static final String ACTION_STOP = "com.cylerex.skradio.ACTION.ALARM_STOP";
    public static final String ACTION_POSTPONE = "com.cylerex.skradio.ACTION.ALARM_POSTPONE";
    /**
     * AlarmStartReceiver posts the alarm notification under this id, so cancelling it here removes
     * that notification.
     */
    static final int NOTIFICATION_ID = 3;

    @Override
    public void onReceive(Context context, Intent intent) {
        cancelNotification(context);
        if (ACTION_POSTPONE.equals(intent.getAction())) {
            new PlayerHolder(intent.getIntExtra(AlarmStartReceiver.EXTRA_SCHEDULE_ID, -1)).close();
        }
    }

    public static void cancelNotification(Context context) {
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID);
    }

    static PendingIntent getActionIntent(Context context, String action, int scheduleId) {
        Intent intent = new Intent(context, AlarmActionsReceiver.class).setAction(action)
                .putExtra(AlarmStartReceiver.EXTRA_SCHEDULE_ID, scheduleId);
        // The action tells the two buttons apart and the request code tells alarms apart, so no
        // button's PendingIntent replaces another's.
        return PendingIntent.getBroadcast(context, scheduleId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
