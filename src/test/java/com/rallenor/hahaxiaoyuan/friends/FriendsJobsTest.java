/*
 * Drives the app's friend, label, invitation, message and chat screens in Robolectric, one test
 * per task, and checks both what the screens show and what rows land in the stub server's store.
 * Each test logs in, seeds the store with other accounts through person, then walks the screens
 * the way a user would, usually starting from friendsPage or friendInfo. Store rows are compared
 * by the string form of their ids, because the fixtures insert numbers while the logged-in user's
 * id is a string. The static helpers (layout, row, hasText, tap, chat, last, clickText) are shared
 * with other tests and make RecyclerViews lay out and expose their children so rows can be found
 * and clicked by their text.
 */
package com.rallenor.hahaxiaoyuan.friends;

import static com.rallenor.hahaxiaoyuan.TestSession.next;
import static com.rallenor.hahaxiaoyuan.TestSession.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.TestSession;
import com.rallenor.hahaxiaoyuan.account.AccountJobsTest;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.imkit.ConversationActivity;
import com.rallenor.hahaxiaoyuan.imkit.IMKitProxyActivity;
import com.rallenor.hahaxiaoyuan.imkit.ArticalMessage;
import com.rallenor.hahaxiaoyuan.ui.activity.AddFriendActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.AddLaberActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ChatRecentlyActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ChooseAChatActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.FriendLableActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.InvitingFriendsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MailListActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MineNewsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SelectContactActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.AddFriendDetailActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ChatInfoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.CreateRoomFriendsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.DleteChatMemberActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.FriendInfoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MainActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MessageApplicationListActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SetLableActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SetRemarkActivity;
import com.rallenor.hahaxiaoyuan.ui.fragment.NewFriendsFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.NewMessageFragment;
import com.rallenor.stubserver.Json;
import com.rallenor.stubserver.Store;
import com.rallenor.stubserver.StubServer;
import com.rallenor.stubserver.routes.AccountRoutes;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The friends jobs, each from where the program opens it (the 消息 tab's 好友 page), against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class FriendsJobsTest {
    /**
     * Counter added to the clock when making phone numbers, so two accounts created within the
     * same microsecond still get different numbers; it is static, so it keeps counting across
     * tests in the same run.
     */
    private static int people;
    /**
     * The stub server's store as it stands after login; tests insert fixtures into it and read the
     * results back from it.
     */
    private Store store;
    /**
     * The logged-in account; its user_id is a string, so store rows keyed by number are compared
     * through String.valueOf.
     */
    private UserInfo me;

    /**
     * Runs before every test: the contacts hook is installed before login, and the store is
     * fetched only after login so it is the one the session now talks to.
     */
    @Before
    public void setUp() {
        Contacts.install();
        me = TestSession.login();
        store = StubServer.store();
    }

    /** Another account; with friend true, already my friend (both directions, as an accepted request leaves it). */
    static Map<String, Object> person(Store store, UserInfo me, String name, boolean friend) {
        // The number is "137" plus eight digits from the clock and the counter, modulo 100000000
        // to keep it eight digits wide: with nanoTime/1000 = 123456789012 and people = 0 it is
        // 56789012, giving "13756789012".
        Map<String, Object> u = AccountRoutes.createUser(store, String.format("137%08d", (System.nanoTime() / 1000 + people++) % 100000000),
                TestSession.PASSWORD, name);
        // A friendship is stored as two one-way rows, one for each direction, each with an empty
        // remark; a non-friend gets neither row.
        if (friend) {
            store.insert("friends", Json.map("user_id", Integer.parseInt(me.user_id), "friend_id", u.get("id"), "remark", ""));
            store.insert("friends", Json.map("user_id", u.get("id"), "friend_id", Integer.parseInt(me.user_id), "remark", ""));
        }
        return u;
    }

    /** The main shell's 消息 tab, its 好友 page, once the friend list has come. */
    static NewFriendsFragment friendsPage() {
        // Starts from the main shell, switches to the second tab, then idles the main looper so
        // the tab's fragment transactions are committed before the fragment lists are searched.
        MainActivity main = AccountJobsTest.mainShell();
        main.findViewById(R.id.rl_tab_2).performClick();
        ShadowLooper.idleMainLooper();
        // findFirst().get() throws if the tab's fragment is not attached, so a navigation change
        // shows up here rather than as a null later.
        NewMessageFragment tab = (NewMessageFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewMessageFragment).findFirst().get();
        NewFriendsFragment page = (NewFriendsFragment) tab.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewFriendsFragment).findFirst().get();
        RecyclerView list = page.getView().findViewById(R.id.lv_contact);
        // The adapter is set only once the friend list has arrived, so waiting for it means the
        // rows reflect the store.
        TestSession.await(() -> list.getAdapter() != null);
        // Without an explicit measure and layout under Robolectric the RecyclerView has no child
        // views, so row could find nothing.
        layout(list);
        return page;
    }

    /**
     * Measures and lays the view out at exactly 1080 by 1920 pixels, which is what makes a
     * RecyclerView create child views for the rows in that window.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** The row of a list showing the text, or null. */
    static View row(RecyclerView list, String text) {
        // With no adapter the count is 0; Math.max below still runs one pass, so the children
        // already attached are searched.
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int p = 0; p < Math.max(count, 1); p++) {
            // A RecyclerView only holds views for the rows on screen, so each position is scrolled
            // to and laid out again before its children are searched; the first child whose
            // subtree has the text is returned.
            list.scrollToPosition(p);
            layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (hasText(child, text)) return child;
            }
        }
        return null;
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given string;
     * partial matches do not count.
     */
    static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (hasText(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** My friendship row with the other user on the stub server (with my remark), or null. */
    static Map<String, Object> row(Store store, Object userId, Object friendId) {
        // Looks only for the one-way row from userId to friendId; the reverse row is a separate
        // entry, and both ids are compared as strings so 12 and "12" match.
        for (Map<String, Object> r : store.table("friends")) {
            if (String.valueOf(r.get("user_id")).equals(String.valueOf(userId)) && String.valueOf(r.get("friend_id")).equals(String.valueOf(friendId))) return r;
        }
        return null;
    }

    /**
     * True when the one-way row from userId to friendId exists; acceptAFriendRequest checks each
     * direction separately.
     */
    static boolean friends(Store store, Object userId, Object friendId) {
        return row(store, userId, friendId) != null;
    }

    /**
     * Opens a friend's card from the 好友 page by clicking the row that shows the name, then waits
     * for the card's name field, which is filled in once the card has loaded.
     */
    private FriendInfoActivity friendInfo(String name) {
        NewFriendsFragment page = friendsPage();
        RecyclerView list = page.getView().findViewById(R.id.lv_contact);
        View r = row(list, name);
        assertNotNull(r);
        r.performClick();
        FriendInfoActivity info = next(page.getActivity(), FriendInfoActivity.class);
        TextView shown = info.findViewById(R.id.info_name);
        TestSession.await(() -> name.equals(shown.getText().toString()));
        return info;
    }

    /** 添加好友 on the 好友 page, the person's phone, then the verification text. */
    /** A liker who is not my friend opens their page (name, school, number shown); 加好友 sends them a request. */
    @Test
    public void nonFriendPageAndRequest() {
        // The page is opened directly with the extras it reads, an int user_id and a realname,
        // instead of through a liker list.
        Map<String, Object> other = person(store, me, "路人", false);
        android.os.Bundle b = new android.os.Bundle();
        b.putInt("user_id", ((Number) other.get("id")).intValue());
        b.putString("realname", "路人");
        com.rallenor.hahaxiaoyuan.ui.activity.NonBuddyActivity page = TestSession.open(com.rallenor.hahaxiaoyuan.ui.activity.NonBuddyActivity.class,
                TestSession.intent(com.rallenor.hahaxiaoyuan.ui.activity.NonBuddyActivity.class).putExtras(b));
        TextView code = page.findViewById(R.id.tv_user_code);
        // The page is complete once its number line shows the prefix followed by the account's
        // user_code from the store.
        TestSession.await(() -> ("个人号:" + other.get("user_code")).contentEquals(code.getText()));
        page.findViewById(R.id.btn_addFriend).performClick();
        com.rallenor.hahaxiaoyuan.ui.activity.SendVerifyMessageActivity1 verify = next(page, com.rallenor.hahaxiaoyuan.ui.activity.SendVerifyMessageActivity1.class);
        TestSession.type(verify, R.id.et_verify_name, "我是同学");
        verify.findViewById(com.galsatra.framelib.R.id.framelib_title_right_text).performClick();
        toast("发送成功");
        // Exactly one message of type "5" must reach the other user, the same type id the request
        // fixture in acceptAFriendRequest uses.
        List<Map<String, Object>> inbox = store.where("messages", m -> String.valueOf(other.get("id")).equals(String.valueOf(m.get("user_id"))) && "5".equals(m.get("msg_type_id")));
        assertEquals(1, inbox.size());
    }

    @Test
    public void searchAPersonAndAskToBeFriends() {
        // The person is not yet a friend, so the search by phone leads to the detail page where
        // the request can be sent.
        Map<String, Object> other = person(store, me, "李雷", false);
        NewFriendsFragment page = friendsPage();
        page.getView().findViewById(R.id.add_friend_message).performClick();
        AddFriendActivity add = next(page.getActivity(), AddFriendActivity.class);
        ((EditText) add.findViewById(R.id.input_phone)).setText(String.valueOf(other.get("phone")));
        add.findViewById(R.id.submit_tv).performClick();
        // The detail page must show the name stored for that phone, which proves the search found
        // the right account.
        AddFriendDetailActivity detail = next(add, AddFriendDetailActivity.class);
        assertEquals("李雷", ((TextView) detail.findViewById(R.id.friend_name)).getText().toString());
        ((EditText) detail.findViewById(R.id.et_confirm)).setText("我是你同学");
        detail.findViewById(R.id.submit_tv).performClick();
        toast("已发送请求");
        // Every message addressed to the other user is collected; the verification text typed on
        // the detail page must arrive as the remark inside its msg_extras.
        List<Map<String, Object>> asked = store.where("messages", m -> String.valueOf(other.get("id")).equals(String.valueOf(m.get("user_id"))));
        assertEquals(1, asked.size());
        assertEquals("我是你同学", ((Map<?, ?>) asked.get(0).get("msg_extras")).get("remark"));
    }

    /** 好友请求 lists the requests to me; 同意 makes us friends. */
    @Test
    public void acceptAFriendRequest() {
        Map<String, Object> other = person(store, me, "韩梅梅", false);
        // Seeds my inbox with a request from the other account, with the same title text the list
        // is later searched for; no friendship rows exist yet.
        store.insert("messages", Json.map("user_id", Integer.parseInt(me.user_id), "msg_type_id", "5", "is_read", "0", "mgs_time", "1714528800",
                "from_user_id", other.get("id"), "msg_extras", Json.map("title", "韩梅梅请求添加你为好友", "remark", "你好",
                        "apply_time", "1714528800", "status", "1")));
        NewFriendsFragment page = friendsPage();
        page.getView().findViewById(R.id.friend_request_message).performClick();
        MessageApplicationListActivity requests = next(page.getActivity(), MessageApplicationListActivity.class);
        RecyclerView list = requests.findViewById(R.id.research_recycler_news);
        // The list fills asynchronously, so the row is awaited before its 同意 button is looked up
        // again and clicked.
        TestSession.await(() -> row(list, "韩梅梅请求添加你为好友") != null);
        row(list, "韩梅梅请求添加你为好友").findViewById(R.id.tv_agree).performClick();
        // Waits for my row toward them, then expects their row toward me to be there as well,
        // since accepting should link both directions.
        TestSession.await(() -> friends(store, me.user_id, other.get("id")));
        assertTrue(friends(store, String.valueOf(other.get("id")), me.user_id));
    }

    /** A friend from the list: the card, and 打电话 opens the dialer with their number. */
    @Test
    public void viewAFriendAndCall() {
        Map<String, Object> other = person(store, me, "王芳", true);
        FriendInfoActivity info = friendInfo("王芳");
        info.findViewById(R.id.info_call_phone).performClick();
        // The call button opens a confirm dialog; btn_2 in it is what starts the dialer.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_2).performClick();
        Intent dial = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent must carry the friend's phone from the store in tel: form.
        assertEquals("tel:" + other.get("phone"), dial.getDataString());
    }

    /** 关注 on a friend's card follows that person. */
    @Test
    public void followAFriend() {
        Map<String, Object> other = person(store, me, "孙丽", true);
        FriendInfoActivity info = friendInfo("孙丽");
        info.findViewById(R.id.cb_focus).performClick();
        // Passes once exactly one follow row links me to this friend; a second row would also keep
        // the wait from ending.
        TestSession.await(() -> store.where("user_follows", r -> String.valueOf(r.get("user_id")).equals(me.user_id)
                && String.valueOf(r.get("follow_user_id")).equals(String.valueOf(other.get("id")))).size() == 1);
    }

    /** 设置备注 on a friend's card. */
    @Test
    public void setARemarkName() {
        Map<String, Object> other = person(store, me, "赵敏", true);
        FriendInfoActivity info = friendInfo("赵敏");
        info.findViewById(R.id.info_set_remarks).performClick();
        SetRemarkActivity remark = next(info, SetRemarkActivity.class);
        ((EditText) remark.findViewById(R.id.input_remark)).setText("敏敏");
        remark.findViewById(R.id.framelib_title_right_text).performClick();
        toast("添加备注成功");
        // The remark is stored on my one-way row toward the friend, not on theirs toward me.
        assertEquals("敏敏", row(store, me.user_id, other.get("id")).get("remark"));
    }

    /** 标签 on a friend's card: a new label with this friend in it. */
    @Test
    public void labelAFriend() {
        Map<String, Object> other = person(store, me, "周杰", true);
        FriendInfoActivity info = friendInfo("周杰");
        info.findViewById(R.id.info_add_label).performClick();
        SetLableActivity set = next(info, SetLableActivity.class);
        ((EditText) set.findViewById(R.id.set_laber)).setText("篮球队");
        set.findViewById(R.id.framelib_title_right_text).performClick();
        toast("设置标签成功");
        // The label rows are filtered to mine; the friend's id must be stored as the label's
        // user_ids string.
        List<Map<String, Object>> labels = store.where("user_labels", l -> me.user_id.equals(String.valueOf(l.get("user_id"))));
        assertEquals(1, labels.size());
        assertEquals("篮球队", labels.get(0).get("label"));
        assertEquals(String.valueOf(other.get("id")), labels.get(0).get("user_ids"));
    }

    /** My friends on the 好友 page; 邀请好友 → 通讯录好友 adds the phone's contacts who are not my friends yet. */
    @Test
    public void browseMyFriendsAndMailList() {
        // One friend who is also in the phone's contacts, one account that is not a friend, and
        // one contact whose number no account in the test uses.
        Map<String, Object> friend = person(store, me, "陈晨", true);
        person(store, me, "不是好友", false);
        Contacts.add("陈晨", String.valueOf(friend.get("phone")));
        Contacts.add("老同学", "13800001111");
        NewFriendsFragment page = friendsPage();
        RecyclerView list = page.getView().findViewById(R.id.lv_contact);
        assertNotNull(row(list, "陈晨"));
        // A registered account that is not my friend must not appear on the 好友 page.
        assertEquals(null, row(list, "不是好友"));
        MailListActivity mail = mailList(page);
        RecyclerView contacts = mail.findViewById(R.id.recyclerView);
        TestSession.await(() -> row(contacts, "老同学") != null);
        assertNotNull(row(contacts, "陈晨"));
        // The count is of adapter items in the contacts screen, checked once its rows have loaded.
        assertEquals(3, contacts.getAdapter().getItemCount());
    }

    /** A friend who registered without a name is listed with the others. */
    @Test
    public void friendWithoutANameIsListed() {
        // The nameless friend is created first; the test passes only if its row does not stop the
        // named friend from being listed.
        person(store, me, "", true);
        person(store, me, "陈晨", true);
        RecyclerView list = friendsPage().getView().findViewById(R.id.lv_contact);
        assertNotNull(row(list, "陈晨"));
    }

    /** The choose-a-chat screen lists my friends. */
    @Test
    public void chooseAChatListsMyFriends() {
        person(store, me, "周杰", true);
        person(store, me, "陈晨", true);
        // Opened straight from an intent, so it loads the friend list itself rather than relying
        // on the 好友 page.
        ChooseAChatActivity choose = TestSession.open(ChooseAChatActivity.class, TestSession.intent(ChooseAChatActivity.class));
        RecyclerView list = choose.findViewById(R.id.lv_contact);
        TestSession.await(() -> list.getAdapter() != null);
        assertNotNull(row(list, "陈晨"));
        assertNotNull(row(list, "周杰"));
    }

    /**
     * Opens the invite popup and picks ll_wx_friend, which leads to the contacts screen; the
     * WeChat share in inviteFriendsOnWeChat uses ll_wx_friends instead.
     */
    static MailListActivity mailList(NewFriendsFragment page) {
        page.getView().findViewById(R.id.invite_friend_message).performClick();
        // The popup is not an activity, so it is fetched from the application shadow as the most
        // recent popup window shown.
        android.widget.PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.ll_wx_friend).performClick();
        return next(page.getActivity(), MailListActivity.class);
    }

    /** 邀请好友 → 微信好友 shares the app configuration's invitation title, intro and link. */
    @Test
    public void inviteFriendsOnWeChat() {
        // Registers a package under WeChat's package name so the share library finds the app
        // installed on the emulated device.
        android.content.pm.PackageInfo wx = new android.content.pm.PackageInfo();
        wx.packageName = com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN.getAppPackage();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        // The share popup reads the configuration when the page is built, so a first shell fetches it before.
        AccountJobsTest.mainShell();
        // Waits until the shared preferences hold a non-empty invitation title, meaning the
        // configuration has been fetched and saved.
        TestSession.await(() -> !com.rallenor.hahaxiaoyuan.utils.SharedPreUtil.getShareInvitationTitle().isEmpty());
        NewFriendsFragment page = friendsPage();
        page.getView().findViewById(R.id.invite_friend_message).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_wx_friends).performClick();
        toast("成功了");
        // The most recent ShareAction is the one the click produced; its media is the web page
        // whose title and description come from the first init_conf row.
        List<com.umeng.socialize.ShareAction> shared = com.umeng.socialize.UMShareAPI.get(page.getActivity()).getShared();
        com.umeng.socialize.media.UMWeb web = (com.umeng.socialize.media.UMWeb) shared.get(shared.size() - 1).getMedia();
        Map<String, Object> conf = store.where("init_conf", r -> true).get(0);
        assertEquals(conf.get("share_invitation_title"), web.getTitle());
        assertEquals(conf.get("share_invitation_intro"), web.getDescription());
    }

    /** 邀请 beside a phone contact who is not on the app writes them the invitation SMS. */
    @Test
    public void inviteAContactBySms() {
        // A contact whose number belongs to no account created in this test, so it is offered an
        // invite rather than a friend request.
        Contacts.add("老邻居", "13800002222");
        MailListActivity mail = mailList(friendsPage());
        RecyclerView contacts = mail.findViewById(R.id.recyclerView);
        TestSession.await(() -> row(contacts, "老邻居") != null);
        row(contacts, "老邻居").findViewById(R.id.liner_add_friend).performClick();
        // The invite goes out as an SMS compose intent addressed to the contact's number, not as a
        // request on the server.
        Intent sms = shadowOf(mail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800002222", sms.getDataString());
    }

    /** A new label (好友标签 → 新建) picks its members with the contact picker: two friends ticked, both kept. */
    @Test
    public void pickFriendsForALabel() {
        // Two friends, so the picker has at least two rows to tick at positions 0 and 1.
        Map<String, Object> other = person(store, me, "刘洋", true);
        Map<String, Object> second = person(store, me, "孙丽", true);
        NewFriendsFragment page = friendsPage();
        page.getView().findViewById(R.id.friend_lable_message).performClick();
        FriendLableActivity labels = next(page.getActivity(), FriendLableActivity.class);
        // The 新建 button is awaited because the label screen may build its content after it starts.
        TestSession.await(() -> labels.findViewById(R.id.add_friend_lable) != null);
        labels.findViewById(R.id.add_friend_lable).performClick();
        AddLaberActivity add = next(labels, AddLaberActivity.class);
        ((EditText) add.findViewById(R.id.et_laber)).setText("室友");
        add.findViewById(R.id.add_friend_lable).performClick();
        // The picker is started for a result; Robolectric only records that intent, so the picker
        // is built from it by hand and its result fed back with receiveResult.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        SelectContactActivity picker = Robolectric.buildActivity(SelectContactActivity.class, pick).setup().get();
        android.widget.ListView list = picker.findViewById(R.id.lv_contact);
        TestSession.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Layout before each click gives the ListView children to click and reflects the row
        // refreshed by the previous tick.
        layout(list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        layout(list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        layout(list);
        picker.findViewById(R.id.framelib_title_right_text).performClick();
        // Confirming must finish the picker; only then are its result code and data meaningful to
        // pass back.
        assertTrue(picker.isFinishing());
        shadowOf(add).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        add.findViewById(R.id.send).performClick();
        TestSession.await(add::isFinishing);
        List<Map<String, Object>> mine = store.where("user_labels", l -> me.user_id.equals(String.valueOf(l.get("user_id"))));
        assertEquals("室友", mine.get(0).get("label"));
        // The ids are expected comma-joined in the order the two friends were created.
        assertEquals(other.get("id") + "," + second.get("id"), mine.get(0).get("user_ids"));
    }

    /** 我的 → 消息 lists my message kinds; a kind lists its messages. */
    @Test
    public void readSystemMessages() {
        // Adds message type 12 only when it is missing, so a store that already holds it does not
        // get a second kind with the same id.
        if (store.find("msg_types", "msg_type_id", "12") == null) {
            store.insert("msg_types", Json.map("msg_type_id", "12", "msg_type_name", "平台消息", "icon", "", "msg_intro", ""));
        }
        // An unread message of that kind for me, whose title and intro must show up in the kind's
        // message list.
        store.insert("messages", Json.map("user_id", Integer.parseInt(me.user_id), "msg_type_id", "12", "is_read", "0", "mgs_time", "1714528800",
                "msg_extras", Json.map("title", "系统维护通知", "intro", "今晚十点维护")));
        com.rallenor.hahaxiaoyuan.ui.fragment.MineFragment mine = AccountJobsTest.minePage(AccountJobsTest.mainShell());
        mine.findViewById(R.id.tv_mine_xiaoxi).performClick();
        MineNewsActivity kinds = next(mine, MineNewsActivity.class);
        RecyclerView list = kinds.findViewById(R.id.research_recycler_news);
        TestSession.await(() -> row(list, "平台消息") != null);
        // Clicking the kind opens the same list activity used for friend requests, now showing
        // that kind's messages.
        row(list, "平台消息").performClick();
        MessageApplicationListActivity messages = next(kinds, MessageApplicationListActivity.class);
        RecyclerView shown = messages.findViewById(R.id.research_recycler_news);
        TestSession.await(() -> row(shown, "系统维护通知") != null);
        assertTrue(hasText(shown, "今晚十点维护"));
    }

    /** An article's 分享 → 我的好友 → 发起聊天, one friend, 发送: the article card reaches their chat. */
    @Test
    public void shareAnArticleIntoAChat() {
        Map<String, Object> other = person(store, me, "吴迪", true);
        // Opening a private chat with the friend first, so the share screen has an existing
        // conversation.
        FriendInfoActivity info = friendInfo("吴迪");
        info.findViewById(R.id.info_send).performClick();
        chat(next(info, IMKitProxyActivity.class));
        // The extras give the article's title, intro, link, image and ids; the title is what the
        // card sent to the chat must carry.
        Intent share = new Intent(RuntimeEnvironment.getApplication(), ChatRecentlyActivity.class).putExtra("share_url", "http://127.0.0.1/a/1")
                .putExtra("share_img", "").putExtra("share_intro", "社团招新").putExtra("share_title", "招新啦").putExtra("dyn_type", "22")
                .putExtra("artical_id", "1");
        ChatRecentlyActivity recent = Robolectric.buildActivity(ChatRecentlyActivity.class, share).setup().get();
        layout(recent.findViewById(R.id.recyclerView));
        assertEquals(1080, recent.findViewById(R.id.search_et).getWidth()); // the search field takes the row
        recent.findViewById(R.id.add_chat).performClick();
        InvitingFriendsActivity pick = next(recent, InvitingFriendsActivity.class);
        RecyclerView list = pick.findViewById(R.id.recyclerView);
        TestSession.await(() -> row(list, "吴迪") != null);
        row(list, "吴迪").performClick();
        pick.findViewById(R.id.send).performClick();
        // The confirm dialog shows up only after the friend is picked and 发送 is handled, so the
        // wait checks that it is showing and has its OK button.
        TestSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The last message in the private conversation with the friend must be the article card
        // with the shared title.
        Message card = last(Conversation.ConversationType.PRIVATE, String.valueOf(other.get("id")));
        assertTrue(card.getContent() instanceof ArticalMessage);
        assertEquals("招新啦", ((ArticalMessage) card.getContent()).gettitle());
    }

    /** 发消息 on a friend's card connects to the IM and opens the chat; what I type reaches them, their answer shows. */
    @Test
    public void chatOneToOne() {
        Map<String, Object> other = person(store, me, "孙丽", true);
        FriendInfoActivity info = friendInfo("孙丽");
        info.findViewById(R.id.info_send).performClick();
        ConversationActivity chat = chat(next(info, IMKitProxyActivity.class));
        ((EditText) chat.findViewById(android.R.id.edit)).setText("明天一起去图书馆吗");
        // Clicks the TextView reading 发送 found anywhere in the window, rather than looking it up
        // by id.
        clickText(chat.getWindow().getDecorView(), "发送");
        String them = String.valueOf(other.get("id"));
        Message last = last(Conversation.ConversationType.PRIVATE, them);
        assertEquals("明天一起去图书馆吗", ((TextMessage) last.getContent()).getContent());
        // Sends a reply as if from the friend to me, and waits for its text to be drawn in the
        // open chat window.
        RongIMClient.sendAs(them, Conversation.ConversationType.PRIVATE, me.user_id, TextMessage.obtain("好的"));
        TestSession.await(() -> hasText(chat.getWindow().getDecorView(), "好的"));
    }

    /** On a phone set to Turkish, 发消息 still opens the chat (the conversation type is read from its link). */
    @Test
    public void chatOneToOneInTurkish() {
        person(store, me, "阿土", true);
        FriendInfoActivity info = friendInfo("阿土");
        // The locale is switched only after the card is open and restored in finally, so the
        // setting cannot leak into later tests.
        java.util.Locale before = java.util.Locale.getDefault();
        // Turkish maps the letter i differently when changing case, which affects any
        // locale-sensitive upper- or lower-casing of the conversation type read from the chat
        // link.
        java.util.Locale.setDefault(new java.util.Locale("tr", "TR"));
        try {
            info.findViewById(R.id.info_send).performClick();
            ConversationActivity chat = chat(next(info, IMKitProxyActivity.class));
            assertEquals("阿土", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    /** From a chat, a group with two friends; its info lists the members; the owner removes one. */
    @Test
    public void groupChatInfoAndRemoveMember() {
        Map<String, Object> a = person(store, me, "阿明", true);
        Map<String, Object> b = person(store, me, "阿红", true);
        FriendInfoActivity info = friendInfo("阿明");
        info.findViewById(R.id.info_send).performClick();
        ConversationActivity chat = chat(next(info, IMKitProxyActivity.class));
        // The chat's top-right image opens the screen that creates a group with other friends; the
        // current chat partner is already included.
        chat.findViewById(R.id.img).performClick();
        CreateRoomFriendsActivity create = next(chat, CreateRoomFriendsActivity.class);
        RecyclerView list = create.findViewById(R.id.recyclerView);
        TestSession.await(() -> row(list, "阿红") != null);
        row(list, "阿红").performClick();
        create.findViewById(R.id.send).performClick();
        TestSession.await(() -> !store.where("chat_rooms", r -> me.user_id.equals(String.valueOf(r.get("master_user_id")))).isEmpty());
        Map<String, Object> room = store.where("chat_rooms", r -> me.user_id.equals(String.valueOf(r.get("master_user_id")))).get(0);
        // The room must list me as owner first, then the chat partner, then the friend picked.
        assertEquals(me.user_id + "," + a.get("id") + "," + b.get("id"), room.get("user_ids"));
        ConversationActivity group = chat(next(create, IMKitProxyActivity.class));
        group.findViewById(R.id.img).performClick();
        ChatInfoActivity chatInfo = next(group, ChatInfoActivity.class);
        RecyclerView grid = chatInfo.findViewById(R.id.gridview);
        // The grid holds one more item than the three members, and its last cell is the one that
        // opens the removal screen.
        TestSession.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        // Only the digits of the member-count label are compared, so any surrounding words do not
        // matter.
        assertEquals("3", ((TextView) chatInfo.findViewById(R.id.tv_num)).getText().toString().replaceAll("\\D", ""));
        layout(grid);
        // The grid responds to touches rather than click listeners on its cells, so a real down
        // and up is sent to the last cell instead of calling performClick.
        tap(grid, grid.getChildAt(grid.getChildCount() - 1));
        DleteChatMemberActivity remove = next(chatInfo, DleteChatMemberActivity.class);
        RecyclerView members = remove.findViewById(R.id.recyclerView);
        TestSession.await(() -> row(members, "阿红") != null);
        row(members, "阿红").findViewById(R.id.liner_chat).performClick();
        remove.findViewById(R.id.framelib_title_right_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_2).performClick();
        // The wait re-reads the room map fetched earlier and ends when the store has removed the
        // second friend and kept me and the partner.
        TestSession.await(() -> String.valueOf(room.get("user_ids")).equals(me.user_id + "," + a.get("id")));
    }

    /** A finger tap on a child of a list that hears touches (OnRecyclerItemClickListener). */
    public static void tap(RecyclerView list, View child) {
        // The touch lands at the centre of the child in the list's own coordinates, taken from the
        // child's position after the last layout.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event is 50 ms after the down, short enough to count as a tap; the looper is then
        // idled so any posted click callback runs.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The chat the IM proxy opens once connected: its rong:// link, which the manifest gives to ConversationActivity. */
    static ConversationActivity chat(IMKitProxyActivity proxy) {
        // A one-element array lets the lambda below store the intent it polls for, since lambdas
        // may not assign local variables.
        Intent[] started = new Intent[1];
        TestSession.await(() -> (started[0] = shadowOf(proxy).getNextStartedActivity()) != null);
        // Resolving the intent through the package manager checks that the manifest actually
        // routes the rong link to ConversationActivity before that activity is built from it.
        android.content.pm.ResolveInfo target = proxy.getPackageManager().resolveActivity(started[0], 0);
        assertEquals(ConversationActivity.class.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(ConversationActivity.class, started[0]).setup().get();
    }

    /**
     * Fails when the conversation holds no messages; otherwise returns the last one, the most
     * recently sent.
     */
    static Message last(Conversation.ConversationType type, String target) {
        List<Message> all = RongIMClient.getInstance().getMessages(type, target);
        assertTrue(!all.isEmpty());
        return all.get(all.size() - 1);
    }

    /**
     * Unlike hasText, it does not stop after a match inside a child: it clicks every TextView in
     * the tree whose whole text equals the string.
     */
    static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) clickText(g.getChildAt(i), text);
        }
    }
}
