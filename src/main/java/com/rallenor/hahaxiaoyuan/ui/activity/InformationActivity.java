/*
 * Shows a paged, pull-to-refresh list of one group's news. The group id comes from the intent. A
 * single page counter drives the first load, pull-to-refresh (page reset to 1) and load-more (page
 * plus one). Replies for page 1 replace the adapter's rows, while later pages append, and a failed
 * load-more rolls the counter back.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.Model.PhotoEngineModel;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.InformationResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.InformationAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import java.util.List;

public class InformationActivity extends BaseActivity implements OnRecyclerLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, OnResponseCallback {

    protected RefreshRecyclerView recycler_view;
    protected SwipeRefreshLayout swipeRefresh;
    protected ViewStub framlibViewStub;
    private LinearLayoutManager linearLayoutManager;
    private InformationAdapter informationadapter;
    private PhotoEngineModel photoEnginemodel = new PhotoEngineModel(this);
    public final int INFORMATION = 1;
    /**
     * One-based page index, shared by refresh and load-more. The reply handler reads it to decide
     * whether to replace or append.
     */
    private int page = 1;
    /**
     * 0 when the intent carries no group id.
     */
    private int group_id;      //组织ID
    public static final String KEY = "group_id";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initData must run last, since it needs the bound views and the group id read just
        // before.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_layout);
        initView();
        getIntentData();
        initData();

    }

    private void getIntentData() {
        if (getIntent() != null) {
            group_id = getIntent().getIntExtra(KEY, 0);
        }
    }

    private void initView() {
        setTitle("资讯列表");
        recycler_view = (RefreshRecyclerView) findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setOnRecyclerLoadMoreListener(this);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);

        framlibViewStub = (ViewStub) findViewById(R.id.framlib_viewStub);
    }

    private void initData() {
        informationadapter = new InformationAdapter(this);
        recycler_view.setAdapter(informationadapter);
        photoEnginemodel.groupNews(page, INFORMATION, group_id);

    }

    @Override
    public void onLoadMore() {
        // The page advances before the request. For example, page 2 becomes 3, and onRequestFailed
        // moves it back to 2 if the request fails.
        page++;
        photoEnginemodel.groupNews(page, INFORMATION, group_id);
    }

    @Override
    public void onRefresh() {
        page = 1;
        photoEnginemodel.groupNews(page, INFORMATION, group_id);
    }

    @Override
    public void onRequestSuccess(String response, int tag) {
        switch (tag) {
            case INFORMATION:
                InformationResponseJson informationresponsejson = new InformationResponseJson();
                informationresponsejson.parse(response);
                if (informationresponsejson.data != null) {
                    List<InformationResponseJson.DataBean.RowsBean> listbean = informationresponsejson.data.rows;
                    if (listbean != null && listbean.size() > 0) {

                        // Page 1 means a first load or a refresh, so old rows and any error view
                        // are cleared before adding.
                        if (page == 1) {
                            recycler_view.setVisibility(View.VISIBLE);
                            hiddenError();
                            informationadapter.clearAllData();
                        }
                        informationadapter.addDatas(listbean);
                        // More pages remain while page < totalpage. Page 2 of 3 passes true and
                        // page 3 of 3 passes false.
                        recycler_view.notifyMoreFinish(informationresponsejson.data.page >= informationresponsejson.data.totalpage ? false : true);
                    } else {
                        // An empty page 1 shows the no-data view. An empty later page changes
                        // nothing and keeps the advanced page number.
                        if (page == 1) {
                            ZLog.d("xxx", "无数据");
                            recycler_view.setVisibility(View.GONE);
                            showError(framlibViewStub, "暂无数据", R.drawable.icon_no_data_msg);
                            informationadapter.clearAllData();
                            recycler_view.notifyMoreFinish(true);
                        }
                    }
                }
                // Stops the refresh spinner for every list reply, including one with no data
                // block.
                swipeRefresh.setRefreshing(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        ToastUtils.getInstance().show(error);
        if (tag == INFORMATION) {
            // Only a load-more failure rolls the page back, so the next load-more asks for the
            // same page again. A page-1 failure keeps the current rows.
            if (page > 1) {
                page--;
                recycler_view.notifyMoreFinish(true);
            }
            swipeRefresh.setRefreshing(false);
        }
    }
}
