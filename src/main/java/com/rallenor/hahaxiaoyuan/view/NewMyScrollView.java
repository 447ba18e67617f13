/*
 * ScrollView that forwards each change of scroll offset to one ScrollViewListener, passing itself
 * plus the new and old x and y offsets in pixels. Only one listener is held: setting another
 * replaces it, and null turns callbacks off.
 */
package com.rallenor.hahaxiaoyuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的 ScrollView
 */
public class NewMyScrollView extends ScrollView {

    private ScrollViewListener scrollViewListener;

    public NewMyScrollView(Context context) {
        super(context);
    }

    public NewMyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewMyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // super runs first so the view's own scroll handling is done before the listener sees the
        // new offsets.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(NewMyScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
