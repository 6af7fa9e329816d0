package app.radio.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylerex.skradio.MyApplication;

/**
 * Player settings and state kept across launches: stream quality, last station, quick alarm and
 * sleep timer, and the equalizer.
 */
public class PrefsStore {

    /**
     * The preferences file name; renaming it leaves every stored setting behind.
     */
    private static final String PREFS_NAME = "player";

    private static final String KEY_HQ_ENABLED = "hq_enabled";
    private static final String KEY_LAST_RADIO_ID = "last_radio_id";
    private static final String KEY_ALARM_TIME = "alarm_time";
    private static final String KEY_TIMER_TIME = "timer_time";
    private static final String KEY_TIMER_MINUTES = "timer_minutes";
    private static final String KEY_EQUALIZER_ENABLED = "equalizer_enabled";
    private static final String KEY_EQUALIZER_PRESET = "equalizer_preset";
    /**
     * Prefix of one key per band, e.g. band 3 is stored under "band_level_3".
     */
    private static final String KEY_BAND_LEVEL = "band_level_";

    private static SharedPreferences getPreferences(Context context) {
        // Goes through the application context so an activity, a service or the app all reach the
        // same file.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getPreferences() {
        // For callers without a context; uses the context held by MyApplication.
        return getPreferences(MyApplication.getAppContext());
    }

    /**
     * High quality streams are played unless the user chose low quality.
     */
    public static boolean isHqEnabled(Context context) {
        return getPreferences(context).getBoolean(KEY_HQ_ENABLED, true);
    }

    public static void setHqEnabled(Context context, boolean enabled) {
        getPreferences(context).edit().putBoolean(KEY_HQ_ENABLED, enabled).apply();
    }

    /**
     * Until a station has been played this is 1, the first station stored at the first start.
     */
    public static int getLastRadioId() {
        return getPreferences().getInt(KEY_LAST_RADIO_ID, 1);
    }

    public static void setLastRadioId(Context context, int radioId) {
        getPreferences(context).edit().putInt(KEY_LAST_RADIO_ID, radioId).apply();
    }

    /**
     * The last quick alarm time as "H:M", or null when none was set.
     */
    public static String getAlarmTime() {
        return getPreferences().getString(KEY_ALARM_TIME, null);
    }

    public static void setAlarmTime(Context context, int hour, int minute) {
        // Not zero padded, e.g. 7:05 is stored as "7:5", so readers must split on ":" and parse,
        // not compare strings.
        getPreferences(context).edit().putString(KEY_ALARM_TIME, hour + ":" + minute).apply();
    }

    /**
     * When the sleep timer ends, in epoch milliseconds; 0 when no timer runs.
     */
    public static long getTimerTime() {
        return getPreferences().getLong(KEY_TIMER_TIME, 0L);
    }

    public static void setTimerTime(Context context, long time) {
        // apply() writes to disk in the background; getTimerTime sees the new value at once.
        getPreferences(context).edit().putLong(KEY_TIMER_TIME, time).apply();
    }

    /**
     * The last sleep timer length chosen; 0 before the first.
     */
    public static int getTimerMinutes() {
        return getPreferences().getInt(KEY_TIMER_MINUTES, 0);
    }

    public static void setTimerMinutes(Context context, int minutes) {
        getPreferences(context).edit().putInt(KEY_TIMER_MINUTES, minutes).apply();
    }

    public static boolean isEqualizerEnabled(Context context) {
        return getPreferences(context).getBoolean(KEY_EQUALIZER_ENABLED, false);
    }

    public static void setEqualizerEnabled(Context context, boolean enabled) {
        getPreferences(context).edit().putBoolean(KEY_EQUALIZER_ENABLED, enabled).apply();
    }

    /**
     * The chosen preset index, or -1 for the user's own band levels.
     */
    public static short getEqualizerPreset(Context context) {
        // Stored as an int and narrowed back to a short; -1 means no preset.
        return (short) getPreferences(context).getInt(KEY_EQUALIZER_PRESET, -1);
    }

    public static void setEqualizerPreset(Context context, short preset) {
        // The short is widened to an int here, so the cast on reading returns the same value.
        getPreferences(context).edit().putInt(KEY_EQUALIZER_PRESET, preset).apply();
    }

    public static short getBandLevel(Context context, short band) {
        // 0 for a band that was never set.
        return (short) getPreferences(context).getInt(KEY_BAND_LEVEL + band, 0);
    }

    public static void setBandLevel(Context context, short band, short level) {
        getPreferences(context).edit().putInt(KEY_BAND_LEVEL + band, level).apply();
    }
}
