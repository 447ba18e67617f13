/*
 * Drives the app's personal-profile screens under Robolectric against an in-process stub server.
 * Before each test a user logs in through TestSession. Tests seed rows straight into the server's
 * Store, click through real activities, and then assert either on views or on the rows the app's
 * requests changed. Static helpers reach the main shell's profile tab and personal page, search a
 * view tree for a text, and wait on network answers through TestSession.await. Several helpers are
 * static and non-private, so other test classes can call them.
 */
package com.rallenor.hahaxiaoyuan.mine;

import static com.rallenor.hahaxiaoyuan.TestSession.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.TestSession;
import com.rallenor.hahaxiaoyuan.account.AccountJobsTest;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.photo.PhotoJobsTest;
import com.rallenor.hahaxiaoyuan.ui.activity.CampaignDetailActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.CenterInformationActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.InvitingCardActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MainActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MemberNameActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MineBaseInfoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MineFollowActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MineNewsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MineNoticeActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MineStatisticsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PhotoFriendHomeActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SetYinSiActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.YinSiSeeSetActivity;
import com.rallenor.hahaxiaoyuan.ui.fragment.FriendsFollowFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.MainMineFragement;
import com.rallenor.hahaxiaoyuan.ui.fragment.MineFragment;
import com.rallenor.hahaxiaoyuan.ui.TestQXApp;
import com.rallenor.stubserver.Json;
import com.rallenor.stubserver.Store;
import com.rallenor.stubserver.StubServer;
import com.rallenor.stubserver.routes.AccountRoutes;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The mine jobs, each from the "我的" tab of the main shell, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * The stub server's data store. Tests insert rows into it to shape the server's answers, and
     * read rows back to check what the app saved.
     */
    private Store store;
    /**
     * The account TestSession.login signed in. Its user_id keys my row and tags inserted rows.
     * Some tests change its fields and push it to UserInfoManager, so the app's cached profile
     * matches an edited store row.
     */
    private UserInfo me;

    @Before
    public void setUp() {
        // Logging in runs before the store is fetched, so every test starts signed in.
        me = TestSession.login();
        store = StubServer.store();
    }

    /**
     * Queried anew on every call rather than kept in a field. Tests read saved fields from it and
     * also put into it to preset fields before a screen loads.
     */
    private Map<String, Object> myRow() {
        return store.user(me.user_id);
    }

    /** The "我的" tab of a fresh main shell, its profile loaded. */
    static MainMineFragement mineTab(MainActivity main) {
        // Clicking tab container 5 switches the shell to the profile tab. Idling the main looper
        // then runs the posted fragment work, so the tab fragment is in the manager's list below.
        main.findViewById(R.id.rl_tab_5).performClick();
        ShadowLooper.idleMainLooper();
        // Picks the tab fragment by type from all attached fragments. get() throws
        // NoSuchElementException if the tab never attached, which fails the test at this point.
        MainMineFragement tab = (MainMineFragement) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainMineFragement).findFirst().get();
        TextView name = tab.getView().findViewById(R.id.tv_organiz_name);
        // The organization-name field fills only after the profile answer arrives, so waiting for
        // non-empty text is what makes "profile loaded" hold for callers.
        TestSession.await(() -> name.getText().length() > 0);
        return tab;
    }

    /** The personal page (MineFragment) opened from the tab's menu button. */
    public static MineFragment minePage() {
        // Chains the account tests' helpers: a fresh main shell first, then the personal page
        // opened from it.
        return AccountJobsTest.minePage(AccountJobsTest.mainShell());
    }

    /**
     * Depth-first search for the first TextView (EditText and Button are subclasses) whose whole
     * text equals the string. contentEquals compares against any CharSequence, including spanned
     * text. Returns null when nothing matches, so callers that click the result need the text
     * already shown. For example, find(indicator, "相册") returns that tab label.
     */
    public static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Waits until the view tree shows the text (lists fill from network answers). */
    public static View shows(View root, String text) {
        // Polls until the text appears, then searches once more to return the view, because the
        // waiting lambda cannot hand its result out.
        TestSession.await(() -> find(root, text) != null);
        return find(root, text);
    }

    /**
     * Asks the pager's adapter for the fragment at a position. With a fragment pager adapter,
     * instantiateItem returns the fragment already added for that position rather than a new one,
     * so callers get the view on screen.
     */
    static Fragment page(android.support.v4.app.FragmentActivity a, int position) {
        ViewPager pager = a.findViewById(R.id.view_pager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    /** My page on the main shell's tab 4, switching between my content tabs. */
    @Test
    public void myPageSwitchesContentTabs() {
        MainActivity main = AccountJobsTest.mainShell();
        MainMineFragement tab = mineTab(main);
        // The name comes from the test account. The personal-number line is "个人号:" followed by the
        // store row's user_code.
        assertEquals("测试用户", ((TextView) tab.getView().findViewById(R.id.tv_organiz_name)).getText().toString());
        assertEquals("个人号:" + myRow().get("user_code"), ((TextView) tab.getView().findViewById(R.id.tv_self_number)).getText().toString());
        ViewPager pager = tab.getView().findViewById(R.id.view_pager);
        // Indicator labels map to pager positions: "相册" is 2 and "文章" is 1. Both moves are
        // asserted without waiting, so each click must switch the pager at once.
        find(tab.getView().findViewById(R.id.magic_indicator), "相册").performClick();
        assertEquals(2, pager.getCurrentItem());
        find(tab.getView().findViewById(R.id.magic_indicator), "文章").performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    /** A new avatar picked from the gallery and cropped, uploaded, then saved with the base info. */
    @Test
    public void editAvatar() throws Exception {
        MineFragment mine = minePage();
        mine.findViewById(R.id.rl_edit_infor).performClick();
        MineBaseInfoActivity info = TestSession.next(mine, MineBaseInfoActivity.class);
        // The school_allow_update flag reads "1" in the cached profile only after the screen's
        // profile request has answered, so the editing below starts on a loaded screen.
        TestSession.await(() -> "1".equals(UserInfoManager.getInstance().getUserInfo().school_allow_update));
        uploadFace(info);
        info.findViewById(R.id.send).performClick();
        // Success is judged on the server row: after saving, the portrait field must hold an
        // address starting with http.
        TestSession.await(() -> String.valueOf(myRow().get("portrait")).startsWith("http"));
        // The screen closes itself after a successful save, so waiting for finishing confirms the
        // save round trip ended.
        TestSession.await(info::isFinishing);
    }

    /** A new avatar uploaded but not yet saved stays shown when the screen comes back to the front. */
    @Test
    public void uploadedAvatarStaysShownOnReturn() throws Exception {
        // Built with a controller instead of being opened from my page, so the test can drive the
        // lifecycle by hand.
        ActivityController<MineBaseInfoActivity> screen = Robolectric.buildActivity(MineBaseInfoActivity.class, TestSession.intent(MineBaseInfoActivity.class)).setup();
        MineBaseInfoActivity info = screen.get();
        String uploaded = uploadFace(info);
        // The full pause-stop-restart-resume round trip re-runs the screen's restart and resume
        // code. The shown picture request must still be the uploaded one afterwards.
        screen.pause().stop().restart().resume(); // 收货地址 opened and left
        assertEquals(uploaded, shown(info.findViewById(R.id.mine_base_info_sdv)));
    }

    /** Picks face.png from the gallery, crops it and waits for its upload; returns the uploaded picture's request id. */
    private static String uploadFace(MineBaseInfoActivity info) throws Exception {
        // Clicking before the token is stored would start the upload without it, so the wait comes
        // first.
        TestSession.await(() -> !com.rallenor.hahaxiaoyuan.utils.SharedPreUtil.getNewToken().isEmpty()); // the upload token
        info.findViewById(R.id.mine_base_info_photo).performClick();
        // Button 2 of the photo dialog takes the gallery route: a pick request, then a crop
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_2).performClick();
        File picked = picture("face.png");
        // The pick is answered with face.png's file URI, as if it were chosen in the gallery,
        // which makes the screen start a crop request next.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        // The screen gives the crop an output URI. Copying the picked file there plays the
        // cropper's part, so a real image sits where the screen expects the cropped result.
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(picked.toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        SimpleDraweeView face = info.findViewById(R.id.mine_base_info_sdv);
        String before = shown(face); // the stored face, shown on opening
        // Answering the crop with RESULT_OK and an empty intent is what starts the upload.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // A new controller id that differs from the one recorded before means a new picture was
        // set once the upload finished.
        TestSession.await(() -> shown(face) != null && !shown(face).equals(before)); // the upload's
        return shown(face);
    }

    /** The id of the picture request a SimpleDraweeView shows (a new one for each picture set), or null. */
    private static String shown(SimpleDraweeView view) {
        // Returns null before any controller is set. The cast assumes an AbstractDraweeController
        // and throws ClassCastException for any other controller type.
        return view.getController() == null ? null : ((com.facebook.drawee.controller.AbstractDraweeController<?, ?>) view.getController()).getId();
    }

    /** Real name, department and major typed on the base info screen, the school picked there. */
    @Test
    public void setNameDepartmentMajor() {
        MineFragment mine = minePage();
        mine.findViewById(R.id.rl_edit_infor).performClick();
        MineBaseInfoActivity info = TestSession.next(mine, MineBaseInfoActivity.class);
        TestSession.await(() -> "1".equals(UserInfoManager.getInstance().getUserInfo().school_allow_update));
        ((EditText) info.findViewById(R.id.fragment_mine_name_tv)).setText("李小明");
        ((EditText) info.findViewById(R.id.mine_base_info_depart_tv)).setText("计算机学院");
        ((EditText) info.findViewById(R.id.mine_base_info_major_tv)).setText("软件工程");
        info.findViewById(R.id.send).performClick();
        // Waits on major, the last field typed, then checks the other two fields directly, since
        // one save writes all three.
        TestSession.await(() -> "软件工程".equals(myRow().get("major")));
        assertEquals("李小明", myRow().get("realname"));
        assertEquals("计算机学院", myRow().get("department"));
        TestSession.await(info::isFinishing);
    }

    /** Saving only the major leaves a real name too long to show whole, and an unset birthday, as they were. */
    @Test
    public void savingTheMajorKeepsNameAndBirthday() {
        // A long real name, set in both the store row and the cached profile, so the screen loads
        // it whichever source it reads.
        String name = "欧阳娜娜娜娜娜娜娜娜娜娜娜娜";
        myRow().put("realname", name);
        me.realname = name;
        UserInfoManager.getInstance().updateUserInfo(me);
        MineFragment mine = minePage();
        mine.findViewById(R.id.rl_edit_infor).performClick();
        MineBaseInfoActivity info = TestSession.next(mine, MineBaseInfoActivity.class);
        TestSession.await(() -> "1".equals(UserInfoManager.getInstance().getUserInfo().school_allow_update));
        ((EditText) info.findViewById(R.id.mine_base_info_major_tv)).setText("软件工程");
        info.findViewById(R.id.send).performClick();
        TestSession.await(() -> "软件工程".equals(myRow().get("major")));
        assertEquals(name, myRow().get("realname"));
        // The birthday must stay absent from the row. A save that only changed the major must not
        // write an empty or default birth value.
        assertNull(myRow().get("birth"));
    }

    /** Birthday, department and major edited, then the photo picker opened and left, are still shown and saved. */
    @Test
    public void editsOutlastThePhotoPicker() {
        // A department is preset on the server and in the cache, so the test shows that a typed
        // value replaces a real earlier value rather than filling an empty one.
        myRow().put("department", "文学院");
        me.department = "文学院";
        UserInfoManager.getInstance().updateUserInfo(me);
        ActivityController<MineBaseInfoActivity> screen = Robolectric.buildActivity(MineBaseInfoActivity.class, TestSession.intent(MineBaseInfoActivity.class)).setup();
        MineBaseInfoActivity info = screen.get();
        ((TestQXApp) RuntimeEnvironment.getApplication()).afterTest(null); // the profile answers have all arrived
        ((TextView) info.findViewById(R.id.tv_mine_base_info_brith)).setText("2000-01-01");
        ((EditText) info.findViewById(R.id.mine_base_info_depart_tv)).setText("计算机学院");
        ((EditText) info.findViewById(R.id.mine_base_info_major_tv)).setText("软件工程");
        // Opens the gallery route and never answers it. The lifecycle round trip below stands for
        // returning without a pick.
        info.findViewById(R.id.mine_base_info_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_2).performClick();
        screen.pause().stop().restart().resume(); // the gallery, left without a pick
        assertEquals("2000-01-01", ((TextView) info.findViewById(R.id.tv_mine_base_info_brith)).getText().toString());
        assertEquals("计算机学院", ((EditText) info.findViewById(R.id.mine_base_info_depart_tv)).getText().toString());
        // Only birthday and department are checked on screen; the major is checked on the server
        // after the save.
        info.findViewById(R.id.send).performClick();
        TestSession.await(() -> "软件工程".equals(myRow().get("major")));
        assertEquals("计算机学院", myRow().get("department"));
        assertEquals("2000-01-01", myRow().get("birth"));
    }

    /** A school chosen on the base info screen is kept in the saved profile as its id and its name. */
    @Test
    public void changingTheSchoolKeepsIdAndName() {
        // The second row of the schools table (index 1) is the school to choose.
        Map<String, Object> school = store.table("schools").get(1);
        MineFragment mine = minePage();
        mine.findViewById(R.id.rl_edit_infor).performClick();
        MineBaseInfoActivity info = TestSession.next(mine, MineBaseInfoActivity.class);
        // The screen's own profile reply (it fills tv_school_chang) lands before the pick, not after.
        TestSession.await(() -> ((TextView) info.findViewById(R.id.tv_school_chang)).length() > 0);
        // The school row opens a dialog, and its button 2 starts the school picker for a result.
        info.findViewById(R.id.mine_base_info_school_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_2).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        // Answers the picker with the name under "school" and the id as a string under "schoolid".
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra("school", (String) school.get("school_name")).putExtra("schoolid", String.valueOf(school.get("id"))));
        info.findViewById(R.id.send).performClick();
        TestSession.await(info::isFinishing);
        // After saving, the cached profile holds the school id as a string in school and the name
        // in school_name.
        assertEquals(String.valueOf(school.get("id")), UserInfoManager.getInstance().getUserInfo().school);
        assertEquals(school.get("school_name"), UserInfoManager.getInstance().getUserInfo().school_name);
    }

    /** 最近访客 on my page opens the page of the organization I chose. */
    @Test
    public void recentVisitors() {
        Map<String, Object> g = store.insert("groups", Json.map("title", "棋社" + me.user_id, "group_type", 1, "owner_id", Integer.parseInt(me.user_id), "head_image", "", "group_intro", ""));
        // The precinct_choices row records this group as my chosen organization, and that is the
        // group 最近访客 is expected to open.
        store.insert("precinct_choices", Json.map("user_id", Integer.parseInt(me.user_id), "group_id", g.get("id"), "type_id", 1));
        MainActivity main = AccountJobsTest.mainShell();
        MainMineFragement tab = mineTab(main);
        ((TestQXApp) RuntimeEnvironment.getApplication()).afterTest(null); // the organization's details have arrived
        // The action is reached through a raw ACTION_DOWN touch at (0,0), dispatched directly
        // instead of through performClick.
        tab.getView().findViewById(R.id.tv_RecentVisitors).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The started MemberNameActivity carries the group's id as the string extra "group_id".
        assertEquals(String.valueOf(g.get("id")), TestSession.next(main, MemberNameActivity.class).getIntent().getStringExtra("group_id"));
    }

    /** 最近访客 of a new account, no organization chosen yet, does nothing: the main shell stays. */
    @Test
    public void recentVisitorsBeforeAnOrganizationIsChosen() {
        MainActivity main = AccountJobsTest.mainShell();
        MainMineFragement tab = mineTab(main);
        ((TestQXApp) RuntimeEnvironment.getApplication()).afterTest(null); // the shell's answers have all arrived
        tab.getView().findViewById(R.id.tv_RecentVisitors).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // No started activity and a shell that is not finishing together show the touch was
        // ignored.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    /** The main shell's drawer shows the name saved on 基本信息 once the shell is back in front. */
    @Test
    public void drawerShowsSavedName() {
        // The controller is kept so the shell can be paused and resumed after the info screen
        // closes.
        ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class, TestSession.intent(MainActivity.class)).setup();
        MineFragment mine = AccountJobsTest.minePage(shell.get());
        mine.findViewById(R.id.rl_edit_infor).performClick();
        MineBaseInfoActivity info = TestSession.next(mine, MineBaseInfoActivity.class);
        ((TestQXApp) RuntimeEnvironment.getApplication()).afterTest(null); // the profile answers have all arrived
        ((EditText) info.findViewById(R.id.fragment_mine_name_tv)).setText("李小明");
        info.findViewById(R.id.send).performClick();
        TestSession.await(info::isFinishing);
        // The drawer's name is checked only after this pause-resume round trip, which stands for
        // the shell coming back to the front.
        shell.pause().resume();
        assertEquals("李小明", ((TextView) shell.get().findViewById(R.id.mine_fragment_user_name)).getText().toString());
    }

    /** My QR business card, drawn by the server from my personal number, shown from my page. */
    @Test
    public void qrBusinessCard() {
        MainMineFragement tab = mineTab(AccountJobsTest.mainShell());
        View qr = tab.getView().findViewById(R.id.tv_erweima);
        qr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The card is a PopupWindow, taken as the latest popup the application shadow recorded.
        PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(card.isShowing());
        assertEquals("个人号:" + myRow().get("user_code"), ((TextView) card.getContentView().findViewById(R.id.tv_context)).getText().toString());
        // The server keeps the drawn QR image under "qr/user-<id>.png", so its presence shows the
        // app asked the server to draw it.
        assertNotNull(store.files.get("qr/user-" + me.user_id + ".png"));
    }

    /** The friends and organizations I follow. */
    @Test
    public void peopleAndOrganizationsIFollow() {
        // The phone number is "1377000" plus the next phone id modulo 10000, padded to four
        // digits. For example, next id 12345 gives 13770002345.
        Map<String, Object> friend = AccountRoutes.createUser(store, "1377000" + String.format("%04d", store.nextId("phones") % 10000), "x", "王同学");
        store.insert("friends", Json.map("user_id", Integer.parseInt(me.user_id), "friend_id", friend.get("id"), "remark", ""));
        // Following an organization is a group_follows row, while following a friend is a friends
        // row.
        Map<String, Object> g = store.insert("groups", Json.map("title", "书法社", "group_type", 1, "head_image", "", "group_intro", ""));
        store.insert("group_follows", Json.map("group_id", g.get("id"), "user_id", Integer.parseInt(me.user_id)));
        MineFragment mine = minePage();
        mine.findViewById(R.id.tv_mine_follow).performClick();
        MineFollowActivity follow = TestSession.next(mine, MineFollowActivity.class);
        shows(page(follow, 0).getView(), "王同学");
        // Switching to the "组织" label brings pager position 1 into view, and its rows then load
        // from the server.
        find(follow.findViewById(R.id.magic_indicator), "组织").performClick();
        shows(page(follow, 1).getView(), "书法社");
    }

    /** A page of the people I follow that failed to load comes when the list asks again, none skipped. */
    @Test
    public void followPageAfterAFailedLoadMore() {
        // 21 friends means a first page of 20 leaves one friend for the next page load.
        for (int i = 0; i < 21; i++) {
            Map<String, Object> f = AccountRoutes.createUser(store, "1347" + String.format("%07d", store.nextId("phones")), "x", "同学" + i);
            store.insert("friends", Json.map("user_id", Integer.parseInt(me.user_id), "friend_id", f.get("id"), "remark", ""));
        }
        MineFragment mine = minePage();
        mine.findViewById(R.id.tv_mine_follow).performClick();
        FriendsFollowFragment page = (FriendsFollowFragment) page(TestSession.next(mine, MineFollowActivity.class), 0);
        RecyclerView list = page.getView().findViewById(R.id.recycler);
        TestSession.await(() -> list.getAdapter().getItemCount() == 21); // 20 rows and 加载中...
        // This first load-more runs while the server is down and fails.
        TestSession.whileServerDown(page::onLoadMore);
        // The second load-more runs with the server back and must fetch the page that failed.
        // Reaching 22 items shows the 21st friend arrived without a page being skipped.
        page.onLoadMore();
        TestSession.await(() -> list.getAdapter().getItemCount() == 22);
    }

    /** My news grouped by message type, with the unread count of each. */
    @Test
    public void newsByMessageType() {
        // One unread message with msg_type_id "5", which the news screen is expected to list under
        // "好友申请".
        store.insert("messages", Json.map("user_id", Integer.parseInt(me.user_id), "msg_type_id", "5", "is_read", "0"));
        MineFragment mine = minePage();
        mine.findViewById(R.id.tv_mine_xiaoxi).performClick();
        MineNewsActivity news = TestSession.next(mine, MineNewsActivity.class);
        View row = shows(news.getWindow().getDecorView(), "好友申请");
        // The unread count sits in a sibling view, found through the label's parent row.
        assertEquals("1", ((TextView) ((View) row.getParent()).findViewById(R.id.item_mine_news_unread)).getText().toString());
    }

    /**
     * Inserts a notice from one user to a single recipient. The recipient id is stored as a string
     * inside a resizable ArrayList copy of the fixed-size Arrays.asList, and createtime is in Unix
     * seconds.
     */
    private Map<String, Object> notice(int type, Object from, String title, Object to) {
        return store.insert("notices", Json.map("user_id", from, "type", type, "title", title, "content", "",
                "recipients", new ArrayList<>(Arrays.asList(String.valueOf(to))), "createtime", System.currentTimeMillis() / 1000));
    }

    /** My notices, those I sent and those sent to me. */
    @Test
    public void myNotices() {
        Map<String, Object> other = AccountRoutes.createUser(store, "1367000" + String.format("%04d", store.nextId("phones") % 10000), "x", "辅导员");
        notice(1, Integer.parseInt(me.user_id), "班会通知" + me.user_id, other.get("id"));
        notice(1, other.get("id"), "体检通知" + me.user_id, me.user_id);
        MineFragment mine = minePage();
        mine.findViewById(R.id.tv_my_notice).performClick();
        MineNoticeActivity notices = TestSession.next(mine, MineNoticeActivity.class);
        shows(page(notices, 0).getView(), "班会通知" + me.user_id);
        find(notices.findViewById(R.id.magic_indicator), "我参与的").performClick();
        shows(page(notices, 1).getView(), "体检通知" + me.user_id);
        assertEquals(null, find(page(notices, 1).getView(), "班会通知" + me.user_id));
        // too short to scroll, each tab asks for its next page at once: the empty answer hides "加载中...", no row repeats
        for (int tab = 0; tab < 2; tab++) {
            RecyclerView list = page(notices, tab).getView().findViewById(R.id.recycler);
            TestSession.await(() -> list.getAdapter().getItemCount() == 1);
        }
    }

    /** My statistics tasks, with how many have answered. */
    @Test
    public void myStatistics() {
        // A statistics task by me with one recipient, plus that recipient's feedback row, so the
        // list should count one reader.
        Map<String, Object> other = AccountRoutes.createUser(store, "1357000" + String.format("%04d", store.nextId("phones") % 10000), "x", "班长");
        Map<String, Object> n = store.insert("counts", Json.map("user_id", Integer.parseInt(me.user_id), "title", "身高统计" + me.user_id,
                "items", new ArrayList<>(), "recipients", Arrays.asList(String.valueOf(other.get("id"))), "createtime", System.currentTimeMillis() / 1000));
        store.insert("notice_feedback", Json.map("count_id", n.get("id"), "user_id", other.get("id")));
        MineFragment mine = minePage();
        mine.findViewById(R.id.tv_my_statistics).performClick();
        MineStatisticsActivity stats = TestSession.next(mine, MineStatisticsActivity.class);
        View row = shows(page(stats, 0).getView(), "身高统计" + me.user_id);
        // The count in "已阅: 1人" follows the number of notice_feedback rows for the task.
        assertEquals("已阅: 1人", ((TextView) ((View) row.getParent()).findViewById(R.id.tv_jieshou)).getText().toString());
    }

    /** Who may see my dynamics: only me. */
    @Test
    public void privacyOfMyDynamics() {
        MineFragment mine = minePage();
        mine.findViewById(R.id.tv_yinsishezhi).performClick();
        SetYinSiActivity privacy = TestSession.next(mine, SetYinSiActivity.class);
        privacy.findViewById(R.id.tv_ys_xinxianshi).performClick();
        YinSiSeeSetActivity who = TestSession.next(privacy, YinSiSeeSetActivity.class);
        // The secreet_liner row picks the "only me" choice, and the title's right text saves it.
        who.findViewById(R.id.secreet_liner).performClick();
        who.findViewById(R.id.framelib_title_right_text).performClick();
        // The server stores that choice as privacy_dynamic_type "2". The toast check follows
        // because the saved row and the toast may arrive at different times.
        TestSession.await(() -> "2".equals(myRow().get("privacy_dynamic_type")));
        TestSession.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** An invitation card made from a campaign's share menu and saved as a picture. */
    @Test
    public void invitationCard() {
        // A campaign by me with no cover. Its address has text "大礼堂" and details "一楼", which the
        // card shows joined as "大礼堂一楼".
        Map<String, Object> c = store.insert("campaigns", Json.map("user_id", Integer.parseInt(me.user_id), "title", "迎新晚会",
                "cover", null, "text", "", "art_type", "", "start_time", "", "end_time", "", "status", 1, "send_groups", "0",
                "create_time", "1700000000", "enroll_data", Json.map("limit_mem", 0, "tel", "", "items", new ArrayList<>(),
                        "address", Json.map("text", "大礼堂", "details", "一楼"))));
        // Opened directly through the article_id extra, which holds the campaign id as a string.
        CampaignDetailActivity detail = org.robolectric.Robolectric.buildActivity(CampaignDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CampaignDetailActivity.class)
                        .putExtra("article_id", String.valueOf(c.get("id")))).setup().get();
        TestSession.await(() -> find(detail.getWindow().getDecorView(), "迎新晚会") != null);
        detail.findViewById(R.id.toolbar_btn_right).performClick();
        // The share menu is a popup, and its invitation-card entry opens InvitingCardActivity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_InvitingCard).performClick();
        InvitingCardActivity card = TestSession.next(detail, InvitingCardActivity.class);
        assertEquals("迎新晚会", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("大礼堂一楼", ((TextView) card.findViewById(R.id.tv_address)).getText().toString());
        // The DCIM/Camera folder is created and external storage marked mounted before saving.
        // Exactly one file must then appear there, along with the success toast and the screen
        // finishing.
        File camera = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        card.findViewById(R.id.tv_keep).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(card.isFinishing());
        assertEquals(1, camera.listFiles().length);
    }

    /** The newest information items of my organizations, from "资讯" of my photo home page (organization settings, my member head, home page). */
    @Test
    public void centreInformation() {
        // The photo tests' helpers set up my own organization and its photo home page.
        Map<String, Object> group = PhotoJobsTest.ownGroup(store, me);
        // An information item of type 1 in that group; createtime is in seconds.
        store.insert("news", Json.map("user_id", Integer.parseInt(me.user_id), "group_id", group.get("id"), "type", 1, "title", "社团招新",
                "content", "", "images", new ArrayList<>(), "createtime", 1714528800L));
        PhotoFriendHomeActivity home = PhotoJobsTest.myPhotoHome(group);
        home.findViewById(R.id.img_head4).performClick();
        CenterInformationActivity info = TestSession.next(home, CenterInformationActivity.class);
        RecyclerView list = info.findViewById(R.id.recycler_view);
        // Waits until the first row of the information list shows the item's title.
        TestSession.await(() -> find(PhotoJobsTest.row(list, 0), "社团招新") != null);
    }
}
