// Stand-in for Umeng share (com.umeng.socialize), which no registry serves. A platform counts as
// installed when its app's package is on the device; a share to it is kept in a list on this
// object (the platform's side), and sign-in answers with the account signed in to that platform's
// app through signIn(), or cancels when there is none. The start command may name the account with the system
// property signin.account: while it is set, every platform's app counts as installed and signed in with that name.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMShareAPI {
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Context context;
    private UMShareConfig config = new UMShareConfig();
    private final List<ShareAction> shared = new ArrayList<>();
    private final Map<SHARE_MEDIA, Map<String, String>> accounts = new EnumMap<>(SHARE_MEDIA.class);

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** One per application (a new app process starts with no shares and no sign-ins). */
    public static synchronized UMShareAPI get(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    /**
     * The config is only stored: getPlatformInfo never reads needAuthOnGetUserInfo, while the
     * Umeng SDK uses it to make each profile request authorize anew.
     */
    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        if (System.getProperty("signin.account") != null) {
            return true;
        }
        try {
            activity.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The account the platform's app is signed in with (uid, name, iconurl, ...); null signs out. */
    public void signIn(SHARE_MEDIA platform, Map<String, String> account) {
        if (account == null) {
            accounts.remove(platform);
        } else {
            accounts.put(platform, new HashMap<>(account));
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (platform != SHARE_MEDIA.SINA && !isInstall(activity, platform)) {
            listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(platform + " is not installed"));
            return;
        }
        Map<String, String> account = accounts.get(platform);
        String named = System.getProperty("signin.account");
        if (account == null && named != null) {
            account = new HashMap<>();
            account.put("uid", named);
            account.put("name", named);
        }
        if (account == null) {
            listener.onCancel(platform, ACTION_GET_PROFILE);
        } else {
            listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(account));
        }
    }

    /**
     * Answers before returning and never opens the platform's app as the Umeng SDK does; the share
     * counts as sent as soon as the app counts as installed.
     */
    void doShare(Activity activity, ShareAction action, UMShareListener listener) {
        SHARE_MEDIA platform = action.getPlatform();
        if (listener != null) {
            listener.onStart(platform);
        }
        if (platform == null || !isInstall(activity, platform)) {
            if (listener != null) {
                listener.onError(platform, new IllegalStateException(platform + " is not installed"));
            }
            return;
        }
        shared.add(action);
        if (listener != null) {
            listener.onResult(platform);
        }
    }

    /** Shares the platforms received, oldest first. */
    public List<ShareAction> getShared() {
        return shared;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Shares and sign-ins answer at once here, so no result is pending.
    }

    public void release() {
        // Nothing is held per activity.
    }
}
