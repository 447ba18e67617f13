/*
 * Shows the paged list of users the current user follows, and opens a user's profile screen when a
 * row is tapped. startLoadView builds the views and sends the first request for page 0.
 * Pull-to-refresh resets the page to 0 and load-more advances it; every reply comes back through
 * onRequestSuccess under getTag. The page counter id is shared by all three request paths and both
 * callbacks, so a page-0 reply replaces the adapter contents while any later page is appended.
 * onRefresh and onLoadMore reuse the request object created in startLoadView, so they depend on
 * that method having run first.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.rallenor.hahaxiaoyuan.ui.activity.MainMineActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.FriendsFollowAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.PhotoCicleAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 我的关注
 **/

public class FriendsFollowFragment extends BaseFragment implements OnResponseCallback, SwipeRefreshLayout.OnRefreshListener, PhotoCicleAdapter.OnRefreshMoreListener, OnRecyclerLoadMoreListener {


    /**
     * Holds every page received since the last page-0 load. The click handler and the empty-state
     * check read from it, not from list.
     */
    private FriendsFollowAdapter addLableAdapter;
    private GetOrganizPhotoDao getOrganizPhotoDao;
    private List<PhotoInfo> photoList = new ArrayList<>();
    protected final int getTag = 1;
    protected RefreshRecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefresh;
    /**
     * Only the most recent page parsed from the server; each successful reply replaces it.
     */
    public List<UserFollowBean> list = new ArrayList<>();
    /**
     * The last parsed reply, overwritten on every success callback.
     */
    GetUserFollowListResponseJson responseJson;
    protected ViewStub framlibViewStub;
    //当前页数
    private int id;
    private GetUserFollowListDao getUserFollowListDao;
    /**
     * Read from the fragment arguments in getIntentData; it stays 0 when no arguments were given.
     */
    private int group_id;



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
        getIntentData();
        // initView has to run before the request is sent, because the reply handler uses the
        // recyclerView, adapter and swipeRefresh built there.
        initView(rootView);
        showLoading();
        // Page counting starts at 0, and the page is sent as a decimal string, e.g. "0".
        id = 0;
        getUserFollowListDao = new GetUserFollowListDao(this);
        getUserFollowListDao.sendRequest(getContext(), getTag, "2", id + "");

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
                responseJson.parse(result);//解析
                if (responseJson.code == 1) {
                    if (responseJson != null && responseJson.list != null) {
                        list = responseJson.list;
                        if (list != null && list.size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            // A page-0 reply, from the first load or from pull-to-refresh, drops
                            // the old rows and scrolls to the top, so the new first page replaces
                            // them instead of being appended below.
                            if (id == 0) {
                                addLableAdapter.clearAllData();
                                recyclerView.smoothScrollToPosition(0);
                            }
                            addLableAdapter.addDatas(list);
                            recyclerView.notifyMoreFinish(true);
                        } else {
                            if (addLableAdapter.getDatas() != null && addLableAdapter.getDatas().size() > 0) {
                                // An empty page that follows earlier pages passes false, the same
                                // value the lecture lists pass once page reaches totalpage.
                                recyclerView.notifyMoreFinish(false);
                            } else {
                                // An empty reply with nothing already shown hides the list
                                // completely.
                                recyclerView.setVisibility(View.GONE);
                                addLableAdapter.clearAllData();
                                recyclerView.notifyMoreFinish(true);
                            }
                        }
                    }

                    // Runs for every reply with code 1, whether or not it had rows.
                    swipeRefresh.setRefreshing(false);
                }
                break;

        }
    }


    @Override
    public void onRequestFailed(String error, int tag) {
        dismissLoading();
        swipeRefresh.setRefreshing(false);
        // Undoes the increment made in onLoadMore. For example, id 2 becomes 3 on load-more and
        // returns to 2 on failure, so the next load-more asks for page 3 again. A failed page-0
        // request leaves id at 0.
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
        addLableAdapter = new FriendsFollowAdapter(getActivity());
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setOnRecyclerLoadMoreListener(this);
        recyclerView.setAdapter(addLableAdapter);
        // The click opens the profile of the tapped user.
        addLableAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                // 位置对应适配器中累计的全部数据，而不仅是最后一页
                List<UserFollowBean> datas = addLableAdapter.getDatas();
                // The bounds check skips a position the adapter no longer holds, so get() is not
                // called out of range.
                if (datas != null && position >= 0 && position < datas.size()) {
                    UserFollowBean sidebar = datas.get(position);
                    if (sidebar != null) {
                        Intent intent = new Intent(mContext, MainMineActivity.class);
                        // Passes the tapped user's user_id to MainMineActivity under the
                        // "dyn_auther_id" key.
                        intent.putExtra("dyn_auther_id", sidebar.user_id);
                        mContext.startActivity(intent);
                    }
                }
            }
        });

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Setting id to 0 makes onRequestSuccess clear the adapter before it adds the reply.
        id = 0;
        getUserFollowListDao.sendRequest(getContext(), getTag, "2", id + "");
    }


    /**
     * 分页加载
     */
    @Override
    public void onLoadMore() {
        // The page advances before the request is sent. A failed request steps it back.
        id++;
        getUserFollowListDao.sendRequest(getContext(), getTag, "2", id + "");
    }

    @Override
    public void onRefreshClear() {

    }
}
