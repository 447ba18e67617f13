/*
 * Wraps the platform ViewPager with a switch that can turn off finger swiping while leaving
 * programmatic page changes working.
 */
package com.galsatra.framelib.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭左右滑动的 ViewPager；关闭后只能用 setCurrentItem 翻页
 */
public class ZNViewPager extends ViewPager {

    private boolean scrollEnable = true;

    public ZNViewPager(Context context) {
        super(context);
    }

    public ZNViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swiping disabled, both overrides return false before reaching the ViewPager code,
        // so the pager never claims a gesture and touches go to its children.
        return scrollEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnable && super.onTouchEvent(ev);
    }
}
