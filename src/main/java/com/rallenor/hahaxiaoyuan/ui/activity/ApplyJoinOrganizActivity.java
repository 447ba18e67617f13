/*
 * Lists join-group messages page by page in a load-more RecyclerView and lets the user delete one
 * with a long press. The list request (getTag) and the delete request (delTag) report to one
 * callback pair. The field page holds the last page asked for: it is raised before each load-more
 * call and lowered again if that call fails. Page-1 responses replace the adapter data, later
 * pages are appended, and a successful delete reloads from page 1. Closing the screen always
 * returns RESULT_OK to the caller.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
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
import com.rallenor.hahaxiaoyuan.ui.adapter.ApplyJoinOrganizAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.utils.DialogUtils;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import org.json.JSONException;

/**
 * @descrption 申请加入组织
 */
public class ApplyJoinOrganizActivity extends BaseActivity implements OnResponseCallback {
    protected RefreshRecyclerView recycler;
    protected ViewStub framlibViewStub;
    private ApplyJoinOrganizAdapter adapter;
    /**
     * Created in a field initializer with this as its callback, so it exists before onCreate sends
     * the first request.
     */
    private GetMessageListDao getMessageListDao = new GetMessageListDao(this);
    /**
     * Starts at 1 and is reset to 1 by refreshData and after each successful delete.
     */
    private int page = 1;
    /**
     * Must differ from delTag, because both are case labels in onRequestSuccess.
     */
    public final int getTag = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_apply_join_organiz);
        initTitle();
        initView();
        registers();
        initEvent();
    }

    private void initTitle() {
        setTitle("申请加入组织");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void initEvent() {
        recycler.setOnRecyclerLoadMoreListener(new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter moves ahead before the call. If the call fails, onRequestFailed
                // moves it back, so the next load-more asks for the same page again.
                page++;
                // Every list request here passes the same middle argument 2.
                getMessageListDao.sendGetMessageList(getTag, 2, page);
            }
        });
        adapter.setOnItemLongClickListener(new RecyclerBaseAdapter.OnItemLongClickListener<MessageInfo>() {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder, int position, View view, final MessageInfo data) {
                // The dialog opens only for items with data. data is final so that the dialog's
                // callback can read its id.
                if (data != null) {
                    DialogUtils.delMessage(new ZooerConstants.TwoBtnDialogInfo() {
                        @Override
                        public void onLeftBtnClick() {

                        }

                        @Override
                        public void onRightBtnClick() {
                            showDialogLoading();
                            // data.id is a String and must hold a decimal integer, or parseInt
                            // throws NumberFormatException. The reply is handled under delTag.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Any close, including back, reports RESULT_OK with an empty intent, so the caller can
        // refresh.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.finish();
    }

    private void registers() {
        getMessageListDao.sendGetMessageList(getTag, 2, page);
    }

    public void refreshData() {
        // Resets paging and asks for page 1, which the success handler then uses to replace rather
        // than append the list.
        page = 1;
        getMessageListDao.sendGetMessageList(getTag, 2, 1);
    }


    private void initView() {
        recycler = (RefreshRecyclerView) findViewById(R.id.recycler);
        framlibViewStub = (ViewStub) findViewById(R.id.framlib_viewStub);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ApplyJoinOrganizAdapter(this);
        recycler.setAdapter(adapter);
    }

    @Override
    public void onRequestSuccess(String res, int requestCode) throws JSONException {
        dismissDialogLoading();
        switch (requestCode) {
            case getTag:
                GetMessageListResponseJson responseJson = new GetMessageListResponseJson();
                responseJson.parse(res);
                if (responseJson.code == 1) {
                    if (responseJson.messageList != null && responseJson.messageList.size() != 0) {
                        // A non-empty page hides any error view and shows the list again.
                        hiddenError();
                        recycler.setVisibility(View.VISIBLE);
                        // The server's page number, not the local counter, decides whether to
                        // replace or append.
                        if (responseJson.page == 1) {
                            adapter.setDatas(responseJson.messageList);
                        } else {
                            adapter.addDatas(responseJson.messageList);
                        }
                        // Load-more stays on while the returned page is below totalpage. For
                        // example, page 2 of 3 keeps it on, and page 3 of 3 turns it off.
                        recycler.notifyMoreFinish(responseJson.page >= responseJson.totalpage ? false : true);
                    } else {
                        //没有数据
                        if (responseJson.page == 1) {
                            showError(framlibViewStub, "暂无数据", R.drawable.icon_no_data_msg);
                            recycler.notifyMoreFinish(false);
                            recycler.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A server error code hides the list behind the error view, whatever page was
                    // requested.
                    showError(framlibViewStub, responseJson.msg, R.drawable.icon_no_data_msg);
                    recycler.setVisibility(View.GONE);
                }
                break;
            case delTag:
                ShareResponseJson shareResponse = new ShareResponseJson();
                shareResponse.parse(res);
                if(shareResponse.code==1){
                    ToastUtils.getInstance().show("删除成功");
                    // After a delete the list is fetched again from page 1, so the removed item
                    // disappears and paging starts over.
                    page = 1;
                    getMessageListDao.sendGetMessageList(getTag, 2, page);
                }else{
                    ToastUtils.getInstance().show(shareResponse.msg);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailed(String errMsg, int requestCode) {
        dismissDialogLoading();
        // Only failed load-more requests undo the page increment and re-enable loading. A failed
        // first load or delete just shows the message.
        if (requestCode == getTag && page > 1) {
            page--;
            recycler.notifyMoreFinish(true);
        }
        ToastUtils.getInstance().show(errMsg);
    }

    /**
     * Declared after use, which still compiles because it is a constant and serves as a case
     * label.
     */
    public final int delTag = 2;
    private DelMessageDao delMessageDao = new DelMessageDao(this);
}
