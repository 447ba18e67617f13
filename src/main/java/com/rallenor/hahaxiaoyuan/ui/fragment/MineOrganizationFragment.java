/*
 * Lists the organizations linked to a user id taken from the fragment arguments, with
 * pull-to-refresh, and opens an organization's detail screen on tap. startLoadView and onRefresh
 * send the same group-list request with tag getUserGroupList (7) and the fixed string "1,2,3".
 * onRequestSuccess parses the reply and hands its rows to the adapter. onRefresh empties the
 * adapter before re-sending, and the item click looks up rows by position in the latest parsed
 * reply. A swipe menu creator builds a right-side item for rows of non-zero view type.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetMarketingNewDao;
import com.rallenor.hahaxiaoyuan.Model.GetOrganizPhotoDao;
import com.rallenor.hahaxiaoyuan.Model.GetUserFollowListDao;
import com.rallenor.hahaxiaoyuan.Model.GetUserGroupListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.PhotoInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetMarketingResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetUserGroupListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.activity.AttentionOrganizDetailsOneActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.MineOrganizationAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 我的组织
 */
public class MineOrganizationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnResponseCallback {


    protected ViewStub framlibViewStub;
    protected RefreshRecyclerView recyclerView;
    private GetOrganizPhotoDao getOrganizPhotoDao;
    private SwipeRefreshLayout swipeRefresh;
    private MineOrganizationAdapter adapter;
    private GetUserFollowListDao getUserFollowListDao;
    GetMarketingNewDao getMarketingNewDao;

    private int group_id;
    private int min_id = 0;

    /**
     * Distinct from getTag (1), so onRequestSuccess can tell the replies apart. It is final so it
     * can be a case label.
     */
    public final int getUserGroupList = 7;
    private GetUserGroupListDao getUserGroupListDao;
    /**
     * Latest parsed group-list reply; the item click reads the tapped row's id from it.
     */
    private GetUserGroupListResponseJson getUserGroupListResponseJson;
    /**
     * Null when there are no arguments or the key is missing, and it is then passed to the request
     * unchanged.
     */
    private String user_id;
    private List<PhotoInfo> photoList = new ArrayList<>();

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_contest_1, null);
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

        getUserGroupListDao = new GetUserGroupListDao(this);
        getUserGroupListDao.sendRequest(getActivity(), getUserGroupList, user_id, "1,2,3");


    }

    @Override
    public void initTitle() {
        showTitle(false);
    }

    private void getIntentData() {
        if (getArguments() != null) {
            // getInt gives 0 for a missing key.
            group_id = getArguments().getInt("group_id");
            user_id = getArguments().getString("user_id");
        }
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {

    }

    protected final int getTag = 1;

    GetMarketingResponseJson responseJson;

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissLoading();
        switch (tag) {
            case getTag:
                responseJson = new GetMarketingResponseJson();
                responseJson.parse(result);
                break;
            case getUserGroupList:
                getUserGroupListResponseJson = new GetUserGroupListResponseJson();
                getUserGroupListResponseJson.parse(result);
                // Any code other than 1 adds no rows, but the spinner below stops either way.
                if (getUserGroupListResponseJson.code == 1) {
                    adapter.notifyAddDatas(getUserGroupListResponseJson.getUserGroupList);
                    recyclerView.notifyMoreFinish(true);
                }
                swipeRefresh.setRefreshing(false);
                break;
        }
    }

    @Override
    public void onRequestFailed(String msg, int tag) {
        dismissLoading();
        swipeRefresh.setRefreshing(false);
        ToastUtils.getInstance().show(msg);
    }

    private void initView(View rootView) {
        recyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.recyclerView);
        framlibViewStub = (ViewStub) rootView.findViewById(R.id.framlib_viewStub);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);

        adapter = new MineOrganizationAdapter(getActivity());
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                Intent intent =new Intent(mContext, AttentionOrganizDetailsOneActivity.class);
                // The position indexes the latest reply's list, and ISVISVABLE is always 1 from
                // this screen.
                intent.putExtra("organiz_id",getUserGroupListResponseJson.getUserGroupList.get(position).id);
                intent.putExtra("ISVISVABLE",1);
                mContext.startActivity(intent);

            }
        });

    }



    @Override
    public void onRefresh() {
        // The adapter is emptied before sending, so after a failed refresh the list stays empty.
        if(adapter!=null) {
            adapter.clearAllData();
        }
        getUserGroupListDao.sendRequest(getActivity(), getUserGroupList, user_id, "1,2,3");

    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Width comes from the dp_70 dimension resource; height fills the row.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // View type 0 gets no menu. Any other type gets one right-side item labelled 取消关注
            // (unfollow), with white text on the address_selector background.
            if (viewType != 0) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                        .setBackground(R.drawable.address_selector).setText("取消关注").setTextColor(Color.WHITE).setWidth(width).setHeight(height);
                rightMenu.addMenuItem(deleteItem);
            }
        }
    };


}
