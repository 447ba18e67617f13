/*
 * Shows a paged list of online lectures for the class_id and type passed in the fragment
 * arguments. initView wires a load-more RecyclerView and a SwipeRefreshLayout and asks for page 1.
 * onLoadMore moves to the next page and onRefresh goes back to page 1; both reuse the same DAO,
 * tagged GetMsg. The DAO answers through onRequestSuccess or onRequestFailed on this fragment. On
 * success page 1 replaces the adapter data and later pages are appended; on failure the page
 * counter is rolled back.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetLectureListDao1;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.LectureListInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.OnlineLectureListAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import org.json.JSONException;

public class OnlineLectureListFragment extends BaseFragment implements OnRecyclerLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, OnResponseCallback {
    private RefreshRecyclerView recyclerView;
    private OnlineLectureListAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Built with this fragment as its callback, so every request it sends reports back to
     * onRequestSuccess or onRequestFailed below.
     */
    private GetLectureListDao1 getLectureListDao1=new GetLectureListDao1(this);
    private int class_id,type;
    private SwipeRefreshLayout swipe;
    private ViewStub viewStub;

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_online_lecture_list,null);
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
    }

    private void initView(RelativeLayout rootView) {
        // getArguments() must be non-null here; Bundle.getInt returns 0 for a key that is missing.
        Bundle bundle=getArguments();
        class_id=bundle.getInt("class_id");
        type=bundle.getInt("type");
        recyclerView=(RefreshRecyclerView) rootView.findViewById(R.id.recyclerView);
        linearLayoutManager=new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setOnRecyclerLoadMoreListener(this);
        swipe=(SwipeRefreshLayout) findViewById(R.id.swipe);
        swipe.setOnRefreshListener(this);
        adapter=new OnlineLectureListAdapter(mContext);
        recyclerView.setAdapter(adapter);
        // page is already 1 at this point, because field initializers run before startLoadView.
        // The first load therefore takes the page == 1 branch and replaces the adapter contents.
        getLectureListDao1.sendRequest(class_id,type,page,GetMsg);
        viewStub=(ViewStub) rootView.findViewById(R.id.viewStub);
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {

    }

    /**
     * Request tag sent with each call and matched in onRequestSuccess. It has a constant
     * initializer, so it can serve as a case label.
     */
    public final int GetMsg=1;
    private int page=1;

    @Override
    public void onLoadMore() {
        page++;
        showLoading();
        getLectureListDao1.sendRequest(class_id,type,page,GetMsg);
    }

    @Override
    public void onRefresh() {
        page=1;
        getLectureListDao1.sendRequest(class_id,type,page,GetMsg);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Both indicators are stopped whichever one started the request, because one handler
        // serves refresh, load-more and the first load.
        swipe.setRefreshing(false);
        dismissLoading();
        switch (tag){
            case GetMsg:
                LectureListInfo lectureListInfo=new LectureListInfo();
                lectureListInfo.parse(result);
                if (lectureListInfo.code==1){
                    if (lectureListInfo.rows!=null&&lectureListInfo.rows.size()>0){
                        hiddenError();
                        recyclerView.setVisibility(View.VISIBLE);
                        if (page==1){
                            adapter.setDatas(lectureListInfo.rows);
                        }else {
                            adapter.addDatas(lectureListInfo.rows);
                        }
                        // Load-more stays enabled only while the returned page is below totalpage.
                        // For example, page 2 of 3 passes true, and page 3 of 3 passes false so no
                        // further pages are requested.
                        recyclerView.notifyMoreFinish(lectureListInfo.page >= lectureListInfo.totalpage ? false : true);
                    }else {
                        // An empty result on page 1 swaps the list for the "no data" view. On a
                        // later page it leaves the list and the load-more state as they are.
                        if (page==1){
                            showError(viewStub,"暂无数据",R.drawable.icon_no_data_msg);
                            recyclerView.setVisibility(View.GONE);
                            recyclerView.notifyMoreFinish(false);
                        }
                    }
                }else {
                    ToastUtils.getInstance().show(lectureListInfo.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        swipe.setRefreshing(false);
        dismissLoading();
        // Failure rolls back the page that onLoadMore incremented, so a failed load of page 3
        // leaves page at 2. The next load-more then asks for page 3 again, and
        // notifyMoreFinish(true) keeps load-more available.
        if (page > 1) {
            page--;
            recyclerView.notifyMoreFinish(true);
        }
        ToastUtils.getInstance().show(error);
    }
}
