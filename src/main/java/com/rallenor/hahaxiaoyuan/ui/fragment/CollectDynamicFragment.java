/*
 * Lists the user's collected dynamic posts with pull-to-refresh and load-more, and lets each row's
 * more action remove that post from the collection. List requests go through MyCollectionDao with
 * getTag and removals through DelDynamicCollectDao with delTag. Both DAOs report back to this
 * fragment, and onRequestSuccess branches on the tag. A successful removal reloads from page 1
 * instead of dropping the row locally, so paging restarts. The page field is set by startLoadView,
 * onRefresh, onLoadMore and the delete branch before sending, and it is read when the list reply
 * lands.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.DelDynamicCollectDao;
import com.rallenor.hahaxiaoyuan.Model.MyCollectionDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.CollectDynamicInfo;
import com.rallenor.hahaxiaoyuan.json.response.CollectDynamicResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.CollectDynamicAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import org.json.JSONException;

/**
 * 收藏动态
 */

public class CollectDynamicFragment extends BaseFragment implements OnResponseCallback, SwipeRefreshLayout.OnRefreshListener, OnRecyclerLoadMoreListener, CollectDynamicAdapter.OnCollectionMoreListener {
    protected SwipeRefreshLayout swipeRefresh;
    protected RefreshRecyclerView recyclerView;
    protected ViewStub framlibViewStub;
    private CollectDynamicAdapter adapter;
    private int page = 1;
    /**
     * These tags, passed to the list and delete requests below, select the branch in
     * onRequestSuccess.
     */
    private final int getTag = 1;
    private final int delTag = 2;
    /**
     * Both DAOs take this fragment as callback, so their replies share onRequestSuccess and
     * onRequestFailed and are told apart by tag.
     */
    private MyCollectionDao collectionDao = new MyCollectionDao(this);
    private DelDynamicCollectDao delDynamicCollectDao = new DelDynamicCollectDao(this);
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
        // "page = 1" resets the field and passes 1 in the same expression. The last argument is 3
        // here and after a deletion, but 2 for refresh and load-more.
        collectionDao.sendRequest(getTag, page = 1,3);
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {

    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissLoading();
        swipeRefresh.setRefreshing(false);
        switch (tag) {
            case getTag:
                CollectDynamicResponseJson responseJson = new CollectDynamicResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    if (responseJson.dynamicList != null && responseJson.dynamicList.size() > 0) {
                        hiddenError();
                        recyclerView.setVisibility(View.VISIBLE);
                        // The rows are cleared only for page 1, so a refresh replaces the list and
                        // later pages append.
                        if (page == 1) {
                            adapter.clearAllData();
                        }
                        adapter.addDatas(responseJson.dynamicList);
                        // Load-more stays enabled while page is below totalpage. For example, page
                        // 1 of 2 gives true.
                        recyclerView.notifyMoreFinish(responseJson.page >= responseJson.totalpage ? false : true);
                    } else if (page == 1) {
                        recyclerView.setVisibility(View.GONE);
                        showError(framlibViewStub, "暂无数据", R.drawable.icon_no_data_msg);
                    }
                } else {
                    // A failing code is acted on only for page 1: it clears the rows, leaves
                    // load-more enabled and shows the message. On a later page it is silent.
                    if (page == 1 ){
                        adapter.clearAllData();
                        recyclerView.notifyMoreFinish(true);
                        ToastUtils.getInstance().show(responseJson.msg);
                    }
                }
                break;
            case delTag:
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);
                if (shareResponseJson.code == 1) {
                    // After a successful removal, the list is reloaded from page 1 with the
                    // loading indicator, so the removed post disappears.
                    showLoading();
                    collectionDao.sendRequest(getTag, page = 1,3);
                } else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                break;
        }

    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissLoading();
        swipeRefresh.setRefreshing(false);
        // Only a failed list request for a later page rolls the counter back; a failed removal
        // leaves page unchanged.
        if (tag == getTag && page > 1) {
            page--;
            recyclerView.notifyMoreFinish(true);
        }
        ToastUtils.getInstance().show(error);
    }

    @Override
    public void onRefresh() {
        collectionDao.sendRequest(getTag, page = 1,2);
    }

    @Override
    public void onLoadMore() {
        // The pre-increment sends the new value. For example, when page is 1 the request asks for
        // page 2 and page becomes 2.
        collectionDao.sendRequest(getTag, ++page,2);    }

    private void initView(View rootView) {
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.recycler);
        framlibViewStub = (ViewStub) rootView.findViewById(R.id.framlib_viewStub);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CollectDynamicAdapter(getActivity());
        recyclerView.setOnRecyclerLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
        // The adapter's more action calls onMoreTooler with the tapped post.
        adapter.setOnCollectionMoreListener(this);
    }

    @Override
    public void onMoreTooler(CollectDynamicInfo rowsBean) {
        // A null post is ignored; otherwise a removal request is sent by the post's id under
        // delTag.
        if (rowsBean != null) {
            delDynamicCollectDao.sendDelDynamic(delTag, rowsBean.id);
        }
    }
}
