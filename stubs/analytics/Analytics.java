// Stand-in for the app's Firebase Analytics tracker: each event is written to Logcat.
package analytics;

import android.content.Context;
import android.util.Log;

public class Analytics {

    private static final String TAG = "Analytics";

    public void logEvent(Context context, String event) {
        Log.i(TAG, event);
    }

    public void logEventWithValue(Context context, String event, String key, int value) {
        Log.i(TAG, event + " " + key + "=" + value);
    }

    public void logEventWithDetail(Context context, String event, String key, String value) {
        Log.i(TAG, event + " " + key + "=" + value);
    }

    public void logTiming(Context context, String event, String key, String value) {
        Log.i(TAG, event + " " + key + "=" + value);
    }
}
