package app.radio.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import com.cylerex.lvradio.R;
import com.cylerex.skradio.MyApplication;

import app.radio.RadioSource;

import java.text.Normalizer;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers for connectivity, store links, e-mail, station lists and text matching.
 */
public class NetworkUtils {

    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // False with no active network or no connectivity service.
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Only Wi-Fi counts; other connected networks give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    /**
     * True when a task of the app is based on another screen than the calling one.
     */
    public static boolean isAppRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            ComponentName base = task.getTaskInfo().baseActivity;
            // Compared with the caller's own class, so a calling screen does not count itself.
            if (base != null && !base.getClassName().equals(context.getClass().getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * An alarm is skipped while a phone or voice call is going on.
     */
    public static boolean shouldSkipAlarm(Context context) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int mode = manager.getMode();
        // Covers both phone calls and voice-over-IP calls.
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
    }

    /**
     * Milliseconds as "M:SS", or "H:MM:SS" from one hour on.
     */
    public static String formatTime(long millis) {
        // Example: 75000 ms gives "1:15", 3725000 ms gives "1:02:05". Parts of a second are
        // dropped.
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII in every locale.
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public static String getStoreUrl(Context context) {
        return STORE_URL + context.getPackageName();
    }

    public static String getStoreName(Context context) {
        return context.getString(R.string.store_name);
    }

    public static String getShareLink(Context context) {
        return getStoreUrl(context);
    }

    /**
     * Opens a chooser of e-mail apps with a message to the developer.
     */
    public static void sendEmail(Context context, String subject, String body, String chooserTitle) {
        // "mailto:" limits the chooser to e-mail apps; the address goes in EXTRA_EMAIL.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.developer_email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        Intent chooser = Intent.createChooser(intent, chooserTitle);
        // Starting an activity from a non-Activity context requires NEW_TASK.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * Like sendEmail, with the device and system version added below the body.
     */
    public static void sendIssueEmail(Context context, String subject, String body, String chooserTitle) {
        sendEmail(context, subject, body + "\n\n" + Build.MANUFACTURER + " " + Build.MODEL
                + ", Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")", chooserTitle);
    }

    /**
     * Index of the station equal to the given one (same name and own flag), or -1.
     */
    public static int indexOfSource(List<RadioSource> radios, RadioSource radio) {
        return radios.indexOf(radio);
    }

    /**
     * The first station with the id, or null when none has it.
     */
    public static RadioSource findById(int sourceId, List<RadioSource> radios) {
        for (RadioSource radio : radios) {
            if (radio.getSourceId() == sourceId) {
                return radio;
            }
        }
        return null;
    }

    /**
     * Stores the list's order as the favourite order, starting at 1.
     */
    public static void updateFavouriteOrder(List<RadioSource> radios) {
        // Positions run from 1 to n, and each station is updated on its own.
        for (int i = 0; i < radios.size(); i++) {
            radios.get(i).setFavouriteOrder(i + 1);
            MyApplication.getAppComponent().update(radios.get(i));
        }
    }

    /**
     * Drops accents and other combining marks, so "ā" and "a" match.
     */
    public static String normalize(String text) {
        // NFD splits "ā" into "a" plus a combining macron, which \p{M} removes. Case is kept, so
        // callers lowercase first.
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }
}
