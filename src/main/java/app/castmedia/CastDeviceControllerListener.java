package app.castmedia;

import android.os.IInterface;

import castapi.ApplicationInfo;

/**
 * Callbacks from the device controller; the order of the stub's transaction codes follows these
 * methods.
 */
public interface CastDeviceControllerListener extends IInterface {

    void onVolumeChanged(int p1);

    void onBinaryMessage(String p1, byte[] p2);

    void onApplicationConnected(ApplicationInfo p1, String p2, String p3, boolean p4);

    void onMessageReceivedWithId(String p1, long p2, int p3);

    void onApplicationStopped(int p1);

    void onRequestFailed(int p1);

    void onDisconnectReason(int p1);

    void onSessionJoined(SessionIdentifier p1);

    void onVolumeSet(String p1, double p2, boolean p3);

    void onDeviceStatus(int p1);

    void onApplicationLaunched(PlaybackState p1);

    /**
     * Called for transaction code 1 with the status integer.
     */
    void onStatusChanged(int statusCode);

    void onSessionError(String p1, long p2);

    void onMessageReceived(String p1, String p2);

    void onSessionStatus(int p1);
}
