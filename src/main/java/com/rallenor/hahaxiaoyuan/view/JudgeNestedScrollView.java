/*
 * Overrides only the intercept decision; scrolling itself stays with NestedScrollView.
 */
package com.rallenor.hahaxiaoyuan.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * NestedScrollView that intercepts only vertical drags, so horizontal children (pagers, tabs)
 * keep their sideways swipes.
 */
public class JudgeNestedScrollView extends NestedScrollView {
    private float downX, downY;
    private final int touchSlop;

    public JudgeNestedScrollView(Context context) {
        this(context, null);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // System touch slop in pixels, the smallest move counted as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances are measured from the down point. Interception is refused once the
                // horizontal move exceeds the touch slop and outweighs the vertical one; e.g. slop
                // 8, dx 20, dy 5 returns false, while dx 5, dy 20 leaves the decision to
                // NestedScrollView.
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                if (dx > touchSlop && dx > dy) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
