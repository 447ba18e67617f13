/*
 * Shows a pageable list of statistics entries fetched through GetCountListDao, with
 * pull-to-refresh and load-more on a RefreshRecyclerView. startLoadView builds the views and sends
 * the first request, and onRefresh and onLoadMore send later requests with the same tag. Every
 * reply lands in onRequestSuccess or onRequestFailed. The field id tells those handlers whether
 * the pending reply is a first page that replaces the rows (0) or a further page that is appended
 * (1). The status argument, "1" by default, selects both the paging key taken from the last entry
 * and the screen an item tap opens.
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
import com.rallenor.hahaxiaoyuan.Model.GetCountListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.CountBean;
import com.rallenor.hahaxiaoyuan.entity.PhotoInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetCountListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.activity.StatisticsDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.StatisticsWebViewActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.MineStatisticsAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.PhotoCicleAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MineStatisticsFragment extends BaseFragment implements OnResponseCallback, SwipeRefreshLayout.OnRefreshListener, PhotoCicleAdapter.OnRefreshMoreListener, OnRecyclerLoadMoreListener {

    protected RefreshRecyclerView recyclerView;
    private List<PhotoInfo> photoList = new ArrayList<>();
    protected SwipeRefreshLayout swipeRefresh;
    protected ViewStub framlibViewStub;
    private MineStatisticsAdapter addLableAdapter;
    /**
     * Request tag passed to every sendRequest call and matched in onRequestSuccess; a reply
     * carrying any other tag falls through the switch untouched.
     */
    protected final int getTag = 1;
    private GetCountListDao getCountListDao;
    /**
     * List type sent with every request; when arguments exist it is replaced by their "status"
     * value, which is null if that key was never put.
     */
    private String status = "1";
    /**
     * Holds only the most recently received page, not every shown row; onLoadMore reads its last
     * entry to build the paging key.
     */
    public List<CountBean> list = new ArrayList<>();
    /**
     * 0 while the next reply should replace the rows, 1 while it should be appended to them.
     */
    private int id;
    /**
     * Paging key last sent by onLoadMore; first-page requests send an empty string instead.
     */
    private String min_id = "";

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_friends_follow, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float arg1, int arg2) {

    }

    /**
     * initView must run before the request because the reply handlers use recyclerView,
     * swipeRefresh and addLableAdapter; the empty last argument asks for the first page.
     */
    @Override
    public void startLoadView() {
        initTitle();
        getIntentData();
        initView(rootView);
        showLoading();
        id = 0;
        getCountListDao = new GetCountListDao(this);
        getCountListDao.sendRequest(getContext(), getTag, status, "");
    }

    @Override
    public void initTitle() {
        showTitle(false);
    }

    private void getIntentData() {
        if (getArguments() != null) {
            status = getArguments().getString("status");
        }
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {
    }

    GetCountListResponseJson responseJson;

    /**
     * With code 1 there are three outcomes: a non-empty page is shown; an empty page while rows
     * exist ends paging with notifyMoreFinish(false); an empty page with no rows hides the list.
     * For example, a load-more returning 0 entries after 20 are shown keeps the 20 and stops
     * paging.
     */
    @Override
    public void onRequestSuccess(String json, int tag) throws JSONException {
        dismissLoading();
        switch (tag) {
            case getTag:
                responseJson = new GetCountListResponseJson();
                responseJson.parse(json);
                if (responseJson.code == 1) {
                    if (responseJson != null) {
                        if (responseJson.list != null) {
                            // Because list takes the new page even when it is empty, an empty page
                            // also makes onLoadMore a no-op until a refresh refills it.
                            list = responseJson.list;
                            if (list != null && list.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                // A first-page reply clears the old rows and scrolls to the top
                                // before adding, so a refresh never duplicates entries.
                                if (id == 0) {
                                    addLableAdapter.clearAllData();
                                    recyclerView.smoothScrollToPosition(0);
                                }
                                addLableAdapter.addDatas(list);
                                recyclerView.notifyMoreFinish(true);
                            } else {
                                if (addLableAdapter.getDatas() != null && addLableAdapter.getDatas().size() > 0) {
                                    recyclerView.notifyMoreFinish(false);
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    addLableAdapter.clearAllData();
                                    recyclerView.notifyMoreFinish(true);
                                }
                            }
                        }
                    }


                    // On success the refresh spinner is stopped only when code is 1.
                    swipeRefresh.setRefreshing(false);
                }


                break;
        }
    }

    /**
     * Only a failed load-more (id 1) releases the view's load-more state so it can be retried; a
     * failed first page just stops the spinners and shows the error text.
     */
    @Override
    public void onRequestFailed(String errorInfo, int tag) {
        dismissLoading();
        swipeRefresh.setRefreshing(false);
        if (id == 1) {
            recyclerView.notifyMoreFinish(true);
        }
        ToastUtils.getInstance().show(errorInfo);
    }

    @Override
    public void onRefreshClear() {
    }

    private void initView(View view) {
        recyclerView = (RefreshRecyclerView) view.findViewById(R.id.recycler);
        framlibViewStub = (ViewStub) view.findViewById(R.id.framlib_viewStub);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        addLableAdapter = new MineStatisticsAdapter(getActivity());
        // swipeRefresh is looked up through the fragment's own findViewById rather than the passed
        // view.
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);

        recyclerView.setOnRecyclerLoadMoreListener(this);
        recyclerView.setAdapter(addLableAdapter);
        addLableAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position, View view, Object data) {
                // Position indexes the adapter's data directly. Status "1" entries open the
                // details screen by count_id; any other status opens the web view with the entry's
                // link and title.
                if ("1".equals(status)) {
                    Intent intent = new Intent(mContext, StatisticsDetailsActivity.class);
                    intent.putExtra("count_id", addLableAdapter.getDatas().get(position).count_id);
                    mContext.startActivity(intent);

                } else {
                    Intent intent = new Intent(mContext, StatisticsWebViewActivity.class);
                    intent.putExtra("link", addLableAdapter.getDatas().get(position).link_url);
                    intent.putExtra("name", addLableAdapter.getDatas().get(position).title);
                    intent.putExtra("visible", "0");
                    mContext.startActivity(intent);
                }


            }
        });
    }

    @Override
    public void onRefresh() {
        // Resets id so the reply clears the adapter; the empty key asks again for the first page.
        id = 0;
        getCountListDao.sendRequest(getContext(), getTag, status, "");
    }

    /**
     * Example: with status "1" and a last entry whose count_id is "57", "57" is sent as min_id;
     * any other status sends the last entry's count_user_id instead.
     */
    @Override
    public void onLoadMore() {
        if (list != null && list.size() > 0) {
            id = 1;
            // the paging key depends on the list type
            if ("1".equals(status)) {
                min_id = list.get(list.size() - 1).count_id;
                getCountListDao.sendRequest(getContext(), getTag, status, min_id);
            } else {
                min_id = list.get(list.size() - 1).count_user_id;
                getCountListDao.sendRequest(getContext(), getTag, status, min_id);
            }

        }
    }
}
