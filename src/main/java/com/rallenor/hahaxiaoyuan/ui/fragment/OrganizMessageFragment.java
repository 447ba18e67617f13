/*
 * Shows a paged list of organization messages with pull-to-refresh, load-more and long-press
 * deletion. Both request objects are built in an instance initializer with this fragment as their
 * callback, so every reply, list fetch or delete, comes back through onRequestSuccess or
 * onRequestFailed and is told apart by getTag or delTag. The page field tracks the page last asked
 * for: refresh, resume and a successful delete reset it to 1, load-more raises it, and a failed
 * load-more lowers it again.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.DelMessageDao;
import com.rallenor.hahaxiaoyuan.Model.GetOrganizMsgDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.OrganizMsgInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetOrganizMsgResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.ui.adapter.OrganizMsgListAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.utils.DialogUtils;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import org.json.JSONException;

public class OrganizMessageFragment extends BaseFragment implements OnResponseCallback,
        SwipeRefreshLayout.OnRefreshListener, OnRecyclerLoadMoreListener {

    /**
     * Request tags; each reply is routed by the tag its request was sent with.
     */
    public final int getTag =1;
    public final int delTag =2;
    protected RefreshRecyclerView recycler;
    protected ViewStub framlibViewStub;//自带的错误视图
    private OrganizMsgListAdapter adapter;
    protected SwipeRefreshLayout swipe;
    private int page = 1;
    private GetOrganizMsgDao getOrganizMsgDao;
    private DelMessageDao delMessageDao;

    {
        getOrganizMsgDao = new GetOrganizMsgDao(this);
        delMessageDao = new DelMessageDao(this);
    }

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_attention_organiz_member, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void startLoadView() {

        showTitle(false);
        initView(rootView);
        page =1;
        getOrganizMsgDao.sendGetOrganizMsg(getTag, page);
        // initEvent must follow initView because it registers on the adapter that initView
        // creates.
        initEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        page =1;
        // Each return to the foreground reloads from page 1, so the list is fetched again in full.
        getOrganizMsgDao.sendGetOrganizMsg(getTag, page);
    }

    private void initEvent() {
        //长按删除
        adapter.setOnItemLongClickListener(new RecyclerBaseAdapter.OnItemLongClickListener<OrganizMsgInfo>() {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder, int position, View view, final OrganizMsgInfo data) {
                if(data != null ){
                    DialogUtils.delMessage(new ZooerConstants.TwoBtnDialogInfo() {
                        @Override
                        public void onLeftBtnClick() {

                        }

                        @Override
                        public void onRightBtnClick() {
                            showLoading();
                            // Choosing the right button sends the delete for this message's id;
                            // the loading indicator stays until a callback dismisses it.
                            delMessageDao.sendDelMessage(delTag , data.id);
                        }

                        @Override
                        public void onCancell() {

                        }
                    }, getFragmentManager());
                }
            }
        });
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {

    }

    private void initView(View rootView) {
        recycler = (RefreshRecyclerView) rootView.findViewById(R.id.liner_participate);
        framlibViewStub = (ViewStub) rootView.findViewById(R.id.tv_my_participate);
        swipe = (SwipeRefreshLayout) rootView.findViewById(R.id.re_head);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrganizMsgListAdapter(getActivity());
        swipe.setOnRefreshListener(this);
        recycler.setAdapter(adapter);
        recycler.setOnRecyclerLoadMoreListener(this);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // A reply that arrives while any of these views is unset is dropped, without dismissing
        // loading.
        if (recycler == null || adapter == null || swipe == null) {
            return;
        }
        dismissLoading();
        swipe.setRefreshing(false);

        switch (tag) {
            case getTag:
                GetOrganizMsgResponseJson responseJson = new GetOrganizMsgResponseJson();
                responseJson.parse(result);
                if(responseJson.code == 1){
                    if(responseJson.msgList == null || responseJson.msgList.size() == 0){
                        // An empty first page shows the empty-state view in place of the list; an
                        // empty later page returns and leaves the list as it is.
                        if(responseJson.page == 1){
                            showError(framlibViewStub, "暂无数据", R.drawable.loading_anmi_list);
                            recycler.setVisibility(View.GONE);
                        }
                        return;
                    }
                    hiddenError();
                    recycler.setVisibility(View.VISIBLE);
                    // Page 1 replaces the adapter's rows and later pages append, keyed on the page
                    // the server reports rather than the local field.
                    if(responseJson.page == 1){
                        adapter.setDatas(responseJson.msgList);
                    }else{
                        adapter.addDatas(responseJson.msgList);
                    }
                    // Load-more stays enabled while the reported page is below the total: page 2
                    // of 5 keeps it on, page 5 of 5 turns it off.
                    recycler.notifyMoreFinish(responseJson.page < responseJson.totalpage);
                }else{
                    showError(framlibViewStub , responseJson.msg , R.drawable.loading_anmi_list);
                }
                break;
            case delTag:
                ShareResponseJson shareResponse = new ShareResponseJson();
                shareResponse.parse(result);

                if(shareResponse.code ==1){
                    ToastUtils.getInstance().show("删除成功");
                    // After a delete the list is reloaded from page 1 so the removed row
                    // disappears.
                    page = 1;
                    getOrganizMsgDao.sendGetOrganizMsg(getTag, page);
                }else{
                    ToastUtils.getInstance().show(shareResponse.msg);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissLoading();
        swipe.setRefreshing(false);
        // Only a failed list fetch past page 1 rolls the counter back, so the next load-more asks
        // for the same page again: a failure on page 3 leaves page at 2, and the next scroll
        // requests 3 once more.
        if (tag == getTag && page > 1) {
            page--;
            recycler.notifyMoreFinish(true);
        }
        ToastUtils.getInstance().show(error);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getOrganizMsgDao.sendGetOrganizMsg(getTag, page);
    }

    @Override
    public void onLoadMore() {
        // The counter is raised before the request is sent, which is why onRequestFailed has to
        // undo it.
        page++;
        getOrganizMsgDao.sendGetOrganizMsg(getTag, page);
    }
}
