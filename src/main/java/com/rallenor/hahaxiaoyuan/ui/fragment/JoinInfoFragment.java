/*
 * Shows a paged list of group news items in a swipe-to-refresh recycler view. startLoadView reads
 * the group id from the arguments, binds the views and requests page 1 through the model, which
 * replies through onRequestSuccess or onRequestFailed. Refresh resets the shared page counter and
 * load-more advances it, so its value when a reply arrives decides whether rows replace or extend
 * the list.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.PhotoEngineModel;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.InformationResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.InformationAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import java.util.List;

public class JoinInfoFragment extends  BaseFragment implements OnRecyclerLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, OnResponseCallback {

    /**
     * The fragment passes itself as the response callback, so replies arrive in the two onRequest
     * methods below.
     */
    private PhotoEngineModel photoEnginemodel = new PhotoEngineModel(this);
    private InformationAdapter informationadapter;
    protected SwipeRefreshLayout swipeRefresh;
    protected RefreshRecyclerView recyclerView;
    /**
     * onRequestSuccess handles only replies carrying this tag.
     */
    public final int INFORMATION =1;

    public View createContentView() {
       return layoutInflater.inflate(R.layout.activity_information_layout,null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void startLoadView() {
        showTitle(false);
        // group_id must be read before the request and the views bound before any reply, since the
        // reply handler uses the adapter and swipe layout.
        getIntentData();
        initView(rootView);
        photoEnginemodel.groupNews(page,1,group_id);

    }

    /**
     * Page 1 means the next successful reply clears the adapter before adding rows.
     */
    private int page = 1;

    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int group_id;
    private void getIntentData() {
        if (getArguments() != null) {
            group_id = getArguments().getInt("group_id");
        }
    }
    @Override
    public void refreshData(boolean isAutoRefresh) {

    }

    private void initView(View rootView) {
        recyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.recycler_view);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        informationadapter = new InformationAdapter(getActivity());
        recyclerView.setAdapter(informationadapter);
    }

    @Override
    public void onLoadMore() {
        // The counter moves forward before the request, so the reply is appended.
        page++;
        photoEnginemodel.groupNews(page,1,group_id);
    }

    @Override
    public void onRefresh() {
        page = 1;
       photoEnginemodel.groupNews(page,1,group_id);
    }

    @Override
    public void onRequestSuccess(String result, int tag) {
        switch (tag) {
            case INFORMATION:
                InformationResponseJson informationresponsejson = new InformationResponseJson();
                informationresponsejson.parse(result);
                if (informationresponsejson.data != null) {
                    List<InformationResponseJson.DataBean.RowsBean> list = informationresponsejson.data.rows;
                    if (list != null && list.size() > 0) {
                        if (page == 1) {
                            informationadapter.clearAllData();
                        }
                        informationadapter.addDatas(list);
                        // True while pages remain: page 2 of totalpage 3 passes true, page 3 of 3
                        // passes false.
                        recyclerView.notifyMoreFinish(informationresponsejson.data.page >= informationresponsejson.data.totalpage?false:true);
                    } else if (page == 1) {   //第一页没有数据时清空列表
                        informationadapter.clearAllData();
                        recyclerView.notifyMoreFinish(true);
                    }

                }
                // Stops the spinner whether or not data came back.
                swipeRefresh.setRefreshing(false);
                break;
        }
    }

    @Override
    public void onRequestFailed(String message, int tag) {
        // The page counter is left unchanged on failure.
        dismissLoading();
        swipeRefresh.setRefreshing(false);
        ToastUtils.getInstance().show(message);
    }

}
