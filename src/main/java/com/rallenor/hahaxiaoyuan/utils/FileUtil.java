/*
 * Handles local files in three ways. It stores and reloads a Java-serialized list of AlreadyList
 * records per countId on external storage, writes bitmaps there as JPEG, and turns a picked Uri
 * into a readable file path. The storage methods all go through storageFile, so IsFile,
 * saveStorage2SDCard and getStorageEntities always refer to the same countId.dat file. getPath
 * tries the Uri's own path first, then the media store's DATA column, and only then copies the
 * content into the app cache through copyToCache. Failures are printed and turned into an empty
 * list, an empty string or null rather than thrown.
 */
package com.rallenor.hahaxiaoyuan.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.rallenor.hahaxiaoyuan.entity.AlreadyList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 文件工具: uri 转路径, 保存图片, 统计提醒记录的本地存储
 */
public class FileUtil {

    /** 统计提醒记录的存放目录 */
    private static final String STORAGE_DIR = "hahaxiaoyuan/count";

    /**
     * Builds <external storage>/hahaxiaoyuan/count/<countId>.dat; countId 42 gives
     * .../hahaxiaoyuan/count/42.dat.
     */
    private static File storageFile(String countId) {
        File dir = new File(Environment.getExternalStorageDirectory(), STORAGE_DIR);
        return new File(dir, countId + ".dat");
    }

    /**
     * 该统计是否已有保存的提醒记录
     */
    public static boolean IsFile(String countId) {
        return storageFile(countId).exists();
    }

    /**
     * 保存提醒记录
     */
    public void saveStorage2SDCard(ArrayList<AlreadyList> list, String countId) {
        File file = storageFile(countId);
        // Creates the count folder on first save so that the FileOutputStream can open the file.
        file.getParentFile().mkdirs();
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            // The whole list is written as one object and replaces any earlier file for this
            // countId. Elements that cannot be serialized raise an IOException, which is only
            // printed.
            out.writeObject(list);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取提醒记录, 读不到时返回空列表
     */
    @SuppressWarnings("unchecked")
    public ArrayList<AlreadyList> getStorageEntities(String countId) {
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(storageFile(countId)));
            return (ArrayList<AlreadyList>) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 把图片保存到 SD 卡的 dirName 目录, 返回文件路径
     */
    public static String saveBitmap(String dirName, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        dir.mkdirs();
        // The millisecond timestamp gives each save its own file name instead of reusing one.
        File file = new File(dir, "picture_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The output is always JPEG at quality 100, whatever the bitmap holds.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // An empty string, not null, signals that writing failed.
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * uri 对应的本地文件路径; 媒体库查不到路径时复制一份到缓存目录
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is treated like a file Uri, and its path is returned as is.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // The DATA column may be missing or null; then the code falls through to
                    // copying the content.
                    if (index >= 0 && cursor.getString(index) != null) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Reached when the query fails or yields no path. The content is copied to a cache
            // file, and this can still return null.
            return copyToCache(context, uri);
        }
        // Any other scheme gives null.
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        // Names the copy pick_<millis>_<last path segment> inside the app cache directory.
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + uri.getLastPathSegment());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // openInputStream may return null, in which case no file is written.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
