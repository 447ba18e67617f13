/*
 * Shows the statistic detail entries for the "id" passed in the intent extras. onCreate installs
 * the RecyclerView adapter and then sends one request through getDetailListDao. onRequestSuccess
 * either fills the list or hides it and shows a message inside viewStub.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetDetailListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetDetailListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.SenderStaisticsDetailAdapter;

import org.json.JSONException;

/**
 * 统计信息详情
 */

public class SenderStaisticsDetailActivity extends BaseActivity implements OnResponseCallback {
    public final int getTag = 2;
    private ViewStub viewStub;
    private RecyclerView recyclerView;
    private SenderStaisticsDetailAdapter adapter;
    private String id;
    private GetDetailListDao getDetailListDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sender_staistics_detail);
        getDetailListDao = new GetDetailListDao(this);
        initIntentData();
        initTitle();
        initView();
        registers();
    }

    private void initIntentData() {
        // Expects the starting intent to carry extras with an "id" string.
        id = getIntent().getExtras().getString("id");
    }

    private void initTitle() {
        setTitle("统计信息详情");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void initView() {
        viewStub = (ViewStub) findViewById(R.id.viewStub);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SenderStaisticsDetailAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The id is set on the DAO before sendRequest so the request carries it.
     */
    private void registers() {
        showDialogLoading();
        getDetailListDao.id = id;
        getDetailListDao.sendRequest(getTag);
    }

    @Override
    public void onRequestSuccess(String object, int tag) throws JSONException {
        dismissDialogLoading();
        GetDetailListResponseJson responseJson = new GetDetailListResponseJson();
        responseJson.parse(object);
        if (responseJson.code == 1) {
            if (responseJson.infoList != null && responseJson.infoList.size() != 0) {
                hiddenError();
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setDatas(responseJson.infoList);
                adapter.notifyDataSetChanged();
            } else {
                showError(viewStub, "暂无数据", R.drawable.icon_no_data_msg);
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            showError(viewStub, responseJson.msg, R.drawable.icon_no_data_msg);
            ToastUtils.getInstance().show(responseJson.msg);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestFailed(String object, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(object);
    }
}
