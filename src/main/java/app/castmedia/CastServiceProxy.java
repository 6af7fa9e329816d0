package app.castmedia;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.cast.a_2;
import com.google.android.gms.internal.cast.l_2;

/**
 * Client-side proxy for ICastService; each call sends a callback and a namespace array.
 */
public final class CastServiceProxy extends a_2 {

    CastServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.internal.ICastService");
    }


    public final void registerListeners(BundleCallback callback, String[] namespaces) {

        Parcel q = Q();
        // The callback goes first and the namespaces second; the remote side reads them in that
        // order.
        l_2.e(q, callback);
        q.writeStringArray(namespaces);
        // Code 5 registers, code 7 unregisters and code 6 requests device status.
        q5(5, q);
    }

    public final void unregisterListeners(BundleCallback callback, String[] namespaces) {

        Parcel q = Q();
        l_2.e(q, callback);
        q.writeStringArray(namespaces);
        q5(7, q);
    }

    public final void requestDeviceStatus(BundleCallback callback, String[] namespaces) {

        Parcel q = Q();
        l_2.e(q, callback);
        q.writeStringArray(namespaces);
        q5(6, q);
    }


}
