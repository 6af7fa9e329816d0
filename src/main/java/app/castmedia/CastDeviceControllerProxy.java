package app.castmedia;

import android.os.IBinder;
import android.os.Parcel;

import castapi.RequestOptions;
import castapi.SubscribeOptions;
import com.google.android.gms.internal.cast.a_2;
import com.google.android.gms.internal.cast.l_2;

/**
 * Client-side proxy for ICastDeviceController; each method writes its arguments and sends one
 * transaction code.
 */
public final class CastDeviceControllerProxy extends a_2 {

    CastDeviceControllerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.internal.ICastDeviceController");
    }

    public final void sendMessageWithId(String namespace, String message, long id) {

        // Each call begins with Q(), which supplies the outgoing parcel used for the transaction.
        Parcel q = Q();
        q.writeString(namespace);
        q.writeString(message);
        // Argument order must match what the remote side reads: namespace, message, then id.
        q.writeLong(id);
        // Code 9 sends a message with a caller-chosen id, while code 14 sends one with request
        // options.
        q5(9, q);
    }

    public final void sendMessage(String namespace, String message, RequestOptions m0) {

        Parcel q = Q();
        q.writeString(namespace);
        q.writeString(message);
        l_2.c(q, m0);
        q5(14, q);
    }

    public final void registerListener(CastDeviceControllerListener bVar) {

        Parcel q = Q();
        l_2.e(q, bVar);
        q5(18, q);
    }

    public final void unsubscribeNamespace(String str) {

        Parcel q = Q();
        q.writeString(str);
        // Code 11 unsubscribes the namespace; code 13 subscribes it with options.
        q5(11, q);
    }

    public final void joinSession(String str) {

        Parcel q = Q();
        q.writeString(str);
        q5(12, q);
    }

    public final void leaveSession(String str) {

        Parcel q = Q();
        q.writeString(str);
        // Code 5 leaves and code 12 joins, each using the given session string.
        q5(5, q);
    }

    public final void subscribeNamespace(String str, SubscribeOptions f) {

        Parcel q = Q();
        q.writeString(str);
        l_2.c(q, f);
        q5(13, q);
    }

    public final void stopApplication() {

        // These calls have no arguments, only an empty request under their own code.
        q5(19, Q());
    }

    public final void requestStatus() {

        q5(17, Q());
    }

    public final void disconnect() {

        q5(1, Q());
    }


}
