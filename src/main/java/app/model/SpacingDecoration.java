package app.model;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds horizontal spacing on both sides and bottom spacing under every item. Top spacing goes only
 * on the first item, so the gap between items is not doubled.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int verticalSpacing;

    /**
     * Decoration which adds spacing to the left, right and bottom of views, and to the top of the first view
     *
     * @param horizontalSpacing The spacing between views in pixels
     * @param verticalSpacing   The spacing between views in pixels
     */
    public SpacingDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.left = outRect.right = horizontalSpacing;

        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = verticalSpacing;
        }

        outRect.bottom = verticalSpacing;
    }
}
