/*
 * Lists a group's activity feed in a pull-to-refresh RecyclerView that loads further pages by
 * cursor. The group_id extra, 0 if absent, picks the group. Each request goes through
 * GetGroupGoingListDao, with an empty cursor for the first page or, when loading more, the
 * going_id of the last item of the latest page. The field id counts pages: onRefresh and a
 * repeated onResume reset it to 1, onLoadMore raises it, and a failed load-more lowers it again.
 * onRequestSuccess reads it to choose between replacing and appending adapter data, and to decide
 * whether an empty reply shows the empty view.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetGroupGoingListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetGroupGoingBean;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupGoingListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.PeopleDynamicAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

//成员动态
public class PeopleDynamicActivity extends BaseActivity implements OnResponseCallback, View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,OnRecyclerLoadMoreListener{
    /**
     * Static and assigned in initView each time an instance is created; nothing in this class
     * resets it.
     */
    public static PeopleDynamicActivity instance;
    private int group_id;//小组id
    LinearLayoutManager linearLayoutManager;
    protected RefreshRecyclerView recycler;
    protected SwipeRefreshLayout swipeRefresh;
    protected ViewStub framlibViewStub;
    private PeopleDynamicAdapter adapter;
    private GetGroupGoingListDao getGroupGoingListDao;
    private GetGroupGoingListResponseJson responseJson;
    /**
     * Holds only the last non-empty page received, not the whole feed; onLoadMore takes its final
     * item's going_id as the next cursor.
     */
    public List<GetGroupGoingBean> list = new ArrayList<>();
    protected final int getTag = 1;
    /**
     * Static flag that makes onResume skip its first call after onCreate, which has just sent the
     * request itself; onCreate sets it back to 0 after sending.
     */
    private static int TAG = 0;
    /**
     * Page counter, where 1 means the first page; it is sent nowhere and only steers how replies
     * are applied.
     */
    int id = 1;
    private LinearLayout rl_newalbum;
    private RecyclerView id_recyclerview_horizontal;
    String power;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_organiz_photo);
        initTitle();
        getIntentData();
        initView();
        showDialogLoading();
        getGroupGoingListDao = new GetGroupGoingListDao(this);
        getGroupGoingListDao.sendRequest(this, getTag, group_id + "", "");
        TAG = 0;
    }

    private void initTitle() {
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setTitle("成员动态");
    }

    private void getIntentData() {
        if (getIntent() != null) {
            group_id = getIntent().getIntExtra("group_id", 0);
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case getTag:
                responseJson = new GetGroupGoingListResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    // Only an empty first page hides the list and shows the empty view; an empty
                    // later page keeps the items already shown.
                    if (id == 1 && (responseJson.list == null || responseJson.list.size() == 0)) {
                        recycler.setVisibility(View.GONE);
                        showError(framlibViewStub, "暂无数据", R.drawable.icon_no_data_msg);
                    } else {
                        hiddenError();
                        recycler.setVisibility(View.VISIBLE);
                        if (id == 1) {
                            adapter.notifySetDatas(responseJson.list);
                        }
                    }
                    // An empty page passes false to notifyMoreFinish and a non-empty one passes
                    // true; either way the refresh spinner is stopped.
                    if (responseJson.list == null || responseJson.list.size() == 0) {
                        recycler.notifyMoreFinish(false);
                        swipeRefresh.setRefreshing(false);
                    } else {
                        if (id == 1) {
                            adapter.clearAllData();
                            adapter.addDatas(responseJson.list);
                        } else {
                            adapter.addDatas(responseJson.list);
                        }
                        recycler.notifyMoreFinish(true);
                        // Replaced, not appended, so the next load-more cursor comes from this
                        // page's last item.
                        list = responseJson.list;
                        swipeRefresh.setRefreshing(false);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // A failure closes the loading dialog and stops the refresh spinner; a failed load-more
        // also gives its page back and finishes. No message is shown.
        dismissDialogLoading();
        swipeRefresh.setRefreshing(false);
        if (id > 1) {
            id--;
            recycler.notifyMoreFinish(true);
        }
    }

    //开启列表的嵌套滚动
    public  void setScrollVilewListion(){
        // recycler is set only in initView, so a call before that does nothing.
        if(recycler !=null){
            recycler.setNestedScrollingEnabled(true);
        }
    }

    private void initView() {
        instance = this;
        recycler = (RefreshRecyclerView) findViewById(R.id.recycler);
        framlibViewStub = (ViewStub) findViewById(R.id.framlib_viewStub);
        linearLayoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(linearLayoutManager);
        adapter = new PeopleDynamicAdapter(this);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        recycler.setOnRecyclerLoadMoreListener(this);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_newalbum:
                Intent intent = new Intent(this, CreateAlbumActivity.class);
                intent.putExtra("group_id", group_id + "");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first onResume after onCreate only sets TAG to 1; each later resume, such as coming
        // back from CreateAlbumActivity, reloads the first page with a new dao.
        if (TAG == 1) {
            id = 1;
            getGroupGoingListDao = new GetGroupGoingListDao(this);
            getGroupGoingListDao.sendRequest(this, getTag, group_id + "", "");
        } else {
            TAG = 1;
        }
    }

    @Override
    public void onRefresh() {
        id = 1;
        // Reuses the dao created in onCreate and sends an empty cursor, as the first load does.
        getGroupGoingListDao.sendRequest(this, getTag, group_id + "", "");
    }

    @Override
    public void onLoadMore() {
        // Example: if list's last going_id is "57" and id is 1, id becomes 2 and the request
        // carries min_id "57". If list is null or empty, no request is sent and id stays the same.
        if (list != null && list.size() > 0) {
            String min_id = list.get(list.size() - 1).going_id;
            id++;
            getGroupGoingListDao.sendRequest(this, getTag, group_id + "", min_id);
        }
    }

}
