/*
 * Shows a paged list of online lectures for the category id passed in the launching Intent, with
 * an optional banner above it. The first page is requested from initView; pull-to-refresh resets
 * to page 1, and scrolling to the end asks for the next page. Each answer arrives through
 * onRequestSuccess or onRequestFailed, which share the page counter with the two listeners. So the
 * counter always names the page most recently requested, and it is rolled back when that request
 * fails.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetLectureListDao3;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.LectureListInfo3;
import com.rallenor.hahaxiaoyuan.ui.adapter.OnlineLectureListAdapter3;
import com.rallenor.hahaxiaoyuan.view.HomePageBanner;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import org.json.JSONException;

public class OnlineLectureActivity3 extends BaseActivity implements OnResponseCallback{
    private SwipeRefreshLayout swipe;
    private RefreshRecyclerView recyclerView;
    private OnlineLectureListAdapter3 adapter;
    private LinearLayoutManager linearLayoutManager;
    private ViewStub viewStub;

    /**
     * Constructed with this activity as the callback, so every answer to sendRequest comes back to
     * onRequestSuccess or onRequestFailed below.
     */
    private GetLectureListDao3 getLectureListDao3 = new GetLectureListDao3(this);
    /**
     * Passed unchanged as the third argument of every request; nothing in this class changes it.
     */
    public int getMsg = 1;
    /**
     * One-based page number of the latest request; 1 means the list is replaced rather than
     * appended to.
     */
    private int page = 1;
    private int id;
    private HomePageBanner home_banner;
    private View line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_lecture3);
        initTitle();
        initView();

    }

    private void initTitle(){
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        // Falls back to 0 when the Intent has no "id" extra; that value is still sent as the
        // request id.
        id = intent.getIntExtra("id",0);
    }

    private void initView(){
        home_banner = (HomePageBanner) findViewById(R.id.home_banner);
        home_banner.setVisibility(View.GONE);
        line = findViewById(R.id.line);
        line.setVisibility(View.GONE);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showDialogLoading();
                // Resetting before the request makes the success handler replace the list instead
                // of appending the reloaded first page.
                page = 1;
                getLectureListDao3.sendRequest(id, page,getMsg);
            }
        });

        recyclerView = (RefreshRecyclerView) findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setOnRecyclerLoadMoreListener(new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                showDialogLoading();
                // Incremented before sending, so a failure must undo it (see onRequestFailed).
                page++;
                getLectureListDao3.sendRequest(id, page,getMsg);
            }
        });

        adapter = new OnlineLectureListAdapter3(this);
        recyclerView.setAdapter(adapter);
        viewStub = (ViewStub) findViewById(R.id.viewStub);

        showDialogLoading();
        // The initial load uses page 1, set by the field initialiser.
        getLectureListDao3.sendRequest(id, page,getMsg);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        swipe.setRefreshing(false);
        LectureListInfo3 responseJson = new LectureListInfo3();
        responseJson.parse(result);
        if(responseJson.code==1){
            if(responseJson.images_list!=null&&responseJson.images_list.size()>0){
                home_banner.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                home_banner.refreshBanner(responseJson.images_list);
            }else{
                home_banner.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
            if(responseJson.rows!=null&&responseJson.rows.size()>0){
                hiddenError();
                recyclerView.setVisibility(View.VISIBLE);
                // Decided by the local counter, not by the page echoed in the response.
                if(page == 1){
                    adapter.setDatas(responseJson.rows);
                }else{
                    adapter.addDatas(responseJson.rows);
                }
                // Uses the server's page and totalpage, e.g. page 2 of 3 passes true so load-more
                // stays active, while page 3 of 3 passes false.
                recyclerView.notifyMoreFinish(responseJson.page < responseJson.totalpage);
            }else{
                // An empty later page changes nothing, so the rows already loaded stay on screen.
                if(page == 1){
                    showError(viewStub,"暂无数据",R.drawable.icon_no_data_msg);
                    recyclerView.setVisibility(View.GONE);
                    recyclerView.notifyMoreFinish(false);
                }
            }
        }else{
            ToastUtils.getInstance().show(responseJson.msg);
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        swipe.setRefreshing(false);
        // A failed load-more moves the counter back, e.g. 3 back to 2, so the next scroll asks for
        // page 3 again; page 1 failures leave the list as it was.
        if (page > 1) {
            page--;
            recyclerView.notifyMoreFinish(true);
        }
        ToastUtils.getInstance().show(error);
    }
}
