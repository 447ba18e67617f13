/*
 * Resolves named subdirectories under the app's files root, creating them when missing, for the
 * photo files of CameraAndPhotoUtils and the log files of ZLog.
 */
package com.galsatra.framelib.utlis;

import android.content.Context;

import com.galsatra.framelib.application.ZooerApp;

import java.io.File;

/**
 * 应用文件目录
 */
public class FileUtils {

    /**
     * 拍照、裁剪用的图片目录（应用外部文件目录下的 photo，无外部存储时用内部目录）
     */
    public static String getPhotoDirPath() {
        return getDir("photo");
    }

    /**
     * 日志文件目录
     */
    public static String getLogDirPath() {
        return getDir("log");
    }

    private static String getDir(String name) {
        Context context = ZooerApp.getAppSelf();
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is used instead.
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
