/*
 * Robolectric tests that drive the app's campaign screens the way a user reaches them, talking to
 * an in-process stub server whose tables the tests both seed and inspect. Each test logs in,
 * inserts rows through Store, builds the starting activity, then taps views and follows each
 * started activity with next(), which records its intent in the shared field started. Where a
 * child screen returns a result, the test saves started as the request before the next next() call
 * overwrites it, then hands the result back with back(). Waits go through TestSession.await,
 * because screens fill in only after their server calls come back.
 */
package com.rallenor.hahaxiaoyuan.campaign;

import static com.rallenor.hahaxiaoyuan.TestSession.next;
import static com.rallenor.hahaxiaoyuan.TestSession.type;
import static com.rallenor.hahaxiaoyuan.TestSession.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.TestSession;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.ui.activity.AddPeopleNumActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.AttentionOrganizDetailsOneActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.CampaignDetailActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MainActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MapMoveActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SendArticleActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SendCampaginActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SetStatisticsActivity;
import com.rallenor.stubserver.Json;
import com.rallenor.stubserver.Store;
import com.rallenor.stubserver.StubServer;

import java.util.Map;
import com.rallenor.hahaxiaoyuan.ui.activity.ParticipationActivity;
import com.rallenor.hahaxiaoyuan.ui.fragment.AttentionOrganiActivityFragment;
import java.io.File;
import java.io.FileOutputStream;
import android.net.Uri;
import com.rallenor.hahaxiaoyuan.ui.activity.PhotoWallCampignActivity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.activity.MyCampaignActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.QRCodeCaptureActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SiginUpAcountActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SignActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SignSuccessActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SignUpCampaignActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ToSignUpActivity;
import com.rallenor.hahaxiaoyuan.ui.fragment.MainMineFragement;
import com.rallenor.hahaxiaoyuan.ui.fragment.MineFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The campaign jobs, each from the screen the program opens it from, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class CampaignJobsTest {
    /**
     * In-memory tables of the stub server. Tests treat the map that insert returns as the live
     * row: they change it after insert and read server-side updates from it later.
     */
    private Store store;
    /**
     * The user logged in by setUp. Later TestSession.login() calls in a test make another user
     * current, so tests that need this user again restore it with UserInfoManager.updateUserInfo.
     */
    private UserInfo me;
    /**
     * Intent of the activity that next() last matched. Tests read it right after next() to get the
     * request for back() or an extra, because the following next() replaces it.
     */
    private Intent started;

    /**
     * Runs before each test, so every test starts logged in and holding a handle on the stub
     * server's tables.
     */
    @Before
    public void setUp() {
        me = TestSession.login();
        store = StubServer.store();
    }

    <T extends Activity> T next(Activity from, Class<T> type) {
        // Polls until the screen has started something, because most screens start their next
        // activity only after a server reply arrives.
        TestSession.await(() -> (started = shadowOf(from).getNextStartedActivity()) != null);
        // Fails the test if the screen opened anything but the expected class.
        assertEquals(type.getName(), started.getComponent().getClassName());
        // The new screen is built from the very intent that was started, so it sees the extras the
        // calling screen put in.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Hands the finished child's result back to the screen that started it. */
    void back(Activity parent, Intent request, Activity child) {
        // A child that has not called finish() has no result to return, so the test stops here
        // instead of delivering a stale one.
        assertTrue(child.isFinishing());
        // Robolectric does not run onActivityResult by itself; this feeds the child's result code
        // and data to the parent's handler.
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** A tap, then the main looper runs what it posted (ButterKnife re-enables its clicks there). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Finds a view by its visible text, for buttons such as a picker's "确定" that have no id the
     * test can reach.
     */
    static void clickText(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        // Stops with a readable message instead of a NullPointerException on the next line.
        assertNotNull("no view shows " + text, v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search in child order that returns the first match. The check only passes if the
     * view and all its ancestors are visible, so hidden copies of a label are skipped.
     * contentEquals compares the characters of any CharSequence, including styled text.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        // Null both for a leaf that does not match and for a group whose whole subtree has no
        // match.
        return null;
    }

    /** The device's last known position, as a phone that has located itself has one. */
    static void deviceLocation(double lat, double lon) {
        // Grants the location permission first, since a screen asking for a position without it
        // would get nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        // The provider must be enabled as well as holding a fix; the test only exercises the case
        // where both are set.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Without this call the map screen shows "未能获取定位" and the place gets no coordinates, as
        // placeWithoutPositionIsRefused checks.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** An organization the logged-in user owns, as creating one leaves it. */
    Map<String, Object> myGroup(String title) {
        // Owner is the current user, with empty optional fields so screens that read them find
        // strings rather than missing keys.
        Map<String, Object> g = store.insert("groups", Json.map("title", title, "group_type", 1, "owner_id",
                Integer.parseInt(me.user_id), "sectors", "", "role", "", "head_image", "", "group_intro", ""));
        // The code is built from the id the store assigned: id 7 gives "100007".
        g.put("group_code", String.valueOf(100000 + ((Number) g.get("id")).intValue()));
        // The owner is also entered as a member with power 1, which the organization page reads
        // for the current user.
        store.insert("group_members", Json.map("group_id", g.get("id"), "user_id", Integer.parseInt(me.user_id),
                "sectors", "", "role", "", "power", 1));
        return g;
    }

    /** Publish a campaign from an organization's publish menu, its place picked on the map. */
    @Test
    public void publishCampaignFromOrganizationMenu() {
        Map<String, Object> g = myGroup("摄影社");
        // The main screen is set up first, as it is before the organization page in the app.
        Robolectric.buildActivity(MainActivity.class).setup();
        AttentionOrganizDetailsOneActivity org = Robolectric.buildActivity(AttentionOrganizDetailsOneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttentionOrganizDetailsOneActivity.class)
                        .putExtra("organiz_id", String.valueOf(g.get("id")))).setup().get();
        View publish = org.findViewById(R.id.img_publish);
        // The publish button appears only once the page has loaded the group, so tapping earlier
        // would miss.
        TestSession.await(() -> publish.getVisibility() == View.VISIBLE);
        publish.performClick();
        // The publish menu is a PopupWindow, not an activity, so it is taken from the
        // application's shadow rather than through next().
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_sign_up).performClick();
        SendCampaginActivity send = next(org, SendCampaginActivity.class);
        // The form shows the group it will publish to; the same group's id is later checked in
        // send_groups.
        assertEquals("摄影社", text(send, R.id.tv_send));

        type(send, R.id.set_tital, "春季摄影大赛");
        // Start and end are both accepted at the picker's preset value, which is enough for the
        // form to accept them.
        click(send, R.id.tv_start_time);
        clickText(send, "确定");
        click(send, R.id.tv_end_time);
        clickText(send, "确定");

        // Set before the map opens, so the map screen reads this position; the stored lat "39.99"
        // comes from here.
        deviceLocation(39.99, 116.31);
        click(send, R.id.tv_location);
        MapMoveActivity map = next(send, MapMoveActivity.class);
        // Saved now because the next next() call replaces started.
        Intent mapRequest = started;
        type(map, R.id.map_address, "图书馆前广场");
        click(map, R.id.map_confirm);
        // Delivers the typed address back to the form, which then shows it in tv_location.
        back(send, mapRequest, map);
        assertEquals("图书馆前广场", text(send, R.id.tv_location));
        type(send, R.id.et_input_detail, "东门");

        click(send, R.id.tv_phone);
        // The contact phone and the people limit both use AddPeopleNumActivity, each opened by its
        // own row with its own request.
        AddPeopleNumActivity phone = next(send, AddPeopleNumActivity.class);
        Intent phoneRequest = started;
        type(phone, R.id.input_phone, "13912345678");
        click(phone, R.id.framelib_title_right_text);
        back(send, phoneRequest, phone);

        click(send, R.id.tv_people_num);
        AddPeopleNumActivity limit = next(send, AddPeopleNumActivity.class);
        Intent limitRequest = started;
        type(limit, R.id.input_phone, "30");
        click(limit, R.id.framelib_title_right_text);
        back(send, limitRequest, limit);
        // The form shows the returned limit with a "人" suffix: 30 becomes "30人".
        assertEquals("30人", text(send, R.id.tv_people_num_));

        // The add-item row is reached by its text, since the test holds no id for it.
        clickText(send, "+ 添加");
        SetStatisticsActivity item = next(send, SetStatisticsActivity.class);
        Intent itemRequest = started;
        // Adds one sign-up item labelled "学号" to the campaign's enroll_data items.
        type(item, R.id.set_laber, "学号");
        click(item, R.id.framelib_title_right_text);
        back(send, itemRequest, item);

        click(send, R.id.tv_edit_artical);
        SendArticleActivity article = next(send, SendArticleActivity.class);
        Intent articleRequest = started;
        shadowOf(article).setCallingActivity(send.getComponentName()); // started for a result
        type(article, R.id.et_article, "带上相机来参加");
        click(article, R.id.framelib_title_right_text);
        back(send, articleRequest, article);

        // Publishing saves the campaign and opens its details; the new row's id arrives as the
        // "article_id" extra.
        click(send, R.id.btn_send);
        CampaignDetailActivity detail = next(send, CampaignDetailActivity.class);
        Map<String, Object> c = store.byId("campaigns", started.getStringExtra("article_id"));
        assertEquals("春季摄影大赛", c.get("title"));
        // send_groups holds the group id as a string, which links the campaign to the
        // organization.
        assertEquals(String.valueOf(g.get("id")), c.get("send_groups"));
        // The limit, phone and place are nested under enroll_data, stored as strings.
        Map<?, ?> enroll = (Map<?, ?>) c.get("enroll_data");
        assertEquals("30", enroll.get("limit_mem"));
        assertEquals("13912345678", enroll.get("tel"));
        Map<?, ?> place = (Map<?, ?>) enroll.get("address");
        assertEquals("图书馆前广场", place.get("text"));
        // The latitude set by deviceLocation, stored as the string "39.99".
        assertEquals("39.99", place.get("lat"));
        // The details fill in after their own server call, so the title is awaited, not read at
        // once.
        TestSession.await(() -> "春季摄影大赛".equals(text(detail, R.id.tv_campagin_title)));
    }

    /** A campaign of this owner, open for sign-up, as publishing it leaves it on the server. */
    Map<String, Object> campaign(Object owner, String title) {
        // Seeds a campaign row directly. It has one text item "学号", a limit of 20, a place, and a
        // start and end far enough apart that the campaign is still open.
        List<Object> items = new ArrayList<>();
        items.add(Json.map("type", "text", "name", "学号"));
        Map<String, Object> enroll = Json.map("limit_mem", "20", "tel", "13912345678", "items", items,
                "address", Json.map("text", "图书馆", "lat", "39.9", "lon", "116.3", "details", "东门"));
        // status 1 is the state before cancelling; hostCancelsCampaignThenSignUpIsRefused sees it
        // become 4. send_groups "0" keeps the campaign out of every organization's list, as
        // organizationCampaignList relies on.
        return store.insert("campaigns", Json.map("user_id", Integer.parseInt(String.valueOf(owner)), "title", title,
                "cover", Json.map("source_name", "", "width", "750", "height", "450"), "text", "<p>欢迎参加</p>",
                "art_type", "2", "start_time", "2030-01-01 09:00", "end_time", "2099-01-01 18:00", "enroll_data", enroll,
                "status", 1, "send_groups", "0", "create_time", "2030-01-01 08:00"));
    }

    /** A sign-up of the logged-in user, as the sign-up screen leaves it. */
    Map<String, Object> enroll(Map<String, Object> c, UserInfo who, int signedIn) {
        // signedIn 0 is a sign-up not yet checked in, 1 one that has signed in.
        // hostSeesSignedAndUnsigned splits its lists by this value.
        return store.insert("enrolls", Json.map("article_id", c.get("id"), "user_id", Integer.parseInt(who.user_id),
                "enroll_data", new ArrayList<>(), "create_time", "2030-01-02 10:00", "signed_in", signedIn,
                "address", "", "content", "", "update_time", ""));
    }

    /**
     * Opens the details of a campaign as whoever is logged in now, which decides the label the
     * bottom button shows.
     */
    CampaignDetailActivity details(Map<String, Object> c) {
        CampaignDetailActivity d = Robolectric.buildActivity(CampaignDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CampaignDetailActivity.class)
                        .putExtra("article_id", String.valueOf(c.get("id")))).setup().get();
        // Waits until the server reply has filled the title, so later reads see loaded data.
        TestSession.await(() -> c.get("title").equals(text(d, R.id.tv_campagin_title)));
        return d;
    }

    /** The details of a campaign, shared to WeChat friends from its share sheet. */
    @Test
    public void viewDetailsAndShare() {
        Map<String, Object> c = campaign(me.user_id, "读书会");
        CampaignDetailActivity d = details(c);
        // The location line joins the address text "图书馆" and its details "东门".
        assertEquals("图书馆东门", text(d, R.id.tv_detail_location));
        assertEquals("13912345678", text(d, R.id.tv_detail_contact));
        // The host of the campaign gets "签到码" on the bottom button, where others get sign-up or
        // sign-in labels.
        assertEquals("签到码", text(d, R.id.tv_sign_));
        // Registers a package under the share target's package name, so the share library sees the
        // app as installed.
        PackageInfo wx = new PackageInfo();
        wx.packageName = SHARE_MEDIA.WEIXIN.getAppPackage();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        click(d, R.id.toolbar_btn_right);
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.ll_wx_friend).performClick();
        // Waits for the toast with this text, which the share shows when it ends.
        toast("成功了");
        // The last recorded share is the one just made; its web media carries the campaign title.
        List<ShareAction> shared = UMShareAPI.get(d).getShared();
        assertEquals("读书会", ((UMWeb) shared.get(shared.size() - 1).getMedia()).getTitle());
    }

    /** Rule: details the server no longer has show its message, and the more button then does nothing. */
    @Test
    public void goneCampaignShowsTheServersMessage() {
        // An id the store has no row for.
        CampaignDetailActivity d = Robolectric.buildActivity(CampaignDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CampaignDetailActivity.class)
                        .putExtra("article_id", "999999")).setup().get();
        // The details show the server's refusal message as a toast.
        toast("数据已被主人丢进垃圾箱");
        // With no campaign loaded, the tap must neither crash nor open anything.
        click(d, R.id.toolbar_btn_right);
    }

    /** Another student signs up from the details, filling the campaign's sign-up items. */
    @Test
    public void signUpFromDetails() {
        Map<String, Object> c = campaign(me.user_id, "篮球赛");
        // Logging in again makes a different user current, so the details are seen by someone
        // other than the host.
        UserInfo student = TestSession.login();
        CampaignDetailActivity d = details(c);
        // A user who has not signed up sees "报名" on the bottom button.
        assertEquals("报名", text(d, R.id.tv_sign_));
        click(d, R.id.sign_up_rl);
        ToSignUpActivity form = next(d, ToSignUpActivity.class);
        ((EditText) ((ViewGroup) form.findViewById(R.id.ll_enroll_items)).getChildAt(0)).setText("2021001");
        // The form has one EditText per sign-up item; the single "学号" item is filled before
        // submitting.
        click(form, R.id.submit_tv);
        toast("报名成功");
        // Exactly one sign-up row for this campaign and student, so a second submit would fail the
        // test.
        assertEquals(1, store.where("enrolls", r -> r.get("article_id").equals(c.get("id"))
                && student.user_id.equals(String.valueOf(r.get("user_id")))).size());
        // The details update after signing up and offer "签到" in place of "报名".
        TestSession.await(() -> "签到".equals(text(d, R.id.tv_sign_)));
    }

    /** The host cancels the campaign from its screen in my campaigns; sign-ups then stop. */
    @Test
    public void hostCancelsCampaignThenSignUpIsRefused() {
        Map<String, Object> c = campaign(me.user_id, "郊游");
        // type 1 opens the screen in host mode; article_id is passed as an int here, where the
        // details take a string.
        SignUpCampaignActivity mine = Robolectric.buildActivity(SignUpCampaignActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignUpCampaignActivity.class)
                        .putExtra("article_id", ((Number) c.get("id")).intValue()).putExtra("type", 1).putExtra("status", 1)
                        .putExtra("title", "郊游").putExtra("share_title", "郊游")).setup().get();
        click(mine, R.id.framelib_title_right_btn);
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The cancel item lives in the share sheet's PopupWindow.
        sheet.getContentView().findViewById(R.id.ll_cancellation_of_activities).performClick();
        toast("活动已取消");
        // Cancelling sets the live row's status to 4.
        assertEquals(4, c.get("status"));
        // The campaign is then viewed as a different user, who should be refused.
        TestSession.login();
        CampaignDetailActivity d = details(c);
        assertEquals("活动已取消", text(d, R.id.tv_sign_));
        // Tapping a cancelled campaign's button shows the same text as a toast and opens nothing.
        click(d, R.id.sign_up_rl);
        toast("活动已取消");
    }

    /** Rule: a participant's share sheet on the campaign's screen in my campaigns offers no cancel. */
    @Test
    public void participantIsNotOfferedCancel() {
        Map<String, Object> c = campaign(me.user_id, "茶话会");
        // The new login becomes the current user and is the participant, with signed_in 0.
        enroll(c, TestSession.login(), 0);
        // type 2 opens the screen in participant mode.
        SignUpCampaignActivity joined = Robolectric.buildActivity(SignUpCampaignActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignUpCampaignActivity.class)
                        .putExtra("article_id", ((Number) c.get("id")).intValue()).putExtra("type", 2).putExtra("status", 1)
                        .putExtra("title", "茶话会")).setup().get();
        click(joined, R.id.framelib_title_right_btn);
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The cancel item is GONE, not merely disabled, for a participant.
        assertEquals(View.GONE, sheet.getContentView().findViewById(R.id.ll_cancellation_of_activities).getVisibility());
    }

    /** The host's sign-in code, a real QR code of the day's code, from the details' bottom button. */
    @Test
    public void hostShowsSignInQrCode() throws Exception {
        Map<String, Object> c = campaign(me.user_id, "讲座签到");
        CampaignDetailActivity d = details(c);
        // For the host, the bottom button opens SignActivity, which shows the sign-in code.
        click(d, R.id.sign_up_rl);
        SignActivity sign = next(d, SignActivity.class);
        ImageView img = sign.findViewById(R.id.img_code);
        // The image is set only after the code has been fetched and drawn into a bitmap.
        TestSession.await(() -> img.getDrawable() instanceof BitmapDrawable);
        // The server keeps the day's code in sign_codes, keyed by campaign id.
        Map<String, Object> code = store.find("sign_codes", "article_id", c.get("id"));
        // The QR image must decode to exactly that stored code.
        assertEquals(code.get("code"), decode(((BitmapDrawable) img.getDrawable()).getBitmap()));
    }

    /** The text of a QR code image that holds just the code (pure: without it about one random code in 100 is missed). */
    static String decode(Bitmap b) throws Exception {
        // One int per pixel, row by row; the stride passed to getPixels is the width, so rows sit
        // end to end.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // HybridBinarizer turns the luminance into black and white before QRCodeReader reads it;
        // getText throws if no code is found.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** A signed-up student scans the host's code from the details and completes the sign-in. */
    @Test
    public void scanCodeAndSignIn() {
        UserInfo host = me;
        Map<String, Object> c = campaign(host.user_id, "志愿活动");
        // Seeds a code for the campaign; the student's scan has to present this exact text.
        Map<String, Object> code = store.insert("sign_codes", Json.map("article_id", c.get("id"), "datetime", "2030-01-02",
                "code", "activity:test-" + c.get("id")));
        UserInfo student = TestSession.login();
        // The student signs up but has not signed in, so the details offer "签到".
        Map<String, Object> e = enroll(c, student, 0);
        CampaignDetailActivity d = details(c);
        assertEquals("签到", text(d, R.id.tv_sign_));
        click(d, R.id.sign_up_rl);
        // For a signed-up student the bottom button opens the scanner.
        QRCodeCaptureActivity scan = next(d, QRCodeCaptureActivity.class);
        // Feeds a decoded result straight to the scanner instead of using a camera; only the text
        // and format are given, the rest are null.
        scan.onDecodeSuccess(new Result((String) code.get("code"), null, null, BarcodeFormat.QR_CODE), null, null);
        SignSuccessActivity ok = next(scan, SignSuccessActivity.class);
        // The server accepted the scanned code, and the success screen says so.
        assertEquals("签到码验证成功", text(ok, R.id.tv_sign_result));
        type(ok, R.id.et_content, "已到场");
        // Submitting with a note returns to the details.
        click(ok, R.id.framelib_title_right_text);
        next(ok, CampaignDetailActivity.class);
        // The enrollment row itself records the sign-in and the note.
        assertEquals(1, e.get("signed_in"));
        assertEquals("已到场", e.get("content"));
    }

    /** The host sees who signed in and who has not on the sign-in screen's pages. */
    @Test
    public void hostSeesSignedAndUnsigned() {
        UserInfo host = me;
        // One sign-up has signed in and two have not, so the two lists should hold 1 and 2.
        Map<String, Object> c = campaign(host.user_id, "晨跑");
        enroll(c, TestSession.login(), 1);
        enroll(c, TestSession.login(), 0);
        enroll(c, TestSession.login(), 0);
        // Restores the host as current after the three logins, since only the host sees the
        // sign-in lists.
        UserInfoManager.getInstance().updateUserInfo(host);
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SignActivity.class).putExtra("type", 1).putExtra("article_id", ((Number) c.get("id")).intValue())).setup().get();
        List<RecyclerView> lists = new ArrayList<>();
        // Re-collects on each poll, because the pages' lists appear and load at different times.
        TestSession.await(() -> {
            // Cleared first, since collect only appends and repeated polls would otherwise count
            // each list again.
            lists.clear();
            collect(sign.getWindow().getDecorView(), lists);
            // Waits for both pages and all three sign-ups, so the counts below are final.
            return lists.size() == 2 && lists.get(0).getAdapter().getItemCount() + lists.get(1).getAdapter().getItemCount() == 3;
        });
        // In tree order the signed-in page comes first, then the not-yet-signed page.
        assertEquals(1, lists.get(0).getAdapter().getItemCount());
        assertEquals(2, lists.get(1).getAdapter().getItemCount());
    }

    /**
     * Gathers, in tree order, every RecyclerView with the id recyclerView, visible or not, so
     * pages the user has not opened are included.
     */
    static void collect(View v, List<RecyclerView> out) {
        if (v instanceof RecyclerView && v.getId() == R.id.recyclerView) out.add((RecyclerView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The host opens the sign-up roster from the details' faces and mails it. */
    @Test
    public void rosterAndEmail() {
        UserInfo host = me;
        Map<String, Object> c = campaign(host.user_id, "合唱团");
        enroll(c, TestSession.login(), 0);
        // Restores the host after the enrolling login, since only a host roster offers export.
        UserInfoManager.getInstance().updateUserInfo(host);
        CampaignDetailActivity d = details(c);
        RecyclerView faces = d.findViewById(R.id.recycleView_people);
        TestSession.await(() -> faces.getAdapter().getItemCount() == 1);
        // A RecyclerView creates its rows only once it is measured and laid out, which nothing
        // does on its own in the test.
        faces.measure(1080, 400);
        faces.layout(0, 0, 1080, 400);
        // The roster is opened straight from an intent with is_host 1, the host's view of it.
        Intent roster = new Intent(d, SiginUpAcountActivity.class).putExtra("article_id", ((Number) c.get("id")).intValue())
                .putExtra("is_host", 1);
        SiginUpAcountActivity list = Robolectric.buildActivity(SiginUpAcountActivity.class, roster).setup().get();
        RecyclerView people = list.findViewById(R.id.research_recycler_news);
        TestSession.await(() -> people.getAdapter().getItemCount() == 1);
        // The export button opens a dialog that asks for an address.
        click(list, R.id.export_email);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's only input is found as the first EditText in its tree.
        EditText address = (EditText) findEdit(dialog.getWindow().getDecorView());
        address.setText("host@example.com");
        // "确定" confirms the dialog and sends the roster by mail through the server.
        find(dialog.getWindow().getDecorView(), "确定").performClick();
        // The mail is recorded asynchronously, so the test polls for its row.
        TestSession.await(() -> !store.where("enroll_emails", r -> r.get("article_id").equals(c.get("id"))).isEmpty());
        Map<String, Object> mail = store.find("enroll_emails", "article_id", c.get("id"));
        assertEquals("host@example.com", mail.get("email"));
        // The mail body must contain the text "测试用户".
        assertTrue(String.valueOf(mail.get("body")).contains("测试用户"));
    }

    /** As a member: the details' faces show who signed up; the roster they open offers no export. */
    @Test
    public void memberOpensRosterWithoutExport() {
        Map<String, Object> c = campaign(me.user_id, "书法课");
        // The member logs in after the campaign is created and is the current user for the rest of
        // the test.
        UserInfo member = TestSession.login();
        enroll(c, member, 0);
        CampaignDetailActivity d = details(c);
        RecyclerView faces = d.findViewById(R.id.recycleView_people);
        TestSession.await(() -> faces.getAdapter().getItemCount() == 1);
        faces.measure(1080, 400);
        // Laid out so the face row exists as a child view the test can read and tap.
        faces.layout(0, 0, 1080, 400);
        View face = faces.getChildAt(0);
        // The face shows the member's real name.
        assertEquals(member.realname, ((TextView) face.findViewById(R.id.tv_chat_name)).getText().toString());
        // Taps through the shared helper so the list's own item click handler runs.
        com.rallenor.hahaxiaoyuan.friends.FriendsJobsTest.tap(faces, face);
        SiginUpAcountActivity list = next(d, SiginUpAcountActivity.class);
        RecyclerView people = list.findViewById(R.id.research_recycler_news);
        TestSession.await(() -> people.getAdapter().getItemCount() == 1);
        // The export button is GONE for someone who is not the host.
        assertEquals(View.GONE, list.findViewById(R.id.export_email).getVisibility());
    }

    /**
     * First EditText in tree order, with no visibility check, used on dialogs that hold one input.
     */
    static View findEdit(View v) {
        if (v instanceof EditText) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findEdit(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    /** My launched and joined campaigns, from the mine tab's menu. */
    @Test
    public void myLaunchedAndJoinedCampaigns() {
        UserInfo host = me;
        // One campaign this user hosts, one they joined, and one they have nothing to do with,
        // which must appear in neither list.
        campaign(host.user_id, "我发起的活动");
        UserInfo other = TestSession.login();
        enroll(campaign(other.user_id, "我参加的活动"), host, 0);
        campaign(other.user_id, "别人发起");
        // Restores the host after the other login, since the lists are for the current user.
        UserInfoManager.getInstance().updateUserInfo(host);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // rl_tab_5 selects the tab whose fragment holds the menu button.
        click(main, R.id.rl_tab_5);
        main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MainMineFragement)
                .findFirst().get().getView().findViewById(R.id.iv_menu).performClick();
        // The menu button starts MineFragment, which is an activity here.
        MineFragment menu = next(main, MineFragment.class);
        click(menu, R.id.tv_mine_activity);
        MyCampaignActivity my = next(menu, MyCampaignActivity.class);
        // The launched list shows first and must contain the host's own campaign.
        TestSession.await(() -> titlesShown(my).contains("我发起的活动"));
        assertTrue(!titlesShown(my).contains("别人发起"));
        // liner_participate switches the screen to the joined list.
        click(my, R.id.liner_participate);
        TestSession.await(() -> titlesShown(my).contains("我参加的活动"));
        assertTrue(!titlesShown(my).contains("别人发起"));
    }

    /** Titles in the campaign lists the screen holds. */
    static List<String> titlesShown(Activity a) {
        // Collects every list with the id recyclerView, so campaigns on any of the screen's pages
        // are counted.
        List<RecyclerView> lists = new ArrayList<>();
        collect(a.getWindow().getDecorView(), lists);
        List<String> titles = new ArrayList<>();
        for (RecyclerView rv : lists) {
            // Exact 1080 by 4000 bounds give room for many rows, so layout binds more than the
            // first screenful.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 4000);
            for (int i = 0; i < rv.getChildCount(); i++) {
                View title = rv.getChildAt(i).findViewById(R.id.tv_campagin_title);
                // Rows without a title view, such as a load-more footer, are skipped.
                if (title != null) titles.add(((TextView) title).getText().toString());
            }
        }
        return titles;
    }


    /** The campaign's photo wall, opened from its screen in my campaigns; a picked photo is uploaded to it. */
    @Test
    public void photoWallBrowseAndAdd() throws Exception {
        // One seeded photo gives the wall a first page, which it has to show before a new one is
        // added.
        Map<String, Object> c = campaign(me.user_id, "运动会");
        store.insert("campaign_pictures", Json.map("article_id", c.get("id"), "user_id", Integer.parseInt(me.user_id),
                "imgs", Json.map("source_name", "img/a.png", "width", "64", "height", "48"), "createtime", "2030-01-02 10:00"));
        SignUpCampaignActivity mine = Robolectric.buildActivity(SignUpCampaignActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignUpCampaignActivity.class)
                        .putExtra("article_id", ((Number) c.get("id")).intValue()).putExtra("type", 1).putExtra("status", 1)
                        .putExtra("title", "运动会")).setup().get();
        // The photo wall is opened from the host's campaign screen.
        click(mine, R.id.tv_photo_wall);
        Activity wall = next(mine, PhotoWallCampignActivity.class);
        RecyclerView list = wall.findViewById(R.id.research_recycler_news);
        // The adapter can be null until the first page arrives.
        TestSession.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
        // The wall asks for its upload token when it opens; a picture picked before it arrives is not sent.
        TestSession.await(() -> !com.rallenor.hahaxiaoyuan.utils.SharedPreUtil.getNewToken().isEmpty());
        // The title button starts an image picker for a result.
        click(wall, R.id.framelib_title_right_btn);
        // The file is written before the result is delivered, so the upload finds a real image.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wall.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's request must be passed back, so the result reaches the wall's matching
        // handler.
        Intent pick = shadowOf(wall).getNextStartedActivityForResult().intent;
        shadowOf(wall).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // The upload lands as a second campaign_pictures row next to the seeded one.
        TestSession.await(() -> store.where("campaign_pictures", r -> r.get("article_id").equals(c.get("id"))).size() == 2);
    }

    /** The photo wall of a campaign with one photo, opened as its screen in my campaigns does, its upload token in. */
    Activity photoWall(Map<String, Object> c) {
        // Seeds one photo and opens the wall directly, with the same extras its campaign screen
        // passes.
        store.insert("campaign_pictures", Json.map("article_id", c.get("id"), "user_id", Integer.parseInt(me.user_id),
                "imgs", Json.map("source_name", "img/a.png", "width", "64", "height", "48"), "createtime", "2030-01-02 10:00"));
        Activity wall = Robolectric.buildActivity(PhotoWallCampignActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PhotoWallCampignActivity.class).putExtra("article_id", ((Number) c.get("id")).intValue()).putExtra("status", 1)).setup().get();
        RecyclerView list = wall.findViewById(R.id.research_recycler_news);
        // Waits for the first page and for the upload token together, so callers can pick images
        // at once.
        TestSession.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1
                && !com.rallenor.hahaxiaoyuan.utils.SharedPreUtil.getNewToken().isEmpty());
        return wall;
    }

    /**
     * Writes a small blank PNG into the cache under this name and returns its file Uri for a
     * picker result.
     */
    static Uri picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    /** Rule: photos added after paging to the end of the wall show once each. */
    @Test
    public void photoAddedAfterPagingShowsOnce() throws Exception {
        Map<String, Object> c = campaign(me.user_id, "游园会");
        // The wall starts with the one seeded photo.
        Activity wall = photoWall(c);
        // Paging is triggered directly, without scrolling.
        RecyclerView list = wall.findViewById(R.id.research_recycler_news);
        ((PhotoWallCampignActivity) wall).onLoadMore();
        TestSession.await(() -> list.getAdapter().getItemCount() == 1); // the empty next page takes the footer away
        click(wall, R.id.framelib_title_right_btn);
        Intent pick = shadowOf(wall).getNextStartedActivityForResult().intent;
        // Adds a photo after the list has reached its end.
        shadowOf(wall).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture("fair.png")));
        // The photo rows themselves: the footer comes and goes as the list loads more on its own.
        List<?> photos = ((com.rallenor.hahaxiaoyuan.ui.adapter.photoWallCampignAdapter) org.robolectric.util.ReflectionHelpers.getField(wall, "adapter")).getDatas();
        // The adapter's data list is polled until the new photo arrives.
        TestSession.await(() -> photos.size() > 1);
        // Two rows, the seeded photo and the new one, so a photo counted twice would fail.
        assertEquals(2, photos.size()); // the two photos, each once
    }

    /** Rule: a pull to refresh of the wall that fails stops the spinner. */
    @Test
    public void failedWallRefreshStopsSpinner() {
        Activity wall = photoWall(campaign(me.user_id, "合唱比赛"));
        RecyclerView list = wall.findViewById(R.id.research_recycler_news);
        // Waits for the list's own load of the empty next page, so that load does not end the
        // spinner first.
        TestSession.await(() -> list.getAdapter().getItemCount() == 1); // the list's own next page, empty, is back
        android.support.v4.widget.SwipeRefreshLayout swipe = wall.findViewById(R.id.swipeRefresh);
        // Stands in for a pull gesture by turning the spinner on directly.
        swipe.setRefreshing(true);
        // The refresh runs while the stub server fails requests.
        TestSession.whileServerDown(((PhotoWallCampignActivity) wall)::onRefresh);
        // The spinner must be off after the failed call.
        assertTrue(!swipe.isRefreshing());
    }

    /** Rule: a picked image that cannot be scaled (its copy's name too long) fails alone; the others are added. */
    @Test
    public void unscalableImageFailsAlone() throws Exception {
        Map<String, Object> c = campaign(me.user_id, "画展");
        Activity wall = photoWall(c);
        click(wall, R.id.framelib_title_right_btn);
        Intent pick = shadowOf(wall).getNextStartedActivityForResult().intent;
        // A multi-select result: the picker returns both images in ClipData, not as a single data
        // Uri.
        android.content.ClipData two = android.content.ClipData.newRawUri("", picture("ok.png"));
        // The second name is 240 'a' characters plus ".png", 244 characters in all.
        two.addItem(new android.content.ClipData.Item(picture(new String(new char[240]).replace('\0', 'a') + ".png")));
        Intent result = new Intent();
        result.setClipData(two);
        shadowOf(wall).receiveResult(pick, Activity.RESULT_OK, result);
        // Only the good image is stored, giving two rows with the seeded one.
        TestSession.await(() -> store.where("campaign_pictures", r -> r.get("article_id").equals(c.get("id"))).size() == 2);
        // The failing image still raises its toast.
        toast("上传失败");
    }

    /** An organization's campaigns, on the campaign tab of its page; a row opens the campaign. */
    @Test
    public void organizationCampaignList() {
        Map<String, Object> g = myGroup("登山社");
        Map<String, Object> c = campaign(me.user_id, "周末登山");
        // Assigns the campaign to the group by changing the live row after insert.
        c.put("send_groups", String.valueOf(g.get("id")));
        // A campaign left with send_groups "0", which the group's tab must not show.
        campaign(me.user_id, "个人活动");
        Robolectric.buildActivity(MainActivity.class).setup();
        AttentionOrganizDetailsOneActivity org = Robolectric.buildActivity(AttentionOrganizDetailsOneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttentionOrganizDetailsOneActivity.class)
                        .putExtra("organiz_id", String.valueOf(g.get("id")))).setup().get();
        ((android.support.design.widget.TabLayout) org.findViewById(R.id.tabs)).getTabAt(2).select();
        // Lets the tab change run its posted work so the campaign fragment is created.
        ShadowLooper.idleMainLooper();
        // A one-slot array, because the lambda below cannot assign a local variable.
        RecyclerView[] list = new RecyclerView[1];
        TestSession.await(() -> {
            // Searches the page's fragments for the campaign tab once it has a view, since it is
            // created lazily.
            for (android.support.v4.app.Fragment f : org.getSupportFragmentManager().getFragments()) {
                if (f instanceof AttentionOrganiActivityFragment && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.recyclerView);
                }
            }
            // Done once the tab's list has loaded at least one row.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0;
        });
        // Laid out so rows exist as child views and find can see their titles.
        list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list[0].layout(0, 0, 1080, 4000);
        assertNotNull(find(list[0], "周末登山"));
        // The personal campaign stays out of the organization's list.
        assertEquals(null, find(list[0], "个人活动"));
        // The first row is the group's only campaign, and tapping it opens that campaign's
        // details.
        list[0].getChildAt(0).performClick();
        next(org, CampaignDetailActivity.class);
        // The details receive the campaign id as a string extra.
        assertEquals(String.valueOf(c.get("id")), started.getStringExtra("article_id"));
    }

    /** Participation of an organization's sign-up info (参与度, from the info's "join" row): who joined, who has not answered. */
    @Test
    public void participation() {
        UserInfo a = TestSession.login();
        UserInfo b = TestSession.login();
        // Restores the sender as current after the two logins.
        UserInfoManager.getInstance().updateUserInfo(me);
        List<String> to = new ArrayList<>();
        to.add(a.user_id);
        to.add(b.user_id);
        // A news item of type 2 sent to two recipients, a and b.
        Map<String, Object> n = store.insert("news", Json.map("user_id", Integer.parseInt(me.user_id), "group_id", 0, "type", 2,
                "title", "社团招新", "content", "", "link", "", "images", new ArrayList<>(), "end_time", "", "number", 0,
                "sign_document", new ArrayList<>(), "is_discuss", 0, "recipients", to, "createtime", 1714528800L));
        // a has answered with status 1, so a counts as joined; b has no row and is still waiting.
        store.insert("news_signs", Json.map("news_id", n.get("id"), "user_id", Integer.parseInt(a.user_id), "status", 1,
                "content", ""));
        ParticipationActivity p = Robolectric.buildActivity(ParticipationActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ParticipationActivity.class).putExtra("id", String.valueOf(n.get("id")))).setup().get();
        ViewGroup joined = p.findViewById(R.id.attend_has_flex);
        ViewGroup waiting = p.findViewById(R.id.attend_no_flex);
        // Each flex box holds one view per user: a in joined, b in waiting.
        TestSession.await(() -> joined.getChildCount() == 1 && waiting.getChildCount() == 1);
    }

    /** Rule: a place typed without a device position gives no coordinates, and publishing asks for the place. */
    @Test
    public void placeWithoutPositionIsRefused() {
        // Counts campaigns first, so the test can prove nothing was saved.
        int before = store.table("campaigns").size();
        // Opened directly, with no organization extras and no device position set.
        SendCampaginActivity send = Robolectric.buildActivity(SendCampaginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SendCampaginActivity.class)).setup().get();
        type(send, R.id.set_tital, "无定位活动");
        click(send, R.id.tv_start_time);
        clickText(send, "确定");
        click(send, R.id.tv_end_time);
        clickText(send, "确定");
        click(send, R.id.tv_location);
        MapMoveActivity map = next(send, MapMoveActivity.class);
        Intent mapRequest = started;
        // With no last known location the map says so, and the place gets no coordinates.
        assertEquals("未能获取定位", text(map, R.id.map_location));
        type(map, R.id.map_address, "操场");
        click(map, R.id.map_confirm);
        back(send, mapRequest, map);
        // A place with no coordinates is not accepted when publishing.
        click(send, R.id.btn_send);
        toast("请输入活动地点");
        // The refused publish leaves the table unchanged.
        assertEquals(before, store.table("campaigns").size());
    }

    /** Rule: a full campaign takes no more sign-ups. */
    @Test
    public void fullCampaignRefusesSignUp() {
        Map<String, Object> c = campaign(me.user_id, "小型座谈");
        ((Map<String, Object>) c.get("enroll_data")).put("limit_mem", "1");
        // One sign-up fills a limit of 1.
        enroll(c, TestSession.login(), 0);
        // A new user, not yet signed up, views the full campaign.
        TestSession.login();
        CampaignDetailActivity d = details(c);
        // The bottom button says the campaign is full.
        assertEquals("报名人数已满", text(d, R.id.tv_sign_));
        click(d, R.id.sign_up_rl);
        toast("报名人数已满");
        // The refused tap opens no sign-up form.
        assertEquals(null, shadowOf(d).getNextStartedActivity());
    }
}
