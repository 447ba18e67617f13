/*
 * Static values shared across the app. The API host is computed once when the class loads, and the
 * version name and code are read from the package manager through the QXApp instance.
 */
package com.rallenor.hahaxiaoyuan.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * App-wide values: the server address and the installed version.
 */
public class Global {

    /**
     * The API server. Set by the system property "api.host" (the stub server on this machine by
     * default); always ends in "/".
     */
    public static String new_api_host_debug = withSlash(System.getProperty("api.host", "http://127.0.0.1:18080/"));

    private static String withSlash(String host) {
        return host.endsWith("/") ? host : host + "/";
    }

    /**
     * Uses QXApp.getAppSelf(), which is set in QXApp.onCreate, so this must only run after that.
     */
    private static PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        QXApp app = QXApp.getAppSelf();
        return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
    }

    public static String getAppVersionName() {
        try {
            return getPackageInfo().versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, the name falls back to "" and the code
            // falls back to 0 instead of throwing.
            return "";
        }
    }

    public static int getAppVersionCode() {
        try {
            return getPackageInfo().versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
