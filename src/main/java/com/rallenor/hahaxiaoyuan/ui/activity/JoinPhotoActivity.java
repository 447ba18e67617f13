/*
 * Shows an organization's albums as a paged list with pull-to-refresh, topped by a horizontal row
 * of recommended albums. Requests go through GetAlbumListDao with page number id, and later pages
 * also send the last album id of the previous page. onRequestSuccess replaces data on page 1 and
 * appends on later pages. Tapping an album in either list opens LookOrganizationPhotoActivity, and
 * the new-album entry, shown only when the power extra is "1", opens CreateAlbumActivity. The
 * static TAG makes onResume skip the first resume after onCreate and reload page 1 on later ones.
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
import android.widget.LinearLayout;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetAlbumDetailsDao;
import com.rallenor.hahaxiaoyuan.Model.GetAlbumListDao;
import com.rallenor.hahaxiaoyuan.Model.GetOrganizPhotoDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetAlbumBean;
import com.rallenor.hahaxiaoyuan.json.response.GetAlbumListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.JoinPhotolistAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.OrganizPhotoHorizontalAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 组织相册
 */

public class JoinPhotoActivity extends BaseActivity implements OnResponseCallback ,View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnRecyclerLoadMoreListener{
    protected ViewStub framlibViewStub;
    protected RefreshRecyclerView recycler;
    protected SwipeRefreshLayout swipeRefresh;

    private JoinPhotolistAdapter adapter;
    /**
     * The list click handler looks up album id and name here by position; it is replaced on page 1
     * and extended on later pages.
     */
    private List<GetAlbumBean> photoList = new ArrayList<>();
    private GetOrganizPhotoDao getOrganizPhotoDao;
    private GetAlbumListDao getAlbumListDao;
    private GetAlbumDetailsDao  getAlbumDetailsDao;


    private int group_id;
    private GetAlbumListResponseJson responseJson;

    private LinearLayout rl_newalbum;
    /**
     * Holds only the most recent page; onLoadMore takes its last album's id as the paging cursor.
     */
    public List<GetAlbumBean> list = new ArrayList<>();
    /**
     * Static, so every instance shares it; onCreate sets it to 0 and the first onResume sets it to
     * 1.
     */
    private static int TAG = 0;
    protected final int getTag = 1;
    String power;
    public static JoinPhotoActivity instance;

    /**
     * Starts at 1; onLoadMore increments it, refresh and resume reset it to 1, and a failed later
     * page decrements it.
     */
    int id = 1;//页码
    OrganizPhotoHorizontalAdapter adapter1;
    LinearLayoutManager linearLayoutManager;
    private RecyclerView id_recyclerview_horizontal;

    /**
     * The header click handler indexes this list, so it must match what adapter1 shows.
     */
    public List<GetAlbumBean> recommend_list = new ArrayList<>();//推荐相册集合

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_organiz_photo);
        initTitle();
        getIntentData();
        // initView runs before the request so both adapters exist when a response arrives.
        initView();
        showDialogLoading();
        getAlbumListDao = new GetAlbumListDao(this);
        getAlbumListDao.sendRequest(this,getTag,group_id+"","","",id);

        // Reset so the resume right after creation does not send a second page-1 request.
        TAG =0;

    }

    private void initTitle() {
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setTitle("组织相册");
    }

    private void getIntentData() {
        if (getIntent()!=null){
            group_id = getIntent().getIntExtra("group_id",0);
            power = getIntent().getStringExtra("power");
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag){
            // getTag is a final int set to a constant, so it can serve as a case label.
            case getTag:
                responseJson = new GetAlbumListResponseJson();
                responseJson.parse(result);
                if (responseJson.code ==1){
                    // An empty page stops load-more and ends the refresh spinner; an empty page 1
                    // also empties both lists.
                    if (responseJson.photoList.size() == 0){
                        if (id == 1) {
                            adapter1.notifyClearAllData();
                            adapter.addDatas(responseJson.photoList);
                        }
                        recycler.notifyMoreFinish(false);
                        swipeRefresh.setRefreshing(false);
                    }else {
                        // Page 1 replaces the recommended row and photoList, while later pages
                        // append to photoList and pass the whole accumulated list to addDatas.
                        if (id == 1){
                            recommend_list = responseJson.recommend_list;
                            if (recommend_list.size()==0){
                                adapter1.notifyClearAllData();
                            }else {
                                adapter1.notifySetDatas(recommend_list);
                            }
                            adapter.addDatas(responseJson.photoList);
                            photoList.clear();
                            photoList = responseJson.photoList;

                        }else {
                            photoList.addAll(responseJson.photoList);
                            adapter.addDatas(photoList);
                        }
                        recycler.notifyMoreFinish(true);
                        // Only this page is kept in list so onLoadMore can read its last id.
                        list = responseJson.photoList;
                        swipeRefresh.setRefreshing(false);
                    }
                }
                break;

        }

    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        // Example: if loading page 3 fails, id drops back to 2 so the next load-more asks for page
        // 3 again; a failed page 1 leaves id at 1.
        if (id > 1) {
            id--;
            recycler.notifyMoreFinish(true);
        }
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Turns nested scrolling on for the album list, and does nothing if recycler is not yet set.
     */
    public void setScrollVilewListion(){
        if (recycler != null){
            recycler.setNestedScrollingEnabled(true);
        }
    }



    private void initView() {
        instance = this;
        recycler = (RefreshRecyclerView) findViewById(R.id.recycler);
        framlibViewStub = (ViewStub) findViewById(R.id.framlib_viewStub);
        linearLayoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(linearLayoutManager);
        adapter = new JoinPhotolistAdapter(this);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        recycler.setOnRecyclerLoadMoreListener(this);
        recycler.setAdapter(adapter);
        // setHeader must follow adapter creation because it sets the header and click listener on
        // adapter.
        setHeader(recycler);
        rl_newalbum = (LinearLayout) findViewById(R.id.rl_newalbum);
        rl_newalbum.setOnClickListener(this);
        // Only a power of exactly "1" shows the new-album entry; calling equals on the literal
        // means a null power just hides it.
        if ("1".equals(power)){
            rl_newalbum.setVisibility(View.VISIBLE);
        }else {
            rl_newalbum.setVisibility(View.GONE);
        }

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });

    }

    private void setHeader(RecyclerView view) {
        // Passing the parent with false gives the header layout params without attaching it, since
        // the adapter places it.
        View header = LayoutInflater.from(this).inflate(R.layout.head_addjoinphoto,
                view, false);
        id_recyclerview_horizontal = (RecyclerView) header.findViewById(R.id.id_recyclerview_horizontal);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        id_recyclerview_horizontal.setLayoutManager(linearLayoutManager);
        adapter1 = new OrganizPhotoHorizontalAdapter(this);
        id_recyclerview_horizontal.setAdapter(adapter1);
        // Nested scrolling is turned off for the horizontal row so it does not join the outer
        // list's nested scrolling.
        id_recyclerview_horizontal.setNestedScrollingEnabled(false);
        adapter.setHeaderView(header);
        adapter.setOnItemClickListener(new JoinPhotolistAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, GetAlbumBean data) {
                Intent intent = new Intent(JoinPhotoActivity.this, LookOrganizationPhotoActivity.class);
                // position indexes photoList, so photoList must stay in step with the rows the
                // adapter shows.
                intent.putExtra("file_id", photoList.get(position).id);
                intent.putExtra("group_id", group_id);
                intent.putExtra("photo_name", photoList.get(position).name);
                startActivity(intent);
            }
        });
        adapter1.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                Intent intent = new Intent(JoinPhotoActivity.this, LookOrganizationPhotoActivity.class);
                intent.putExtra("file_id", recommend_list.get(position).id);
                intent.putExtra("group_id", group_id);
                intent.putExtra("photo_name", recommend_list.get(position).name);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_newalbum://新建相册
                Intent intent = new Intent(this, CreateAlbumActivity.class);
                // group_id goes to CreateAlbumActivity as a string, unlike the int extra passed to
                // LookOrganizationPhotoActivity.
                intent.putExtra("group_id", group_id+"");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: onCreate sets TAG to 0 and the first onResume only sets it to 1; coming back
        // from CreateAlbumActivity, onResume sees 1 and reloads page 1 so a new album shows.
        if (TAG  == 1){
            id = 1;
            getAlbumListDao = new GetAlbumListDao(this);
            getAlbumListDao.sendRequest(this,getTag,group_id+"","","",id);
        }else {
            TAG = 1;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes onRequestSuccess replace the lists instead of appending.
        id =1;
        // Uses the DAO created in onCreate.
        getAlbumListDao.sendRequest(this,getTag,group_id+"","","",id);
    }

    @Override
    public void onLoadMore() {
        // Nothing is requested when the last page was empty. Otherwise, example: if page 1 ends
        // with album id "57", this requests page 2 with min_id "57".
        if (list != null && list.size()>0){
            String min_id = list.get(list.size() - 1).id;
            id++;
            getAlbumListDao.sendRequest(this,getTag,group_id+"","",min_id,id);
        }

    }
}
