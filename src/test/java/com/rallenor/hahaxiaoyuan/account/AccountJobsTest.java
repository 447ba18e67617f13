/*
 * Runs each account job end to end. A Robolectric screen is opened the way the program reaches it,
 * clicks and typed text drive it, and results are checked both on screen and in the stub server's
 * store. setUp logs everyone out first, and the navigation helpers chain: mainShell opens the
 * shell, minePage follows its menu, and settings follows that page's setting row, each step
 * picking up the started Intent through TestSession.next. Registration, SMS reset and binding read
 * the code the server stored for a phone. Tests that need a logged-in user call TestSession.login
 * before opening their first screen.
 */
package com.rallenor.hahaxiaoyuan.account;

import static com.rallenor.hahaxiaoyuan.TestSession.open;
import static com.rallenor.hahaxiaoyuan.TestSession.next;
import static com.rallenor.hahaxiaoyuan.TestSession.type;
import static com.rallenor.hahaxiaoyuan.TestSession.toast;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.TestSession;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.activity.AuthorBindActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ForgetPwdActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.LoginActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MainActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MineSafeActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MineSafeBindEmailActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MineSettingActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MineSettingEditPswActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.RegisterActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.RegisterIdentityActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SearchSchoolActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SettingAboutActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SettingFeedBackActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SplashActivity;
import com.rallenor.hahaxiaoyuan.ui.fragment.MainMineFragement;
import com.rallenor.hahaxiaoyuan.ui.fragment.MineFragment;
import com.rallenor.stubserver.Store;
import com.rallenor.stubserver.StubServer;
import com.rallenor.stubserver.routes.AccountRoutes;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The account jobs, each from the screen the program opens it from, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The stub server's data, which the tests both seed and read directly.
     */
    private Store store;

    @Before
    public void setUp() {
        TestSession.server();
        store = StubServer.store();
        // Clearing the user means each test starts logged out, whatever the previous test left in
        // the shared manager.
        UserInfoManager.getInstance().updateUserInfo(null);
    }

    /** Clicks the first shown view with this text (picker buttons, dialog buttons). */
    static void clickText(Activity a, String text) {
        // Searches the activity's window from its decor view down.
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        // When nothing matches, assertNotNull fails with the wanted text in its message instead of
        // a null-pointer error.
        v.performClick();
    }

    private static View find(View v, String text) {
        // The search is depth-first with children in index order, so the first shown TextView
        // wins. contentEquals compares styled text by its characters, and isShown skips views
        // under hidden parents.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        // Null when nothing in this subtree matches; the caller's loop then tries the next
        // sibling.
        return null;
    }

    /** The main shell as the splash opens it for a logged-in user. */
    public static MainActivity mainShell() {
        // Opens the shell without logging anyone in; the caller sets the user first.
        return open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The "我的" tab's menu button opens the personal page (MineFragment). */
    public static MineFragment minePage(MainActivity main) {
        main.findViewById(R.id.rl_tab_5).performClick();
        // Runs the tab switch the click posted so the mine tab's fragment exists before it is
        // looked up.
        ShadowLooper.idleMainLooper();
        // get() throws if no MainMineFragement is attached, and that fails the test.
        Fragment tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainMineFragement).findFirst().get();
        tab.getView().findViewById(R.id.iv_menu).performClick();
        // next takes an Activity type, so here MineFragment is started as its own screen.
        return next(main, MineFragment.class);
    }

    /** Settings as a person reaches them: main shell, "我的", its menu, then 设置. */
    static MineSettingActivity settings() {
        MineFragment mine = minePage(mainShell());
        mine.findViewById(R.id.fragment_mine_setting).performClick();
        return next(mine, MineSettingActivity.class);
    }

    /**
     * A bare login screen, opened directly and not through the splash.
     */
    static LoginActivity loginScreen() {
        return open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /** The identity step of registering, reached from the login screen with a phone, its SMS code and a password. */
    private RegisterIdentityActivity identityScreen(String phone) {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity reg = next(login, RegisterActivity.class);
        type(reg, R.id.et_mobile, phone);
        reg.findViewById(R.id.tv_getcode).performClick();
        // The code is sent by a request; polling the store waits until the server has made one for
        // this phone.
        TestSession.await(() -> store.smsCode(phone) != null);
        type(reg, R.id.et_code, store.smsCode(phone));
        // A fixed password for registrations; no later step logs in with it.
        type(reg, R.id.et_pwd, "abc123");
        reg.findViewById(R.id.btn_next).performClick();
        return next(reg, RegisterIdentityActivity.class);
    }

    @Test
    public void registerNewAccountThenMainOpensLoggedIn() throws Exception {
        String phone = "13700000001";
        RegisterIdentityActivity identity = identityScreen(phone);
        Thread.sleep(300); // area.json is read on a worker thread
        ShadowLooper.idleMainLooper();
        // The city field opens a picker, and 确定 accepts the choice it shows.
        identity.findViewById(R.id.et_city).performClick();
        clickText(identity, "确定");
        // Waits until the store's schools table has a row, then gives the screen time to take in
        // the schools before their picker opens.
        TestSession.await(() -> !store.where("schools", s -> true).isEmpty());
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        identity.findViewById(R.id.et_school).performClick();
        clickText(identity, "确定");
        type(identity, R.id.et_username, "新同学");
        // Registering logs the new user in, which await watches through UserInfoManager.
        identity.findViewById(R.id.btn_register).performClick();
        TestSession.await(() -> UserInfoManager.getInstance().isLogin());
        // Three seconds of looper time let a delayed start of the main shell fire; the assertion
        // then reads the Intent it queued.
        ShadowLooper.idleMainLooper(java.time.Duration.ofSeconds(3).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(identity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("新同学", UserInfoManager.getInstance().getUserInfo().realname);
        // The school confirmed in the picker is what the server stored on the new user's row.
        assertEquals("北京大学", store.userByPhone(phone).get("school_name"));
    }

    @Test
    public void searchSchoolSetsTheSchool() {
        RegisterIdentityActivity identity = identityScreen("13700000005");
        identity.findViewById(R.id.tv_select_school).performClick();
        // The school search is started for a result, so its Intent sits on the for-result queue,
        // not the plain one.
        Intent started = shadowOf(identity).getNextStartedActivityForResult().intent;
        SearchSchoolActivity search = open(SearchSchoolActivity.class, started);
        type(search, R.id.et_search_school, "复旦");
        search.findViewById(R.id.btn_search_school).performClick();
        RecyclerView list = search.findViewById(R.id.search_school_list);
        // Waits for exactly one match for the typed name before touching the list.
        TestSession.await(() -> list.getAdapter().getItemCount() == 1);
        // RecyclerView creates rows only during layout, which Robolectric does not run by itself;
        // layout here gives the list a 720 by 1280 box.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.getChildAt(0).performClick();
        assertTrue(search.isFinishing());
        // The test carries the search screen's result back by hand, as the system does when a
        // screen finishes.
        shadowOf(identity).receiveResult(started, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("复旦大学", ((TextView) identity.findViewById(R.id.et_school)).getText().toString());
        type(identity, R.id.et_username, "新同学");
        identity.findViewById(R.id.btn_register).performClick();
        TestSession.await(() -> UserInfoManager.getInstance().isLogin());
        assertEquals("复旦大学", store.userByPhone("13700000005").get("school_name"));
    }

    @Test
    public void loginWithPhoneAndPassword() {
        AccountRoutes.createUser(store, "13700000002", "pass123", "甲");
        LoginActivity login = loginScreen();
        type(login, R.id.et_mobile, "13700000002");
        type(login, R.id.et_pwd, "pass123");
        login.findViewById(R.id.btn_login).performClick();
        // Expecting the main shell also waits for the login answer to arrive.
        next(login, MainActivity.class);
        assertEquals("13700000002", UserInfoManager.getInstance().getUserInfo().username);
        // The token the app kept must map to a user on the server, which shows the session is
        // live.
        assertNotNull(store.userForToken(UserInfoManager.getInstance().getToken()));
    }

    @Test
    public void weiboSignInThenBindToPhone() {
        AccountRoutes.createUser(store, "13700000003", "pass123", "乙");
        Map<String, String> account = new HashMap<>();
        account.put("uid", "weibo-42");
        account.put("name", "微博用户");
        // Sets the account the share API reports for SINA sign-in: uid weibo-42 with a display
        // name.
        UMShareAPI.get(RuntimeEnvironment.getApplication()).signIn(SHARE_MEDIA.SINA, account);
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tv_weibo).performClick();
        // The first sign-in with this account shows a dialog, and its btn_2 leads to the bind
        // screen.
        TestSession.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_2).performClick();
        AuthorBindActivity bind = next(login, AuthorBindActivity.class);
        type(bind, R.id.et_mobile, "13700000003");
        bind.findViewById(R.id.tv_get_code).performClick();
        TestSession.await(() -> store.smsCode("13700000003") != null);
        type(bind, R.id.et_code, store.smsCode("13700000003"));
        bind.findViewById(R.id.btn_bind).performClick();
        next(bind, MainActivity.class);
        // Binding leaves exactly one row in the oauth table, tying the third-party uid to the
        // phone's account.
        assertEquals(1, store.table("oauth").size());
        ((com.rallenor.hahaxiaoyuan.ui.TestQXApp) RuntimeEnvironment.getApplication()).afterTest(null); // the shell's answers have arrived
        // After logging out locally, signing in again with the same account is expected to go
        // straight to the main shell, since the oauth row now links it.
        UserInfoManager.getInstance().updateUserInfo(null);
        LoginActivity again = loginScreen();
        again.findViewById(R.id.tv_weibo).performClick();
        next(again, MainActivity.class);
    }

    @Test
    public void resetForgottenPasswordBySmsThenLogIn() {
        AccountRoutes.createUser(store, "13700000004", "oldpass1", "丙");
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
        type(forget, R.id.et_mobile, "13700000004");
        forget.findViewById(R.id.tv_getcode).performClick();
        TestSession.await(() -> store.smsCode("13700000004") != null);
        type(forget, R.id.et_code, store.smsCode("13700000004"));
        type(forget, R.id.et_pwd, "newpass1");
        // Confirming the reset also logs in, so the test waits on the session and not on a next
        // screen.
        forget.findViewById(R.id.btn_sure).performClick();
        TestSession.await(() -> UserInfoManager.getInstance().isLogin());
        // The username the app keeps is the phone number.
        assertEquals("13700000004", UserInfoManager.getInstance().getUserInfo().username);
    }

    @Test
    public void changeMyPassword() {
        // login comes first so the settings path is walked as a logged-in user.
        UserInfo me = TestSession.login();
        MineSettingActivity settings = settings();
        settings.findViewById(R.id.mine_setting_safe).performClick();
        MineSafeActivity safe = next(settings, MineSafeActivity.class);
        safe.findViewById(R.id.mine_safe_edit_psw).performClick();
        MineSettingEditPswActivity edit = next(safe, MineSettingEditPswActivity.class);
        // The old password has to be the one login created the account with.
        type(edit, R.id.mine_setting_safe_editpsw_old, TestSession.PASSWORD);
        type(edit, R.id.mine_setting_safe_editpsw_new, "changed99");
        type(edit, R.id.mine_setting_safe_editpsw_confirm, "changed99");
        edit.findViewById(R.id.mine_setting_safe_editpsw_commit).performClick();
        toast("修改完成");
        assertTrue(edit.isFinishing());
        // The store keeps passwords as lowercase hex MD5, so the new password is compared through
        // md5.
        assertEquals(md5("changed99"), store.userByPhone(me.username).get("password"));
    }

    @Test
    public void bindEmailToMyAccount() {
        UserInfo me = TestSession.login();
        MineSettingActivity settings = settings();
        settings.findViewById(R.id.mine_setting_safe).performClick();
        MineSafeActivity safe = next(settings, MineSafeActivity.class);
        safe.findViewById(R.id.mine_setting_safe_email_ly).performClick();
        // The bind screen itself is never opened; the test returns RESULT_OK with an email extra
        // to the safe screen, which then saves it.
        Intent started = shadowOf(safe).getNextStartedActivityForResult().intent;
        assertEquals(MineSafeBindEmailActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(safe).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("email", "me@campus.edu"));
        // The field changes only after the save answer arrives, so await polls it.
        TestSession.await(() -> "me@campus.edu".equals(((TextView) safe.findViewById(R.id.mine_setting_safe_email_tv)).getText().toString()));
        assertEquals("me@campus.edu", store.userByPhone(me.username).get("email"));
        assertEquals("me@campus.edu", UserInfoManager.getInstance().getUserInfo().email);
    }

    @Test
    public void settingsAboutAndVersionCheck() {
        TestSession.login();
        MineSettingActivity settings = settings();
        settings.findViewById(R.id.mine_setting_about).performClick();
        next(settings, SettingAboutActivity.class);
        // The update row is on the settings screen, which stays alive under the about screen.
        settings.findViewById(R.id.ll_update).performClick();
        toast("已是最新版本");
        // No checkVersion fragment may remain when the server reports the newest version.
        assertNull(settings.getSupportFragmentManager().findFragmentByTag("checkVersion"));
    }

    @Test
    public void sendFeedback() {
        TestSession.login();
        MineSettingActivity settings = settings();
        settings.findViewById(R.id.mine_setting_idea).performClick();
        SettingFeedBackActivity feedback = next(settings, SettingFeedBackActivity.class);
        type(feedback, R.id.setting_feedback_edit, "希望增加夜间模式");
        feedback.findViewById(R.id.setting_feedback_commit).performClick();
        TestSession.await(() -> !store.table("feedback").isEmpty());
        // The typed text is stored in the desc column of the first feedback row.
        assertEquals("希望增加夜间模式", store.table("feedback").get(0).get("desc"));
    }

    @Test
    public void logoutReturnsToLoginAndDropsToken() {
        UserInfo me = TestSession.login();
        MineSettingActivity settings = settings();
        settings.findViewById(R.id.mine_setting_exit).performClick();
        // btn_2 confirms the exit dialog; the server drops the token asynchronously, so the store
        // is polled.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_2).performClick();
        TestSession.await(() -> store.userForToken(me.token) == null);
        ShadowLooper.idleMainLooper();
        assertFalse(UserInfoManager.getInstance().isLogin());
        // Marking the app as not first launched sends the splash down its ordinary path.
        com.rallenor.hahaxiaoyuan.utils.SharedPreUtil.setIsFirst(false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Five seconds of looper time let the splash's delay run out before its next Intent is
        // read.
        ShadowLooper.idleMainLooper(java.time.Duration.ofSeconds(5).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    static String md5(String s) throws RuntimeException {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            // BigInteger(1, d) reads the 16 bytes as a positive number, and %032x pads it to 32
            // hex digits, so a digest whose first byte is 0x0f keeps its leading zero instead of
            // printing 31 digits.
            return String.format("%032x", new java.math.BigInteger(1, d));
        } catch (Exception e) {
            // Wraps only the checked exceptions of getInstance and getBytes; every Java platform
            // supports MD5 and UTF-8.
            throw new RuntimeException(e);
        }
    }
}
