/*
 * Lists the user's friend labels in a swipe-menu RecyclerView whose header row opens the add-label
 * screen. Swiping a row right reveals delete, and tapping a row opens that label for editing. Two
 * DAOs report back through onRequestSuccess and onRequestFailed with an int tag: LABLE means the
 * list was loaded, and deleteTag means a delete finished. After a delete succeeds, the code
 * dispatches event 1030 and reloads the list. Between registers and onDestroy this activity also
 * listens for 1030 and reloads when it arrives, so the list refreshes when the event is dispatched
 * elsewhere.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.DltUserLabelDao;
import com.rallenor.hahaxiaoyuan.Model.GetUserLabelListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetUserLabelListModel;
import com.rallenor.hahaxiaoyuan.json.response.GetUserLabelListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.FriendLableAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class FriendLableActivity extends BaseActivity implements OnResponseCallback {

    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    public final int FRIENDLABLE = 133;
    public final int SETLABLE = 134;
    /**
     * Request tags echoed back as the tag argument; because they are final with constant
     * initializers, they can serve as case labels in the switch statements.
     */
    public final int LABLE = 1, deleteTag = 2;
    private TextView add_friend_lable;
    private FriendLableAdapter friendLableAdapter;
    private GetUserLabelListDao getUserLabelListDao;
    private DltUserLabelDao dltUserLabelDao;
    /**
     * Last parsed list response; row taps index into its list, so it is null until the first LABLE
     * request succeeds.
     */
    private GetUserLabelListResponseJson getUserLabelListResponseJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_lable);
        // The binding must come before initAdapter, because recyclerView stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this);
        initTitle();
        initDao();
        initAdapter();
        registers();
    }

    private void initDao() {
        // The loading dialog opened here is closed by either onRequestSuccess or onRequestFailed.
        showDialogLoading("正在加载好友标签...");
        getUserLabelListDao = new GetUserLabelListDao(this);
        dltUserLabelDao = new DltUserLabelDao(this);
        // The first list load starts before initAdapter runs in onCreate; its result arrives in
        // onRequestSuccess with tag LABLE.
        getUserLabelListDao.sendRequest(this, LABLE);
    }

    private void initTitle() {
        setTitle("好友标签");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Closed for every tag, including reloads and deletes that open no dialog themselves.
        dismissDialogLoading();
        switch (tag) {
            case LABLE:
                // Each load builds a fresh response object and replaces the one that row taps read
                // from.
                getUserLabelListResponseJson = new GetUserLabelListResponseJson();
                getUserLabelListResponseJson.parse(result);
                setContent(getUserLabelListResponseJson);
                break;

            case deleteTag:
                // Sends what=1030 through the app dispatcher, so listeners registered for that
                // code, this activity among them, are told a label was removed.
                Message msg = QXApp.getAppSelf().getEventDispatcher().obtainMessage();
                msg.what = 1030;
                QXApp.getAppSelf().getEventDispatcher().sendMessage(msg);
                ToastUtils.getInstance().show("删除标签成功");
                // Reloads the list so the deleted label drops out of the adapter.
                getUserLabelListDao.sendRequest(this, LABLE);
                break;
        }
    }

    @Override
    public void onRequestFailed(String msg, int tag) {
        ToastUtils.getInstance().show(msg);
        dismissDialogLoading();
    }

    private void registers() {
        // Subscribes to event 1030; onDestroy removes the same registration.
        QXApp.getAppSelf().getEventController().addUIEventListener(1030, this);
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        friendLableAdapter = new FriendLableAdapter();
        // Menu creator and menu-click listener are attached before the adapter is set.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        recyclerView.setAdapter(friendLableAdapter);
        // Has to follow the adapter's creation, because setHeader calls
        // friendLableAdapter.setHeaderView.
        setHeader(recyclerView);
        friendLableAdapter.setOnItemClickListener(new FriendLableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int Position, GetUserLabelListModel data) {
                Intent intent = new Intent(FriendLableActivity.this,AddLaberActivity.class);
                // Looks the label up by Position in the stored response list rather than using the
                // data argument, so the two agree only while the adapter holds that same list.
                intent.putExtra("GetUserLabelListModel",getUserLabelListResponseJson.getUserLabelList.get(Position));
                startActivity(intent);
            }
        });
    }

    private void setContent(GetUserLabelListResponseJson getUserLabelListResponseJson) {
        if (friendLableAdapter != null) {
            // Clearing first makes each load replace the rows instead of adding to them.
            friendLableAdapter.getmDatas().clear();
        }
        // Both branches pass the same list to addDatas, so an empty list leaves the adapter with
        // only what it held after the clear.
        if (getUserLabelListResponseJson.getUserLabelList != null && getUserLabelListResponseJson.getUserLabelList.size() > 0) {
            friendLableAdapter.addDatas(getUserLabelListResponseJson.getUserLabelList);
        } else {
            friendLableAdapter.addDatas(getUserLabelListResponseJson.getUserLabelList);
        }
    }

    /**
     * 菜单创建器，创建Item的菜单。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The 70dp dimension resource, converted to whole pixels, sets the delete button's
            // width; the button's height fills the row.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            // Rows whose view type is 0 get no right-hand menu and so cannot be swiped to delete.
            if (viewType != 0) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(FriendLableActivity.this)
                        .setBackground(R.drawable.selector_red)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(height);
                swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧菜单。
            }
        }
    };


    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 先关闭菜单。
            menuBridge.closeMenu();

            // 左侧还是右侧菜单：
            int direction = menuBridge.getDirection();
            // 菜单在Item中的Position：
            int menuPosition = menuBridge.getPosition();
            // RecyclerView的Position：
            int adapterPosition = menuBridge.getAdapterPosition();

            // -1 为右侧菜单
            if (direction == -1){
                // The adapter position is shifted by one to index the data list, e.g. adapter
                // position 3 deletes data item 2, matching the single header row added in
                // setHeader.
                dltUserLabelDao.sendRequest(FriendLableActivity.this, deleteTag, friendLableAdapter.getmDatas().get(adapterPosition-1).id);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the 1030 registration from registers so the event controller stops calling into
        // this activity once it is destroyed.
        QXApp.getAppSelf().getEventController().removeUIEventListener(1030, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handleUIEvent(Message msg) {
        super.handleUIEvent(msg);
        switch (msg.what) {
            case 1030:
                // Reloads the label list whenever event 1030 arrives, including the one this
                // activity sends after its own delete.
                getUserLabelListDao.sendRequest(this, LABLE);
                break;
        }
    }

    private void setHeader(RecyclerView view) {
        // Inflates with the RecyclerView as parent for layout params but does not attach, since
        // the adapter places the header itself.
        View header = LayoutInflater.from(this).inflate(R.layout.head_friend_lable, view, false);
        add_friend_lable = (TextView) header.findViewById(R.id.add_friend_lable);
        friendLableAdapter.setHeaderView(header);
        // Must come after add_friend_lable is assigned, because setListenter subscribes to clicks
        // on it.
        setListenter();
    }

    private void setListenter() {
        // throttleFirst passes only the first click in each 2-second window, e.g. taps at 0s, 0.5s
        // and 1.9s open AddLaberActivity once.
        RxView.clicks(add_friend_lable).throttleFirst(2, TimeUnit.SECONDS).subscribe(v -> {
            Intent intent = new Intent(FriendLableActivity.this, AddLaberActivity.class);
            startActivity(intent);
        });
    }
}
