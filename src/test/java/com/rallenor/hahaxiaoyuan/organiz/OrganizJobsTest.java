/*
 * Robolectric tests that drive the organization screens end to end against the stub server. Each
 * test seeds rows in the stub store, such as groups, memberships and precinct choices, then opens
 * the screen the app reaches the job from. It taps through by view id or by shown text and checks
 * either the store's rows or what the screen shows. setUp logs in before each test and keeps the
 * store and the logged-in user, which the tests use to build rows and to check who did what. The
 * static helpers find views by text, lay out list rows so they exist as children, and open the
 * main shell on the school tab.
 */
package com.rallenor.hahaxiaoyuan.organiz;

import static com.rallenor.hahaxiaoyuan.TestSession.open;
import static com.rallenor.hahaxiaoyuan.TestSession.next;
import static com.rallenor.hahaxiaoyuan.TestSession.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.TestSession;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.ui.activity.AddOrganizTwoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.AddOrganizTwoCompleteActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.AttentionOrganizDetailsOneActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.CompleteRoleActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.CreateOrganizationActivity1;
import com.rallenor.hahaxiaoyuan.ui.activity.MainActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ManagementAreaActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ManagementSearchActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.OwnOrganizationDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.VisitorsActivity;
import com.rallenor.hahaxiaoyuan.ui.fragment.AttentionOrganizDetailsTestFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.ManagementAreaFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.OrDynamicFragment;
import com.rallenor.stubserver.Json;
import com.rallenor.stubserver.Store;
import com.rallenor.stubserver.StubServer;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The organization jobs, each from the screen the program opens it from, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class OrganizJobsTest {
    /**
     * Stub server's store, written directly to seed rows and read afterwards to check what the
     * app's requests changed.
     */
    private Store store;
    /**
     * The logged-in user; its user_id is a String, so tests parse it to an int when writing it
     * into rows.
     */
    private UserInfo me;

    @Before
    public void setUp() {
        me = TestSession.login();
        store = StubServer.store();
    }

    /**
     * Searches the whole window from the decor view and fails with a message naming the text when
     * no shown view carries it, so a missing label stops the test here rather than at a later
     * screen.
     */
    static void clickText(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        v.performClick();
    }

    /**
     * Depth-first search in child order that returns the first match or null; buttons are
     * TextViews too, so labels like 确定 match, but only on exact text, not on part of it.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * A RecyclerView creates no child views until it is measured and laid out, so this forces a
     * layout at 1080 by 1920 after the adapter has more than position items. For example, position
     * 0 waits for a count of at least 1. The child index counts from the first laid-out row.
     */
    static View item(RecyclerView list, int position) {
        TestSession.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    /** The main shell, which opens on tab 2 (school): the management area while no precinct group is chosen. */
    static MainActivity schoolTab() {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The fragment is reached through its static instance, so the check on getActivity ties it
        // to this shell and not to one left by an earlier test.
        TestSession.await(() -> ManagementAreaFragment.instance != null && ManagementAreaFragment.instance.getActivity() == main);
        return main;
    }

    /** A group owned by another user, as group/addGroup leaves it. */
    private Map<String, Object> othersGroup(String title) {
        // The owner's phone is 1387000 plus the next "phones" id modulo 10000, padded to four
        // digits: id 12345 gives 13870002345 and id 7 gives 13870000007.
        Map<String, Object> owner = com.rallenor.stubserver.routes.AccountRoutes.createUser(store, "1387000" + String.format("%04d", store.nextId("phones") % 10000), "x", "组长");
        Map<String, Object> g = store.insert("groups", Json.map("title", title, "group_type", 1, "owner_id", owner.get("id"),
                "sectors", "宣传部", "role", "社长,干事", "head_image", "", "group_intro", "简介"));
        // The organization number is 100000 plus the row id, so id 42 gives "100042"; applyToJoin
        // types it and showQrCode expects the scanner to answer with it.
        g.put("group_code", String.valueOf(100000 + ((Number) g.get("id")).intValue()));
        g.put("group_qr", com.rallenor.stubserver.routes.OrganizRoutes.qrImage(store, g));
        // The owner joins with power 1, as do members that reach the settings; tests for plain
        // members use power 3.
        store.insert("group_members", Json.map("group_id", g.get("id"), "user_id", owner.get("id"), "sectors", "宣传部", "role", "社长", "power", 1));
        return g;
    }

    /** An organization's page, opened over the main shell (its menu reaches the shell). */
    private AttentionOrganizDetailsOneActivity page(Map<String, Object> g) {
        return OrganizOwnerJobsTest.page(g);
    }

    /**
     * Creates an organization from the school tab (type, name, the offered departments and roles, my place) and
     * returns its page; goBackOnce leaves the departments and roles screen once before going on.
     */
    private AttentionOrganizDetailsOneActivity newOrganization(String title, boolean goBackOnce) {
        MainActivity main = schoolTab();
        // tv_chuangjian on the management area is the entry to creating an organization.
        ManagementAreaFragment.instance.getView().findViewById(R.id.tv_chuangjian).performClick();
        CreateOrganizationActivity1 create = next(main, CreateOrganizationActivity1.class);
        // Waits for the loading dialog to go so the type picker is not tapped while the screen
        // still loads.
        TestSession.await(() -> !create.isShowLoading());
        create.findViewById(R.id.tv_select_type).performClick();
        // Confirms the picker with whatever it shows first, which is the choice the store checks
        // rely on.
        clickText(create, "确定");
        ((EditText) create.findViewById(R.id.et_organiz_name)).setText(title);
        create.findViewById(R.id.btn_next).performClick();
        // When going back, the first role screen is finished and next is pressed again, so the
        // role screen used below is the second one opened.
        if (goBackOnce) {
            next(create, CompleteRoleActivity.class).finish();
            create.findViewById(R.id.btn_next).performClick();
        }
        CompleteRoleActivity role = next(create, CompleteRoleActivity.class);
        // Both pickers are confirmed with their first choices, then 完成 submits the organization
        // and the new page opens.
        role.findViewById(R.id.re_select_my_department).performClick();
        clickText(role, "确定");
        role.findViewById(R.id.re_select_my_role).performClick();
        clickText(role, "确定");
        clickText(role, "完成");
        return next(role, AttentionOrganizDetailsOneActivity.class);
    }

    /** Create an organization from the school tab (type, name, departments and roles, my place). */
    @Test
    public void createOrganization() {
        // The user id in the title keeps it apart from groups that other logins create in the same
        // store.
        AttentionOrganizDetailsOneActivity page = newOrganization("摄影社" + me.user_id, false);
        Map<String, Object> g = store.find("groups", "title", "摄影社" + me.user_id);
        // Departments and roles are stored as comma-joined strings, each value once.
        assertEquals("宣传部,外联部", g.get("sectors"));
        assertEquals("社长,干事", g.get("role"));
        TextView name = page.findViewById(R.id.tv_organiz_name);
        // The page fills its name from the server, so the check waits instead of reading at once.
        TestSession.await(() -> name.getText().toString().equals(g.get("title")));
    }

    /** Rule: going back from the departments and roles and on again sends each department and role once. */
    @Test
    public void createOrganizationAfterGoingBack() {
        newOrganization("书画社" + me.user_id, true);
        Map<String, Object> g = store.find("groups", "title", "书画社" + me.user_id);
        // If the first trip's departments had been sent as well, this would read 宣传部,外联部,宣传部,外联部
        // and fail.
        assertEquals("宣传部,外联部", g.get("sectors"));
        assertEquals("社长,干事", g.get("role"));
    }

    /** 学校 → the organization list's search screen. */
    private static ManagementSearchActivity searchScreen() {
        MainActivity main = schoolTab();
        // title_img_left opens the organization list; its search box opens the search screen.
        ManagementAreaFragment.instance.getView().findViewById(R.id.title_img_left).performClick();
        ManagementAreaActivity area = next(main, ManagementAreaActivity.class);
        area.findViewById(R.id.search_ly).performClick();
        return next(area, ManagementSearchActivity.class);
    }

    /** Rule: a search without results shows the recommended organizations, and tapping one opens its page. */
    @Test
    public void searchWithoutResultOpensRecommended() {
        // The id suffix from "n" makes each title unique, so a search finds only this group.
        Map<String, Object> g = othersGroup("航模社" + store.nextId("n"));
        ManagementSearchActivity search = searchScreen();
        RecyclerView list = search.findViewById(R.id.recycleView);
        // Waits for the recommended list before typing, so the list is filled when the
        // empty-result state appears.
        item(list, 0);
        ((EditText) search.findViewById(R.id.et_search)).setText((String) g.get("title"));
        // ll_tishi stays hidden while the search has results and shows once a search finds none.
        TestSession.await(() -> search.findViewById(R.id.ll_tishi).getVisibility() == View.GONE);
        ((EditText) search.findViewById(R.id.et_search)).setText("没有这个组织");
        TestSession.await(() -> search.findViewById(R.id.ll_tishi).getVisibility() == View.VISIBLE);
        // After the empty search, the test expects the first recommended row to be the group just
        // added.
        item(list, 0).performClick();
        AttentionOrganizDetailsOneActivity page = next(search, AttentionOrganizDetailsOneActivity.class);
        assertEquals(String.valueOf(g.get("id")), page.getIntent().getStringExtra("organiz_id"));
    }

    /** Find an organization by search from the management area and open its page as a visitor. */
    @Test
    public void searchAndViewAsVisitor() {
        Map<String, Object> g = othersGroup("天文社" + store.nextId("n"));
        ManagementSearchActivity search = searchScreen();
        ((EditText) search.findViewById(R.id.et_search)).setText((String) g.get("title"));
        item(search.findViewById(R.id.recycleView), 0).performClick();
        AttentionOrganizDetailsOneActivity page = next(search, AttentionOrganizDetailsOneActivity.class);
        TextView name = page.findViewById(R.id.tv_organiz_name);
        TestSession.await(() -> g.get("title").equals(name.getText().toString()));
        // Opening the page as a visitor records exactly one visit row for the group.
        assertEquals(1, store.where("group_visits", r -> r.get("group_id").equals(g.get("id"))).size());
        // Its 动态 page: no 重新加载 after a good answer, and the list reaches the page's bottom.
        View dyn = com.rallenor.hahaxiaoyuan.dynamic.DynamicJobsTest.page(page, OrDynamicFragment.class).getView();
        assertFalse(dyn.findViewById(R.id.load_again).isShown());
        // The list's bottom edge must equal the fragment's height, so it fills the page.
        assertEquals(dyn.getHeight(), dyn.findViewById(R.id.swipeRefresh).getBottom());
    }

    /** Apply to join from the school tab's menu, typing the organization number and a verification message. */
    @Test
    public void applyToJoin() {
        Map<String, Object> g = othersGroup("棋社" + store.nextId("n"));
        MainActivity main = schoolTab();
        // The school tab's menu is opened by a touch-down event at 0,0 sent to liner_back, not by
        // a click.
        ManagementAreaFragment.instance.getView().findViewById(R.id.liner_back).dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_joinorg).performClick();
        AddOrganizTwoActivity join = next(main, AddOrganizTwoActivity.class);
        ((EditText) join.findViewById(R.id.tv_addorg_num)).setText((String) g.get("group_code"));
        join.findViewById(R.id.btn_commit).performClick();
        // Submitting the number moves to the apply screen, which must show the group found by that
        // number.
        AddOrganizTwoCompleteActivity apply = next(join, AddOrganizTwoCompleteActivity.class);
        assertEquals(g.get("title"), ((TextView) apply.findViewById(R.id.group_name)).getText().toString());
        ((EditText) apply.findViewById(R.id.et_organiz_name)).setText("我是新生");
        apply.findViewById(R.id.btn_commit).performClick();
        toast("已发送请求");
        // Applies are matched by group_mark, which holds the group id as a String, hence
        // String.valueOf.
        Map<String, Object> req = store.where("applies", r -> String.valueOf(g.get("id")).equals(r.get("group_mark"))).get(0);
        assertEquals("我是新生", req.get("remark"));
        assertEquals(me.user_id, String.valueOf(req.get("user_id")));
    }

    /** The page's QR button shows the group's code; it decodes to the address the scanner resolves. */
    @Test
    public void showQrCode() throws Exception {
        Map<String, Object> g = othersGroup("棋社" + store.nextId("n"));
        AttentionOrganizDetailsOneActivity page = page(g);
        page.findViewById(R.id.iv_erweima).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof com.rallenor.hahaxiaoyuan.dialog.ErWeiMaViewWindow);
        // The QR address is the server's files URL plus a key; stripping that prefix leaves the
        // key under which store.files holds the image bytes.
        String key = ((String) g.get("group_qr")).substring((StubServer.url() + "files/").length());
        java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(store.files.get(key)));
        // Reads a 300 by 300 area from the image's top-left corner; PURE_BARCODE tells ZXing the
        // image holds only the code, with no surroundings to search.
        com.google.zxing.Result text = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(300, 300, img.getRGB(0, 0, 300, 300, null, 0, 300)))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE));
        // One-element array so the anonymous callback can hand back its result; it stays null
        // until either answer arrives.
        Object[] answer = new Object[1];
        // Sends the decoded text to the scanner's lookup. Success stores data_text and failure
        // stores the error text, so the wait ends either way and the assertion tells the two
        // apart.
        new com.rallenor.hahaxiaoyuan.Model.QrAnalysisDao(new com.rallenor.hahaxiaoyuan.callback.OnResponseCallback() {
            public void onRequestSuccess(String json, int tag) {
                com.rallenor.hahaxiaoyuan.json.response.QrAnalysisResponseJson r = new com.rallenor.hahaxiaoyuan.json.response.QrAnalysisResponseJson();
                r.parse(json);
                answer[0] = r.data_text;
            }

            public void onRequestFailed(String error, int tag) {
                answer[0] = error;
            }
        }).sendRequest(page, 1, text.getText());
        TestSession.await(() -> answer[0] != null);
        assertEquals(g.get("group_code"), answer[0]);
    }

    /** Follow an organization from its page. */
    @Test
    public void follow() {
        Map<String, Object> g = othersGroup("书法社" + store.nextId("n"));
        AttentionOrganizDetailsOneActivity page = page(g);
        page.findViewById(R.id.iv_guanzhu).performClick();
        // Waits until exactly one follow row exists for the group.
        TestSession.await(() -> store.where("group_follows", r -> r.get("group_id").equals(g.get("id"))).size() == 1);
    }

    /** The visitors list opened from the organization's page. */
    @Test
    public void visitors() {
        Map<String, Object> g = othersGroup("话剧社" + store.nextId("n"));
        AttentionOrganizDetailsOneActivity page = page(g);
        page.findViewById(R.id.ll_laifangrenyuan).performClick();
        VisitorsActivity v = next(page, VisitorsActivity.class);
        RecyclerView list = v.findViewById(R.id.recycler);
        // The list's own footer row counts as an item: the time is read from a visitor's row.
        String time = ((TextView) OrganizPageJobsTest.first(list, R.id.tv_currlculum_time)).getText().toString();
        // Accepts a four-digit year, then month and day, then hours and minutes; the time string
        // itself is the failure message.
        assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
    }

    /** Switch the management area to an organization; the school tab then shows it. */
    @Test
    public void switchPrecinctGroup() {
        Map<String, Object> g = othersGroup("辩论社" + store.nextId("n"));
        MainActivity main = schoolTab();
        ManagementAreaFragment.instance.getView().findViewById(R.id.title_img_left).performClick();
        ManagementAreaActivity area = next(main, ManagementAreaActivity.class);
        RecyclerView right = area.findViewById(R.id.recycler_right);
        // Rows come from the server, so the loop below starts only after the list has data.
        TestSession.await(() -> right.getAdapter().getItemCount() > 0);
        View row = null;
        // Scans rows from index 0 until one's photo_name equals the group's title; item waits
        // whenever the index reaches the current count.
        for (int i = 0; row == null; i++) {
            View r = item(right, i);
            if (g.get("title").equals(((TextView) r.findViewById(R.id.photo_name)).getText().toString())) row = r;
        }
        // Tapping tv_guanzhu on the row chooses the group, and the app returns to the main shell.
        row.findViewById(R.id.tv_guanzhu).performClick();
        next(area, MainActivity.class);
        // The choice is saved as a precinct_choices row holding the group id.
        assertEquals(g.get("id"), store.find("precinct_choices", "user_id", me.user_id).get("group_id"));
    }

    /** The school tab shows one's chosen organization; its menu's 组织设置 opens the settings of that organization. */
    @Test
    public void schoolTabOrganizationSettings() {
        Map<String, Object> g = othersGroup("棋社" + store.nextId("n"));
        // A power 1 membership and a saved choice make the shell open the organization's page
        // instead of the management area.
        store.insert("group_members", Json.map("group_id", g.get("id"), "user_id", Integer.parseInt(me.user_id), "sectors", "宣传部", "role", "社长", "power", 1));
        store.insert("precinct_choices", Json.map("user_id", Integer.parseInt(me.user_id), "group_id", g.get("id"), "type_id", 1));
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Also waits for the precinct config response, so the menu has its data before it is
        // tapped.
        TestSession.await(() -> AttentionOrganizDetailsTestFragment.instance != null && AttentionOrganizDetailsTestFragment.instance.getActivity() == main
                && AttentionOrganizDetailsTestFragment.instance.getPrecinctConfListResponseJson != null);
        View page = AttentionOrganizDetailsTestFragment.instance.getView();
        TestSession.await(() -> g.get("title").equals(((TextView) page.findViewById(R.id.tv_organiz_name)).getText().toString()));
        page.findViewById(R.id.iv_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_organization_setting).performClick();
        // Settings must open with the chosen group's id as a String extra.
        assertEquals(String.valueOf(g.get("id")), next(main, OwnOrganizationDetailsActivity.class).getIntent().getStringExtra("group_id"));
    }

    /** Rule: saving a member group's members while the server cannot be reached says why and takes the loading dialog away. */
    @Test
    public void memberGroupSaveFailureClosesLoading() {
        Map<String, Object> g = othersGroup("团委" + store.nextId("n"));
        // Power 3 makes the user a plain member of the group.
        store.insert("group_members", Json.map("group_id", g.get("id"), "user_id", Integer.parseInt(me.user_id), "sectors", "宣传部", "role", "干事", "power", 3));
        com.rallenor.hahaxiaoyuan.entity.Sidebar org = new com.rallenor.hahaxiaoyuan.entity.Sidebar();
        org.group_id = ((Number) g.get("id")).intValue();
        // Sets the organization the member screens work in to this group.
        com.rallenor.hahaxiaoyuan.manager.SettingManager.getInstance().setDBOrganiz(org);
        // The label starts with an empty member list, and its id opens the screen below.
        Map<String, Object> label = store.insert("labels", Json.map("user_id", Integer.parseInt(me.user_id), "title", "干部", "members", new java.util.ArrayList<>()));
        com.rallenor.hahaxiaoyuan.ui.activity.AddMemberActivity add = open(com.rallenor.hahaxiaoyuan.ui.activity.AddMemberActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.rallenor.hahaxiaoyuan.ui.activity.AddMemberActivity.class).putExtra("id", String.valueOf(label.get("id"))));
        // Waits for the member list so the save does not run before the screen has loaded.
        item(add.findViewById(R.id.recyclerView), 0);
        // The save is tapped while the stub server is unreachable; the loading dialog must be gone
        // afterwards.
        TestSession.whileServerDown(() -> add.findViewById(com.galsatra.framelib.R.id.framelib_title_right_text).performClick());
        assertFalse(add.isShowLoading());
    }

    /** A member leaves the organization from its page's menu. */
    @Test
    public void leaveOrganization() {
        Map<String, Object> g = othersGroup("合唱团" + store.nextId("n"));
        // A plain member with power 3, so the page's menu offers leaving.
        store.insert("group_members", Json.map("group_id", g.get("id"), "user_id", Integer.parseInt(me.user_id), "sectors", "宣传部", "role", "干事", "power", 3));
        AttentionOrganizDetailsOneActivity page = page(g);
        page.findViewById(R.id.iv_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_leave_the_organization).performClick();
        // btn_2 confirms the leave dialog.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_2).performClick();
        // Waits until the store no longer holds a membership for this user in the group.
        TestSession.await(() -> com.rallenor.stubserver.routes.OrganizRoutes.member(store, g.get("id"), Integer.parseInt(me.user_id)) == null);
    }
}
