/*
 * Shows the user's followed groups in a RefreshRecyclerView, loaded in one request through
 * GetUserGroupListDao with the fixed argument "5". startLoadView builds the views and sends the
 * request, and pull-to-refresh repeats it. onRequestSuccess replaces the adapter's whole data set
 * with the parsed list, so there is no paging and onLoadMore has no body. Row taps open the
 * group's details screen using the id stored in the last parsed response. The class also holds a
 * swipe menu creator that adds one right-side action to rows of any view type other than 0.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetOrganizPhotoDao;
import com.rallenor.hahaxiaoyuan.Model.GetUserGroupListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.PhotoInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetUserGroupListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.activity.AttentionOrganizDetailsOneActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.MoreFollowAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MyAttentionFragment extends BaseFragment implements OnResponseCallback, SwipeRefreshLayout.OnRefreshListener, OnRecyclerLoadMoreListener {

    protected RefreshRecyclerView recyclerView;
    private List<PhotoInfo> photoList = new ArrayList<>();
    protected SwipeRefreshLayout swipeRefresh;
    protected ViewStub framlibViewStub;
    private MoreFollowAdapter addLableAdapter;
    /**
     * Tag sent with each request and matched in onRequestSuccess.
     */
    protected final int getTag = 1;
    private GetUserGroupListDao getUserGroupListDao;
    /**
     * Kept after parsing because item taps look up ids in it by position; it is replaced on each
     * successful reply.
     */
    private GetUserGroupListResponseJson getUserGroupListResponseJson;
    private int group_id;
    private GetOrganizPhotoDao getOrganizPhotoDao;

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_friends_follow, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float arg1, int arg2) {

    }

    /**
     * initView runs first so the adapter and swipeRefresh exist before the reply can arrive.
     */
    @Override
    public void startLoadView() {
        initTitle();
        getIntentData();
        initView(rootView);
        showLoading();
        getUserGroupListDao = new GetUserGroupListDao(this);
        getUserGroupListDao.sendRequest(getContext(), getTag, "5");
    }

    @Override
    public void initTitle() {
        showTitle(false);
    }

    private void getIntentData() {
        if (getArguments() != null) {
            group_id = getArguments().getInt("group_id");
        }
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {
    }

    /**
     * setDatas replaces rather than appends, so after a refresh exactly the latest list is shown,
     * and the load-more state is released each time.
     */
    @Override
    public void onRequestSuccess(String json, int tag) throws JSONException {
        dismissLoading();
        switch (tag) {
            case getTag:
                getUserGroupListResponseJson = new GetUserGroupListResponseJson();
                getUserGroupListResponseJson.parse(json);
                addLableAdapter.setDatas(getUserGroupListResponseJson.getUserGroupList);
                recyclerView.notifyMoreFinish(true);
                swipeRefresh.setRefreshing(false);
                break;
        }
    }

    /**
     * Rows already shown stay in place; only the loading indicators stop and the error text is
     * shown as a toast.
     */
    @Override
    public void onRequestFailed(String errorInfo, int tag) {
        dismissLoading();
        swipeRefresh.setRefreshing(false);
        ToastUtils.getInstance().show(errorInfo);
    }

    /**
     * No load-more listener is set on the recycler here, so only pull-to-refresh reloads the list.
     */
    private void initView(View view) {
        recyclerView = (RefreshRecyclerView) view.findViewById(R.id.recycler);
        framlibViewStub = (ViewStub) view.findViewById(R.id.framlib_viewStub);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        addLableAdapter = new MoreFollowAdapter(getActivity());
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setAdapter(addLableAdapter);
        addLableAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position, View view, Object data) {
                // The position maps straight into the parsed response list, which lines up with
                // the adapter rows because setDatas received that same list.
                startActivity(new Intent(getContext(), AttentionOrganizDetailsOneActivity.class).putExtra("organiz_id", getUserGroupListResponseJson.getUserGroupList.get(position).id));
            }

        });

    }

    @Override
    public void onRefresh() {
        // Repeats the initial request with the same fixed argument; the reply replaces every row.
        getUserGroupListDao.sendRequest(getContext(), getTag, "5");
    }

    @Override
    public void onLoadMore() {
    }






    /**
     * Rows with view type 0 get no menu; every other row gets one right-side item dp_70 wide,
     * filling the row height, with white text over the address_selector background.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (viewType == 0) {
                return;
            }
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackground(R.drawable.address_selector)
                    .setText("取消关注")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            // Added to the right menu only, so the action appears when a row is swiped from right
            // to left.
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int menuPosition = menuBridge.getAdapterPosition() - 1;
            int position = menuBridge.getPosition();
        }
    };


}
