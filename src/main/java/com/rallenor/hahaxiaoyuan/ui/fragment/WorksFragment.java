/*
 * Shows the user's collection list with paging and pull-to-refresh, and deletes an item after a
 * long press and a confirmation. startLoadView builds the view and asks MyCollectionDao for page
 * 1. The swipe, load-more and delete paths all share the page counter, and CollectionDeleteDao
 * reports back to the same callbacks. Answers are told apart by tag: getTag answers fill or extend
 * the list, while delTag answers start a reload of page 1. myCollectionList is kept beside the
 * adapter so that a long-pressed position can be turned into an item id.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.annotation.SuppressLint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.CollectionDeleteDao;
import com.rallenor.hahaxiaoyuan.Model.MyCollectionDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.MyCollection;
import com.rallenor.hahaxiaoyuan.json.response.MyCollectionResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.WorksRecycleViewAdapter;
import com.rallenor.hahaxiaoyuan.utils.DialogUtils;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

@SuppressLint("WrongConstant")
public class WorksFragment extends BaseFragment implements OnResponseCallback {
    private RefreshRecyclerView recyclerView;
    /**
     * This holds the items of the pages the adapter shows. It is emptied when a non-empty first
     * page arrives; a delete response leaves it as the adapter shows it.
     */
    private List<MyCollection> myCollectionList = new ArrayList<>();
    /**
     * Both DAOs call back into this fragment, so their answers share onRequestSuccess and
     * onRequestFailed.
     */
    private MyCollectionDao collectionDao = new MyCollectionDao(this);
    private WorksRecycleViewAdapter adapter;
    private CollectionDeleteDao deleteDao = new CollectionDeleteDao(this);
    private ViewStub viewStub;
    private SwipeRefreshLayout swipe;

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_works, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float position, int offset) {

    }

    @Override
    public void startLoadView() {
        initTitle();
        // initView must run before the request so that swipe, adapter and recyclerView exist when
        // the answer arrives.
        initView(rootView);
        showLoading();
        collectionDao.sendRequest(getTag, page, 2);
    }

    private void initView(View view) {
        recyclerView = (RefreshRecyclerView) view.findViewById(R.id.works_fragment_recycle);
        viewStub = (ViewStub) view.findViewById(R.id.framlib_viewStub);
        adapter = new WorksRecycleViewAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemLongClickListener(new RecyclerBaseAdapter.OnItemLongClickListener<MyCollection>() {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder, int position, View view, MyCollection data) {
                // Only the right button deletes; the left button and cancelling do nothing.
                DialogUtils.delData(new ZooerConstants.TwoBtnDialogInfo() {
                    @Override
                    public void onLeftBtnClick() {

                    }

                    @Override
                    public void onRightBtnClick() {
                        // The id comes from myCollectionList at the pressed position, which relies
                        // on that list being in the adapter's order.
                        MyCollection myCollection1 = myCollectionList.get(position);
                        deleteDao.sendRequest(delTag, myCollection1.id);
                    }

                    @Override
                    public void onCancell() {

                    }
                }, getFragmentManager());
            }
        });

        swipe = (SwipeRefreshLayout) view.findViewById(R.id.fragment_works_swipe);
        swipe.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipe.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipe.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics()));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, and its answer replaces the adapter's data.
                page = 1;
                collectionDao.sendRequest(getTag, page, 2);
            }
        });
        recyclerView.setOnRecyclerLoadMoreListener(new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter advances before the answer arrives, and onRequestFailed steps it
                // back if this page fails.
                page++;
                collectionDao.sendRequest(getTag, page, 2);
            }
        });

    }

    @Override
    public void refreshData(boolean recoverFromKilled) {

    }


    /**
     * These are compile-time constants used as case labels.
     */
    public final int getTag = 1;
    public final int delTag = 2;

    /**
     * Page number sent with each list request. Pull-to-refresh and the reload after a delete reset
     * it to 1, and load-more increments it.
     */
    private int page = 1;

    @Override
    public void onRequestSuccess(String response, int tag) throws JSONException {
        dismissLoading();
        // Answers under either tag end the pull-to-refresh spinner, whichever request started it.
        swipe.setRefreshing(false);
        switch (tag) {
            case getTag:
                MyCollectionResponseJson responseJson = new MyCollectionResponseJson();
                responseJson.parse(response);
                if (responseJson.code == 1) {
                    if (responseJson.collectionList == null || responseJson.collectionList.size() == 0) {
                        // An empty first page shows the empty view and hides the list. An empty
                        // later page returns with the list, footer and counter untouched.
                        if (responseJson.page == 1) {
                            showError(viewStub, "\u6682\u65e0\u6570\u636e", R.drawable.icon_no_data_msg);
                            recyclerView.notifyMoreFinish(false);
                            recyclerView.setVisibility(View.GONE);
                        }
                        return;
                    } else {
                        hiddenError();
                        recyclerView.setVisibility(View.VISIBLE);
                        // The first page replaces both the adapter's data and myCollectionList,
                        // and later pages are added to both.
                        if (responseJson.page == 1) {
                            adapter.setDatas(responseJson.collectionList);
                            myCollectionList.clear();
                        } else {
                            adapter.addDatas(responseJson.collectionList);
                        }
                        myCollectionList.addAll(responseJson.collectionList);
                        // Load-more stays on while page is below totalpage; for example, page 1 of
                        // 2 keeps it on and page 2 of 2 turns it off.
                        recyclerView.notifyMoreFinish(responseJson.page >= responseJson.totalpage ? false : true);
                    }

                } else {
                    // A code other than 1 shows msg both as a toast and in the error view, and
                    // hides the list.
                    ToastUtils.getInstance().show(responseJson.msg);
                    showError(viewStub, responseJson.msg, R.drawable.icon_no_data_msg);
                    recyclerView.setVisibility(View.GONE);
                }
                break;
            case delTag:
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(response);
                if (shareResponseJson.code == 1) {
                    ToastUtils.getInstance().show("\u5220\u9664\u6210\u529f");
                    // After a successful delete the list is fetched again from page 1, so the
                    // removed item drops out and myCollectionList is rebuilt.
                    showLoading();
                    // reload the list; its response must arrive under the list tag
                    collectionDao.sendRequest(getTag, page = 1, 2);
                } else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissLoading();
        swipe.setRefreshing(false);
        // Only a failed later list page is undone; for example, page 3 goes back to 2.
        // notifyMoreFinish(true) keeps load-more available so that page can be asked for again,
        // while a failed delete only shows the error.
        if (tag == getTag && page > 1) {
            page--;
            recyclerView.notifyMoreFinish(true);
        }
        ToastUtils.getInstance().show(error);
    }
}
