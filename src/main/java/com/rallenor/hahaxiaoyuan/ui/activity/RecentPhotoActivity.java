/*
 * Shows a user's photo albums in a refreshable list. The list is loaded from RecentPhotoModel at
 * startup, on pull-to-refresh and when the album-creation screen returns RESULT_OK. Each
 * successful response replaces all the rows with GetAlbumBean items built from MinePhotoListJson;
 * if data is missing or the list is empty, the list is hidden and a no-data view is shown in the
 * stub. The isMy extra sets the title and decides whether a create-album action appears.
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

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.RecentPhotoModel;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetAlbumBean;
import com.rallenor.hahaxiaoyuan.json.response.MinePhotoListJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecentPhotoAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class RecentPhotoActivity extends BaseActivity implements OnResponseCallback, RecyclerBaseAdapter.OnItemClickListener
, SwipeRefreshLayout.OnRefreshListener{

    protected ViewStub framlibViewStub;
    protected RefreshRecyclerView recycler;
    protected SwipeRefreshLayout swipeRefresh;
    private RecentPhotoAdapter recentphotoadapter;

    private boolean isMy;

    /**
     * The model is built at field initialization with this activity as its callback, so every load
     * ends in onRequestSuccess or onRequestFailed.
     */
    private RecentPhotoModel recentPhotoModel = new RecentPhotoModel(this);
    /**
     * Tag sent with every load; onRequestSuccess does not check it, because this is the only
     * request made here.
     */
    public final int RECENTMYPHOTO = 1;
    /**
     * Stays 0 when no extras are passed, and each refresh then requests with 0.
     */
    private int user_id = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rphoto_layout);
        initView();
        initData();
    }

    private void initView(){
        framlibViewStub = (ViewStub) findViewById(R.id.framlib_viewStub);
        recycler = (RefreshRecyclerView) findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
            // No load-more footer is used: every load fetches and replaces the whole list.
            recycler.isFooterEnable(false);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
    }

    private void initData(){
        recentphotoadapter = new RecentPhotoAdapter(this);
        recycler.setAdapter(recentphotoadapter);
        recentphotoadapter.setOnItemClickListener(this);

        // A request is sent and a title is set only when the intent carries extras; without extras
        // the list stays empty until a refresh.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            isMy = bundle.getBoolean("isMy",false);
            user_id = bundle.getInt("user_id");
            recentPhotoModel.recentMyPhoto(user_id,RECENTMYPHOTO);
            if (isMy){
                setTitle("相册列表");
                setRightText("新建相册");
                // The create screen is started with request code 0, and onActivityResult reloads
                // on RESULT_OK without checking that code.
                setOnRightTextClickListener(view -> startActivityForResult(MinePhotoCreateActivity.class,0));
            }else{
                setTitle("好友相册");
            }
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        MinePhotoListJson minephotolistjson = new MinePhotoListJson();
        minephotolistjson.parse(result);
        MinePhotoListJson.DataBean databean = minephotolistjson.data;
        if(databean!=null){
            List<MinePhotoListJson.DataBean.PhotoListBean> listbean = databean.photo_list;
            if (listbean!=null&&listbean.size()>0){
                recycler.setVisibility(View.VISIBLE);
                framlibViewStub.setVisibility(View.GONE);
                // Clears the old rows first, so a refresh replaces the list instead of adding to
                // it.
                if (recentphotoadapter.getDatas() != null) {
                    recentphotoadapter.clearAllData();
                }
                // The adapter's rows are GetAlbumBean, so each album of the list is handed on as one.
                List<GetAlbumBean> albums = new ArrayList<>();
                for (MinePhotoListJson.DataBean.PhotoListBean bean : listbean) {
                    GetAlbumBean album = new GetAlbumBean();
                    // Each numeric or other field is turned into a string with String.valueOf; for
                    // example, a count of 12 becomes "12".
                    album.id = String.valueOf(bean.id);
                    album.name = bean.name;
                    album.cover = bean.photo;
                    album.count_num = String.valueOf(bean.count);
                    album.updatetime = String.valueOf(bean.createtime);
                    albums.add(album);
                }
                recentphotoadapter.addDatas(albums);
                recycler.notifyMoreFinish(true);
            }else{
                // An empty list and a missing data object show the same no-data view.
                recycler.setVisibility(View.GONE);
                showError(framlibViewStub,"暂无数据",R.drawable.icon_no_data_msg);
            }
        }else{
            recycler.setVisibility(View.GONE);
            showError(framlibViewStub,"暂无数据",R.drawable.icon_no_data_msg);
        }
        // Stops the refresh spinner on every success path, whether or not there were rows.
        swipeRefresh.setRefreshing(false);

    }

    @Override
    public void onRequestFailed(String error, int tag) {
        ToastUtils.getInstance().show(error);
        // On failure the rows already shown stay in place; only the error is shown and the spinner
        // stops.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            recentPhotoModel.recentMyPhoto(user_id,RECENTMYPHOTO);
        }

    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
        GetAlbumBean bean = (GetAlbumBean) data;

    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads the same user's albums with the user_id read at startup.
        recentPhotoModel.recentMyPhoto(user_id,RECENTMYPHOTO);
    }
}
