/*
 * Sets up ItemTouchHelper for drag-only reordering: swiping is off, a long press starts a drag,
 * and only up and down movement is allowed. Each move step passes the source and target adapter
 * positions to the ItemMoveListener. The dragged holder is highlighted when selected and cleared
 * when the gesture ends. Holders are cast to ItemTouchViewHolder, so the adapter must create
 * holders of that type.
 */
package app.model;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ReorderCallback extends ItemTouchHelper.Callback {

    private final ItemMoveListener adapter;

    public ReorderCallback(ItemMoveListener adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move happened, so the drag continues from the
        // new position.
        return true;
    }

    /**
     * Left empty because swiping is disabled above.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * With ACTION_STATE_IDLE the holder passed in is null, so the check also keeps the cast away
     * from null.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Highlight the holder while an action is in progress
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            ((ItemTouchViewHolder) viewHolder).onItemSelected();
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        ((ItemTouchViewHolder) viewHolder).onItemClear();
    }
}
