/*
 * Holds a process-wide Context set through init and uses it to read package metadata (app label,
 * version name and version code) and the Wi-Fi MAC address, and to decide whether a server version
 * string is newer than the installed one. init must run before any other method: getInstance
 * throws a NullPointerException when the field is unset, while the other methods dereference the
 * field directly. compareVersion builds on getVersionName, so a failed lookup there yields an
 * empty local version and no update.
 */
package com.rallenor.hahaxiaoyuan.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

/**
 * context帮助类，很多地方要传上下文，如果每次都传进去会很繁琐，所以提供此类，在Application中初始化即可在任意的位置使用context
 */
public class AppContextUtil {

    /**
     * Null until init is called; every other method reads it.
     */
    private static Context sContext;

    private AppContextUtil() {

    }

    public static void init(Context context) {
        AppContextUtil.sContext = context;
    }

    public static Context getInstance() {
        if (null != sContext) {
            return sContext;
        } else {
            throw new NullPointerException("the context is null,please init AppContextUtil in Application first.");
        }
    }

    /**
     * @return 获取App名称
     */
    public static String getAppName() {
        // Stays null when the package lookup throws, so callers can receive null.
        String appPackageInfoName = null;
        try {
            PackageManager packageManager = sContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(sContext.getPackageName(), 0);
            // The label is resolved through its resource id rather than read as text.
            int labelRes = packageInfo.applicationInfo.labelRes;
            appPackageInfoName = sContext.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appPackageInfoName;
    }

    /**
     * @Description: 获取版本号名称 :1.0版等
     */
    public static String getVersionName() {
        // An empty string is returned when the lookup throws, which compareVersion treats as no
        // update.
        String versionName = "";
        try {
            versionName = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(),
                    0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return versionName;
    }

    /**
     * @Description: 获取版本号编号 :1,2,3等
     */
    public static int getVersionCode() {
        // 100 is returned unchanged if the package lookup throws.
        int currentVersion = 100;
        PackageManager packageManager = sContext.getPackageManager();
        try {
            currentVersion = packageManager.getPackageInfo(sContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return currentVersion;

    }

    /**
     * @Description: 获取自身手机唯一标识符---Mac地址
     */
    public static String getMacAddress() {
        // Returned as-is when there is no Wi-Fi service, no connection info, an empty address, or
        // any exception.
        String macAddress = "000000000000";
        try {
            WifiManager wifiMgr = (WifiManager) sContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
            if (null != wifiInfo && !TextUtils.isEmpty(wifiInfo.getMacAddress())) {
                macAddress = wifiInfo.getMacAddress();
                // Colons are stripped, so six colon-separated hex pairs become twelve characters.
                macAddress = macAddress.replace(":", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    /**
     * @Description: 版本信息对比
     */
    public static boolean compareVersion(String serverVersion) {
        boolean needUpdate = false;
        Log.d("AppContextUtil", String.valueOf(serverVersion));
        Log.d("AppContextUtil", getVersionName());
        try {
            String localVersion = getVersionName();
            // localVersion.equals runs first, so a null serverVersion does not throw here:
            // equals(null) is false, then isEmpty(null) is true and the method returns false.
            if (localVersion.equals(serverVersion)
                    || TextUtils.isEmpty(serverVersion)
                    || TextUtils.isEmpty(localVersion)) {
                return needUpdate;
            }
            String[] serverSplitVersion = serverVersion.split("\\.");
            String[] localSplitVersion = localVersion.split("\\.");
            int min = Math.min(serverSplitVersion.length, localSplitVersion.length);
            // Compares numeric segments left to right; the first larger server segment means
            // update, the first smaller means none. E.g. server 1.3.0 against local 1.2.9: the
            // second segment 3 > 2 gives true.
            for (int i = 0; i < min; i++) {
                if (Integer.parseInt(serverSplitVersion[i]) > Integer.parseInt(localSplitVersion[i])) {
                    needUpdate = true;
                    break;
                }
                // 服务器版本该段更小，则无需更新
                if (Integer.parseInt(serverSplitVersion[i]) < Integer.parseInt(localSplitVersion[i])) {
                    return needUpdate;
                }
            }
            // Only when the shared prefix is equal do extra server segments decide. Any positive
            // one means update: 1.2.1 against 1.2 gives true, 1.2.0 against 1.2 gives false. Extra
            // local segments are ignored, so 1.2 against 1.2.1 gives false.
            if (serverSplitVersion.length > min) {
                for (int i = min; i < serverSplitVersion.length; i++) {
                    if (Integer.parseInt(serverSplitVersion[i]) > 0) {
                        needUpdate = true;
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            // A non-numeric segment such as 2b makes parseInt throw; it is logged and the
            // needUpdate value reached so far is returned.
            Log.e("比较版本失败", ex.getMessage());
        }
        return needUpdate;
    }
}
