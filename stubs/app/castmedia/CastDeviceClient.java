// Stand-in for the Google Cast device client (a Play-services client, built only by Play services' Cast module, which
// is not here): one receiver device, its message callbacks and its listener.
package app.castmedia;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.Api;

import java.util.HashMap;
import java.util.Map;

import castapi.CastSessionApi;

public abstract class CastDeviceClient implements Api.Client {

    private static final CastLogger LOGGER = new CastLogger("CastClient");

    private final Map<String, CastSessionApi.MessageCallback> messageCallbacks = new HashMap<>();
    private final CastDevice castDevice;
    private final Listener listener;
    private PlaybackState playbackState;
    private SessionIdentifier sessionIdentifier;

    CastDeviceClient(CastDevice castDevice, Listener listener) {
        this.castDevice = castDevice;
        this.listener = listener;
    }

    /** Told of the device's status codes. */
    public interface Listener {

        void onStatusChanged(int statusCode);
    }

    static void handlePlaybackState(CastDeviceClient client, PlaybackState state) {
        client.playbackState = state;
    }

    static void handleSessionIdentifier(CastDeviceClient client, SessionIdentifier sessionIdentifier) {
        client.sessionIdentifier = sessionIdentifier;
    }

    static Map<String, CastSessionApi.MessageCallback> getMessageCallbacks(CastDeviceClient client) {
        return client.messageCallbacks;
    }

    static CastDevice getCastDevice(CastDeviceClient client) {
        return client.castDevice;
    }

    static CastLogger getLogger() {
        return LOGGER;
    }

    static Listener getListener(CastDeviceClient client) {
        return client.listener;
    }
}
