/*
 * Checks three friend-request rules through the real screens against the stub server. A phone
 * number with no account starts no screen. A person who is already a friend can't be asked again.
 * Refusing an incoming request leaves no friendship behind. Each test logs in afresh and reads the
 * stub server's store, and the page, row and friendship helpers come from FriendsJobsTest.
 */
package com.rallenor.hahaxiaoyuan.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.TestSession;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.ui.activity.AddFriendActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.AddFriendDetailActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MessageApplicationListActivity;
import com.rallenor.hahaxiaoyuan.ui.fragment.NewFriendsFragment;
import com.rallenor.stubserver.Json;
import com.rallenor.stubserver.Store;
import com.rallenor.stubserver.StubServer;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the friend requests rest on: who can be asked, and what a refusal leaves. */
@RunWith(RobolectricTestRunner.class)
public class FriendsRulesTest {
    private Store store;
    private UserInfo me;

    @Before
    public void setUp() {
        // me is the logged-in user, whose id keys the seeded request message and the friendship
        // check below.
        me = TestSession.login();
        store = StubServer.store();
    }

    /**
     * Reaches the add-friend screen the way a person does, from the new-friends page, then enters
     * the phone and submits. The add screen is returned so callers can see which screen it started
     * next, or that it started none.
     */
    private AddFriendActivity addFriend(String phone) {
        NewFriendsFragment page = FriendsJobsTest.friendsPage();
        page.getView().findViewById(R.id.add_friend_message).performClick();
        AddFriendActivity add = TestSession.next(page.getActivity(), AddFriendActivity.class);
        ((EditText) add.findViewById(R.id.input_phone)).setText(phone);
        add.findViewById(R.id.submit_tv).performClick();
        return add;
    }

    @Test
    public void aPhoneNobodyHasFindsNoOne() {
        AddFriendActivity add = addFriend("13000000000");
        TestSession.toast("该用户不存在");
        // A null next activity proves the lookup stopped at the toast and no detail screen was
        // opened.
        assertEquals(null, shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void aFriendCannotBeAskedAgain() {
        // The true argument makes this person already my friend, which the expected toast depends
        // on.
        Map<String, Object> other = FriendsJobsTest.person(store, me, "老朋友", true);
        AddFriendDetailActivity detail = TestSession.next(addFriend(String.valueOf(other.get("phone"))), AddFriendDetailActivity.class);
        ((EditText) detail.findViewById(R.id.et_confirm)).setText("再加一次");
        detail.findViewById(R.id.submit_tv).performClick();
        TestSession.toast("对方已是你的好友");
        // No message row addressed to the other user means the repeat request never reached the
        // server.
        assertEquals(0, store.where("messages", m -> String.valueOf(other.get("id")).equals(String.valueOf(m.get("user_id")))).size());
    }

    @Test
    public void aRefusedRequestMakesNoFriends() {
        Map<String, Object> other = FriendsJobsTest.person(store, me, "陌生人", false);
        // Seeds a pending request from the stranger to me, in the message shape the request list
        // reads, so the test can start from the list without the stranger's side.
        store.insert("messages", Json.map("user_id", Integer.parseInt(me.user_id), "msg_type_id", "5", "is_read", "0", "mgs_time", "1714528800",
                "from_user_id", other.get("id"), "msg_extras", Json.map("title", "陌生人请求添加你为好友", "remark", "",
                        "apply_time", "1714528800", "status", "1")));
        NewFriendsFragment page = FriendsJobsTest.friendsPage();
        page.getView().findViewById(R.id.friend_request_message).performClick();
        MessageApplicationListActivity requests = TestSession.next(page.getActivity(), MessageApplicationListActivity.class);
        RecyclerView list = requests.findViewById(R.id.research_recycler_news);
        // The list loads asynchronously, so the row is awaited before its refuse button is tapped.
        TestSession.await(() -> FriendsJobsTest.row(list, "陌生人请求添加你为好友") != null);
        FriendsJobsTest.row(list, "陌生人请求添加你为好友").findViewById(R.id.tv_no).performClick();
        // tv_no_old turning visible marks the row as refused, so waiting for it lets the refusal
        // finish before the store is checked.
        TestSession.await(() -> {
            View row = FriendsJobsTest.row(list, "陌生人请求添加你为好友");
            return row != null && row.findViewById(R.id.tv_no_old).getVisibility() == View.VISIBLE;
        });
        assertFalse(FriendsJobsTest.friends(store, me.user_id, other.get("id")));
    }
}
