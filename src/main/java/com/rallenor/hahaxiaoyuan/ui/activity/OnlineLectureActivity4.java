/*
 * Shows lecture categories in one list and the lectures of the selected category in a second list
 * beside them, with an optional banner. The whole data set comes from one request with no paging.
 * onRequestSuccess stores the parsed response in a field. The item-click listener reads that field
 * to fill the second list from the clicked row, and adapter.checkPosition holds which row is
 * selected across reloads. Refresh and failure only clear the loading indicators; a failure leaves
 * whatever lists were already shown.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.Model.GetLectureListDao4;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.LectureListInfo4;
import com.rallenor.hahaxiaoyuan.ui.adapter.OnlineLectureListAdapter4;
import com.rallenor.hahaxiaoyuan.ui.adapter.OnlineLectureListAdapter5;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.view.HomePageBanner;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;

import org.json.JSONException;

public class OnlineLectureActivity4 extends BaseActivity implements OnResponseCallback {
    private SwipeRefreshLayout swipe;
    private RefreshRecyclerView recyclerView;
    private RefreshRecyclerView recyclerView2;
    private OnlineLectureListAdapter4 adapter;
    private OnlineLectureListAdapter5 adapter2;
    private ViewStub viewStub;
    private HomePageBanner home_banner;

    /**
     * This activity is the callback, so results of sendRequest arrive in onRequestSuccess /
     * onRequestFailed.
     */
    private GetLectureListDao4 getLectureListDao4 = new GetLectureListDao4(this);
    public int getMsg = 1;
    private int id;
    /**
     * Kept after parsing so the click listener can look up a row's lectures without another
     * request; replaced on every successful response, whatever its code.
     */
    private LectureListInfo4 responseJson;
    private View line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_lecture4);
        initTitle();
        initView();

    }

    private void initTitle() {
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        // Defaults to 0 when the Intent carries no "id" extra.
        id = intent.getIntExtra("id", 0);
        ZLog.d("来了", id + "");
        setMobClick(id);
    }

    private void setMobClick(int id) {
    }

    private void initView() {
        home_banner = (HomePageBanner) findViewById(R.id.home_banner);
        home_banner.setVisibility(View.GONE);
        line = findViewById(R.id.line);
        line.setVisibility(View.GONE);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showDialogLoading();
                // Moving the selection back to the first row before reloading keeps the index
                // within range if the refreshed data has fewer rows.
                adapter.checkPosition = 0;
                getLectureListDao4.sendRequest(id, getMsg);
            }
        });
        recyclerView = (RefreshRecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView2 = (RefreshRecyclerView) findViewById(R.id.recyclerView2);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        recyclerView2.setLayoutManager(linearLayoutManager2);
        // The second list never pages, so its load-more footer is turned off.
        recyclerView2.isFooterEnable(false);
        adapter = new OnlineLectureListAdapter4(this);
        recyclerView.setAdapter(adapter);
        adapter2 = new OnlineLectureListAdapter5(this);
        recyclerView2.setAdapter(adapter2);
        viewStub = (ViewStub) findViewById(R.id.viewStub);

        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position, View view, Object object) {
                // Guards against an empty row list; the clicked position indexes
                // responseJson.rows, the same list given to the first adapter.
                if (responseJson.rows != null && responseJson.rows.size() > 0) {
                    adapter.checkPosition = position;
                    // Fills the second list with the lectures of the clicked category, replacing
                    // those shown before.
                    adapter2.setDatas(responseJson.rows.get(adapter.checkPosition).lectures);
                    // Passing false to both lists tells them there is nothing more to load, since
                    // this screen has no paging.
                    recyclerView.notifyMoreFinish(false);
                    recyclerView2.notifyMoreFinish(false);
                }
            }
        });

        showDialogLoading();
        getLectureListDao4.sendRequest(id, getMsg);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        swipe.setRefreshing(false);
        // Assigned before the code check, so even a rejected response replaces the data the click
        // listener reads.
        responseJson = new LectureListInfo4();
        responseJson.parse(result);
        if (responseJson.code == 1) {
            if(responseJson.images_list!=null&&responseJson.images_list.size()>0){
                home_banner.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                home_banner.refreshBanner(responseJson.images_list);
            }else{
                home_banner.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
            if (responseJson.rows != null && responseJson.rows.size() > 0) {
                hiddenError();
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView2.setVisibility(View.VISIBLE);
                // Fills the category list first; the second list then shows the row selected by
                // checkPosition, which is 0 on the first load and after a refresh.
                adapter.setDatas(responseJson.rows);
                adapter2.setDatas(responseJson.rows.get(adapter.checkPosition).lectures);
                recyclerView.notifyMoreFinish(false);
                recyclerView2.notifyMoreFinish(false);
            } else {
                // With no rows, both lists are hidden and the error view from the ViewStub is
                // shown instead.
                showError(viewStub, "暂无数据", R.drawable.icon_no_data_msg);
                recyclerView.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.GONE);
                recyclerView.notifyMoreFinish(false);
                recyclerView2.notifyMoreFinish(false);
            }
        } else {
            ToastUtils.getInstance().show(responseJson.msg);
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        swipe.setRefreshing(false);
        // No paging state to roll back here; the lists keep their previous contents.
        ToastUtils.getInstance().show(error);
    }
}
