/*
 * onCreate must run before anything else uses this class. It stores the instance that getAppSelf
 * and Global rely on, and derives api_host_debug. It then starts Fresco, the NewHttpUtil
 * singleton, the greenDAO session and RongIM with the app's own message types, and subscribes this
 * object to the token-invalid event. The lifecycle callbacks keep the list of live activities and
 * the last resumed one. handleUIEvent later walks that list to close every screen before the login
 * screen opens.
 */
package com.rallenor.hahaxiaoyuan.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.galsatra.framelib.application.ZooerApp;
import com.galsatra.framelib.event.listener.UIEventListener;
import com.rallenor.hahaxiaoyuan.database.DaoMaster;
import com.rallenor.hahaxiaoyuan.database.DaoSession;
import com.rallenor.hahaxiaoyuan.event.QXEventDispatcherEnum;
import com.rallenor.hahaxiaoyuan.imkit.ArticalMessage;
import com.rallenor.hahaxiaoyuan.imkit.ArticalMessageProvider;
import com.rallenor.hahaxiaoyuan.imkit.CampaginMessage;
import com.rallenor.hahaxiaoyuan.imkit.CampaginMessageProvider;
import com.rallenor.hahaxiaoyuan.imkit.MyContactNotificationMessage;
import com.rallenor.hahaxiaoyuan.imkit.OrgnizationMessage;
import com.rallenor.hahaxiaoyuan.imkit.OrgnizationMessageProvider;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.activity.LoginActivity;
import com.rallenor.hahaxiaoyuan.utils.AppContextUtil;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * The application. Sets up the app context, Fresco and the HTTP client, keeps the current
 * activity, and answers the token-invalid / sign-out event (1003): the stored user is cleared,
 * the open screens close and the login screen opens.
 */
public class QXApp extends ZooerApp implements UIEventListener {

    /**
     * Set at the start of onCreate and null before it; Global's version lookups read it through
     * getAppSelf.
     */
    private static QXApp appSelf;

    /**
     * The web pages' host (Global.new_api_host_debug without its final "/").
     */
    public static String api_host_debug;
    /**
     * Album picked in the album screens, handed over to the screen that asked for it.
     */
    public static String photo_id = "";
    public static String photo_name = "";
    /**
     * Screens that close together once a pick is done.
     */
    public static List<Activity> list = new ArrayList<>();
    public static int station = 0;

    /**
     * The last resumed activity. It is cleared only when that same activity is destroyed, so it
     * may point at a paused or stopped screen.
     */
    private static Activity currentActivity;
    /**
     * The greenDAO session of the app's local database (recent chats).
     */
    private static DaoSession daoSession;
    /**
     * Every activity created and not yet destroyed, in creation order; handleUIEvent finishes all
     * of them.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static QXApp getAppSelf() {
        return appSelf;
    }

    public static DaoSession getDaoInstant() {
        return daoSession;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Matches this process's pid against the running processes. It falls back to the package name
     * when the service or its list is missing, or when no entry has this pid.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appSelf = this;
        AppContextUtil.init(this);
        String host = Global.new_api_host_debug;
        api_host_debug = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
        Fresco.initialize(this);
        // The HTTP client singleton is given the host with its trailing slash, unlike
        // api_host_debug.
        new NewHttpUtil.SingletonBuilder(this, Global.new_api_host_debug).build();
        // Opens chat_message.db for writing and creates it if needed. greenDAO's DevOpenHelper
        // drops and recreates all tables when the schema version rises.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "chat_message.db").getWritableDb()).newSession();
        RongIM.init(this);
        // The custom message classes are registered with RongIM right after init. Each provider
        // registered below renders one of the first three types.
        RongIM.registerMessageType(ArticalMessage.class);
        RongIM.registerMessageType(CampaginMessage.class);
        RongIM.registerMessageType(OrgnizationMessage.class);
        RongIM.registerMessageType(MyContactNotificationMessage.class);
        RongIM.registerMessageTemplate(new ArticalMessageProvider());
        RongIM.registerMessageTemplate(new CampaginMessageProvider());
        RongIM.registerMessageTemplate(new OrgnizationMessageProvider());
        // After this, a UI_EVENT_TOKEN_NO_USE message is delivered to handleUIEvent.
        getEventController().addUIEventListener(QXEventDispatcherEnum.UI_EVENT_TOKEN_NO_USE, this);
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Added on create and removed on destroy, so the list holds live screens only.
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
                // Also removes the activity from the static pick list, so that list never keeps a
                // destroyed screen.
                list.remove(activity);
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    @Override
    public void handleUIEvent(Message msg) {
        if (msg.what == QXEventDispatcherEnum.UI_EVENT_TOKEN_NO_USE) {
            // Passing null clears the stored user before the screens close.
            UserInfoManager.getInstance().updateUserInfo(null);
            // Walks a copy, so removals made by onActivityDestroyed cannot change the list while
            // it is being iterated.
            for (Activity activity : new ArrayList<>(activities)) {
                activity.finish();
            }
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK is needed because this is the application context. Together with
            // CLEAR_TASK, login opens in a fresh task with the old back stack removed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
