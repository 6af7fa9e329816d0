package tasks;

/**
 * Told by a RadioUpdateTask how the station update goes.
 */
public interface RadiosUpdateListener {

    /**
     * The stations are being stored for the first time; called on the update's thread.
     */
    void showUpdatingRadiosInfo();

    /**
     * The stations are ready; called on the main thread.
     */
    void onRadiosUpdated();
}
