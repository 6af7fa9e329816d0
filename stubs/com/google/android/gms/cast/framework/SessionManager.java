// Stand-in for Google Cast's SessionManager: no Cast device is ever found, so no session starts.
package com.google.android.gms.cast.framework;

public class SessionManager {

    /**
     * No session ever starts here, so the listener is never called.
     */
    public void addSessionManagerListener(SessionManagerListener<Session> listener) {
    }

    public CastSession getCurrentCastSession() {
        return null;
    }
}
