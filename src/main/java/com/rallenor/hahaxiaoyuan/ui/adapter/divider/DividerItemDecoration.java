/*
 * Draws the theme's list divider after each item and reserves the matching gap; onDraw and
 * getItemOffsets both ask drawn, so they agree on which items get one.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线(系统 listDivider)。orientation 1 为竖直列表，画在每项下方；
 * setEndDrawPostion 给出最后一条画线的位置，之后的项(如加载更多脚)不画。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Drawable mDivider;
    private final int mOrientation;
    /**
     * Integer.MAX_VALUE means no limit; setEndDrawPostion(10) leaves rows 10 and later without a
     * divider.
     */
    private int endDrawPostion = Integer.MAX_VALUE;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        // Can be null when the theme defines no listDivider; drawn then returns false for every
        // item.
        mDivider = a.getDrawable(0);
        a.recycle();
        mOrientation = orientation;
    }

    public void setEndDrawPostion(int endDrawPostion) {
        this.endDrawPostion = endDrawPostion;
    }

    private boolean drawn(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        // Positions below endDrawPostion are drawn, so an end of 3 gives dividers to rows 0, 1 and
        // 2.
        return mDivider != null && position != RecyclerView.NO_POSITION && position < endDrawPostion;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!drawn(child, parent)) continue;
            if (mOrientation == VERTICAL) {
                int top = child.getBottom();
                // A vertical divider spans the list's inner width and starts at the child's
                // bottom, inside the gap getItemOffsets left there.
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            } else {
                int left = child.getRight();
                mDivider.setBounds(left, parent.getPaddingTop(), left + mDivider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!drawn(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == VERTICAL) {
            // Only the bottom (or, below, right) offset is set, matching where onDraw paints.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
