/*
 * Lists recommended organization accounts for one category and opens a detail screen when a row is
 * tapped. onCreate reads the category id from the launching intent, binds the views and adapter,
 * then shows a loading dialog and sends the first request. The reply reaches onRequestSuccess or
 * onRequestFailed through OnResponseCallback and is matched by getGroupRecommendListTag. A
 * successful reply sets the screen title to the category name and either fills the adapter or
 * shows the empty-state layout. Pulling down resets min_id to 0 and resends the same request, so
 * the next reply replaces the rows instead of adding to them.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetGroupRecommendListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupRecommendListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.OrgnizationAcountAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;

import org.json.JSONException;

public class OrgnizationAcountActivity extends BaseActivity implements OnResponseCallback, SwipeRefreshLayout.OnRefreshListener {
    private RefreshRecyclerView researchRecycler;
    private OrgnizationAcountAdapter adapter;
    private String type_id;//分类id
    private SwipeRefreshLayout swipeRefresh;
    //默认查询最新
    private int min_id;
    private GetGroupRecommendListDao getGroupRecommendListDao;//获取机构账号推荐列表
    private GetGroupRecommendListResponseJson getGroupRecommendListResponseJson;//获取机构账号推荐列表的数据解析
    /**
     * Passed with each request and echoed back to onRequestSuccess, whose switch handles only this
     * value.
     */
    public final int getGroupRecommendListTag = 3;//获取机构账号推荐列表
    private LinearLayout no_group_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orgnization_account);
        // Order matters: type_id must be read before initDao sends it, and initView must create
        // the adapter and refresh layout before setListenter and the response callbacks use them.
        initDataView();
        initTitle();
        initView();
        initDao();
        setListenter();
    }

    //监听
    private void setListenter() {
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position, View item, Object data) {
                Intent intent = new Intent(OrgnizationAcountActivity.this, AttentionOrganizDetailsTestActivity.class);
                // The row's group_id is read from the adapter's list at the tapped position and
                // sent as a string extra named "organiz_id".
                intent.putExtra("organiz_id", String.valueOf(adapter.getDatas().get(position).group_id));
                startActivity(intent);
            }
        });
    }

    //网络请求的初始化
    private void initDao() {
        showDialogLoading();
        getGroupRecommendListDao = new GetGroupRecommendListDao(this);
        // type_id is null when the intent had no "type_id" extra, and it is passed on unchanged.
        getGroupRecommendListDao.sendRequest(this, getGroupRecommendListTag, type_id);
    }

    private void initTitle() {
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void initView() {
        researchRecycler = (RefreshRecyclerView) findViewById(R.id.research_recycler_news);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        no_group_layout = (LinearLayout) findViewById(R.id.no_group_layout);
        researchRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrgnizationAcountAdapter(this);
        researchRecycler.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(this);
    }

    private void initDataView() {
        if (getIntent() != null) {
            type_id = getIntent().getStringExtra("type_id");
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case getGroupRecommendListTag://获取机构账号推荐列表
                dismissDialogLoading();
                getGroupRecommendListResponseJson = new GetGroupRecommendListResponseJson();
                getGroupRecommendListResponseJson.parse(result);
                setTitle(getGroupRecommendListResponseJson.type_name);
                if (min_id == 0) {
                    adapter.clearAllData();
                }
                // A null or empty list shows the empty-state layout; because min_id is 0 the old
                // rows were already cleared, so only that layout is left on screen.
                if (getGroupRecommendListResponseJson.photoList != null && getGroupRecommendListResponseJson.photoList.size() > 0) {
                    no_group_layout.setVisibility(View.GONE);
                    adapter.notifySetDatas(getGroupRecommendListResponseJson.photoList);
                    researchRecycler.notifyMoreFinish(true);
                } else {
                    no_group_layout.setVisibility(View.VISIBLE);
                }
                // The refresh spinner is stopped in both the filled and the empty case.
                swipeRefresh.setRefreshing(false);
                break;
        }
    }

    @Override
    public void onRequestFailed(String result, int tag) {
        dismissDialogLoading();
        // A failure also ends a pull-to-refresh and shows the failure text from the request as a
        // toast.
        swipeRefresh.setRefreshing(false);
        ToastUtils.getInstance().show(result);
    }

    @Override
    public void onRefresh() {
        min_id = 0;
        getGroupRecommendListDao.sendRequest(this, getGroupRecommendListTag, type_id);
    }
}
