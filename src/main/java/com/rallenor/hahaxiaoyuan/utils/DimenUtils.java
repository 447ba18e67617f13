/*
 * Converts dp to pixels using the display metrics of ZooerApp.getAppSelf; the cast truncates, so 3
 * dp at density 1.5 gives 4.
 */
package com.rallenor.hahaxiaoyuan.utils;

import android.util.TypedValue;

import com.galsatra.framelib.application.ZooerApp;

/**
 * @ClassName: DimenUtils
 * @Description: 尺寸转换工具类
 */
public class DimenUtils
{
    /**
     * dp转px
     */
    public static int dp2px(int dpVal)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, ZooerApp.getAppSelf().getResources().getDisplayMetrics());
    }
}
