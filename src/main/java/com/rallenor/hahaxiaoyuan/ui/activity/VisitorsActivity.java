/*
 * Shows a group's recent visitors in a list with pull-to-refresh and load-more. Every request goes
 * through GetGroupVisitorListDao with the group id and a cursor, which is empty for the first page
 * and is the last loaded visit_id for later pages. onRequestSuccess replaces the adapter's data
 * when id is 1 and appends otherwise, and it keeps the latest page in list for the next cursor.
 * The static TAG makes onResume skip the resume that directly follows onCreate and reload on later
 * ones.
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
import com.rallenor.hahaxiaoyuan.Model.GetGroupVisitorListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GroupVisitorBean;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupVisitorListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.VisitorsAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class VisitorsActivity extends BaseActivity implements OnResponseCallback, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnRecyclerLoadMoreListener {


    protected ViewStub framlibViewStub;
    private VisitorsAdapter adapter;
    protected RefreshRecyclerView recycler;
    private LinearLayout rl_newalbum;
    private List<GroupVisitorBean> photoList = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    private RecyclerView id_recyclerview_horizontal;
    private int group_id;
    private GetGroupVisitorListDao getGroupVisitorListDao;
    private GetGroupVisitorListResponseJson responseJson;

    /**
     * Static reference set to the most recently created instance in initView.
     */
    public static VisitorsActivity instance;
    String power;
    protected SwipeRefreshLayout swipeRefresh;

    protected final int getTag = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_organiz_photo);

        initTitle();
        getIntentData();
        initView();
        showDialogLoading();
        getGroupVisitorListDao = new GetGroupVisitorListDao(this);
        // The empty last argument asks for the first page; group_id is sent as a string, "0" when
        // the extra is absent.
        getGroupVisitorListDao.sendRequest(this, getTag, group_id + "", "");
        // Reset so the onResume that follows this onCreate only sets the flag instead of loading a
        // second time.
        TAG = 0;
    }

    private void initTitle() {
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setTitle("最近来访");
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // Defaults to 0 when the caller passes no group_id.
            group_id = getIntent().getIntExtra("group_id", 0);
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case getTag:
                responseJson = new GetGroupVisitorListResponseJson();
                responseJson.parse(result);

                if (responseJson.code == 1) {
                    // An empty page ends refreshing and load-more but leaves the adapter and list
                    // unchanged, so the next load-more reuses the previous cursor.
                    if (responseJson.list.size() == 0) {
                        recycler.notifyMoreFinish(false);
                        swipeRefresh.setRefreshing(false);
                        return;
                    }
                    // id 1 marks a fresh load (first page, refresh or resume) and replaces the
                    // data; any larger value, set by onLoadMore, appends.
                    if (id == 1) {
                        adapter.clearAllData();
                        adapter.addDatas(responseJson.list);
                    } else {
                        adapter.addDatas(responseJson.list);
                    }
                    recycler.notifyMoreFinish(true);
                    // Keeps only the latest page; onLoadMore reads its last visit_id as the next
                    // cursor.
                    list = responseJson.list;
                    swipeRefresh.setRefreshing(false);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // A failure hides the dialog and ends refresh and load-more; the list is left as it is.
        dismissDialogLoading();
        recycler.notifyMoreFinish(true);
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Lets the list take part in nested scrolling; it does nothing before initView has found the
     * list.
     */
    public void setScrollVilewListion() {
        if (recycler != null)
            recycler.setNestedScrollingEnabled(true);
    }

    private void initView() {
        instance = this;
        recycler = (RefreshRecyclerView) this.findViewById(R.id.recycler);
        framlibViewStub = (ViewStub) this.findViewById(R.id.framlib_viewStub);
        linearLayoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(linearLayoutManager);
        adapter = new VisitorsAdapter(this);

        swipeRefresh = (SwipeRefreshLayout) this.findViewById(R.id.swipeRefresh);


        swipeRefresh.setOnRefreshListener(this);
        recycler.setOnRecyclerLoadMoreListener(this);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                // A user_id of "0" opens nothing; any other id opens MainMineActivity with the id
                // as dyn_auther_id.
                if (!"0".equals(adapter.getDatas().get(position).user_id)) {
                    startActivity(new Intent(VisitorsActivity.this, MainMineActivity.class)
                            .putExtra("dyn_auther_id", adapter.getDatas().get(position).user_id));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_newalbum:
                // Passes group_id as a string, for example "12" for group 12.
                intent = new Intent(this, CreateAlbumActivity.class);
                intent.putExtra("group_id", group_id + "");
                startActivity(intent);
                break;
        }
    }

    /**
     * Static, so all instances share it; 0 means the next onResume is the one right after
     * onCreate.
     */
    private static int TAG = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Any later resume, such as coming back from MainMineActivity, reloads the first page and
        // replaces the list.
        if (TAG == 1) {
            id = 1;
            getGroupVisitorListDao = new GetGroupVisitorListDao(this);
            getGroupVisitorListDao.sendRequest(this, getTag, group_id + "", "");
        } else {
            TAG = 1;
        }
    }


    @Override
    public void onRefresh() {
        // Switches back to fresh-load mode so the response replaces the data rather than appending
        // to it.
        id = 1;
        getGroupVisitorListDao.sendRequest(this, getTag, group_id + "", "");
    }

    public List<GroupVisitorBean> list = new ArrayList<>();
    int id = 1;

    @Override
    public void onLoadMore() {
        // Nothing is requested until a non-empty page has arrived; if the last item's visit_id is
        // "57", "57" is sent as the cursor.
        if (list != null && list.size() > 0) {
            String min_id = list.get(list.size() - 1).visit_id;
            // Any id above 1 makes onRequestSuccess append the next page.
            id++;
            getGroupVisitorListDao.sendRequest(this, getTag, group_id + "", min_id);
        }
    }

    public List<GroupVisitorBean> recommend_list = new ArrayList<>();
}
