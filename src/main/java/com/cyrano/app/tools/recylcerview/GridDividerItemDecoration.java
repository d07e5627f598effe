/*
 * Draws divider lines over every visible RecyclerView child with one shared Paint. Each line is
 * pulled inward by half the stroke width, so the stroke stays inside its child. Without
 * includeEdge, lines on the parent's bottom or right edge are skipped. Top and left lines are
 * drawn only with includeEdge, and only for children at the parent's origin.
 */
package com.cyrano.app.tools.recylcerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private float halfStrokeWidth;
    private Paint paint;
    private boolean includeEdge;


    /**
     * @param color the color of divide line
     * @param strokeWidth the width of divide line
     * @param includeEdge whether to draw the divide line at edges
     */
    public GridDividerItemDecoration(int color, float strokeWidth, boolean includeEdge) {
        halfStrokeWidth = (strokeWidth / 2.0f);
        paint = new Paint();
        this.includeEdge = includeEdge;
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int w = child.getWidth();
            int h = child.getHeight();
            float left = child.getX();
            float top = child.getY();
            float right = left + w;
            float bottom = top + h;

            float leftI = left + halfStrokeWidth;
            float rightI = right - halfStrokeWidth;
            float topI = top + halfStrokeWidth;
            float bottomI = bottom - halfStrokeWidth;

            // The test is exact float equality with the parent size, so only a child ending
            // exactly on the parent's bottom counts as the edge row.
            if (this.includeEdge || (bottom != parent.getHeight())) {
                c.drawLine(left, bottomI, right, bottomI, paint);
            }

            // Inner cells get no top or left line, because the neighbouring cell's bottom or right
            // line already separates them.
            if (this.includeEdge && (top == 0)) {
                c.drawLine(left, topI, right, topI, paint);
            }

            if (this.includeEdge || (right != parent.getWidth())) {
                c.drawLine(rightI, top, rightI, bottom, paint);
            }

            if (this.includeEdge && (left == 0)) {
                c.drawLine(leftI, top, leftI, bottom, paint);
            }
        }
    }

}
