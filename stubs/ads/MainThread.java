// Stand-in for the Google Mobile Ads SDK's main-thread handler.
package ads;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {

	public static final Handler handler = new Handler(Looper.getMainLooper());

	private MainThread() {
	}
}
