/*
 * Shows the "1"-type article list for the group whose id arrives in the "group_id" argument, with
 * pull-to-refresh. startLoadView builds the views and then fires one GetArticleListDao request
 * tagged GETDATA. The reply goes to onRequestSuccess, which appends parsed items, or to
 * onRequestFailed, which shows the error. A pull gesture reaches onRefresh, which empties the
 * adapter and sends the same request again. Tapping a row opens ArticalDetailActivity with the
 * row's id and position.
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
import com.rallenor.hahaxiaoyuan.Model.GetArticleListDao;
import com.rallenor.hahaxiaoyuan.Model.GetMarketingNewDao;
import com.rallenor.hahaxiaoyuan.Model.GetOrganizPhotoDao;
import com.rallenor.hahaxiaoyuan.Model.GetUserFollowListDao;
import com.rallenor.hahaxiaoyuan.Model.GetUserGroupListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.PhotoInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetArticleListBean;
import com.rallenor.hahaxiaoyuan.json.response.GetArticleListBeanResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetMarketingResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetUserGroupListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.activity.ArticalDetailActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.OrganizArticleAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/*
* 社团详情_动态
* */
public class AttentionOrganiArticleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnResponseCallback {
    private OrganizArticleAdapter adapter;
    protected ViewStub framlibViewStub;
    protected RefreshRecyclerView recyclerView;
    private int min_id = 0;
    public final int getUserGroupList = 7;
    private List<PhotoInfo> photoList = new ArrayList<>();
    protected final int getTag = 1;

    private GetUserGroupListResponseJson getUserGroupListResponseJson;
    private GetUserGroupListDao getUserGroupListDao;

    public final int GETDATA = 1;
    private GetOrganizPhotoDao getOrganizPhotoDao;
    private GetUserFollowListDao getUserFollowListDao;
    private SwipeRefreshLayout swipeRefresh;
    private String user_id;
    /**
     * Passed as the second request argument. It is the only value that differs from the request
     * made by the sibling fragment that sends "2".
     */
    private String type = "1";
    /**
     * Bundle.getInt returns 0 when "group_id" is missing, and this field also keeps 0 when there
     * are no arguments at all. In either case the request carries "0".
     */
    private int group_id;

    List<GetArticleListBean> infoList;
    GetArticleListDao getArticleListDao;
    GetArticleListBeanResponseJson response;
    GetMarketingResponseJson responseJson;
    GetMarketingNewDao getMarketingNewDao;

    @Override
    public View createContentView() {
        // Inflated without a parent, so the XML layout params of the top view are dropped. This is
        // the same layout the activity list fragment uses.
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
        // The order matters. initView creates adapter, recyclerView and swipeRefresh, which the
        // response callbacks touch, before showLoading and the request.
        initTitle();
        getIntentData();
        initView(rootView);
        showLoading();
        // This fragment is the callback, so replies land in onRequestSuccess or onRequestFailed.
        // Only this line creates the dao that onRefresh reuses.
        getArticleListDao = new GetArticleListDao(this);
        // For group 8 this sends "8" and "1" with an empty third argument.
        getArticleListDao.sendRequest(getContext(), GETDATA, group_id + "", type, "");
    }

    @Override
    public void initTitle() {
        showTitle(false);
    }


    private void getIntentData() {
        if (getArguments() != null) {
            group_id = getArguments().getInt("group_id");
        }
    }


    @Override
    public void refreshData(boolean isAutoRefresh) {


    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Runs for every tag, before the switch, so the loading indicator never stays up after a
        // reply.
        dismissLoading();
        switch (tag) {
            case GETDATA:
                response = new GetArticleListBeanResponseJson();
                response.parse(result);
                // Only code 1 adds rows. Any other code leaves the list unchanged, though the
                // spinner is still stopped after the check.
                if (response.code == 1) {
                    // Adds to whatever the adapter already holds. Pull-to-refresh avoids repeats
                    // only because onRefresh empties the list before requesting.
                    adapter.notifyAddDatas(response.infoList);
                    recyclerView.notifyMoreFinish(true);
                }
                swipeRefresh.setRefreshing(false);
                break;

        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissLoading();
        // Ends the refresh animation on failure too. A list that was cleared by onRefresh stays
        // empty until a later request succeeds.
        swipeRefresh.setRefreshing(false);
        // The error text from the dao is shown as-is in a toast.
        ToastUtils.getInstance().show(error);
    }

    private void initView(View rootView) {
        recyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.recyclerView);
        framlibViewStub = (ViewStub) rootView.findViewById(R.id.framlib_viewStub);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrganizArticleAdapter(getActivity());
        // Must be found here, before any reply, since both callbacks call setRefreshing on it
        // directly.
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        // Registers this fragment, so a pull gesture calls onRefresh below.
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holer, int position, View itemView, Object object) {
                Intent intent = new Intent(mContext, ArticalDetailActivity.class);
                // position is used as an index into the adapter's live data list, which is the
                // list filled by appended replies.
                intent.putExtra("article_id", adapter.getDatas().get(position).id);
                // The row position is sent along with the id, so the detail screen receives both
                // "article_id" and "position".
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Adds one right-side item to each row whose viewType is not 0. The item is dp_70 wide in
     * pixels, MATCH_PARENT high, and has white text.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (viewType != 0) {

                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity()).setBackground(R.drawable.address_selector)
                        .setText("取消关注")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(height);
                swipeRightMenu.addMenuItem(deleteItem);
            }
        }
    };

    @Override
    public void onRefresh() {
        // Clearing before the request keeps the append in onRequestSuccess from stacking a second
        // copy of the same rows. The dao used next comes from startLoadView without a null check.
        if (adapter != null)
            adapter.clearAllData();
        getArticleListDao.sendRequest(getContext(), GETDATA, group_id + "", type, "");
    }
}
