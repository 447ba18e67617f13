/*
 * Robolectric tests that drive the notice screens as a user would and check the rows the stub
 * server's Store ends up holding. setUp signs in, creates two members and a group owned by the
 * signed-in user, and records that group in SettingManager. Each test then either seeds notices
 * and messages straight into the store or composes them through the screens, and asserts on the
 * resulting rows or views. The static helpers give RecyclerViews a fixed size so their rows are
 * bound, find rows by their text, and reach screens through MainActivity's message tab or its "+"
 * menu.
 */
package com.rallenor.hahaxiaoyuan.notice;

import static com.rallenor.hahaxiaoyuan.TestSession.open;
import static com.rallenor.hahaxiaoyuan.TestSession.next;
import static com.rallenor.hahaxiaoyuan.TestSession.type;
import static com.rallenor.hahaxiaoyuan.TestSession.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.TestSession;
import com.rallenor.hahaxiaoyuan.entity.Sidebar;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.ui.activity.MainActivity;
import com.rallenor.hahaxiaoyuan.ui.fragment.NewMessageFragment;
import com.rallenor.hahaxiaoyuan.ui.activity.PublishNoticeActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PublishSelectObjectActivity1;
import com.rallenor.hahaxiaoyuan.ui.activity.WayNoticeDetailActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.RefuseReseaonActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.RecipientActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SendNoticeActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SendStatisticsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SetStatisticsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SenderNoticeActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SingleNoticeDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.TwoWayNoticeDetailsActivity;
import com.rallenor.stubserver.Json;
import com.rallenor.stubserver.Store;
import com.rallenor.stubserver.StubServer;
import com.rallenor.stubserver.routes.AccountRoutes;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The notice jobs, each from the screen the program opens it from, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {
    /**
     * The stub server's row store; every seed and every assertion in these tests goes through it.
     */
    private Store store;
    /**
     * The user TestSession.login signed in; its user_id is a String, while store ids are compared
     * through String.valueOf.
     */
    private UserInfo me;
    /**
     * The group row inserted in setUp; its id keys the members, the notices and the SerMap
     * results.
     */
    private Map<String, Object> group;
    /**
     * Store row returned by AccountRoutes.createUser for the first extra member; its "id" and
     * "phone" are read later.
     */
    private Map<String, Object> ann;
    private Map<String, Object> bob;

    @Before
    public void setUp() {
        me = TestSession.login();
        store = StubServer.store();
        // The remainder has at most eight digits and %08d pads it, so n = 1234567 gives
        // "13601234567" for 安娜, "13501234567" for 鲍勃 and the title "通知社1234567". Each setUp gets
        // its own numbers and title unless two calls hit the same remainder.
        long n = System.nanoTime() % 100000000;
        ann = AccountRoutes.createUser(store, String.format("136%08d", n), "x", "安娜");
        bob = AccountRoutes.createUser(store, String.format("135%08d", n), "x", "鲍勃");
        // me.user_id is a String, so it is parsed to keep the group's owner id an int like the
        // other stored ids.
        group = store.insert("groups", Json.map("title", "通知社" + n, "user_id", Integer.parseInt(me.user_id)));
        // The signed-in user gets power 1 and the two others power 3; plainMemberMayNotPublish
        // lowers the user to 3 and expects publishing to be refused.
        member(me.user_id, 1);
        member(ann.get("id"), 3);
        member(bob.get("id"), 3);
        // Builds a Sidebar from the group row and saves it as the organization in SettingManager;
        // the store's Number id is narrowed to int for group_id.
        Sidebar org = new Sidebar();
        org.group_id = ((Number) group.get("id")).intValue();
        org.title = (String) group.get("title");
        SettingManager.getInstance().setDBOrganiz(org);
    }

    /**
     * userId comes either as ann.get("id") (an Object) or me.user_id (a String); String.valueOf
     * then parseInt stores both as an int. sectors and role are left empty.
     */
    private void member(Object userId, int power) {
        store.insert("group_members", Json.map("group_id", group.get("id"), "user_id", Integer.parseInt(String.valueOf(userId)),
                "sectors", "", "role", "", "power", power));
    }

    /**
     * Clicks the right-hand text of the framelib title bar, which the tests use as the submit or
     * next step on the compose, select, preview and form-item screens.
     */
    static void right(Activity a) {
        a.findViewById(com.galsatra.framelib.R.id.framelib_title_right_text).performClick();
    }

    /** Lays a list out and returns its row at the position. */
    static View row(RecyclerView list, int position) {
        // Measuring and laying out at exactly 1080 by 4000 pixels makes the list bind its rows, so
        // a view holder exists for each position that fits.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        // Fails with the position in the message when no holder is bound, for example while the
        // adapter is still empty.
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    /** Lays a list out and clicks the first row showing the text. */
    static void clickRow(RecyclerView list, String text) {
        // The layout and the search both run inside TestSession.await. The lambda returns true
        // only after a click and false while no attached row holds the text, so rows that arrive
        // later are found on a later check.
        TestSession.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            // Only the children currently attached are searched, and the first match wins, so with
            // two rows of the same title the upper one is clicked.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (find(list.getChildAt(i), text) != null) {
                    list.getChildAt(i).performClick();
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose text equals the
     * given string, or null. contentEquals compares as a CharSequence, so styled text still
     * matches.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** A notice of the group sent by the user to the recipients, as school/notice/addNotice leaves it. */
    private Map<String, Object> notice(Object from, int type, String title, Object... to) {
        // Recipient ids are stored as strings, so to = (7, "12") gives ["7", "12"]. Each recipient
        // also gets an unread group_messages row with type_id 4, the notice id as item_id and the
        // notice's type, which is what the message tab lists.
        java.util.List<Object> ids = new java.util.ArrayList<>();
        for (Object t : to) ids.add(String.valueOf(t));
        Map<String, Object> n = store.insert("notices", Json.map("user_id", from, "group_id", group.get("id"), "type", type, "title", title,
                "content", "内容", "is_discuss", 0, "recipients", ids, "createtime", 1714528800L));
        for (Object t : ids) store.insert("group_messages", Json.map("to", t, "item_id", String.valueOf(n.get("id")), "is_read", 0,
                "type_id", 4, "type_name", "通知", "title", title, "createtime", 1714528800L, "type", type, "add_status", 0));
        return n;
    }

    /** Opens the message tab of the main shell and the organization message of that title. */
    static <T extends Activity> T fromMessages(String title, Class<T> screen) {
        // Static, so it opens the message tab as whichever user is signed in when it is called;
        // sentNoticeReachesTheRecipientsMessages relies on this after switching users.
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.mainTab).findViewById(R.id.rl_tab_2).performClick();
        // A one-slot array, because the lambda can only assign through an effectively final
        // reference.
        View[] list = new View[1];
        TestSession.await(() -> {
            for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof NewMessageFragment && f.getView() != null) list[0] = f.getView().findViewById(R.id.liner_participate);
            return list[0] != null;
        });
        clickRow((RecyclerView) list[0], title);
        return next(main, screen);
    }

    /**
     * Ids are compared as strings because notice and user ids are stored both as Integers and as
     * Strings. Returns the first matching notice_feedback row, or null when the user has not
     * answered.
     */
    private Map<String, Object> answer(Object noticeId, Object userId) {
        List<Map<String, Object>> l = store.where("notice_feedback", r -> String.valueOf(r.get("notice_id")).equals(String.valueOf(noticeId))
                && String.valueOf(r.get("user_id")).equals(String.valueOf(userId)));
        return l.isEmpty() ? null : l.get(0);
    }

    /** Opens the main shell's "+" menu and picks the entry. */
    static <T extends Activity> T publishMenu(int entry, Class<T> screen) {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.mainTab).findViewById(R.id.img_publish).performClick();
        // The "+" button shows a PopupWindow; the latest one Robolectric recorded is taken, and
        // the entry is looked up by id in its content view.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(entry).performClick();
        return next(main, screen);
    }

    /**
     * Rows whose user_id, as a string, equals the signed-in user's id; the tests take get(0),
     * because the user created in this setUp has made exactly one such row.
     */
    private List<Map<String, Object>> mine(String table) {
        return store.where(table, r -> me.user_id.equals(String.valueOf(r.get("user_id"))));
    }

    /** A notice sent from the organization page's 通知 reaches the chosen member's 消息 list, and opens there
     * naming the organization, with its recipients counted without the sender (whom choosing the whole group takes in). */
    @Test
    public void sentNoticeReachesTheRecipientsMessages() {
        // The group id is passed as a String extra named mGroup_id.
        SendNoticeActivity send = open(SendNoticeActivity.class, new Intent(RuntimeEnvironment.getApplication(), SendNoticeActivity.class)
                .putExtra("mGroup_id", String.valueOf(group.get("id"))));
        type(send, R.id.set_tital, "明天停电");
        type(send, R.id.tv_edit_artical, "全天停电");
        send.findViewById(R.id.select_set).performClick();
        // Instead of driving the member picker, builds its result by hand: a SerMap from the group
        // id to the sender and 安娜, as choosing the whole group would include the sender.
        com.rallenor.hahaxiaoyuan.entity.SerMap groups = new com.rallenor.hahaxiaoyuan.entity.SerMap();
        groups.setMap(new java.util.HashMap<>());
        groups.getMap().put(String.valueOf(group.get("id")), new java.util.ArrayList<>(java.util.Arrays.asList(me.user_id, String.valueOf(ann.get("id")))));
        // Hands that map back for the intent select_set started, with result code 3.
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivityForResult().intent, 3, new Intent().putExtra("grouplist", groups));
        right(send);
        toast("发布成功");
        Map<String, Object> notice = mine("notices").get(0);
        List<Map<String, Object>> inbox = store.where("group_messages", r -> String.valueOf(ann.get("id")).equals(String.valueOf(r.get("to"))));
        // 安娜 gets exactly one message, pointing at the new notice with type_id 4.
        assertEquals(1, inbox.size());
        assertEquals(String.valueOf(notice.get("id")), inbox.get(0).get("item_id"));
        assertEquals(4, inbox.get(0).get("type_id"));
        // The sender was in the chosen list but gets no message row.
        assertTrue(store.where("group_messages", r -> me.user_id.equals(String.valueOf(r.get("to")))).isEmpty());
        // 安娜 signs in and opens it from her 消息 tab
        TestSession.loginAs((String) ann.get("phone"), "x");
        SingleNoticeDetailsActivity read = fromMessages("明天停电", SingleNoticeDetailsActivity.class);
        assertEquals(String.valueOf(notice.get("id")), read.getIntent().getStringExtra("notice_key"));
        TextView org = read.findViewById(R.id.single_organiz_name);
        // The organization name is filled in after the detail loads, so this waits for it.
        TestSession.await(() -> ("发布组织: " + group.get("title")).equals(org.getText().toString()));
        // One recipient is counted, the sender being left out, and nobody has read it yet, hence
        // 0/1.
        assertEquals("已查看: 0/1", ((TextView) read.findViewById(R.id.single_look_num)).getText().toString());
    }

    /** A recipient comments on a notice from its detail screen; the comment list shows it. */
    @Test
    public void commentOnANotice() {
        // 安娜 sends a single notice (type 1) to the signed-in user, who then opens it.
        notice(ann.get("id"), 1, "周会安排", me.user_id);
        SingleNoticeDetailsActivity detail = fromMessages("周会安排", SingleNoticeDetailsActivity.class);
        detail.findViewById(R.id.re_discuss).performClick();
        com.rallenor.hahaxiaoyuan.ui.activity.CommentActivity comment = next(detail, com.rallenor.hahaxiaoyuan.ui.activity.CommentActivity.class);
        type(comment, R.id.dialog_reply_etContent, "收到");
        comment.findViewById(R.id.dialog_reply_llBtnReply).performClick();
        RecyclerView list = comment.findViewById(R.id.recyclerView);
        TestSession.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
        // Also waits until a row showing the reply is bound, not merely counted by the adapter.
        clickRow(list, "收到");
        // Exactly one discussion row by the commenting user must exist.
        assertEquals(1, store.where("discussions", r -> me.user_id.equals(String.valueOf(r.get("user_id")))).size());
    }

    /** An organization message is deleted from the 消息 list by a long press. */
    @Test
    public void deleteAnOrganizationMessage() {
        notice(ann.get("id"), 1, "旧通知", me.user_id);
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.mainTab).findViewById(R.id.rl_tab_2).performClick();
        RecyclerView[] list = new RecyclerView[1];
        // Same lookup as fromMessages, but it long-presses the row. performLongClick reports
        // whether the press was handled, so an unhandled press counts as not done yet.
        TestSession.await(() -> {
            for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof NewMessageFragment && f.getView() != null) list[0] = f.getView().findViewById(R.id.liner_participate);
            if (list[0] == null) return false;
            list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list[0].layout(0, 0, 1080, 4000);
            for (int i = 0; i < list[0].getChildCount(); i++) if (find(list[0].getChildAt(i), "旧通知") != null) return list[0].getChildAt(i).performLongClick();
            return false;
        });
        // Runs the pending main-thread work so the confirmation dialog has been shown before its
        // button is read.
        ShadowLooper.idleMainLooper();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Passes once no group_messages row addressed to the signed-in user is left.
        TestSession.await(() -> store.where("group_messages", r -> me.user_id.equals(String.valueOf(r.get("to")))).isEmpty());
    }

    /** Compose a two-way notice from the "+" menu and send it to one chosen member. */
    @Test
    public void composeAndSendNoticeToChosenMember() {
        PublishNoticeActivity compose = publishMenu(R.id.ll_test3, PublishNoticeActivity.class);
        // Chooses the two-way type, stored as type 2 in the assertion below.
        compose.findViewById(R.id.publish_notice_type_double).performClick();
        type(compose, R.id.publish_notice_title, "周五开会");
        type(compose, R.id.publish_notice_content, "下午三点在活动室");
        right(compose);
        PublishSelectObjectActivity1 select = next(compose, PublishSelectObjectActivity1.class);
        RecyclerView options = select.findViewById(R.id.recyclerView);
        // Clicks ly_all_select on the row at position 1 once; the lambda always returns true after
        // that click.
        TestSession.await(() -> {
            row(options, 1).findViewById(R.id.ly_all_select).performClick();
            return true;
        });
        RecyclerView members = row(options, 1).findViewById(R.id.recyclerView);
        // The nested member list of that row must show exactly two members before a row is picked.
        TestSession.await(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 2);
        View annRow = null;
        // 安娜's row is found by its tv_name, not by position.
        for (int i = 0; i < 2; i++) {
            View r = row(members, i);
            if ("安娜".contentEquals(((TextView) r.findViewById(R.id.tv_name)).getText())) annRow = r;
        }
        annRow.performClick();
        right(select);
        WayNoticeDetailActivity preview = next(select, WayNoticeDetailActivity.class);
        assertEquals("周五开会", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
        right(preview);
        toast("发布成功,可在组织-我发布的中查看");
        Map<String, Object> notice = mine("notices").get(0);
        assertEquals("周五开会", notice.get("title"));
        assertEquals(2, notice.get("type"));
        // Only 安娜's id ends up as a recipient, as a one-element list of strings.
        assertEquals(java.util.Collections.singletonList(String.valueOf(ann.get("id"))), notice.get("recipients"));
    }

    /** Read a two-way notice from the message tab and refuse it with a reason (asking for leave). */
    @Test
    public void readTwoWayNoticeAndAskForLeave() {
        // A two-way notice from 安娜 to the signed-in user and 鲍勃, so the feedback count is out of
        // 2.
        Map<String, Object> n = notice(ann.get("id"), 2, "春游报名", me.user_id, bob.get("id"));
        TwoWayNoticeDetailsActivity read = fromMessages("春游报名", TwoWayNoticeDetailsActivity.class);
        TextView counts = read.findViewById(R.id.two_way_feedback);
        TestSession.await(() -> counts.getText().toString().contains("/2"));
        read.findViewById(R.id.two_way_btn_refuse).performClick();
        // Refusing starts a screen for its result; the test opens RefuseReseaonActivity from that
        // same intent and passes its result back with RESULT_OK.
        Intent ask = shadowOf(read).getNextStartedActivityForResult().intent;
        RefuseReseaonActivity reason = open(RefuseReseaonActivity.class, ask);
        type(reason, R.id.et_reseaon, "那天生病请假");
        reason.findViewById(R.id.btn_commit).performClick();
        shadowOf(read).receiveResult(ask, Activity.RESULT_OK, shadowOf(reason).getResultIntent());
        toast("发送成功");
        Map<String, Object> a = answer(n.get("id"), me.user_id);
        // The refusal is stored as status 2, with the typed reason as content.
        assertEquals(2, ((Number) a.get("status")).intValue());
        assertEquals("那天生病请假", a.get("content"));
        // Once answered, the confirm button no longer accepts clicks.
        assertTrue(!read.findViewById(R.id.two_way_btn_ok).isClickable());
    }

    /** Confirm a single notice opened from the message tab. */
    @Test
    public void readSingleNoticeAndConfirm() {
        Map<String, Object> n = notice(ann.get("id"), 1, "停水通知", me.user_id);
        SingleNoticeDetailsActivity read = fromMessages("停水通知", SingleNoticeDetailsActivity.class);
        // Waits until the confirm button is clickable before pressing it.
        TestSession.await(() -> read.findViewById(R.id.btn_ok).isClickable());
        read.findViewById(R.id.btn_ok).performClick();
        TestSession.await(() -> answer(n.get("id"), me.user_id) != null);
        // Confirming stores status 1 for this user and notice.
        assertEquals(1, ((Number) answer(n.get("id"), me.user_id).get("status")).intValue());
    }

    /** The sender sees who confirmed, who has not answered and who refused (asked for leave), and reminds again. */
    @Test
    public void senderSeesReadersAndLeave() {
        Map<String, Object> n = notice(Integer.parseInt(me.user_id), 2, "期末考试", ann.get("id"), bob.get("id"));
        // Seeds 安娜's refusal (status 2) directly, leaving 鲍勃 unanswered.
        store.insert("notice_feedback", Json.map("notice_id", n.get("id"), "user_id", ann.get("id"), "status", 2, "content", "请假", "update_time", 1L));
        Bundle b = new Bundle();
        b.putString("id", String.valueOf(n.get("id")));
        SenderNoticeActivity sender = open(SenderNoticeActivity.class, new Intent(RuntimeEnvironment.getApplication(), SenderNoticeActivity.class).putExtras(b));
        TextView refused = sender.findViewById(R.id.tv_refuse_num);
        // With two recipients, one refusal and one without an answer read as 1/2 each.
        TestSession.await(() -> "已拒绝人员1/2".contentEquals(refused.getText()));
        assertEquals("未反馈人员1/2", ((TextView) sender.findViewById(R.id.tv_feedback_num_1)).getText().toString());
        sender.findViewById(R.id.tv_again_send).performClick();
        TestSession.await(() -> !store.where("notice_reminds", r -> String.valueOf(n.get("id")).equals(String.valueOf(r.get("item_id")))).isEmpty());
        // The reminder goes to 鲍勃, the recipient who has not answered.
        assertEquals(String.valueOf(bob.get("id")), store.where("notice_reminds", r -> String.valueOf(n.get("id")).equals(String.valueOf(r.get("item_id")))).get(0).get("user_id"));
    }

    /** Create a statistics form with one item, choose the organization's members and send it. */
    @Test
    public void createAndSendStatisticsForm() {
        SendStatisticsActivity send = open(SendStatisticsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SendStatisticsActivity.class)
                .putExtra("mGroup_id", String.valueOf(group.get("id"))).putExtra("mGroup_name", (String) group.get("title")));
        ViewGroup items = send.findViewById(R.id.flex_lable);
        // The last child of flex_lable is the tile that starts the screen for adding a form item.
        items.getChildAt(items.getChildCount() - 1).findViewById(R.id.tv_title).performClick();
        Intent addItem = shadowOf(send).getNextStartedActivityForResult().intent;
        SetStatisticsActivity item = open(SetStatisticsActivity.class, addItem);
        type(item, R.id.set_laber, "身高");
        right(item);
        // The item screen's result is handed back with result code 2.
        shadowOf(send).receiveResult(addItem, 2, shadowOf(item).getResultIntent());
        send.findViewById(R.id.select_set).performClick();
        Intent choose = shadowOf(send).getNextStartedActivityForResult().intent;
        RecipientActivity recipients = open(RecipientActivity.class, choose);
        RecyclerView groups = recipients.findViewById(R.id.rv_all_member);
        TestSession.await(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 1);
        // The picker lists a single group row; select_contact on it chooses its members.
        row(groups, 0).findViewById(R.id.select_contact).performClick();
        // On a device the result is parcelled when the screen finishes, before RecipientActivity clears its id list;
        // Robolectric hands the same objects over, so the chosen ids are put back as the parcel would hold them.
        java.util.ArrayList<String> chosen = new java.util.ArrayList<>(recipients.reuserIdList);
        recipients.findViewById(R.id.send).performClick();
        Intent result = shadowOf(recipients).getResultIntent();
        ((com.rallenor.hahaxiaoyuan.entity.SerMap) result.getSerializableExtra("grouplist")).getMap().put(String.valueOf(group.get("id")), chosen);
        shadowOf(send).receiveResult(choose, 3, result);
        type(send, R.id.set_tital, "体检统计");
        right(send);
        toast("发布成功");
        // The sent form is stored in the counts table with its title, its items and its
        // recipients.
        Map<String, Object> form = mine("counts").get(0);
        assertEquals("体检统计", form.get("title"));
        assertEquals("身高", ((Map<?, ?>) ((List<?>) form.get("items")).get(0)).get("content"));
        // Recipients are compared as sets, since their order is not fixed; they are 安娜 and 鲍勃, and
        // the sender is not among them.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(String.valueOf(ann.get("id")), String.valueOf(bob.get("id")))),
                new java.util.HashSet<>((List<?>) form.get("recipients")));
    }

    /** Rule: only the owner or an admin of the chosen organization may publish from the "+" menu. */
    @Test
    public void plainMemberMayNotPublish() {
        // Changes the power field of the signed-in user's membership row, as returned by where,
        // from 1 to 3.
        store.where("group_members", r -> String.valueOf(r.get("group_id")).equals(String.valueOf(group.get("id")))
                && me.user_id.equals(String.valueOf(r.get("user_id")))).get(0).put("power", 3);
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.mainTab).findViewById(R.id.img_publish).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_test3).performClick();
        toast("普通用户没有操作权限");
        // After the refusal toast no screen has been started.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** Rule: a notice needs a title and a content before recipients are chosen. */
    @Test
    public void noticeNeedsTitleAndContent() {
        PublishNoticeActivity compose = open(PublishNoticeActivity.class, new Intent(RuntimeEnvironment.getApplication(), PublishNoticeActivity.class));
        // A title of only spaces is refused like an empty one.
        type(compose, R.id.publish_notice_title, "  ");
        right(compose);
        toast("请输入通知标题");
        // With a title given, the still-empty content is refused next, and no recipient screen is
        // started.
        type(compose, R.id.publish_notice_title, "标题");
        right(compose);
        toast("请输入通知内容");
        assertEquals(null, shadowOf(compose).getNextStartedActivity());
    }
}
