/*
 * Shows a paged list of followed lecture rooms with pull-to-refresh and load-more. The first load
 * and both gestures call GetFollowLectureMsgDao.sendRequest with the shared page counter and the
 * tag getMsg. Refresh resets page to 1, and load-more increments it before sending.
 * onRequestSuccess reads page to choose between replacing and appending the adapter data, so page
 * must still hold the number of the request being answered. onRequestFailed rolls back a load-more
 * increment so that the next attempt asks for the same page.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetFollowLectureMsgDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.FollowLectureInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.FollowLectureListAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import org.json.JSONException;

/**
 * 功能：关注的讲座间
 */
public class FollowLectureActivity extends BaseActivity implements OnResponseCallback {

    /**
     * 请求讲座列表
     */
    private GetFollowLectureMsgDao getFollowLectureMsgDao = new GetFollowLectureMsgDao(this);
    /**
     * 获取数据接口标记，这里都传递1 进去
     */
    public int getMsg = 1;
    /**
     * One-based number of the page last requested; both callbacks read it to tell a first page
     * from a later one.
     */
    private int page = 1;

    private SwipeRefreshLayout swipe;
    private RefreshRecyclerView recyclerView;
    private FollowLectureListAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private ViewStub viewStub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_lecture);
        initTitle();
        initView();
    }

    private void initTitle() {
        setTitle("关注的讲座间");
    }

    private void initView() {
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showDialogLoading();
                // Resetting before sending makes the answer replace the adapter data instead of
                // appending to it.
                page = 1;
                getFollowLectureMsgDao.sendRequest(page, getMsg);
            }
        });
        recyclerView = (RefreshRecyclerView) findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setOnRecyclerLoadMoreListener(new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                showDialogLoading();
                page++;
                getFollowLectureMsgDao.sendRequest(page, getMsg);
            }
        });

        adapter = new FollowLectureListAdapter(this);
        recyclerView.setAdapter(adapter);
        viewStub = (ViewStub) findViewById(R.id.viewStub);

        //首次加载
        showDialogLoading();
        // The first load uses the initial page value of 1.
        getFollowLectureMsgDao.sendRequest(page, getMsg);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // The loading dialog and the refresh spinner are cleared on every success, including
        // responses whose code is not 1.
        dismissDialogLoading();
        swipe.setRefreshing(false);
        FollowLectureInfo responseJson = new FollowLectureInfo();
        responseJson.parse(result);
        if (responseJson.code == 1) {
            // Empty rows on page 1 show the "暂无数据" placeholder, hide the list and pass false to
            // notifyMoreFinish. On a later page the method returns and leaves page at its
            // incremented value.
            if (responseJson.rows == null || responseJson.rows.size() <= 0) {
                if (page == 1) {
                    showError(viewStub, "暂无数据", R.drawable.icon_no_data_msg);
                    recyclerView.setVisibility(View.GONE);
                    recyclerView.notifyMoreFinish(false);
                }
                return;
            }
            hiddenError();
            recyclerView.setVisibility(View.VISIBLE);
            if (page == 1) {
                adapter.setDatas(responseJson.rows);
            } else {
                adapter.addDatas(responseJson.rows);
            }
            // This passes true only while the returned page is below totalpage. For example, page
            // 2 of 3 passes true and page 3 of 3 passes false.
            recyclerView.notifyMoreFinish(responseJson.page >= responseJson.totalpage ? false : true);
        } else {
            ToastUtils.getInstance().show(responseJson.msg);
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        swipe.setRefreshing(false);
        // A failed first page leaves page at 1; a failed later page goes back one and calls
        // notifyMoreFinish(true) again, so more loading is still allowed.
        if (page > 1) {
            page--;
            recyclerView.notifyMoreFinish(true);
        }
        ToastUtils.getInstance().show(error);
    }
}
