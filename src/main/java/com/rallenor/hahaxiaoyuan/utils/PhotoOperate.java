/*
 * Shrinks an image before upload. It reads only the image size, picks a power-of-two sample size,
 * decodes at that size and writes a quality-80 JPEG into the app cache. Files that cannot be
 * decoded are returned unchanged.
 */
package com.rallenor.hahaxiaoyuan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片
 */
public class PhotoOperate {

    /** 压缩后长边的最大像素 */
    private static final int MAX_SIZE = 1280;

    private Context context;

    public PhotoOperate(Context context) {
        this.context = context;
    }

    /**
     * 把 path 的图片按比例缩小并以 JPEG 存到缓存目录, 返回新文件; 不是图片时返回原文件
     */
    public File scal(String path) throws IOException {
        File source = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled. They stay
        // non-positive when the file is not a decodable image, and then the source file is
        // returned.
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            return source;
        }
        int sampleSize = 1;
        // Doubles while half the side at the next size is still at least MAX_SIZE. A 4000 px side
        // gives 2 (4000/2 = 2000, 4000/4 = 1000), so the decoded long side is 2000.
        while (longSide / (sampleSize * 2) >= MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return source;
        }
        File outputFile = new File(context.getCacheDir(), "scal_" + System.currentTimeMillis() + "_" + source.getName());
        FileOutputStream out = new FileOutputStream(outputFile);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        } finally {
            out.close();
            // Frees the pixels once they are written, since the bitmap is not used afterwards.
            bitmap.recycle();
        }
        return outputFile;
    }
}
