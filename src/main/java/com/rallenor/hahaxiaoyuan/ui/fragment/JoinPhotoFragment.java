/*
 * Shows an organization's albums as a paged vertical list, with a header that holds a horizontal
 * row of recommended albums. startLoadView binds the views and requests page 1. Pull-to-refresh,
 * load-more and later onResume calls all send the same GetAlbumListDao request tagged getTag,
 * differing only in the page number id and a min_id cursor. onRequestSuccess replaces the header
 * row and list data on page 1 and adds to them on later pages, while onRequestFailed steps the
 * page back. Tapping either list opens LookOrganizationPhotoActivity for the tapped album.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.galsatra.framelib.fragment.BaseFragment;
import com.rallenor.hahaxiaoyuan.Model.GetAlbumDetailsDao;
import com.rallenor.hahaxiaoyuan.Model.GetAlbumListDao;
import com.rallenor.hahaxiaoyuan.Model.GetOrganizPhotoDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetAlbumBean;
import com.rallenor.hahaxiaoyuan.json.response.GetAlbumListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.activity.CreateAlbumActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.LookOrganizationPhotoActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.JoinPhotolistAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.OrganizPhotoHorizontalAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class JoinPhotoFragment extends BaseFragment implements OnResponseCallback, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnRecyclerLoadMoreListener {

    /**
     * list holds only the most recent page received, and onLoadMore reads its last item's id as
     * the cursor.
     */
    public List<GetAlbumBean> list=new ArrayList<>();
    /**
     * photoList gathers the albums across pages, and vertical item clicks index into it.
     */
    private List<GetAlbumBean> photoList=new ArrayList<>();
    /**
     * recommend_list is replaced on each page-1 reply, and header item clicks index into it.
     */
    public List<GetAlbumBean> recommend_list=new ArrayList<>();
    private int group_id;
    private RecyclerView id_recyclerview_horizontal;
    OrganizPhotoHorizontalAdapter adapter1;
    private GetAlbumListDao getAlbumListDao;
    private GetAlbumListResponseJson responseJson;
    protected final int getTag=1;
    private LinearLayout rl_newalbum;
    private GetOrganizPhotoDao getOrganizPhotoDao;
    protected RefreshRecyclerView recycler;
    protected SwipeRefreshLayout swipeRefresh;
    private JoinPhotolistAdapter adapter;
    private GetAlbumDetailsDao getAlbumDetailsDao;
    String power;
    LinearLayoutManager linearLayoutManager;
    /**
     * Static, so all instances of this fragment share it. startLoadView sets it to 0, the next
     * onResume only sets it to 1, and each onResume after that reloads page 1.
     */
    private static int TAG=0;
    protected ViewStub framlibViewStub;
    /**
     * Page number sent with each request. 1 means a fresh load, and onLoadMore raises it by one.
     */
    int id=1;


    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.activity_organiz_photo, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void startLoadView() {
        showTitle(false);
        getIntentData();
        initView(rootView);
        showLoading();
        getAlbumListDao=new GetAlbumListDao(this);
        // The two empty strings leave the extra filter and the min_id cursor blank for the first
        // page.
        getAlbumListDao.sendRequest(getContext(),getTag,group_id+"","","",id);
        TAG=0;
    }

    private void getIntentData() {
        if(getArguments() !=null){
            group_id = getArguments().getInt("group_id");
            power = getArguments().getString("power");
        }
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {

    }


    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissLoading();
        switch (tag){
            case getTag:
                responseJson=new GetAlbumListResponseJson();
                responseJson.parse(result);
                if(responseJson.code==1){
                    // An empty page ends loading with notifyMoreFinish(false) and stops the
                    // refresh spinner before any list is touched, so list keeps the previous
                    // page's cursor.
                    if(responseJson.photoList.size()==0){
                        recycler.notifyMoreFinish(false);
                        swipeRefresh.setRefreshing(false);
                        return;
                    }
                    // On page 1, the header row is cleared or refilled with recommend_list, and
                    // photoList is pointed at the new page's list.
                    if(id==1){
                        recommend_list=responseJson.recommend_list;
                        if(recommend_list.size()==0){
                            adapter1.notifyClearAllData();
                        }else {
                            adapter1.notifySetDatas(recommend_list);
                        }
                        adapter.addDatas(responseJson.photoList);
                        photoList.clear();
                        photoList=responseJson.photoList;
                    }else {
                        photoList.addAll(responseJson.photoList);
                        adapter.addDatas(photoList);
                    }
                    recycler.notifyMoreFinish(true);
                    // Keeps the newest page so the next onLoadMore can take its last id as min_id.
                    list=responseJson.photoList;
                    swipeRefresh.setRefreshing(false);
                }
                break;

        }
    }


    @Override
    public void onRequestFailed(String error, int tag) {
        dismissLoading();
        if(tag==getTag){
            swipeRefresh.setRefreshing(false);
            // A failed load-more gives its page number back, and load-more may run again.
            if(id>1){
                id--;
                recycler.notifyMoreFinish(true);
            }
        }
    }

    /**
     * Turns on nested scrolling for the album list; it does nothing if initView has not yet bound
     * recycler.
     */
    public void setScrollVilewListion(){
        if(recycler!=null){
            recycler.setNestedScrollingEnabled(true);
        }
    }
    /**
     * 初始化view
     */
    public static JoinPhotoFragment instance;
    private void initView(View rootView) {
        instance=this;
        recycler=(RefreshRecyclerView)rootView.findViewById(R.id.recycler);
        framlibViewStub = (ViewStub) rootView.findViewById(R.id.framlib_viewStub);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(linearLayoutManager);
        adapter=new JoinPhotolistAdapter(getContext());
        swipeRefresh=(SwipeRefreshLayout)findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        recycler.setOnRecyclerLoadMoreListener(this);
        recycler.setAdapter(adapter);

        // Runs after adapter is created, because setHeader attaches the header and both click
        // listeners to it.
        setHeader(recycler);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    /**
     * 设置头
     *
     * @param view
     */
    private void setHeader(RecyclerView view) {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.head_addjoinphoto, view, false);
        id_recyclerview_horizontal = (RecyclerView) header.findViewById(R.id.id_recyclerview_horizontal);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        id_recyclerview_horizontal.setLayoutManager(linearLayoutManager);
        adapter1=new OrganizPhotoHorizontalAdapter(getContext());
        id_recyclerview_horizontal.setAdapter(adapter1);
        // Keeps the horizontal row from sending nested scroll events to the outer list.
        id_recyclerview_horizontal.setNestedScrollingEnabled(false);
        adapter.setHeaderView(header);
        adapter.setOnItemClickListener(new JoinPhotolistAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, GetAlbumBean data) {
                Intent intent = new Intent(mContext, LookOrganizationPhotoActivity.class);
                // The position indexes photoList directly to get the album id and name passed on.
                intent.putExtra("file_id",photoList.get(position).id);
                intent.putExtra("group_id",group_id);
                intent.putExtra("photo_name",photoList.get(position).name);
                startActivity(intent);
            }

        });
        adapter1.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                Intent intent = new Intent(mContext, LookOrganizationPhotoActivity.class);
                intent.putExtra("file_id",recommend_list.get(position).id);
                intent.putExtra("group_id",group_id);
                intent.putExtra("photo_name",recommend_list.get(position).name);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_newalbum://新建相册
                Intent intent = new Intent(getContext(), CreateAlbumActivity.class);
                // group_id goes here as a String extra, while album viewing passes it as an int.
                intent.putExtra("group_id",""+group_id);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(TAG==1){
            // Resets to page 1 and sends the request through a new DAO instance.
            id=1;
            getAlbumListDao=new GetAlbumListDao(this);
            getAlbumListDao.sendRequest(getContext(),getTag,group_id+"","","",id);
        }else {
            TAG=1;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1 with an empty cursor, so onRequestSuccess takes the page-1
        // branch.
        id=1;
        getAlbumListDao.sendRequest(getContext(),getTag,group_id+"","","",id);
    }

    @Override
    public void onLoadMore() {
        // When the latest page has no items there is no cursor, so nothing is requested. Example:
        // if list holds 10 albums and id is 1, min_id is the tenth album's id and page 2 is
        // requested; if that request fails, id goes back to 1.
        if(list!=null&&list.size()>0){
            String min_id=list.get(list.size()-1).id;
            id++;
            getAlbumListDao.sendRequest(getContext(),getTag,group_id+"","",min_id,id);
        }
    }
}
