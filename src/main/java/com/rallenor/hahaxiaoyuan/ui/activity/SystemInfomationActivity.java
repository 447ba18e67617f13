/*
 * Shows a paged message list fetched through GetMessageListDao and lets the user delete a message
 * by long-pressing it. List requests and delete requests share this activity as their callback,
 * and onRequestSuccess tells them apart by getTag and delTag. The page field is the cursor shared
 * by the load-more listener, the reload paths and the failure handler: reloads set it to 1,
 * load-more raises it before sending, and a failed load-more lowers it again. A reply for page 1
 * replaces the adapter's data, later pages are appended, and a successful delete reloads from page
 * 1.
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
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.SystemInfomationAdapter;
import com.rallenor.hahaxiaoyuan.utils.DialogUtils;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import org.json.JSONException;

/**
  系统资讯
 */
public class SystemInfomationActivity extends BaseActivity implements OnResponseCallback {
    //下拉刷新view
    protected RefreshRecyclerView recycler;
    protected ViewStub framlibViewStub;
    //adpter
    private SystemInfomationAdapter adapter;
    /**
     * Created in field initializers, so both DAOs exist before onCreate runs and both hold this
     * activity as their callback.
     */
    private GetMessageListDao getMessageListDao = new GetMessageListDao(this);//获取消息列表接口
    private int page = 1;
    private DelMessageDao delMessageDao = new DelMessageDao(this);//删除消息接口

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_apply_join_organiz);
        initTitle();
        initView();
        // Order matters: registers() and initEvent() use the recycler and adapter that initView()
        // creates, so calling them earlier would hit null fields.
        registers();
        initEvent();
    }

    //初始化
    private void initTitle() {
        setTitle("\u7cfb\u7edf\u8d44\u8baf");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    //上拉加载更多，长按删除消息
    private void initEvent() {
        recycler.setOnRecyclerLoadMoreListener(new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter moves before the reply arrives, and onRequestFailed moves it back.
                page++;
                getMessageListDao.sendGetMessageList(getTag, 9, page);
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
                            // data.id has to be numeric text, or parseInt throws
                            // NumberFormatException.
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

    //发送请求
    private void registers() {
        getMessageListDao.sendGetMessageList(getTag, 9, page);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first start two page-1 requests go out;
        // each reply goes through setDatas, so the list shows one copy rather than two.
        page = 1;
        getMessageListDao.sendGetMessageList(getTag, 9, page);
    }
    //刷新数据
    public void refreshData() {
        page = 1;
        getMessageListDao.sendGetMessageList(getTag, 9, page);
    }

    //初始化view
    private void initView() {
        recycler = (RefreshRecyclerView) findViewById(R.id.recycler);
        framlibViewStub = (ViewStub) findViewById(R.id.framlib_viewStub);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SystemInfomationAdapter(this);
        recycler.setAdapter(adapter);
    }

    /**
     * Both tags are constant expressions, which is what lets these instance fields serve as case
     * labels in onRequestSuccess.
     */
    public final int getTag = 1;

    public final int delTag = 2;

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case getTag://获取成功
                GetMessageListResponseJson responseJson = new GetMessageListResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    // When a later page comes back empty, neither branch below acts, so the list
                    // stays as it was and notifyMoreFinish is not called.
                    if (responseJson.messageList != null && responseJson.messageList.size() != 0) {
                        hiddenError();
                        recycler.setVisibility(View.VISIBLE);
                        // The page number is taken from the reply, not from the page field, so
                        // each reply decides for itself whether it replaces or appends.
                        if (responseJson.page == 1) {
                            adapter.setDatas(responseJson.messageList);
                        } else {
                            adapter.addDatas(responseJson.messageList);
                        }
                        boolean hasMore = true;
                        // E.g. page 2 of totalpage 3 keeps load-more on; page 3 of 3, or any page
                        // past the last, turns it off.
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
                    // Reloading from page 1 drops the pages loaded earlier, so after a delete the
                    // list holds only the first page again.
                    page = 1;
                    getMessageListDao.sendGetMessageList(getTag, 9, page);
                } else {
                    ToastUtils.getInstance().show(shareResponse.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        // Only a failed load-more is undone: if a request for page 3 fails, page drops back to 2
        // and load-more stays enabled, so the next scroll asks for page 3 again. A failed page-1
        // load or a failed delete leaves the counter as it is.
        if (tag == getTag && page > 1) {
            page--;
            recycler.notifyMoreFinish(true);
        }
        ToastUtils.getInstance().show(error);
    }
}
