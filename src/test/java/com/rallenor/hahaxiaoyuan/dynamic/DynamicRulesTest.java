/*
 * Two rules of the dynamic lists, each checked by driving the real screens under Robolectric
 * against the stub server's shared store. The DynamicJobsTest helper instance is set up first,
 * then used to seed posts, find feed rows and tap views. One test collects a post in its detail
 * and checks the row's "more" menu in the person's home list. The other test removes a collection
 * row directly in the store and checks that a refresh shows the empty layout.
 */
package com.rallenor.hahaxiaoyuan.dynamic;

import static com.rallenor.hahaxiaoyuan.TestSession.open;
import static com.rallenor.hahaxiaoyuan.dynamic.DynamicJobsTest.feedRow;
import static com.rallenor.hahaxiaoyuan.dynamic.DynamicJobsTest.page;
import static com.rallenor.hahaxiaoyuan.dynamic.DynamicJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.TestSession;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.activity.DynamicDetailActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MainMineActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MineCollectionActivity;
import com.rallenor.hahaxiaoyuan.ui.fragment.CollectionDynamicFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.MainDynamicFragment;
import com.rallenor.stubserver.Json;
import com.rallenor.stubserver.Store;
import com.rallenor.stubserver.StubServer;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of the dynamic lists, each from the screen the program starts, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class DynamicRulesTest {
    /**
     * Provides postOf and the login state; its setUp must run before any of its helpers are used.
     */
    private final DynamicJobsTest jobs = new DynamicJobsTest();
    private Store store;

    @Before
    public void setUp() {
        jobs.setUp();
        store = StubServer.store();
    }

    /** Rule: a post collected in the detail opened from a person's home page shows as collected in that list's "more" menu. */
    @Test
    public void collectInDetailMarksHomePageRow() {
        // The nanoTime suffix keeps the text unique across tests, so feedRow matches only this
        // post's row.
        String text = "社团招新海报 " + System.nanoTime();
        // The first argument is "125" followed by the last eight digits of nanoTime, which gives
        // an 11-character digit string that differs between runs.
        Map<String, Object> post = jobs.postOf(String.format("125%08d", System.nanoTime() % 100000000), text);
        // The main shell must exist before the home page is opened over it.
        DynamicJobsTest.mainShell();
        MainMineActivity home = open(MainMineActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainMineActivity.class)
                .putExtra("dyn_auther_id", String.valueOf(post.get("user_id"))));
        Fragment list = page(home, MainDynamicFragment.class);
        feedRow(list, text).performClick();
        DynamicDetailActivity detail = TestSession.next(home, DynamicDetailActivity.class);
        TestSession.await(() -> texts(detail.getWindow().getDecorView()).contains(text));
        DynamicJobsTest.tap(detail.findViewById(R.id.liner_collect));
        // Waits until the stub server holds a collection row for this post, which proves the tap
        // reached the server.
        TestSession.await(() -> !store.where("dyn_collections", r -> String.valueOf(post.get("id")).equals(r.get("dynamic_id"))).isEmpty());
        // the row's "more" menu, opened once the detail's answer has come back, offers 取消收藏
        TestSession.await(() -> {
            // Each retry opens a fresh menu from the row, because the row may not yet reflect the
            // collected state.
            feedRow(list, text).findViewById(R.id.more_img).performClick();
            PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Dismissing before the check means the next retry reads a new popup, not this stale
            // one.
            more.dismiss();
            return more.getContentView().findViewById(R.id.ll_alreadycollected).getVisibility() == View.VISIBLE;
        });
    }

    /** Rule: pulling my collections down after the only collected post was uncollected elsewhere shows the empty list. */
    @Test
    public void refreshedEmptyCollectionsShowEmpty() {
        String text = "收藏后取消 " + System.nanoTime();
        Map<String, Object> post = jobs.postOf(String.format("124%08d", System.nanoTime() % 100000000), text);
        // Seeds the collection row directly, owned by the logged-in user, so the list has exactly
        // this one post to show.
        Map<String, Object> kept = store.insert("dyn_collections", Json.map("dynamic_id", String.valueOf(post.get("id")), "article_id", "",
                "album_id", "", "user_id", Integer.valueOf(UserInfoManager.getInstance().getUserInfo().user_id), "time", "2024-01-01 10:00"));
        DynamicJobsTest.mainShell();
        MineCollectionActivity c = open(MineCollectionActivity.class, TestSession.intent(MineCollectionActivity.class));
        CollectionDynamicFragment dyn = (CollectionDynamicFragment) page(c, CollectionDynamicFragment.class);
        TestSession.await(() -> texts(dyn.getView()).contains(text));
        // Deleting behind the app's back means only a new server request can reveal the change.
        store.delete("dyn_collections", kept.get("id"));
        // Calls the refresh handler directly, as a pull-down would.
        dyn.onRefresh();
        TestSession.await(() -> dyn.getView().findViewById(R.id.no_group_layout).getVisibility() == View.VISIBLE);
        // Besides the empty layout showing, the list itself must be hidden.
        assertEquals(View.GONE, dyn.getView().findViewById(R.id.recycler_view).getVisibility());
    }
}
