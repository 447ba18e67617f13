/*
 * Shows a paged list of notices fetched through GetMessageListDao and deletes one through
 * DelMessageDao after a long-press and a confirm dialog. The list and delete replies both arrive
 * in onRequestSuccess and are told apart by getTag and delTag. The page field is the shared
 * cursor: onResume, refreshData and a successful delete set it to 1, load-more raises it before
 * sending, and onRequestFailed lowers it after a failed load-more. A reply for page 1 replaces the
 * adapter's items, later pages are appended, and the reply's page and totalpage decide whether
 * load-more stays on.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.DelMessageDao;
import com.rallenor.hahaxiaoyuan.Model.GetMessageListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.MessageInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetMessageListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.ui.adapter.OrganizNoticeAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.utils.DialogUtils;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import org.json.JSONException;

/**
 * 系统通知
 */
public class SystemNoticeActivity extends BaseActivity implements OnResponseCallback {

    //下拉刷新view
    protected RefreshRecyclerView recycler;
    protected ViewStub framlibViewStub;
    //adpter
    private OrganizNoticeAdapter adapter;
    private GetMessageListDao getMessageListDao = new GetMessageListDao(this);
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_apply_join_organiz);
        initTitle();
        initView();
        // registers() and initEvent() rely on the recycler and adapter built in initView(), which
        // is why they run after it.
        registers();
        initEvent();
    }

    private void initTitle() {
        setTitle("\u7cfb\u7edf\u901a\u77e5");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    //发送请求
    private void registers() {
        getMessageListDao.sendGetMessageList(getTag, 8, page);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs right after onCreate as well, so on first start page 1 is requested twice; each
        // reply replaces the data through setDatas, so nothing is doubled.
        page = 1;
        getMessageListDao.sendGetMessageList(getTag, 8, page);
    }
    //上拉加载更多，长按删除消息
    private void initEvent() {
        recycler.setOnRecyclerLoadMoreListener(new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request is sent. A failed load moves the counter back.
                page++;
                // Only the second argument differs from SystemInfomationActivity.
                getMessageListDao.sendGetMessageList(getTag, 8, page);
            }
        });
        adapter.setOnItemLongClickListener(new RecyclerBaseAdapter.OnItemLongClickListener<MessageInfo>() {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder, int position, View view, final MessageInfo data) {
                if (data != null) {
                    DialogUtils.delMessage(new ZooerConstants.TwoBtnDialogInfo() {
                        @Override
                        public void onLeftBtnClick() {
                        }

                        @Override
                        public void onRightBtnClick() {
                            showDialogLoading();
                            // data.id must be numeric text; otherwise Integer.parseInt throws
                            // NumberFormatException before any request is sent.
                            delMessageDao.sendDelMessage(delTag, Integer.parseInt(data.id));
                        }

                        @Override
                        public void onCancell() {
                        }
                    }, getSupportFragmentManager());
                }
            }
        });
    }

    //刷新数据
    public void refreshData() {
        page = 1;
        getMessageListDao.sendGetMessageList(getTag, 8, page);
    }

    //初始化view
    private void initView() {
        recycler = (RefreshRecyclerView) findViewById(R.id.recycler);
        framlibViewStub = (ViewStub) findViewById(R.id.framlib_viewStub);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrganizNoticeAdapter(this);
        recycler.setAdapter(adapter);
    }

    /**
     * A constant expression, so it can serve as a case label below even though it is an instance
     * field.
     */
    public final int getTag = 1;
    /**
     * Declared down here, but field initializers all run before onCreate, so the DAO exists by the
     * time a long-press can use it.
     */
    private DelMessageDao delMessageDao = new DelMessageDao(this);//删除消息接口

    public final int delTag = 2;

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case getTag://获取成功
                GetMessageListResponseJson responseJson = new GetMessageListResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    // An empty page past the first leaves both the list and the load-more state
                    // untouched, since no branch below handles it.
                    if (responseJson.messageList != null && responseJson.messageList.size() != 0) {
                        hiddenError();
                        recycler.setVisibility(View.VISIBLE);
                        // The reply's own page number, not the page field, chooses between
                        // replacing and appending.
                        if (responseJson.page == 1) {
                            adapter.setDatas(responseJson.messageList);
                        } else {
                            adapter.addDatas(responseJson.messageList);
                        }
                        boolean hasMore = true;
                        // E.g. page 1 of totalpage 2 keeps load-more on; page 2 of 2 turns it off.
                        if (responseJson.page >= responseJson.totalpage) {
                            hasMore = false;
                        }
                        recycler.notifyMoreFinish(hasMore);
                    } else {
                        //如果到第一页没有数据显示空界面
                        if (responseJson.page == 1) {
                            showError(framlibViewStub, "\u6682\u65e0\u6570\u636e", R.drawable.icon_no_data_msg);
                            recycler.notifyMoreFinish(false);
                            recycler.setVisibility(View.GONE);
                        }
                    }
                } else {
                    showError(framlibViewStub, responseJson.msg, R.drawable.icon_no_data_msg);
                    ToastUtils.getInstance().show(responseJson.msg);
                    recycler.setVisibility(View.GONE);
                }
                break;
            case delTag://删除消息
                ShareResponseJson shareResponse = new ShareResponseJson();
                shareResponse.parse(result);
                if (shareResponse.code == 1) {
                    ToastUtils.getInstance().show("\u5220\u9664\u6210\u529f");
                    // Starting over at page 1 drops the pages appended before, so after a delete
                    // only the first page is shown.
                    page = 1;
                    getMessageListDao.sendGetMessageList(getTag, 8, page);
                } else {
                    ToastUtils.getInstance().show(shareResponse.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        // A failed load-more is rolled back: a failed request for page 4 leaves page at 3 with
        // load-more still on, so scrolling retries page 4. Failed page-1 loads and failed deletes
        // leave the counter alone.
        if (tag == getTag && page > 1) {
            page--;
            recycler.notifyMoreFinish(true);
        }
        ToastUtils.getInstance().show(error);
    }
}
