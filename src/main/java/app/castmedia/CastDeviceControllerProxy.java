/*
 * Caller-side proxy for the ICastDeviceController binder. Each method takes the parcel returned by
 * Q(), writes its arguments in a fixed order and passes the parcel to q5 with a fixed integer
 * code. The codes and the write order must match what the receiving side expects. A code sent
 * under the wrong number reaches a different remote method.
 */
package app.castmedia;

import android.os.IBinder;
import android.os.Parcel;

import castapi.RequestOptions;
import castapi.SubscribeOptions;
import com.google.android.gms.internal.cast.a_2;
import com.google.android.gms.internal.cast.l_2;

public final class CastDeviceControllerProxy extends a_2 {

    CastDeviceControllerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.internal.ICastDeviceController");
    }

    public final void sendMessageWithId(String namespace, String message, long id) {

        Parcel data = Q();
        data.writeString(namespace);
        data.writeString(message);
        data.writeLong(id);
        // Codes follow no pattern: this call uses 9, sendMessage 14 and disconnect 1, so each
        // number must stay paired with its method.
        q5(9, data);
    }

    public final void sendMessage(String namespace, String message, RequestOptions options) {

        Parcel data = Q();
        data.writeString(namespace);
        data.writeString(message);
        // The RequestOptions go after both strings. Moving them earlier would shift what the
        // receiver reads.
        l_2.c(data, options);
        q5(14, data);
    }

    public final void registerListener(CastDeviceControllerListener listener) {

        Parcel data = Q();
        // The listener is written as the only argument under code 18; remote events then arrive
        // through CastDeviceControllerListenerStub.
        l_2.e(data, listener);
        q5(18, data);
    }

    public final void unsubscribeNamespace(String namespace) {

        Parcel data = Q();
        data.writeString(namespace);
        q5(11, data);
    }

    public final void joinSession(String sessionId) {

        Parcel data = Q();
        data.writeString(sessionId);
        q5(12, data);
    }

    public final void leaveSession(String sessionId) {

        Parcel data = Q();
        data.writeString(sessionId);
        // joinSession and leaveSession write the same single string and differ only by code, 12
        // versus 5.
        q5(5, data);
    }

    public final void subscribeNamespace(String namespace, SubscribeOptions options) {

        Parcel data = Q();
        data.writeString(namespace);
        l_2.c(data, options);
        q5(13, data);
    }

    public final void stopApplication() {

        // Nothing is written besides what Q() returned; only code 19 identifies this call.
        q5(19, Q());
    }

    public final void requestStatus() {

        q5(17, Q());
    }

    public final void disconnect() {

        q5(1, Q());
    }


}
