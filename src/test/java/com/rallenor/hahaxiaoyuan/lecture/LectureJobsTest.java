/*
 * Drives each lecture feature from the screen a person opens it from: browsing, search, the detail
 * and course pages, rooms, publishing, WeChat payment, revenue and withdrawal. Every step runs
 * against the stub server's store. Helpers seed rows straight into that store (room, lecture,
 * myRoom, paid). find and click locate views by their text after a forced layout pass, and sub
 * runs a screen opened for a result and hands its result back. Payment works by installing a fake
 * WeChat package, capturing the intent the SDK starts and replaying a PayResp into the app's pay
 * result screen. Assertions then read the tables the server wrote.
 */
package com.rallenor.hahaxiaoyuan.lecture;

import static com.rallenor.hahaxiaoyuan.TestSession.open;
import static com.rallenor.hahaxiaoyuan.TestSession.intent;
import static com.rallenor.hahaxiaoyuan.TestSession.next;
import static com.rallenor.hahaxiaoyuan.TestSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rallenor.hahaxiaoyuan.dynamic.DynamicJobsTest;
import com.rallenor.hahaxiaoyuan.ui.fragment.VideoCommentFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.VideoImagesFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.VideoSchedulFragment;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.TestSession;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.ui.fragment.MainMineFragement;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.pay.ZooerWechatPaymentActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.AddSchedulActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.AlipaySettingActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.BuyRecordActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.LectureRevenueActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PayLectureActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PublishVideoCommentActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ReportLectureActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.WithdrawActivity;
import com.rallenor.stubserver.routes.LectureRoutes;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.google.android.flexbox.FlexboxLayout;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import com.rallenor.hahaxiaoyuan.ui.activity.CreateLectureRoomActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.CreateLtRoomNameActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.EditLectureSeriesActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.FollowLectureActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.LectureDetailActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.LectureRoomHomePageActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.LectureRoomSettingActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.LectureRoomVerifyActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MainActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MineLectureRoomActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.OwnLectureSeriesActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PublishLectureActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PublishLectureSeriesActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SelectLectureTypeActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SetLectureDescActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SetLectureRoomDescActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SetLectureSeriesDescActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SetRoomDescActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SetRoomNameActivity;
import com.rallenor.hahaxiaoyuan.ui.fragment.MineFragment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallenor.hahaxiaoyuan.ui.activity.LectureSearchActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.OnlineLectureActivity1;
import com.rallenor.hahaxiaoyuan.ui.activity.PlayVideoActivity;
import com.rallenor.stubserver.Json;
import com.rallenor.stubserver.Store;
import com.rallenor.stubserver.StubServer;
import com.rallenor.stubserver.routes.AccountRoutes;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.PopupWindow;

/** The lecture jobs, each from the screen the program opens it from, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LectureJobsTest {
    /**
     * Added to the clock when phone numbers are made, so two owners created in the same
     * microsecond still differ. It is static, so it keeps counting across tests in one run.
     */
    private static int users;
    private Store store;
    private UserInfo me;

    @Before
    public void setUp() {
        me = TestSession.login();
        store = StubServer.store();
    }

    /** Waits for this toast, then forgets the toasts shown so far (the app reuses one toast, and texts repeat). */
    static void toast(String text) {
        // Polls until the latest toast shows this text. The reset afterwards means a later wait
        // for the same text can only match a new toast.
        TestSession.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** The shown view with exactly this text, after a layout pass (list rows exist only once laid out). */
    static TextView find(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        // Measuring and laying out the decor view at an exact 1080x1920 makes RecyclerViews create
        // their row views. Without this pass, rows that exist only after layout would never be
        // found.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return find(root, text);
    }

    /**
     * Depth-first search that returns the first match in child order. contentEquals compares the
     * text itself, whatever CharSequence type the TextView holds. isShown skips views that are
     * hidden themselves or sit under a hidden parent. This overload does no layout pass, so the
     * root must already be laid out.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the list row (or button) that shows this text. */
    static void click(Activity a, String text) {
        View v = find(a, text);
        // A missing text fails here with the text in the message, rather than with a
        // NullPointerException further on.
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** Another user's lecture room. */
    Map<String, Object> room(String title) {
        // The phone is "136" followed by 8 digits taken from microseconds plus the counter, mod
        // 10^8. For example, 123456789012 µs with counter 0 gives 56789012 and the phone
        // "13656789012".
        String phone = String.format("136%08d", (System.nanoTime() / 1000 + users++) % 100000000);
        Map<String, Object> owner = AccountRoutes.createUser(store, phone, "x", "主讲人");
        // Each room's code is "c" plus the owner's id, so every room gets a code of its own.
        return store.insert("lecture_rooms", Json.map("user_id", owner.get("id"), "title", title, "desc", "讲座间简介",
                "icon", "", "picture_ground", "", "is_qua", 0, "code", "c" + owner.get("id")));
    }

    /** A lecture (type 1 single, 2 series) of that room, free when price is null, with one course. */
    Map<String, Object> lecture(Map<String, Object> room, int type, String title, String price) {
        // Every lecture starts in the first category, and tests that need another category
        // overwrite class_id afterwards.
        Object classId = store.table("lecture_classes").get(0).get("id");
        Map<String, Object> l = store.insert("lectures", Json.map("room_id", room.get("id"), "user_id", room.get("user_id"),
                "type", type, "class_id", classId, "title", title, "desc", title + "的简介", "thum", "", "picture_ground", "",
                "is_free", price == null ? 1 : 0, "price", price == null ? "0" : price, "number", "1", "is_pass", 0, "password", ""));
        Map<String, Object> c = store.insert("courses", Json.map("lecture_id", l.get("id"), "user_id", room.get("user_id"),
                "title", title + "第一讲", "thum", "", "picture_ground", "", "desc", "", "is_audition", 0));
        // Only a single lecture gets course_id on the returned map, and course() and the
        // PlayVideoActivity intents read it. For a series it stays unset.
        if (type == 1) l.put("course_id", c.get("id"));
        return l;
    }

    /** My own lecture room, as creating it leaves the server and the app (user info is_room = 1). */
    Map<String, Object> myRoom(String title) {
        // The server row and the app's cached UserInfo are both set to is_room 1, because the app
        // picks what the 我的讲座间 entry opens from the cached value. createRoom shows that entry
        // switching screens once is_room is 1.
        Map<String, Object> room = store.insert("lecture_rooms", Json.map("user_id", Integer.parseInt(me.user_id), "title", title,
                "desc", "我的讲座间", "icon", "", "picture_ground", "", "is_qua", 0, "code", "m" + me.user_id));
        store.user(me.user_id).put("is_room", 1);
        UserInfo info = UserInfoManager.getInstance().getUserInfo();
        info.is_room = 1;
        UserInfoManager.getInstance().updateUserInfo(info);
        return room;
    }

    List<Map<String, Object>> mine(String table) {
        // user_id is stored as a number while me.user_id is a String, so both sides are compared
        // as strings.
        return store.where(table, r -> me.user_id.equals(String.valueOf(r.get("user_id"))));
    }

    /** A screen opened for a result: use it, then hand its result back to the screen that opened it. */
    static <T extends Activity> void sub(Activity from, Class<T> type, Consumer<T> use) {
        // Takes the for-result intent the calling screen started last, and checks it targets the
        // expected class. It opens that screen with the same intent and lets use drive it. The
        // screen must have finished itself, and only then is its result code and intent delivered
        // back, standing in for the system returning to the caller.
        Intent i = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), i.getComponent().getClassName());
        T s = open(type, i);
        use.accept(s);
        assertTrue(s.isFinishing());
        shadowOf(from).receiveResult(i, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    /** Picks the lecture type at this position in the type list. */
    static void pickType(SelectLectureTypeActivity t, String name) {
        // The type list loads from the server, so the name is awaited before it is tapped.
        TestSession.await(() -> find(t, name) != null);
        click(t, name);
    }

    /** Picks a picture for this row and waits until its upload to the server shows it in the preview view. */
    static void picture(Activity a, int rowId, int previewId) {
        pick(a, rowId);
        SimpleDraweeView preview = a.findViewById(previewId);
        // The preview gets a controller only once the uploaded picture has been set on it, so this
        // wait covers the whole upload.
        TestSession.await(() -> preview.getController() != null);
    }

    /** Taps a picture row, chooses the gallery and picks a picture (cropped where the screen asks for it). */
    static void pick(Activity a, int rowId) {
        a.findViewById(rowId).performClick();
        // btn_2 is the gallery choice in the chooser dialog the row opens.
        ShadowDialog.getLatestDialog().findViewById(com.galsatra.framelib.R.id.btn_2).performClick();
        try {
            // A real PNG is written to the cache so the app can decode the file it is handed.
            File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
            png(picked);
            Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
            // Answers the gallery request with RESULT_OK and the file's URI, as a gallery app
            // would.
            shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
            // Only screens that crop start the system crop action next. For them a PNG is written
            // where EXTRA_OUTPUT points, and the crop is answered with RESULT_OK. Other screens
            // leave crop null or some other intent, and nothing more is done.
            if (crop != null && "com.android.camera.action.CROP".equals(crop.intent.getAction())) {
                File out = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
                out.getParentFile().mkdirs();
                png(out);
                shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
            }
        } catch (Exception e) {
            // Wraps any IO failure as an assertion error, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    static void png(File f) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A blank 64x48 ARGB bitmap. PNG is lossless, so the quality of 100 has no effect.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static MainActivity mainShell() {
        return open(MainActivity.class, intent(MainActivity.class));
    }

    /** 我的 as a person reaches it: the main shell's "我的" tab, then its menu button. */
    static MineFragment mineMenu() {
        MainActivity main = mainShell();
        main.findViewById(R.id.rl_tab_5).performClick();
        TestSession.await(() -> true);
        // findFirst().get() throws if the 我的 tab's fragment is not attached after the tab click.
        android.support.v4.app.Fragment tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainMineFragement).findFirst().get();
        tab.getView().findViewById(R.id.iv_menu).performClick();
        return next(main, MineFragment.class);
    }

    static String uniq(String s) {
        // Appends microseconds mod 100000 (0 to 99999), so titles differ between tests that share
        // the store. For example, 123456789000 ns gives 123456789 µs, then 56789, then
        // "认知心理学56789".
        return s + (System.nanoTime() / 1000 % 100000);
    }

    /** The lecture browser as a person opens it: the main shell's tab 3 (the contest home), its fifth tile. */
    OnlineLectureActivity1 browser() {
        MainActivity main = mainShell();
        com.rallenor.hahaxiaoyuan.contest.ContestJobsTest.contestTab(main).getView().findViewById(R.id.ll_tab5).performClick();
        return next(main, OnlineLectureActivity1.class);
    }

    /** Browse lectures by category; each category is a tab with its lectures. */
    @Test
    public void browseByCategory() {
        String title = uniq("认知心理学");
        lecture(room("心理学讲座间"), 1, title, "9.9");
        OnlineLectureActivity1 a = browser();
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        // One tab per category row in the store; the first must read 学术讲座.
        TestSession.await(() -> tabs.getTabCount() == store.table("lecture_classes").size());
        assertEquals("学术讲座", String.valueOf(tabs.getTabAt(0).getText()));
        TestSession.await(() -> find(a, title) != null);
        // Prices are shown as "￥" plus the stored string, so "9.9" appears as "￥9.9".
        assertNotNull(find(a, "￥9.9"));
    }

    /** Search lectures from the browser's search button. */
    @Test
    public void searchLectures() {
        String title = uniq("量子计算入门");
        lecture(room("物理讲座间"), 2, title, "30");
        OnlineLectureActivity1 a = browser();
        a.findViewById(com.galsatra.framelib.R.id.framelib_title_right_btn).performClick();
        LectureSearchActivity s = next(a, LectureSearchActivity.class);
        // laid out empty, the list asks once for a further page; let that answer land before typing
        find(s, title);
        TestSession.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(s, R.id.et_searvh, title);
        View list = s.findViewById(R.id.recyclerView);
        // Both the room name and the title must show in the results list, not just the typed text
        // in the search box.
        TestSession.await(() -> find(s, "物理讲座间") != null && find(list, title) != null);
    }

    /** Scrolls the list to its end while the server is down (that page fails), then up and to its end again. */
    static void retryFailedPage(android.support.v7.widget.RecyclerView list) {
        // whileServerDown makes the request for the next page fail. Scrolling to the top and
        // letting work run resets the position, and a fresh scroll to the last item (the footer)
        // asks for the page again.
        TestSession.whileServerDown(() -> list.scrollToPosition(list.getAdapter().getItemCount() - 1));
        list.scrollToPosition(0);
        TestSession.await(() -> true);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    /** A category's second page that failed to load (no network) loads when the list is scrolled to its end again. */
    @Test
    public void failedSecondPageLoadsAgain() {
        Map<String, Object> room = room("兴趣讲座间");
        // The category at index 2 holds these lectures, so its tab is selected below.
        Object classId = store.table("lecture_classes").get(2).get("id");
        String oldest = uniq("插花入门");
        List<Map<String, Object>> added = new java.util.ArrayList<>();
        try {
            // Eleven lectures are one more than a page of 10, so one must load on the second page.
            // oldest is made first and is the row awaited after the retry.
            for (int i = 0; i < 11; i++) added.add(lecture(room, 1, i == 0 ? oldest : uniq("茶艺") + i, null));
            // The category is changed on the returned maps after insert, which the server then
            // serves, so all eleven land in the category at index 2.
            for (Map<String, Object> l : added) l.put("class_id", classId);
            OnlineLectureActivity1 a = browser();
            TabLayout tabs = a.findViewById(R.id.tab_layout);
            TestSession.await(() -> tabs.getTabCount() == store.table("lecture_classes").size());
            tabs.getTabAt(2).select();
            android.support.v7.widget.RecyclerView[] list = new android.support.v7.widget.RecyclerView[1];
            // Finds the page fragment whose class_id argument matches this category. The list is
            // kept in a one-slot array because a lambda can only capture effectively final locals.
            TestSession.await(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f.getArguments() != null
                    && classId.equals(f.getArguments().getInt("class_id")) && (list[0] = f.getView().findViewById(R.id.recyclerView)) != null));
            TestSession.await(() -> list[0].getAdapter().getItemCount() == 11); // a page of 10 and the footer
            retryFailedPage(list[0]);
            TestSession.await(() -> {
                list[0].scrollToPosition(list[0].getAdapter().getItemCount() - 1);
                return find(a, oldest) != null;
            });
        } finally {
            // The eleven lectures are deleted even on failure, so later tests that page through
            // this category see its usual rows.
            for (Map<String, Object> l : added) store.delete("lectures", l.get("id"));
        }
    }

    /** Open a lecture from the list: its intro, then the course with schedule, images and comments. */
    @Test
    public void viewLecture() {
        String title = uniq("宋词赏析");
        Map<String, Object> l = lecture(room("文学讲座间"), 1, title, null);
        // The comment is made by a fresh user and carries one image URL on the stub server's files
        // path, so the images tab below must count exactly one item.
        store.insert("lecture_comments", Json.map("course_id", l.get("course_id"), "user_id", room("x").get("user_id"),
                "desc", "讲得很好", "images", java.util.Arrays.asList(StubServer.url() + "files/c1.png")));
        OnlineLectureActivity1 a = browser();
        TestSession.await(() -> find(a, title) != null);
        click(a, title);
        LectureDetailActivity d = next(a, LectureDetailActivity.class);
        TestSession.await(() -> find(d, title + "的简介") != null);
        assertNotNull(find(d, "文学讲座间"));
        click(d, "进入直播");
        PlayVideoActivity p = next(d, PlayVideoActivity.class);
        TestSession.await(() -> find(p, title + "第一讲") != null);
        TabLayout tabs = p.findViewById(R.id.tab_layout);
        // Tab 2 holds the comments and tab 1 the images.
        tabs.getTabAt(2).select();
        TestSession.await(() -> find(p, "讲得很好") != null);
        tabs.getTabAt(1).select();
        android.support.v4.app.Fragment images = DynamicJobsTest.page(p, VideoImagesFragment.class);
        android.support.v7.widget.RecyclerView grid = images.getView().findViewById(R.id.recyclerView);
        TestSession.await(() -> grid.getAdapter().getItemCount() == 1);
    }

    /** A lecture's room home (from its page) lists the room's series with their subscribers: none bought, 0. */
    @Test
    public void roomHome() {
        Map<String, Object> room = room(uniq("数学讲座间"));
        Map<String, Object> l = lecture(room, 1, uniq("微积分"), null);
        String series = uniq("线性代数");
        lecture(room, 2, series, "20");
        LectureDetailActivity d = open(LectureDetailActivity.class, intent(LectureDetailActivity.class)
                .putExtra("id", (Integer) l.get("id")).putExtra("roomId", (Integer) room.get("id")));
        TestSession.await(() -> find(d, l.get("title") + "的简介") != null);
        d.findViewById(R.id.ll_lecture).performClick();
        LectureRoomHomePageActivity home = next(d, LectureRoomHomePageActivity.class);
        ((TabLayout) home.findViewById(R.id.liner_webview)).getTabAt(1).select();
        TestSession.await(() -> find(home, series) != null);
        assertNotNull(find(home, "0人订阅"));
        assertNull(find(home, "添加课程")); // the series page's bar is not the room's
    }

    /** A course's comments mark the host's as (主播) and a guest's, mine too, as (嘉宾). */
    @Test
    public void commentsMarkTheHost() {
        Map<String, Object> l = lecture(room("答疑讲座间"), 1, uniq("概率论"), null);
        // One comment comes from the lecture's owner and one from me, so each kind of mark can be
        // checked.
        store.insert("lecture_comments", Json.map("course_id", l.get("course_id"), "user_id", l.get("user_id"), "desc", "欢迎提问", "images", new java.util.ArrayList<>()));
        store.insert("lecture_comments", Json.map("course_id", l.get("course_id"), "user_id", Integer.parseInt(me.user_id), "desc", "第二题怎么做", "images", new java.util.ArrayList<>()));
        PlayVideoActivity p = course(l);
        ((TabLayout) p.findViewById(R.id.tab_layout)).getTabAt(2).select();
        TestSession.await(() -> find(p, "第二题怎么做") != null && find(p, "欢迎提问") != null);
        // tv_remark sits beside the comment text in the same parent view, holding the mark with
        // its leading space.
        assertEquals(" (嘉宾)", ((TextView) ((View) find(p, "第二题怎么做").getParent()).findViewById(R.id.tv_remark)).getText().toString());
        assertEquals(" (主播)", ((TextView) ((View) find(p, "欢迎提问").getParent()).findViewById(R.id.tv_remark)).getText().toString());
    }

    /** A course's second page of comments that failed to load (no network) loads when the list is scrolled to its end again. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1000dp") // a screen that shows some of the comments
    public void failedSecondCommentPageLoadsAgain() {
        Map<String, Object> l = lecture(room("讨论讲座间"), 1, uniq("线性回归"), null);
        // Eleven comments are one more than a page of 10. 第0条评论 is the first one made, and it is
        // the one the retry must reveal.
        for (int i = 0; i < 11; i++) store.insert("lecture_comments", Json.map("course_id", l.get("course_id"), "user_id", l.get("user_id"),
                "desc", "第" + i + "条评论", "images", new java.util.ArrayList<>()));
        PlayVideoActivity p = open(PlayVideoActivity.class, intent(PlayVideoActivity.class).putExtra("course_id", (Integer) l.get("course_id")));
        android.support.v7.widget.RecyclerView list = DynamicJobsTest.page(p, VideoCommentFragment.class).getView().findViewById(R.id.recycler);
        TestSession.await(() -> list.getAdapter().getItemCount() == 11); // a page of 10 and the footer
        retryFailedPage(list);
        TestSession.await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return find(p, "第0条评论") != null;
        });
    }

    /** Follow a lecture room from a lecture's page; my followed rooms list it (我的 - 我关注的讲座间). */
    @Test
    public void followRoom() {
        String roomName = uniq("历史讲座间");
        Map<String, Object> room = room(roomName);
        Map<String, Object> l = lecture(room, 1, uniq("明史"), null);
        LectureDetailActivity d = open(LectureDetailActivity.class, intent(LectureDetailActivity.class)
                .putExtra("id", (Integer) l.get("id")).putExtra("roomId", (Integer) room.get("id")));
        // The follow button is awaited together with the room name, so the click lands after the
        // detail has loaded.
        TestSession.await(() -> find(d, roomName) != null && find(d, "＋关注") != null);
        click(d, "＋关注");
        TestSession.await(() -> find(d, "已关注") != null);
        // Following writes exactly one room_follows row for me.
        assertEquals(1, mine("room_follows").size());
        MineFragment m = mineMenu();
        m.findViewById(R.id.tv_follow_online).performClick();
        FollowLectureActivity f = next(m, FollowLectureActivity.class);
        TestSession.await(() -> find(f, roomName) != null);
    }

    /** Create my lecture room from 我的 - 我的讲座间, with icon, name, cover and description. */
    @Test
    public void createRoom() {
        MineFragment m = mineMenu();
        m.findViewById(R.id.tv_mine_online).performClick();
        CreateLectureRoomActivity c = next(m, CreateLectureRoomActivity.class);
        // Saving with nothing filled in is refused with the incomplete-info toast before anything
        // is created.
        c.findViewById(R.id.btn_save).performClick();
        toast("请输入完整信息");
        picture(c, R.id.rl_lecture_room_icon, R.id.sv_createlecture_image);
        picture(c, R.id.rl_lecture_room_bg, R.id.img_background);
        c.findViewById(R.id.rl_lecture_room_name).performClick();
        sub(c, CreateLtRoomNameActivity.class, n -> {
            type(n, R.id.tv_room_name, "数学之美");
            n.findViewById(R.id.btn_save).performClick();
        });
        c.findViewById(R.id.rl_lecture_room_introduce).performClick();
        sub(c, SetLectureRoomDescActivity.class, n -> {
            type(n, R.id.publish_photo_first_photo, "每周一讲数学");
            n.findViewById(R.id.line_Launch).performClick();
        });
        c.findViewById(R.id.btn_save).performClick();
        toast("创建成功");
        Map<String, Object> room = mine("lecture_rooms").get(0);
        assertEquals("数学之美", room.get("title"));
        assertEquals("每周一讲数学", room.get("desc"));
        // The icon URL, stripped of the files prefix, must be a key in store.files, which proves
        // the picture was uploaded and not just shown.
        assertTrue(store.files.containsKey(String.valueOf(room.get("icon")).replace(StubServer.url() + "files/", "")));
        // Creating the room also flips the app's cached user info, which decides what the entry
        // opens next.
        assertEquals(1, UserInfoManager.getInstance().getUserInfo().is_room);
        // now the same entry opens my room
        MineFragment again = mineMenu();
        again.findViewById(R.id.tv_mine_online).performClick();
        next(again, MineLectureRoomActivity.class);
    }

    /** Verify my room, then set its name, description and cover from its settings. */
    @Test
    public void verifyAndSetRoom() {
        Map<String, Object> room = myRoom("旧讲座间");
        MineFragment m = mineMenu();
        m.findViewById(R.id.tv_mine_online).performClick();
        MineLectureRoomActivity home = next(m, MineLectureRoomActivity.class);
        // left_admin shows the fan count; waiting for "0" waits for the room page to load.
        TestSession.await(() -> "0".equals(((TextView) home.findViewById(R.id.left_admin)).getText().toString()));
        home.findViewById(R.id.left_follow_iv).performClick();
        LectureRoomVerifyActivity v = next(home, LectureRoomVerifyActivity.class);
        type(v, R.id.ll_chengyuandongtai, "teacher@example.com");
        v.findViewById(R.id.apply_public_weixin).performClick();
        toast("提交成功");
        // The verify request is stored against the room's id with the typed email.
        assertEquals("teacher@example.com", store.find("room_verify", "room_id", room.get("id")).get("email"));

        home.findViewById(R.id.left_follow_ly).performClick();
        LectureRoomSettingActivity set = next(home, LectureRoomSettingActivity.class);
        TestSession.await(() -> find(set, "旧讲座间") != null);
        set.findViewById(R.id.re_head).performClick();
        SetRoomNameActivity name = next(set, SetRoomNameActivity.class);
        type(name, R.id.friend_name, "新讲座间");
        name.findViewById(R.id.dimiss_tv).performClick();
        toast("修改成功");
        set.findViewById(R.id.viewStub).performClick();
        SetRoomDescActivity desc = next(set, SetRoomDescActivity.class);
        type(desc, R.id.publish_photo_first_photo, "新的简介");
        desc.findViewById(R.id.line_Launch).performClick();
        toast("修改成功");
        picture(set, R.id.tab_layout, R.id.tab_layout);
        toast("上传成功");
        // room is the live stored row, so the name and description saved in settings show up on
        // it.
        assertEquals("新讲座间", room.get("title"));
        assertEquals("新的简介", room.get("desc"));
        assertTrue(String.valueOf(room.get("picture_ground")).startsWith(StubServer.url() + "files/"));
    }

    /** Publish a lecture and a lecture series from the "+" menu, then add a schedule entry to the series. */
    @Test
    public void publishLectureAndSeries() {
        Map<String, Object> room = myRoom("我的讲堂");
        MainActivity main = mainShell();
        // The "+" button opens a popup menu. ll_test7 starts publishing a single lecture, and
        // ll_test8 below starts a series.
        main.findViewById(R.id.mainTab).findViewById(R.id.img_publish).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.ll_test7).performClick();
        PublishLectureActivity p = next(main, PublishLectureActivity.class);
        type(p, R.id.et_them_name, "线性代数");
        p.findViewById(R.id.tv_type).performClick();
        sub(p, SelectLectureTypeActivity.class, t -> pickType(t, "学术讲座"));
        picture(p, R.id.re_icon, R.id.img_icon);
        picture(p, R.id.re_background, R.id.img_background);
        p.findViewById(R.id.ll_desc).performClick();
        sub(p, SetLectureDescActivity.class, n -> {
            type(n, R.id.publish_photo_first_photo, "矩阵与向量");
            n.findViewById(R.id.line_Launch).performClick();
        });
        type(p, R.id.et_price, "12");
        p.findViewById(R.id.btn_sure).performClick();
        toast("创建成功");
        Map<String, Object> single = mine("lectures").get(0);
        assertEquals("线性代数", single.get("title"));
        // The price is stored as the typed string "12".
        assertEquals("12", single.get("price"));

        main.findViewById(R.id.mainTab).findViewById(R.id.img_publish).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_test8).performClick();
        PublishLectureSeriesActivity s = next(main, PublishLectureSeriesActivity.class);
        picture(s, R.id.re_img_icon, R.id.img_icon);
        picture(s, R.id.re_img_bg, R.id.img_bg);
        s.findViewById(R.id.tv_name).performClick();
        sub(s, CreateLtRoomNameActivity.class, n -> {
            type(n, R.id.tv_room_name, "高等数学系列");
            n.findViewById(R.id.btn_save).performClick();
        });
        type(s, R.id.et_schedul_number, "8");
        type(s, R.id.et_total_price, "99");
        s.findViewById(R.id.tv_desc).performClick();
        sub(s, SetLectureSeriesDescActivity.class, n -> {
            type(n, R.id.publish_photo_first_photo, "八讲微积分");
            n.findViewById(R.id.line_Launch).performClick();
        });
        s.findViewById(R.id.tv_type).performClick();
        sub(s, SelectLectureTypeActivity.class, t -> pickType(t, "职场技能"));
        s.findViewById(R.id.btn_sure).performClick();
        toast("创建成功");
        // mine("lectures") would also hold the single lecture, so the series is found by its title
        // within my room.
        Map<String, Object> series = store.where("lectures", r -> "高等数学系列".equals(r.get("title"))
                && room.get("id").equals(r.get("room_id"))).get(0);
        assertEquals(2, series.get("type"));

        OwnLectureSeriesActivity own = open(OwnLectureSeriesActivity.class, intent(OwnLectureSeriesActivity.class)
                .putExtra("lecture_id", (Integer) series.get("id")).putExtra("roomId", (Integer) room.get("id")));
        // The heading joins the title, total price and number of courses, so 99 and 8 give
        // "高等数学系列(99元8节)".
        TestSession.await(() -> find(own, "高等数学系列(99元8节)") != null);
        own.findViewById(R.id.tv_create_lecture).performClick();
        AddSchedulActivity a = next(own, AddSchedulActivity.class);
        type(a, R.id.et_them_name, "第一讲 极限");
        picture(a, R.id.re_edit_img, R.id.img_icon);
        picture(a, R.id.re_edit_bg, R.id.img_bg);
        a.findViewById(R.id.ll_desc).performClick();
        sub(a, SetLectureDescActivity.class, n -> {
            type(n, R.id.publish_photo_first_photo, "数列极限");
            n.findViewById(R.id.line_Launch).performClick();
        });
        a.findViewById(R.id.btn_sure).performClick();
        toast("创建成功");
        // Adding a schedule entry creates exactly one course under the series.
        assertEquals(1, store.where("courses", c -> series.get("id").equals(c.get("lecture_id"))).size());
    }

    /** Edit my lecture series from its page's settings button. */
    @Test
    public void editSeries() {
        Map<String, Object> room = myRoom("编辑讲堂");
        Map<String, Object> series = lecture(room, 2, "旧系列", "50");
        // The series is given existing pictures so the edit can be saved without picking new ones.
        // The last assertion checks the thumbnail survives the edit.
        series.put("thum", StubServer.url() + "files/t.png");
        series.put("picture_ground", StubServer.url() + "files/b.png");
        OwnLectureSeriesActivity own = open(OwnLectureSeriesActivity.class, intent(OwnLectureSeriesActivity.class)
                .putExtra("lecture_id", (Integer) series.get("id")).putExtra("roomId", (Integer) room.get("id")));
        own.findViewById(R.id.img_setting).performClick();
        EditLectureSeriesActivity e = next(own, EditLectureSeriesActivity.class);
        TestSession.await(() -> find(e, "旧系列") != null);
        e.findViewById(R.id.tv_name).performClick();
        sub(e, CreateLtRoomNameActivity.class, n -> {
            type(n, R.id.tv_room_name, "新系列");
            n.findViewById(R.id.btn_save).performClick();
        });
        type(e, R.id.et_total_price, "60");
        e.findViewById(R.id.btn_sure).performClick();
        toast("修改成功");
        assertEquals("新系列", series.get("title"));
        assertEquals("60", series.get("price"));
        assertEquals(StubServer.url() + "files/t.png", series.get("thum"));
    }

    /** WeChat on the phone (a version that supports payment); the SDK reads its version and pay screen from its metadata. */
    static void wechatInstalled() {
        // Registers a WeChat package with Robolectric's package manager, with the metadata the SDK
        // reads to decide whether payment is supported and which screen to start.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = "com.tencent.mm";
        wx.applicationInfo.metaData = new Bundle();
        wx.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x27000D00);
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** The pay request the app handed to WeChat (the intent the SDK starts in WeChat). */
    static Intent wechatRequest() {
        Intent[] started = new Intent[1];
        // Drains started activities until one targets WeChat's package, skipping any others
        // started before it. The array lets the lambda hand the intent out.
        TestSession.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && "com.tencent.mm".equals(started[0].getComponent().getPackageName()));
        return started[0];
    }

    /** WeChat comes back to the app's pay result screen (wxapi.WXPayEntryActivity) with this result. */
    static void wechatReturns(String prepayId, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
        args.bundle = new Bundle();
        // The response is written into the bundle the way the SDK sends it, so the app reads it as
        // a real WeChat reply.
        resp.toBundle(args.bundle);
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // MMessageActV2.send only starts an activity, so the started intent is captured here and
        // built into the pay result screen by hand.
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The token extra is added to the captured intent before the pay result screen is created
        // from it.
        back.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        Robolectric.buildActivity(ZooerWechatPaymentActivity.class, back).create();
    }

    /** A paid order of this user for the lecture (type 1 buy, 2 tip), paid through the WeChat notify. */
    Map<String, Object> paid(Object userId, Map<String, Object> l, int type, String price) {
        // The order is inserted unpaid with a unique prepay id. payNotify then marks it paid, and
        // it must report success or the test fails here.
        Map<String, Object> o = store.insert("orders", Json.map("user_id", userId, "lecture_id", l.get("id"), "type", type,
                "price", price, "paid", 0, "paytime", "", "prepay_id", uniq("wx")));
        assertTrue(LectureRoutes.payNotify(store, (String) o.get("prepay_id")));
        return o;
    }

    PlayVideoActivity course(Map<String, Object> l) {
        PlayVideoActivity p = open(PlayVideoActivity.class, intent(PlayVideoActivity.class).putExtra("course_id", (Integer) l.get("course_id")));
        TestSession.await(() -> find(p, l.get("title") + "第一讲") != null);
        return p;
    }

    /** Pay for a lecture with WeChat from its page, then give the speaker a tip from the course page. */
    @Test
    public void payForLectureAndTip() {
        wechatInstalled();
        Map<String, Object> room = room("付费讲座间");
        Map<String, Object> l = lecture(room, 1, uniq("经济学原理"), "9.9");
        // Built with a controller so the detail page can be paused and resumed after payment,
        // which makes it reload.
        org.robolectric.android.controller.ActivityController<LectureDetailActivity> dc = Robolectric.buildActivity(
                LectureDetailActivity.class, intent(LectureDetailActivity.class)
                        .putExtra("id", (Integer) l.get("id")).putExtra("roomId", (Integer) room.get("id"))).setup();
        LectureDetailActivity d = dc.get();
        TestSession.await(() -> find(d, "付费入场") != null);
        click(d, "付费入场");
        PayLectureActivity pay = next(d, PayLectureActivity.class);
        pay.findViewById(R.id.re_pay).performClick();
        Intent toWechat = wechatRequest();
        Map<String, Object> order = mine("orders").get(0);
        assertEquals("9.9", order.get("price"));
        // The prepay id of the order our server made must travel to WeChat in the request's prepay
        // extra.
        assertEquals(order.get("prepay_id"), toWechat.getStringExtra("_wxapi_payreq_prepayid"));
        assertEquals(0, order.get("paid"));
        // WeChat's server tells ours the order is paid, then WeChat returns to the app
        assertTrue(LectureRoutes.payNotify(store, (String) order.get("prepay_id")));
        wechatReturns((String) order.get("prepay_id"), 0);
        toast("支付成功");
        // A successful payment closes the pay screen.
        assertTrue(pay.isFinishing());
        // After the reload the detail shows 进入直播 in place of 付费入场, because the lecture is now
        // paid.
        dc.pause().resume();
        TestSession.await(() -> find(d, "进入直播") != null);

        click(d, "进入直播");
        PlayVideoActivity p = next(d, PlayVideoActivity.class);
        TestSession.await(() -> find(p, l.get("title") + "第一讲") != null);
        p.findViewById(R.id.tv_reward).performClick();
        android.app.Dialog tip = ShadowDialog.getLatestDialog();
        FlexboxLayout amounts = tip.findViewById(R.id.flex);
        TestSession.await(() -> amounts.getChildCount() == store.table("reward_amounts").size());
        // The second tip amount is tapped. The tip order below must carry that amount, "5".
        amounts.getChildAt(1).findViewById(R.id.tv_money).performClick();
        PayLectureActivity tipPay = next(p, PayLectureActivity.class);
        tipPay.findViewById(R.id.re_pay).performClick();
        wechatRequest();
        // Index 1, because index 0 is the lecture purchase made above.
        Map<String, Object> tipOrder = mine("orders").get(1);
        assertEquals(2, tipOrder.get("type"));
        assertEquals("5", tipOrder.get("price"));
        assertEquals(0, tipOrder.get("paid"));
    }

    /** My buy records (我的 - 购买记录) list the lectures I paid for. */
    @Test
    public void buyRecords() {
        Map<String, Object> l = lecture(room("记录讲座间"), 1, uniq("会计学"), "20");
        // Bought by me, so my buy records must list it.
        paid(Integer.parseInt(me.user_id), l, 1, "20");
        MineFragment m = mineMenu();
        m.findViewById(R.id.tv_buy_online).performClick();
        BuyRecordActivity b = next(m, BuyRecordActivity.class);
        TestSession.await(() -> find(b, (String) l.get("title")) != null);
        assertNotNull(find(b, "￥20"));
    }

    /** The course page: when the course details come before its 日程 page is made, that page still lists its courses. */
    @Test
    public void scheduleMadeAfterTheAnswer() {
        Map<String, Object> l = lecture(room("日程讲座间"), 1, uniq("天文入门"), null);
        // Only create runs at first, and the course title is awaited, so the answer arrives before
        // the later lifecycle steps attach the 日程 page.
        org.robolectric.android.controller.ActivityController<PlayVideoActivity> c = Robolectric.buildActivity(
                PlayVideoActivity.class, intent(PlayVideoActivity.class).putExtra("course_id", (Integer) l.get("course_id"))).create();
        TestSession.await(() -> (l.get("title") + "第一讲").equals(((TextView) c.get().findViewById(R.id.tv_title)).getText().toString()));
        // The rest of the lifecycle runs only now, so the schedule fragment is made after the
        // course details it must still show.
        PlayVideoActivity p = c.start().postCreate(null).resume().visible().get();
        android.support.v4.app.Fragment schedule = DynamicJobsTest.page(p, VideoSchedulFragment.class);
        android.support.v7.widget.RecyclerView list = schedule.getView().findViewById(R.id.recyclerView);
        TestSession.await(() -> list.getAdapter().getItemCount() == 1);
    }

    /** The course page's 日程 lists the lecture's courses by title, the current one in the accent colour; a tap moves it. */
    @Test
    public void scheduleRows() {
        Map<String, Object> l = lecture(room("植物讲座间"), 1, uniq("植物学"), null);
        String first = l.get("title") + "第一讲", second = l.get("title") + "第二讲";
        store.insert("courses", Json.map("lecture_id", l.get("id"), "user_id", l.get("user_id"), "title", second,
                "thum", "", "picture_ground", "", "desc", "", "is_audition", 0));
        PlayVideoActivity p = course(l);
        View list = p.findViewById(R.id.recyclerView);
        TestSession.await(() -> find(p, second) != null);
        int accent = p.getResources().getColor(R.color.colorAccent);
        assertEquals(accent, find(list, first).getCurrentTextColor());
        click(p, second);
        // After the tap the second course takes the accent colour and the first loses it.
        TestSession.await(() -> find(p, second) != null && find(list, second).getCurrentTextColor() == accent);
        assertTrue(find(list, first).getCurrentTextColor() != accent);
    }

    /** Comment on a course with a picture, from the course page's comment tab. */
    @Test
    public void commentWithImages() {
        Map<String, Object> l = lecture(room("评论讲座间"), 1, uniq("摄影基础"), null);
        PlayVideoActivity p = course(l);
        ((TabLayout) p.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // The comment tab has loaded once either the empty text shows or the add button exists.
        TestSession.await(() -> find(p, "暂无数据") != null || p.findViewById(R.id.ll_add_layout) != null);
        p.findViewById(R.id.ll_add_layout).performClick();
        PublishVideoCommentActivity c = next(p, PublishVideoCommentActivity.class);
        pick(c, R.id.img_add_pic);
        FlexboxLayout images = c.findViewById(R.id.flexbox);
        TestSession.await(() -> images.getChildCount() == 1);
        type(c, R.id.et_comment, "光圈和快门讲得清楚");
        c.findViewById(com.galsatra.framelib.R.id.framelib_title_right_text).performClick();
        toast("发送成功");
        Map<String, Object> comment = mine("lecture_comments").get(0);
        assertEquals("光圈和快门讲得清楚", comment.get("desc"));
        // The stored image URL, stripped of the files prefix, must name a file the server
        // received.
        String key = String.valueOf(((List<?>) comment.get("images")).get(0)).replace(StubServer.url() + "files/", "");
        assertTrue(store.files.containsKey(key));
    }

    /** Report a lecture room from the course page. */
    @Test
    public void reportLecture() {
        Map<String, Object> room = room("举报讲座间");
        PlayVideoActivity p = course(lecture(room, 1, uniq("广告课"), null));
        p.findViewById(R.id.tv_report).performClick();
        ReportLectureActivity r = next(p, ReportLectureActivity.class);
        type(r, R.id.et_content, "内容与标题不符");
        r.findViewById(R.id.btn_summit).performClick();
        toast("举报成功");
        Map<String, Object> report = mine("lecture_reports").get(0);
        // The report is tied to the room of the lecture whose course page it was sent from.
        assertEquals(room.get("id"), report.get("room_id"));
        assertEquals("内容与标题不符", report.get("content"));
    }

    /** My room shows its fans and income; its revenue page shows the balance. */
    @Test
    public void revenueAndFans() {
        Map<String, Object> room = myRoom("收益讲堂");
        Map<String, Object> l = lecture(room, 1, uniq("收益课"), "30");
        // The fan is a separate user, made here as the owner of another room.
        Object fan = room("粉丝").get("user_id");
        store.insert("room_follows", Json.map("user_id", fan, "room_id", room.get("id")));
        // A 30 purchase and a 5 tip from the fan, so the room's income is ￥35.
        paid(fan, l, 1, "30");
        paid(fan, l, 2, "5");
        MineFragment m = mineMenu();
        m.findViewById(R.id.tv_mine_online).performClick();
        MineLectureRoomActivity home = next(m, MineLectureRoomActivity.class);
        // left_admin shows the fan count, so "1" waits for the room page to load with the one
        // follower.
        TestSession.await(() -> "1".equals(((TextView) home.findViewById(R.id.left_admin)).getText().toString()));
        assertEquals("￥35", ((TextView) home.findViewById(R.id.left_manger_iv)).getText().toString());
        home.findViewById(R.id.left_follow).performClick();
        LectureRevenueActivity rev = next(home, LectureRevenueActivity.class);
        // The revenue page shows the same 35 with a space after the sign.
        TestSession.await(() -> "￥ 35".equals(((TextView) rev.findViewById(R.id.left_custom)).getText().toString()));
    }

    /** Set my Alipay account, then withdraw part of my balance (revenue page - 提现). */
    @Test
    public void withdraw() {
        Map<String, Object> room = myRoom("提现讲堂");
        // A buyer pays 50, which is the whole balance this test withdraws from.
        paid(room("买家").get("user_id"), lecture(room, 1, uniq("提现课"), "50"), 1, "50");
        LectureRevenueActivity rev = open(LectureRevenueActivity.class, intent(LectureRevenueActivity.class));
        rev.findViewById(R.id.left_friend).performClick();
        // Started with a plain startActivity, then built through a controller so it can be paused
        // and resumed later.
        Intent i = shadowOf(rev).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), i.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<WithdrawActivity> wc = Robolectric.buildActivity(WithdrawActivity.class, i).setup();
        WithdrawActivity w = wc.get();
        TestSession.await(() -> find(w, "添加支付宝账号") != null);
        // The first tap has no amount yet. With 20 entered but no Alipay account, the app asks for
        // an account instead of withdrawing.
        w.findViewById(R.id.btn_sure).performClick();
        type(w, R.id.et_money, "20");
        w.findViewById(R.id.btn_sure).performClick();
        toast("请添加支付宝账号");
        w.findViewById(R.id.tv_alipay).performClick();
        AlipaySettingActivity ali = next(w, AlipaySettingActivity.class);
        type(ali, R.id.et_real_name, "张三");
        type(ali, R.id.et_bank_card, "zhangsan@example.com");
        ali.findViewById(R.id.btn_sure).performClick();
        toast("提交成功");
        // Pause and resume make the withdraw page reload and show the account just set.
        wc.pause().resume();
        TestSession.await(() -> find(w, "张三 (zhangsan@example.com)") != null);
        type(w, R.id.et_money, "20");
        w.findViewById(R.id.btn_sure).performClick();
        toast("提现成功");
        assertEquals("20", mine("withdraws").get(0).get("price"));
        wc.pause().resume();
        // 50 minus the 20 withdrawn leaves 30 shown as available.
        TestSession.await(() -> find(w, "可提现金额30元") != null);
    }

    // ---- rules the jobs rest on ----

    /** Without WeChat on the phone nothing is paid: the pay screen says so and the order stays unpaid. */
    @Test
    public void noWechatLeavesOrderUnpaid() {
        // With the package removed, the SDK finds no WeChat installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.tencent.mm");
        Map<String, Object> l = lecture(room("无微信讲座间"), 1, uniq("统计学"), "15");
        PayLectureActivity pay = open(PayLectureActivity.class, intent(PayLectureActivity.class)
                .putExtra("lecture_id", (Integer) l.get("id")).putExtra("type", 1));
        pay.findViewById(R.id.re_pay).performClick();
        toast("微信未安装，请安装微信！");
        // The order is still created and left unpaid, so the order is made before the WeChat
        // check.
        assertEquals(0, mine("orders").get(0).get("paid"));
        // Without a payment the pay screen stays open.
        assertTrue(!pay.isFinishing());
    }

    /** A cancelled WeChat payment keeps the pay screen open, and the course stays locked until paid. */
    @Test
    public void cancelledPaymentKeepsCourseLocked() {
        wechatInstalled();
        Map<String, Object> l = lecture(room("取消讲座间"), 1, uniq("线性规划"), "8");
        PayLectureActivity pay = open(PayLectureActivity.class, intent(PayLectureActivity.class)
                .putExtra("lecture_id", (Integer) l.get("id")).putExtra("type", 1));
        pay.findViewById(R.id.re_pay).performClick();
        wechatRequest();
        // The reply carries WeChat's user-cancel error code, which the app answers with the 用户取消
        // toast.
        wechatReturns((String) mine("orders").get(0).get("prepay_id"), -2);
        toast("用户取消");
        assertTrue(!pay.isFinishing());
        // Opening the course directly is refused with the buy-first toast, because the order is
        // still unpaid.
        open(PlayVideoActivity.class, intent(PlayVideoActivity.class).putExtra("course_id", (Integer) l.get("course_id")));
        toast("请先购买该讲座");
    }

    /** A free lecture with a password opens only with the right password. */
    @Test
    public void passwordLecture() {
        Map<String, Object> room = room("密码讲座间");
        Map<String, Object> l = lecture(room, 1, uniq("内部分享"), null);
        // Set on the live lecture row, so the server serves a password-protected free lecture.
        l.put("is_pass", 1);
        l.put("password", "8888");
        LectureDetailActivity d = open(LectureDetailActivity.class, intent(LectureDetailActivity.class)
                .putExtra("id", (Integer) l.get("id")).putExtra("roomId", (Integer) room.get("id")));
        TestSession.await(() -> find(d, "密码讲座间") != null); // loaded: 进入直播 is also the layout's own text
        click(d, "进入直播");
        // the password dialog, not a loading dialog shown meanwhile
        View ask = DynamicJobsTest.shownDialog(x -> findEdit(x.getWindow().getDecorView()) != null).getWindow().getDecorView();
        // A wrong password: the app must show 密码错误 and open no course page.
        findEdit(ask).setText("1234");
        clickIn(ask, "确认");
        toast("密码错误");
        assertEquals(null, shadowOf(d).getNextStartedActivity());
    }

    /**
     * Depth-first search returning the first EditText in child order, or null.
     */
    static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText f = findEdit(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Unlike click, this taps the found view itself and does no layout pass, so the root must
     * already be laid out, as a shown dialog is.
     */
    static void clickIn(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        v.performClick();
    }

    /** Withdrawing more than the balance is refused before anything reaches the server. */
    @Test
    public void withdrawMoreThanBalance() {
        Map<String, Object> room = myRoom("余额讲堂");
        paid(room("买家乙").get("user_id"), lecture(room, 1, uniq("余额课"), "10"), 1, "10");
        // An account is stored up front, so the amount is the only check left to fail.
        store.insert("alipay_accounts", Json.map("user_id", Integer.parseInt(me.user_id), "name", "李四", "bank_card", "lisi@example.com"));
        WithdrawActivity w = open(WithdrawActivity.class, intent(WithdrawActivity.class));
        TestSession.await(() -> find(w, "可提现金额10元") != null);
        // 10.5 is more than the balance of 10.
        type(w, R.id.et_money, "10.5");
        w.findViewById(R.id.btn_sure).performClick();
        toast("余额不足");
        // No withdraw row exists, so the refusal happened before any request reached the server.
        assertTrue(mine("withdraws").isEmpty());
    }
}
