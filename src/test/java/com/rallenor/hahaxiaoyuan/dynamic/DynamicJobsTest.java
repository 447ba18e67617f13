/*
 * Exercises the square's dynamics and articles and the publish flows in Robolectric against the
 * stub server, each from the screen that starts it. Tests seed users and posts through the shared
 * Store, open the main shell or a target screen with TestSession.open, act through tap, touch and
 * clicks, and check both the views, often via texts which flattens every text under a view, and
 * the rows the app wrote back. Screens the app starts are not run on their own: a test reads the
 * recorded Intent from the shadow activity, opens it itself, and hands results back with
 * receiveResult. Waiting is done by polling with TestSession.await, since server answers arrive
 * later.
 */
package com.rallenor.hahaxiaoyuan.dynamic;

import static com.rallenor.hahaxiaoyuan.TestSession.open;
import static com.rallenor.hahaxiaoyuan.TestSession.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.TestSession;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.ui.activity.ArticalDetailActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.AttentionOrganizDetailsOneActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.DynamicDetailActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MainActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MainMineActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MineCollectionActivity;
import com.rallenor.hahaxiaoyuan.ui.fragment.CollectionDynamicFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.MainArticleDynamicFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.MainDynamicFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.OrDynamicFragment;
import com.rallenor.hahaxiaoyuan.ui.activity.SeeSetActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SendArticleActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SendFirstArticalActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SendPhotoorVidioActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ShowPlayVideoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ReportWebViewActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SendToActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.TakeVidioActivity;
import com.rallenor.hahaxiaoyuan.ui.fragment.SquareFragment;
import com.rallenor.stubserver.Json;
import com.rallenor.stubserver.Store;
import com.rallenor.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dynamic area's jobs, each from where the program starts it, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class DynamicJobsTest {
    /**
     * The stub server's data, read after login; posts, comments, likes, collections and files are
     * inserted and checked here.
     */
    private Store store;
    /**
     * The logged-in user; its user_id string is compared against stored user_id values after
     * String.valueOf, since their boxed type varies.
     */
    private UserInfo me;

    /**
     * Logs in before each test, then fetches the store, so every test acts as the same signed-in
     * user.
     */
    @Before
    public void setUp() {
        me = TestSession.login();
        store = StubServer.store();
    }

    /** A tap as a person makes it: the click, then the main looper runs (ButterKnife lets one click through a frame). */
    static void tap(View v) {
        // Idling the main looper runs what the click posted, including a click held back a frame,
        // before the test's next step.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest shown dialog the test means (e.g. the one holding its button), once it shows, whatever loading dialog shows beside it. */
    public static android.app.Dialog shownDialog(java.util.function.Predicate<android.app.Dialog> which) {
        // A one-element array, since the lambda can only assign into an effectively final holder.
        android.app.Dialog[] found = new android.app.Dialog[1];
        // Of the shown dialogs still showing and matching the predicate, reduce keeps the last in
        // the shadow's list; the await repeats until one exists.
        TestSession.await(() -> (found[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && which.test(d))
                .reduce((first, last) -> last).orElse(null)) != null);
        return found[0];
    }

    /** All texts shown under the view. */
    static String texts(View v) {
        // Depth-first: a TextView adds its text and a newline, a ViewGroup adds its children's
        // texts in child order, other views add nothing, so contains checks see text anywhere
        // beneath the view whether or not it is visible.
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** A post of another user, as the publish screen leaves it on the server. */
    Map<String, Object> postOf(String phone, String text) {
        // Creates the other user with the given phone; the realname is 同学 plus the phone from
        // index 9, the last two digits of an 11-digit phone: 13800000042 gives 同学42.
        Map<String, Object> other = com.rallenor.stubserver.routes.AccountRoutes.createUser(store, phone, "x12345", "同学" + phone.substring(9));
        // A plain text dynamic (dyn_type 1) with look_type 1, not the 2 the private-post tests
        // use, no parent, and all counters at zero; later tests change dyn_type and dyn_data for
        // pictures, video, forwards and articles.
        return store.insert("dynamics", Json.map("user_id", other.get("id"), "dyn_auther_type", "1", "dyn_type", "1",
                "dyn_text", text, "dyn_time", "2024-01-01 10:00", "dyn_name", other.get("realname"), "dyn_face", "",
                "pid", "", "look_type", "1", "count_look", 0, "count_like", 0, "count_comment", 0, "count_forward", 0));
    }

    /** The main shell on its square tab, showing the given page (0 recommend, 1 dynamics, 2 articles). */
    public static Fragment squarePage(int page) {
        // Opens the main shell, selects the square from the bottom bar, and idles so the fragment
        // transaction commits.
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.rl_tab_01).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SquareFragment square = null;
        // Keeps the last SquareFragment the manager holds, asserted to exist.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof SquareFragment) square = (SquareFragment) f;
        assertNotNull(square);
        ViewPager pager = square.getView().findViewById(R.id.viewpager);
        // After the pager switches and the looper idles, the child fragment at index page is
        // returned; this relies on the child fragment manager listing pages in pager order.
        pager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        return square.getChildFragmentManager().getFragments().get(page);
    }

    /** The campus dynamic feed shows the posts on the server. */
    @Test
    public void browseDynamicFeed() {
        String text = "操场今晚放电影 " + System.nanoTime();
        // The phone is 138 followed by the clock modulo 10^8 zero-padded to eight digits, e.g.
        // remainder 42 gives 13800000042, so each run posts under a fresh phone.
        postOf(String.format("138%08d", System.nanoTime() % 100000000), text);
        Fragment feed = squarePage(1);
        // First the text appears anywhere under the feed, then in the list's first child, the
        // newest row.
        TestSession.await(() -> texts(feed.getView()).contains(text));
        // the newest row stands within the list: its text is on screen
        RecyclerView rv = feed.getView().findViewById(R.id.recycler_view);
        TestSession.await(() -> texts(rv.getChildAt(0)).contains(text));
        View shown = rv.getChildAt(0).findViewById(R.id.dyn_text);
        // The Rect starts in the text view's own coordinates; offsetDescendantRectToMyCoords adds
        // each parent's offset on the way up to the list, so top at least 0 and bottom within the
        // list's height places it inside the list.
        android.graphics.Rect r = new android.graphics.Rect(0, 0, shown.getWidth(), shown.getHeight());
        rv.offsetDescendantRectToMyCoords(shown, r);
        assertTrue(r.top >= 0 && r.bottom <= rv.getHeight());
    }

    /** The feed's row that shows the text, once the feed shows it. */
    static View feedRow(Fragment feed, String text) {
        // Scans only the rows currently attached to the RecyclerView; if several match the last
        // wins, and null comes back when the matching row isn't attached.
        TestSession.await(() -> texts(feed.getView()).contains(text));
        RecyclerView rv = feed.getView().findViewById(R.id.recycler_view);
        View item = null;
        for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).contains(text)) item = rv.getChildAt(i);
        return item;
    }

    /** The detail screen of a feed item, opened by a click on the item as the feed starts it. */
    DynamicDetailActivity openDetail(Fragment feed, String text) {
        // The feed only records the start, so the recorded Intent is checked to target the detail
        // screen and then opened by the test; the detail is returned once its views show the text.
        View item = feedRow(feed, text);
        item.performClick();
        Intent next = shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), next.getComponent().getClassName());
        DynamicDetailActivity detail = open(DynamicDetailActivity.class, next);
        TestSession.await(() -> texts(detail.getWindow().getDecorView()).contains(text));
        return detail;
    }

    /** A dynamic opens in detail from the feed; a comment and a reply to it are stored and shown. */
    @Test
    public void readDetailAndComment() {
        String text = "图书馆新到一批书 " + System.nanoTime();
        Map<String, Object> post = postOf(String.format("137%08d", System.nanoTime() % 100000000), text);
        DynamicDetailActivity detail = openDetail(squarePage(1), text);
        // The comment bar opens before typing; send then posts the text to the server.
        tap(detail.findViewById(R.id.liner_comment));
        ((EditText) detail.findViewById(R.id.content_et)).setText("我也想看");
        tap(detail.findViewById(R.id.send_tv));
        // equals is used on the raw values here, so the stored dynamic_id must share the post id's
        // boxed type.
        TestSession.await(() -> store.where("dyn_comments", r -> r.get("dynamic_id").equals(post.get("id"))).size() == 1);
        RecyclerView comments = detail.findViewById(R.id.recyclerView);
        // A comment with no parent shows as it was typed, without a reply prefix.
        TextView[] shown = new TextView[1];
        // Each poll re-measures and lays the list out at 1080 by 1920 so rows exist, then takes
        // the first row that has a dyn_text view.
        TestSession.await(() -> {
            comments.measure(0, 0);
            comments.layout(0, 0, 1080, 1920);
            for (int i = 0; i < comments.getChildCount() && shown[0] == null; i++) shown[0] = comments.getChildAt(i).findViewById(R.id.dyn_text);
            return shown[0] != null;
        });
        assertEquals("我也想看", shown[0].getText().toString());
    }

    /** After a reply to a comment, the next comment from the comment bar is a plain comment again. */
    @Test
    public void commentAfterReplyIsPlain() {
        String text = "宿舍停水通知 " + System.nanoTime();
        Map<String, Object> post = postOf(String.format("126%08d", System.nanoTime() % 100000000), text);
        // A top-level comment (pid 0) by the post's own author, so the detail opens with exactly
        // one comment row.
        Map<String, Object> first = store.insert("dyn_comments", Json.map("dynamic_id", post.get("id"), "pid", "0", "user_id", post.get("user_id"),
                "user_realname", post.get("dyn_name"), "user_face", "", "text", "几点来水", "time", "2024-01-01 10:00:00",
                "reply_user_id", "0", "reply_user_realname", ""));
        DynamicDetailActivity detail = openDetail(squarePage(1), text);
        RecyclerView comments = detail.findViewById(R.id.recyclerView);
        TestSession.await(() -> {
            comments.measure(0, 0);
            comments.layout(0, 0, 1080, 1920);
            return comments.getChildCount() == 1;
        });
        // The row's own comment control starts a reply to that comment.
        tap(comments.getChildAt(0).findViewById(R.id.liner_comment));
        TestSession.type(detail, R.id.content_et, "十点");
        tap(detail.findViewById(R.id.send_tv));
        TestSession.await(() -> store.where("dyn_comments", r -> "十点".equals(r.get("text"))).size() == 1);
        // The reply's pid is the first comment's id, compared as strings.
        assertEquals(String.valueOf(first.get("id")), String.valueOf(store.where("dyn_comments", r -> "十点".equals(r.get("text"))).get(0).get("pid")));
        // Sending clears the editor; waiting for the empty field ends the reply round before the
        // bar is used again.
        TestSession.await(() -> ((android.widget.EditText) detail.findViewById(R.id.content_et)).length() == 0);
        tap(detail.findViewById(R.id.liner_comment));
        TestSession.type(detail, R.id.content_et, "谢谢通知");
        tap(detail.findViewById(R.id.send_tv));
        TestSession.await(() -> store.where("dyn_comments", r -> "谢谢通知".equals(r.get("text"))).size() == 1);
        // After the bar's own comment control, pid is back to 0: the reply target of the previous
        // send is not carried over.
        assertEquals("0", String.valueOf(store.where("dyn_comments", r -> "谢谢通知".equals(r.get("text"))).get(0).get("pid")));
    }

    /** The original of a forwarded post, opened from the feed row's forwarded part, takes a comment. */
    @Test
    public void commentOnForwardedOriginal() {
        String text = "运动会报名开始 " + System.nanoTime();
        Map<String, Object> post = postOf(String.format("125%08d", System.nanoTime() % 100000000), text);
        String forward = "大家快报名 " + System.nanoTime();
        Map<String, Object> row = postOf(String.format("124%08d", System.nanoTime() % 100000000), forward);
        // Turns the second post into a forward (dyn_type 6) of the first, whose id goes in pid as
        // a string, before any screen opens.
        row.put("dyn_type", "6");
        row.put("pid", String.valueOf(post.get("id")));
        Fragment feed = squarePage(1);
        View item = feedRow(feed, forward);
        // The forwarded part listens for touches, so touch sends a down and an up rather than
        // performClick.
        touch(item.findViewById(R.id.liner_forward_bg));
        Intent next = shadowOf(feed.getActivity()).getNextStartedActivity();
        // The Intent for the original carries the dny_type2 extra.
        assertTrue(next.hasExtra("dny_type2"));
        DynamicDetailActivity detail = open(DynamicDetailActivity.class, next);
        TestSession.await(() -> texts(detail.getWindow().getDecorView()).contains(text));
        tap(detail.findViewById(R.id.liner_comment));
        TestSession.type(detail, R.id.content_et, "我报名");
        tap(detail.findViewById(R.id.send_tv));
        // The comment is stored against the original's id, not the forwarding post's.
        TestSession.await(() -> store.where("dyn_comments", r -> String.valueOf(post.get("id")).equals(String.valueOf(r.get("dynamic_id")))).size() == 1);
        RecyclerView comments = detail.findViewById(R.id.recyclerView);
        TestSession.await(() -> comments.getAdapter().getItemCount() == 1);
    }

    /** Comment on a dynamic from its feed row's comment button (its open_comment lets it); the comment is stored. */
    @Test
    public void commentFromFeed() {
        String text = "社团招新 " + System.nanoTime();
        Map<String, Object> post = postOf(String.format("135%08d", System.nanoTime() % 100000000), text);
        Fragment feed = squarePage(1);
        View item = feedRow(feed, text);
        // From the feed, the comment button shows the feed's own comment bar rather than starting
        // the detail.
        tap(item.findViewById(R.id.liner_comment));
        assertEquals(View.VISIBLE, feed.getView().findViewById(R.id.comment_liner).getVisibility());
        ((EditText) feed.getView().findViewById(R.id.content_et)).setText("我报名");
        tap(feed.getView().findViewById(R.id.send_tv));
        TestSession.await(() -> store.where("dyn_comments", r -> r.get("dynamic_id").equals(post.get("id"))).size() == 1);
    }

    /** Like and collect a dynamic from its detail screen. */
    @Test
    public void likeAndCollect() {
        String text = "食堂新菜 " + System.nanoTime();
        Map<String, Object> post = postOf(String.format("136%08d", System.nanoTime() % 100000000), text);
        DynamicDetailActivity detail = openDetail(squarePage(1), text);
        // the action row follows the text within the screen
        View like = detail.findViewById(R.id.liner_like);
        ViewGroup scroll = detail.findViewById(R.id.nest_scrollview);
        android.graphics.Rect at = new android.graphics.Rect(0, 0, like.getWidth(), like.getHeight());
        scroll.offsetDescendantRectToMyCoords(like, at);
        assertTrue(at.top > 0 && at.bottom <= scroll.getHeight());
        // no comments: no "加载中..." row under them
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        tap(detail.findViewById(R.id.liner_like));
        // dynamic_id values are compared as strings since the like table's stored type isn't
        // fixed.
        TestSession.await(() -> !store.where("dyn_likes", r -> String.valueOf(post.get("id")).equals(String.valueOf(r.get("dynamic_id")))).isEmpty());
        tap(detail.findViewById(R.id.liner_collect));
        // Here the stored dynamic_id is compared to the id string directly, so it matches only
        // when stored as a String.
        TestSession.await(() -> !store.where("dyn_collections", r -> String.valueOf(post.get("id")).equals(r.get("dynamic_id"))).isEmpty());
    }

    /** The main shell. */
    static MainActivity mainShell() {
        // Opens a new main shell through TestSession.open with a plain Intent.
        return open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** An entry of the "+" publish menu of the main shell; returns the screen it starts. */
    static Intent publishMenu(MainActivity main, int entry) {
        // The + button opens a popup; the entry is clicked in the latest popup window, and the
        // screen it started is read from the shell's recorded starts, null if it started none.
        main.mainTab.findViewById(R.id.img_publish).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(entry).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** A tap on a list cell that listens for touches (the publish grid). */
    static void touch(View v) {
        // The point is 2 px inside the cell's top-left corner in the parent's coordinates, since
        // the parent routes events to the child under that point; the up follows 50 ms after the
        // down, and idling runs the handlers it posts.
        long t = android.os.SystemClock.uptimeMillis();
        View parent = (View) v.getParent();
        float x = v.getLeft() + 2, y = v.getTop() + 2;
        parent.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Post a dynamic with text and a photo from the gallery, from the "+" menu. */
    @Test
    public void postTextAndPhoto() throws Exception {
        // ll_test11 opens the text-and-media publish screen.
        SendPhotoorVidioActivity a = open(SendPhotoorVidioActivity.class, publishMenu(mainShell(), R.id.ll_test11));
        ((EditText) a.findViewById(R.id.publish_phone_des)).setText("今天的晚霞");
        RecyclerView grid = a.findViewById(R.id.gridview);
        // Child 0 of the grid is the add cell; touching it shows the chooser dialog.
        touch(grid.getChildAt(0));
        // the chooser, whatever loading dialog the screen shows after it
        shownDialog(d -> d.findViewById(R.id.btn_2) != null).findViewById(R.id.btn_2).performClick();
        // btn_2 starts a picker for result; its Intent is kept so the result can be handed back.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // A 64 by 48 PNG written to the cache directory is returned below as the picked file's
        // URI.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sky.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // Two grid items is the sign the picked photo joined the grid.
        TestSession.await(() -> grid.getAdapter().getItemCount() == 2);
        tap(a.findViewById(R.id.send));
        // The screen finishes once the post is sent; then the newest row of mine must be a picture
        // post (dyn_type 2) with the typed text.
        TestSession.await(a::isFinishing);
        Map<String, Object> d = mine("dynamics").get(0);
        assertEquals("2", d.get("dyn_type"));
        assertEquals("今天的晚霞", d.get("dyn_text"));
        // the feed row's picture loads the uploaded file
        Fragment feed = squarePage(1);
        TestSession.await(() -> texts(feed.getView()).contains("今天的晚霞"));
        RecyclerView rv = feed.getView().findViewById(R.id.recycler_view);
        com.facebook.drawee.view.SimpleDraweeView pic = rv.getChildAt(0).findViewById(R.id.imv_one_pic);
        // source_name holds the uploaded URL; the part after /files/, seven characters, is the key
        // in store.files, e.g. …/files/abc.png gives abc.png.
        String uploaded = String.valueOf(((Map<?, ?>) ((List<?>) d.get("dyn_data")).get(0)).get("source_name"));
        assertTrue(store.files.containsKey(uploaded.substring(uploaded.indexOf("/files/") + 7)));
        // The picture's controller asks for the same image as a fresh controller built for the
        // uploaded URL.
        assertTrue(pic.getController().isSameImageRequest(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setUri(uploaded).build()));
        // a wide picture as wide as the text column, not a small box
        assertTrue(pic.getWidth() > rv.getWidth() / 2 && pic.getHeight() > 0 && pic.getHeight() < pic.getWidth());
    }

    /** A tall single picture gets the tall layout, in the feed and in the detail: higher than wide. */
    @Test
    public void tallSinglePictureShowsTall() {
        String text = "一棵银杏 " + System.nanoTime();
        Map<String, Object> post = postOf(String.format("129%08d", System.nanoTime() % 100000000), text);
        // Makes the post a picture post with one 160 by 240 image, taller than wide, served from
        // the stub server.
        post.put("dyn_type", "2");
        post.put("dyn_data", List.of(Json.map("source_name", StubServer.url() + "files/tree.png", "min_img", StubServer.url() + "files/tree.png",
                "width", "160", "height", "240")));
        Fragment feed = squarePage(1);
        TestSession.await(() -> texts(feed.getView()).contains(text));
        RecyclerView rv = feed.getView().findViewById(R.id.recycler_view);
        View pic = rv.getChildAt(0).findViewById(R.id.imv_one_pic);
        assertTrue(pic.getWidth() > 0 && pic.getHeight() > pic.getWidth());
        // The detail, opened from the same feed, must lay its single picture out taller than wide
        // too.
        View shown = openDetail(feed, text).findViewById(R.id.imv_one_pic);
        assertTrue(shown.getWidth() > 0 && shown.getHeight() > shown.getWidth());
    }

    /** "+" → 图片: the pictures chosen go on to the publish screen, which posts them. */
    @Test
    public void postPicturesFromMenu() throws Exception {
        MainActivity main = mainShell();
        // ll_test10 is the pictures entry; it starts a picker first, whose Intent is kept for the
        // result.
        Intent pick = publishMenu(main, R.id.ll_test10);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "menu.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Polls until a token is stored before the picked result is delivered.
        TestSession.await(() -> !com.rallenor.hahaxiaoyuan.utils.SharedPreUtil.getNewToken().isEmpty());
        // The picked result makes the shell start the publish screen, opened here from the
        // recorded Intent.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        SendPhotoorVidioActivity a = open(SendPhotoorVidioActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView grid = a.findViewById(R.id.gridview);
        // Two grid items is the sign the picture arrived on the publish screen.
        TestSession.await(() -> grid.getAdapter().getItemCount() == 2);
        tap(a.findViewById(R.id.send));
        TestSession.await(a::isFinishing);
        assertEquals("2", mine("dynamics").get(0).get("dyn_type"));
    }

    /**
     * Rows of the table belonging to me, reversed so get(0) is the last row store.where returned,
     * the latest post in these tests.
     */
    List<Map<String, Object>> mine(String table) {
        List<Map<String, Object>> rows = store.where(table, r -> String.valueOf(r.get("user_id")).equals(me.user_id));
        java.util.Collections.reverse(rows);
        return rows;
    }

    /** A link typed after some text becomes a link post; the text before it stays. */
    @Test
    public void postLink() {
        SendPhotoorVidioActivity a = open(SendPhotoorVidioActivity.class, publishMenu(mainShell(), R.id.ll_test11));
        ((EditText) a.findViewById(R.id.publish_phone_des)).setText("周末去看 http://news.example.org/a/1");
        // Once the URL is seen, the link box shows and the URL is cut from the editor, leaving the
        // text before it with its trailing space.
        TestSession.await(() -> a.findViewById(R.id.link_liner).getVisibility() == View.VISIBLE);
        assertEquals("周末去看 ", ((EditText) a.findViewById(R.id.publish_phone_des)).getText().toString());
        tap(a.findViewById(R.id.send));
        TestSession.await(a::isFinishing);
        Map<String, Object> d = mine("dynamics").get(0);
        // Stored as a link post (dyn_type 5) whose text is trimmed to 周末去看 and whose dyn_data map
        // holds the URL.
        assertEquals("5", d.get("dyn_type"));
        assertEquals("周末去看", d.get("dyn_text"));
        assertEquals("http://news.example.org/a/1", ((Map<?, ?>) d.get("dyn_data")).get("url"));
    }

    /** Forward someone's dynamic from its detail screen. */
    @Test
    public void forwardDynamic() {
        String text = "社团招新 " + System.nanoTime();
        Map<String, Object> post = postOf(String.format("135%08d", System.nanoTime() % 100000000), text);
        DynamicDetailActivity detail = openDetail(squarePage(1), text);
        // The forward control starts the publish screen, opened from the recorded Intent.
        tap(detail.findViewById(R.id.liner_forward));
        SendPhotoorVidioActivity a = open(SendPhotoorVidioActivity.class, shadowOf(detail).getNextStartedActivity());
        // The intro line must begin with the original's first four characters, here 社团招新.
        TestSession.await(() -> ((TextView) a.findViewById(R.id.link_forward_intro)).getText().toString().startsWith(text.substring(0, 4)));
        ((EditText) a.findViewById(R.id.publish_phone_des)).setText("一起来");
        tap(a.findViewById(R.id.send));
        TestSession.await(a::isFinishing);
        Map<String, Object> d = mine("dynamics").get(0);
        // The forward is dyn_type 6 with the original's id as pid, and the original's
        // count_forward reads 1.
        assertEquals("6", d.get("dyn_type"));
        assertEquals(String.valueOf(post.get("id")), String.valueOf(d.get("pid")));
        assertEquals(1, ((Number) post.get("count_forward")).intValue());
        // in the feed, a tap on the forwarded part opens the original dynamic
        Fragment feed = squarePage(1);
        TestSession.await(() -> texts(feed.getView()).contains("一起来"));
        RecyclerView rv = feed.getView().findViewById(R.id.recycler_view);
        // Touching the forwarded part of the newest row starts the original with the dny_type2
        // extra.
        touch(rv.getChildAt(0).findViewById(R.id.liner_forward_bg));
        assertTrue(shadowOf(feed.getActivity()).getNextStartedActivity().hasExtra("dny_type2"));
    }

    /** Who can see a post (private), chosen on the see-set screen of the publish screen. */
    @Test
    public void chooseWhoSees() {
        SendPhotoorVidioActivity a = open(SendPhotoorVidioActivity.class, publishMenu(mainShell(), R.id.ll_test11));
        ((EditText) a.findViewById(R.id.publish_phone_des)).setText("只给自己看");
        tap(a.findViewById(R.id.select_set));
        Intent[] found = new Intent[1];
        // Each poll takes the next start recorded for result and keeps it only when it targets
        // SeeSetActivity, skipping other starts recorded before it.
        TestSession.await(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent().getClassName().equals(SeeSetActivity.class.getName())) found[0] = next.intent;
            return found[0] != null;
        });
        Intent setIntent = found[0];
        SeeSetActivity set = open(SeeSetActivity.class, setIntent);
        // secreet_liner selects the private choice, and the title's right text confirms and
        // finishes the screen.
        tap(set.findViewById(R.id.secreet_liner));
        tap(set.findViewById(R.id.framelib_title_right_text));
        assertTrue(set.isFinishing());
        // The result is handed back by the test, since Robolectric doesn't deliver it between
        // separately opened activities.
        shadowOf(a).receiveResult(setIntent, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
        tap(a.findViewById(R.id.send));
        TestSession.await(a::isFinishing);
        Map<String, Object> d = mine("dynamics").get(0);
        // look_type 2 is what the private choice stores.
        assertEquals("2", d.get("look_type"));
    }

    /** Write an article from the "+" menu; it shows on the article page of the square. */
    @Test
    public void writeArticleAndBrowseArticles() {
        MainActivity main = mainShell();
        // ll_test9 opens the article editor, whose text takes HTML; its title right text moves on
        // to the title screen.
        SendArticleActivity write = open(SendArticleActivity.class, publishMenu(main, R.id.ll_test9));
        ((EditText) write.findViewById(R.id.et_article)).setText("<p>晚会很精彩</p>");
        write.findViewById(R.id.framelib_title_right_text).performClick();
        SendFirstArticalActivity a = open(SendFirstArticalActivity.class, shadowOf(write).getNextStartedActivity());
        String title = "迎新晚会回顾 " + System.nanoTime();
        ((EditText) a.findViewById(R.id.set_tital)).setText(title);
        // Sending finishes the title screen; the newest article of mine holds the title and the
        // HTML text as typed.
        tap(a.findViewById(R.id.btn_send));
        TestSession.await(a::isFinishing);
        assertEquals(title, mine("articles").get(0).get("title"));
        assertEquals("<p>晚会很精彩</p>", mine("articles").get(0).get("text"));
        Fragment articles = squarePage(2);
        TestSession.await(() -> texts(articles.getView()).contains(title));
        // its cover opens the article; 评论 shows the comment bar, which sends the comment
        tap(((RecyclerView) articles.getView().findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.imv_one_pic));
        ArticalDetailActivity read = TestSession.next(articles.getActivity(), ArticalDetailActivity.class);
        TestSession.await(() -> texts(read.getWindow().getDecorView()).contains(title));
        // The comment editor is hidden until the 评论 control is tapped.
        assertTrue(!read.findViewById(R.id.content_et).isShown());
        tap(read.findViewById(R.id.liner_comment));
        assertTrue(read.findViewById(R.id.content_et).isShown());
        TestSession.type(read, R.id.content_et, "节目真好看");
        tap(read.findViewById(R.id.send_tv));
        // The article comment lands in dyn_comments with the typed text.
        TestSession.await(() -> !store.where("dyn_comments", c -> "节目真好看".equals(c.get("text"))).isEmpty());
        // the article's dynamic opens in detail from the feed, its title shown
        openDetail(squarePage(1), title);
    }

    /** Rule: a like on an article opened from 我的 → 文章 changes no other row of the 广场 文章 page. */
    @Test
    public void likeFromOneArticleListLeavesTheOther() {
        String older = "旧文章 " + System.nanoTime(), newer = "新文章 " + System.nanoTime();
        // Two article posts (dyn_type 22) by new users, each carrying its title in dyn_data with
        // comments open.
        for (String title : new String[]{older, newer}) {
            Map<String, Object> post = postOf(String.format("119%08d", System.nanoTime() % 100000000), "");
            post.put("dyn_type", "22");
            post.put("dyn_data", Json.map("title", title, "article_id", "0", "article_type", "1", "open_comment", "1"));
        }
        Fragment square = squarePage(2);
        TestSession.await(() -> texts(square.getView()).contains(newer));
        // The mine tab holds a NewMainArticleDynamicFragment as a child; the older article is
        // opened from it and liked.
        square.getActivity().findViewById(R.id.rl_tab_5).performClick();
        Fragment mineTab = page(square.getActivity(), com.rallenor.hahaxiaoyuan.ui.fragment.MainMineFragement.class);
        Fragment myArticles = mineTab.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.rallenor.hahaxiaoyuan.ui.fragment.NewMainArticleDynamicFragment).findFirst().get();
        tap(openDetail(myArticles, older).findViewById(R.id.liner_like));
        // Any like row of mine means the like was stored.
        TestSession.await(() -> !store.where("dyn_likes", r -> me.user_id.equals(String.valueOf(r.get("user_id")))).isEmpty());
        // Back on the square tab, the newer article's row must still read 点赞.
        square.getActivity().findViewById(R.id.rl_tab_01).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("点赞", ((TextView) feedRow(square, newer).findViewById(R.id.count_like)).getText().toString());
    }

    /** Rule: a like on an article opened from the 广场 文章 page changes no row of the 动态 page beside it. */
    @Test
    public void likeFromArticlePageLeavesDynamicPage() {
        String title = "社团招新 " + System.nanoTime(), text = "图书馆闭馆 " + System.nanoTime();
        Map<String, Object> article = postOf(String.format("118%08d", System.nanoTime() % 100000000), "");
        article.put("dyn_type", "22");
        article.put("dyn_data", Json.map("title", title, "article_id", "0", "article_type", "1", "open_comment", "1"));
        postOf(String.format("117%08d", System.nanoTime() % 100000000), text);
        Fragment articles = squarePage(2);
        // The dynamics page is index 1 among the square's child fragments, next to the articles
        // page at index 2.
        Fragment dynamics = articles.getParentFragment().getChildFragmentManager().getFragments().get(1);
        TestSession.await(() -> texts(dynamics.getView()).contains(text));
        tap(openDetail(articles, title).findViewById(R.id.liner_like));
        // The like is stored against the article's dynamic id.
        TestSession.await(() -> !store.where("dyn_likes", r -> String.valueOf(article.get("id")).equals(String.valueOf(r.get("dynamic_id")))).isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the plain dynamic's row on the neighbouring page must still read 点赞.
        assertEquals("点赞", ((TextView) feedRow(dynamics, text).findViewById(R.id.count_like)).getText().toString());
    }

    /** The recommend page shows the news the server recommends. */
    @Test
    public void browseRecommended() {
        String title = "校园十佳歌手 " + System.nanoTime();
        // A news row of mine with createtime in seconds since the epoch, as a string.
        store.insert("news", Json.map("user_id", me.user_id, "title", title, "createtime", String.valueOf(System.currentTimeMillis() / 1000), "count", 3));
        Fragment rmd = squarePage(0);
        TestSession.await(() -> texts(rmd.getView()).contains(title));
    }

    /** The fragments a pager screen holds, once their lists answered. */
    public static Fragment page(android.support.v4.app.FragmentActivity a, Class<?> type) {
        // Idles first so pending fragment transactions commit, then returns the first fragment of
        // the type; the AssertionError names the missing class.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** My own post's face in the feed opens my page with my publications. */
    @Test
    public void myPublications() {
        String text = "我的第一条动态 " + System.nanoTime();
        // Posts a text dynamic as myself through the publish menu.
        SendPhotoorVidioActivity a = open(SendPhotoorVidioActivity.class, publishMenu(mainShell(), R.id.ll_test11));
        ((EditText) a.findViewById(R.id.publish_phone_des)).setText(text);
        tap(a.findViewById(R.id.send));
        TestSession.await(a::isFinishing);
        Fragment feed = squarePage(1);
        View item = feedRow(feed, text);
        // The face in my own row starts MainMineActivity, opened from the recorded Intent.
        item.findViewById(R.id.dyn_face).performClick();
        Intent next = shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(MainMineActivity.class.getName(), next.getComponent().getClassName());
        MainMineActivity home = open(MainMineActivity.class, next);
        // My publications page lists the new text.
        Fragment mine = page(home, MainDynamicFragment.class);
        TestSession.await(() -> texts(mine.getView()).contains(text));
    }

    /** A person's dynamic home page (as the friend card opens it) shows that person's posts only. */
    @Test
    public void personHomePage() {
        String text = "周末去爬山 " + System.nanoTime();
        Map<String, Object> post = postOf(String.format("134%08d", System.nanoTime() % 100000000), text);
        // A second user's post, which the person's page must not show.
        postOf(String.format("133%08d", System.nanoTime() % 100000000), "别人的动态");
        mainShell();
        // dyn_auther_id selects whose page opens.
        MainMineActivity home = open(MainMineActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainMineActivity.class)
                .putExtra("dyn_auther_id", String.valueOf(post.get("user_id"))));
        Fragment list = page(home, MainDynamicFragment.class);
        TestSession.await(() -> texts(list.getView()).contains(text));
        assertTrue(!texts(list.getView()).contains("别人的动态"));
        // The header name is awaited to equal the author's dyn_name.
        TestSession.await(() -> ((TextView) home.findViewById(R.id.tv_organiz_name)).getText().toString().equals(post.get("dyn_name")));
    }

    /** Rule: a person's article page, pulled to refresh, still lists that person's articles only. */
    @Test
    public void personArticlesAfterRefresh() {
        String title = "读书笔记 " + System.nanoTime(), other = "别人的文章 " + System.nanoTime();
        Map<String, Object> post = postOf(String.format("122%08d", System.nanoTime() % 100000000), "");
        Map<String, Object> otherPost = postOf(String.format("121%08d", System.nanoTime() % 100000000), "");
        // Both posts become articles (dyn_type 22), one per author.
        post.put("dyn_type", "22");
        post.put("dyn_data", Json.map("title", title, "article_id", "0", "article_type", "1", "open_comment", "1"));
        otherPost.put("dyn_type", "22");
        otherPost.put("dyn_data", Json.map("title", other, "article_id", "0", "article_type", "1", "open_comment", "1"));
        mainShell();
        MainMineActivity home = open(MainMineActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainMineActivity.class)
                .putExtra("dyn_auther_id", String.valueOf(post.get("user_id"))));
        Fragment list = page(home, MainArticleDynamicFragment.class);
        TestSession.await(() -> texts(list.getView()).contains(title));
        SwipeRefreshLayout swipe = list.getView().findViewById(R.id.swipeRefresh);
        // The fragment is its own refresh listener; setRefreshing shows the spinner, onRefresh
        // reloads, and the wait ends when the reload turns it off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
        TestSession.await(() -> !swipe.isRefreshing());
        // After the reload only this author's article is listed.
        assertTrue(!texts(list.getView()).contains(other));
        assertTrue(texts(list.getView()).contains(title));
    }

    /** Rule: an organization's dynamics page, refreshed after its only post is gone, keeps no old row. */
    @Test
    public void organizationDynamicsRefreshEmpty() {
        // PhotoJobsTest.ownGroup supplies a group of mine.
        Map<String, Object> g = com.rallenor.hahaxiaoyuan.photo.PhotoJobsTest.ownGroup(store, me);
        String text = "社团招新 " + System.nanoTime();
        Map<String, Object> post = postOf(String.format("120%08d", System.nanoTime() % 100000000), text);
        // send_groups ties the post to that group so the organization page lists it.
        post.put("send_groups", String.valueOf(g.get("id")));
        mainShell();
        AttentionOrganizDetailsOneActivity page = open(AttentionOrganizDetailsOneActivity.class,
                TestSession.intent(AttentionOrganizDetailsOneActivity.class).putExtra("organiz_id", String.valueOf(g.get("id"))));
        Fragment dyn = page(page, OrDynamicFragment.class);
        TestSession.await(() -> texts(dyn.getView()).contains(text));
        // The post is removed after it was shown, so the refreshed list has nothing to load.
        store.delete("dynamics", post.get("id"));
        SwipeRefreshLayout swipe = dyn.getView().findViewById(R.id.swipeRefresh);
        // Same manual refresh as above: spinner on, onRefresh, then wait for it to turn off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) dyn).onRefresh();
        TestSession.await(() -> !swipe.isRefreshing());
        assertTrue(!texts(dyn.getView()).contains(text));
    }

    /** My collections, from the mine tab's menu: the collected dynamic is listed. */
    @Test
    public void myCollections() {
        String text = "收藏这条 " + System.nanoTime();
        Map<String, Object> post = postOf(String.format("132%08d", System.nanoTime() % 100000000), text);
        // The collection row points at the post by id string and leaves article and album ids
        // empty.
        store.insert("dyn_collections", Json.map("dynamic_id", String.valueOf(post.get("id")), "article_id", "", "album_id", "",
                "user_id", Integer.valueOf(me.user_id), "time", "2024-01-01 10:00"));
        MainActivity main = mainShell();
        main.findViewById(R.id.rl_tab_5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment mineTab = page(main, com.rallenor.hahaxiaoyuan.ui.fragment.MainMineFragement.class);
        // The menu icon starts MineFragment, opened here as an Activity from the recorded Intent;
        // its collection entry starts MineCollectionActivity.
        mineTab.getView().findViewById(R.id.iv_menu).performClick();
        Intent menu = shadowOf(main).getNextStartedActivity();
        Activity mineMenu = open(com.rallenor.hahaxiaoyuan.ui.fragment.MineFragment.class, menu);
        mineMenu.findViewById(R.id.tv_mine_collection).performClick();
        MineCollectionActivity c = open(MineCollectionActivity.class, shadowOf(mineMenu).getNextStartedActivity());
        Fragment dyn = page(c, CollectionDynamicFragment.class);
        TestSession.await(() -> texts(dyn.getView()).contains(text));
    }

    /** Rule: a private post is shown to its author only; others cannot open it either. */
    @Test
    public void privatePostIsHiddenFromOthers() {
        String text = "私密日记 " + System.nanoTime();
        Map<String, Object> post = postOf(String.format("131%08d", System.nanoTime() % 100000000), text);
        // look_type 2 makes the other user's post private.
        post.put("look_type", "2");
        String visible = "公开动态 " + System.nanoTime();
        postOf(String.format("130%08d", System.nanoTime() % 100000000), visible);
        Fragment feed = squarePage(1);
        // Waiting for the public post first means the feed has loaded, so the private text's
        // absence is checked on a filled list.
        TestSession.await(() -> texts(feed.getView()).contains(visible));
        assertTrue(!texts(feed.getView()).contains(text));
    }

    /** Rule: an empty comment is refused on the screen and nothing is sent. */
    @Test
    public void emptyCommentIsRefused() {
        String text = "评论规则 " + System.nanoTime();
        Map<String, Object> post = postOf(String.format("129%08d", System.nanoTime() % 100000000), text);
        DynamicDetailActivity detail = openDetail(squarePage(1), text);
        tap(detail.findViewById(R.id.liner_comment));
        // Sending with the bar opened but nothing typed.
        tap(detail.findViewById(R.id.send_tv));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // No comment row exists for the post.
        assertTrue(store.where("dyn_comments", r -> String.valueOf(post.get("id")).equals(String.valueOf(r.get("dynamic_id")))).isEmpty());
    }

    /** Share my dynamic to WeChat and delete it, from the feed item's "more" menu. */
    @Test
    public void shareAndDeleteFromFeed() {
        String text = "要删掉的动态 " + System.nanoTime();
        // The post belongs to me, inserted with my user id and name.
        Map<String, Object> post = store.insert("dynamics", Json.map("user_id", Integer.valueOf(me.user_id), "dyn_auther_type", "1",
                "dyn_type", "1", "dyn_text", text, "dyn_time", "2024-01-01 10:00", "dyn_name", me.realname, "dyn_face", "",
                "pid", "", "look_type", "1", "count_look", 0, "count_like", 0, "count_comment", 0, "count_forward", 0));
        // Registers the WeChat package so the share entry finds the app installed.
        android.content.pm.PackageInfo wx = new android.content.pm.PackageInfo();
        wx.packageName = com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN.getAppPackage();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        Fragment feed = squarePage(1);
        View item = feedRow(feed, text);
        item.findViewById(R.id.more_img).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The WeChat friend entry shares; after the toast exactly one share is recorded.
        more.getContentView().findViewById(R.id.ll_wx_friend).performClick();
        toast("成功了");
        assertEquals(1, com.umeng.socialize.UMShareAPI.get(feed.getActivity()).getShared().size());
        item.findViewById(R.id.more_img).performClick();
        more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Delete asks for confirmation; btn_2 of the latest dialog confirms.
        more.getContentView().findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_2).performClick();
        toast("删除成功");
        // The row is gone from the store, and the feed drops its text.
        assertTrue(store.byId("dynamics", post.get("id")) == null);
        TestSession.await(() -> !texts(feed.getView()).contains(text));
    }

    /** A video post's cover in the feed opens the full-screen player with the video. */
    @Test
    public void playVideoFullScreen() throws Exception {
        // A PNG cover and a four-byte video file are put into store.files under the keys the
        // post's URLs name.
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        store.files.put("cover-v.png", png.toByteArray());
        store.files.put("clip.mp4", new byte[] {0, 0, 0, 24});
        String text = "篮球赛集锦 " + System.nanoTime();
        Map<String, Object> post = postOf(String.format("128%08d", System.nanoTime() % 100000000), text);
        // Makes the post a video post (dyn_type 4) with its video, its cover, an empty min_img and
        // time 12.
        post.put("dyn_type", "4");
        post.put("dyn_data", Json.map("source_name", StubServer.url() + "files/clip.mp4", "source_img", StubServer.url() + "files/cover-v.png",
                "min_img", "", "time", "12"));
        Fragment feed = squarePage(1);
        TestSession.await(() -> texts(feed.getView()).contains(text));
        RecyclerView rv = feed.getView().findViewById(R.id.recycler_view);
        // The row showing the text among the attached rows.
        View item = null;
        for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).contains(text)) item = rv.getChildAt(i);
        View cover = item.findViewById(R.id.imv_bg_pic);
        // The cover spans more than half the list's width.
        assertTrue(cover.getWidth() > rv.getWidth() / 2 && cover.getHeight() > 0);
        // The recorded Intent opens the player, which stays open.
        ShowPlayVideoActivity player = open(ShowPlayVideoActivity.class, playsVideo(feed.getActivity(), cover, StubServer.url() + "files/clip.mp4"));
        assertTrue(!player.isFinishing());
        // the detail's cover opens the same player
        DynamicDetailActivity detail = openDetail(feed, text);
        // The detail's cover must start the player with the same video.
        playsVideo(detail, detail.findViewById(R.id.imv_bg_pic), StubServer.url() + "files/clip.mp4");
    }

    /** A tap on a video's cover starts the player with that video; its Intent. */
    static Intent playsVideo(Activity a, View cover, String video) {
        // The click may be held back a frame, so the next recorded start is polled; it must target
        // the player with the video URL as its video extra.
        cover.performClick();
        Intent[] play = new Intent[1];
        TestSession.await(() -> (play[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(ShowPlayVideoActivity.class.getName(), play[0].getComponent().getClassName());
        assertEquals(video, play[0].getStringExtra("video"));
        return play[0];
    }

    /** A started screen of the given type, once the throttled click has let it through. */
    static Intent startedForResult(Activity a, Class<?> type) {
        // Polls starts recorded for result and keeps the first of the given type, skipping others
        // recorded before it.
        Intent[] found = new Intent[1];
        TestSession.await(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent().getClassName().equals(type.getName())) found[0] = next.intent;
            return found[0] != null;
        });
        return found[0];
    }

    /** Shoot a video from the publish screen's add cell; the post carries the uploaded video. */
    @Test
    public void postShotVideo() {
        SendPhotoorVidioActivity a = open(SendPhotoorVidioActivity.class, publishMenu(mainShell(), R.id.ll_test11));
        ((EditText) a.findViewById(R.id.publish_phone_des)).setText("运动会开幕");
        // Touching the grid's first cell shows the chooser.
        touch(((RecyclerView) a.findViewById(R.id.gridview)).getChildAt(0));
        // the chooser, not a dialog the main shell's pages may open meanwhile
        shownDialog(d -> d.findViewById(R.id.btn_1) != null).findViewById(R.id.btn_1).performClick();
        // btn_1 starts the camera screen for result.
        Intent shoot = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(TakeVidioActivity.class.getName(), shoot.getComponent().getClassName());
        TakeVidioActivity cam = open(TakeVidioActivity.class, shoot);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // The record control is found by its shown text 录像 and the first match tapped; the camera
        // screen then finishes with its result.
        cam.getWindow().getDecorView().findViewsWithText(found, "录像", View.FIND_VIEWS_WITH_TEXT);
        tap(found.get(0));
        assertTrue(cam.isFinishing());
        // The camera's result is handed back by the test.
        shadowOf(a).receiveResult(shoot, shadowOf(cam).getResultCode(), shadowOf(cam).getResultIntent());
        // Waits until the latest dialog is no longer showing before sending.
        TestSession.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(a.findViewById(R.id.send));
        TestSession.await(a::isFinishing);
        Map<String, Object> d = mine("dynamics").get(0);
        // A video post whose dyn_data names an uploaded .mp4.
        assertEquals("4", d.get("dyn_type"));
        String video = String.valueOf(((Map<?, ?>) d.get("dyn_data")).get("source_name"));
        assertTrue(video.endsWith(".mp4"));
        // the posted row's cover opens the player with the posted video
        Fragment feed = squarePage(1);
        RecyclerView rv = feed.getView().findViewById(R.id.recycler_view);
        TestSession.await(() -> texts(rv.getChildAt(0)).contains("运动会开幕"));
        shadowOf(feed.getActivity()).clearNextStartedActivities(); // the camera and the shells started before
        playsVideo(feed.getActivity(), rv.getChildAt(0).findViewById(R.id.imv_bg_pic), video);
    }

    /** Where a post is published: one of my organizations, chosen on the "publish to" screen. */
    @Test
    public void publishToOrganization() {
        String title = "摄影社" + System.nanoTime();
        Map<String, Object> g = store.insert("groups", Json.map("title", title, "group_code", "", "head_image", "", "group_intro", ""));
        store.insert("group_members", Json.map("group_id", g.get("id"), "user_id", Integer.valueOf(me.user_id), "sectors", "", "role", "", "power", 1));
        SendPhotoorVidioActivity a = open(SendPhotoorVidioActivity.class, publishMenu(mainShell(), R.id.ll_test11));
        ((EditText) a.findViewById(R.id.publish_phone_des)).setText("社团活动照片");
        tap(a.findViewById(R.id.select_send));
        // The select_send tap starts the publish-to screen for result.
        Intent toIntent = startedForResult(a, SendToActivity.class);
        SendToActivity to = open(SendToActivity.class, toIntent);
        RecyclerView rv = to.findViewById(R.id.recyclerView);
        // The list of my organizations loads first; a tap before it arrives is undone when it does.
        TestSession.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        tap(to.findViewById(R.id.my_orgnization));
        TestSession.await(() -> texts(rv).contains(title));
        // Each row showing the title gets its group_liner tapped, selecting that group.
        for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).contains(title)) tap(rv.getChildAt(i).findViewById(R.id.group_liner));
        tap(to.findViewById(R.id.framelib_title_right_text));
        assertTrue(to.isFinishing());
        shadowOf(a).receiveResult(toIntent, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        // The returned choice shows as the group's title on the publish screen.
        assertEquals(title, ((TextView) a.findViewById(R.id.tv_send)).getText().toString());
        tap(a.findViewById(R.id.send));
        TestSession.await(a::isFinishing);
        // The post stores the chosen group's id, as a string, in send_groups.
        assertEquals(String.valueOf(g.get("id")), mine("dynamics").get(0).get("send_groups"));
    }

    /** Report someone's dynamic from the feed item's "more" menu: the report page opens for that dynamic. */
    @Test
    public void reportFromFeed() {
        String text = "可疑广告 " + System.nanoTime();
        Map<String, Object> post = postOf(String.format("127%08d", System.nanoTime() % 100000000), text);
        // The report page's base URL comes from init_conf.
        store.insert("init_conf", Json.map("report_url", StubServer.url() + "report?"));
        Fragment feed = squarePage(1);
        View item = feedRow(feed, text);
        item.findViewById(R.id.more_img).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.ll_report).performClick();
        Intent next = shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(ReportWebViewActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("url");
        // The URL is the base followed by id=<my user id>&token=<my token> and ends with
        // &dynamic_id=<post id>; the URL itself is the assertion message.
        assertTrue(url, url.startsWith(StubServer.url() + "report?id=" + me.user_id + "&token=" + me.token));
        assertTrue(url, url.endsWith("&dynamic_id=" + post.get("id")));
        // The report page opens from the Intent and stays open.
        assertTrue(!open(ReportWebViewActivity.class, next).isFinishing());
    }
}
