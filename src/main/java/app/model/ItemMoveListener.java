package app.model;

/**
 * Told of each step of a drag, from one adapter position to the next.
 */
public interface ItemMoveListener {
    /**
     * fromPosition is where the row is now, toPosition where it goes in this step.
     */
    void onItemMove(int fromPosition, int toPosition);
}
