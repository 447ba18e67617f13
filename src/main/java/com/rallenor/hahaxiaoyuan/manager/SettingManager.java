/*
 * Keeps settings in the private "settings" preferences of the application object; the organization
 * is cached in memory after its first read and written through on every set, while the
 * first-launch flag goes through SharedPreUtil instead.
 */
package com.rallenor.hahaxiaoyuan.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.entity.Sidebar;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;

/**
 * App settings: the current organization (stored encrypted, Sidebar.encodeUserInfo), the push
 * alias and the first-launch flag that SplashActivity reads.
 */
public class SettingManager {
    private static final String PRE_NAME = "settings";
    private static final String KEY_ORGANIZ = "organiz";
    private static final String KEY_ALIAS = "jpush_alias";
    private static final String KEY_ALIAS_SET = "jpush_alias_set";

    private static SettingManager instance;
    private Sidebar organiz;

    /**
     * Made lazily on first use; synchronized so two threads cannot each make one.
     */
    public static synchronized SettingManager getInstance() {
        if (instance == null) {
            instance = new SettingManager();
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        return QXApp.getAppSelf().getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Never null: with no stored organization an empty Sidebar (group_id 0) is returned.
     */
    public synchronized Sidebar getDBOrganiz() {
        // Only the first call reads and decodes the preferences; later calls return the cached
        // object without rereading.
        if (organiz == null) {
            String data = getPreferences().getString(KEY_ORGANIZ, "");
            if (!TextUtil.isEmpty(data)) {
                organiz = Sidebar.decodeUserInfo(data.getBytes());
            }
            if (organiz == null) {
                organiz = new Sidebar();
            }
        }
        return organiz;
    }

    public synchronized void setDBOrganiz(Sidebar sidebar) {
        // The cache is set first, so getDBOrganiz returns this object at once; apply writes the
        // preferences in the background.
        organiz = sidebar;
        byte[] data = sidebar == null ? null : sidebar.encodeUserInfo();
        // A null sidebar removes the stored value and the next getDBOrganiz gives an empty
        // Sidebar; a sidebar that encodes to null also removes it but stays cached.
        if (data == null) {
            getPreferences().edit().remove(KEY_ORGANIZ).apply();
        } else {
            getPreferences().edit().putString(KEY_ORGANIZ, new String(data)).apply();
        }
    }

    public void setJPushAlias(String alias, boolean isSet) {
        // Alias and its flag go in one edit, so they are stored together.
        getPreferences().edit().putString(KEY_ALIAS, alias).putBoolean(KEY_ALIAS_SET, isSet).apply();
    }

    public void setIsFirstLaunch(boolean isFirst) {
        SharedPreUtil.setIsFirst(isFirst);
    }
}
