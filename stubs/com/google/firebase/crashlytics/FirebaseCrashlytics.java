// Stand-in for Firebase Crashlytics: each recorded exception is written to Logcat.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Logcat only; real Crashlytics uploads a non-fatal report.
     */
    public void recordException(Throwable throwable) {
        Log.e("Crashlytics", "non-fatal exception", throwable);
    }
}
