/*
 * Returns a blurred copy of a bitmap made by FastBlur, leaving the input untouched.
 */
package com.rallenor.hahaxiaoyuan.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片模糊处理
 */
public class ImageFilter {

    /**
     * Returns a blurred copy of bitmap; radius is the blur radius in pixels (at least 1).
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
        if (bitmap == null) {
            return null;
        }
        // The float radius is truncated and raised to at least 1: 2.7 gives 2 and 0.5 gives 1.
        return FastBlur.doBlur(bitmap, Math.max(1, (int) radius), false);
    }
}
