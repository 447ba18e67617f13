/*
 * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncating: 3 dp at
 * density 1.5 gives 4.5 + 0.5, which is 5. dip2px reads the density from the given context's
 * resources. dp2px reads the system resources and needs no Context.
 */
package com.rallenor.hahaxiaoyuan.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp 与 px 转换
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
