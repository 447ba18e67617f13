/*
 * Shows a paged list of contest works fetched through ContestsWorksLibraryDao and opens a detail
 * screen for the tapped entry. onCreate asks for page 1, pull-to-refresh resets the page to 1, and
 * load-more increments it. Each of these sends a request tagged getTag, whose reply comes back
 * through onRequestSuccess or onRequestFailed. The success handler replaces or appends rows in
 * both the adapter and worksLibraryList according to the page the response reports, keeping the
 * two lists in the same order. A failed load-more moves the page number back, so the next attempt
 * asks for the same page again.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.ContestsWorksLibraryDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.ContestsWorksLibrary;
import com.rallenor.hahaxiaoyuan.json.response.ContestsWorksLibraryResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.WorksLibraryRecycleViewAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 大赛--作品库Activity
 */
public class ContestsLibraryActivity extends BaseActivity implements OnResponseCallback {
    /**
     * Request tag used in every sendRequest call and matched in onRequestSuccess. As a final field
     * with a constant initializer, it can serve as a switch case label.
     */
    public final int getTag = 1;
    private RefreshRecyclerView recyclerView;
    private ContestsWorksLibraryDao libraryDao;
    private SwipeRefreshLayout swipe;
    private WorksLibraryRecycleViewAdapter adapter;
    private ViewStub viewStub;
    /**
     * Page number of the latest request, starting at 1. Refresh sets it to 1, load-more adds one,
     * and a failed request above page 1 takes one away again.
     */
    private int page = 1;
    /**
     * Mirrors the rows given to the adapter, so the click listener can look an item up by its
     * adapter position.
     */
    private List<ContestsWorksLibrary> worksLibraryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_works);
        libraryDao = new ContestsWorksLibraryDao(this);
        initTitle();
        initView();
        // The first request is sent only after initView has assigned swipe and recyclerView,
        // because the response handlers use both.
        libraryDao.sendRequest(getTag,page);
    }

    private void initView() {
        recyclerView = (RefreshRecyclerView) findViewById(R.id.works_fragment_recycle);
        viewStub = (ViewStub) findViewById(R.id.framlib_viewStub);
        adapter = new WorksLibraryRecycleViewAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                    Intent intent = new Intent(ContestsLibraryActivity.this, ContestsWorksDetailsActivity.class);
                    // position indexes worksLibraryList, which is filled in the same branches and
                    // order as the adapter data. A null entry starts nothing.
                    ContestsWorksLibrary library = worksLibraryList.get(position);
                    if(library !=null){
                        intent.putExtra("id", library.id);
                        startActivity(intent);
                    }
            }
        });

        //下拉刷新
        swipe = (SwipeRefreshLayout) findViewById(R.id.fragment_works_swipe);
        swipe.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipe.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // The spinner's end offset is 24dp converted to pixels for the current screen density; for
        // example, a density of 2.0 gives 48 px.
        swipe.setProgressViewOffset(false,
                0, (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                24, getResources().getDisplayMetrics()));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // With page back at 1, the reply takes the replace path instead of the append
                // path.
                page = 1;
                libraryDao.sendRequest(getTag, page);
            }
        });
        recyclerView.setOnRecyclerLoadMoreListener(new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is incremented before sending; onRequestFailed undoes this if the
                // request fails.
                page++;
                libraryDao.sendRequest(getTag, page);
            }
        });
    }

    private void initTitle() {
        setTitle("作品库");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        // The refresh spinner is stopped on every successful reply, whichever page it was for.
        swipe.setRefreshing(false);
        switch (tag){
            case getTag:
                ContestsWorksLibraryResponseJson libraryResponseJson = new ContestsWorksLibraryResponseJson();
                libraryResponseJson.parse(result);
                if(libraryResponseJson.code == 1){
                    if (libraryResponseJson.libraryList == null || libraryResponseJson.libraryList.size() == 0) {
                        // An empty first page shows the no-data view and turns load-more off. An
                        // empty later page changes nothing, so the rows already shown stay in
                        // place.
                        if (libraryResponseJson.page == 1) {
                            showError(viewStub, "暂无数据", R.drawable.icon_no_data_msg);
                            recyclerView.notifyMoreFinish(false);
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        hiddenError();
                        recyclerView.setVisibility(View.VISIBLE);
                        // The branch follows the page number in the response, not the page field.
                        if (libraryResponseJson.page == 1)
                            adapter.setDatas(libraryResponseJson.libraryList);
                        else
                            adapter.addDatas(libraryResponseJson.libraryList);
                        if (libraryResponseJson.page == 1)
                            worksLibraryList.clear();
                        worksLibraryList.addAll(libraryResponseJson.libraryList);
                        // More pages are allowed only while page < totalpage. For example, page 2
                        // of 3 passes true, and page 3 of 3 passes false.
                        recyclerView.notifyMoreFinish(libraryResponseJson.page >= libraryResponseJson.totalpage? false:true);
                    }
                }else{
                    // A code other than 1 shows the server's msg in both the error view and a
                    // toast, and hides the list.
                    showError(viewStub, libraryResponseJson.msg, R.drawable.icon_no_data_msg);
                    ToastUtils.getInstance().show(libraryResponseJson.msg);
                    recyclerView.setVisibility(View.GONE);
                }

                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        swipe.setRefreshing(false);
        // Only load-more failures step back. For example, if page 3 fails, page becomes 2, the
        // next load-more asks for 3 again, and notifyMoreFinish(true) lets load-more fire again.
        if (page > 1) {
            page--;
            recyclerView.notifyMoreFinish(true);
        }
        ToastUtils.getInstance().show(error);
    }
}
