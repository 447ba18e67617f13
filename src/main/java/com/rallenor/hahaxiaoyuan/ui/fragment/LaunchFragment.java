/*
 * Shows a pull-to-refresh, load-more list of activities fetched through GetActivityListDao, and
 * opens a sign-up screen for the tapped row. startLoadView builds the views before the first
 * request, so every response finds the adapter, the list and the empty layout already in place.
 * All list requests use tag getActivityListTag and come back to onRequestSuccess or
 * onRequestFailed. min_id is the shared paging cursor: when it is 0 the next result replaces the
 * list, and any other value makes it append. onRefresh resets the cursor, and onLoadMore moves it
 * to the last article received.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetActivityListDao;
import com.rallenor.hahaxiaoyuan.Model.GetMarketingWorksTypeDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetActivityListInfo;
import com.rallenor.hahaxiaoyuan.entity.PhotoInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetActivityListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetMarketingWorksResponseJson;
import com.rallenor.hahaxiaoyuan.ui.activity.SignUpCampaignActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.LaunchAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class LaunchFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        OnRecyclerLoadMoreListener, OnResponseCallback {
    protected ViewStub framlibViewStub;
    protected RefreshRecyclerView recyclerView;
    GetMarketingWorksTypeDao getMarketingNewDao;
    private SwipeRefreshLayout swipeRefresh;
    private int group_id;
    /**
     * Tag passed with every list request and matched in the callbacks to route the response.
     */
    protected final int getActivityListTag = 1;
    private GetActivityListDao getActivityListDao;
    private GetActivityListResponseJson response;
    private List<GetActivityListInfo> listbean;
    private LaunchAdapter adapter;
    private LinearLayout no_group_layout;
    /**
     * Static reference assigned in startLoadView, so it points at the most recently started
     * instance.
     */
    public static LaunchFragment instance;
    /**
     * Paging cursor: 0 for a fresh first page, otherwise the article_id of the last row of the
     * previous page.
     */
    private int min_id = 0;
    GetMarketingWorksResponseJson responseJson;
    private List<PhotoInfo> photoList = new ArrayList<>();

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_launch, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void startLoadView() {
        instance = this;
        initTitle();
        // initView must run before initDao, because the callbacks dereference adapter,
        // recyclerView, swipeRefresh and no_group_layout.
        initView(rootView);
        showLoading("正在加载数据..");
        initDao();
    }

    public void initDao() {
        getActivityListDao = new GetActivityListDao(this);
        // The first page sends an empty cursor; min_id is still 0, so the success handler clears
        // the list before adding rows.
        getActivityListDao.sendRequest(getContext(), getActivityListTag, "1", "");
    }

    @Override
    public void initTitle() {
        showTitle(false);
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {

    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissLoading();
        switch (tag) {
            case getActivityListTag:
                response = new GetActivityListResponseJson();
                response.parse(result);
                // response was just created, so only typeList decides here; a null list goes
                // straight to the empty layout.
                if (response != null && response.typeList != null) {
                    listbean = response.typeList;
                    if (listbean != null && listbean.size() > 0) {
                        no_group_layout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // Same as min_id == 0, which holds on first load and after onRefresh: old
                        // rows are dropped and the list scrolls to the top so the new page
                        // replaces them. After a load-more with min_id 57 the rows are appended
                        // instead.
                        if ("0".equals(String.valueOf(min_id))) {
                            adapter.clearAllData();
                            recyclerView.smoothScrollToPosition(0);
                        }
                        adapter.addDatas(listbean);
                        recyclerView.notifyMoreFinish(true);
                    } else if ((adapter.getDatas() != null && adapter.getDatas().size() > 0)) {
                        recyclerView.notifyMoreFinish(false);
                    } else {
                        // Nothing was received and nothing is shown, so the empty layout takes the
                        // list's place.
                        recyclerView.setVisibility(View.GONE);
                        no_group_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    no_group_layout.setVisibility(View.VISIBLE);
                }
                // Stops the pull-to-refresh spinner on every branch of this case.
                swipeRefresh.setRefreshing(false);
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissLoading();
        // Only list requests touch the spinner and load-more state; the toast is shown for any
        // tag.
        if (tag == getActivityListTag) {
            swipeRefresh.setRefreshing(false);
            // Ends the pending load-more with true, the same value used after a page that had
            // rows, not the false that marks the end of the list.
            recyclerView.notifyMoreFinish(true);
        }
        ToastUtils.getInstance().show(error);
    }

    /**
     * 初始化View
     *
     * @param rootView
     */
    private void initView(View rootView) {
        recyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.recyclerView);
        no_group_layout = (LinearLayout) rootView.findViewById(R.id.no_group_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LaunchAdapter(getActivity());
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnRecyclerLoadMoreListener(this);
        // Extras are read from the adapter's row at position, so they reflect every page loaded so
        // far; type is always 1 here.
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                Intent intent = new Intent(getContext(), SignUpCampaignActivity.class);
                intent.putExtra("article_id", adapter.getDatas().get(position).article_id);
                intent.putExtra("type", 1);
                // source_name is only added when the row has a cover; otherwise the extra is
                // absent.
                if (adapter.getDatas().get(position).coverBean != null) {
                    intent.putExtra("source_name", adapter.getDatas().get(position).coverBean.source_name);
                }
                intent.putExtra("title", adapter.getDatas().get(position).title);
                intent.putExtra("share_title", adapter.getDatas().get(position).share_title);
                intent.putExtra("share_intro", adapter.getDatas().get(position).share_intro);
                intent.putExtra("share_img", adapter.getDatas().get(position).share_img);
                intent.putExtra("share_url", adapter.getDatas().get(position).share_url);
                intent.putExtra("create_time", adapter.getDatas().get(position).create_time);
                intent.putExtra("already_mem", adapter.getDatas().get(position).already_mem);
                intent.putExtra("limit_mem", adapter.getDatas().get(position).limit_mem);
                intent.putExtra("status", adapter.getDatas().get(position).status);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting the cursor makes the next success clear the list before adding rows; the
        // request itself sends an empty cursor.
        min_id = 0;
        getActivityListDao.sendRequest(getContext(), getActivityListTag, "1", "");
    }

    @Override
    public void onLoadMore() {
        // listbean holds only the most recent page. If it is null or empty, the cursor keeps its
        // previous value and the same request repeats. Example: a page whose last row has
        // article_id 57 makes the next request send "57".
        if (listbean != null && listbean.size() > 0) {
            min_id = listbean.get(listbean.size() - 1).article_id;
        }
        getActivityListDao.sendRequest(getContext(), getActivityListTag, "1", min_id + "");
    }
}
