// Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib), which no registry serves: wraps an
// activity's content; dragging it from the left edge past a third of the width closes the activity.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    private Activity activity;
    private boolean enableGesture = true;
    private final int edgeSize;
    private boolean tracking;
    private float downX;

    public SwipeBackLayout(Context context) {
        super(context);
        edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    /** Moves the activity's content into this layout. Call after setContentView. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        this.enableGesture = enable;
    }

    public boolean isEnableGesture() {
        return enableGesture;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (enableGesture && ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getX() <= edgeSize) {
            tracking = true;
            downX = ev.getX();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!tracking) {
            return super.onTouchEvent(ev);
        }
        View content = getChildAt(0);
        float dx = Math.max(0, ev.getX() - downX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (content != null) {
                    content.setTranslationX(dx);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                // Finishes at once, leaving the content where the finger stopped; the library's
                // layout slides the content fully off before finishing.
                if (dx > getWidth() / 3f && activity != null && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    activity.finish();
                } else if (content != null) {
                    content.setTranslationX(0);
                }
                return true;
            default:
                return true;
        }
    }
}
