/*
 * Loads a list of marketing-work types through GetMarketingWorksTypeDao into a pull-to-refresh
 * list, and opens LibraryTypeActivity for the tapped row. startLoadView reads the arguments and
 * builds the views before sending the request, tagged getTag. onRequestSuccess appends rows when
 * the response code is 1, and onRefresh clears the adapter and sends the same request again. No
 * load-more listener is attached, and min_id is never changed here, so every request is sent with
 * 0.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetMarketingWorksTypeDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.PhotoInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetMarketingWorksResponseJson;
import com.rallenor.hahaxiaoyuan.ui.activity.LibraryTypeActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.LibraryTypeAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class LibraryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnResponseCallback {
    protected ViewStub framlibViewStub;
    protected RefreshRecyclerView recyclerView;
    GetMarketingWorksTypeDao getMarketingNewDao;
    private SwipeRefreshLayout swipeRefresh;
    private int group_id;
    /**
     * Tag sent with every request and matched in the callbacks.
     */
    protected final int getTag = 1;

    private LibraryTypeAdapter adapter;
    private int min_id = 0;
    /**
     * Last parsed response; item clicks read their ids from it.
     */
    GetMarketingWorksResponseJson responseJson;
    private List<PhotoInfo> photoList = new ArrayList<>();

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_contest_1, null);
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
        // group_id stays 0 when the fragment has no arguments.
        getIntentData();
        // Views must exist before the request, because the callbacks use adapter, recyclerView and
        // swipeRefresh.
        initView(rootView);
        showLoading();
        getMarketingNewDao = new GetMarketingWorksTypeDao(this);
        getMarketingNewDao.sendRequest(getContext(), getTag, min_id);
    }

    @Override
    public void initTitle() {
        showTitle(false);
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
                responseJson = new GetMarketingWorksResponseJson();
                responseJson.parse(result);
                // Only code 1 adds rows; any other code leaves the list unchanged but still stops
                // the spinner below.
                if (responseJson.code == 1) {
                    adapter.notifyAddDatas(responseJson.photoList);
                    recyclerView.notifyMoreFinish(true);
                }
                swipeRefresh.setRefreshing(false);
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissLoading();
        // A failure only stops the spinner; the list keeps what it had.
        if (tag == getTag) {
            swipeRefresh.setRefreshing(false);
        }
        ToastUtils.getInstance().show(error);
    }

    /**
     * 初始化View
     *
     * @param rootView
     */
    private void initView(View rootView) {
        recyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.recyclerView);
        framlibViewStub = (ViewStub) rootView.findViewById(R.id.framlib_viewStub);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LibraryTypeAdapter(getActivity());
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                // The id comes from responseJson.photoList, the list of the latest response, at
                // the clicked position, not from the adapter's rows.
                Intent intent = new Intent(getContext(), LibraryTypeActivity.class);
                intent.putExtra("id", responseJson.photoList.get(position).id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // adapter is null only before initView. Clearing first means the refreshed result fills an
        // empty list instead of adding to the old rows.
        if (adapter != null) {
            adapter.clearAllData();
        }
        getMarketingNewDao.sendRequest(getContext(), getTag, min_id);
    }
}
