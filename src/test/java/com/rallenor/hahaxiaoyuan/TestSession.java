/*
 * Gives the tests one way to reach the stub server and to drive Robolectric screens as a user
 * would. login creates a fresh account in the server's store and signs in through LoginDao, whose
 * answer lands on the main looper. await is the loop every helper relies on: it pumps that looper
 * until a condition holds. open builds a screen through its whole start-up, and next follows the
 * Intent a click queued. The remaining helpers type text, wait for toasts, take the server down
 * for one request, and write picture files.
 */
package com.rallenor.hahaxiaoyuan;

import com.rallenor.hahaxiaoyuan.Model.LoginDao;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.stubserver.StubServer;
import com.rallenor.stubserver.routes.AccountRoutes;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Shared test helper: starts the stub server once, logs a fresh account in through the app's own LoginDao, and opens and drives screens. */
public final class TestSession {
    /**
     * Password of every account login creates; tests type it again on screens that ask for the
     * current password.
     */
    public static final String PASSWORD = "secret123";
    /**
     * Added to the time so two logins in the same microsecond still get different numbers; it is
     * never reset within a JVM.
     */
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
        // Eight digits after 139 make an eleven-digit phone: a microsecond value of 123456789012
        // plus count 0, taken mod 100000000, is 56789012, which gives 13956789012.
        String phone = String.format("139%08d", (System.nanoTime() / 1000 + count++) % 100000000);
        AccountRoutes.createUser(StubServer.store(), phone, PASSWORD, "测试用户");
        return loginAs(phone, PASSWORD);
    }

    /** Logs the app in as an existing account, as the login screen does. */
    public static UserInfo loginAs(String phone, String password) {
        // A one-slot array lets the anonymous callback hand its result out; null means no answer
        // yet, and that is what await polls.
        UserInfo[] result = new UserInfo[1];
        new LoginDao(new OnResponseCallback() {
            @Override
            public void onRequestSuccess(String json, int tag) {
                UserInfo info = new UserInfo();
                info.parse(json);
                // Storing the parsed user in UserInfoManager is what makes later screens see a
                // logged-in session.
                UserInfoManager.getInstance().updateUserInfo(info);
                result[0] = info;
            }

            @Override
            public void onRequestFailed(String error, int tag) {
                // A failed login raises an AssertionError that carries the server's error text.
                throw new AssertionError("login failed: " + error);
            }
        }).sendRequest(RuntimeEnvironment.getApplication(), 1, phone, password, "1");
        await(() -> result[0] != null);
        return result[0];
    }

    /** Lets the main looper's clock run until the condition holds (network answers arrive there), failing after 10 s. */
    public static void await(BooleanSupplier condition) {
        // Each pass advances the looper's clock by 50 ms and sleeps 20 ms of real time so work on
        // other threads can finish; the 10 s limit counts real time.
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
        // A final idle runs whatever the answer posted after the condition turned true.
        ShadowLooper.idleMainLooper();
    }

    /** The screen built, started and shown with this Intent. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start, resume and visible, so its views exist
        // before the caller touches them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The screen the last click started (once it has), opened with the Intent the program built. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity takes the Intent off the queue, so the lambda keeps it the moment
        // it appears; the check below fails if the click started some other screen.
        await(() -> (started[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
        Assert.assertEquals(type.getName(), started[0].getComponent().getClassName());
        // The new screen gets the very Intent the program built, so its extras reach it unchanged.
        return open(type, started[0]);
    }

    /** Text typed into the field with this id. */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void toast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the request with the stub server down, waits for the failure's toast, and starts the server again. */
    public static void whileServerDown(Runnable request) {
        // Clearing old toasts first means only a toast raised during this request can end the
        // wait.
        ShadowToast.reset();
        StubServer.stop();
        try {
            request.run();
            await(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            // The server comes back even when the wait times out, so later tests still have it.
            StubServer.start();
        }
    }

    /** A small PNG in the app's cache, as a gallery or camera hands one back. */
    public static File picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A 64 by 48 ARGB image written as PNG; the file is created, or overwritten, in the
            // cache directory.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
