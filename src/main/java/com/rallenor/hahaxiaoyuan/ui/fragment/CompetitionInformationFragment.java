/*
 * Shows a list of competition news items fetched through GetMarketingNewDao, and tapping an item
 * opens its link in DynamicWebViewActivity. startLoadView reads the group_id argument, builds the
 * views, creates the DAO and sends the first request. A refresh clears the adapter and sends the
 * same request again. Each successful reply is appended to the adapter and also kept in
 * responseJson, from which the item click handler reads links. swipeMenuCreator describes a
 * right-swipe menu with a single unfollow item for every row but the first.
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
import com.rallenor.hahaxiaoyuan.Model.GetMarketingNewDao;
import com.rallenor.hahaxiaoyuan.Model.GetOrganizPhotoDao;
import com.rallenor.hahaxiaoyuan.Model.GetUserFollowListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.PhotoInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetMarketingResponseJson;
import com.rallenor.hahaxiaoyuan.ui.activity.DynamicWebViewActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.ContestOneAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 大赛首页
 */

public class CompetitionInformationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnResponseCallback {
    protected RefreshRecyclerView recyclerView;
    /**
     * Holds the latest parsed reply. The click handler indexes its photoList by adapter position,
     * so the adapter's rows must match this list in order.
     */
    GetMarketingResponseJson responseJson;//返回json对象
    private SwipeRefreshLayout swipeRefresh;
    protected ViewStub framlibViewStub;
    private int group_id;
    private ContestOneAdapter adapter;
    /**
     * Nothing in this class changes min_id, so every request sends 0.
     */
    private int min_id = 0;
    private List<PhotoInfo> photoList = new ArrayList<>();
    protected final int getTag = 1;

    GetMarketingNewDao getMarketingNewDao;
    private GetOrganizPhotoDao getOrganizPhotoDao;
    private GetUserFollowListDao getUserFollowListDao;

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_contest_1, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float v, int i) {

    }

    @Override
    public void startLoadView() {
        initTitle();
        getIntentData();
        initView(rootView);
        showLoading();
        // The DAO is created here rather than at the field. onRefresh uses it, so startLoadView
        // must run before any refresh.
        getMarketingNewDao = new GetMarketingNewDao(this);
        getMarketingNewDao.sendRequest(getContext(), getTag, min_id);
    }

    @Override
    public void initTitle() {
        showTitle(false);
    }

    private void getIntentData() {
        // Without arguments, group_id keeps its default of 0.
        if (getArguments()!=null) {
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
                responseJson = new GetMarketingResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    // The reply is appended rather than replacing the rows; a refresh avoids
                    // duplicates only because onRefresh cleared the adapter first.
                    adapter.notifyAddDatas(responseJson.photoList);
                    // Load-more is always reported as still available, whatever the reply
                    // contains.
                    recyclerView.notifyMoreFinish(true);

                }
                // A code other than 1 adds nothing and shows no message; the spinner is still
                // cleared.
                swipeRefresh.setRefreshing(false);
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissLoading();
        // The swipe spinner is cleared only for this tag, while the loading indicator is always
        // dismissed.
        if (tag == getTag) {
            swipeRefresh.setRefreshing(false);
        }
        ToastUtils.getInstance().show(error);
    }


    //侧滑
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
            // Converts the dp_70 dimension to pixels for the menu item's width.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            // Position 0 gets no menu; every other row gets one white-text item on the right.
            if (position != 0) {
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


    //初始化View
    private void initView(View rootView) {
        recyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.recyclerView);
        framlibViewStub = (ViewStub) rootView.findViewById(R.id.framlib_viewStub);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ContestOneAdapter(getActivity());
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position, View view, Object o) {
                Intent intent = new Intent(getContext(), DynamicWebViewActivity.class);
                // The link is read from the latest reply's list, so the tapped position must lie
                // within that list.
                String link = responseJson.photoList.get(position).link;
                intent.putExtra("url", link);
                intent.putExtra("title", "大赛资讯");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The rows are cleared before the request, so the list stays empty until the reply is
        // appended.
        if (adapter != null) {
            adapter.clearAllData();
        }
        getMarketingNewDao.sendRequest(getContext(), getTag, min_id);
    }


}
