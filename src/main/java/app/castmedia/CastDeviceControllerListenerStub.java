/*
 * Abstract binder stub for the ICastDeviceControllerListener descriptor. It decodes the arguments
 * of each incoming transaction from the parcel and calls the matching listener method, leaving all
 * handling to subclasses. Codes 1 to 15 each map to one method. The order of reads within each
 * case must match the order in which the sender wrote the values.
 */
package app.castmedia;

import android.os.Parcel;

import castapi.ApplicationInfo;
import com.google.android.gms.internal.cast.k_2;
import com.google.android.gms.internal.cast.l_2;

public abstract class CastDeviceControllerListenerStub extends k_2 implements CastDeviceControllerListener {

    public CastDeviceControllerListenerStub() {
        super("com.google.android.gms.cast.internal.ICastDeviceControllerListener");
    }

    // Dispatches incoming binder transactions by their code
    @Override
    protected final boolean Q(int code, Parcel data, Parcel reply,
                              int flags) {

        // Each case reads its values from data in a fixed order. Reordering any read shifts every
        // later value onto the wrong parameter.
        switch (code) {

            case 1:
                onStatusChanged(data.readInt());
                return true;

            case 2:
                // Code 2 reads, in order, an ApplicationInfo through its CREATOR, the session id,
                // the application name, and finally the boolean launched flag.
                onApplicationConnected(
                        l_2.a(data, ApplicationInfo.CREATOR),
                        data.readString(),
                        data.readString(),
                        l_2.f(data)
                );
                return true;

            case 3:
                onDisconnectReason(data.readInt());
                return true;

            case 4:
                // Code 4 reads a string, then a double, then the boolean. For example, a text, 0.5
                // and false would reach onVolumeSet as statusText, volume and muted.
                onVolumeSet(
                        data.readString(),
                        data.readDouble(),
                        l_2.f(data)
                );
                return true;

            case 5:
                onMessageReceived(data.readString(), data.readString());
                return true;

            case 6:
                // Parcel.createByteArray returns null when the sender wrote a null array, so the
                // message may be null.
                onBinaryMessage(
                        data.readString(),
                        data.createByteArray()
                );
                return true;

            case 7:
                onVolumeChanged(data.readInt());
                return true;

            case 8:
                onRequestFailed(data.readInt());
                return true;

            case 9:
                onApplicationStopped(data.readInt());
                return true;

            case 10:
                // Code 10 carries a namespace, a long request id and an int status; code 11
                // carries the same first two values without the status.
                onMessageReceivedWithId(
                        data.readString(),
                        data.readLong(),
                        data.readInt()
                );
                return true;

            case 11:
                onSessionError(
                        data.readString(),
                        data.readLong()
                );
                return true;

            case 12:
                // Codes 12 and 13 decode parcelable objects through the CREATOR of
                // SessionIdentifier and PlaybackState.
                onSessionJoined(
                        l_2.a(data,
                                SessionIdentifier.CREATOR)
                );
                return true;

            case 13:
                onApplicationLaunched(
                        l_2.a(data,
                                PlaybackState.CREATOR)
                );
                return true;

            case 14:
                onSessionStatus(data.readInt());
                return true;

            case 15:
                onDeviceStatus(data.readInt());
                return true;

        }

        // Codes outside 1 to 15 fall through the switch and return false without reading data.
        return false;
    }


}
