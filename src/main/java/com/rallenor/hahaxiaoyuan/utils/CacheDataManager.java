/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize adds
 * up file lengths under both trees recursively, then turns the byte count into a string with one
 * unit. clearAllCache walks the same two trees and deletes the files it finds. getExternalCacheDir
 * can return null when external storage is unavailable; both paths treat null as an empty
 * directory.
 */
package com.rallenor.hahaxiaoyuan.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache directories (internal and external cache).
 */
public class CacheDataManager {

    /**
     * The size of both cache directories, formatted, e.g. "0Byte", "12.5KB", "3.1MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // A null external cache dir adds 0 to the total.
        cacheSize += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        // The boolean from deleteDir is ignored: a failed delete stops the walk of that tree, but
        // nothing is reported.
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    /**
     * Returns true for null. For a directory, it recurses into each child and stops at the first
     * child that fails. For a file, it returns the result of deleting it.
     */
    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return true;
        }
        if (dir.isDirectory()) {
            // list() returns null on an I/O error; the directory then counts as done.
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    if (!deleteDir(new File(dir, child))) {
                        return false;
                    }
                }
            }
            // The cache directories themselves stay; only their contents go.
            return true;
        }
        return dir.delete();
    }

    private static long getFolderSize(File file) {
        long size = 0;
        if (file == null) {
            return 0;
        }
        // listFiles() is null for a plain file or an unreadable directory. In that case the size
        // is the file's own length, or 0.
        File[] fileList = file.listFiles();
        if (fileList == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File f : fileList) {
            // Subdirectories are summed recursively; plain files add their length.
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * Divides by 1024 once per unit until the value drops below 1024, then rounds half-up to
     * exactly two decimals. For example, 500 gives "500Byte" and 1536 gives "1.50KB".
     * toPlainString keeps exponent notation out of the result.
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Below 1024 bytes, the whole byte count is shown with no decimals.
            return (long) size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        // GB is the largest unit, so 2048 GB shows as "2048.00GB".
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
