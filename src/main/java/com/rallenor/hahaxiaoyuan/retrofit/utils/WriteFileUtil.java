/*
 * Streams an OkHttp response body into the file at a given path in 4 KB chunks and posts each
 * progress update to the Android main thread through a shared Handler. The success and error
 * callbacks run on the calling thread, and both get the caller's PathTag back unchanged.
 */
package com.rallenor.hahaxiaoyuan.retrofit.utils;

import android.os.Handler;
import android.os.Looper;

import com.rallenor.hahaxiaoyuan.retrofit.interfaces.NetWorkError;
import com.rallenor.hahaxiaoyuan.retrofit.interfaces.Progress;
import com.rallenor.hahaxiaoyuan.retrofit.interfaces.Success;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class WriteFileUtil {
    /**
     * Mutable holder so that the progress lambda, which may only capture effectively final locals,
     * can still see the running byte count.
     */
    static class ProgressInfo{
        public long read = 0;
        public long total = 0;
    }

    /**
     * Bound to the main looper, so posted progress callbacks run on the UI thread whichever thread
     * calls writeFile.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper());
    public static void writeFile(ResponseBody responseBody, String path,
                                      Progress progress,
                                      Success mSuccessCallBack,
                                      NetWorkError mErrorCallBack,
                                      int PathTag) {
        File file = new File(path);
        InputStream is = null;
        byte[] buf = new byte[4096];
        OutputStream fos = null;
        ProgressInfo progress_ = new ProgressInfo();
        try {
            progress_.total = responseBody.contentLength();
            progress_.read = 0;
            is = responseBody.byteStream();
            fos = new FileOutputStream(file);
            while (true) {
                int read = is.read(buf);
                if (read == -1)
                    break;
                fos.write(buf, 0, read);
                progress_.read = progress_.read + read;
                // Fraction written so far: for example, 8192 bytes of 16384 gives 0.5. Each chunk
                // posts one update.
                mHandler.post(() -> progress.progress(progress_.read / (float) progress_.total));
            }
            mSuccessCallBack.Success(path, PathTag);
            fos.flush();
        } catch (IOException e) {
            // The exception is passed first and PathTag second through the varargs parameter.
            mErrorCallBack.Error(e, PathTag);
        } finally {
            try {
                if (is != null) is.close();
                if (fos != null) fos.close();
            } catch (IOException ignored) {}
        }
    }
}
