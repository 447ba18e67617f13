/*
 * Lists friend requests page by page and lets the user delete one after a confirmation dialog.
 * registers loads page 1 in onCreate; the recycler's load-more listener then increments page and
 * requests the next one. onRequestSuccess replaces the adapter data for page 1 and appends it for
 * later pages. A successful delete resets page to 1 and reloads, while a failed page load steps
 * page back so the same page is asked for again. Both DAOs are built with this activity, and
 * replies are told apart by getTag and delTag.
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
import com.rallenor.hahaxiaoyuan.ui.adapter.ApplyAddFriendsAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.utils.DialogUtils;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import org.json.JSONException;

public class ApplyAddFriendsActivity extends BaseActivity implements OnResponseCallback {

    protected RefreshRecyclerView recycler;
    protected ViewStub framlibViewStub;
    private ApplyAddFriendsAdapter adapter;

    private GetMessageListDao getMessageListDao = new GetMessageListDao(this);
    /**
     * 1-based number of the last page requested. It advances before the request is sent, so
     * onRequestFailed has to roll it back.
     */
    private int page = 1;

    public final int getTag = 0x01;
    public final int delTag = 0x02;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_apply_join_organiz);
        initTitle();
        initView();
        registers();
        // initEvent attaches listeners to recycler and adapter, so it needs initView to have run
        // first, or it would throw a NullPointerException.
        initEvent();
    }

    private void initTitle() {
        setTitle("申请加为好友");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void registers() {
        getMessageListDao.sendGetMessageList(getTag, 1, page);
    }

    private void initEvent() {
        recycler.setOnRecyclerLoadMoreListener(new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request is sent: with page 2 loaded, the next load-more
                // asks for page 3, and a failure puts page back to 2.
                page++;
                getMessageListDao.sendGetMessageList(getTag, 1, page);

            }
        });

        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<MessageInfo>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, MessageInfo data) {
                // Tapping any item that has data opens the delete dialog; only the right button
                // sends the delete request.
                if (data != null) {

                    DialogUtils.delMessage(new ZooerConstants.TwoBtnDialogInfo() {
                        @Override
                        public void onLeftBtnClick() {

                        }

                        @Override
                        public void onRightBtnClick() {
                            showDialogLoading();
                            // data.id is a String, and Integer.parseInt throws
                            // NumberFormatException if it is not a whole number.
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


    /**
     * Starts over from page 1 without showing the loading dialog.
     */
    public void refreshData() {
        page = 1;
        getMessageListDao.sendGetMessageList(getTag, 1, page);

    }


    private void initView() {
        recycler = (RefreshRecyclerView) findViewById(R.id.recycler);
        framlibViewStub = (ViewStub) findViewById(R.id.framlib_viewStub);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ApplyAddFriendsAdapter(this);
        recycler.setAdapter(adapter);


    }

    private DelMessageDao delMessageDao = new DelMessageDao(this);

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case getTag:
                // 获取申请/邀请信息列表
                GetMessageListResponseJson responseJson = new GetMessageListResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    if ((responseJson.messageList != null) && (responseJson.messageList.size() != 0)) {
                        hiddenError();
                        recycler.setVisibility(View.VISIBLE);
                        // Page 1 replaces the adapter contents, so a reload after a delete does
                        // not duplicate rows; later pages are appended.
                        if (responseJson.page == 1) {
                            adapter.setDatas(responseJson.messageList);
                        } else {
                            adapter.addDatas(responseJson.messageList);

                        }
                        // Load-more stays on only while pages remain: page 2 of 3 passes true, and
                        // page 3 of 3 passes false.
                        recycler.notifyMoreFinish(responseJson.page >= responseJson.totalpage ? false : true);


                    } else {
                        // An empty first page shows the empty-state view and turns load-more off.
                        // An empty later page changes nothing.
                        if (responseJson.page == 1) {

                            showError(framlibViewStub, "暂无数据", R.drawable.icon_no_data_msg);
                            recycler.notifyMoreFinish(false);
                            recycler.setVisibility(View.GONE);
                        }

                    }

                } else {
                    showError(framlibViewStub, responseJson.msg, R.drawable.icon_no_data_msg);
                    recycler.setVisibility(View.GONE);

                }
                break;
            case delTag:
                ShareResponseJson shareResponse = new ShareResponseJson();
                shareResponse.parse(result);
                if (shareResponse.code == 1) {
                    ToastUtils.getInstance().show("\u5220\u9664\u6210\u529f");
                    // 删除信息之后,刷新申请/邀请信息列表
                    page = 1;
                    getMessageListDao.sendGetMessageList(getTag, 1, page);
                } else {
                    ToastUtils.getInstance().show(shareResponse.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        // Only list failures past page 1 are rolled back. A failed page 3 sets page back to 2 and
        // turns load-more on again, so the next scroll retries page 3.
        if (tag == getTag && page > 1) {
            page--;
            recycler.notifyMoreFinish(true);
        }
        ToastUtils.getInstance().show(error);
    }

}
