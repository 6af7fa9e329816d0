package startup;

import android.content.Context;

import com.cylerex.skradio.MyApplication;

/**
 * Work done once when the app's first screen starts.
 */
public class AppInitializer {

    /**
     * Builds the station store before the splash starts its update on another thread.
     */
    public static void init(Context context) {
        // Only the side effect of building the component matters; the returned value is dropped.
        MyApplication.getAppComponent();
    }
}
