package com.rallenor.hahaxiaoyuan;

import com.rallenor.hahaxiaoyuan.Model.LoginDao;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.stubserver.StubServer;
import com.rallenor.stubserver.routes.AccountRoutes;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Shared test helper: starts the stub server once and logs a fresh account in through the app's own LoginDao. */
public final class TestSession {
    public static final String PASSWORD = "secret123";
    private static int count;

    private TestSession() {
    }

    /** Starts the stub server (once per JVM). */
    public static void server() {
        StubServer.start();
    }

    /** A new account on the server (phone 139xxxxxxxx, password PASSWORD), logged in as the login screen does. */
    public static UserInfo login() {
        server();
        String phone = String.format("139%08d", (System.nanoTime() / 1000 + count++) % 100000000);
        AccountRoutes.createUser(StubServer.store(), phone, PASSWORD, "测试用户");
        UserInfo[] result = new UserInfo[1];
        new LoginDao(new OnResponseCallback() {
            @Override
            public void onRequestSuccess(String json, int tag) {
                UserInfo info = new UserInfo();
                info.parse(json);
                UserInfoManager.getInstance().updateUserInfo(info);
                result[0] = info;
            }

            @Override
            public void onRequestFailed(String error, int tag) {
                throw new AssertionError("login failed: " + error);
            }
        }).sendRequest(RuntimeEnvironment.getApplication(), 1, phone, PASSWORD, "1");
        await(() -> result[0] != null);
        return result[0];
    }

    /** Lets the main looper's clock run until the condition holds (network answers arrive there), failing after 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
