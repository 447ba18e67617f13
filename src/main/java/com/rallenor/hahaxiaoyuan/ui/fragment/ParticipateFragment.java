/*
 * Lists activities that users can sign up for, with pull-to-refresh and paged load-more.
 * startLoadView wires the views, shows a loading message and sends the first request with type "2"
 * and an empty cursor. Every later request uses the same request object and tag. onRequestSuccess
 * parses each page. When min_id is 0 it clears the list and scrolls to the top; otherwise it
 * appends the page. It also switches between the list and the empty-state layout. onRefresh resets
 * min_id to 0, while onLoadMore takes min_id from the last item of the latest page before asking
 * for the next one.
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
import com.rallenor.hahaxiaoyuan.ui.activity.SignUpCampaignActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.LaunchAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ParticipateFragment extends BaseFragment implements OnRecyclerLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, OnResponseCallback {
    /**
     * Set in startLoadView to the fragment that most recently loaded its view.
     */
    public static ParticipateFragment instance = null;
    protected ViewStub framlibViewStub;
    protected RefreshRecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private LaunchAdapter adapter;
    /**
     * Paging cursor: 0 means the next result replaces the list; otherwise it holds the
     * article_user_id of the last item of the previous page.
     */
    private int min_id = 0;
    private List<PhotoInfo> photoList = new ArrayList<>();
    private LinearLayout no_group_layout;
    private GetActivityListDao getActivityListDao;
    private List<GetActivityListInfo> listbean;
    private GetActivityListResponseJson response;
    GetMarketingWorksTypeDao getMarketingNewDao;

    protected final int getActivityListTag = 1;


    @Override
    public View createContentView() {
        // Inflated without a parent, so no root layout params are applied.
        return layoutInflater.inflate(R.layout.fragment_participate, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void startLoadView() {
        // initView must run before initDao, because the response handlers use adapter,
        // recyclerView, swipeRefresh and no_group_layout, which initView assigns.
        instance = this;
        initTitle();
        initView(rootView);
        showLoading("正在加载数据..");
        initDao();
    }

    @Override
    public void initTitle() {
        showTitle(false);
    }

    public void initDao() {
        getActivityListDao = new GetActivityListDao(this);
        // The first page sends an empty cursor string rather than min_id.
        getActivityListDao.sendRequest(getContext(), getActivityListTag, "2", "");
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
                // A null typeList shows the empty layout in place of the list.
                if (response != null && response.typeList != null) {
                    listbean = response.typeList;
                    if (listbean != null && listbean.size() > 0) {
                        no_group_layout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // The cursor is compared as text, so the min_id of 0 set by onRefresh
                        // gives "0" and triggers the clear and scroll to the top.
                        if ("0".equals(String.valueOf(min_id))) {//重新检索刷新
                            adapter.clearAllData();
                            recyclerView.smoothScrollToPosition(0);
                        }
                        adapter.addDatas(listbean);
                        // A non-empty page ends the load-more with true.
                        recyclerView.notifyMoreFinish(true);
                    } else if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                        recyclerView.notifyMoreFinish(false);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        no_group_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    no_group_layout.setVisibility(View.VISIBLE);
                }
                // Runs after every parse branch, so the refresh spinner always stops once a result
                // is handled.
                swipeRefresh.setRefreshing(false);

                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissLoading();
        // Only failures of the list request stop the spinner and end load-more. The error text is
        // shown as a toast for any tag.
        if (tag == getActivityListTag) {
            swipeRefresh.setRefreshing(false);
            recyclerView.notifyMoreFinish(true);
        }
        ToastUtils.getInstance().show(error);
    }

    private void initView(View rootView) {
        recyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.recyclerView);
        no_group_layout = (LinearLayout) rootView.findViewById(R.id.no_group_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LaunchAdapter(getActivity());
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setOnRecyclerLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {

                // Every extra is read from the adapter item at the tapped position, so the adapter
                // data must still match what is on screen.
                Intent intent = new Intent(getContext(), SignUpCampaignActivity.class);
                intent.putExtra("article_id", adapter.getDatas().get(position).article_id);
                intent.putExtra("type", 2);//type2报名
                // Reads coverBean directly, so each item needs a cover for the tap to work.
                intent.putExtra("source_name", adapter.getDatas().get(position).coverBean.source_name);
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
        // Resetting the cursor before the request makes the next result replace the whole list.
        min_id = 0;
        getActivityListDao.sendRequest(getContext(), getActivityListTag, "2", "");
    }

    @Override
    public void onLoadMore() {
        // The cursor comes from listbean, which is only the latest page. If that page ended with
        // article_user_id 57, the next request sends "57". If the latest page was empty or null,
        // min_id keeps its previous value.
        if (listbean != null && listbean.size() > 0) {
            min_id = listbean.get(listbean.size() - 1).article_user_id;
        }
        // Unlike the first request, later pages send min_id as text, so after a refresh a
        // load-more can send "0".
        getActivityListDao.sendRequest(getContext(), getActivityListTag, "2", min_id + "");

    }
}
