/*
 * Shows a paged list of recommended square items in a pull-to-refresh recycler list, plus a header
 * that opens a web page in the in-app browser. Each load goes through PhotoEngineModel with the
 * current page and the INFORMATION tag. Answers come back to onRequestSuccess or onRequestFailed,
 * because the model was built with this fragment as its callback. The shared page field is reset
 * to 1 by refresh and raised by load-more. When an answer arrives, it is read to decide whether
 * rows replace the list or are appended.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.Model.PhotoEngineModel;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.SquareRmdResoponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.activity.ZooerBrowserActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.SquareRmdAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import java.util.List;

import org.json.JSONException;

public class RecommendFragment extends BaseFragment implements OnRecyclerLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, OnResponseCallback {

    protected ViewStub framlibViewStub;
    protected SwipeRefreshLayout swipeRefresh;
    protected RefreshRecyclerView recycler_view;
    /**
     * The model is built during field initialization with this fragment as its OnResponseCallback,
     * so it exists before startLoadView sends the first request.
     */
    private PhotoEngineModel photoEnginemodel = new PhotoEngineModel(this);
    /**
     * Sent with every request and matched in the onRequestSuccess switch; a response with any
     * other tag is ignored there, including the spinner reset.
     */
    public final int INFORMATION = 0x1;
    private SquareRmdAdapter squarermdadapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * A 1-based page number. It is not stored per request: onRequestSuccess reads its value at the
     * time the answer arrives to choose between replacing and appending.
     */
    private int page = 1;

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_recommen_layout, null);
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

        recycler_view = (RefreshRecyclerView) rootView.findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(linearLayoutManager);
        // Scrolling to the end of the list calls onLoadMore, which asks for the next page.
        recycler_view.setOnRecyclerLoadMoreListener(this);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        squarermdadapter = new SquareRmdAdapter(getContext());
        recycler_view.setAdapter(squarermdadapter);
        // The first page is requested only after the adapter and recycler are set, since the
        // success handler writes to both.
        photoEnginemodel.squareRmd(page, INFORMATION);


        LinearLayout ll_top = (LinearLayout) rootView.findViewById(R.id.ll_top);
        ll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(RecommendFragment.this.getActivity(), ZooerBrowserActivity.class);
                intent.putExtra("com.zooernet.mall.activity.showTitle", true);
                intent.putExtra("com.zooernet.amll.activity.title", "");
                // The URL joins the debug API host, a fixed page path and the current user's
                // token. The token is read at click time, so a login after setup is picked up.
                intent.putExtra("com.zooernet.mall.BROWSER_URL", QXApp.api_host_debug+"/wap/apph5/platformRmd.html?&type=1&token=" + UserInfoManager.getInstance().getToken());
                startActivity(intent);

            }
        });


        // showError uses this stub to inflate the empty-state view when the first page comes back
        // with no rows.
        framlibViewStub = (ViewStub) rootView.findViewById(R.id.framlib_viewStub);
    }

    @Override
    public void refreshData(boolean isQuiet) {
        // Only a quiet refresh reloads from page 1; a non-quiet call does nothing here.
        if (isQuiet) {
            page = 1;
            photoEnginemodel.squareRmd(page, INFORMATION);
        }
    }

    @Override
    public void onLoadMore() {
        ZLog.d("啦啦啦", "看看上拉");
        // The page is advanced before the request is sent; onRequestFailed steps it back if the
        // request fails.
        page = page + 1;
        photoEnginemodel.squareRmd(page, INFORMATION);
    }

    @Override
    public void onRefresh() {
        ZLog.d("啦啦啦", "看看下拉");
        // The adapter is not cleared here. Old rows stay visible until a non-empty first page
        // arrives and clears them at that point.
        page = 1;
        photoEnginemodel.squareRmd(page, INFORMATION);
    }

    @Override
    public void onRequestSuccess(String json, int tag) throws JSONException {
        switch (tag) {
            case INFORMATION:
                SquareRmdResoponseJson squarermdresoponsejson = new SquareRmdResoponseJson();
                squarermdresoponsejson.parse(json);
                if (squarermdresoponsejson.data != null) {
                    SquareRmdResoponseJson.DataBean.NewsListBean newlistbean = squarermdresoponsejson.data.news_list;
                    if (newlistbean != null) {
                        List<SquareRmdResoponseJson.DataBean.NewsListBean.RowsBean> listbean = newlistbean.rows;
                        if (listbean != null && listbean.size() > 0) {
                            // For page 1 the list is cleared before rows are added, so a refresh
                            // replaces the content; later pages only append.
                            if (page == 1) {
                                hiddenError();
                                recycler_view.setVisibility(View.VISIBLE);
                                squarermdadapter.clearAllData();
                            }
                            squarermdadapter.addDatas(listbean);
                            // The argument is true while the server reports more pages. For
                            // example, page 2 of 3 gives true and page 3 of 3 gives false.
                            recycler_view.notifyMoreFinish(newlistbean.page >= newlistbean.totalpage ? false : true);
                        } else {
                            // An empty first page hides the list and shows the empty state. An
                            // empty later page changes nothing and makes no notifyMoreFinish call.
                            if (page == 1){
                                showError(framlibViewStub, "暂无数据", R.drawable.icon_no_data_msg);
                                recycler_view.setVisibility(View.GONE);
                                squarermdadapter.clearAllData();
                                recycler_view.notifyMoreFinish(true);
                            }

                        }
                    }
                }
                // The spinner stops for every INFORMATION response, even one whose data or
                // news_list is null.
                swipeRefresh.setRefreshing(false);
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        ToastUtils.getInstance().show(error);
        // A failed later page is asked for again on the next load-more.
        if (page > 1) {
            page = page - 1;
            // Passes the same value the success path uses when more pages remain.
            recycler_view.notifyMoreFinish(true);
        }
        swipeRefresh.setRefreshing(false);

    }
}
