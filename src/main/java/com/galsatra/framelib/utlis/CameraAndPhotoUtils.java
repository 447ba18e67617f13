/*
 * Turns an image Uri into a local path and into a downscaled JPEG copy. getPath takes the path
 * straight from file Uris and Uris with no scheme, and otherwise queries the content resolver for
 * the MediaStore DATA column. zoomBitmap reads the image twice through the resolver. The first
 * read gets only the bounds, which choose a power-of-two sample size, and the second gets the
 * pixels, which are written to a fixed file in the FileUtils photo directory. Both methods log
 * failures through ZLog and return null or the input Uri instead of throwing.
 */
package com.galsatra.framelib.utlis;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.galsatra.framelib.application.ZooerApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 图片 Uri 与文件
 */
public class CameraAndPhotoUtils {

    /**
     * 压缩后的最长边
     */
    private static final int MAX_SIZE = 1280;
    private static final String ZOOM_FILE = "default_photo_zoom_tmp.jpg";

    /**
     * Uri 对应的本地文件路径：file:// 直接取路径，content:// 查 MediaStore 的 DATA 列；取不到返回 null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            ZLog.d("CameraAndPhotoUtils", "getPath failed: " + e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /**
     * 把图片按最长边 {@link #MAX_SIZE} 缩小后存为 JPEG，返回新文件的 Uri；读不出图片时原样返回 uri
     */
    public static Uri zoomBitmap(Activity activity, Uri uri) {
        // With no Activity, the application context from ZooerApp supplies the resolver.
        Context context = activity != null ? activity : ZooerApp.getAppSelf();
        ContentResolver resolver = context.getContentResolver();
        InputStream in = null;
        FileOutputStream out = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            in = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // Doubles the sample size until the longest side divided by it is at most MAX_SIZE.
            // For a 4000x3000 image this gives 4000, 2000, then 1000, so sample is 4 and the
            // decoded image is 1000x750. If the bounds could not be read, the sizes are -1 and
            // sample stays 1.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = resolver.openInputStream(uri);
            // The pixels come from a second stream because the bounds pass used up the first.
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) return uri;
            // Every call writes the same file name, so each result overwrites the previous one.
            File file = new File(FileUtils.getPhotoDirPath(), ZOOM_FILE);
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return Uri.fromFile(file);
        } catch (Exception e) {
            ZLog.d("CameraAndPhotoUtils", "zoomBitmap failed: " + e);
            return uri;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }
}
