/*
 * Converts dp to pixels and reads the screen width from the application's display metrics.
 */
package com.galsatra.framelib.utlis;

import android.content.Context;

import com.galsatra.framelib.application.ZooerApp;

/**
 * 尺寸换算
 */
public class ViewUtils {

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10dp at
        // density 2.75 is 27.5, which gives 28.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth() {
        return ZooerApp.getAppSelf().getResources().getDisplayMetrics().widthPixels;
    }
}
