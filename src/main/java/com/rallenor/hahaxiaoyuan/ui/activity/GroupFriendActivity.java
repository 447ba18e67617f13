/*
 * Loads the visitor list of a group through NewGetGroupFriendListDao, using the group_id from the
 * intent, with pull-to-refresh and paged load-more. The field id tracks the page: 1 means a first
 * page, which replaces the rows and can show the empty state, and larger values mean pages that
 * are appended. The paging cursor is the visit_id of the last item of the most recent non-empty
 * response, which is kept in list. The static TAG makes the first onResume after onCreate skip
 * reloading, while later resumes reload the first page. Each request shares the single tag getTag,
 * which onRequestSuccess matches.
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
import com.rallenor.hahaxiaoyuan.Model.NewGetGroupFriendListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GroupVisitorBean;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupVisitorListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.GroupFriendAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 组织的友好页面
 */
public class  GroupFriendActivity extends BaseActivity implements OnResponseCallback,View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, OnRecyclerLoadMoreListener{

    protected RefreshRecyclerView recycler;
    protected ViewStub framlibViewStub;
    /**
     * Static, so its value is shared across instances; onCreate sets it to 0, and the first
     * onResume then sets it to 1.
     */
    private  static  int TAG=0;
    private List<GroupVisitorBean> photoList = new ArrayList<>();
    private GroupFriendAdapter adapter;
    private NewGetGroupFriendListDao getGroupFriendListDao ;
    private  int group_id;
    private LinearLayout rl_newalbum;
    LinearLayoutManager linearLayoutManager;
    protected SwipeRefreshLayout swipeRefresh;
    private GetGroupVisitorListResponseJson responseJson;
    /**
     * Assigned in initView; as a static it keeps the latest created activity until another
     * instance replaces it.
     */
    public static GroupFriendActivity instance;
    String power;
    /**
     * Constant request tag, so it can serve as the case label in onRequestSuccess.
     */
    protected final int getTag =1;
    private RecyclerView id_recyclerview_horizontal;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_organiz_photo);

        initTitle();
        // The intent is read before sendRequest so that group_id is set; the empty last argument
        // asks for the list from its start.
        getIntentData();
        initView();
        showDialogLoading();
        getGroupFriendListDao = new NewGetGroupFriendListDao( this );
        getGroupFriendListDao.sendRequest( this,getTag,""+group_id ,"");

        // With TAG at 0, the onResume that follows this onCreate sends no second request.
        TAG =0;
    }

    private void initTitle() {
        showLayoutStatus( EmptyLayout.Status.NORMAL );
        setTitle("友好组织");
    }

    private void getIntentData() {
        if (getIntent() != null) {
            group_id = getIntent().getIntExtra("group_id",0);
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case getTag:
                responseJson = new GetGroupVisitorListResponseJson();
                this.responseJson.parse(result);
                // Only a response code of 1 changes the list; any other code leaves the rows as
                // they were, apart from the dismissed dialog.
                if (this.responseJson.code==1) {
                    // An empty first page hides the recycler and shows the no-data view; an empty
                    // later page keeps the rows already shown.
                    if (id==1&&(responseJson.list==null||responseJson.list.size()==0)){
                        recycler.setVisibility(View.GONE);
                        showError( framlibViewStub ,"暂无数据", R.drawable.icon_no_data_msg);
                    }else{
                        hiddenError();
                        recycler.setVisibility(View.VISIBLE);
                        if (id==1) {
                            adapter.notifySetDatas( responseJson.list );
                        }
                    }
                    // An empty page passes false to notifyMoreFinish, while a non-empty one passes
                    // true; in both cases the refresh spinner stops.
                    if (this.responseJson.list==null||this.responseJson.list.size()==0) {
                        recycler.notifyMoreFinish(false);
                        swipeRefresh.setRefreshing( false );
                    } else {
                        // On the first page the existing rows are replaced by the response; on
                        // later pages the response is appended.
                        if (id==1){
                            adapter.clearAllData();
                            adapter.addDatas(responseJson.list);

                        }else{
                            adapter.addDatas(responseJson.list);
                        }
                        recycler.notifyMoreFinish(true);
                        // Keeps this page so that onLoadMore can take its last visit_id as the
                        // cursor; empty responses leave it unchanged.
                        list = responseJson.list;
                        swipeRefresh.setRefreshing( false );
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        swipeRefresh.setRefreshing( false );
        // A failure stops the spinner and passes true, as a non-empty page does.
        recycler.notifyMoreFinish(true);
    }


    public void setScrollVilewListion() {
        // The null check covers calls made before initView assigns recycler.
        if (recycler!=null) {
            recycler.setNestedScrollingEnabled( true );
        }

    }

    private void initView() {
        instance=this;
        recycler = (RefreshRecyclerView) findViewById( R.id.recycler );
        framlibViewStub = (ViewStub) findViewById(R.id.framlib_viewStub);
        linearLayoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(linearLayoutManager);
        adapter=new GroupFriendAdapter(this);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener( this );
        recycler.setOnRecyclerLoadMoreListener(this);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener( new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                // Rows with user_id "0" open nothing; the others open MainMineActivity with
                // user_id passed as "dyn_auther_id".
                if (!"0".equals(adapter.getDatas().get(position).user_id)) {
                    startActivity(new Intent(GroupFriendActivity.this, MainMineActivity.class)
                            .putExtra("dyn_auther_id", adapter.getDatas().get(position).user_id));
                }
            }
        } );
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_newalbum:

                Intent intent = new Intent( this,CreateAlbumActivity.class );
                // group_id is passed as a String extra here, while it is read as an int extra from
                // this activity's own intent.
                intent.putExtra("group_id",group_id+"");
                startActivity(intent);
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // For example: onCreate sets TAG to 0, the first resume sets it to 1 and sends nothing,
        // and returning to the screen later resets id to 1 and requests the first page with a new
        // DAO.
        if(TAG==1){
            id= 1;
            getGroupFriendListDao = new NewGetGroupFriendListDao( this );
            getGroupFriendListDao.sendRequest( this,getTag,""+group_id,"" );
        }else{
            TAG = 1;
        }
    }

    int id=1;
    @Override
    public void onRefresh() {
        // A refresh resets to the first page with an empty cursor, so the response replaces all
        // rows.
        id= 1;
        getGroupFriendListDao.sendRequest( this,getTag,""+group_id,"" );
    }
    public List<GroupVisitorBean> list = new ArrayList<>();
    @Override
    public void onLoadMore() {
        // Load-more runs only when the last page had items; for example, if its last visit_id is
        // "57", id goes from 1 to 2 and the request is sent with min_id "57".
        if (list!=null&&list.size()>0){
            String min_id = list.get( list.size()-1 ).visit_id;
            id++;
            getGroupFriendListDao.sendRequest( this,getTag,""+group_id,min_id );
        }

    }
    public List<GroupVisitorBean> recommend_list = new ArrayList<>();

}
