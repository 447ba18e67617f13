/*
 * Shows a list of processed entries passed in through the intent and lets the user have a
 * statistics result sent by email. initDataView must run before initView, because initView reads
 * leave_list to decide whether the commit button shows and then hands the list to the adapter.
 * Tapping the commit button opens EmialBtnEditDialog. Its right button sends count_id and the
 * typed address through SendCountResultToEmailDao under the Emial tag, and onRequestSuccess closes
 * the dialog when the server answers with code 1. Pull-to-refresh only stops the spinner and
 * reloads nothing.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.DeleteLinkDialog;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetActivityEnrollListDao;
import com.rallenor.hahaxiaoyuan.Model.GetDynamicDetailsDao;
import com.rallenor.hahaxiaoyuan.Model.MsgDoDao;
import com.rallenor.hahaxiaoyuan.Model.SendCountResultToEmailDao;
import com.rallenor.hahaxiaoyuan.Model.getMsgListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.EmialBtnEditDialog;
import com.rallenor.hahaxiaoyuan.entity.AlreadyList;
import com.rallenor.hahaxiaoyuan.entity.GetMsgTypeBean;
import com.rallenor.hahaxiaoyuan.json.response.GetActivityEnrollListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetCountDetailsByMasterResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.AlreadyListAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AlreadyListActivity extends BaseActivity implements OnResponseCallback, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate through AlreadyListActivity_ViewBinding; it is null
     * before that call.
     */
    @BindView(R.id.research_recycler_news)
    RefreshRecyclerView researchRecycler;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    private getMsgListDao getGroupUserListDao;
    private AlreadyListAdapter adapter;
    private DeleteLinkDialog deleteLinkDialog;//删除链接
    private String emila;
    private String name;
    private String realname;//名称
    private ImageView meesage_delete;
    private int getPosition;
    private PopupWindow popupWindow;
    private int getLongPosition;
    private MsgDoDao msgDoDao;//处理消息接口
    private String article_id;
    private int getMessageposition;
    public final int getActivityEnrollListTag = 0x03;//获取活动报名列表
    private GetActivityEnrollListDao getActivityEnrollListDao;
    /**
     * Tag for the email request. onRequestSuccess uses it to close the dialog and confirm the
     * send.
     */
    public final int Emial = 0x04;
    private GetActivityEnrollListResponseJson getActivityEnrollListResponseJson;

    private String min_id;

    public List<GetMsgTypeBean> infoList = new ArrayList<>();//处理消息列表集合

    private GetDynamicDetailsDao getDynamicDetailsDao;//动态详情接口

    /**
     * Starts out empty and is replaced in initDataView by the intent's "list" extra.
     */
    public List<AlreadyList> leave_list = new ArrayList<>();

    @BindView(R.id.no_group_layout)
    LinearLayout no_group_layout;

    /**
     * Tag for a reminder request. A code-1 reply toasts a confirmation and does nothing else.
     */
    public final int again = 0x01;

    private String count_id;

    public String msg_type_id;
    private AppCompatButton commit_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_already_list);
        // bind must come before initView, which uses researchRecycler and swipeRefresh.
        // initDataView runs first so that leave_list already holds the intent data.
        ButterKnife.bind(this);
        initDataView();
        initTitle();
        initView();
    }

    private void initTitle() {
        setTitle("已处理");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void initView() {
        min_id = "0";
        commit_btn = ((AppCompatButton) findViewById(R.id.apply_commit));
        // The commit button shows only when there is at least one entry, so the email dialog
        // cannot be opened for an empty list.
        if (leave_list.size() > 0) {
            commit_btn.setVisibility(View.VISIBLE);
        } else {
            commit_btn.setVisibility(View.GONE);
        }
        commit_btn.setOnClickListener(this);

        researchRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AlreadyListAdapter(this);
        researchRecycler.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(this);
        // The adapter gets the list here, once; no other method in this class gives the adapter
        // new data.
        adapter.notifySetDatas(leave_list);
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<GetMsgTypeBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, GetMsgTypeBean data) {
            }

        });


    }


    private void initDataView() {
        if (getIntent() != null) {
            // Unchecked cast: whatever the caller stored under "list" becomes leave_list.
            leave_list = (List<AlreadyList>) getIntent().getSerializableExtra("list");
            count_id = getIntent().getStringExtra("count_id");

        }


    }

    private void sendRequest() {
    }


    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();

        switch (tag) {

            case again:
                GetCountDetailsByMasterResponseJson getCountDetailsByMasterResponseJson = new GetCountDetailsByMasterResponseJson();
                getCountDetailsByMasterResponseJson.parse(result);
                if (getCountDetailsByMasterResponseJson.code == 1) {
                    ToastUtils.getInstance().show("提醒已发送");

                }

                break;
            case Emial:
                GetCountDetailsByMasterResponseJson GCDByMRJ = new GetCountDetailsByMasterResponseJson();
                GCDByMRJ.parse(result);
                if (GCDByMRJ.code == 1) {
                    // dialog is the instance created in onClick. Success closes it and toasts; a
                    // code other than 1 leaves it open and shows no message.
                    dialog.dismiss();
                    ToastUtils.getInstance().show("统计信息已发送你邮箱，请耐心等待");
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        // Ends the recycler's pending load, passing true, which is what ApplyAddFriendsActivity
        // passes when more pages remain.
        researchRecycler.notifyMoreFinish(true);
        ToastUtils.getInstance().show(error);
    }


    @Override
    public void onRefresh() {
        // Hides the spinner at once; no request is sent.
        swipeRefresh.setRefreshing(false);
    }


    /**
     * Assigned in onClick and read in onRequestSuccess under the Emial tag, which closes it once
     * the server accepts the address.
     */
    EmialBtnEditDialog dialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_commit:
                dialog = new EmialBtnEditDialog(this, "请输入接受统计结果的邮箱地址");
                dialog.setOnClickListener(new EmialBtnEditDialog.OnClickListener() {
                    @Override
                    public void onLeftClick() {


                    }

                    @Override
                    public void onRightClick() {
                        SendCountResultToEmailDao sendCountResultToEmailDao = new SendCountResultToEmailDao(AlreadyListActivity.this);
                        // Sends the trimmed address with the count_id read in initDataView, tagged
                        // Emial so the reply goes to the matching case in onRequestSuccess.
                        sendCountResultToEmailDao.sendRequest(AlreadyListActivity.this, Emial, count_id, dialog.editText.getText().toString().trim());

                    }
                });
                dialog.show();

                break;

        }
    }


}
