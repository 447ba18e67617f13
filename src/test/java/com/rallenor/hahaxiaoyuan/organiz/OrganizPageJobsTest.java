/*
 * Robolectric tests cover organization pages as owners, members and visitors see them, against the
 * same stub-server Store. group and user seed rows directly. page and settings reuse
 * OrganizOwnerJobsTest's navigation helpers. row, first and shows measure and lay out
 * RecyclerViews by hand, so that the child views exist to be clicked or read. Tests then click
 * through the screens and assert on store rows, started intents, popup contents or toasts.
 */
package com.rallenor.hahaxiaoyuan.organiz;

import static com.rallenor.hahaxiaoyuan.TestSession.next;
import static com.rallenor.hahaxiaoyuan.TestSession.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.TestSession;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.ui.activity.AddOrganizActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.AttentionOrganizDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.AttentionOrganizDetailsOneActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.CompleteRoleActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.GroupFriendActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.JoinMemberNameActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MainActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.EditOrganizStructActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.OrganizationAuthorityActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.OwnOrganizationDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MemberSetActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.AttentionOrganizMemberActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MessageApplicationListActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MineFollowActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MoreFollowActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PeopleDynamicActivity;
import com.rallenor.stubserver.Json;
import com.rallenor.stubserver.Store;
import com.rallenor.stubserver.StubServer;
import com.rallenor.stubserver.routes.AccountRoutes;
import com.rallenor.stubserver.routes.OrganizRoutes;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The organization jobs: the page's QR card, the follow lists, friendly organizations, members' goings. */
@RunWith(RobolectricTestRunner.class)
public class OrganizPageJobsTest {
    /**
     * The stub server's store from setUp. Seeded rows and rows changed by the routes are read here
     * as live maps.
     */
    private Store store;
    private UserInfo me;

    @Before
    public void setUp() {
        me = TestSession.login();
        store = StubServer.store();
    }

    /** A group of the owner with a plain member, as group/addGroup and an agreed join leave it. */
    private Map<String, Object> group(String title, Object ownerId) {
        // As in OrganizOwnerJobsTest.myGroup, the title gets a unique suffix, but there is a
        // single 宣传部 sector and no QR field. ownerId may be an Integer or a store id object.
        Map<String, Object> g = store.insert("groups", Json.map("title", title + store.nextId("n"), "group_type", 1, "owner_id", ownerId,
                "sectors", "宣传部", "role", "社长,干事", "head_image", "", "group_intro", "简介"));
        // The code is 100000 plus the id. For example, id 3 gives "100003", which
        // joinByCodeAtSignUp types and joinFromDetailsMore expects.
        g.put("group_code", String.valueOf(100000 + ((Number) g.get("id")).intValue()));
        // Only the owner's membership row is added, with power 1. Tests insert plain members
        // themselves.
        store.insert("group_members", Json.map("group_id", g.get("id"), "user_id", ownerId, "sectors", "宣传部", "role", "社长", "power", 1));
        return g;
    }

    private Map<String, Object> user(String name) {
        // The phone is "1347000" plus the next phones id modulo 10000, padded to four digits, with
        // password "x".
        return AccountRoutes.createUser(store, "1347000" + String.format("%04d", store.nextId("phones") % 10000), "x", name);
    }

    private AttentionOrganizDetailsOneActivity page(Map<String, Object> g) {
        return OrganizOwnerJobsTest.page(g);
    }

    private static View row(RecyclerView list, int rows, int position) {
        // Waits until the adapter holds at least `rows` items, then lays the list out at 1080 by
        // 1920 so that children exist. position is a child index, which equals the adapter
        // position only while nothing has scrolled.
        TestSession.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows);
        // Spec 0 is UNSPECIFIED with size 0, so the list measures to its content before the fixed
        // layout bounds are applied.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    /** The first view with the id in the list's rows (a refreshing list may put a header row first). */
    static View first(RecyclerView list, int id) {
        View[] found = new View[1];
        // Layout is redone on each poll because rows bound after a refresh only become children on
        // the next layout. The loop stops at the first child that holds the id.
        TestSession.await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount() && found[0] == null; i++) found[0] = list.getChildAt(i).findViewById(id);
            return found[0] != null;
        });
        return found[0];
    }

    /** The page's QR card asks for the share card and shows no error. */
    @Test
    public void qrCardOfThePage() {
        AttentionOrganizDetailsOneActivity page = page(group("棋社", user("组长").get("id")));
        // Toasts are cleared, so any toast recorded afterwards comes from the click.
        ShadowToast.reset();
        page.findViewById(R.id.iv_erweima).performClick();
        // The test lets 1.5 seconds pass for the share card request, then expects no toast at all.
        long until = System.currentTimeMillis() + 1500;
        TestSession.await(() -> System.currentTimeMillis() > until);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The manager's 组织二维码 card shows the organization as its details were last loaded (on coming back to the screen). */
    @Test
    public void managerQrCardFollowsReloadedDetails() {
        Map<String, Object> g = group("茶艺社", Integer.parseInt(me.user_id));
        // An ActivityController is used instead of open, so the test can later pause and resume
        // this same screen.
        org.robolectric.android.controller.ActivityController<com.rallenor.hahaxiaoyuan.ui.activity.ManagerOrganizationDetailsActivity> screen =
                org.robolectric.Robolectric.buildActivity(com.rallenor.hahaxiaoyuan.ui.activity.ManagerOrganizationDetailsActivity.class,
                        new Intent(RuntimeEnvironment.getApplication(), com.rallenor.hahaxiaoyuan.ui.activity.ManagerOrganizationDetailsActivity.class)
                                .putExtra("group_id", ((Number) g.get("id")).intValue())).setup();
        com.rallenor.hahaxiaoyuan.ui.activity.ManagerOrganizationDetailsActivity manager = screen.get();
        TextView name = manager.findViewById(R.id.organization_details_name);
        TestSession.await(() -> g.get("title").equals(name.getText().toString()));
        manager.findViewById(R.id.tv_code_organization).performClick();
        // The first card is dismissed before the title changes.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        // The title is changed in the store, and the pause and resume cycle makes the screen load
        // its details again. The name view catching up shows that the load happened.
        g.put("title", "茶道社" + store.nextId("n"));
        screen.pause().resume();
        TestSession.await(() -> g.get("title").equals(name.getText().toString()));
        manager.findViewById(R.id.tv_code_organization).performClick();
        android.widget.PopupWindow card = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The second card must carry the new title, not the one from the first load.
        assertEquals(g.get("title"), ((TextView) card.getContentView().findViewById(R.id.tv_title)).getText().toString());
    }

    /** 特别关注 and 我的关注 (the drawer's "more") list the groups I follow, not those I belong to. */
    @Test
    public void followListsShowFollowedGroups() {
        group("我的社", Integer.parseInt(me.user_id));
        Map<String, Object> followed = group("摄影社", user("组长").get("id"));
        // A group_follows row makes me follow the other owner's group.
        store.insert("group_follows", Json.map("group_id", followed.get("id"), "user_id", Integer.parseInt(me.user_id), "time", "1700000000"));
        MoreFollowActivity more = open(MoreFollowActivity.class, new Intent(RuntimeEnvironment.getApplication(), MoreFollowActivity.class));
        RecyclerView special = more.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler);
        // first returns the earliest row holding a title, which must be the followed group rather
        // than 我的社.
        assertEquals(followed.get("title"), ((TextView) first(special, R.id.mine_fragment_title)).getText().toString());
    }

    /** 我的关注's 组织 tab opens the tapped organization after the list has asked for its next page. */
    @Test
    public void followedOrganizationOpens() {
        Map<String, Object> followed = group("围棋社", user("组长").get("id"));
        store.insert("group_follows", Json.map("group_id", followed.get("id"), "user_id", Integer.parseInt(me.user_id), "time", "1700000000"));
        MineFollowActivity follow = open(MineFollowActivity.class, new Intent(RuntimeEnvironment.getApplication(), MineFollowActivity.class));
        android.support.v4.view.ViewPager pager = follow.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        // instantiateItem on the pager's adapter is used to reach the fragment shown on page 1,
        // the 组织 tab, and its recycler.
        RecyclerView list = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView().findViewById(R.id.recycler);
        // too short to scroll, the list asks for its next page at once; the empty answer drops the "加载中" row
        TestSession.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        row(list, 1, 0).performClick();
        Intent[] started = new Intent[1];
        // The started intent is polled for, because the row click may start the page after a
        // delay.
        TestSession.await(() -> (started[0] = org.robolectric.Shadows.shadowOf(follow).getNextStartedActivity()) != null);
        // The page is opened with the group id as a String under "organiz_id".
        assertEquals(String.valueOf(followed.get("id")), started[0].getStringExtra("organiz_id"));
    }

    /** Another group's owner asks mine to be friends; I agree in 组织申请 and the page's 友好组织 lists theirs. */
    @Test
    public void agreeToFriendlyOrganization() throws Exception {
        Map<String, Object> mine = group("书法社", Integer.parseInt(me.user_id));
        Map<String, Object> owner = user("组长");
        Map<String, Object> theirs = group("国画社", owner.get("id"));
        // The friend request is posted straight to the stub's group/applyFriendGroup route as a
        // form body carrying the other owner's issued token. It is sent as that owner while the
        // app stays logged in as me.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(StubServer.url() + "group/applyFriendGroup").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("token=" + store.issueToken(owner) + "&group_id=" + mine.get("id") + "&group_fid=" + theirs.get("id") + "&remark=hi").getBytes());
        assertEquals(200, c.getResponseCode());
        // The inbox is opened directly with msg_type "6", the organization-request list.
        MessageApplicationListActivity inbox = open(MessageApplicationListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MessageApplicationListActivity.class).putExtra("msg_type", "6").putExtra("msg_type_name", "组织申请"));
        RecyclerView list = inbox.findViewById(R.id.research_recycler_news);
        first(list, R.id.tv_agree).performClick();
        // The agree tap is confirmed by polling for a group_friends row whose group_id is mine,
        // compared as strings.
        TestSession.await(() -> !store.where("group_friends", r -> String.valueOf(mine.get("id")).equals(String.valueOf(r.get("group_id")))).isEmpty());
        AttentionOrganizDetailsOneActivity page = page(mine);
        page.findViewById(R.id.ll_youhaozuzhi).performClick();
        GroupFriendActivity friends = next(page, GroupFriendActivity.class);
        // The 友好组织 list must show the other group's title.
        assertEquals(theirs.get("title"), ((TextView) first(friends.findViewById(R.id.recycler), R.id.tv_currlculum_title)).getText().toString());
    }

    /** The page's 友好组织 keeps its rows once the list has asked for more and got an empty page. */
    @Test
    public void friendlyOrganizationsStayAfterLoadMore() {
        Map<String, Object> mine = group("篆刻社", Integer.parseInt(me.user_id));
        Map<String, Object> theirs = group("油画社", user("组长").get("id"));
        // The friendship is seeded directly as a group_friends row.
        store.insert("group_friends", Json.map("group_id", mine.get("id"), "friend_group_id", theirs.get("id"), "time", "1700000000"));
        AttentionOrganizDetailsOneActivity page = page(mine);
        page.findViewById(R.id.ll_youhaozuzhi).performClick();
        GroupFriendActivity friends = next(page, GroupFriendActivity.class);
        RecyclerView list = friends.findViewById(R.id.recycler);
        // Waits for the first page of rows before the time passes that lets the load-more answer
        // come back empty.
        first(list, R.id.tv_currlculum_title);
        long until = System.currentTimeMillis() + 1500;
        TestSession.await(() -> System.currentTimeMillis() > until);
        // After the empty page, the list must still be visible and still show the other group.
        assertTrue(list.isShown());
        assertEquals(theirs.get("title"), ((TextView) first(list, R.id.tv_currlculum_title)).getText().toString());
    }

    private static boolean shows(View v, String text) {
        // Depth-first search of the view tree for a TextView whose text contains the given text. A
        // view that is neither a TextView nor a ViewGroup yields false.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The page's 成员动态 lists who joined the group, newest first. */
    @Test
    public void membersGoings() {
        Map<String, Object> g = group("合唱团", user("组长").get("id"));
        Map<String, Object> u = user("新成员");
        // A plain member with an empty role, whose joining the goings list has to show.
        store.insert("group_members", Json.map("group_id", g.get("id"), "user_id", u.get("id"), "sectors", "宣传部", "role", "", "power", 3));
        AttentionOrganizDetailsOneActivity page = page(g);
        page.findViewById(R.id.ll_chengyuandongtai).performClick();
        PeopleDynamicActivity goings = next(page, PeopleDynamicActivity.class);
        RecyclerView list = goings.findViewById(R.id.recycler);
        // The layout is redone on each poll until the new member's name appears. The test has no
        // separate assertion, because the wait itself is the check.
        TestSession.await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return shows(list, "新成员");
        });
    }

    /** The owner's member settings from the page's 成员 list: a member goes to another department, another is removed. */
    @Test
    public void memberSettings() {
        Map<String, Object> g = group("排球社", Integer.parseInt(me.user_id));
        // Two departments, so that both members below sit in the second one.
        g.put("sectors", "宣传部,外联部");
        Object a = user("甲").get("id"), b = user("乙").get("id");
        store.insert("group_members", Json.map("group_id", g.get("id"), "user_id", a, "sectors", "外联部", "role", "干事", "power", 3));
        store.insert("group_members", Json.map("group_id", g.get("id"), "user_id", b, "sectors", "外联部", "role", "干事", "power", 3));
        // Position 0 in 外联部 is a, which was inserted before b.
        MemberSetActivity set = memberSet(g, 0);
        // The sector picker is confirmed with its default choice, which the assertion expects to
        // be 宣传部.
        set.findViewById(R.id.tv_select_sectors).performClick();
        OrganizJobsTest.clickText(set, "确定");
        set.findViewById(R.id.btn_next).performClick();
        TestSession.toast("编辑成功");
        assertEquals("宣传部", OrganizRoutes.member(store, g.get("id"), Integer.parseInt(String.valueOf(a))).get("sectors"));
        // With a moved out, position 0 in 外联部 is now b.
        MemberSetActivity other = memberSet(g, 0);
        other.findViewById(R.id.send).performClick();
        // The dialog's btn_5 confirms the removal.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.galsatra.framelib.R.id.btn_5).performClick();
        TestSession.toast("删除成功");
        assertNull(OrganizRoutes.member(store, g.get("id"), Integer.parseInt(String.valueOf(b))));
    }

    /** The settings of the member at the position in the page's 成员 list, in its second department. */
    private MemberSetActivity memberSet(Map<String, Object> g, int position) {
        AttentionOrganizDetailsOneActivity page = page(g);
        page.findViewById(R.id.ll_chengyuan).performClick();
        AttentionOrganizMemberActivity members = next(page, AttentionOrganizMemberActivity.class);
        RecyclerView sectors = members.findViewById(R.id.rv_all_member);
        // Waits for both departments and takes the second row. Its left_manger_ly is tapped before
        // the nested member list is read.
        View sector = row(sectors, 2, 1);
        sector.findViewById(R.id.left_manger_ly).performClick();
        // Needs position + 1 members in that department before clicking the one at position.
        row(sector.findViewById(R.id.left_join_recycle), position + 1, position).performClick();
        return next(members, MemberSetActivity.class);
    }

    /** The owner's settings (the page's menu): join verification on, a new logo, a department deleted, the group handed over. */
    @Test
    public void ownerSettings() throws Exception {
        Map<String, Object> g = group("足球社", Integer.parseInt(me.user_id));
        g.put("sectors", "宣传部,外联部");
        Object a = user("甲").get("id");
        store.insert("group_members", Json.map("group_id", g.get("id"), "user_id", a, "sectors", "宣传部", "role", "干事", "power", 3));
        OwnOrganizationDetailsActivity own = settings(g);
        own.findViewById(R.id.switch_verify).performClick();
        // The verify switch must save is_check as the Integer 1 on the group.
        TestSession.await(() -> Integer.valueOf(1).equals(g.get("is_check")));
        // The logo goes through the same gallery and crop steps as pickLogo, but from the settings
        // photo view. The wait ends when head_image holds a URL under the stub's files/ path.
        own.findViewById(R.id.organization_details_user_photo).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.galsatra.framelib.R.id.btn_2).performClick();
        java.io.File picked = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
        OrganizOwnerJobsTest.png(picked);
        Intent gallery = org.robolectric.Shadows.shadowOf(own).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(own).receiveResult(gallery, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        Intent crop = org.robolectric.Shadows.shadowOf(own).getNextStartedActivityForResult().intent;
        java.io.File out = new java.io.File(((android.net.Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        out.getParentFile().mkdirs();
        OrganizOwnerJobsTest.png(out);
        org.robolectric.Shadows.shadowOf(own).receiveResult(crop, android.app.Activity.RESULT_OK, new Intent());
        TestSession.await(() -> String.valueOf(g.get("head_image")).startsWith(StubServer.url() + "files/"));
        own.findViewById(R.id.tv_edit_organiz_struct).performClick();
        OrganizationAuthorityActivity struct = next(own, OrganizationAuthorityActivity.class);
        // The second department row's delete icon. Confirming it leaves sectors as just 宣传部.
        row(struct.findViewById(R.id.rv_select_my_department), 2, 1).findViewById(R.id.item_delect).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_2).performClick();
        TestSession.await(() -> "宣传部".equals(g.get("sectors")));
        own.findViewById(R.id.tv_organiz_zhuanrang).performClick();
        EditOrganizStructActivity transfer = next(own, EditOrganizStructActivity.class);
        android.widget.ExpandableListView list = transfer.findViewById(R.id.list);
        TestSession.await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
        // The first group is expanded so that its children have flat list positions.
        list.expandGroup(0);
        // 宣传部 lists me, then 甲
        list.performItemClick(new View(transfer), list.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(0, 1)), 0);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_2).performClick();
        // After the confirmation, owner_id is 甲 and my row drops to power 3.
        TestSession.await(() -> String.valueOf(a).equals(String.valueOf(g.get("owner_id"))));
        assertEquals(3, OrganizRoutes.member(store, g.get("id"), Integer.parseInt(me.user_id)).get("power"));
    }

    private OwnOrganizationDetailsActivity settings(Map<String, Object> g) {
        return OrganizOwnerJobsTest.settings(g);
    }

    /** A member's view of a group (from an information message): its information items, then leaving it (更多 page). */
    @Test
    public void memberReadsNewsAndLeaves() {
        Map<String, Object> g = group("文学社", user("组长").get("id"));
        store.insert("group_members", Json.map("group_id", g.get("id"), "user_id", Integer.parseInt(me.user_id), "sectors", "宣传部", "role", "", "power", 3));
        // An information item of type 1 for the group, with an empty image list.
        store.insert("news", Json.map("user_id", g.get("owner_id"), "group_id", g.get("id"), "type", 1, "title", "征文开始", "content", "",
                "images", new java.util.ArrayList<>(), "createtime", 1714528800L));
        // Here the group id goes in as an int extra under "organiz_id", unlike the String the
        // attention pages take.
        com.rallenor.hahaxiaoyuan.ui.activity.JoinOrganizDetailsActivity join = open(com.rallenor.hahaxiaoyuan.ui.activity.JoinOrganizDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.rallenor.hahaxiaoyuan.ui.activity.JoinOrganizDetailsActivity.class)
                        .putExtra("organiz_id", ((Number) g.get("id")).intValue()));
        // Fragments get their views asynchronously, so the test waits until JoinInfoFragment has
        // one.
        TestSession.await(() -> fragment(join, com.rallenor.hahaxiaoyuan.ui.fragment.JoinInfoFragment.class) != null);
        RecyclerView news = fragment(join, com.rallenor.hahaxiaoyuan.ui.fragment.JoinInfoFragment.class).getView().findViewById(R.id.recycler_view);
        TestSession.await(() -> {
            news.measure(0, 0);
            news.layout(0, 0, 1080, 1920);
            return shows(news, "征文开始");
        });
        ((android.support.v4.view.ViewPager) join.findViewById(R.id.viewpage)).setCurrentItem(2);
        TestSession.await(() -> fragment(join, com.rallenor.hahaxiaoyuan.ui.fragment.JoinMoreFragment.class) != null);
        fragment(join, com.rallenor.hahaxiaoyuan.ui.fragment.JoinMoreFragment.class).getView().findViewById(R.id.btn_exit_organiz).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_2).performClick();
        TestSession.toast("退出成功");
        // Leaving deletes my membership row.
        assertNull(OrganizRoutes.member(store, g.get("id"), Integer.parseInt(me.user_id)));
    }

    private static android.support.v4.app.Fragment fragment(android.support.v4.app.FragmentActivity a, Class<?> type) {
        // Returns the first fragment of the given type that has a view, or null. Callers poll this
        // in their waits.
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) return f;
        return null;
    }

    /** After a third-party sign-up, joining an organization by its code asks its owner (an organization request). */
    @Test
    public void joinByCodeAtSignUp() {
        Map<String, Object> owner = user("组长");
        Map<String, Object> g = group("街舞社", owner.get("id"));
        com.rallenor.hahaxiaoyuan.ui.activity.CreateOrganizationActivity create = open(com.rallenor.hahaxiaoyuan.ui.activity.CreateOrganizationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.rallenor.hahaxiaoyuan.ui.activity.CreateOrganizationActivity.class));
        // The add option reveals the code and name fields, which are typed into next.
        create.findViewById(R.id.re_add_click).performClick();
        TestSession.type(create, R.id.et_input_organiz, String.valueOf(g.get("group_code")));
        TestSession.type(create, R.id.et_my_name, "小林");
        create.findViewById(R.id.btn_commit).performClick();
        TestSession.toast("提交成功");
        // Submitting must produce exactly one message of type "6" for the group's owner.
        assertEquals(1, store.where("messages", m -> String.valueOf(owner.get("id")).equals(String.valueOf(m.get("user_id"))) && "6".equals(m.get("msg_type_id"))).size());
    }

    /** At sign-up, creating an organization carries the chosen kind and the name on to its departments and roles. */
    @Test
    public void createAtSignUp() {
        com.rallenor.hahaxiaoyuan.ui.activity.CreateOrganizationActivity create = open(com.rallenor.hahaxiaoyuan.ui.activity.CreateOrganizationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.rallenor.hahaxiaoyuan.ui.activity.CreateOrganizationActivity.class));
        // The test waits until the screen stops showing its loading state before opening the type
        // picker.
        TestSession.await(() -> !create.isShowLoading());
        create.findViewById(R.id.tv_select_type).performClick();
        // The picker's default choice is confirmed.
        OrganizJobsTest.clickText(create, "确定");
        TestSession.type(create, R.id.et_organiz_name, "街舞社");
        create.findViewById(R.id.btn_next).performClick();
        CompleteRoleActivity role = next(create, CompleteRoleActivity.class);
        assertEquals("街舞社", ((TextView) role.findViewById(R.id.tv_organiz_name)).getText().toString());
        // The chosen kind reaches CompleteRoleActivity as the String "1".
        assertEquals("1", role.getIntent().getStringExtra(CompleteRoleActivity.ORGANIZ_TYPE_ID));
    }

    /** An organization's details from the school's recommendations: 更多's button asks to join by its code. */
    @Test
    public void joinFromDetailsMore() {
        // The main shell is set up first, as for the other pages opened from it.
        com.rallenor.hahaxiaoyuan.account.AccountJobsTest.mainShell();
        Map<String, Object> g = group("话剧社", user("社长").get("id"));
        AttentionOrganizDetailsActivity a = open(AttentionOrganizDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AttentionOrganizDetailsActivity.class).putExtra(AttentionOrganizDetailsActivity.KEY, String.valueOf(g.get("id"))));
        TextView code = a.findViewById(R.id.tv_Organizationnumber_id);
        // Waiting for the code text means the details have loaded before the pager is moved.
        TestSession.await(() -> g.get("group_code").equals(code.getText().toString()));
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.viewpage)).setCurrentItem(4);
        // Page 4 holds AttentionOrganizMoreFragment. The test waits for it to have a view.
        TestSession.await(() -> fragment(a, com.rallenor.hahaxiaoyuan.ui.fragment.AttentionOrganizMoreFragment.class) != null);
        fragment(a, com.rallenor.hahaxiaoyuan.ui.fragment.AttentionOrganizMoreFragment.class).getView().findViewById(R.id.btn_attention).performClick();
        // The join screen must receive the group's code under "group_code".
        assertEquals(g.get("group_code"), next(a, AddOrganizActivity.class).getIntent().getStringExtra("group_code"));
    }

    /** A visitor opens the profile row of an organization whose certification was refused. */
    @Test
    public void refusedCertificationOnProfile() {
        Map<String, Object> g = group("合唱团", user("团长").get("id"));
        // The owner here is another user, so the profile row opens JoinMemberNameActivity rather
        // than the owner's MemberNameActivity.
        g.put("is_qua", 4);
        AttentionOrganizDetailsOneActivity page = OrganizOwnerJobsTest.page(g);
        page.findViewById(R.id.ll_lookinto_membername).performClick();
        JoinMemberNameActivity profile = next(page, JoinMemberNameActivity.class);
        assertEquals("认证未通过", ((TextView) profile.findViewById(R.id.tv_renzhengshuoming)).getText().toString());
    }
}
