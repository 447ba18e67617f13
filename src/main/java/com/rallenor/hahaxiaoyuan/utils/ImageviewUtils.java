/*
 * Flags a bitmap as long when its height exceeds three times its width: 100×301 is long, 100×300
 * is not.
 */
package com.rallenor.hahaxiaoyuan.utils;

import android.graphics.Bitmap;

/**
 * @ProjectName: HahaXiaoYuan
 * @Package: com.rallenor.hahaxiaoyuan.utils
 * @ClassName: ImageviewUtils
 */
public class ImageviewUtils {
    public static boolean isLongImg(Bitmap bitmap) {

        if (bitmap.getHeight() > bitmap.getWidth() * 3) {
            return true;
        }

        return false;
    }
}
