/*
 * Logs debug messages to logcat when DEBUG is set, and writes or appends text lines to files in
 * the FileUtils log directory.
 */
package com.galsatra.framelib.utlis;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 日志工具：d 打印到 logcat，f 写入日志目录下的文件
 */
public class ZLog {

    /**
     * Public and mutable. Setting it to false silences both d overloads but not f.
     */
    public static boolean DEBUG = true;

    public static void d(String msg) {
        d("ZLog", msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            // String.valueOf turns a null message into "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    /**
     * 把内容写入 {@link FileUtils#getLogDirPath()} 下的 fileName，append 为 true 时追加
     */
    public static void f(String content, String fileName, boolean append) {
        FileWriter writer = null;
        try {
            // With append false the file is truncated. Write errors are logged to logcat, not
            // thrown.
            writer = new FileWriter(new File(FileUtils.getLogDirPath(), fileName), append);
            writer.write(content);
            writer.write("\n");
        } catch (IOException e) {
            Log.e("ZLog", "write " + fileName + " failed", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
