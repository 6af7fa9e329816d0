package app.castmedia;

import android.os.Parcel;

import castapi.ApplicationInfo;
import com.google.android.gms.internal.cast.k_2;
import com.google.android.gms.internal.cast.l_2;

/**
 * Binder stub that decodes ICastDeviceControllerListener transactions into calls on the interface
 * methods.
 */
public abstract class CastDeviceControllerListenerStub extends k_2 implements CastDeviceControllerListener {

    public CastDeviceControllerListenerStub() {
        super("com.google.android.gms.cast.internal.ICastDeviceControllerListener");
    }

    // Dispatches incoming binder transactions by their code
    @Override
    protected final boolean Q(int requestCode, Parcel p1, Parcel destination,
                              int flags) {

        // Each case reads parcel fields in the exact order the sender wrote them, and a mismatch
        // shifts every later field. Codes 1 to 15 are handled.
        switch (requestCode) {

            case 1:
                onStatusChanged(p1.readInt());
                return true;

            case 2:
                // Reads application info, two strings, then a boolean, in the order the parameters
                // are declared.
                onApplicationConnected(
                        l_2.a(p1, ApplicationInfo.CREATOR),
                        p1.readString(),
                        p1.readString(),
                        l_2.f(p1)
                );
                return true;

            case 3:
                onDisconnectReason(p1.readInt());
                return true;

            case 4:
                onVolumeSet(
                        p1.readString(),
                        p1.readDouble(),
                        l_2.f(p1)
                );
                return true;

            case 5:
                onMessageReceived(p1.readString(), p1.readString());
                return true;

            case 6:
                // createByteArray reads a length-prefixed byte array.
                onBinaryMessage(
                        p1.readString(),
                        p1.createByteArray()
                );
                return true;

            case 7:
                onVolumeChanged(p1.readInt());
                return true;

            case 8:
                onRequestFailed(p1.readInt());
                return true;

            case 9:
                onApplicationStopped(p1.readInt());
                return true;

            case 10:
                // Reads a string, a long, then an int.
                onMessageReceivedWithId(
                        p1.readString(),
                        p1.readLong(),
                        p1.readInt()
                );
                return true;

            case 11:
                onSessionError(
                        p1.readString(),
                        p1.readLong()
                );
                return true;

            case 12:
                // Typed parcelables are decoded with their own CREATOR.
                onSessionJoined(
                        l_2.a(p1,
                                SessionIdentifier.CREATOR)
                );
                return true;

            case 13:
                onApplicationLaunched(
                        l_2.a(p1,
                                PlaybackState.CREATOR)
                );
                return true;

            case 14:
                onSessionStatus(p1.readInt());
                return true;

            case 15:
                onDeviceStatus(p1.readInt());
                return true;

        }

        // Unknown codes return false so the base binder can handle them.
        return false;
    }


}
