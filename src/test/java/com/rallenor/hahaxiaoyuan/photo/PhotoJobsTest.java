/*
 * Drives the app's photo screens under Robolectric, starting from the screens the program itself
 * opens (the main shell and an organization's page), and checks the rows left in the stub server's
 * Store. setUp logs in, inserts an organization the user owns through ownGroup and selects it in
 * SettingManager, so every test begins with that group chosen. Navigation helpers chain clicks
 * with TestSession.next to move from a screen to the one it started, and they poll with
 * TestSession.await wherever a screen fills itself in after the click returns. The Store is state
 * shared by both sides: fixtures write rows into it before a screen opens, and assertions read it,
 * or the very maps insert returned, once the screens' requests have landed.
 */
package com.rallenor.hahaxiaoyuan.photo;

import static com.rallenor.hahaxiaoyuan.TestSession.open;
import static com.rallenor.hahaxiaoyuan.TestSession.intent;
import static com.rallenor.hahaxiaoyuan.TestSession.next;
import static com.rallenor.hahaxiaoyuan.TestSession.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rallenor.hahaxiaoyuan.R;
import com.google.android.flexbox.FlexboxLayout;
import com.rallenor.hahaxiaoyuan.entity.Sidebar;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuManager;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.OnNewQiNiuUploadListener;
import com.rallenor.hahaxiaoyuan.ui.activity.OrSeeSetActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.OrganizPhotoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PhotoNewMeDelActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PhotoNewMesActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PublishPhotoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ReplyDynamicActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SendOrganiPhotoActivity;
import com.rallenor.hahaxiaoyuan.ui.fragment.PhotoFragment;
import com.rallenor.hahaxiaoyuan.TestSession;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.ui.activity.CreatePhotoAlbumActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.LookMinePhotoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MainActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.OrganizationPhotoWallActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.JoinPhotoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.LookOrganizationPhotoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PhotoAlbumSettingActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PhotoWallActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.RecentPhotoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.RecentVisitActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.XiaoXiaoPhotoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.AttentionOrganizDetailsOneActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.FriendHomePageActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.OwnOrganizationDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PhotoFriendHomeActivity;
import com.rallenor.hahaxiaoyuan.ui.fragment.MainMineFragement;
import com.rallenor.hahaxiaoyuan.ui.fragment.MinephotoListFragment;
import com.rallenor.stubserver.routes.AccountRoutes;
import com.rallenor.stubserver.routes.OrganizRoutes;
import com.galsatra.framelib.activity.CropPictureActivity;
import com.rallenor.stubserver.Json;
import com.rallenor.stubserver.Store;
import com.rallenor.stubserver.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The photo jobs, each from where the program opens its screen (main shell, organization page), against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {
    /**
     * Stub server data, fetched in setUp. Maps returned by insert are watched later to see
     * updates, as renameAndDeleteAlbum does with the album's name.
     */
    private Store store;
    /**
     * The user_id here is a String, while fixtures store user ids as ints through
     * Integer.parseInt, and mine compares the two through String.valueOf.
     */
    private UserInfo me;
    /**
     * The row ownGroup built. Its id feeds groupId, and the cover tests watch its cover entry.
     */
    private Map<String, Object> group;

    /** Logs in as the owner of an organization and chooses it, as the school tab leaves it. */
    @Before
    public void setUp() {
        // Login comes first because ownGroup needs the user's id for owner_id and the member row.
        me = TestSession.login();
        store = StubServer.store();
        group = ownGroup(store, me);
        // Only group_id and title are set. Screens that read the chosen organization from
        // SettingManager start on this group.
        Sidebar org = new Sidebar();
        org.group_id = groupId();
        org.title = "摄影社";
        SettingManager.getInstance().setDBOrganiz(org);
    }

    /** An organization "摄影社" the user owns and is the only member of, as group/addGroup leaves it. */
    public static Map<String, Object> ownGroup(Store store, UserInfo me) {
        // The user becomes the owner, with empty sectors, role and head image and a fixed intro.
        Map<String, Object> group = store.insert("groups", Json.map("title", "摄影社", "group_type", 1, "owner_id", Integer.parseInt(me.user_id),
                "sectors", "", "role", "", "head_image", "", "group_intro", "简介"));
        // The code comes from the id the Store assigned, so it can only be set after insert; an id
        // of 7 gives "100007".
        group.put("group_code", String.valueOf(100000 + ((Number) group.get("id")).intValue()));
        // Computed after group_code has been put, so the row passed to qrImage already carries its
        // code.
        group.put("group_qr", OrganizRoutes.qrImage(store, group));
        // The single member row, with power 1. myPhotoHome waits for exactly this one head.
        store.insert("group_members", Json.map("group_id", group.get("id"), "user_id", Integer.parseInt(me.user_id), "sectors", "",
                "role", "", "power", 1));
        return group;
    }

    /** The organization's page, over the main shell, once its details have loaded. */
    static AttentionOrganizDetailsOneActivity organizationPage(Map<String, Object> group) {
        // The shell is opened first so the organization page sits over it, as it does when the
        // program opens it.
        open(MainActivity.class, intent(MainActivity.class));
        AttentionOrganizDetailsOneActivity page = open(AttentionOrganizDetailsOneActivity.class,
                intent(AttentionOrganizDetailsOneActivity.class).putExtra("organiz_id", String.valueOf(group.get("id"))));
        TextView title = page.findViewById(R.id.tv_organiz_name);
        // The name view gets the title only once the details have loaded, so matching "摄影社" marks
        // the load as finished.
        TestSession.await(() -> "摄影社".equals(title.getText().toString()));
        return page;
    }

    /** My photo home page: the organization's page over the main shell, its settings (menu), my head among the members, "home page". */
    public static PhotoFriendHomeActivity myPhotoHome(Map<String, Object> group) {
        AttentionOrganizDetailsOneActivity page = organizationPage(group);
        // The menu button shows a popup. The application's latest popup window is that menu, and
        // its settings entry starts OwnOrganizationDetailsActivity.
        page.findViewById(R.id.iv_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_organization_setting).performClick();
        OwnOrganizationDetailsActivity own = next(page, OwnOrganizationDetailsActivity.class);
        FlexboxLayout heads = own.findViewById(R.id.flex_head);
        // The heads load after the screen opens. One child is the whole list, since ownGroup
        // inserts a single member.
        TestSession.await(() -> heads.getChildCount() == 1);
        heads.getChildAt(0).findViewById(R.id.item_img_portrait).performClick();
        FriendHomePageActivity friend = next(own, FriendHomePageActivity.class);
        // etv_content on the friend page leads to the photo home. Each next call is handed the
        // screen that made the click.
        friend.findViewById(R.id.etv_content).performClick();
        return next(friend, PhotoFriendHomeActivity.class);
    }

    /**
     * The Store's ids are read as Number, so intValue works whatever boxed type they carry.
     */
    private int groupId() {
        return ((Number) group.get("id")).intValue();
    }

    /**
     * A RecyclerView creates its child views only while laying out, so the list is measured and
     * laid out at a fixed 1080 by 4000 before the child is read. Without this, getChildAt finds
     * nothing. Only rows that fit in that height exist.
     */
    public static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(i);
    }

    /**
     * Depth-first search through fragments and their child fragments. It returns the first added
     * instance of type that already has a view, or null. Nested pages, such as those inside
     * MainMineFragement's pager, are reached through getChildFragmentManager. The callers poll on
     * null as "not ready yet".
     */
    private static Fragment find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            // getFragments can hold null or detached entries. Skipping them also skips their
            // children.
            if (f == null || !f.isAdded()) continue;
            // A match without a view is passed over, though its children are still searched, so
            // callers can always call getView().findViewById on the result.
            if (type.isInstance(f) && f.getView() != null) return f;
            Fragment child = find(f.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    /** The main shell with the bottom tab clicked, and the page of that type shown in it. */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F tab(MainActivity main, int tabId, Class<F> type) {
        main.findViewById(R.id.mainTab).findViewById(tabId).performClick();
        // A one-element array lets the lambda hand out the fragment it found, since a lambda can't
        // assign a local variable.
        Fragment[] f = new Fragment[1];
        TestSession.await(() -> (f[0] = find(main.getSupportFragmentManager(), type)) != null);
        // find returns only instances of type, so the unchecked cast to F holds.
        return (F) f[0];
    }

    /** The photo circle: page 0 of the message tab. */
    private PhotoFragment photoCircle(MainActivity main) {
        // The message tab's page, searched for as a PhotoFragment.
        return tab(main, R.id.rl_tab_2, PhotoFragment.class);
    }

    /** My albums: the third page of the "mine" tab. */
    static MinephotoListFragment myAlbums(MainActivity main) {
        // rl_tab_5 is the "mine" tab, whose fragment hosts the pager.
        main.findViewById(R.id.mainTab).findViewById(R.id.rl_tab_5).performClick();
        Fragment[] mine = new Fragment[1];
        TestSession.await(() -> (mine[0] = find(main.getSupportFragmentManager(), MainMineFragement.class)) != null);
        ((ViewPager) mine[0].getView().findViewById(R.id.view_pager)).setCurrentItem(2); // swipe to the album page
        // The album page is created by the pager after the swipe, so it gets a search of its own
        // rather than reusing the mine fragment.
        MinephotoListFragment[] f = new MinephotoListFragment[1];
        TestSession.await(() -> (f[0] = (MinephotoListFragment) find(main.getSupportFragmentManager(), MinephotoListFragment.class)) != null);
        return f[0];
    }

    /** An album of the logged-in user with one uploaded picture, as the upload screens leave it. */
    private Map<String, Object> albumWithPicture(String name) {
        // Every field is a string, and updatetime matches the picture's createtime, so
        // browseAlbumOnPhotoWall finds exactly one day group.
        Map<String, Object> album = store.insert("albums", Json.map("user_id", Integer.parseInt(me.user_id), "group_id", "0", "pid", "0",
                "name", name, "look_type", "1", "look_type_user", "0", "allow_share", "1", "is_recommend", "0", "is_top", "0",
                "cover", "", "cover_width", "", "cover_height", "", "updatetime", "1714528800"));
        // A real 64 by 48 PNG is encoded so the picture can be decoded when shown and compared by
        // length when saved. The row's 640 by 480 size is stated on its own and does not come from
        // the bitmap.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The bytes are kept under the same key the picture row gives as source_name, so a request
        // for that picture finds them.
        store.files.put("img/p1.png", png.toByteArray());
        store.insert("album_pictures", Json.map("album_id", album.get("id"), "user_id", Integer.parseInt(me.user_id), "group_id", "0",
                "text", "", "source_name", "img/p1.png", "width", "640", "height", "480", "createtime", "1714528800"));
        return album;
    }

    /** Opens my album from the album list of the "mine" tab, once its photos have loaded. */
    private LookMinePhotoActivity openMyAlbum(MainActivity main) {
        RecyclerView list = myAlbums(main).getView().findViewById(R.id.recycler);
        TestSession.await(() -> list.getAdapter().getItemCount() == 2 && !(row(list, 1) instanceof TextView)); // "new album", my album (the empty next page hid the footer)
        row(list, 1).performClick();
        LookMinePhotoActivity a = next(main, LookMinePhotoActivity.class);
        // "1张" is the count once the album's single picture, from albumWithPicture, has loaded.
        TextView count = a.findViewById(R.id.photo_count);
        TestSession.await(() -> "1张".equals(count.getText().toString()));
        return a;
    }

    /**
     * Rows of table that belong to the logged-in user. user_id is compared as a string because
     * fixtures store an int while me.user_id is a String.
     */
    private java.util.List<Map<String, Object>> mine(String table) {
        return store.where(table, r -> me.user_id.equals(String.valueOf(r.get("user_id"))));
    }

    /** Create an album from the "new album" entry heading my album list. */
    @Test
    public void createAlbum() {
        MainActivity main = open(MainActivity.class, intent(MainActivity.class));
        RecyclerView list = myAlbums(main).getView().findViewById(R.id.recycler);
        // Row 0 of the list holds the "new album" entry that heads it.
        row(list, 0).findViewById(R.id.rl_newalbum).performClick();
        CreatePhotoAlbumActivity a = next(main, CreatePhotoAlbumActivity.class);
        ((EditText) a.findViewById(R.id.et_album_name)).setText("毕业旅行");
        a.findViewById(R.id.send).performClick();
        // Finishing marks the save as done, so the Store is read only after it.
        TestSession.await(a::isFinishing);
        // get(0) relies on this being the user's only album, since setUp creates none.
        Map<String, Object> album = mine("albums").get(0);
        assertEquals("毕业旅行", album.get("name"));
        // "1" is the visibility the new album gets when the visibility screen is never opened.
        assertEquals("1", album.get("look_type"));
    }

    /** The visibility of a new album opened again and left with 完成 keeps the people picked before. */
    @Test
    public void reopenedVisibilityKeepsPickedPeople() {
        // The friend's id is kept as a string, the form the album's look_type_user is compared in.
        String friend = String.valueOf(AccountRoutes.createUser(store, "13800000013", "x", "甲").get("id"));
        CreatePhotoAlbumActivity a = open(CreatePhotoAlbumActivity.class, intent(CreatePhotoAlbumActivity.class));
        a.findViewById(R.id.liner_set_album).performClick();
        // The visibility screen is started for a result. Its intent is taken so a reply can be
        // delivered against it.
        Intent see = shadowOf(a).getNextStartedActivityForResult().intent;
        // Answers in place of OrSeeSetActivity with 部分可见 and one picked friend, without running
        // that screen.
        shadowOf(a).receiveResult(see, Activity.RESULT_OK, new Intent().putExtra("selectedStatus", "部分可见")
                .putExtra("name", "甲").putExtra("userid", friend));
        TestSession.await(() -> { // taps again once the two-second guard has passed
            // The click sits inside the condition because a click within the guard starts nothing.
            // Each poll taps again until one tap starts a screen.
            a.findViewById(R.id.liner_set_album).performClick();
            return shadowOf(a).peekNextStartedActivityForResult() != null;
        });
        Intent again = shadowOf(a).getNextStartedActivityForResult().intent;
        // This time the visibility screen really runs, on the intent the album screen sent, so
        // what it returns depends on what that intent carries from the first pick.
        OrSeeSetActivity s = open(OrSeeSetActivity.class, again);
        // The title's right text is 完成. Tapping it must finish the screen, as the next assertion
        // checks.
        s.findViewById(com.galsatra.framelib.R.id.framelib_title_right_text).performClick();
        assertTrue(s.isFinishing());
        // The real result code and intent of the finished screen are handed back to the album
        // screen.
        shadowOf(a).receiveResult(again, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        ((EditText) a.findViewById(R.id.et_album_name)).setText("班级合影");
        a.findViewById(R.id.send).performClick();
        TestSession.await(a::isFinishing);
        // The friend's id stored as look_type_user shows that the first pick survived reopening
        // and leaving with 完成.
        assertEquals(friend, mine("albums").get(0).get("look_type_user"));
    }

    /** Open my album, see its photos grouped by day, open one full screen on the photo wall and save it. */
    @Test
    public void browseAlbumOnPhotoWall() {
        albumWithPicture("校园");
        LookMinePhotoActivity a = openMyAlbum(open(MainActivity.class, intent(MainActivity.class)));
        assertEquals("校园", ((TextView) a.findViewById(R.id.photo_name)).getText().toString());
        RecyclerView days = a.findViewById(R.id.recycler);
        // One day group, because the single picture has a single createtime.
        assertEquals(1, days.getAdapter().getItemCount());
        RecyclerView grid = row(days, 0).findViewById(R.id.gridview);
        row(grid, 0).findViewById(R.id.img_photo).performClick();
        // The started screen is an OrganizationPhotoWallActivity, held through its
        // PhotoWallActivity type.
        PhotoWallActivity w = next(a, OrganizationPhotoWallActivity.class);
        // "1/1" is the position of the opened photo and the total in the album.
        assertEquals("1/1", ((TextView) w.findViewById(R.id.tv_count)).getText().toString());
        View photo = w.findViewById(R.id.photo_view);
        TestSession.await(photo::hasOnLongClickListeners); // once the picture has loaded
        photo.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_4).performClick(); // save
        // The saved file takes the name from the picture's source key, so "img/p1.png" lands as
        // xiaoxiao/p1.png under the public Pictures directory.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "xiaoxiao/p1.png");
        // Saving finishes after the click returns, so the length is polled. Equal length to the
        // stored bytes shows the whole picture was written.
        TestSession.await(() -> saved.length() == store.files.get("img/p1.png").length);
    }

    /** Rename my album from its settings (album menu), then delete it from the same menu. */
    @Test
    public void renameAndDeleteAlbum() {
        Map<String, Object> album = albumWithPicture("旧名字");
        LookMinePhotoActivity a = openMyAlbum(open(MainActivity.class, intent(MainActivity.class)));
        // The toolbar's right button shows the album menu. The popup is kept so its delete entry
        // can be clicked later.
        a.findViewById(R.id.toolbar_right).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.ll_photo_album_setting).performClick();
        PhotoAlbumSettingActivity s = next(a, PhotoAlbumSettingActivity.class);
        EditText name = s.findViewById(R.id.et_album_name);
        // The name field fills once the settings have loaded. Setting text before that could be
        // overwritten by the load.
        TestSession.await(() -> "旧名字".equals(name.getText().toString()));
        name.setText("新名字");
        s.findViewById(R.id.send).performClick();
        // The map insert returned is watched directly, so the new name shows once the server has
        // updated that row.
        TestSession.await(() -> "新名字".equals(album.get("name")));

        // The same popup is clicked again after the settings screen. Delete asks first, and the
        // dialog's btn_2 confirms it.
        menu.getContentView().findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_2).performClick();
        TestSession.await(a::isFinishing);
        // byId returning null shows the album row itself is gone, not just hidden from the list.
        assertTrue(store.byId("albums", album.get("id")) == null);
    }

    /** The gallery's answer to the picker the last click opened. */
    static void pick(Activity a, File f) {
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** Upload a photo picked from the gallery into my album ("upload" of the album screen). */
    @Test
    public void uploadIntoAlbum() throws Exception {
        Map<String, Object> album = albumWithPicture("运动会");
        LookMinePhotoActivity look = openMyAlbum(open(MainActivity.class, intent(MainActivity.class)));
        // The album screen's upload button opens SendOrganiPhotoActivity.
        look.findViewById(R.id.lbt_shangchuan).performClick();
        SendOrganiPhotoActivity a = next(look, SendOrganiPhotoActivity.class);
        RecyclerView grid = a.findViewById(R.id.gridview);
        // The first grid cell opens a source dialog. Its btn_2 starts the gallery picker that pick
        // answers.
        row(grid, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_2).performClick();
        pick(a, picture("sports.png"));
        // The grid grows to two cells once the picked photo has been added.
        TestSession.await(() -> grid.getAdapter().getItemCount() == 2);
        ((EditText) a.findViewById(R.id.publish_phone_des)).setText("接力赛");
        a.findViewById(R.id.send).performClick();
        // Two pictures in this album: the one albumWithPicture inserted and the one just uploaded.
        TestSession.await(() -> store.where("album_pictures", r -> String.valueOf(album.get("id")).equals(String.valueOf(r.get("album_id")))).size() == 2);
    }

    /** An upload waiting for its token goes up once a failed token request has been asked again. */
    @Test
    public void pendingUploadAfterFailedToken() throws Exception {
        String[] url = new String[1];
        // The listener stores the path on success or "failed" otherwise, so the await can tell a
        // finished upload from none.
        NewQiNiuManager m = NewQiNiuManager.init().setOnUploadListener(new OnNewQiNiuUploadListener() {
            @Override
            public void onUploadInfo(String key, boolean ok, String path, String w, String h, String t) {
                url[0] = ok ? path : "failed";
            }

            @Override
            public void onUploadProgress(String key, int percent) {
            }
        }).startUpload("", picture("wait.png"));
        // Fails the token request with the manager's own tag. The pending upload must then ask for
        // a token again and still go up.
        m.onRequestFailed("timeout", m.QINIUTAG);
        TestSession.await(() -> url[0] != null);
        // The url is the assertion message, so a "failed" result is shown on failure. Success is a
        // file URL on the stub server.
        assertTrue(url[0], url[0].startsWith(StubServer.url() + "files/"));
    }

    /** Publish a photo post from the "+" menu with text and a photo picked from the gallery (uploaded to the server). */
    @Test
    public void publishPhotoPost() throws Exception {
        MainActivity main = open(MainActivity.class, intent(MainActivity.class));
        main.findViewById(R.id.mainTab).findViewById(R.id.img_publish).performClick();
        // The publish button shows a popup. Its ll_test1 entry leads to PublishPhotoActivity, and
        // that start only happens after the click returns.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_test1).performClick();
        TestSession.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        PublishPhotoActivity a = next(main, PublishPhotoActivity.class);
        a.findViewById(R.id.img_add_pic).performClick();
        // The add-picture dialog's btn_2 starts the gallery picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_2).performClick();
        pick(a, picture("post.png"));
        FlexboxLayout photos = a.findViewById(R.id.flexbox);
        // One child in the flexbox is the picked photo.
        TestSession.await(() -> photos.getChildCount() == 1);
        ((EditText) a.findViewById(R.id.publish_phone_des)).setText("春天的校园");
        // The title's right text sends the post. Finishing marks it done.
        a.findViewById(com.galsatra.framelib.R.id.framelib_title_right_text).performClick();
        TestSession.await(a::isFinishing);
        java.util.List<Map<String, Object>> posts = mine("photo_posts");
        assertEquals("春天的校园", posts.get(0).get("desc"));
        // images holds storage keys. The first key is looked up in store.files to show the bytes
        // were uploaded, not just the key recorded.
        String key = String.valueOf(((java.util.List<?>) posts.get(0).get("images")).get(0));
        assertTrue(store.files.get(key).length > 0);
    }

    /** Browse the photo circle (message tab, first page), like a post and comment on it. */
    @Test
    public void photoCircleLikeAndComment() {
        Map<String, Object> author = AccountRoutes.createUser(store, "13800000002", "x", "作者");
        // A post by another user in the chosen group with two image keys. No bytes are stored for
        // them, so only the cells' sizes are checked.
        store.insert("photo_posts", Json.map("user_id", author.get("id"), "group_id", groupId(), "file_id", 0, "desc", "社团活动",
                "images", new java.util.ArrayList<>(java.util.Arrays.asList("img/a.png", "img/b.png")), "address", "", "address_lon", "",
                "address_lat", "", "is_school", 0, "realname", "作者", "portrait", "", "createtime", "1714528800"));
        MainActivity main = open(MainActivity.class, intent(MainActivity.class));
        RecyclerView list = photoCircle(main).getView().findViewById(R.id.recycler_view);
        // The circle loads asynchronously. At least one item means this post has arrived.
        TestSession.await(() -> list.getAdapter().getItemCount() >= 1);
        View post = row(list, 0);
        // The post's pictures sit in a nested RecyclerView. Laying out the outer list also lays
        // out this one, so its first cell exists.
        View picture = ((RecyclerView) post.findViewById(R.id.img_photo)).getChildAt(0).findViewById(R.id.image);
        assertEquals(picture.getWidth(), picture.getHeight()); // a square cell
        // A positive height keeps two zero sizes from passing the square check.
        assertTrue(picture.getHeight() > 0);
        post.findViewById(R.id.iv_like).performClick();
        // Exactly one like by the logged-in user shows the tap reached the server.
        TestSession.await(() -> mine("photo_likes").size() == 1);

        post.findViewById(R.id.iv_comments).performClick();
        // The comment button opens ReplyDynamicActivity over the shell.
        ReplyDynamicActivity r = next(main, ReplyDynamicActivity.class);
        ((EditText) r.findViewById(R.id.et_content)).setText("拍得真好");
        r.findViewById(com.galsatra.framelib.R.id.framelib_title_right_text).performClick();
        TestSession.await(r::isFinishing);
        // The comment is stored under the commenter's own user_id, so mine finds it.
        assertEquals("拍得真好", mine("photo_discuss").get(0).get("content"));
    }

    /** Read the new-photo messages (likes and comments on my photos) from the photo circle's bar and open one. */
    @Test
    public void newPhotoMessages() {
        Map<String, Object> fan = AccountRoutes.createUser(store, "13800000003", "x", "粉丝");
        // A post by the logged-in user in the chosen group, whose desc the detail screen shows at
        // the end.
        Map<String, Object> post = store.insert("photo_posts", Json.map("user_id", Integer.parseInt(me.user_id), "group_id", groupId(), "file_id", 0,
                "desc", "我的照片", "images", new java.util.ArrayList<>(java.util.Arrays.asList("img/c.png")), "address", "", "address_lon", "",
                "address_lat", "", "is_school", 0, "realname", me.realname, "portrait", "", "createtime", "1714528800"));
        // An unread comment ("0") by the fan on that post, with the logged-in user as owner, so it
        // counts as a new message.
        store.insert("photo_discuss", Json.map("photo_id", post.get("id"), "user_id", fan.get("id"), "owner_id", Integer.parseInt(me.user_id),
                "user_name", "粉丝", "other_id", 0, "other_name", "", "content", "好看", "group_id", groupId(), "is_read", "0",
                "createtime", "1714532400", "updatetime", "1714532400"));
        MainActivity main = open(MainActivity.class, intent(MainActivity.class));
        // ll_top2 is the circle's new-messages bar. Clicking it opens the list.
        photoCircle(main).getView().findViewById(R.id.ll_top2).performClick();
        PhotoNewMesActivity a = next(main, PhotoNewMesActivity.class);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // One unread comment gives one row.
        TestSession.await(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        PhotoNewMeDelActivity d = next(a, PhotoNewMeDelActivity.class);
        TextView content = d.findViewById(R.id.tv_content);
        // The detail shows the commented post's desc once it has loaded.
        TestSession.await(() -> "我的照片".equals(content.getText().toString()));
    }

    /** The photo circle's bar shows how many new messages on my photos a pull to refresh finds. */
    @Test
    public void newPhotoMessageCount() {
        Map<String, Object> fan = AccountRoutes.createUser(store, "13800000004", "x", "粉丝");
        MainActivity main = open(MainActivity.class, intent(MainActivity.class));
        PhotoFragment circle = photoCircle(main);
        View bar = circle.getView().findViewById(R.id.ll_top2);
        bar.performClick(); // the messages are read, the bar hides
        // The row is inserted after the bar was cleared, so only the refresh can find it. The
        // fields given are those the count needs.
        store.insert("photo_discuss", Json.map("photo_id", 0, "user_id", fan.get("id"), "owner_id", Integer.parseInt(me.user_id),
                "content", "好看", "is_read", "0"));
        // onRefresh is called directly in place of a pull gesture.
        circle.onRefresh();
        TestSession.await(() -> bar.getVisibility() == View.VISIBLE);
        // One unread row gives "1条新消息".
        assertEquals("1条新消息", ((TextView) bar.findViewById(R.id.tv_organiz_photo2)).getText().toString());
    }

    /** The organization's album folders, from the photo circle's "组织相册" entry. */
    @Test
    public void organizationAlbumFolders() {
        // A folder of the chosen group made by the logged-in user, with type 1.
        store.insert("photo_files", Json.map("group_id", groupId(), "user_id", Integer.parseInt(me.user_id), "name", "社团活动",
                "type", 1, "createtime", 1714528800L));
        MainActivity main = open(MainActivity.class, intent(MainActivity.class));
        photoCircle(main).getView().findViewById(R.id.tv_organiz_photo).performClick();
        RecyclerView list = next(main, OrganizPhotoActivity.class).findViewById(R.id.recycler);
        TestSession.await(() -> list.getAdapter().getItemCount() >= 2); // the default album, then the folder
        // Row 1 is the folder, after the default album in row 0.
        assertEquals("社团活动", ((TextView) row(list, 1).findViewById(R.id.photo_name)).getText().toString());
    }

    /** An organization's albums, from the 相册 row of its page; an album opens with its photos. */
    @Test
    public void browseOrganizationAlbums() {
        // The album is moved into the group by editing the returned row after insert. group_id
        // stays a string like the album's other fields.
        albumWithPicture("社团活动").put("group_id", String.valueOf(groupId()));
        AttentionOrganizDetailsOneActivity page = organizationPage(group);
        page.findViewById(R.id.ll_xiangce).performClick();
        JoinPhotoActivity albums = next(page, JoinPhotoActivity.class);
        RecyclerView list = albums.findViewById(R.id.recycler);
        TestSession.await(() -> list.getAdapter().getItemCount() == 3); // recommended-albums header, the album, load-more footer
        // Row 1 is the album, after the recommended-albums header.
        row(list, 1).performClick();
        LookOrganizationPhotoActivity a = next(albums, LookOrganizationPhotoActivity.class);
        TextView name = a.findViewById(R.id.photo_name), count = a.findViewById(R.id.photo_count);
        // Both name and count must match, since they can fill at different times.
        TestSession.await(() -> "社团活动".equals(name.getText().toString()) && "1张".equals(count.getText().toString()));
    }

    /** Back on the organization's albums after its only album was deleted, the list shows none. */
    @Test
    public void organizationAlbumsAfterTheLastIsDeleted() {
        Map<String, Object> album = albumWithPicture("社团活动");
        // Put into the group after insert, as in browseOrganizationAlbums.
        album.put("group_id", String.valueOf(groupId()));
        AttentionOrganizDetailsOneActivity page = organizationPage(group);
        page.findViewById(R.id.ll_xiangce).performClick();
        JoinPhotoActivity albums = next(page, JoinPhotoActivity.class);
        RecyclerView list = albums.findViewById(R.id.recycler);
        TestSession.await(() -> list.getAdapter().getItemCount() == 3); // recommended-albums header, the album, load-more footer
        // The row is removed behind the open screen, and onRefresh is called directly to reload
        // the list.
        store.delete("albums", album.get("id"));
        albums.onRefresh();
        TestSession.await(() -> list.getAdapter().getItemCount() == 1); // the header alone
    }

    /** My recent photos and my recent visitors, from the "相册" and "visits" entries of my photo home page (organization settings, my member head, home page). */
    @Test
    public void recentPhotosAndVisitors() {
        // A recent-photos entry of the logged-in user, which RecentPhotoActivity lists.
        store.insert("user_photo_files", Json.map("user_id", Integer.parseInt(me.user_id), "name", "最近照片", "type", 0, "createtime", 1714528800L));
        Map<String, Object> visitor = AccountRoutes.createUser(store, "13800000001", "x", "来访者");
        // A visit to the logged-in user by the new account, which RecentVisitActivity lists.
        store.insert("photo_visits", Json.map("owner_id", Integer.parseInt(me.user_id), "other_id", visitor.get("id"), "createtime", 1714528800L));
        PhotoFriendHomeActivity home = myPhotoHome(group);
        // img_head2 on the photo home opens the recent photos.
        home.findViewById(R.id.img_head2).performClick();
        RecyclerView albums = next(home, RecentPhotoActivity.class).findViewById(R.id.recycler);
        TestSession.await(() -> albums.getAdapter().getItemCount() == 1);
        assertEquals("最近照片", ((TextView) row(albums, 0).findViewById(R.id.photo_name)).getText().toString());
        // The home page stays open under RecentPhotoActivity, so its ll_price entry can still be
        // clicked to open the visitors.
        home.findViewById(R.id.ll_price).performClick();
        RecentVisitActivity a = next(home, RecentVisitActivity.class);
        RecyclerView list = a.findViewById(R.id.recycler);
        // One visit row gives one visitor.
        TestSession.await(() -> list.getAdapter().getItemCount() == 1);
    }

    /** The organization's owner picks a preset cover for its page (header image, "preset images"). */
    @Test
    public void pickPresetCover() {
        AttentionOrganizDetailsOneActivity page = organizationPage(group);
        page.findViewById(R.id.iv_header).performClick();
        // The header tap shows a dialog. Its btn_3 starts the preset picker for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_3).performClick();
        Intent open = shadowOf(page).getNextStartedActivityForResult().intent;
        // The preset screen is run on the intent the page sent, so its reply can be delivered
        // against it.
        XiaoXiaoPhotoActivity a = open(XiaoXiaoPhotoActivity.class, open);
        RecyclerView list = a.findViewById(R.id.recycler);
        // Three items once the presets have loaded.
        TestSession.await(() -> list.getAdapter().getItemCount() == 3);
        // Picking row 1 finishes the screen with that preset as its result.
        row(list, 1).performClick();
        assertTrue(a.isFinishing());
        shadowOf(page).receiveResult(open, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        // Row 1 is expected to map to cover/campus.png on the stub server. The group row's cover
        // changes once the page has saved it.
        String cover = StubServer.url() + "files/cover/campus.png";
        TestSession.await(() -> cover.equals(group.get("cover")));
    }

    /** The organization's header picture picked from the gallery and cropped; the cropped picture is uploaded as its cover. */
    @Test
    public void cropHeaderPicture() throws Exception {
        AttentionOrganizDetailsOneActivity page = organizationPage(group);
        page.findViewById(R.id.iv_header).performClick();
        // The header dialog's btn_2 starts the gallery picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_2).performClick();
        File picked = picture("header.png");
        pick(page, picked);
        // After the pick, the page starts the system crop action. Its EXTRA_OUTPUT Uri says where
        // the cropped file must be written.
        Intent crop = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(picked.toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING); // the crop app's output
        // The crop reply carries no data, since the result is the file already written at the
        // output Uri.
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // A cover URL on the stub server shows the cropped file was uploaded and set.
        TestSession.await(() -> String.valueOf(group.get("cover")).startsWith(StubServer.url()));
    }

    /** framelib's own crop screen (nothing in the app opens it) crops a picture and saves it into the media store. */
    @Test
    public void cropPicture() throws Exception {
        File f = picture("pick.png");
        // the media store the crop screen saves into: the next picture it adds gets id 1
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setNextDatabaseIdForInserts(1);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Bytes written to that Uri are collected in saved, so the test can see the crop screen
        // wrote something.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerOutputStream(Uri.parse("content://media/external/images/media/1"), saved);
        // The "Bitmap" extra carries the picture's file Uri as a string.
        CropPictureActivity a = open(CropPictureActivity.class, intent(CropPictureActivity.class).putExtra("Bitmap", Uri.fromFile(f).toString()));
        // The title's right text crops and saves, then finishes with the new Uri as its result.
        a.findViewById(com.galsatra.framelib.R.id.framelib_title_right_text).performClick();
        assertTrue(a.isFinishing());
        assertEquals("content://media/external/images/media/1", shadowOf(a).getResultIntent().getStringExtra("newUri"));
        // A non-empty stream shows the cropped image was written into the media store, not just
        // the Uri returned.
        assertTrue(saved.size() > 0);
    }
}
