package com.cylerex.skradio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.PlaybackStateCompat;

import app.radio.ConfigValue;
import app.radio.util.NetworkUtils;
import app.radio.util.PlayerUtils;

/**
 * Told by the music service about network changes while Wi-Fi-only is on: without Wi-Fi the
 * radio is paused through the media button receiver.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Set by the service while a connected Wi-Fi network is available; a broadcast with
     * EXTRA.USE_CONSTANT trusts it instead of asking the system, which may not have caught up yet.
     */
    public static boolean wifiConnected;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The system check runs only when the broadcast does not ask for the stored flag.
        boolean wifi = intent.getBooleanExtra("com.cylerex.skradio.EXTRA.USE_CONSTANT", false)
                ? wifiConnected : NetworkUtils.isWifiConnected(context);
        // The setting is read only when Wi-Fi is missing; "1" means Wi-Fi-only is on, and a
        // non-numeric value makes parseInt throw.
        if (!wifi && Integer.parseInt(new ConfigValue("key_is_wifi_only_enabled").getValue()) == 1) {
            try {
                // Pausing through the media button receiver lets the player handle it like a
                // headset pause.
                PlayerUtils.buildMediaButtonIntent(context, PlaybackStateCompat.ACTION_PAUSE).send();
            } catch (android.app.PendingIntent.CanceledException ignored) {
                // The media button receiver is gone; nothing is playing then.
            }
        }
    }
}
