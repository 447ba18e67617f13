/*
 * Converts dp to pixels and reads the screen width from the display metrics.
 */
package com.rallenor.hahaxiaoyuan.utils;

import android.content.Context;

/**
 * dp 转换与屏幕宽度
 */
public class UIUtil {

    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 and gives 28.
        return (int) (dpValue * density + 0.5);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
