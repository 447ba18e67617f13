/*
 * Static UI helpers. Dimming works in two ways: setBackgroundAlpha changes the window alpha, while
 * applyDim and clearDim add and remove a black drawable on the decor root's overlay.
 * isShouldHideInput is paired with hideSoftInput to close the keyboard on an outside touch.
 * isFastDoubleClick keeps the one piece of shared state, lastClickTime, which all callers use
 * together.
 */
package com.rallenor.hahaxiaoyuan.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Small UI helpers: window dimming behind popups, the soft keyboard, double-click guard, and
 * order-keeping de-duplication.
 */
public class CommontUtils {
    /**
     * Double-click window in milliseconds.
     */
    private static final long FAST_CLICK_MS = 500;
    /**
     * Shared by the whole process, so a click on any screen counts toward the next check on every
     * other screen.
     */
    private static long lastClickTime;

    /**
     * Sets the alpha of the whole window: 1 is normal, 0.5 half dimmed.
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        // The attributes are changed on the object and then written back; the change only takes
        // effect through setAttributes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Lays a black layer of the given strength (0..1) over the activity's content; clearDim
     * takes it away.
     */
    public static void applyDim(float dimAmount, Activity activity) {
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        Drawable dim = new ColorDrawable(Color.BLACK);
        // Sized to the root's current width and height. Before layout these are 0, and the layer
        // then covers nothing.
        dim.setBounds(0, 0, parent.getWidth(), parent.getHeight());
        // The strength maps to 0..255 by truncation; for example, 0.5 gives 127.
        dim.setAlpha((int) (255 * dimAmount));
        parent.getOverlay().add(dim);
    }

    public static void clearDim(Activity activity) {
        if (activity == null) return;
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        ViewGroupOverlay overlay = parent.getOverlay();
        // clear() removes everything in the overlay, including every layer stacked by repeated
        // applyDim calls.
        overlay.clear();
    }

    /**
     * True when a touch lands outside the focused EditText v, so the keyboard should close.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + v.getWidth();
            int bottom = top + v.getHeight();
            // The bounds test is strict, so a touch exactly on an edge counts as outside. Any view
            // that is not an EditText returns false.
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    public static void showSoftInput(Context context, View view) {
        // The view takes focus first, because the input method attaches to the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * True for a second click within 500 ms of the last one.
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // lastClickTime is updated even on a fast click. With clicks at 1000, 1400 and 2000 ms,
        // the second is fast (400) and the third is not (600). Clicks every 400 ms stay fast
        // indefinitely.
        boolean fast = time - lastClickTime < FAST_CLICK_MS;
        lastClickTime = time;
        return fast;
    }

    /**
     * Drops repeated items, keeping the first of each in its place.
     */
    public static <T> ArrayList<T> removeDuplicateWithOrder(List<T> list) {
        // Uses equals and hashCode, so [a, b, a, c] becomes [a, b, c].
        return new ArrayList<>(new LinkedHashSet<>(list));
    }
}
