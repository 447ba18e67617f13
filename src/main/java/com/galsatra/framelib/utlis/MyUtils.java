/*
 * Hides the soft keyboard and reports the display size in pixels for an Activity. Width and height
 * each come from a fresh DisplayMetrics filled from the default display.
 */
package com.galsatra.framelib.utlis;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘与屏幕尺寸
 */
public class MyUtils {

    /**
     * 收起当前焦点所在输入框的软键盘
     */
    public static void hideInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies a token for the same window, so the
        // keyboard can still be hidden.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int phoneWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int phoneHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
