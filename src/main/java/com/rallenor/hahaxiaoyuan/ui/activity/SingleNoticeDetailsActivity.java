/*
 * Shows one notice fetched from the server and lets the user confirm it or open its comments.
 * onCreate reads the notice id from the intent, sends the detail request and then finds the views.
 * Both server replies come back through onRequestSuccess, and the tag tells them apart: getTag
 * fills the screen and sets the confirm button's state, while operaTag greys the button after a
 * confirmation. The views are found only after the request is sent, so this relies on the reply
 * arriving after onCreate has returned.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TimeUtils;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetOrganizNoticDetailsDao;
import com.rallenor.hahaxiaoyuan.Model.NoticeOperaDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.OrganizNoticInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetOrganizNoticDetailsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;

import org.json.JSONException;

public class SingleNoticeDetailsActivity extends BaseActivity implements OnResponseCallback, View.OnClickListener {

    /**
     * Both DAOs report back to this activity through OnResponseCallback, with the tag passed at
     * send time.
     */
    private GetOrganizNoticDetailsDao getOrganizNoticDetailsDao = new GetOrganizNoticDetailsDao(this);
    private NoticeOperaDao noticeOperaDao = new NoticeOperaDao(this);
    private String id;

    protected TextView singlePublishName;
    protected TextView singleOrganizName;
    protected TextView singlePublishContent;
    protected TextView singlePublishTime;
    protected AppCompatButton btnOk;
    protected TextView singleLookNum;
    protected TextView singleCommentNum;
    protected TextView singleOrganizTitle;
    protected RelativeLayout reDiscuss;

    /**
     * Intent extra key under which the caller passes the notice id.
     */
    public static final String NOTICE_KEY = "notice_key";
    /**
     * These are final fields with constant initialisers, so they count as constants and can be
     * used as switch case labels in onRequestSuccess.
     */
    public final int getTag = 1;
    public final int operaTag = 2;

    /**
     * Value 1 means the confirm button stays active; any other value from the server greys it and
     * makes it unclickable.
     */
    private int isOpera = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_notice_details_single);
        initTitle();
        getIntentData();
        registers();
        initView();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // If the extra is absent, id stays null and is still sent in the requests.
            id = getIntent().getStringExtra(NOTICE_KEY);
        }
    }

    private void registers() {
        showDialogLoading();
        // The loading dialog is dismissed in both onRequestSuccess and onRequestFailed.
        getOrganizNoticDetailsDao.sendGetNoticeDetails(getTag, id);
    }

    private void initTitle() {
        setTitle("通知详情");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void setData(OrganizNoticInfo info) {
        singleOrganizTitle.setText(info.title);
        singlePublishContent.setText(info.content);
        // For example, with sign_num 3 and total_num 10, the line below shows "已查看: 3/10".
        singlePublishTime.setText("发布时间: " + TimeUtils.timeFormart(info.createtime));
        singlePublishName.setText("发布人: " + info.realname);
        singleOrganizName.setText("发布组织: " + info.group_name);
        singleLookNum.setText("已查看: " + info.sign_num + "/" + info.total_num);
        singleCommentNum.setText(info.discuss_num + "条评论");
    }

    @Override
    public void onClick(View v) {
        // Confirming the notice sends operaTag with the id, the value 1 and an empty string; the
        // reply greys the button on success.
        if (v.getId() == R.id.btn_ok) {
            showDialogLoading();
            noticeOperaDao.sendNoticeOpera(operaTag, id, 1, "");
        }
        else if (v.getId() == R.id.re_discuss) {
            // The comment screen receives type "1" and this notice's id as column_id.
            Bundle bundle = new Bundle();
            bundle.putString("type", "1");
            bundle.putString("column_id", id);
            startActivity(CommentActivity.class, bundle);
        }
    }

    private void initView() {
        singleOrganizName = (TextView) findViewById(R.id.single_organiz_name);
        singlePublishName = (TextView) findViewById(R.id.single_publish_name);
        singlePublishTime = (TextView) findViewById(R.id.single_publish_time);
        singlePublishContent = (TextView) findViewById(R.id.single_publish_content);
        singleLookNum = (TextView) findViewById(R.id.single_look_num);
        btnOk = (AppCompatButton) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        singleCommentNum = (TextView) findViewById(R.id.single_comment_num);
        singleOrganizTitle = (TextView) findViewById(R.id.single_organiz_title);
        reDiscuss = (RelativeLayout) findViewById(R.id.re_discuss);
        reDiscuss.setOnClickListener(this);
    }

    private void setLayout() {
        // The button is only ever made unclickable here, never clickable again, so it keeps its
        // layout default when the value is 1.
        if (isOpera == 1) {
            btnOk.setBackgroundResource(R.drawable.btn_oval_theme_shape);
        }
        else {
            btnOk.setBackgroundResource(R.drawable.btn_oval_gray_shape);
            btnOk.setClickable(false);
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case getTag:
                GetOrganizNoticDetailsResponseJson responseJson = new GetOrganizNoticDetailsResponseJson();
                responseJson.parse(result);
                // A code of 1 marks success; any other code shows the server's message.
                if (responseJson.code == 1) {
                    // 解析数据
                    isOpera = responseJson.add_status;
                    // add_status is applied before the null check below, so the button state is
                    // updated even when the reply carries no notice body.
                    setLayout();
                    if (responseJson.organizNoticInfo != null) {
                        setData(responseJson.organizNoticInfo);
                        // The comment row is shown only when is_discuss is 1; otherwise it keeps
                        // the visibility set in the layout.
                        if (responseJson.organizNoticInfo.is_discuss == 1) {
                            reDiscuss.setVisibility(View.VISIBLE);
                        }
                    }
                }
                else {
                    ToastUtils.getInstance().show(responseJson.msg);
                }
                break;
            case operaTag:
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);
                // A successful confirmation puts the button in the same grey, unclickable state
                // that setLayout uses for a non-1 status.
                if (shareResponseJson.code == 1) {
                    btnOk.setBackgroundResource(R.drawable.btn_oval_gray_shape);
                    btnOk.setClickable(false);
                }
                else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // A failed request shows the error text whichever request failed.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
