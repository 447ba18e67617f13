/*
 * Shows a paged list of online lectures with pull-to-refresh and load-more. The page number lives
 * in the public page field of GetOnlineLectureMsgDao, and the fragment sets it before each
 * sendRequest. Every response comes back through onRequestSuccess or onRequestFailed. A success on
 * page 1 or lower replaces the adapter data and a later page appends to it. A failure steps a
 * raised page back.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetOnlineLectureMsgDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.LectureDetailInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.OnlineCurriculumAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.OnlineFunctionAdapter;
import com.rallenor.hahaxiaoyuan.view.CirclePageIndicator;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import org.json.JSONException;

/**
 * 在线讲堂Fragment
 */
public class OnlineLectureFragment extends BaseFragment implements OnResponseCallback {

    /**
     * The DAO is built with this fragment as its callback, and the fragment reads and writes its
     * page counter directly.
     */
    private GetOnlineLectureMsgDao getOnlineLectureMsgDao = new GetOnlineLectureMsgDao(this);
    private RefreshRecyclerView recyclerView;
    private SwipeRefreshLayout swipe;
    private OnlineCurriculumAdapter onlinecurriculumadapter;
    /**
     * This tag goes with every request, but the callbacks never check it.
     */
    public int getMsg = 1;
    public CirclePageIndicator mIndicator;
    public ViewPager mViewPager;
    public OnlineFunctionAdapter onlinefunctionadapter;


    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_online_layout, null);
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

    private void initView(View rootView) {
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                OnlineLectureFragment.this.showLoading();
                // A pull-to-refresh always restarts from page 1, so the response replaces the
                // list.
                getOnlineLectureMsgDao.page = 1;
                getOnlineLectureMsgDao.sendRequest(getMsg);
            }
        });

        recyclerView = (RefreshRecyclerView) findViewById(R.id.recycle_online_curriculum);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setOnRecyclerLoadMoreListener(new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                OnlineLectureFragment.this.showLoading();
                // The page is raised before the request, and onRequestFailed reverses it on
                // failure.
                getOnlineLectureMsgDao.page += 1;
                getOnlineLectureMsgDao.sendRequest(getMsg);
            }
        });
        onlinecurriculumadapter = new OnlineCurriculumAdapter(mContext, this);
        recyclerView.setAdapter(onlinecurriculumadapter);

        mViewPager = (ViewPager) rootView.findViewById(R.id.guide_view_pager);
        mIndicator = (CirclePageIndicator) rootView.findViewById(R.id.guide_view_pager_indicator);
    }


    @Override
    public void refreshData(boolean isAutoRefresh) {
        // isAutoRefresh is ignored: every call shows loading and reloads page 1.
        showLoading();
        getOnlineLectureMsgDao.page = 1;
        getOnlineLectureMsgDao.sendRequest(getMsg);
    }


    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // 加载成功后 转圈结束 数据刷新界面结束刷新模式
        dismissLoading();
        // The loaders stop before parsing, so they clear even if parse throws JSONException.
        swipe.setRefreshing(false);
        LectureDetailInfo responseJson = new LectureDetailInfo();
        responseJson.parse(result);
        // Only code 1 updates the list. Any other code shows the server's msg, and the page
        // counter stays where it was.
        if (responseJson.code == 1) {
            if (responseJson != null) {
                this.hiddenError();
                // For example, page 1 calls setInfo and replaces the data, while page 3 calls
                // addInfo and appends.
                if (responseJson.lecture_list.page <= 1) {//判断第一页的数据 如果不是第一页 进行数据添加
                    onlinecurriculumadapter.setInfo(responseJson);
                } else {
                    onlinecurriculumadapter.addInfo(responseJson);
                }

                // True keeps load-more active. Page 3 of 3 passes false and ends it.
                recyclerView.notifyMoreFinish(responseJson.lecture_list.page < responseJson.lecture_list.totalpage);
            }
        } else {
            ToastUtils.getInstance().show(responseJson.msg);

        }
    }


    @Override
    public void onRequestFailed(String error, int tag) {
        // 加载失败后
        dismissLoading();
        swipe.setRefreshing(false);
        // The page is only lowered above 1, so it never drops below 1. For example, a failed load
        // from 2 to 3 returns the counter to 2.
        if (getOnlineLectureMsgDao.page > 1) {
            getOnlineLectureMsgDao.page--;
            recyclerView.notifyMoreFinish(true);
        }
        ToastUtils.getInstance().show(error);

    }
}
