package app.radio;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylerex.skradio.MyApplication;

/**
 * One stored flag or counter. Callers parse every value as a number, so a key never stored reads
 * as its default: 5000 ms for the buffer size, 1 for the media notification and the ocean theme,
 * 0 for every other key.
 */
public class ConfigValue {

    private static final String PREFS_NAME = "config";

    private final String key;
    private final String value;

    public ConfigValue(String key) {
        // A null value means getValue reads storage.
        this(key, null);
    }

    public ConfigValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * The value given to the constructor, else the stored one, read at each call.
     */
    public String getValue() {
        if (value != null) {
            return value;
        }
        // The default applies only to keys never stored. A stored value, even "", is returned as
        // is.
        return getPreferences().getString(key, getDefault(key));
    }

    public void save() {
        // putString with null removes the key, so a one-argument instance resets it to its
        // default.
        getPreferences().edit().putString(key, value).apply();
    }

    private static String getDefault(String key) {
        switch (key) {
            case "key_buffer_size":
                return "5000";
            case "key_is_media_notification_enabled":
            case "key_theme_id":
                return "1";
            default:
                return "0";
        }
    }

    private static SharedPreferences getPreferences() {
        return MyApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
