/*
 * The application Robolectric creates for each test runs QXApp's start-up with SoLoader already in
 * test mode, then clears state that static holders keep from the previous test. afterTest drains
 * network work through the main looper. The HTTP client is not exposed, so client() reaches it by
 * reflection. NewHttpUtil's service field holds a Retrofit proxy, and the Retrofit behind that
 * proxy's handler yields the OkHttpClient. That client's Dispatcher holds the running and queued
 * counts afterTest polls.
 */
package com.rallenor.hahaxiaoyuan.ui;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app under Robolectric: Fresco's native loader runs in its test mode (there is no native library folder) and
 * its pictures are decoded from Java memory.
 * Each test is a new start of the app in the same JVM, so what outlives a test is set back here: the app starts
 * signed out with no organization chosen (its preferences are new) and no tap just made, and answers to requests
 * a test left running are delivered before the test ends, to the screens that asked for them, not to the next
 * test's main looper.
 */
public class TestQXApp extends QXApp implements TestLifecycleApplication {
    @Override
    public void onCreate() {
        // Set before super.onCreate so any native loading during QXApp's own start-up goes through
        // test mode.
        SoLoader.setInTestMode();
        super.onCreate();
        // Encoded images are kept in Java memory: Fresco's native memory needs its library, which is not there.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
        // Both are reached through getInstance and outlive a test in the same JVM, so the previous
        // user and organization are cleared after QXApp's start-up has run.
        UserInfoManager.getInstance().updateUserInfo(null);
        SettingManager.getInstance().setDBOrganiz(null);
        try {
            // The guard against double taps (500 ms) would drop a test's first tap right after the last test's.
            Field lastClick = CommontUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            // The field is static, so the receiver is null; with 0 stored, the time since the last
            // tap is always far above 500 ms.
            lastClick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the start loudly instead of letting taps be dropped
            // silently.
            throw new AssertionError(e);
        }
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    /** Runs the main looper until no request of the app's HTTP client is queued or running (at most 10 s). */
    @Override
    public void afterTest(Method method) {
        Dispatcher calls = client().dispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Quiet is checked before and again after idling, because a callback the idle runs may
            // start a new request. Example: a response handler fires a follow-up call, the count
            // goes back to 1 and the loop goes on.
            boolean quiet = calls.runningCallsCount() + calls.queuedCallsCount() == 0;
            ShadowLooper.idleMainLooper();
            if (quiet && calls.runningCallsCount() + calls.queuedCallsCount() == 0) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the drain early, as does the 10 s limit; neither fails the
                // test.
                return;
            }
        }
    }

    /** The OkHttp client behind NewHttpUtil's Retrofit service (the service is a proxy made by Retrofit.create). */
    private static OkHttpClient client() {
        try {
            Field service = NewHttpUtil.class.getDeclaredField("service");
            service.setAccessible(true);
            Object handler = Proxy.getInvocationHandler(service.get(NewHttpUtil.getmInstance()));
            // Retrofit.create's handler is an inner class, so its enclosing Retrofit sits in the
            // synthetic this$0 field; callFactory gives the OkHttpClient it was built with.
            Field retrofit = handler.getClass().getDeclaredField("this$0");
            retrofit.setAccessible(true);
            return (OkHttpClient) ((Retrofit) retrofit.get(handler)).callFactory();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
