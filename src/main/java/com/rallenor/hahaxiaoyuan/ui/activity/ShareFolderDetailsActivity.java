/*
 * Shows the paged contents of one shared folder, chosen by the "file_id" intent extra.
 * GetShareFolderDao sends each page request and answers through onRequestSuccess or
 * onRequestFailed. The page field is shared state between three callers: the first request in
 * onCreate, pull-to-refresh (onRefresh, back to 1) and scroll-to-end loading (onLoadMore, next
 * page). The page number in the response decides whether rows replace the adapter's data (page 1)
 * or are appended. A failed load-more rolls page back, so the next scroll asks for the same page
 * again.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetShareFolderDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetShareFolderDetailsResponse;
import com.rallenor.hahaxiaoyuan.ui.adapter.ShareFolderDetailsAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import org.json.JSONException;

/**
 * 文件详情
 */

public class ShareFolderDetailsActivity extends BaseActivity implements OnResponseCallback, OnRecyclerLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private GetShareFolderDao getShareFolderDao;
    public final int getTag = 1;
    /**
     * Starts at 1 for the first request in onCreate.
     * onRefresh resets it to 1 and onLoadMore adds one.
     */
    private int page = 1;
    private ShareFolderDetailsAdapter adapter;
    protected RefreshRecyclerView recycler;
    protected ViewStub framlibViewStub;
    protected SwipeRefreshLayout swipeLay;
    private int file_id;
    private String fileName;
    protected TextView tvName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, because findViewById needs the inflated views.
        super.setContentView(R.layout.activity_share_folder_details);
        initView();
        setTitle("文件详情");
        // getIntentData has to follow initView, since it writes the name into tvName.
        getIntentData();
        getShareFolderDao = new GetShareFolderDao(this);
        getShareFolderDao.sendShareFolderDetails(getTag, page, file_id);
    }

    private void getIntentData() {
        if(getIntent() != null){
            // A missing extra gives 0, and that 0 is still sent as the folder id.
            file_id = getIntent().getIntExtra("file_id", 0);
            fileName = getIntent().getStringExtra("fileName");
            // Without a "fileName" extra the label reads "名称:null".
            tvName.setText("名称:"+fileName);

        }
    }

    private void initView() {
        recycler = (RefreshRecyclerView) findViewById(R.id.recycler);
        framlibViewStub = (ViewStub) findViewById(R.id.framlib_viewStub);

        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShareFolderDetailsAdapter(this);
        recycler.setAdapter(adapter);
        recycler.setOnRecyclerLoadMoreListener(this);
        swipeLay =  (SwipeRefreshLayout) findViewById(R.id.swipe_lay);
        swipeLay.setOnRefreshListener(this);
        tvName = (TextView) findViewById(R.id.tv_name);

    }


    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        // Stops the pull-to-refresh spinner on every success, whichever request produced it.
        swipeLay.setRefreshing(false);
        GetShareFolderDetailsResponse response = new GetShareFolderDetailsResponse();
        response.parse(result);
        if(response.code == 1){
            // An empty list past page 1 leaves the rows already shown as they are, and
            // notifyMoreFinish is not called for it.
            if(response.toolsList == null || response.toolsList.size() == 0 ){
                if(response.page == 1){
                    showError(framlibViewStub, "暂无数据", R.drawable.icon_no_data_msg);
                    recycler.notifyMoreFinish(false);
                    recycler.setVisibility(View.GONE);
                }
            }else {
                hiddenError();
                recycler.setVisibility(View.VISIBLE);
                // Relies on the page echoed in the response rather than the local page field to
                // choose between replacing and appending.
                if(response.page == 1){
                    adapter.setDatas(response.toolsList);
                }else {
                    adapter.addDatas(response.toolsList);
                }
                // More can load only while page is below totalpage; for example page 3 of 3 gives
                // false, and page 2 of 3 gives true.
                recycler.notifyMoreFinish(response.page >= response.totalpage ? false : true);
            }

        }else {
            // A non-1 code puts the message in the error stub, also toasts it, and hides the list.
            showError(framlibViewStub, response.msg, R.drawable.icon_no_data_msg);
            ToastUtils.getInstance().show(response.msg);
            recycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        swipeLay.setRefreshing(false);
        // Only onLoadMore raises page above 1, so this undoes that step; for example a failed page
        // 3 returns page to 2, and notifyMoreFinish(true) lets the next scroll request page 3
        // again.
        if (page > 1) {
            page--;
            recycler.notifyMoreFinish(true);
        }
        ToastUtils.getInstance().show(error);

    }

    @Override
    public void onLoadMore() {
        // Raised before sending; onRequestFailed lowers it again if the request fails.
        page++;
        getShareFolderDao.sendShareFolderDetails(getTag, page, file_id);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response replace the adapter's rows instead of appending to
        // them.
        page = 1;
        getShareFolderDao.sendShareFolderDetails(getTag, page, file_id);
    }
}
