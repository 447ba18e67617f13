/*
 * Shows a list of training material entries fetched by GetMarketingDataDao, with a pull-to-refresh
 * that clears and refetches. startLoadView builds the adapter in initView before sending the
 * request, so the response always has an adapter to add to. The latest parsed response is kept in
 * a field because the item click handler reads each entry's link from it, opening
 * DynamicWebViewActivity with a fixed title.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetMarketingDataDao;
import com.rallenor.hahaxiaoyuan.Model.GetOrganizPhotoDao;
import com.rallenor.hahaxiaoyuan.Model.GetUserFollowListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.PhotoInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetMarketingDataResponseJson;
import com.rallenor.hahaxiaoyuan.ui.activity.DynamicWebViewActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.ContestTwoAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class TrainingMaterialsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnResponseCallback {

    protected RefreshRecyclerView recyclerView;
    private ContestTwoAdapter adapter;
    protected ViewStub framlibViewStub;
    private SwipeRefreshLayout swipeRefresh;
    private GetOrganizPhotoDao getOrganizPhotoDao;
    private GetUserFollowListDao getUserFollowListDao;
    private int group_id;
    /**
     * Overwritten on every successful response; the click listener indexes its photoList by
     * adapter position.
     */
    GetMarketingDataResponseJson responseJson;
    GetMarketingDataDao getMarketingNewDao;
    /**
     * Sent with every request; nothing in this class changes it from 0.
     */
    private int min_id = 0;
    private List<PhotoInfo> photoList = new ArrayList<>();
    protected final int getTag = 1;


    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_contest_1, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float position, int positionOffsetPixels) {

    }

    @Override
    public void startLoadView() {
        initTitle();
        getIntentData();
        initView(rootView);
        showLoading();
        getMarketingNewDao = new GetMarketingDataDao(this);
        // Requests the first batch right after the view is built.
        getMarketingNewDao.sendRequest(getContext(), getTag, min_id);

    }

    @Override
    public void initTitle() {
        // Hides the framework title bar for this fragment.
        showTitle(false);
    }

    private void getIntentData() {
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            // Bundle.getInt returns 0 when the key is absent.
            group_id = mBundle.getInt("group_id");
        }
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {

    }

    @Override
    public void onRequestSuccess(String response, int tag) throws JSONException {
        dismissLoading();
        // Only the getTag response is handled; other tags only dismiss the loading view.
        switch (tag) {
            case getTag:
                responseJson = new GetMarketingDataResponseJson();
                responseJson.parse(response);
                if (responseJson.code == 1) {
                    // Appends rather than replaces; onRefresh clears the adapter first, so a
                    // refresh still ends with only the new batch.
                    adapter.notifyAddDatas(responseJson.photoList);
                    recyclerView.notifyMoreFinish(true);
                }
                // Runs whether or not the code was 1, so the spinner stops on any parsed response.
                swipeRefresh.setRefreshing(false);
                break;

        }


    }


    @Override
    public void onRequestFailed(String response, int tag) {
        dismissLoading();
        if (tag == getTag) {
            swipeRefresh.setRefreshing(false);
        }
        ToastUtils.getInstance().show(response);
    }


    private void initView(View rootView) {
        recyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.recyclerView);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        framlibViewStub = (ViewStub) rootView.findViewById(R.id.framlib_viewStub);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ContestTwoAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                Intent intent = new Intent(TrainingMaterialsFragment.this.getContext(), DynamicWebViewActivity.class);
                // Reads the link from the latest response at the tapped position.
                intent.putExtra("url",responseJson.photoList.get(position).link);
                intent.putExtra("title","培训资料");
                TrainingMaterialsFragment.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clearing before the request means the list is empty until the response arrives.
        if (adapter != null)
            adapter.clearAllData();
        getMarketingNewDao.sendRequest(getContext(), getTag, min_id);
    }
}
