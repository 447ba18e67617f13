/*
 * Handles each intent on the IntentService worker thread, one at a time. It reads the "url" extra
 * and streams the response body into update.apk in the app's external files directory. It then
 * starts a view intent with the package MIME type, which lets the system installer open the file.
 * Any failure while connecting, copying or launching is only logged, and the user sees nothing.
 */
package com.rallenor.hahaxiaoyuan.update;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.galsatra.framelib.utlis.ZLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's package from "url" into the app's files and opens it for
 * installing.
 */
public class UpdateService extends IntentService {

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // When the intent or its url is missing, the method returns before any file or connection
        // is touched.
        if (intent == null || intent.getStringExtra("url") == null) {
            return;
        }
        // The file name is fixed, so each download overwrites the previous package.
        File apk = new File(getExternalFilesDir(null), "update.apk");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(intent.getStringExtra("url")).openConnection();
            // try-with-resources closes both streams even when the copy fails partway.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which ends the copy.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            // Required because the activity is started from a service context, not from an
            // activity.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(install);
        } catch (Exception e) {
            ZLog.d("UpdateService", "download failed: " + e);
        }
    }
}
