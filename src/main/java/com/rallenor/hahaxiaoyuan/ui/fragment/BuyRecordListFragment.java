/*
 * Shows one kind of purchase record, taken from the "type" argument, as a paged list that supports
 * pull-to-refresh and load-more. startLoadView builds the views and requests page 1. A refresh
 * resets the page to 1 and a load-more advances it, and both send the same request through
 * GetBuyRecordMsgDao with tag GetMsg. Replies arrive in onRequestSuccess or onRequestFailed, which
 * share the page field with those triggers. Page 1 replaces the adapter's rows and later pages
 * append to them. A failed later page steps the counter back so the next load-more asks for that
 * page again.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetBuyRecordMsgDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.BuyRecordMsgInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.BuyRecordListAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import org.json.JSONException;

public class BuyRecordListFragment extends BaseFragment implements OnRecyclerLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, OnResponseCallback {
    protected RefreshRecyclerView recyclerView;
    protected SwipeRefreshLayout swipe;
    private LinearLayoutManager linearLayoutManager;
    protected ViewStub viewStub;
    private BuyRecordListAdapter adapter;

    /**
     * The DAO gets this fragment as its callback, so every result lands in onRequestSuccess or
     * onRequestFailed below.
     */
    private GetBuyRecordMsgDao getBuyRecordMsgDao=new GetBuyRecordMsgDao(this);
    public int type;
    /**
     * This is the only tag this fragment sends, and it is matched in the switch of
     * onRequestSuccess.
     */
    public final int GetMsg = 1;
    /**
     * Holds the 1-based page of the latest request. It is changed before sending and read when the
     * reply arrives to decide between replacing and appending.
     */
    private int page = 1;

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_online_lecture_list, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float v, int i) {

    }

    @Override
    public void startLoadView() {
        initTitle();
        initView(rootView);
    }

    private void initView(RelativeLayout rootView) {
        // Requires an arguments bundle; a null bundle throws here. A bundle without a "type" key
        // yields 0.
        type = getArguments().getInt("type");

        recyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setOnRecyclerLoadMoreListener(this);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipe.setOnRefreshListener(this);
        adapter = new BuyRecordListAdapter(mContext, this);
        recyclerView.setAdapter(adapter);
        viewStub = (ViewStub) rootView.findViewById(R.id.viewStub);

        // Only the first load shows the loading indicator, because a refresh already shows the
        // swipe spinner.
        showLoading();
        getBuyRecordMsgDao.sendRequest(type,page,GetMsg);

    }


    @Override
    public void refreshData(boolean isAutoRefresh) {

    }

    @Override
    public void onLoadMore() {
        // The counter is raised before sending, and onRequestFailed lowers it again. For example,
        // a failed request for page 3 leaves page at 2.
        page++;
        showLoading();
        getBuyRecordMsgDao.sendRequest(type,page,GetMsg);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getBuyRecordMsgDao.sendRequest(type,page,GetMsg);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Both indicators are cleared first, whichever of first load, refresh or load-more started
        // the request.
        swipe.setRefreshing(false);
        dismissLoading();
        switch (tag) {
            case GetMsg:
                BuyRecordMsgInfo info=new BuyRecordMsgInfo();
                info.parse(result);
                if (info.code == 1) {
                    if (info.rows!=null&&info.rows.size()>0) {
                        hiddenError();
                        recyclerView.setVisibility(View.VISIBLE);
                        // Page 1 replaces the list, so a refresh drops old rows; later pages
                        // append.
                        if (page == 1) {
                            adapter.setDatas(info.rows);
                        } else {
                            adapter.addDatas(info.rows);
                        }
                        // More can load while the server's page is below totalpage. For example,
                        // page 2 of 3 gives true and page 3 of 3 gives false.
                        recyclerView.notifyMoreFinish(info.page >= info.totalpage ? false : true);
                    }else if (page == 1 ){
                        showError(viewStub,"暂无数据", R.drawable.icon_no_data_msg);
                        recyclerView.setVisibility(View.GONE);
                        recyclerView.notifyMoreFinish(false);
                    }
                } else {
                    // A code other than 1 only shows the server's message and leaves the list
                    // untouched.
                    ToastUtils.getInstance().show(info.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        swipe.setRefreshing(false);
        dismissLoading();
        // Only a later page is rolled back. A failed first load or refresh keeps page at 1 and
        // keeps whatever rows were already shown.
        if (page > 1) {
            page--;
            recyclerView.notifyMoreFinish(true);
        }
        ToastUtils.getInstance().show(error);
    }
}
