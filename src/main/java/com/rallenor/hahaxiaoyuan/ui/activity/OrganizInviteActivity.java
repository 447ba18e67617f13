/*
 * Shows a paged list of invitation messages. It loads page 1 on creation and fetches further pages
 * as the list reaches its end. Each request goes through one of two DAOs that report back to this
 * activity's onRequestSuccess or onRequestFailed, and the integer tag tells a list fetch from a
 * delete. The page field is shared state: load-more increments it, a failed fetch undoes that, and
 * refreshData or a successful delete resets it to 1 and fetches again. A long press on a row asks
 * for confirmation, and the right button deletes that message by id.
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
import com.rallenor.hahaxiaoyuan.ui.adapter.OrganizInviteAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.utils.DialogUtils;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import org.json.JSONException;

public class OrganizInviteActivity extends BaseActivity implements OnResponseCallback {
    protected RefreshRecyclerView recycler;
    private GetMessageListDao getMessageListDao = new GetMessageListDao(this);
    /**
     * Being final with constant initializers, getTag and delTag count as compile-time constants,
     * which lets them serve as case labels in onRequestSuccess; the two values must stay distinct.
     */
    public final int getTag = 1;
    private OrganizInviteAdapter adapter;
    /**
     * Number of the page most recently requested, starting at 1. The response's own page value,
     * not this field, decides whether rows replace or extend the adapter.
     */
    private int page = 1;
    protected ViewStub framlibViewStub;
    public final int delTag = 2;
    private DelMessageDao delMessageDao = new DelMessageDao(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_apply_join_organiz);
        initTitle();
        // initView has to run before initEvent, which attaches listeners to the recycler and
        // adapter that initView creates.
        initView();
        registers();
        initEvent();
    }

    private void initTitle() {
        setTitle("组织邀请");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void initEvent() {
        recycler.setOnRecyclerLoadMoreListener(new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is advanced before the request and is rolled back if the request fails.
                page++;
                getMessageListDao.sendGetMessageList(getTag,3,page);
            }
        });
        adapter.setOnItemLongClickListener(new RecyclerBaseAdapter.OnItemLongClickListener<MessageInfo>() {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder, int position, View view, final MessageInfo data) {
                // Rows without data are ignored. Otherwise a two-button confirmation opens, and
                // only the right button does anything.
                if (data != null) {
                    DialogUtils.delMessage(new ZooerConstants.TwoBtnDialogInfo() {
                        @Override
                        public void onLeftBtnClick() {

                        }

                        @Override
                        public void onRightBtnClick() {
                            showDialogLoading();
                            // The message id is held as a string and parsed here, so a non-numeric
                            // id throws NumberFormatException inside the click handler.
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

    private void registers() {
        getMessageListDao.sendGetMessageList(getTag,3,page);
    }

    /**
     * Restarts paging from the first page. The page-1 response then replaces the adapter contents
     * instead of appending to them.
     */
    public void refreshData() {
        page = 1;
        getMessageListDao.sendGetMessageList(getTag,3,page);
    }
    private void initView() {
        recycler = (RefreshRecyclerView) findViewById(R.id.recycler);
        framlibViewStub = (ViewStub) findViewById(R.id.framlib_viewStub);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrganizInviteAdapter(this);
        recycler.setAdapter(adapter);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Dismissal runs for both tags, though only the delete path shows the loading dialog.
        dismissDialogLoading();
        switch (tag) {
            case getTag:
                GetMessageListResponseJson responseJson1 = new GetMessageListResponseJson();
                responseJson1.parse(result);
                if (responseJson1.code == 1) {
                    if (responseJson1.messageList != null && responseJson1.messageList.size() != 0) {
                        hiddenError();
                        recycler.setVisibility(View.VISIBLE);
                        // A page-1 response replaces the rows and later pages append. For example,
                        // page 2 of totalpage 3 appends and keeps load-more enabled because 2 < 3,
                        // while page 3 turns it off.
                        if (responseJson1.page == 1) {
                            adapter.setDatas(responseJson1.messageList);
                        } else {
                            adapter.addDatas(responseJson1.messageList);
                        }
                        recycler.notifyMoreFinish(responseJson1.page < responseJson1.totalpage);
                    } else {
                        // An empty later page leaves the existing rows and the load-more state
                        // untouched. Only an empty first page shows the no-data view, stops
                        // load-more and hides the list.
                        if (responseJson1.page == 1) {
                            showError(framlibViewStub, "暂无数据", R.drawable.icon_no_data_msg);
                            recycler.notifyMoreFinish(false);
                            recycler.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A non-1 code hides the list whatever page was asked for and shows the
                    // server's msg in the error view.
                    showError(framlibViewStub, responseJson1.msg, R.drawable.icon_no_data_msg);
                    recycler.setVisibility(View.GONE);
                }
                break;
            case delTag:
                ShareResponseJson shareResponse = new ShareResponseJson();
                shareResponse.parse(result);
                if (shareResponse.code == 1) {
                    ToastUtils.getInstance().show("删除成功");
                    // After a delete, paging restarts so the page-1 response replaces the whole
                    // list, and the removed row disappears.
                    page = 1;
                    getMessageListDao.sendGetMessageList(getTag,3,page);
                } else {
                    ToastUtils.getInstance().show(shareResponse.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        // Only a failed list fetch beyond page 1 is rolled back. For example, a failure on page 3
        // returns page to 2 and keeps load-more enabled so the same page can be requested again. A
        // failed first fetch or a failed delete only shows the error toast.
        if (tag == getTag && page > 1) {
            page--;
            recycler.notifyMoreFinish(true);
        }
        ToastUtils.getInstance().show(error);
    }
}
