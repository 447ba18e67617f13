/*
 * Shows a paged list of messages in a RefreshRecyclerView and lets a long press delete one.
 * onCreate sets the title, binds the list and adapter, reads message_id from the intent, and
 * requests page 1 of 10 items. It then hooks up load-more and long-press. Every reply arrives in
 * onRequestSuccess or onRequestFailed and is routed by its tag: getTag for list pages, delTag for
 * deletions. The page field is moved forward on load-more, back on a failed load-more, and reset
 * to 1 after a successful delete.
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
import com.rallenor.hahaxiaoyuan.ui.adapter.MyApplyAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.utils.DialogUtils;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import org.json.JSONException;

public class MyApplyActivity extends BaseActivity implements OnResponseCallback{
    protected RefreshRecyclerView recycler;
    protected ViewStub framlibViewStub;
    private MyApplyAdapter adapter;
    /**
     * Created in a field initializer with this as its callback, so it already exists when onCreate
     * sends the first request; its replies come back tagged getTag.
     */
    private GetMessageListDao getMessageListDao = new GetMessageListDao(this);
    /**
     * The next page to request, starting at 1; every list request asks for 10 items.
     */
    private int page = 1;
    public static final String MESSAGE_ID_KEY = "message_key";
    private int message_id;
    public final int getTag = 1;
    public final int operaTag = 2;
    public final int delTag = 3;
    private DelMessageDao delMessageDao;

    public MyApplyActivity() {
        delMessageDao = new DelMessageDao(this);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_apply_join_organiz);
        initTitle();
        // initView must run before initEvent, which attaches listeners to the recycler and adapter
        // created there.
        initView();
        getIntentData();
        registers();
        initEvent();

    }

    /**
     * 获取传过来的值
     */
    private void getIntentData() {
        if (getIntent() != null) {
            message_id = getIntent().getIntExtra("message_id", 0);
        }
    }

    private void initTitle() {
        setTitle("我的申请");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void registers() {
        getMessageListDao.sendGetMessageList(getTag, 10,page);

    }


    private void initEvent() {
        recycler.setOnRecyclerLoadMoreListener(new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent; onRequestFailed takes it back
                // so the next load-more asks for the same page again.
                page++;
                getMessageListDao.sendGetMessageList(getTag, 10,page);
            }
        });

        adapter.setOnItemLongClickListener(new RecyclerBaseAdapter.OnItemLongClickListener<MessageInfo>(){
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder, int position, View view,  final MessageInfo data) {
                if (data != null) {
                    DialogUtils.delMessage(new ZooerConstants.TwoBtnDialogInfo() {
                        @Override
                        public void onLeftBtnClick() {}

                        @Override
                        public void onRightBtnClick() {
                            showDialogLoading();
                            // data.id must be a decimal integer string; otherwise Integer.parseInt
                            // throws NumberFormatException before any request is sent. The loading
                            // dialog shown here is dismissed by either callback.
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

    private void initView() {
        recycler = (RefreshRecyclerView) findViewById(R.id.recycler);
        framlibViewStub = (ViewStub) findViewById(R.id.framlib_viewStub);
        recycler.setLayoutManager(new LinearLayoutManager(this));
       adapter = new MyApplyAdapter(this);
        recycler.setAdapter(adapter);

    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();

        switch (tag) {
            case getTag:
                GetMessageListResponseJson responseJson = new GetMessageListResponseJson();
                responseJson.parse(result);
                if(responseJson.code == 1){
                    // An empty page 1 replaces the list with the no-data view and turns load-more
                    // off. An empty later page returns without touching the list or the load-more
                    // state.
                    if ((responseJson.messageList == null || responseJson.messageList.size() == 0)) {
                        if (responseJson.page == 1) {
                            showError(framlibViewStub, "暂无数据", R.drawable.icon_no_data_msg);
                            recycler.notifyMoreFinish(false);
                            recycler.setVisibility(View.GONE);
                        }
                        return;
                    } else {
                        hiddenError();
                        recycler.setVisibility(View.VISIBLE);
                        // The page number comes from the response, not from the field: page 1
                        // replaces the adapter contents, and later pages are appended.
                        if(responseJson.page == 1) {
                            adapter.setDatas(responseJson.messageList);
                        } else {
                            adapter.addDatas(responseJson.messageList);
                        }
                        // Load-more stays on only while pages remain: page 2 of totalpage 3 gives
                        // true, and page 3 of 3 gives false.
                        recycler.notifyMoreFinish(responseJson.page >= responseJson.totalpage ? false : true);
                    }

                } else {
                    showError(framlibViewStub, responseJson.msg, R.drawable.icon_no_data_msg);
                    ToastUtils.getInstance().show(responseJson.msg);
                    recycler.setVisibility(View.GONE);
                }
                break;

            case delTag:
                ShareResponseJson shareResponse = new ShareResponseJson();
                shareResponse.parse(result);
                if (shareResponse.code == 1) {
                    ToastUtils.getInstance().show("删除成功");
                    // After a delete the list is reloaded from page 1, and the page-1 reply
                    // replaces the adapter contents, so the deleted item drops out of the list.
                    page =1;
                    getMessageListDao.sendGetMessageList(getTag, 10,page);
                } else{
                    ToastUtils.getInstance().show(shareResponse.msg);

                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        // Only a failed load-more (page above 1) is rolled back. If page 3 fails, the field
        // returns to 2 and load-more is re-enabled, so the next scroll asks for page 3 again. A
        // failed first page leaves page at 1.
        if (tag == getTag && page > 1) {
            page--;
            recycler.notifyMoreFinish(true);
        }
        ToastUtils.getInstance().show(error);
    }
}
