/*
 * Reads the app's distribution channel from the name of an entry under META-INF/ in the installed
 * APK and keeps it in a static field. getChannel returns the stored value first. Otherwise it
 * scans the APK zip through getChannelFromApk and falls back to the caller's default when nothing
 * is found. genChannel calls it with the application context and an empty default.
 */
package com.galsatra.framelib.utlis;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.galsatra.framelib.application.ZooerApp;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {

    private static final String CHANNEL_KEY = "zchannel";
    private static String mChannel;  // 当前app的渠道

    public static String genChannel() {
        String channel = "";
        Context context = ZooerApp.getAppSelf();
        return ChannelUtil.getChannel(context, channel); // 在apk文件中加入了渠道信息:META-INF/zchannel_xxxxxxxxxxx
    }

    public static String getChannel(Context context, String def) {
        if (!TextUtils.isEmpty(mChannel)) {
            return mChannel;
        }

        // An empty result is still stored, but the isEmpty check above lets later calls scan the
        // APK again until a non-empty channel is found.
        mChannel = getChannelFromApk(context, CHANNEL_KEY);
        if (!TextUtil.isEmpty(mChannel)) {
            return mChannel;
        }

        return def;
    }

    // 从apk中获取渠道信息
    private static String getChannelFromApk(Context context, String channelKey) {
        // 从apk包中获取
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        // 注意这里：默认放在meta-inf/里， 所以需要再拼接一下
        String key = "META-INF/" + channelKey;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                // The first entry whose name begins with "META-INF/zchannel" wins, in the zip's
                // entry order; the rest are not examined.
                if (entryName.startsWith(key)) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null)
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        // With no match, ret stays "" and splits into one element, so the method returns "".
        String[] split = ret.split("_");
        String channel = "";
        if (split != null && split.length >= 2) {
            // Everything after the first underscore is kept: "META-INF/zchannel_abc_1" splits into
            // three parts, and the substring from index 18 gives "abc_1".
            channel = ret.substring(split[0].length() + 1);
        }
        return channel;
    }
}
