package utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Identifies this device to the app's server.
 */
public class DeviceUtils {

    /**
     * The system's id of this app on this device (Settings.Secure.ANDROID_ID).
     */
    public static String getDeviceId(Context context) {
        // From Android 8 the value differs per app signing key and per user; a factory reset
        // changes it.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
