/*
 * Copies an image stream byte for byte into a folder under the public Pictures directory and names
 * the file after the URL. It then broadcasts a media-scan request for the file so that gallery
 * apps can list it. Any failure is thrown as an IOException.
 */
package com.rallenor.hahaxiaoyuan.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Saves a downloaded image (gif or still) unchanged into a folder of the public pictures directory.
 */
public class GifFileUtils {

    /**
     * Copies the stream to Pictures/dirName/<last part of url> and tells the media scanner about it.
     */
    public static File savaGifBitmap(Context context, String dirName, InputStream inputStream, String url) throws IOException {
        if (inputStream == null) {
            throw new IOException("no image stream: " + url);
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dirName);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Keeps the text after the last slash and cuts off any query: a URL ending in /a/b.gif?w=1
        // gives b.gif.
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (name.contains("?")) {
            name = name.substring(0, name.indexOf('?'));
        }
        if (name.isEmpty()) {
            // A URL ending in a slash leaves an empty name, so a timestamp name is used instead.
            name = System.currentTimeMillis() + ".jpg";
        }
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // The caller's stream is closed here even when writing fails, so it cannot be reused
            // afterwards.
            inputStream.close();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }
}
