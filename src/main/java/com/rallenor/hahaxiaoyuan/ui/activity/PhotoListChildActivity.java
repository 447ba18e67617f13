/*
 * Shows the child albums under one album as a selectable list and hands the picked album back.
 * Intent extras give group_id, cid and is_master. Each onResume rebuilds the adapter and header
 * and requests page 1 through GetAlbumChildListDao, whose replies come back through
 * onRequestSuccess or onRequestFailed under the RECENTMYPHOTO tag. Pull-to-refresh resets the page
 * counter id to 1 and load-more raises it; both send the same request. The 完成 button stores the
 * checked album's id and name in QXApp, sets the result and finishes every activity registered in
 * QXApp.list, this one included.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.app.Activity;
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
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetAlbumChildListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetAlbumBean;
import com.rallenor.hahaxiaoyuan.json.response.GetAlbumListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.PhotolistAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PhotoListChildActivity extends BaseActivity implements OnResponseCallback, OnRecyclerLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static handle set in onCreate so the instance can be added to QXApp.list; it holds the most
     * recently created instance.
     */
    public static PhotoListChildActivity instance = null;
    protected ViewStub framlibViewStub;
    protected RefreshRecyclerView recycler;
    protected SwipeRefreshLayout swipeRefresh;
    /**
     * Constructed with this activity as the callback, so list replies arrive in onRequestSuccess
     * or onRequestFailed.
     */
    private GetAlbumChildListDao getAlbumListDao = new GetAlbumChildListDao(this);
    /**
     * Request tag sent with every list request and matched in both callbacks.
     */
    public final int RECENTMYPHOTO = 1;
    private String group_id;
    private String cid;
    private GetAlbumListResponseJson responseJson;
    private PhotolistAdapter recentphotoadapter;
    private RelativeLayout rl_newalbum;
    private String is_master;
    private boolean isMy = false;
    private int user_id = 0;
    /**
     * Page number of the list request. 1 means the first page or a refresh, load-more increments
     * it, and a failed load-more rolls it back.
     */
    private int id = 1;
    public List<GetAlbumBean> list = new ArrayList<>();
    /**
     * Accumulated pages of albums: the first page replaces it and each later page extends it.
     */
    List<GetAlbumBean> photoList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_list_layout);
        // 加入全局列表，完成选择时统一关闭
        instance = this;
        QXApp.list.add(instance);
        // initView must run before initTitle and onResume because both use the view fields it
        // sets. getIntentData must also run before onResume so initData sees group_id, cid and
        // is_master.
        initView();
        getIntentData();
        initTitle();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            group_id = getIntent().getStringExtra("group_id");
        }
        cid = getIntent().getStringExtra("cid");
        is_master = getIntent().getStringExtra("is_master");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from CreatePhotoAlbumActivity rebuilds the adapter
        // and reloads page 1, which then includes any new album.
        initData();
    }

    private void initTitle() {
        showTitle(true);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setRightText("完成");
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 整个相片列表关闭
                PhotoListActivity.instance.finish();
                // The adapter reports the checked row's id and name; both go into QXApp and into
                // the result Intent.
                String id = recentphotoadapter.getRealId();
                String photo_name = recentphotoadapter.getRealName();
                QXApp.photo_id = id;
                QXApp.photo_name = photo_name;
                Intent intent = new Intent();
                intent.putExtra("photo_id", id);
                intent.putExtra("photo_name", photo_name);
                setResult(RESULT_OK, intent);
                // Finishes every activity registered in QXApp.list, which closes this screen too,
                // since onCreate added it.
                List<Activity> list = QXApp.list;
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).finish();
                }
            }
        });
    }

    private void initView() {
        framlibViewStub = (ViewStub) findViewById(R.id.framlib_viewStub);
        recycler = (RefreshRecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(linearLayoutManager);
        // This activity handles load-more from the recycler and pull-to-refresh from swipeRefresh.
        recycler.setOnRecyclerLoadMoreListener(this);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
    }

    private void initData() {
        recentphotoadapter = new PhotolistAdapter(PhotoListChildActivity.this, group_id, is_master);
        recentphotoadapter.setOnRadioButtonClickListener(new PhotolistAdapter.OnRadioButtonClickListener() {
            @Override
            public void onRadioButtonClickListener(int position, GetAlbumBean data) {
                // Records the tapped row as the single checked position that getRealId and
                // getRealName later read.
                recentphotoadapter.setCheckPosition(position);
                recycler.notifyMoreFinish(true);
            }
        });
        recycler.setAdapter(recentphotoadapter);
        recycler.notifyMoreFinish(true);
        // setHeader attaches the header to the adapter created just above, so it must stay after
        // the adapter is built.
        setHeader(recycler);
        id = 1;
        // With no group_id, an empty string is sent in its place; onRefresh and onLoadMore repeat
        // the same branch.
        if (!TextUtil.isEmpty(group_id)) {
            getAlbumListDao.sendRequest(this, RECENTMYPHOTO, group_id, cid, id);
        } else {
            getAlbumListDao.sendRequest(this, RECENTMYPHOTO, "", cid, id);
        }
        setTitle("相册列表");
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        switch (tag) {
            case RECENTMYPHOTO:
                responseJson = new GetAlbumListResponseJson();
                responseJson.parse(result);
                // Page 1 (first load or refresh) starts photoList over from the response. Later
                // pages are appended to photoList, and the whole accumulated list is handed to the
                // adapter.
                if (id == 1) {
                    recentphotoadapter.addDatas(responseJson.photoList);
                    photoList.clear();
                    photoList = responseJson.photoList;
                } else {
                    photoList.addAll(responseJson.photoList);
                    recentphotoadapter.addDatas(photoList);
                }
                recycler.notifyMoreFinish(true);// 刷新后把已经开启加载更多重新赋值true 防止刷新后不经过滚动无法触发加载
                list = responseJson.photoList; // 将网请求过来的数据存在一个集合中
                // An empty page turns load-more off. For example, if page 4 returns no albums,
                // reaching the end sends no request for page 5 until a refresh turns it back on.
                if (responseJson.photoList.size() == 0) {
                    recycler.notifyMoreFinish(false); // 防止加载更多为空再次loadmore
                }
                swipeRefresh.setRefreshing(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        ToastUtils.getInstance().show(error);
        if (tag == RECENTMYPHOTO) {
            // Only a failed load-more rolls the page back, so a retry asks for the same page. If
            // page 3 fails, id goes back to 2 and the next load-more requests page 3 again.
            if (id > 1) {
                id--;
                recycler.notifyMoreFinish(true);
            }
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 创建一个header
    private void setHeader(RecyclerView view) {
        View header = LayoutInflater.from(this).inflate(R.layout.head_addalbumphotolist, view, false);
        rl_newalbum = (RelativeLayout) header.findViewById(R.id.rl_newalbum);
        // The create-album row is visible only when is_master is exactly "1"; null or any other
        // value hides it.
        if ("1".equals(is_master)) {
            rl_newalbum.setVisibility(View.VISIBLE);
        } else {
            rl_newalbum.setVisibility(View.GONE);
        }
        rl_newalbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent id cid is always sent as pid; group_id is added only when it is
                // non-empty.
                if (!TextUtil.isEmpty(group_id)) {
                    Intent intent = new Intent(PhotoListChildActivity.this, CreatePhotoAlbumActivity.class);
                    intent.putExtra("group_id", "" + group_id);
                    intent.putExtra("pid", cid);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(PhotoListChildActivity.this, CreatePhotoAlbumActivity.class);
                    intent.putExtra("pid", cid);
                    startActivity(intent);
                }
            }
        });
        recentphotoadapter.setHeaderView(header);
    }

    @Override
    public void onRefresh() {
        id = 1;
        if (!TextUtil.isEmpty(group_id)) {
            getAlbumListDao.sendRequest(this, RECENTMYPHOTO, group_id, cid, id);
        } else {
            getAlbumListDao.sendRequest(this, RECENTMYPHOTO, "", cid, id);
        }
    }

    @Override
    public void onLoadMore() {
        // The increment comes before the request; onRequestFailed undoes it if that page fails.
        id++;
        if (!TextUtil.isEmpty(group_id)) {
            getAlbumListDao.sendRequest(this, RECENTMYPHOTO, group_id, cid, id);
        } else {
            getAlbumListDao.sendRequest(this, RECENTMYPHOTO, "", cid, id);
        }
    }
}
