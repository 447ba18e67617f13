/*
 * Checks the refusals of the account screens against the stub server. Each test provokes one
 * rejected input, then asserts the message the user sees and that no next screen was started or no
 * session made. Like AccountJobsTest, it logs out in setUp and reuses that class's screen openers
 * and TestSession's waits.
 */
package com.rallenor.hahaxiaoyuan.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.TestSession;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.activity.ForgetPwdActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.LoginActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.RegisterActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SettingFeedBackActivity;
import com.rallenor.stubserver.Store;
import com.rallenor.stubserver.StubServer;
import com.rallenor.stubserver.routes.AccountRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The refusals the account jobs rest on: wrong password, empty fields, a wrong SMS code, a dead token. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    private Store store;

    @Before
    public void setUp() {
        TestSession.server();
        store = StubServer.store();
        // Every test starts logged out, so a refusal can be told apart from an old session.
        UserInfoManager.getInstance().updateUserInfo(null);
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        AccountRoutes.createUser(store, "13600000001", "right123", "丁");
        LoginActivity login = AccountJobsTest.loginScreen();
        TestSession.type(login, R.id.et_mobile, "13600000001");
        TestSession.type(login, R.id.et_pwd, "wrong123");
        login.findViewById(R.id.btn_login).performClick();
        // The text comes with the server's answer, so the test waits for it rather than reading it
        // at once.
        TestSession.toast("密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(UserInfoManager.getInstance().isLogin());
    }

    @Test
    public void emptyFieldIsRefusedOnScreen() {
        LoginActivity login = AccountJobsTest.loginScreen();
        TestSession.type(login, R.id.et_mobile, "13600000002");
        login.findViewById(R.id.btn_login).performClick();
        // Read without waiting: the missing password is refused in the click itself, before any
        // request.
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongSmsCodeStopsRegistration() {
        RegisterActivity reg = TestSession.open(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        TestSession.type(reg, R.id.et_mobile, "13600000003");
        reg.findViewById(R.id.tv_getcode).performClick();
        TestSession.await(() -> store.smsCode("13600000003") != null);
        // Confirms the app accepted the send before a wrong code is tried.
        TestSession.toast("验证码发送成功,请注意查收!");
        // Picks a code sure to differ from the stored one: if the server made 000000 the test
        // types 111111, otherwise 000000.
        String wrong = store.smsCode("13600000003").equals("000000") ? "111111" : "000000";
        TestSession.type(reg, R.id.et_code, wrong);
        TestSession.type(reg, R.id.et_pwd, "abc123");
        reg.findViewById(R.id.btn_next).performClick();
        TestSession.toast("验证码错误");
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    /** A number of a newer range (199) gets its reset code on the forgotten-password screen. */
    @Test
    public void forgottenPasswordTakesA199Number() {
        AccountRoutes.createUser(store, "19900000005", "oldpass1", "戊");
        ForgetPwdActivity forget = TestSession.open(ForgetPwdActivity.class, TestSession.intent(ForgetPwdActivity.class));
        TestSession.type(forget, R.id.et_mobile, "19900000005");
        forget.findViewById(R.id.tv_getcode).performClick();
        // The wait is the assertion: it fails after 10 s if no code is stored for this number.
        TestSession.await(() -> store.smsCode("19900000005") != null);
    }

    @Test
    public void deadTokenSendsUserBackToLogin() {
        UserInfo me = TestSession.login();
        String token = me.token;
        // Only the server forgets the token; the app still holds it and counts itself logged in.
        store.dropToken(token);
        SettingFeedBackActivity feedback = TestSession.open(SettingFeedBackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingFeedBackActivity.class));
        TestSession.type(feedback, R.id.setting_feedback_edit, "还在吗");
        feedback.findViewById(R.id.setting_feedback_commit).performClick();
        // The feedback request meets the dead token, and the app then drops the session.
        TestSession.await(() -> !UserInfoManager.getInstance().isLogin());
        ShadowLooper.idleMainLooper();
        // user_id is a String in UserInfo but may be a number in the row, so both are compared as
        // text; no feedback from this user may have been saved.
        assertTrue(store.table("feedback").stream().noneMatch(row -> me.user_id.equals(String.valueOf(row.get("user_id")))));
    }
}
