/*
 * Wraps both ViewPager touch entry points so that an IllegalArgumentException from the superclass
 * is swallowed instead of crashing.
 */
package com.galsatra.framelib.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片浏览用的 ViewPager：页面里的图片双指缩放时，ViewPager 可能收到失效的 pointer index 而抛
 * IllegalArgumentException，这里吞掉该异常
 */
public class MultiTouchViewPager extends ViewPager {

    public MultiTouchViewPager(Context context) {
        super(context);
    }

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The failing event is dropped. False here leaves it to the child view, and false from
            // onTouchEvent marks it as not consumed.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
