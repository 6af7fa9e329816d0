package app.model;

/**
 * A list row that shows when it is being dragged.
 */
public interface ItemTouchViewHolder {
    /**
     * Called as the row is picked up.
     */
    void onItemSelected();

    /**
     * Called once the drag ends, to restore it.
     */
    void onItemClear();
}
