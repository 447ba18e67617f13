/*
 * Static helpers around the JPush SDK, mostly working through the application instance from QXApp.
 * setAlias skips an empty alias and sends the rest to JPush. Its callback saves the alias through
 * SettingManager on code 0, schedules another setAlias on the main handler after 60 s on code
 * 6002, and only logs any other code. resumePush restarts push only when it is stopped, and
 * getRegistrationID turns an empty id into the empty string. No state is held apart from the log
 * tag.
 */
package com.rallenor.hahaxiaoyuan.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.galsatra.framelib.utlis.HandlerUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;

import java.util.Set;

/**
 * 文件描述：推送工具
 */
public class JPushUtils {
    private static final String TAG = "JPushUtils";
    /**
     * 设置JPush别名
     * @param alias
     */
    public static void setAlias(final String alias) {
        ZLog.d("上啦加载","---11---"+alias);
        // A null or empty alias returns before JPush is called, so no callback runs and nothing is
        // saved or retried.
        if(TextUtils.isEmpty(alias)){
            ZLog.d(TAG, "JPush alias is null");
            return;
        }
        ZLog.d(TAG, "开始设置极光别名"+alias);
        JPushInterface.setAlias(QXApp.getAppSelf(), alias, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String s, Set<String> set) {
                ZLog.d(TAG, "开始设置极光别名:"+code);
                switch (code) {
                    case 0:
                        String logs = "Set tag and alias success";
                        ZLog.d(TAG, "开始设置极光别名:"+logs);
                        ZLog.d("上啦加载","---11---"+logs);
                        // Only code 0 records the alias, storing the string the callback returned
                        // with a true flag.
                        SettingManager.getInstance().setJPushAlias(s,true);
                        break;
                    case 6002:
                        logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                        ZLog.d(TAG, "开始设置极光别名:"+logs);
                        // Waits 1000 * 60 = 60000 ms, then calls setAlias again with the alias
                        // from the callback; each further 6002 schedules another retry with no
                        // limit on attempts.
                        HandlerUtils.getMainZooerHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setAlias(s);
                            }
                        }, 1000 * 60);
                        break;
                    // Any other result code is only logged: nothing is saved and no retry is
                    // scheduled.
                    default:
                        logs = "Failed with errorCode = " + code;
                        ZLog.d(TAG, "开始设置极光别名:"+logs);
                        break;
                }
            }
        });
    }

    /**
     * 开启推送
     */
    public static void resumePush() {
        ZLog.d(TAG, "resumePush:"+ JPushInterface.isPushStopped(QXApp.getAppSelf()));
        // resumePush is called only when JPush reports push as stopped, so a running service is
        // left alone.
        if (JPushInterface.isPushStopped(QXApp.getAppSelf())) {
            JPushInterface.resumePush(QXApp.getAppSelf());
        }
    }

    /**
     * 停止推送
     */
    public static void stopJPush() {
        JPushInterface.stopPush(QXApp.getAppSelf());
    }

    /**
     * 读取极光推送的regId
     * @param context
     */
    public static void uploadRegId(Context context) {
        String regId = JPushInterface.getRegistrationID(context);
        if (TextUtil.isEmpty(regId)) {
        }
    }
    /**
     * 获取极光推送的regId
     * @return
     */
    public static String getRegistrationID(){
        String regId =  JPushInterface.getRegistrationID(QXApp.getAppSelf());
        // When TextUtil reports the id as empty it is replaced by the empty string before
        // returning.
        if(TextUtil.isEmpty(regId)){
            regId = "";
        }
        return regId;
    }
}
