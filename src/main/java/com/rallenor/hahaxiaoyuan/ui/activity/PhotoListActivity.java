/*
 * Lists albums page by page, using requests made through GetAlbumChildListDao with the
 * RECENTMYPHOTO tag, and returns the album the user picks. onResume reloads from page 1, which
 * also happens on first display, after onCreate has read group_id and cid from the intent. Each
 * page-1 response builds a new PhotolistAdapter carrying the server's is_master flag, plus a
 * header whose create-album entry is visible only when that flag is "1". Later pages add to the
 * accumulated list. Tapping the "完成" title button returns the adapter's chosen album id and name
 * as the result and closes the screen.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetAlbumChildListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetAlbumBean;
import com.rallenor.hahaxiaoyuan.json.response.GetAlbumListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.PhotolistAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PhotoListActivity extends BaseActivity implements OnResponseCallback, OnRecyclerLoadMoreListener,
        RecyclerBaseAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static reference, reassigned in onCreate to the most recently created instance.
     */
    public static PhotoListActivity instance;
    private GetAlbumListResponseJson responseJson;
    private GetAlbumChildListDao getAlbumListDao = new GetAlbumChildListDao(this);
    protected ViewStub framlibViewStub;
    protected RefreshRecyclerView recycler;
    protected SwipeRefreshLayout swipeRefresh;
    private PhotolistAdapter recentphotoadapter;
    public final int RECENTMYPHOTO = 0x01;
    private boolean isMy = false;
    private int user_id = 0;
    /**
     * 1-based page number. onLoadMore and onRequestFailed move it up and down.
     */
    private int id = 1;
    /**
     * Set to the rows of the latest response only, not the whole list.
     */
    public List<GetAlbumBean> list = new ArrayList<>();
    /**
     * Pages accumulated so far. Page 1 replaces it and later pages are added to it.
     */
    List<GetAlbumBean> photoList = new ArrayList<>();
    private String group_id, cid;
    private String is_master;
    private RelativeLayout rl_newalbum;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_photo_list_layout);
        instance = this;
        initView();
        // onCreate finishes before onResume, so group_id and cid are already set when initData
        // sends the first request.
        getIntentData();
        initTitle();
    }

    private void getIntentData() {

        if (getIntent() != null) {
            group_id = getIntent().getStringExtra("group_id");
        }
        cid = getIntent().getStringExtra("cid");
    }

    private void initTitle() {
        showTitle(true);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setRightText("完成");
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter exists only after the first page-1 response. Until then the button
                // does nothing.
                if (recentphotoadapter == null) {
                    return;
                }
                String id = recentphotoadapter.getRealId();
                String photo_name = recentphotoadapter.getRealName();
                Intent intent = new Intent();
                intent.putExtra("photo_id", id);
                intent.putExtra("photo_name", photo_name);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen, for example after creating an album, restarts at page 1 and
        // rebuilds the adapter.
        initData();
    }

    private void initView() {
        framlibViewStub = (ViewStub) findViewById(R.id.framlib_viewStub);
        recycler = (RefreshRecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setOnRecyclerLoadMoreListener(this);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
    }

    private void initData() {
        id = 1;
        // A null or empty group_id is sent as "" instead.
        if (!TextUtil.isEmpty(group_id)) {
            getAlbumListDao.sendRequest(this, RECENTMYPHOTO, group_id, cid, id);
        } else {
            getAlbumListDao.sendRequest(this, RECENTMYPHOTO, "",
                    cid, id);
        }
        setTitle("相册列表");
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        switch (tag) {
            case RECENTMYPHOTO:
                responseJson = new GetAlbumListResponseJson();
                responseJson.parse(result);
                // Page 1 builds a new adapter and header, so a refresh discards the previous rows
                // and selection.
                if (id == 1) {
                    is_master = responseJson.is_master;
                    recentphotoadapter = new PhotolistAdapter(this, group_id, is_master);
                    recycler.setAdapter(recentphotoadapter);
                    setHeader(recycler);
                    recentphotoadapter.addDatas(responseJson.photoList);
                    photoList.clear();
                    photoList = responseJson.photoList;
                } else {
                    // Later pages add the response rows to photoList, and that accumulated list is
                    // what is passed to the adapter.
                    photoList.addAll(responseJson.photoList);
                    recentphotoadapter.addDatas(photoList);
                }
                // Load-more is re-enabled after each response and switched off again when a page
                // returns no rows. For example, an empty page 4 leaves further loading disabled.
                recycler.notifyMoreFinish(true);
                list = responseJson.photoList;
                if (responseJson.photoList.size() == 0) {//加载没有更多数据
                    recycler.notifyMoreFinish(false);
                }
                swipeRefresh.setRefreshing(false);
                // The radio callback is registered again on every response. It stores the clicked
                // position on the adapter, and the "完成" button reads the chosen album from there.
                recentphotoadapter.setOnRadioButtonClickListener(new PhotolistAdapter.OnRadioButtonClickListener() {
                    @Override
                    public void onRadioButtonClickListener(int checkPosition, GetAlbumBean getAlbumBean) {
                        ZLog.d("就结婚", checkPosition + "");
                        recentphotoadapter.setCheckPosition(checkPosition);
                        recycler.notifyMoreFinish(true);
                    }
                });
                break;
        }

    }

    @Override
    public void onRequestFailed(String error, int tag) {
        ToastUtils.getInstance().show(error);
        swipeRefresh.setRefreshing(false);
        // Only a failed load-more page is rolled back. For example, a failed page 3 returns id to
        // 2 and re-enables load-more.
        if (id > 1) {
            id--;
            recycler.notifyMoreFinish(true);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, int i, View view, Object o) {
    }

    private void setHeader(RecyclerView view) {
        View v = LayoutInflater.from(this).inflate(R.layout.head_addalbumphotolist, view, false);
        rl_newalbum = (RelativeLayout) v.findViewById(R.id.rl_newalbum);
        // The create-album entry is shown only when is_master equals "1". Any other value,
        // including null, hides it.
        if ("1".equals(responseJson.is_master)) {
            rl_newalbum.setVisibility(View.VISIBLE);
        } else {
            rl_newalbum.setVisibility(View.GONE);
        }
        rl_newalbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group id is passed only when present, so without one the create screen opens
                // with no group extra.
                if (!TextUtil.isEmpty(group_id)) {
                    Intent intent = new Intent(PhotoListActivity.this, CreatePhotoAlbumActivity.class);
                    intent.putExtra("group_id", "" + group_id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(PhotoListActivity.this, CreatePhotoAlbumActivity.class);
                    startActivity(intent);
                }
            }
        });
        recentphotoadapter.setHeaderView(v);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response handler build a fresh adapter and header.
        id = 1;
        if (!TextUtil.isEmpty(group_id)) {
            getAlbumListDao.sendRequest(this, RECENTMYPHOTO, group_id, cid, id);
        } else {
            getAlbumListDao.sendRequest(this, RECENTMYPHOTO, "",
                    cid, id);
        }
    }

    @Override
    public void onLoadMore() {
        // Advanced before sending. onRequestFailed steps it back if this page fails.
        id++;
        if (!TextUtil.isEmpty(group_id)) {
            getAlbumListDao.sendRequest(this, RECENTMYPHOTO, group_id, cid, id);
        } else {
            getAlbumListDao.sendRequest(this, RECENTMYPHOTO, "",
                    cid, id);
        }
    }
}
