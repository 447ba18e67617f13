/*
 * On touch down, asks its parent not to intercept, so horizontal scrolling reaches this list. Once
 * a move has gone further vertically than horizontally from the down point, it lets the parent
 * intercept again. E.g. a down at (0,0) and a move to (10,30) give 30 > 10, so the parent can take
 * over the vertical scroll.
 */
package com.rallenor.hahaxiaoyuan.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 横向滚动的列表，放在纵向列表的头部时，横向滑动不被父控件拦截
 */
public class HorizontalRecyclerView extends RecyclerView {
    private float downX, downY;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 纵向滑动为主时交还给父控件
                if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
