/*
 * Shows a paged list of notices with pull-to-refresh and load-more. When status is "1", a tap
 * opens a notice detail screen; any other status opens the row's link in a web view.
 * startLoadView, onRefresh and onLoadMore all send the same list request with tag getTag. The id
 * field records whether that request was a first-page load (0) or a next-page load (1), and
 * onRequestSuccess reads it to decide whether to clear the adapter before appending. The list
 * field holds only the latest page, and its last row supplies the cursor for the next request.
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
import com.rallenor.hahaxiaoyuan.Model.GetNoticeListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.CountBean;
import com.rallenor.hahaxiaoyuan.entity.PhotoInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetCountListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.activity.NoticeDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.StatisticsWebViewActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.MineNoticeAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.PhotoCicleAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 我的通知
 */
public class MineNoticeFragment extends BaseFragment implements OnResponseCallback,
        SwipeRefreshLayout.OnRefreshListener, PhotoCicleAdapter.OnRefreshMoreListener, OnRecyclerLoadMoreListener {


    protected ViewStub framlibViewStub;
    protected RefreshRecyclerView recyclerView;

    protected SwipeRefreshLayout swipeRefresh;

    private MineNoticeAdapter addLableAdapter;

    private GetNoticeListDao getNoticeListDao;

    /**
     * Paging cursor for load-more requests. It is the notice_id (status "1") or the notice_user_id
     * of the last row of the latest page.
     */
    private String min_id;

    private List<PhotoInfo> photoList = new ArrayList<>();
    private int group_id;
    /**
     * Rows of the most recent reply only, not everything shown. It starts empty and an empty page
     * leaves it empty, and either case stops onLoadMore from sending anything.
     */
    public List<CountBean> list = new ArrayList<>();
    /**
     * Request mode: 0 for first-page loads (start and pull-to-refresh), 1 for load-more. It is
     * checked when the reply or failure arrives.
     */
    private int id;
    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_friends_follow, null);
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
        showLoading();
        id=0;
        getNoticeListDao = new GetNoticeListDao(this);
        // An empty cursor asks for the first page.
        getNoticeListDao.sendRequest(getContext(), getTag,status,"");

    }

    /**
     * Defaults to "1", but getIntentData overwrites it whenever arguments exist. Bundle.getString
     * gives null for a missing key, and then every "1".equals(status) check takes the web-view
     * branch.
     */
    private String status="1";
    @Override
    public void initTitle() {
        showTitle(false);
    }

    private void getIntentData() {
        if(getArguments() != null){
            status=getArguments().getString("status");
        }
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {

    }

    protected final int getTag = 1;

    GetCountListResponseJson responseJson;

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissLoading();
        switch (tag) {
            case getTag:
                responseJson = new GetCountListResponseJson();
                responseJson.parse(result);
                // Only a code of 1 changes the rows or stops the swipe spinner; other codes leave
                // both as they were.
                if (responseJson.code == 1) {
                    if(responseJson!=null){
                        if(responseJson.list!=null){
                            list=responseJson.list;
                            if (list != null && list.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                // A first-page reply replaces the rows: clear and scroll to top,
                                // then append. A load-more reply appends below what is already
                                // shown.
                                if (id == 0) {
                                    addLableAdapter.clearAllData();
                                    recyclerView.smoothScrollToPosition(0);
                                }
                                addLableAdapter.addDatas(list);
                                recyclerView.notifyMoreFinish(true);
                            } else {
                                // Empty page: if rows are already shown they are kept and
                                // notifyMoreFinish gets false. With nothing shown, the list view
                                // is hidden instead.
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
                    swipeRefresh.setRefreshing(false);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String msg, int tag) {
        dismissLoading();
        swipeRefresh.setRefreshing(false);
        // Only a failed load-more finishes the recycler's load-more state. The spinner stops on
        // any failure.
        if (id == 1) {
            recyclerView.notifyMoreFinish(true);
        }
        ToastUtils.getInstance().show(msg);
    }

    private void initView(View rootView) {
        recyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.recycler);
        framlibViewStub = (ViewStub) rootView.findViewById(R.id.framlib_viewStub);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        addLableAdapter = new MineNoticeAdapter(getActivity());
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setOnRecyclerLoadMoreListener(this);
        recyclerView.setAdapter(addLableAdapter);
        addLableAdapter.setOnItemClickListener((holder, position, view, data) -> {
            if("1".equals(status)){
                Intent intent =new Intent(mContext, NoticeDetailsActivity.class);
                intent.putExtra("notice_id",responseJson.list.get(position).notice_id);
                mContext.startActivity(intent);
            }else{
                Intent intent =new Intent(mContext, StatisticsWebViewActivity.class);
                intent.putExtra("link",responseJson.list.get(position).link_url);
                intent.putExtra("name",responseJson.list.get(position).title);
                intent.putExtra("visible","0");
                mContext.startActivity(intent);
            }

        });

        // This listener reads rows from adapter.getDatas(), which holds every page appended so
        // far, so a position on any page finds its row. Status "1" passes notice_id; other
        // statuses pass link_url and title to the web view.
        addLableAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {

                if("1".equals(status)){
                    Intent intent =new Intent(mContext, NoticeDetailsActivity.class);
                    intent.putExtra("notice_id",addLableAdapter.getDatas().get(position).notice_id);
                    mContext.startActivity(intent);
                }else{
                    Intent intent =new Intent(mContext, StatisticsWebViewActivity.class);
                    intent.putExtra("link",addLableAdapter.getDatas().get(position).link_url);
                    intent.putExtra("name",addLableAdapter.getDatas().get(position).title);
                    intent.putExtra("visible","0");
                    mContext.startActivity(intent);
                }

            }
        });
    }


    @Override
    public void onRefresh() {
        // Marks the reply as a first page, so onRequestSuccess clears the old rows before adding
        // new ones.
        id = 0;
        getNoticeListDao.sendRequest(getContext(), getTag, status, "");
    }

    @Override
    public void onLoadMore() {
        // Nothing is sent when the latest page was empty or no page has arrived yet.
        if (list != null && list.size() > 0) {
            id = 1;
            if("1".equals(status)){
                // Example: if the latest page ends with a row whose notice_id is "40", the next
                // request passes "40" as the cursor.
                min_id = list.get(list.size() - 1).notice_id;
                getNoticeListDao.sendRequest(getContext(), getTag, status, min_id);
            }else{
                min_id = list.get(list.size() - 1).notice_user_id;
                getNoticeListDao.sendRequest(getContext(), getTag, status, min_id);
            }


        }
    }

    @Override
    public void onRefreshClear() {

    }
}
