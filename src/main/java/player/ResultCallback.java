package player;

/**
 * One step of a remote playback request; the value is "OK" when the step succeeded.
 */
public interface ResultCallback {

    /**
     * Any value other than "OK" means the step failed.
     */
    void onResult(Object value);
}
