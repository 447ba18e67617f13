package com.rallenor.hahaxiaoyuan.start;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.TestSession;
import com.rallenor.hahaxiaoyuan.ui.activity.GuideActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.LoginActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MainActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SplashActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.WebViewActivity;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start area's jobs: the splash picks the first screen, the guide, the main shell's tabs and drawer. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private Intent afterSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensTheGuideThenLogin() {
        SharedPreUtil.setIsFirst(true);
        assertEquals(GuideActivity.class.getName(), afterSplash().getComponent().getClassName());
        SharedPreUtil.setIsFirst(false);
        assertEquals(LoginActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void guideButtonLeavesTheGuideForGood() {
        SharedPreUtil.setIsFirst(true);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.btn_guide).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(false, SharedPreUtil.getisFirst());
    }

    @Test
    public void loggedInOpensTheMainShellWithItsTabs() {
        TestSession.login();
        SharedPreUtil.setIsFirst(false);
        Intent next = afterSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        main.findViewById(R.id.rl_tab_5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, main.selectedTab);
        main.findViewById(R.id.rl_tab_01).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.selectedTab);
        assertTrue(main.findViewById(R.id.left_drawer) instanceof com.rallenor.hahaxiaoyuan.view.MainLeftView);
        assertTrue(main.findViewById(R.id.left_join) != null);
    }

    @Test
    public void webPageOpensInsideTheApp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://127.0.0.1:18080/x");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, web.getWindow().getDecorView().getVisibility());
    }
}
