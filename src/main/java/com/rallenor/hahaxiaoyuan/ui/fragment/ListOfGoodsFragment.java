/*
 * Shows a titled goods list: one request through GetMarketingNewDao fills a vertical list, and
 * tapping any row opens CommodityDetailActivity. initView sets up two recycler views, the vertical
 * one and a two-column grid, but only the vertical one receives data in this class. The request is
 * sent once from startLoadView with tag getTag and cursor min_id, which stays 0. Neither
 * pull-to-refresh nor load-more is handled here.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetMarketingNewDao;
import com.rallenor.hahaxiaoyuan.Model.GetOrganizPhotoDao;
import com.rallenor.hahaxiaoyuan.Model.GetUserFollowListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.PhotoInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetMarketingResponseJson;
import com.rallenor.hahaxiaoyuan.ui.activity.CommodityDetailActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.ListOfGoodsAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.ListOfGoodsAllAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ListOfGoodsFragment extends BaseFragment implements OnResponseCallback {
    protected RefreshRecyclerView recyclerView;
    protected RefreshRecyclerView recyclerView_all;
    GetMarketingNewDao getMarketingNewDao;
    private int group_id;
    /**
     * Tag used for the single request and matched in onRequestSuccess.
     */
    protected final int getTag = 1;

    private ListOfGoodsAdapter adapter;
    private ListOfGoodsAllAdapter alladapter;
    private int min_id = 0;
    GetMarketingResponseJson responseJson;
    private List<PhotoInfo> photoList = new ArrayList<>();
    private GetUserFollowListDao getUserFollowListDao;
    private GetOrganizPhotoDao getOrganizPhotoDao;

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_listofgoods, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void startLoadView() {
        initTitle();
        getIntentData();
        // The views come first because onRequestSuccess uses adapter and recyclerView.
        initView(rootView);
        showLoading();
        getMarketingNewDao = new GetMarketingNewDao(this);
        getMarketingNewDao.sendRequest(getContext(), getTag, min_id);
    }

    @Override
    public void initTitle() {
        // Puts the base layout in its normal state before the title is set.
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setTitle("积分商场");
    }

    private void getIntentData() {
        if (getArguments() != null) {
            group_id = getArguments().getInt("group_id");
        }
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {

    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissLoading();
        switch (tag) {
            case getTag:
                responseJson = new GetMarketingResponseJson();
                responseJson.parse(result);
                // Rows are appended only when the code is 1; other codes are dropped with no
                // message to the user.
                if (responseJson.code == 1) {
                    adapter.notifyAddDatas(responseJson.photoList);
                    recyclerView.notifyMoreFinish(true);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Shows the error for any tag and leaves the list state unchanged.
        dismissLoading();
        ToastUtils.getInstance().show(error);
    }

    /**
     * 初始化View
     *
     * @param rootView
     */
    private void initView(View rootView) {
        recyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView_all = (RefreshRecyclerView) rootView.findViewById(R.id.recyclerView_all);
        // Two columns per row for the grid list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2);
        recyclerView_all.setLayoutManager(gridLayoutManager);
        alladapter = new ListOfGoodsAllAdapter(getActivity());
        recyclerView_all.setAdapter(alladapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ListOfGoodsAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                // No extras are passed, so the detail screen receives nothing about the tapped
                // row.
                Intent intent = new Intent(getContext(), CommodityDetailActivity.class);
                startActivity(intent);
            }
        });
    }
}
