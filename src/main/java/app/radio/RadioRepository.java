package app.radio;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylerex.skradio.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The listening times kept until they are sent to the server:
 * seconds per station and month.
 */
public class RadioRepository {

    private static final String TIMES_PREFS_NAME = "listen_times";
    private static final String KEY_FIRST_TIME = "times_since";
    /**
     * 86400000 ms, one day.
     */
    private static final long SEND_INTERVAL_MS = 24 * 60 * 60 * 1000L;
    /**
     * Keys are month, separator, station, e.g. "2405\nJazz".
     */
    private static final String SEPARATOR = "\n";

    /**
     * Called once the stations are updated. Each screen and the service read the stations from the
     * store when they need them, so nothing is kept here.
     */
    public static void loadRadios() {
    }

    /**
     * Adds seconds listened to a station in a month given as "yyMM".
     */
    public static synchronized void addListenTime(String radioName, String month, int seconds) {
        SharedPreferences prefs = getTimesPreferences();
        String key = month + SEPARATOR + radioName;
        // Read and write happen inside one synchronized method, so concurrent adds through here
        // lose no seconds.
        SharedPreferences.Editor editor = prefs.edit().putInt(key, prefs.getInt(key, 0) + seconds);
        // Set only by the first add after a clear, so it marks the oldest time kept.
        if (!prefs.contains(KEY_FIRST_TIME)) {
            editor.putLong(KEY_FIRST_TIME, System.currentTimeMillis());
        }
        editor.apply();
    }

    /**
     * The times are sent at most once a day, counted from the oldest time kept.
     */
    public static synchronized boolean shouldSendTimes() {
        long since = getTimesPreferences().getLong(KEY_FIRST_TIME, 0L);
        // 0 means nothing is kept. The day is counted from the oldest add, not from the last send.
        return since > 0 && System.currentTimeMillis() - since >= SEND_INTERVAL_MS;
    }

    /**
     * Month ("yyMM") to station name to seconds listened.
     */
    public static synchronized HashMap<String, HashMap<String, Integer>> getTimes() {
        HashMap<String, HashMap<String, Integer>> times = new HashMap<>();
        for (Map.Entry<String, ?> entry : getTimesPreferences().getAll().entrySet()) {
            // Limit 2 keeps a name containing the separator whole. KEY_FIRST_TIME has no
            // separator, so the length check skips it.
            String[] monthAndName = entry.getKey().split(SEPARATOR, 2);
            if (monthAndName.length == 2) {
                HashMap<String, Integer> month = times.get(monthAndName[0]);
                if (month == null) {
                    month = new HashMap<>();
                    times.put(monthAndName[0], month);
                }
                // Every key with a separator was written by putInt, so the cast holds.
                month.put(monthAndName[1], (Integer) entry.getValue());
            }
        }
        return times;
    }

    public static synchronized void clearTimes() {
        // Also removes KEY_FIRST_TIME, so the next add restarts the day count.
        getTimesPreferences().edit().clear().apply();
    }

    private static SharedPreferences getTimesPreferences() {
        return MyApplication.getAppContext().getSharedPreferences(TIMES_PREFS_NAME, Context.MODE_PRIVATE);
    }
}
