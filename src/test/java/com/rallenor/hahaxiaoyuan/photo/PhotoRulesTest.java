/*
 * Checks the album rules through screens opened directly with the extras their callers pass,
 * against the stub server. Each test logs in through TestSession; a second login switches to
 * another user, so rows made for the first user then belong to someone else. Albums are seeded in
 * the store by albumOf, and the tests check toasts, whether a screen finishes, and the store rows
 * afterwards.
 */
package com.rallenor.hahaxiaoyuan.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.TestSession;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.ui.activity.CreatePhotoAlbumActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.LookMinePhotoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MainActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PhotoAlbumSettingActivity;
import com.rallenor.stubserver.Json;
import com.rallenor.stubserver.routes.AccountRoutes;
import com.rallenor.stubserver.Store;
import com.rallenor.stubserver.StubServer;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The rules the album jobs rest on: a name is required, who may see an album, who may change it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoRulesTest {
    private Store store;

    @Before
    public void setUp() {
        // The server is started without a login; each test logs in as the user it needs.
        TestSession.server();
        store = StubServer.store();
    }

    /**
     * lookType is the visibility stored on the album; these tests use "1" and treat "2" as
     * private.
     */
    private Map<String, Object> albumOf(UserInfo owner, String lookType) {
        return store.insert("albums", Json.map("user_id", Integer.parseInt(owner.user_id), "group_id", "0", "pid", "0", "name", "私人相册",
                "look_type", lookType, "look_type_user", "0", "allow_share", "1", "is_recommend", "0", "is_top", "0",
                "cover", "", "cover_width", "", "cover_height", "", "updatetime", "1714528800"));
    }

    @Test
    public void albumNeedsAName() {
        UserInfo me = TestSession.login();
        CreatePhotoAlbumActivity a = TestSession.open(CreatePhotoAlbumActivity.class, TestSession.intent(CreatePhotoAlbumActivity.class));
        ((EditText) a.findViewById(R.id.et_album_name)).setText("   ");
        a.findViewById(R.id.send).performClick();
        TestSession.toast("相册名字不能为空");
        // The refused screen stays open so the user can correct the name.
        assertFalse(a.isFinishing());
        assertTrue(store.where("albums", r -> me.user_id.equals(String.valueOf(r.get("user_id")))).isEmpty());
    }

    @Test
    public void privateAlbumIsHiddenFromOthers() {
        UserInfo owner = TestSession.login();
        Map<String, Object> album = albumOf(owner, "2");
        // A second login, so the viewer is no longer the album's owner.
        TestSession.login();
        Intent i = TestSession.intent(LookMinePhotoActivity.class).putExtra("album_id", String.valueOf(album.get("id")))
                .putExtra("user_id", owner.user_id);
        TestSession.open(LookMinePhotoActivity.class, i);
        TestSession.toast("没有权限查看");
    }

    /** Renames the album from its settings screen (opened as the album list opens it), once its name shows. */
    private static void rename(Map<String, Object> album, String to) {
        // The extras the album list passes when it opens its settings.
        Intent i = TestSession.intent(PhotoAlbumSettingActivity.class).putExtra("album_id", String.valueOf(album.get("id")))
                .putExtra("pid", "0").putExtra("personal", "1");
        PhotoAlbumSettingActivity a = TestSession.open(PhotoAlbumSettingActivity.class, i);
        EditText name = a.findViewById(R.id.et_album_name);
        // Waits for the loaded name, so the load cannot overwrite the name typed next.
        TestSession.await(() -> "私人相册".equals(name.getText().toString()));
        name.setText(to);
        a.findViewById(R.id.send).performClick();
    }

    @Test
    public void onlyTheOwnerRenamesAnAlbum() {
        UserInfo owner = TestSession.login();
        Map<String, Object> album = albumOf(owner, "1");
        // Another user tries to rename the owner's album.
        TestSession.login();
        rename(album, "改名");
        TestSession.toast("没有权限");
        // The server row is unchanged after the refusal.
        assertEquals("私人相册", album.get("name"));
    }

    @Test
    public void renamingKeepsAPrivateAlbumPrivate() {
        UserInfo owner = TestSession.login();
        Map<String, Object> album = albumOf(owner, "2");
        // The owner is still logged in here, so the rename is allowed.
        rename(album, "改名");
        TestSession.await(() -> "改名".equals(album.get("name")));
        // Renaming must not reset the visibility to another value.
        assertEquals("2", album.get("look_type"));
    }

    @Test
    public void albumForChosenPeopleListsEachOfThem() {
        UserInfo me = TestSession.login();
        String first = String.valueOf(AccountRoutes.createUser(store, "13800000011", "x", "甲").get("id"));
        String second = String.valueOf(AccountRoutes.createUser(store, "13800000012", "x", "乙").get("id"));
        CreatePhotoAlbumActivity a = TestSession.open(CreatePhotoAlbumActivity.class, TestSession.intent(CreatePhotoAlbumActivity.class));
        // The visibility row opens a chooser for a result.
        a.findViewById(R.id.liner_set_album).performClick();
        Intent see = shadowOf(a).getNextStartedActivityForResult().intent;
        // the visibility screen's answer for "部分可见" with two contacts picked
        shadowOf(a).receiveResult(see, Activity.RESULT_OK, new Intent().putExtra("selectedStatus", "部分可见")
                .putExtra("name", "甲,乙").putExtra("userid", first + "," + second));
        ((EditText) a.findViewById(R.id.et_album_name)).setText("班级合影");
        a.findViewById(R.id.send).performClick();
        TestSession.await(a::isFinishing);
        Map<String, Object> album = store.where("albums", r -> me.user_id.equals(String.valueOf(r.get("user_id")))).get(0);
        // "3" is stored for chosen people, with their ids joined by commas in look_type_user.
        assertEquals("3", album.get("look_type"));
        assertEquals(first + "," + second, album.get("look_type_user"));
    }

    /** Coming back to my album list (as from creating an album) shows each album once, the new one too. */
    @Test
    public void albumListShowsEachAlbumOnceOnReturn() {
        UserInfo me = TestSession.login();
        albumOf(me, "1");
        // Built through a controller so the test can pause and resume the shell itself.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = PhotoJobsTest.myAlbums(main.get()).getView().findViewById(R.id.recycler);
        TestSession.await(() -> list.getAdapter().getItemCount() == 2 && !(PhotoJobsTest.row(list, 1) instanceof TextView)); // "new album", the album; the empty next page hid the footer
        // A second album appears on the server after the list has loaded.
        albumOf(me, "1");
        // Pausing and resuming acts as the return from another screen, which reloads the list.
        main.pause().resume();
        // Waits until the last row is an album rather than the footer.
        TestSession.await(() -> list.getAdapter().getItemCount() > 2 && !(PhotoJobsTest.row(list, list.getAdapter().getItemCount() - 1) instanceof TextView));
        // Three rows: the "new album" entry and the two albums, each once.
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
