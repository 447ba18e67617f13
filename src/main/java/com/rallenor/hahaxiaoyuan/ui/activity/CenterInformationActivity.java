/*
 * Shows a paged news list for the group whose id arrives in the "other_id" extra, fetched with
 * PhotoEngineModel.centerGroupNews. The first load, pull-to-refresh and load-more all request the
 * current page under the INFORMATION tag, and page controls whether the rows replace or extend the
 * adapter contents. An empty first page hides the list and inflates an empty-state message into
 * framlibViewStub through BaseActivity.showError. A non-empty first page shows the list again and
 * calls hiddenError. A failed load-more rolls the page back so that it can be retried.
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

/**
 * 资讯列表
 */

public class CenterInformationActivity extends BaseActivity implements OnRecyclerLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, OnResponseCallback {

    public static final String KEY = "other_id";
    protected RefreshRecyclerView recycler_view;
    protected SwipeRefreshLayout swipeRefresh;
    /**
     * Passed to showError as the place where the empty-state view is shown when the first page has
     * no rows.
     */
    protected ViewStub framlibViewStub;
    private LinearLayoutManager linearLayoutManager;
    private InformationAdapter informationAdapter;
    private PhotoEngineModel photoEngineModel = new PhotoEngineModel(this);
    /**
     * Case label in onRequestSuccess, so it must remain a compile-time constant.
     */
    public final int INFORMATION = 1;
    /**
     * Stays 0 when the intent or the extra is absent, and that 0 is then sent with every request.
     */
    private int other_id = 0;
    /**
     * One-based page index, shared by the request methods and both response handlers.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_information_layout);
        initView();
        // Must run before initData, because initData sends the first request with other_id.
        getIntentData();
        initData();
    }

    private void getIntentData(){
        if (getIntent() != null) {
            other_id = getIntent().getIntExtra(KEY, 0);
        }
    }

    private void initView() {
        setTitle("资讯列表");
        recycler_view = findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setOnRecyclerLoadMoreListener(this);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        framlibViewStub = (ViewStub) findViewById(R.id.framlib_viewStub);
    }

    private void initData() {
        informationAdapter = new InformationAdapter(this);
        recycler_view.setAdapter(informationAdapter);

        // The first request is always for page 1, so the response clears the adapter and decides
        // the empty-state display.
        photoEngineModel.centerGroupNews(page, INFORMATION, other_id);
    }

    @Override
    public void onLoadMore() {
        // Advanced before sending, so the response handler appends instead of clearing.
        page++;
        photoEngineModel.centerGroupNews(page, INFORMATION, other_id);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next success clear the list, or show the empty state when there
        // are no rows.
        page = 1;
        photoEngineModel.centerGroupNews(page, INFORMATION, other_id);
    }

    @Override
    public void onRequestSuccess(String result, int tag) {
        switch (tag) {
            case INFORMATION:
                InformationResponseJson informationResponse = new InformationResponseJson();
                informationResponse.parse(result);
                if (informationResponse.data != null) {
                    List<InformationResponseJson.DataBean.RowsBean> rows = informationResponse.data.rows;
                    if (rows != null && rows.size() > 0) {
                        // Restores the list and removes any earlier empty-state view, because a
                        // refresh can follow an empty first load.
                        if (page == 1) {
                            recycler_view.setVisibility(View.VISIBLE);
                            hiddenError();
                            informationAdapter.clearAllData();
                        }
                        informationAdapter.addDatas(rows);
                        // Gives true while data.page is below data.totalpage. For example, page 1
                        // of 3 gives true and page 3 of 3 gives false.
                        recycler_view.notifyMoreFinish(informationResponse.data.page >= informationResponse.data.totalpage ? false : true);
                    } else {
                        // Only an empty first page switches to the empty state; an empty later
                        // page leaves the list as it is.
                        if (page == 1) {
                            ZLog.d("xxx", "无数据");
                            recycler_view.setVisibility(View.GONE);
                            showError(framlibViewStub, "暂无数据", R.drawable.icon_no_data_msg);
                            informationAdapter.clearAllData();
                            recycler_view.notifyMoreFinish(true);
                        }
                    }
                }
                // Runs for any parsed reply with this tag, including one whose data is null.
                swipeRefresh.setRefreshing(false);
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        ToastUtils.getInstance().show(error);
        if (tag == INFORMATION) {
            // Rollback example: if page 4 fails, page goes back to 3 and the next load-more asks
            // for 4 again. A failed first page keeps page at 1.
            if (page > 1) {
                page--;
                recycler_view.notifyMoreFinish(true);
            }
        }
        // Outside the tag check, so the spinner stops for a failure with any tag.
        swipeRefresh.setRefreshing(false);
    }
}
