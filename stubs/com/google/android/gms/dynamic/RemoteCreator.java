// Stand-in for Play services' RemoteCreator: makes an object from a class loaded out of Play services, which is not here.
package com.google.android.gms.dynamic;

import android.os.IBinder;

public abstract class RemoteCreator {

    protected RemoteCreator(String className) {
    }

    /** Turns the binder of the remote creator class into the creator interface. */
    protected abstract Object getRemoteCreator(IBinder binder);
}
