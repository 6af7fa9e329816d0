package tasks;

import android.app.Application;
import android.os.Handler;
import android.os.SystemClock;

import app.radio.RadioSource;

/**
 * Makes sure the stations are stored: when no built-in station is stored yet it stores the
 * built-in list. It then waits out the minimum time it was given and tells the listener on the
 * main thread.
 */
public class RadioUpdateTask implements Runnable {

    private final RadiosUpdateListener listener;
    private final Application application;
    private final int minMillis;

    public RadioUpdateTask(RadiosUpdateListener listener, Application application, int minMillis) {
        this.listener = listener;
        this.application = application;
        this.minMillis = minMillis;
    }

    @Override
    public void run() {
        long start = SystemClock.elapsedRealtime();
        // Only stations that are not the user's own are counted, so the user's own stations never
        // stop the built-in list from being stored.
        if (RadioSource.loadNotOwn().isEmpty()) {
            listener.showUpdatingRadiosInfo();
            RadioSource.populateDefaults();
        }
        // The store time counts toward the minimum: 400 ms with 150 ms of work sleeps another 250
        // ms, and work taking 400 ms or more sleeps not at all.
        long left = minMillis - (SystemClock.elapsedRealtime() - start);
        if (left > 0) {
            SystemClock.sleep(left);
        }
        // Posting to the main looper lets onRadiosUpdated touch views.
        new Handler(application.getMainLooper()).post(listener::onRadiosUpdated);
    }
}
