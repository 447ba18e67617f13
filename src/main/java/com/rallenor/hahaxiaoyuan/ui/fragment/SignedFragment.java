/*
 * Shows the sign-in list for one article in a recycler with pull-to-refresh and an empty-state
 * layout. startLoadView first reads the arguments, then builds the views, then shows the loading
 * indicator, and only then creates the DAO and sends the request. This order matters because the
 * callbacks touch the adapter, swipeRefresh and no_group_layout, and onRefresh reuses the DAO.
 * Each successful answer replaces the list, switches the empty-state layout, and stops the
 * spinner.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetActivitySignInListDao;
import com.rallenor.hahaxiaoyuan.Model.GetMarketingWorksTypeDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.PhotoInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetActivitySignInListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetMarketingWorksResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.SignedAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Sign-in list for the article_id taken from the arguments. The initial load and pull-to-refresh
 * send the same request with fixed arguments getActivitySignInListDaoTag and "2".
 */
public class SignedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnResponseCallback {
    protected RecyclerView recyclerView;
    private SignedAdapter adapter;
    GetMarketingWorksResponseJson responseJson;
    /**
     * Starts at 0 and is only ever set to 0 in onRefresh, so every successful response clears the
     * adapter before the new rows are set.
     */
    private int min_id = 0;
    private List<PhotoInfo> photoList = new ArrayList<>();
    /**
     * Matched in both callbacks; only responses carrying this tag update the list or stop the
     * spinner.
     */
    protected final int getActivitySignInListDaoTag = 0x1;
    private GetActivitySignInListDao getActivitySignInListDao;
    private String article_id;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout no_group_layout;
    GetMarketingWorksTypeDao getMarketingNewDao;

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_signed, null);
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
        initView(rootView);
        // Paired with dismissLoading, which each callback calls first whatever the tag.
        showLoading();
        initDao();
    }

    private void initDao() {
        getActivitySignInListDao = new GetActivitySignInListDao(this);
        // article_id is passed as read; it is null if the fragment got no arguments.
        getActivitySignInListDao.sendRequest(getContext(), getActivitySignInListDaoTag, article_id, "2");

    }

    @Override
    public void initTitle() {
        showTitle(false);
    }

    private void getIntentData() {
        if (getArguments() != null) {
            // Bundle.getString returns null when the key is absent, so article_id can stay null
            // even with arguments present.
            article_id = getArguments().getString("article_id");
        }
    }

    /**
     * Left empty, so the base class's refresh path does not reload; only pull-to-refresh sends a
     * new request.
     */
    @Override
    public void refreshData(boolean isQuiet) {

    }

    @Override
    public void onRequestSuccess(String json, int tag) throws JSONException {
        dismissLoading();

        switch (tag) {
            case getActivitySignInListDaoTag:
                GetActivitySignInListResponseJson getActivitySignInListResponseJson = new GetActivitySignInListResponseJson();
                getActivitySignInListResponseJson.parse(json);
                if (min_id == 0) {
                    adapter.clearAllData();
                }
                // The empty-state layout is shown when the parsed list has no rows and hidden
                // otherwise. It is set before the data so both reflect the same response.
                if (getActivitySignInListResponseJson.typeList.size() > 0) {
                    no_group_layout.setVisibility(View.GONE);
                } else {
                    no_group_layout.setVisibility(View.VISIBLE);
                }
                adapter.notifySetDatas(getActivitySignInListResponseJson.typeList);
                swipeRefresh.setRefreshing(false);
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissLoading();
        // The spinner is stopped only for the sign-in list tag, but the toast is shown for any
        // failed tag.
        if (tag == getActivitySignInListDaoTag) {
            swipeRefresh.setRefreshing(false);
        }
        ToastUtils.getInstance().show(error);

    }

    private void initView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        no_group_layout = (LinearLayout) rootView.findViewById(R.id.no_group_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SignedAdapter(getActivity());
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        // The adapter is attached before startLoadView sends the request, so the first response
        // always finds it.
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View clickview, Object entity) {

            }
        });
    }

    @Override
    public void onRefresh() {
        // min_id is reset before the request is sent again with the same article_id and "2", so
        // the answer replaces the current rows.
        min_id = 0;
        getActivitySignInListDao.sendRequest(getContext(), getActivitySignInListDaoTag, article_id, "2");
    }
}
