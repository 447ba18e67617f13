/*
 * Shows a list of recommended organization groups, fetched in one request with no paging and
 * refreshed by pulling down. startLoadView builds the views and adapter first and only then
 * creates the request object and sends the first request, because the reply handler writes into
 * the adapter and refresh layout. Each reply comes back through onRequestSuccess or
 * onRequestFailed under the single list tag.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetGroupRecommendTypeListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.PhotoInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupRecommendTypeListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.GetGroupRecommendTypeListAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class OrganizationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnResponseCallback{

    protected RefreshRecyclerView recyclerView;
    private GetGroupRecommendTypeListAdapter adapter;
    GetGroupRecommendTypeListResponseJson responseJson;
    private int group_id;
    private  int min_id = 0;
    private List<PhotoInfo> photoList = new ArrayList<>();
    protected ViewStub framlibViewStub;
    private SwipeRefreshLayout swipeRefresh;
    private GetGroupRecommendTypeListDao getGroupRecommendTypeListDao;
    protected final int getGroupRecommendTypeListTag =1;//查询列表

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_organization, null);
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
        initView(rootView);
        showLoading();
        // initDao must come after initView, since the reply uses adapter and swipeRefresh.
        initDao();
    }

    private void  initDao(){
        getGroupRecommendTypeListDao = new GetGroupRecommendTypeListDao(this);
        getGroupRecommendTypeListDao.sendRequest(getContext(), getGroupRecommendTypeListTag);
    }

    @Override
    public void initTitle() {
        showTitle(false);
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {

    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissLoading();
        switch (tag) {
            case getGroupRecommendTypeListTag:
                responseJson = new GetGroupRecommendTypeListResponseJson();
                responseJson.parse(result);
                // min_id is 0 on the first load and after each refresh, so the old rows are
                // dropped before new ones are added. The clear happens before code is checked, so
                // a reply with a code other than 1 leaves the list empty.
                if(min_id ==0){
                    adapter.clearAllData();
                }
                if (responseJson.code == 1) {

                    adapter.notifyAddDatas(responseJson.photoList);
                    // Rows are added and load-more is marked finished with more allowed only when
                    // code is 1; the refresh spinner stops on every successful reply.
                    recyclerView.notifyMoreFinish(true);

                }
                swipeRefresh.setRefreshing(false);
                break;
        }

    }

    @Override
    public void onRequestFailed(String error,int tag) {
        dismissLoading();
        swipeRefresh.setRefreshing(false);
        // A failed request leaves the rows already shown in place.
        ToastUtils.getInstance().show(error);
    }

    private void initView(View rootView) {
        recyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.recyclerView);
        framlibViewStub = (ViewStub) rootView.findViewById(R.id.framlib_viewStub);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GetGroupRecommendTypeListAdapter(getActivity());
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // Refresh resends the same request; with min_id at 0 the reply replaces the list. It needs
        // initDao to have run, since that creates the request object.
        min_id = 0;
        getGroupRecommendTypeListDao.sendRequest(getContext(),getGroupRecommendTypeListTag);
    }
}
