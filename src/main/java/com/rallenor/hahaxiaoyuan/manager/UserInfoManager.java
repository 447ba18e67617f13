/*
 * One shared instance caches the user after the first read from the private "user_info"
 * preferences and writes through on each update; getToken and isLogin both read from that cache.
 */
package com.rallenor.hahaxiaoyuan.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.ui.QXApp;

/**
 * Keeps the signed-in user. The user is stored encrypted (UserInfo.encodeUserInfo) in the
 * preferences, so it survives a restart; the token is the stored user's token.
 */
public class UserInfoManager {
    private static final String PRE_NAME = "user_info";
    private static final String KEY_USER = "user";

    private static UserInfoManager instance;
    private UserInfo userInfo;

    private UserInfoManager() {
    }

    public static synchronized UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        return QXApp.getAppSelf().getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Never null: with no stored user an empty UserInfo is returned.
     */
    public synchronized UserInfo getUserInfo() {
        // Only the first call reads and decodes the preferences; later calls return the same
        // object, so changes made to it are seen by all callers until updateUserInfo replaces it.
        if (userInfo == null) {
            String data = getPreferences().getString(KEY_USER, "");
            if (!TextUtil.isEmpty(data)) {
                userInfo = UserInfo.decodeUserInfo(data.getBytes());
            }
            if (userInfo == null) {
                userInfo = new UserInfo();
            }
        }
        return userInfo;
    }

    /**
     * Stores the user; null signs the user out.
     */
    public synchronized void updateUserInfo(UserInfo info) {
        userInfo = info;
        // With null, or a user that encodes to null, the stored value is removed; after null the
        // next getUserInfo rereads the preferences and gives an empty UserInfo.
        byte[] data = info == null ? null : info.encodeUserInfo();
        if (data == null) {
            getPreferences().edit().remove(KEY_USER).apply();
        } else {
            // apply writes in the background, but the cache is already set, so reads see the new
            // user at once.
            getPreferences().edit().putString(KEY_USER, new String(data)).apply();
        }
    }

    public String getToken() {
        return getUserInfo().token;
    }

    public boolean isLogin() {
        // Both the user id and the token must be non-empty by TextUtil.isEmpty; a stored user
        // without a token counts as signed out.
        return !TextUtil.isEmpty(getUserInfo().user_id) && !TextUtil.isEmpty(getToken());
    }
}
