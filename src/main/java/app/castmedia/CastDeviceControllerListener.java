/*
 * Binder callback interface through which the device controller service reports events to the app:
 * status and volume changes, application connect, launch and stop, session join and errors, text
 * and binary messages, and failure codes. CastDeviceControllerListenerStub maps each incoming
 * transaction code to one of these methods.
 */
package app.castmedia;

import android.os.IInterface;

import castapi.ApplicationInfo;

public interface CastDeviceControllerListener extends IInterface {

    void onVolumeChanged(int volume);

    void onBinaryMessage(String namespace, byte[] message);

    void onApplicationConnected(ApplicationInfo applicationInfo, String sessionId, String applicationName, boolean wasLaunched);

    void onMessageReceivedWithId(String namespace, long requestId, int statusCode);

    void onApplicationStopped(int statusCode);

    void onRequestFailed(int statusCode);

    void onDisconnectReason(int reason);

    void onSessionJoined(SessionIdentifier sessionIdentifier);

    void onVolumeSet(String statusText, double volume, boolean muted);

    void onDeviceStatus(int statusCode);

    void onApplicationLaunched(PlaybackState playbackState);

    void onStatusChanged(int statusCode);

    void onSessionError(String namespace, long requestId);

    void onMessageReceived(String namespace, String message);

    void onSessionStatus(int statusCode);
}
