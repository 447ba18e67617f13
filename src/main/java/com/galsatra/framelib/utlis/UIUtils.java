/*
 * Blurs a bitmap by averaging each pixel with its neighbours. The first pass runs along rows into
 * a temporary array, and the second runs along columns back into the pixel array. The result is
 * copied into a new ARGB_8888 bitmap, and the source is left unchanged.
 */
package com.galsatra.framelib.utlis;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 界面图片处理
 */
public class UIUtils {

    /**
     * 模糊图片（水平、竖直各一遍均值模糊），radius 为像素半径，返回新的位图
     */
    public static Bitmap getBlurBitmap(Context context, Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        blur(pixels, tmp, w, h, radius, true);
        blur(tmp, pixels, w, h, radius, false);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static void blur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, and n counts only the pixels actually
                // summed: with r = 2 the first pixel averages 3 values and an inner one averages
                // 5. r must be zero or more; r = 0 copies the pixels unchanged.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    // The unsigned shift reads alpha as 0..255 rather than as a negative value.
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int idx = horizontal ? line * w + i : i * w + line;
                // Each channel is an integer average, so values round down.
                out[idx] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
