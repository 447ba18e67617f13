/*
 * Lists the user's collected information articles with pull-to-refresh and load-more, all through
 * MyCollectionDao under a single tag and with 1 as the last request argument. A reply counts as
 * usable when its data object is non-null; no result code is checked. Page 1 replaces the
 * adapter's rows and later pages append. A failed later page steps the counter back so load-more
 * retries it. The page field is set by startLoadView, onRefresh and onLoadMore and read when the
 * reply arrives.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.MyCollectionDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.InformationResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.CollectInformationAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import java.util.List;

import org.json.JSONException;

public class CollectInfomationFragment extends BaseFragment implements OnResponseCallback, SwipeRefreshLayout.OnRefreshListener, OnRecyclerLoadMoreListener {
    protected RefreshRecyclerView recycler;
    protected SwipeRefreshLayout swipeRefresh;
    protected ViewStub framlibViewStub;
    private CollectInformationAdapter informationadapter;
    private int page = 1;
    private final int getTag = 1;
    /**
     * The DAO is handed this fragment, so its replies come back to onRequestSuccess and
     * onRequestFailed here.
     */
    private MyCollectionDao collectionDao = new MyCollectionDao(this);
    @Override
    public View createContentView() {

        return layoutInflater.inflate(R.layout.fragment_collect, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float v, int i) {


    }

    @Override
    public void startLoadView() {

        showTitle(false);
        initView(rootView);
        showLoading();
        // This relies on page still holding its initial 1; unlike onRefresh, it does not reset the
        // field.
        collectionDao.sendRequest(getTag, page,1);

    }

    @Override
    public void refreshData(boolean isAutoRefresh) {



    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissLoading();
        switch (tag) {
            case getTag:
                InformationResponseJson informationresponsejson = new InformationResponseJson();
                informationresponsejson.parse(result);
                // A null data object changes nothing in the list and shows no message; only the
                // indicators are cleared.
                if (informationresponsejson.data != null) {
                    List<InformationResponseJson.DataBean.RowsBean> listbean = informationresponsejson.data.rows;
                    if (listbean != null && listbean.size() > 0) {
                        hiddenError();
                        recycler.setVisibility(View.VISIBLE);
                        // The rows are cleared only for page 1, so refreshed results replace the
                        // old ones.
                        if (page == 1) {
                            informationadapter.clearAllData();
                        }
                        informationadapter.addDatas(listbean);
                        // Load-more stays enabled while the returned page is below totalpage. For
                        // example, 3 of 3 disables it.
                        recycler.notifyMoreFinish(informationresponsejson.data.page >= informationresponsejson.data.totalpage ? false : true);
                    }else if (page == 1 ) {
                        informationadapter.clearAllData();
                        recycler.notifyMoreFinish(true);
                        recycler.setVisibility(View.GONE);
                        showError(framlibViewStub, "暂无数据", R.drawable.icon_no_data_msg);
                    }
                }
                // The swipe spinner is cleared only inside this branch, after the list has been
                // updated.
                swipeRefresh.setRefreshing(false);
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissLoading();
        ToastUtils.getInstance().show(error);
        // A failed later page is rolled back and load-more is re-enabled. For example, a failed
        // page 2 resets the counter to 1.
        if (page > 1) {
            page--;
            recycler.notifyMoreFinish(true);
        }
        swipeRefresh.setRefreshing(false);
    }

    private void initView(View rootView) {
        recycler = (RefreshRecyclerView) rootView.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        framlibViewStub=(ViewStub) rootView.findViewById(R.id.framlib_viewStub);
        informationadapter=new CollectInformationAdapter(getActivity());
        recycler.setAdapter(informationadapter);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe);
        recycler.setOnRecyclerLoadMoreListener(this);
        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Resets page to 1 in the call itself, so the reply takes the replace path.
        collectionDao.sendRequest(getTag, page = 1,1);
    }

    @Override
    public void onLoadMore() {
        // The pre-increment sends the next page number and stores it for the reply handler.
        collectionDao.sendRequest(getTag, ++page,1);
    }

}
