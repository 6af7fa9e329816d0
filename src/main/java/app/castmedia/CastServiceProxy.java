/*
 * Caller-side proxy for the ICastService binder, created by CastClient.createServiceInterface.
 * Each of its three calls writes a BundleCallback followed by a namespace array and sends them
 * under its own code: 5 to register, 7 to unregister and 6 to request device status.
 */
package app.castmedia;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.cast.a_2;
import com.google.android.gms.internal.cast.l_2;

public final class CastServiceProxy extends a_2 {

    CastServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.internal.ICastService");
    }


    public final void registerListeners(BundleCallback callback, String[] namespaces) {

        Parcel data = Q();
        l_2.e(data, callback);
        // Parcel.writeStringArray accepts null and writes it as a null array marker.
        data.writeStringArray(namespaces);
        q5(5, data);
    }

    public final void unregisterListeners(BundleCallback callback, String[] namespaces) {

        Parcel data = Q();
        l_2.e(data, callback);
        data.writeStringArray(namespaces);
        q5(7, data);
    }

    public final void requestDeviceStatus(BundleCallback callback, String[] namespaces) {

        Parcel data = Q();
        l_2.e(data, callback);
        data.writeStringArray(namespaces);
        q5(6, data);
    }


}
