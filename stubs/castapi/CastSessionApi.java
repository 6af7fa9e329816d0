// Stand-in for Google Cast's Cast API face: the application connection result and the message callback.
package castapi;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.Status;

public final class CastSessionApi {

    private CastSessionApi() {
    }

    /** The outcome of connecting to a receiver application. */
    public interface AppConnectionResult {

        Status getStatus();

        ApplicationInfo getApplicationInfo();

        String getSessionId();

        String getApplicationName();

        boolean wasLaunched();
    }

    /** Receives the text messages of one namespace. */
    public interface MessageCallback {

        void onMessageReceived(CastDevice device, String namespace, String message);
    }
}
