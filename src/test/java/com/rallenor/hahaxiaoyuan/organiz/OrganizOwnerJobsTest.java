/*
 * Robolectric tests drive the organization owner's screens against an in-process stub server,
 * whose Store rows the tests seed and then inspect. setUp logs in and keeps the store. myGroup and
 * addMember insert groups and membership rows straight into that store. page and settings open the
 * organization page over MainActivity and wait until the loaded title appears. Each test then
 * clicks through the screens, waits on toasts or store state through TestSession, and asserts on
 * the same row maps, which the stub routes change in place. page, settings, pickLogo and png are
 * static so that OrganizPageJobsTest can reuse them.
 */
package com.rallenor.hahaxiaoyuan.organiz;

import static com.rallenor.hahaxiaoyuan.TestSession.open;
import static com.rallenor.hahaxiaoyuan.TestSession.next;
import static com.rallenor.hahaxiaoyuan.TestSession.toast;
import static com.rallenor.hahaxiaoyuan.organiz.OrganizJobsTest.clickText;
import static com.rallenor.hahaxiaoyuan.organiz.OrganizJobsTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.TestSession;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.ui.activity.ApplyAttentionActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ApplyFailActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.AttentionOrganizDetailsOneActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.CompleteAddDepartmentActivity1;
import com.rallenor.hahaxiaoyuan.ui.activity.CompleteAddDepartmentActivity2;
import com.rallenor.hahaxiaoyuan.ui.activity.EditOrganizMemberActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MainActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MemberDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MemberEditRoleActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MemberNameActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.OrganizationAuthorityActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.OrganizationAuthorityActivity1;
import com.rallenor.hahaxiaoyuan.ui.activity.OwnOrganizationDetailsActivity;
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

/** The owner's jobs (certification, profile, members, structure, roles), from the organization's page. */
@RunWith(RobolectricTestRunner.class)
public class OrganizOwnerJobsTest {
    /**
     * The stub server's backing store, fetched in setUp. Tests read and write its rows directly as
     * maps, with no request in between.
     */
    private Store store;
    private UserInfo me;
    /**
     * The logged-in user's id as an int. me.user_id is a String, so it is parsed once and then
     * used for owner_id and user_id in the seeded rows.
     */
    private int myId;

    @Before
    public void setUp() {
        // The login comes first so that me exists before its id is parsed and the store is
        // fetched.
        me = TestSession.login();
        myId = Integer.parseInt(me.user_id);
        store = StubServer.store();
    }

    /** A group I own, as group/addGroup leaves it. */
    private Map<String, Object> myGroup(String title) {
        // The title gets a nextId("n") suffix, so the text that page and settings wait for differs
        // from other groups' titles. sectors and role are comma-separated lists that editStructure
        // and editRoles later extend.
        Map<String, Object> g = store.insert("groups", Json.map("title", title + store.nextId("n"), "group_type", 1, "owner_id", myId,
                "sectors", "宣传部,外联部", "role", "社长,干事", "head_image", "", "group_intro", "简介"));
        // group_code is derived from the inserted id. For example, id 7 gives "100007".
        g.put("group_code", String.valueOf(100000 + ((Number) g.get("id")).intValue()));
        g.put("group_qr", OrganizRoutes.qrImage(store, g));
        // The owner also gets a group_members row in the first sector, with role 社长 and power 1.
        // manageMembers expects this row to drop to power 3 after the handover.
        store.insert("group_members", Json.map("group_id", g.get("id"), "user_id", myId, "sectors", "宣传部", "role", "社长", "power", 1));
        return g;
    }

    private int addMember(Map<String, Object> g, String sector, String role) {
        // The phone is "1377000" followed by the next phones id modulo 10000, zero-padded to four
        // digits. For example, id 12 gives "13770000012".
        Map<String, Object> u = AccountRoutes.createUser(store, "1377000" + String.format("%04d", store.nextId("phones") % 10000), "x", "成员" + store.nextId("n"));
        // Members get power 3, unlike the owner's 1, and the sector and role the caller passes.
        store.insert("group_members", Json.map("group_id", g.get("id"), "user_id", u.get("id"), "sectors", sector, "role", role, "power", 3));
        // The id is returned as an int because OrganizRoutes.member and the equality checks on
        // owner_id take it that way.
        return ((Number) u.get("id")).intValue();
    }

    /** The organization's page over the main shell, once its details are shown. */
    static AttentionOrganizDetailsOneActivity page(Map<String, Object> g) {
        open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The organization id goes in as a String extra under "organiz_id".
        AttentionOrganizDetailsOneActivity a = open(AttentionOrganizDetailsOneActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AttentionOrganizDetailsOneActivity.class).putExtra("organiz_id", String.valueOf(g.get("id"))));
        TextView name = a.findViewById(R.id.tv_organiz_name);
        // Waiting for the title text means the page's details request has returned and been bound
        // before any caller clicks on the page.
        TestSession.await(() -> g.get("title").equals(name.getText().toString()));
        return a;
    }

    /** The owner's settings: the page's menu, "organization settings". */
    static OwnOrganizationDetailsActivity settings(Map<String, Object> g) {
        AttentionOrganizDetailsOneActivity page = page(g);
        page.findViewById(R.id.iv_menu).performClick();
        // The menu opens a popup, and the settings row is looked up in the latest popup window
        // Robolectric recorded, so no other popup may open between these two clicks.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_organization_setting).performClick();
        OwnOrganizationDetailsActivity own = next(page, OwnOrganizationDetailsActivity.class);
        TextView name = own.findViewById(R.id.organization_details_name);
        // The same title wait, this time on the settings screen, so callers find its fields
        // already filled.
        TestSession.await(() -> g.get("title").equals(name.getText().toString()));
        return own;
    }

    private ApplyAttentionActivity certificationForm(Map<String, Object> g, String phone) {
        OwnOrganizationDetailsActivity own = settings(g);
        TextView state = own.findViewById(R.id.tv_renzheng);
        // The apply button is tapped only after the settings show the group as 未认证.
        TestSession.await(() -> "未认证".equals(state.getText().toString()));
        own.findViewById(R.id.tv_Application_certification).performClick();
        ApplyAttentionActivity apply = next(own, ApplyAttentionActivity.class);
        ((EditText) apply.findViewById(R.id.apply_tel)).setText(phone);
        // Requesting a code makes the stub store an SMS code for that phone. The wait polls
        // store.smsCode until the code exists, and the toast check confirms that the screen
        // reported the send.
        apply.findViewById(R.id.apply_get_code).performClick();
        TestSession.await(() -> store.smsCode(phone) != null);
        toast("验证码发送成功,请注意查收!");
        ((EditText) apply.findViewById(R.id.apply_des)).setText("校级摄影社团");
        // The form is returned with the phone and the description filled and the code field still
        // empty, so each caller decides which code to type.
        return apply;
    }

    /** The owner applies for certification from the settings; once refused, the settings show why. */
    @Test
    public void certification() {
        Map<String, Object> g = myGroup("摄影协会");
        // The phone uses prefix "1381234" with four padded digits, built the same way as in
        // addMember.
        String phone = "1381234" + String.format("%04d", store.nextId("phones") % 10000);
        ApplyAttentionActivity apply = certificationForm(g, phone);
        ((EditText) apply.findViewById(R.id.apply_sms_code)).setText(store.smsCode(phone));
        apply.findViewById(R.id.apply_commit).performClick();
        toast("已提交");
        // Submitting writes is_qua 2 and the typed description, as auth_intro, onto the very map
        // g.
        assertEquals(2, g.get("is_qua"));
        assertEquals("校级摄影社团", g.get("auth_intro"));
        // The reviewer refuses it.
        g.put("is_qua", 4);
        g.put("refuse_reason", "材料不全");
        OwnOrganizationDetailsActivity own = settings(g);
        TextView state = own.findViewById(R.id.organization_details_apply_state);
        // With is_qua 4, the apply-state view reads 查看原因. Tapping it opens ApplyFailActivity,
        // whose content is the refuse_reason.
        TestSession.await(() -> "查看原因".equals(state.getText().toString()));
        state.performClick();
        ApplyFailActivity fail = next(own, ApplyFailActivity.class);
        assertEquals("材料不全", ((TextView) fail.findViewById(R.id.tv_content)).getText().toString());
    }

    /** The owner edits the intro and the logo from the page's profile row (which shows a refused certification). */
    @Test
    public void editProfile() {
        Map<String, Object> g = myGroup("美术社");
        // is_qua is set before the page loads, so the profile row shows the refused state.
        g.put("is_qua", 4);
        AttentionOrganizDetailsOneActivity page = page(g);
        page.findViewById(R.id.ll_lookinto_membername).performClick();
        MemberNameActivity profile = next(page, MemberNameActivity.class);
        assertEquals("认证未通过", ((TextView) profile.findViewById(R.id.tv_renzhengshuoming)).getText().toString());
        ((EditText) profile.findViewById(R.id.tv_organizationi_ntroduce)).setText("每周六写生");
        // pickLogo returns only after the logo view holds an image controller, so the upload
        // result is in place when send is tapped.
        pickLogo(profile);
        profile.findViewById(R.id.send).performClick();
        // The profile screen finishing marks the end of the save round trip. head_image then holds
        // a URL starting with http instead of the empty string that myGroup stored.
        TestSession.await(profile::isFinishing);
        assertEquals("每周六写生", g.get("group_intro"));
        assertEquals(true, String.valueOf(g.get("head_image")).startsWith("http"));
    }

    /** The owner gives a member another role, removes a member and hands the organization over. */
    @Test
    public void manageMembers() {
        Map<String, Object> g = myGroup("篮球社");
        int a = addMember(g, "外联部", "干事");
        int b = addMember(g, "外联部", "干事");
        OwnOrganizationDetailsActivity own = settings(g);
        own.findViewById(R.id.re_edit_organiz).performClick();
        EditOrganizMemberActivity list = next(own, EditOrganizMemberActivity.class);
        // Row 1 of the outer list is the 外联部 department (sectors are 宣传部,外联部). Its nested recycler
        // lists a before b, in insertion order.
        RecyclerView members = (RecyclerView) item(list.findViewById(R.id.recycler), 1).findViewById(R.id.recycler);
        item(members, 0).performClick();
        MemberDetailsActivity details = next(list, MemberDetailsActivity.class);
        details.findViewById(R.id.et_role).performClick();
        MemberEditRoleActivity roles = next(details, MemberEditRoleActivity.class);
        // The roles screen loads its list asynchronously, so the test waits for the 社长 text before
        // clicking it.
        TestSession.await(() -> OrganizJobsTest.find(roles.getWindow().getDecorView(), "社长") != null);
        clickText(roles, "社长");
        // Robolectric does not pass results between activities by itself. The roles screen's
        // result intent is therefore delivered to details for the request that details started.
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(roles).getResultIntent());
        clickText(details, "保存");
        toast("保存成功");
        assertEquals("社长", OrganizRoutes.member(store, g.get("id"), a).get("role"));
        // The nested list from before is reused after coming back, so position 1 is still b.
        item(members, 1).performClick();
        MemberDetailsActivity other = next(list, MemberDetailsActivity.class);
        other.findViewById(R.id.tv_del).performClick();
        toast("删除成功");
        assertNull(OrganizRoutes.member(store, g.get("id"), b));
        // The transfer button is on the first details screen, which still shows member a.
        details.findViewById(R.id.tv_tran).performClick();
        toast("转让成功");
        // After the transfer, a's row has power 1, the group's owner_id is a, and the old owner's
        // row drops to power 3.
        assertEquals(1, OrganizRoutes.member(store, g.get("id"), a).get("power"));
        assertEquals(a, g.get("owner_id"));
        assertEquals(3, OrganizRoutes.member(store, g.get("id"), myId).get("power"));
    }

    /** The owner's 组织成员 (group SMS): a ticked member stays ticked once his department's row has scrolled away and back. */
    @Test
    public void groupSmsKeepsTicksAfterScrolling() {
        Map<String, Object> g = myGroup("朗诵社");
        // Six departments, each getting one member below, make the list much taller than the
        // 200-pixel viewport set up later.
        g.put("sectors", "宣传部,外联部,编辑部,财务部,后勤部,秘书处");
        // a sits in 宣传部 after me, because myGroup put my row there first.
        int a = addMember(g, "宣传部", "干事");
        for (String sector : new String[]{"外联部", "编辑部", "财务部", "后勤部", "秘书处"}) addMember(g, sector, "干事");
        OwnOrganizationDetailsActivity own = settings(g);
        own.findViewById(R.id.re_look_organiz_member).performClick();
        com.rallenor.hahaxiaoyuan.ui.activity.OrganizMemberActivity members = next(own, com.rallenor.hahaxiaoyuan.ui.activity.OrganizMemberActivity.class);
        RecyclerView list = members.findViewById(R.id.recycler);
        item(list, 5);
        // The title's right-hand text switches the list into SMS selection. The same view is
        // tapped again later to send.
        members.findViewById(com.galsatra.framelib.R.id.framelib_title_right_text).performClick(); // 群发短信
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(200, android.view.View.MeasureSpec.EXACTLY));
        // With the list limited this way, scrolling down recycles the first department's view
        // holder and scrolling back rebinds it, which is what the tick has to survive.
        list.layout(0, 0, 1080, 200); // a screen about one department high
        // Position 0 is 宣传部, whose nested recycler lists me first and then a.
        RecyclerView sector = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler);
        item(sector, 1).findViewById(R.id.checkbox).performClick(); // the member after me
        while (list.canScrollVertically(1)) list.scrollBy(0, 100); // down to the last department, a finger's drags
        while (list.canScrollVertically(-1)) list.scrollBy(0, -100); // and back up
        members.findViewById(com.galsatra.framelib.R.id.framelib_title_right_text).performClick(); // 发送
        // Sending starts an SMS intent. Its address extra must equal a's phone exactly, which it
        // would not if the tick had been lost while scrolling.
        Intent sms = shadowOf(members).getNextStartedActivity();
        assertEquals(store.user(a).get("phone"), sms.getStringExtra("address"));
    }

    /** Taps the logo row, chooses the gallery, picks a picture and crops it; waits until the upload shows it. */
    static void pickLogo(Activity a) {
        a.findViewById(R.id.ll_layout_logo).performClick();
        // The picker dialog's second button starts the gallery request. The next two
        // started-for-result intents are the gallery and then the crop.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.galsatra.framelib.R.id.btn_2).performClick();
        try {
            // A real 64 by 64 PNG is written into the cache directory, so the uri returned as the
            // gallery result points at a readable image.
            java.io.File picked = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
            png(picked);
            Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
            shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
            Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
            // The crop output path comes from the crop intent's EXTRA_OUTPUT uri. Its folder is
            // created and a PNG written there, because no cropping activity runs here to produce
            // the file.
            java.io.File out = new java.io.File(((android.net.Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
            out.getParentFile().mkdirs();
            png(out);
            shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
        } catch (Exception e) {
            // IO exceptions are wrapped in AssertionError, so this static helper needs no throws
            // clause where tests call it.
            throw new AssertionError(e);
        }
        com.facebook.drawee.view.SimpleDraweeView logo = a.findViewById(R.id.imv_membername_logo);
        // A non-null controller on the SimpleDraweeView is taken as the sign that an image was
        // set.
        TestSession.await(() -> logo.getController() != null);
    }

    static void png(java.io.File f) throws Exception {
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            // The stream is closed by try-with-resources. The quality of 100 has no effect because
            // PNG is lossless.
            android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The owner adds a department from the settings' structure screen. */
    @Test
    public void editStructure() {
        Map<String, Object> g = myGroup("志愿者协会");
        OwnOrganizationDetailsActivity own = settings(g);
        own.findViewById(R.id.tv_edit_organiz_struct).performClick();
        OrganizationAuthorityActivity struct = next(own, OrganizationAuthorityActivity.class);
        RecyclerView rows = struct.findViewById(R.id.rv_select_my_department);
        // Waiting for two rows means both sectors from myGroup have loaded before the add button
        // is used.
        TestSession.await(() -> rows.getAdapter().getItemCount() == 2);
        struct.findViewById(R.id.img_add_departent).performClick();
        CompleteAddDepartmentActivity1 add = next(struct, CompleteAddDepartmentActivity1.class);
        ((EditText) add.findViewById(R.id.et_department_name)).setText("编辑部");
        add.findViewById(R.id.send).performClick();
        toast("保存成功");
        // The new department is appended to the end of the comma-separated sectors.
        assertEquals("宣传部,外联部,编辑部", g.get("sectors"));
    }

    /** The owner adds a role from the settings' authority screen. */
    @Test
    public void editRoles() {
        Map<String, Object> g = myGroup("吉他社");
        OwnOrganizationDetailsActivity own = settings(g);
        own.findViewById(R.id.tv_organiz_permission).performClick();
        OrganizationAuthorityActivity1 roles = next(own, OrganizationAuthorityActivity1.class);
        roles.findViewById(R.id.img_add_departent).performClick();
        CompleteAddDepartmentActivity2 add = next(roles, CompleteAddDepartmentActivity2.class);
        ((EditText) add.findViewById(R.id.et_department_name)).setText("副社长");
        add.findViewById(R.id.send).performClick();
        toast("保存成功");
        // The new role is appended after the two that myGroup set.
        assertEquals("社长,干事,副社长", g.get("role"));
    }

    /** Rule: a wrong SMS code refuses the certification and leaves the organization uncertified. */
    @Test
    public void certificationNeedsTheSmsCode() {
        Map<String, Object> g = myGroup("围棋社");
        ApplyAttentionActivity apply = certificationForm(g, "1381234" + String.format("%04d", store.nextId("phones") % 10000));
        ((EditText) apply.findViewById(R.id.apply_sms_code)).setText("000000x");
        apply.findViewById(R.id.apply_commit).performClick();
        toast("验证码错误");
        assertNull(g.get("is_qua"));
    }

    /** Rule: a plain member sees the details but cannot remove another member. */
    @Test
    public void plainMemberCannotRemove() {
        Map<String, Object> g = myGroup("舞蹈社");
        int b = addMember(g, "外联部", "干事");
        // My own membership row is demoted in place to power 3, so the call below is made as a
        // plain member.
        OrganizRoutes.member(store, g.get("id"), myId).put("power", 3);
        // A one-element array lets the anonymous callback hand its outcome back to the waiting
        // test.
        String[] error = new String[1];
        new com.rallenor.hahaxiaoyuan.Model.OperaMemberDao(new com.rallenor.hahaxiaoyuan.callback.OnResponseCallback() {
            public void onRequestSuccess(String json, int tag) {
                com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson r = new com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson();
                r.parse(json);
                // A code of 1 counts as removed. Anything else records the server's msg, which the
                // test expects to be 没有权限.
                error[0] = r.code == 1 ? "removed" : r.msg;
            }

            public void onRequestFailed(String e, int tag) {
                error[0] = e;
            }
        }).sendDelMember(1, ((Number) g.get("id")).intValue(), String.valueOf(b));
        TestSession.await(() -> error[0] != null);
        assertEquals("没有权限", error[0]);
        // b's membership row must still exist after the refusal.
        assertFalse(OrganizRoutes.member(store, g.get("id"), b) == null);
    }

    /** Rule: an empty department name sends nothing and keeps the screen open. */
    @Test
    public void emptyDepartmentNameIsRefused() {
        Map<String, Object> g = myGroup("文学社");
        CompleteAddDepartmentActivity1 add = open(CompleteAddDepartmentActivity1.class, new Intent(RuntimeEnvironment.getApplication(),
                CompleteAddDepartmentActivity1.class).putExtra("adddepartment", "department_list_key").putExtra("groud_id", ((Number) g.get("id")).intValue()));
        ((EditText) add.findViewById(R.id.et_department_name)).setText("   ");
        add.findViewById(R.id.send).performClick();
        TestSession.await(() -> true);
        assertFalse(add.isFinishing());
        assertEquals("宣传部,外联部", g.get("sectors"));
    }

    private Map<String, Object> friend(String name) {
        // The friend uses phone prefix "1376000" and TestSession.PASSWORD, so the account could
        // also log in.
        Map<String, Object> u = AccountRoutes.createUser(store, "1376000" + String.format("%04d", store.nextId("phones") % 10000), TestSession.PASSWORD, name);
        // Friendship is stored as two rows, one for each direction, both with an empty remark.
        store.insert("friends", Json.map("user_id", myId, "friend_id", u.get("id"), "remark", ""));
        store.insert("friends", Json.map("user_id", u.get("id"), "friend_id", myId, "remark", ""));
        return u;
    }

    /** The owner opens the members from the page, the invite sheet's friend row, ticks a friend and sends. */
    @Test
    public void inviteFriends() {
        Map<String, Object> g = myGroup("摇滚社");
        Map<String, Object> f = friend("好友甲");
        Map<String, Object> inGroup = friend("好友乙");
        // The second friend is already a member with power 3, so the invite picker must leave them
        // out.
        store.insert("group_members", Json.map("group_id", g.get("id"), "user_id", inGroup.get("id"), "sectors", "外联部", "role", "干事", "power", 3));
        AttentionOrganizDetailsOneActivity page = page(g);
        page.findViewById(R.id.ll_chengyuan).performClick();
        com.rallenor.hahaxiaoyuan.ui.activity.AttentionOrganizMemberActivity members = next(page, com.rallenor.hahaxiaoyuan.ui.activity.AttentionOrganizMemberActivity.class);
        android.view.View invite = members.findViewById(R.id.ll_invite);
        TestSession.await(invite::isShown);
        invite.performClick();
        // The invite popup's friend row is taken from the latest popup window, as in settings.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_friend).performClick();
        com.rallenor.hahaxiaoyuan.ui.activity.InvitingGroupFriendsActivity pick = next(members, com.rallenor.hahaxiaoyuan.ui.activity.InvitingGroupFriendsActivity.class);
        RecyclerView friends = pick.findViewById(R.id.recyclerView);
        // Position 0 is the search header, so position 1 is the only pickable friend, f.
        item(friends, 1).performClick();
        assertEquals(2, friends.getAdapter().getItemCount()); // the search header and the one friend not yet in the group
        pick.findViewById(R.id.send).performClick();
        toast("已发送请求");
        // The apply row is matched by apply_type "3" and the group id as group_mark. get(0) fails
        // the test if no such row was written.
        Map<String, Object> sent = store.where("applies", r -> "3".equals(r.get("apply_type")) && String.valueOf(g.get("id")).equals(r.get("group_mark"))).get(0);
        assertEquals(String.valueOf(f.get("id")), sent.get("recipient_user_mark"));
        // Exactly one message of type "7" must reach f.
        assertEquals(1, store.where("messages", m -> "7".equals(m.get("msg_type_id")) && String.valueOf(f.get("id")).equals(String.valueOf(m.get("user_id")))).size());
    }

    /** A join request reaches the owner under "my messages", organization requests; agreeing adds the member. */
    @Test
    public void agreeToJoinRequest() {
        Map<String, Object> owner = AccountRoutes.createUser(store, "1375000" + String.format("%04d", store.nextId("phones") % 10000), TestSession.PASSWORD, "社长");
        Map<String, Object> g = myGroup("话剧社");
        // The group is handed to a new owner by rewriting owner_id and turning my own membership
        // row into the owner's, which leaves me outside the group.
        g.put("owner_id", owner.get("id"));
        OrganizRoutes.member(store, g.get("id"), myId).put("user_id", owner.get("id"));
        String[] sent = new String[1];
        // While still logged in as me, the join request is sent through SetApplyDao with the note
        // 想参加演出. The callback only records that an answer came back.
        new com.rallenor.hahaxiaoyuan.Model.SetApplyDao(new com.rallenor.hahaxiaoyuan.callback.OnResponseCallback() {
            public void onRequestSuccess(String json, int tag) {
                sent[0] = json;
            }

            public void onRequestFailed(String e, int tag) {
                sent[0] = e;
            }
        }).sendRequest(RuntimeEnvironment.getApplication(), 1, "2", "", String.valueOf(g.get("id")), null, "想参加演出");
        TestSession.await(() -> sent[0] != null);
        // The session switches to the owner, so the message list that follows is the owner's.
        TestSession.loginAs((String) owner.get("phone"), TestSession.PASSWORD);
        com.rallenor.hahaxiaoyuan.ui.fragment.MineFragment mine = open(com.rallenor.hahaxiaoyuan.ui.fragment.MineFragment.class,
                new Intent(RuntimeEnvironment.getApplication(), com.rallenor.hahaxiaoyuan.ui.fragment.MineFragment.class));
        mine.findViewById(R.id.tv_mine_xiaoxi).performClick();
        com.rallenor.hahaxiaoyuan.ui.activity.MineNewsActivity news = next(mine, com.rallenor.hahaxiaoyuan.ui.activity.MineNewsActivity.class);
        RecyclerView types = news.findViewById(R.id.research_recycler_news);
        // Once the first row has loaded, the list is scrolled to position 5 and laid out at full
        // screen size, so that row has a view holder to click.
        item(types, 0);
        types.scrollToPosition(5); // "组织申请"
        types.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        types.layout(0, 0, 1080, 1920);
        types.findViewHolderForAdapterPosition(5).itemView.performClick();
        com.rallenor.hahaxiaoyuan.ui.activity.MessageApplicationListActivity requests = next(news, com.rallenor.hahaxiaoyuan.ui.activity.MessageApplicationListActivity.class);
        RecyclerView list = requests.findViewById(R.id.research_recycler_news);
        android.view.View[] found = new android.view.View[1];
        TestSession.await(() -> (found[0] = item(list, 0)) != null && found[0].findViewById(R.id.tv_remark) != null); // the request, not the loading row
        android.view.View row = found[0];
        assertEquals("验证消息:想参加演出", ((TextView) row.findViewById(R.id.tv_remark)).getText().toString());
        row.findViewById(R.id.tv_agree).performClick();
        // Agreeing recreates my membership row. The wait ends when it exists, and the row must
        // carry power 3.
        TestSession.await(() -> OrganizRoutes.member(store, g.get("id"), myId) != null);
        assertEquals(3, OrganizRoutes.member(store, g.get("id"), myId).get("power"));
    }
}
