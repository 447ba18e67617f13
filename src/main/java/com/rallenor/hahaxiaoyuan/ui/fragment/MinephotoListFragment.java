/*
 * Lists a user's photo albums through GetAlbumListDao on a RefreshRecyclerView. A header row for
 * creating an album is visible only when the listed user is the logged-in user. startLoadView
 * builds the views and asks for page 1, and onRefresh, onLoadMore and every onResume after the
 * first send further requests that return to onRequestSuccess or onRequestFailed with the same
 * tag. Two values are shared across these paths: the page number id decides whether a reply starts
 * the list or extends it, and the static TAG skips a reload on the first resume. Tapped rows are
 * resolved through photoList, which is kept beside the adapter's data.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.fragment.BaseFragment;
import com.rallenor.hahaxiaoyuan.Model.GetAlbumListDao;
import com.rallenor.hahaxiaoyuan.Model.RecentPhotoModel;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetAlbumBean;
import com.rallenor.hahaxiaoyuan.json.response.GetAlbumListResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.activity.CreatePhotoAlbumActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.LookMinePhotoActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.MinePhotolistAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class MinephotoListFragment extends BaseFragment implements OnResponseCallback, SwipeRefreshLayout.OnRefreshListener, OnRecyclerLoadMoreListener {

    protected RefreshRecyclerView recycler;
    protected SwipeRefreshLayout swipeRefresh;
    protected ViewStub framlibViewStub;
    private RecentPhotoModel recentPhotoModel = new RecentPhotoModel(this);
    /**
     * Static and set in both startLoadView and initView, so it refers to whichever instance loaded
     * its view last.
     */
    public static MinephotoListFragment instance;
    /**
     * Static, so one value is shared by every instance: 0 from startLoadView until the next
     * onResume, 1 afterwards.
     */
    private static int TAG = 0;
    public final int RECENTMYPHOTO = 1;
    private GetAlbumListDao getAlbumListDao;
    private boolean isMy = false;
    private String user_id;
    /**
     * Page number: 1 for the first page, raised by one per load-more and lowered again when it
     * fails, reset to 1 on refresh and on resume.
     */
    private int id = 1;
    /**
     * Holds only the last received page; onLoadMore takes the paging id from its last entry and
     * sends nothing while it is empty.
     */
    public List<GetAlbumBean> list = new ArrayList<>();
    GetAlbumListResponseJson responseJson;
    private MinePhotolistAdapter recentphotoadapter;
    private RelativeLayout rl_newalbum;
    /**
     * Rows used by item taps: set to page 1 on a first-page reply and extended by later pages.
     */
    List<GetAlbumBean> photoList = new ArrayList<>();
    protected final int getTag = 1;


    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.activity_rphoto_layout, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float arg1, int arg2) {

    }

    /**
     * Does nothing while recycler is still null, that is before initView has run.
     */
    public void setScrollVilewListion() {
        if (recycler != null)
            recycler.setNestedScrollingEnabled(true);
    }

    /**
     * getIntentData must precede initView because setHeader compares user_id. initView must
     * precede the request because the reply handler uses recycler, swipeRefresh and the adapter.
     * Setting TAG to 0 makes the following onResume skip its own reload.
     */
    @Override
    public void startLoadView() {
        instance = MinephotoListFragment.this;
        initTitle();
        getIntentData();
        initView(rootView);
        initData();
        TAG = 0;
        if (TAG == 0) {
            showLoading();

            getAlbumListDao = new GetAlbumListDao(this);
            // The empty min id and page 1 ask for the first page.
            getAlbumListDao.sendRequest(getContext(), getTag, "", user_id, "", id);
        }

    }

    private void initData() {

    }

    @Override
    public void initTitle() {

        showTitle(false);

    }

    private void getIntentData() {
        if (getArguments() != null) {
            user_id = getArguments().getString("user_id");
        }
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {
    }

    /**
     * On page 1, photoList becomes the received page. On later pages the page is appended to
     * photoList before photoList is handed to the adapter.
     */
    @Override
    public void onRequestSuccess(String json, int tag) throws JSONException {
        dismissLoading();
        switch (tag) {
            case getTag:
                responseJson = new GetAlbumListResponseJson();
                responseJson.parse(json);
                if (responseJson.code == 1) {
                    if (id == 1) {
                        recentphotoadapter.addDatas(responseJson.photoList);
                        photoList.clear();
                        photoList = responseJson.photoList;
                    } else {
                        photoList.addAll(responseJson.photoList);
                        recentphotoadapter.addDatas(photoList);
                    }
                    recycler.notifyMoreFinish(true);

                    list = responseJson.photoList;
                    // An empty page overrides the earlier notifyMoreFinish(true) with the no-more
                    // state; since list is now empty too, onLoadMore stops requesting.
                    if (responseJson.photoList.size() == 0) {
                        recycler.notifyMoreFinish(false);
                    }
                }
                // Stops the spinner for every reply with this tag, whatever its code.
                swipeRefresh.setRefreshing(false);
                break;

        }
    }

    /**
     * The page number is given back only for load-more (id above 1), e.g. a failed request for
     * page 3 leaves id at 2 so the next load-more asks for page 3 again.
     */
    @Override
    public void onRequestFailed(String errorInfo, int tag) {
        dismissLoading();
        if (tag == getTag) {
            swipeRefresh.setRefreshing(false);
            // A failed load-more gives its page number back so the next attempt asks for it again.
            if (id > 1) {
                id = id - 1;
                recycler.notifyMoreFinish(true);
            }
        }
    }

    private void initView(View view) {
        instance = this;
        framlibViewStub = (ViewStub) view.findViewById(R.id.framlib_viewStub);
        recycler = (RefreshRecyclerView) view.findViewById(R.id.recycler);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        recycler.setOnRecyclerLoadMoreListener(this);
        setAdapter();
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }


        });
    }

    /**
     * The click handler reads photoList by position, so taps depend on photoList keeping the same
     * order as the adapter's rows.
     */
    private void setAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(manager);
        recentphotoadapter = new MinePhotolistAdapter();
        recycler.setAdapter(recentphotoadapter);
        setHeader(recycler);
        recentphotoadapter.setOnItemClickListener(new MinePhotolistAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, GetAlbumBean data) {
                Intent intent = new Intent(getActivity(), LookMinePhotoActivity.class);
                intent.putExtra("album_id", photoList.get(position).id);
                intent.putExtra("name", photoList.get(position).name);
                intent.putExtra("user_id", user_id);
                startActivity(intent);
            }
        });

    }

    /**
     * The header is shown only when user_id equals the logged-in user's id; user_id comes from the
     * fragment arguments.
     */
    private void setHeader(RecyclerView recycler) {
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.head_addalbum, recycler, false);
        //绑定视图
        rl_newalbum = (RelativeLayout) headView.findViewById(R.id.rl_newalbum);
        if (user_id.equals(UserInfoManager.getInstance().getUserInfo().user_id)) {
            rl_newalbum.setVisibility(View.VISIBLE);
        } else {
            rl_newalbum.setVisibility(View.GONE);
        }

        // throttleFirst passes only the first click in each two-second window, so rapid taps open
        // CreatePhotoAlbumActivity once.
        RxView.clicks(rl_newalbum).throttleFirst(2,
                TimeUnit.SECONDS).subscribe(v -> {
            Intent intent = new Intent(getContext(), CreatePhotoAlbumActivity.class);
            startActivity(intent);
        });
        if (user_id.equals(UserInfoManager.getInstance().getUserInfo().user_id)) {
            rl_newalbum.setVisibility(View.VISIBLE);
        } else {
            rl_newalbum.setVisibility(View.GONE);
        }
        recentphotoadapter.setHeaderView(headView);
    }

    @Override
    public void onRefresh() {
        // Back to page 1 so the reply takes the first-page branch; it reuses the DAO created in
        // startLoadView.
        id = 1;
        getAlbumListDao.sendRequest(getContext(), getTag, "", user_id, "", id);
    }

    /**
     * Each resume after the first reloads page 1 with a new DAO, for example when returning from
     * an album screen started here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // the first resume is skipped because startLoadView already requested the list
        if (TAG == 1) {

            id = 1;
            getAlbumListDao = new GetAlbumListDao(this);
            getAlbumListDao.sendRequest(getContext(), getTag, "", user_id, "", id);

        } else {
            TAG = 1;
        }
    }

    /**
     * Example: on page 1 with a last album whose id is "88", it sends min_id "88" and page 2; if
     * that fails, onRequestFailed returns id to 1.
     */
    @Override
    public void onLoadMore() {
        if (list != null && list.size() > 0) {
            String min_id = list.get(list.size() - 1).id;
            id = id + 1;
            getAlbumListDao.sendRequest(getContext(), getTag, "", user_id, min_id, id);
        }
    }
}
