/*
 * Turns height changes of this layout into keyboard events: when the window resizes the root for
 * the soft keyboard, onSizeChanged reports KEYBOARD_STATE_SHOW if the height shrank and
 * KEYBOARD_STATE_HIDE if it grew, to the single listener set through setOnkbdStateListener.
 */
package com.rallenor.hahaxiaoyuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout that tells its listener when the soft keyboard shows or hides, judged from the
 * layout's height shrinking or growing back.
 */
public class ResizeLayout extends RelativeLayout {
    public static final int KEYBOARD_STATE_SHOW = -3;
    public static final int KEYBOARD_STATE_HIDE = -2;

    private onKybdsChangeListener mListener;

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnkbdStateListener(onKybdsChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh is 0 on the first layout, so that pass is ignored; e.g. a change from 1800 to 1000
        // px reports KEYBOARD_STATE_SHOW, and 1000 back to 1800 reports KEYBOARD_STATE_HIDE.
        if (mListener != null && oldh != 0 && h != oldh) {
            mListener.onKeyBoardStateChange(h < oldh ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
        }
    }

    public interface onKybdsChangeListener {
        void onKeyBoardStateChange(int state);
    }
}
