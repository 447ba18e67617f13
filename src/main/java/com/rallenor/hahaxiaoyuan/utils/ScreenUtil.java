/*
 * Returns the screen height in pixels from the current display metrics.
 */
package com.rallenor.hahaxiaoyuan.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

    public static int getScreenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
