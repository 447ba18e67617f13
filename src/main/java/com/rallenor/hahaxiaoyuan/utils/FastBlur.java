/*
 * Blurs a bitmap with two box-blur passes. The first pass averages along each row into a temporary
 * array. The second averages down each column back into the pixel array. Together they average a
 * (2·radius+1) square around each pixel, clipped at the image edges. doBlur chooses the target
 * bitmap and moves pixels in and out, and blurPass does the averaging for one direction.
 */
package com.rallenor.hahaxiaoyuan.utils;

import android.graphics.Bitmap;

/**
 * 快速模糊: a horizontal and a vertical box blur over the ARGB pixels.
 */
public class FastBlur {

    /**
     * Blurs sentBitmap with the given radius. With canReuseInBitmap the pixels are written back
     * into sentBitmap (it must be mutable); otherwise a copy is blurred and returned.
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap;
        if (canReuseInBitmap && sentBitmap.isMutable()) {
            bitmap = sentBitmap;
        } else {
            bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        // A radius under 1 returns the chosen bitmap unblurred, and that bitmap is still a copy
        // when the input was not reused.
        if (radius < 1 || bitmap == null) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        blurPass(pix, tmp, w, h, radius, 1, w);
        // The column pass swaps len and lines and uses step w, so it walks down each column of the
        // row-blurred data.
        blurPass(tmp, pix, h, w, radius, w, 1);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * One box-blur pass along lines of length len; step moves along a line, lineStep to the
     * next line.
     */
    private static void blurPass(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped to the line, so n shrinks near the edges: with radius 2,
                // the first pixel averages indices 0..2 and n is 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int p = in[base + k * step];
                    a += (p >>> 24);
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
