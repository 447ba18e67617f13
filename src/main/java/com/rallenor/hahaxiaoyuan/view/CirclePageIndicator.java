/*
 * Draws one dot per page of a ViewPager, with the current page's dot blue and the others gray.
 * setViewPager registers this view as the pager's page listener and reads the current page.
 * onPageSelected then updates that page and redraws.
 */
package com.rallenor.hahaxiaoyuan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页码指示器：跟随 ViewPager 翻页，当前页的圆点实心高亮
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int current;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        // Unregisters from any earlier pager so only one pager drives the dots; pager must not be
        // null.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        current = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The count is read at draw time, so nothing is drawn without an adapter or with only one
        // page.
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (count <= 1) return;
        float radius = getHeight() / 4f;
        float gap = radius * 4;
        // Dot centers sit one view height apart, centered as a group. Height 20 and width 200 with
        // 3 pages give radius 5 and centers at 80, 100 and 120.
        float left = (getWidth() - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? 0xFF2F9BFF : 0xFFCCCCCC);
            canvas.drawCircle(left + gap * i, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
