/*
 * Lists the organizations the user follows, with pull-to-refresh, load-more, and a tap that opens
 * an organization's detail screen. The id field serves as the page counter sent with the
 * follow-list request: 0 on first load and refresh, raised by load-more, lowered again when a
 * later page fails. onRequestSuccess clears the adapter only when id is 0 and otherwise appends,
 * so the adapter holds every page loaded since the last refresh. The request object is created in
 * startLoadView, so refresh and load-more depend on that having run.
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
import com.rallenor.hahaxiaoyuan.Model.GetUserFollowListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.PhotoInfo;
import com.rallenor.hahaxiaoyuan.entity.UserFollowBean;
import com.rallenor.hahaxiaoyuan.json.response.GetUserFollowListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.activity.AttentionOrganizDetailsOneActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.OrganizationConcernAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.PhotoCicleAdapter;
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

public class OrganizationConcernFragment extends BaseFragment implements OnResponseCallback, SwipeRefreshLayout.OnRefreshListener, PhotoCicleAdapter.OnRefreshMoreListener, OnRecyclerLoadMoreListener{

    protected RefreshRecyclerView recyclerView;
    /**
     * Replaced by each non-null list from the server, so it holds only the latest page while the
     * adapter keeps all of them.
     */
    public List<UserFollowBean> list = new ArrayList<>();
    private int group_id;
    private  int id;
    private OrganizationConcernAdapter addLableAdapter;
    GetUserFollowListResponseJson responseJson;
    private List<PhotoInfo> photoList = new ArrayList<>();
    /**
     * Tag for the follow-list request; it is the only tag onRequestSuccess handles.
     */
    protected final int getTag =1;//查询列表
    private GetOrganizPhotoDao getOrganizPhotoDao;
    private GetUserFollowListDao  getUserFollowListDao;
    protected ViewStub framlibViewStub;
    protected SwipeRefreshLayout swipeRefresh;

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_friends_follow, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void startLoadView() {
        initTitle();
        // Reads group_id from the arguments; with no arguments it stays 0.
        getIntentData();//获取数据
        initView(rootView);
        // The indicator is dismissed by whichever callback answers the first request.
        showLoading();
        id =0;
        getUserFollowListDao = new GetUserFollowListDao(this);
        // The page goes out as a string, so the first request asks for page "0"; the other string
        // argument is the same "1" in every call.
        getUserFollowListDao.sendRequest(getContext(), getTag, "1",id+"");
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


    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissLoading();
        switch (tag) {
            case getTag:
                responseJson = new GetUserFollowListResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    // A reply with code 1 but no list changes nothing on screen.
                    if (responseJson != null && responseJson.list != null) {
                        list = responseJson.list;
                        if (list != null && list.size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            // A refresh or first load clears the old rows and scrolls to the top
                            // before the new page is added; later pages append.
                            if(id ==0){
                                addLableAdapter.clearAllData();
                                recyclerView.smoothScrollToPosition(0);
                            }
                            addLableAdapter.addDatas(list);
                            recyclerView.notifyMoreFinish(true);
                        } else {
                            // An empty page after rows are shown ends load-more; an empty first
                            // load hides the list and keeps load-more enabled. Example: refresh
                            // returns 10 rows, load-more with id 1 returns 10 more for 20 shown,
                            // then id 2 comes back empty and load-more is switched off.
                            if (addLableAdapter.getDatas() != null && addLableAdapter.getDatas().size() > 0) {
                                recyclerView.notifyMoreFinish(false);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                addLableAdapter.clearAllData();
                                recyclerView.notifyMoreFinish(true);
                            }
                        }
                    }
                    // On success the refresh indicator is stopped only when code is 1.
                    swipeRefresh.setRefreshing(false);
                }
                break;

        }
    }

    @Override
    public void onRequestFailed(String error,int tag) {
        dismissLoading();
        swipeRefresh.setRefreshing(false);
        // A failed later page moves id back so the next load-more retries it: failing on id 2 sets
        // it to 1, and the next scroll asks for 2 again. A failed first load keeps id at 0.
        if (id > 0) {
            id--;
            recyclerView.notifyMoreFinish(true);
        }
        ToastUtils.getInstance().show(error);
    }

    private void initView(View rootView) {
        recyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.recycler);
        framlibViewStub = (ViewStub) rootView.findViewById(R.id.framlib_viewStub);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        addLableAdapter = new OrganizationConcernAdapter(getActivity());
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setOnRecyclerLoadMoreListener(this);
        recyclerView.setAdapter(addLableAdapter);
        addLableAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {

                // The clicked row is looked up by position in the adapter's data, which holds every
                // loaded page, and its id is passed on as organiz_id.
                if (addLableAdapter.getDatas().size()!=0){
                    UserFollowBean sidebar = addLableAdapter.getDatas().get(position);
                    if (sidebar != null) {
                        Intent intent = new Intent(mContext, AttentionOrganizDetailsOneActivity.class);
                        intent.putExtra("organiz_id", sidebar.id);
                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }


    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

            // Only view types other than 0 get a right-side item, 70dp wide and full row height.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (viewType != 0) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                        .setBackground(R.drawable.address_selector)
                        .setText("取消关注")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(height);
                swipeRightMenu.addMenuItem(deleteItem);
            }
        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition() - 1;
            int menuPosition = menuBridge.getPosition();
            // -1: 右侧菜单
            if (direction == -1) {
                addLableAdapter.getDatas().clear();
            }
        }
    };

    @Override
    public void onRefreshClear() {

    }

    @Override
    public void onRefresh() {
        // Resetting id to 0 makes the reply clear and replace the list instead of appending.
        id =0;
        getUserFollowListDao.sendRequest(getContext(), getTag, "1", id+"");
    }

    @Override
    public void onLoadMore() {
        // id is raised before sending, so onRequestFailed undoes it when that page fails.
        id++;
        getUserFollowListDao.sendRequest(getContext(), getTag, "1", id+"");
    }
}
