/*
 * Adds a fixed gap before every row except the first and paints it in one colour. getItemOffsets
 * reserves a strip above each row in a vertical list, or to its left in a horizontal one. onDraw
 * fills that same strip, spanning the list's width or height inside its padding.
 */
package com.norsalia.users.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of the given size and colour between the rows of a list (orientation 1: a vertical list,
 * 0: a horizontal one).
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    private final boolean vertical;
    private final int size;
    private final Paint paint = new Paint();

    public ItemDecoration(int orientation, int color, int size) {
        // Any orientation other than LinearLayoutManager.VERTICAL (1) is treated as horizontal.
        this.vertical = orientation == LinearLayoutManager.VERTICAL;
        this.size = size;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no gap, so N rows get N−1 gaps. A view without an adapter position
        // (NO_POSITION, -1) gets none either.
        if (parent.getChildAdapterPosition(view) > 0) {
            if (vertical) {
                outRect.top = size;
            } else {
                outRect.left = size;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Skips the same rows as getItemOffsets, so paint only falls into space that was
            // reserved.
            if (parent.getChildAdapterPosition(child) <= 0) {
                continue;
            }
            if (vertical) {
                // With size 2 and a child top at 100, this fills y from 98 to 100 across the
                // padded width.
                c.drawRect(parent.getPaddingLeft(), child.getTop() - size, parent.getWidth() - parent.getPaddingRight(), child.getTop(), paint);
            } else {
                c.drawRect(child.getLeft() - size, parent.getPaddingTop(), child.getLeft(), parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
