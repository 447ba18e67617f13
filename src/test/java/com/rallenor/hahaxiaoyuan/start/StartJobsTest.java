/*
 * Robolectric tests that drive the app's real start screens and main shell against data kept in
 * StubServer's store. Each test first sets the state a screen reads at start: the first-run flag
 * through SharedPreUtil, a session through TestSession.login, or rows in the store. Only then does
 * it build the activity, because the screens fetch those rows by request when they load. A change
 * made later must be announced, as the drawer test does with the refresh event. Delayed and posted
 * work runs only when a test idles the main looper, and TestSession.await covers results that come
 * back by request.
 */
package com.rallenor.hahaxiaoyuan.start;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.TestSession;
import com.rallenor.hahaxiaoyuan.account.AccountJobsTest;
import com.rallenor.hahaxiaoyuan.dynamic.DynamicJobsTest;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.event.QXEventDispatcherEnum;
import com.rallenor.hahaxiaoyuan.link.LinkProxyActivity;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.activity.DynamicWebViewActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.GuideActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.LoginActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MainActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MineSettingActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SendArticleActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SplashActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.WebViewActivity;
import com.rallenor.hahaxiaoyuan.ui.fragment.MainManagementAreaFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.MineFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.NewMainDynamicFragment;
import com.rallenor.hahaxiaoyuan.update.UpdateService;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;
import com.rallenor.stubserver.Json;
import com.rallenor.stubserver.Store;
import com.rallenor.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start area's jobs: the splash picks the first screen, the guide, the main shell's tabs and drawer, the publish menu,
 * links opened inside the app, the app configuration and the self-update offer. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * Builds the splash and runs 2.1 s of the main looper's virtual time, so a hand-over posted
     * with a delay up to that has run, then pops the activity it started. getNextStartedActivity
     * removes what it returns, so two calls in one test each read their own splash's start, and it
     * gives null when nothing was started.
     */
    private Intent afterSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensTheGuideThenLogin() {
        // The first-run flag alone picks the next screen: true leads to the guide, and false with
        // nobody signed in leads to login, since the app clears the user at each start.
        SharedPreUtil.setIsFirst(true);
        assertEquals(GuideActivity.class.getName(), afterSplash().getComponent().getClassName());
        SharedPreUtil.setIsFirst(false);
        assertEquals(LoginActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    /** Leaving the splash with the back key before it hands over opens no screen afterwards. */
    @Test
    public void leavingTheSplashOpensNothing() {
        SharedPreUtil.setIsFirst(false);
        // The splash is left with back and torn down before its delayed hand-over may run; the
        // idle afterwards gives that hand-over its chance, and the null shows it started nothing.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void guideButtonLeavesTheGuideForGood() {
        SharedPreUtil.setIsFirst(true);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The one button both closes the guide and clears the first-run flag, so the next splash
        // goes to login rather than back to the guide.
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
        // The splash's own intent is passed into the build, so the shell gets the same extras it
        // would get in the app.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // A new user (no precinct group) lands on the school tab's management area.
        TestSession.await(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MainManagementAreaFragment && f.getView() != null));
        // Pager index 1 is that school tab.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        // Tab views map to pager indices by position (rl_tab_5 is 4, rl_tab_01 is 0); idling after
        // each click runs what the click posted before selectedTab is read.
        main.findViewById(R.id.rl_tab_5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, main.selectedTab);
        main.findViewById(R.id.rl_tab_01).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.selectedTab);
        // Checked on tab 0 and again on tab 2, since each tab page is its own fragment and could
        // bring its own title bar.
        assertFalse("a tab page shows a title bar", titleBarShown(main.getWindow().getDecorView()));
        main.findViewById(R.id.rl_tab_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("a tab page shows a title bar", titleBarShown(main.getWindow().getDecorView()));
        assertTrue(main.findViewById(R.id.left_drawer) instanceof com.rallenor.hahaxiaoyuan.view.MainLeftView);
        assertTrue(main.findViewById(R.id.left_join) != null);
    }

    /** Turning the phone rebuilds the shell: the shown tab's page is the one page shown, none made twice. */
    @Test
    public void turningThePhoneKeepsOneTabPage() {
        TestSession.login();
        ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class,
                TestSession.intent(MainActivity.class)).setup();
        TestSession.await(() -> shell.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MainManagementAreaFragment));
        // Moves off the start tab before the rebuild, so the saved state holds a tab the user
        // chose.
        shell.get().findViewById(R.id.rl_tab_01).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity turned = shell.recreate().get();
        // The rebuilt shell asks for its precinct configuration again, and the count waits for
        // that answer.
        TestSession.await(() -> turned.getPrecinctConfListResponseJson.group_id != null);
        // Only fragments placed in main_content count as tab pages; a page made twice shows as two
        // management areas, and two pages not hidden means one lies over the other.
        List<Fragment> pages = turned.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.main_content).collect(Collectors.toList());
        assertEquals(1, pages.stream().filter(f -> f instanceof MainManagementAreaFragment).count());
        assertEquals(1, pages.stream().filter(f -> !f.isHidden()).count());
    }

    /**
     * Depth-first search for a shown title bar. isShown holds only when the view and all its
     * ancestors are visible, so a bar inside a hidden page does not count; for a leaf view the
     * loop's instanceof test fails at once.
     */
    private static boolean titleBarShown(View v) {
        if (v.getId() == R.id.framelib_title_bar && v.isShown()) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (titleBarShown(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    @Test
    public void drawerListsMyOrganizations() {
        UserInfo me = TestSession.login();
        Store store = StubServer.store();
        // user_id arrives as a string, while the membership rows store an int.
        int myId = Integer.parseInt(me.user_id);
        // Membership power picks the list: this power 1 row counts under 我管理的组织, the power 3 row
        // under 我加入的组织 and the follow row under 我关注的组织, so each heading shows （1）.
        store.insert("group_members", Json.map("group_id", group(store, "我的社团").get("id"), "user_id", myId, "power", 1));
        Map<String, Object> joined = store.insert("group_members", Json.map("group_id", group(store, "加入的社团").get("id"),
                "user_id", myId, "power", 3));
        store.insert("group_follows", Json.map("group_id", group(store, "关注的社团").get("id"), "user_id", myId));
        MainActivity main = AccountJobsTest.mainShell();
        TextView join = main.findViewById(R.id.left_join);
        // The counts arrive by request after the shell opens, so the first is awaited and the
        // other two are read once it has shown.
        TestSession.await(() -> "我加入的组织（1）".contentEquals(join.getText()));
        assertEquals("我管理的组织（1）", ((TextView) main.findViewById(R.id.left_admin)).getText().toString());
        assertEquals("我关注的组织（1）", ((TextView) main.findViewById(R.id.left_follow)).getText().toString());
        RecyclerView managed = main.findViewById(R.id.left_admin_recycle);
        // RecyclerView makes item views only when laid out, so the list is measured unbounded and
        // laid out at 720×1280 by hand; startsWith is needed because group() appends a number to
        // each title.
        managed.measure(0, 0);
        managed.layout(0, 0, 720, 1280);
        assertTrue(((TextView) managed.getChildAt(0).findViewById(R.id.choose)).getText().toString().startsWith("我的社团"));
        // Leaving an organization sends the event that reloads the lists.
        store.delete("group_members", joined.get("id"));
        // Deleting the power 3 row shows nothing on screen until this event makes the shell ask
        // again; then the joined count goes from 1 to 0.
        QXApp.getAppSelf().getEventDispatcher().sendEmptyMessage(QXEventDispatcherEnum.UI_EVENT_NOTIFY_MAIN_REFRESH_DATA);
        TestSession.await(() -> "我加入的组织（0）".contentEquals(join.getText()));
    }

    /**
     * Inserts a group of type 1 and returns the stored row, whose id the membership rows point at;
     * the nanoTime suffix (e.g. 我的社团123456) keeps rows other tests left in the store from
     * matching.
     */
    private static Map<String, Object> group(Store store, String title) {
        return store.insert("groups", Json.map("title", title + System.nanoTime(), "group_type", 1, "head_image", "", "group_intro", ""));
    }

    /** The tab bar lies over the page's bottom: a list's next page keeps the page clear of it, the comment panel (bar hidden) reaches the screen's bottom. */
    @Test
    public void pageEndsAtTheTabBar() {
        TestSession.login();
        // squarePage(1) gives the feed fragment already shown in the main shell, so its activity
        // is the MainActivity whose layout is checked.
        NewMainDynamicFragment feed = (NewMainDynamicFragment) DynamicJobsTest.squarePage(1);
        MainActivity main = (MainActivity) feed.getActivity();
        View page = main.findViewById(R.id.main_content);
        feed.onLoadMore();
        TestSession.await(() -> page.getBottom() == main.mainTab.getTop());
        // Opening the comment body with a null target is what hides the tab bar here, so the page
        // must then stretch to its parent's full height.
        feed.updateEditTextBodyVisible(View.VISIBLE, null);
        TestSession.await(() -> page.getBottom() == ((View) page.getParent()).getHeight());
    }

    @Test
    public void publishMenuOpensAndPicksAnEntry() {
        TestSession.login();
        MainActivity main = AccountJobsTest.mainShell();
        main.mainTab.findViewById(R.id.img_publish).performClick();
        // getLatestPopupWindow gives the last popup shown in the app, which right after the
        // publish click is the menu.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // The ll_test9 entry closes the menu before opening the article composer that
        // TestSession.next expects.
        menu.getContentView().findViewById(R.id.ll_test9).performClick();
        assertFalse(menu.isShowing());
        TestSession.next(main, SendArticleActivity.class);
    }

    @Test
    public void linkOpensInsideTheApp() {
        // The proxy finishes at once and hands the URL on unchanged: WebViewActivity's WebView
        // must load exactly this string.
        String link = StubServer.url() + "wap/news.html";
        LinkProxyActivity proxy = Robolectric.buildActivity(LinkProxyActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        assertTrue(proxy.isFinishing());
        WebViewActivity web = TestSession.next(proxy, WebViewActivity.class);
        assertEquals(link, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void initialConfigurationAndSelfUpdateOffer() {
        TestSession.login();
        Store store = StubServer.store();
        // A unique number keeps the wait below from passing until this test's init_conf row
        // reaches the preferences. The trailing ? matters because the opened page must begin with
        // about plus id=, e.g. …/wap/about42.html?id=….
        String about = StubServer.url() + "wap/about" + System.nanoTime() + ".html?";
        store.insert("init_conf", Json.map("about_us_url", about, "share_app_title", "校园分享"));
        String apk = StubServer.url() + "files/app.apk";
        // A version code one above the running app's makes this row an update; its version_name is
        // what the dialog must show as 版本：9.9.9.
        Map<String, Object> version = store.insert("versions", Json.map("version_code", Global.getAppVersionCode() + 1,
                "version_name", "9.9.9", "title", "新版本", "desc", "修复问题", "down_url", apk, "size", "10M",
                "update_type", 0, "createtime", 0));
        // The finally removes the versions row even when an assertion fails, so no later test is
        // offered this update.
        try {
            MainActivity main = AccountJobsTest.mainShell();
            TestSession.await(() -> about.equals(SharedPreUtil.getAboutUsUrl()));
            MineFragment mine = AccountJobsTest.minePage(main);
            mine.findViewById(R.id.tv_guanyuwomen).performClick();
            DynamicWebViewActivity page = TestSession.next(mine, DynamicWebViewActivity.class);
            assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().startsWith(about + "id="));
            mine.findViewById(R.id.fragment_mine_setting).performClick();
            MineSettingActivity settings = TestSession.next(mine, MineSettingActivity.class);
            settings.findViewById(R.id.ll_update).performClick();
            // The check is answered by request, so the fragment tagged checkVersion is awaited
            // before its view is read.
            TestSession.await(() -> settings.getSupportFragmentManager().findFragmentByTag("checkVersion") != null);
            View dialog = ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("checkVersion")).getView();
            assertEquals("版本：9.9.9", ((TextView) dialog.findViewById(R.id.txt_version)).getText().toString());
            // The update button starts UpdateService, not an activity, with the row's down_url as
            // its url extra.
            dialog.findViewById(R.id.tv_update2).performClick();
            Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
            assertEquals(apk, update.getStringExtra("url"));
        } finally {
            store.delete("versions", version.get("id"));
        }
    }
}
