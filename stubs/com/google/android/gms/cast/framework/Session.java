// Stand-in for Google Cast's Session: a connection to a receiver, which is never made here.
package com.google.android.gms.cast.framework;

public abstract class Session {

    public boolean isConnected() {
        // No Cast device is ever found, so no session connects.
        return false;
    }
}
