/*
 * Adds a horizontal gap on both sides and a vertical gap below every item. When includeTop is set,
 * the same vertical gap is also added above adapter position 0, so no two items share a gap.
 */
package com.cyrano.app.tools.recylcerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LinearSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalOffset;
    private int verticalOffset;
    private boolean includeTop;
    public LinearSpaceItemDecoration(int offset) {
        this(offset, offset, true);
    }

    public LinearSpaceItemDecoration(int horizontalOffset, int verticalOffset, boolean includeTop) {
        this.horizontalOffset = horizontalOffset;
        this.verticalOffset = verticalOffset;
        this.includeTop = includeTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = horizontalOffset;
        outRect.right = horizontalOffset;
        outRect.bottom = verticalOffset;
        // Top is otherwise left as RecyclerView supplied it. A view without an adapter position
        // (NO_POSITION, -1) never matches 0.
        if (position == 0 && includeTop) {
            outRect.top = verticalOffset;
        }
    }
}
