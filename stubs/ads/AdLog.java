// Stand-in for the Google Mobile Ads SDK's logger.
package ads;

import android.util.Log;

public final class AdLog {

	private static final String TAG = "Ads";

	private AdLog() {
	}

	public static void error(String message) {
		Log.e(TAG, message);
	}
}
