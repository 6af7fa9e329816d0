/*
 * Abstract binder stub registered under the IBundleCallback descriptor that turns incoming
 * transactions into onBundle calls; concrete subclasses decide what to do with the Bundle.
 */
package app.castmedia;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.internal.cast.k_2;
import com.google.android.gms.internal.cast.l_2;

public abstract class BundleCallbackStub extends k_2 implements BundleCallback {

    public BundleCallbackStub() {
        super("com.google.android.gms.cast.internal.IBundleCallback");
    }


    @Override
    protected final boolean Q(int code, Parcel data, Parcel reply,
                              int flags) {

        // Only transaction code 1 is handled: its Bundle is decoded from data with Bundle.CREATOR
        // and reply is left untouched. Every other code returns false.
        if (code == 1) {

            onBundle(
                    l_2.a(data, Bundle.CREATOR)
            );

            return true;
        }

        return false;
    }


}
