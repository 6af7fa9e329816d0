package callbacks;

/**
 * Receives the answer of a dialog button or choice: the dialog itself, a view, an index, or null.
 */
public interface RatingListener {
    /**
     * The result may be null, so implementations must check for it and for the type before
     * casting.
     */
    void onResult(Object result);
}
