/*
 * Shows one two-way notice and lets the user confirm it or object to it. onCreate reads the notice
 * id from the intent, sends the details request with tag getTag, then looks up the views.
 * onRequestSuccess fills the views and uses add_status to decide whether the two answer buttons
 * stay active. Confirming sends an operation of type 1 with an empty reason. Refusing first opens
 * RefuseReseaonActivity and sends type 2 with the reason it returns. Both operations use tag
 * operaTag, and a successful one greys out and disables both buttons.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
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

public class TwoWayNoticeDetailsActivity extends BaseActivity implements OnResponseCallback, View.OnClickListener {

    /**
     * Intent extra key under which callers pass the notice id as a String; getIntentData reads it.
     */
    public static final String NOTICE_KEY = "notice_key";
    private String id;
    private GetOrganizNoticDetailsDao getOrganizNoticDetailsDao = new GetOrganizNoticDetailsDao(this);
    private NoticeOperaDao noticeOperaDao = new NoticeOperaDao(this);
    /**
     * Answer state taken from the server's add_status. 1 keeps both buttons active and any other
     * value makes setLayout disable them; it starts at 1, so the buttons work until the details
     * arrive.
     */
    private int isOpera = 1;
    protected TextView twoWayTitle;
    protected TextView twoWayOrganizName;
    protected TextView twoWayPublishName;
    protected TextView twoWayPublishTime;
    protected TextView twoWayPublishContent;
    protected TextView twoWayFeedback;
    protected AppCompatButton twoWayBtnRefuse;
    protected AppCompatButton twoWayBtnOk;
    /**
     * Request code for the refuse-reason screen; onActivityResult acts only on results that carry
     * it.
     */
    private final int INPUT_REFUSE_RESEAON_CODE = 1001;
    protected TextView twoWayCommentNum;
    protected RelativeLayout reDiscuss;

    /**
     * Constant values, so they can serve as case labels in onRequestSuccess.
     */
    public final int getTag = 1;
    public final int operaTag = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_notice_details_two_way);
        // The order matters: id must be read before registers sends it, and onRequestSuccess uses
        // the views that initView finds.
        initTitle();
        getIntentData();
        registers();
        initView();
    }

    private void initTitle() {
        setTitle("通知详情");
        showLayoutStatus(EmptyLayout.Status.NORMAL);

    }

    private void getIntentData() {
        if (getIntent() != null) {
            id = getIntent().getStringExtra(NOTICE_KEY);
        }
    }

    private void registers() {
        // Shows the loading dialog that onRequestSuccess and onRequestFailed both dismiss; id is
        // null if the intent had no such extra.
        showDialogLoading();
        getOrganizNoticDetailsDao.sendGetNoticeDetails(getTag, id);
    }

    private void setLayout() {
        // This only disables the buttons; nothing in this class turns them back on, so once greyed
        // they stay greyed.
        if (isOpera != 1) {
            twoWayBtnRefuse.setBackgroundResource(R.drawable.btn_oval_gray_shape);
            twoWayBtnRefuse.setClickable(false);
            twoWayBtnOk.setBackgroundResource(R.drawable.btn_oval_gray_shape);
            twoWayBtnOk.setClickable(false);
        }
    }

    private void setData(OrganizNoticInfo organizNoticInfo) {
        twoWayTitle.setText(organizNoticInfo.title);
        twoWayPublishContent.setText(organizNoticInfo.content);
        twoWayPublishTime.setText("发布时间: " + TimeUtils.timeFormart(organizNoticInfo.createtime));
        twoWayPublishName.setText("发布人: "+organizNoticInfo.realname);
        twoWayOrganizName.setText("发布组织: " + organizNoticInfo.group_name);
        // With sign_num 3, refuse_num 1 and total_num 10 this shows "已确定: 3/10 有异议: 1/10".
        twoWayFeedback.setText("已确定: " + organizNoticInfo.sign_num + "/" + organizNoticInfo.total_num + " 有异议: " + organizNoticInfo.refuse_num + "/" + organizNoticInfo.total_num);
        twoWayCommentNum.setText(organizNoticInfo.discuss_num + "条评论");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.two_way_btn_refuse) {
            // Refusing needs a reason, so the request is sent later from onActivityResult rather
            // than here.
            startActivityForResult(RefuseReseaonActivity.class, INPUT_REFUSE_RESEAON_CODE);
        } else if (view.getId() == R.id.two_way_btn_ok) {
            showDialogLoading();
            // Type 1 is the confirm operation and carries no reason.
            noticeOperaDao.sendNoticeOpera(operaTag, id, 1, "");
        } else if (view.getId() == R.id.re_discuss) {
            Bundle bundle = new Bundle();
            // The comment screen gets type "1" and the notice id as column_id, both as strings.
            bundle.putString("type","1");
            bundle.putString("column_id",id);
            startActivity(CommentActivity.class,bundle);
        }
    }

    private void initView() {
        twoWayTitle = (TextView) findViewById(R.id.two_way_title);
        twoWayOrganizName = (TextView) findViewById(R.id.two_way_organiz_name);
        twoWayPublishName = (TextView) findViewById(R.id.two_way_publish_name);
        twoWayPublishTime = (TextView) findViewById(R.id.two_way_publish_time);
        twoWayPublishContent = (TextView) findViewById(R.id.two_way_publish_content);
        twoWayFeedback = (TextView) findViewById(R.id.two_way_feedback);
        twoWayBtnRefuse = (AppCompatButton) findViewById(R.id.two_way_btn_refuse);
        twoWayBtnRefuse.setOnClickListener(this);
        twoWayBtnOk = (AppCompatButton) findViewById(R.id.two_way_btn_ok);
        twoWayBtnOk.setOnClickListener(this);
        twoWayCommentNum = (TextView) findViewById(R.id.two_way_comment_num);
        reDiscuss = (RelativeLayout) findViewById(R.id.re_discuss);
        reDiscuss.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must hold, so a cancelled screen, a missing intent or another request
        // code sends nothing.
        if (data != null && resultCode == Activity.RESULT_OK && requestCode == INPUT_REFUSE_RESEAON_CODE) {
            String reseaon = data.getStringExtra("reseaon");
            // An empty reason sends nothing and shows no loading dialog.
            if (!TextUtil.isEmpty(reseaon)) {
                showDialogLoading();
                // Type 2 is the refuse operation and carries the entered reason.
                noticeOperaDao.sendNoticeOpera(operaTag, id, 2, reseaon);

            }

        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Dismissed first, so the dialog closes whatever the tag or the result code.
        dismissDialogLoading();
        switch (tag) {
            case getTag:
                GetOrganizNoticDetailsResponseJson getOrganizNoticDetailsResponseJson = new GetOrganizNoticDetailsResponseJson();
                getOrganizNoticDetailsResponseJson.parse(result);
                // Code 1 means success; any other code shows the server message and leaves the
                // screen unchanged.
                if (getOrganizNoticDetailsResponseJson.code == 1) {
                    // A null notice with code 1 leaves isOpera, the buttons and the texts
                    // untouched.
                    if (getOrganizNoticDetailsResponseJson.organizNoticInfo != null) {
                        isOpera = getOrganizNoticDetailsResponseJson.add_status;
                        setLayout();
                        setData(getOrganizNoticDetailsResponseJson.organizNoticInfo);
                        // This is the only place the comment row is made visible, so it appears
                        // only when is_discuss is 1.
                        if (getOrganizNoticDetailsResponseJson.organizNoticInfo.is_discuss == 1) {
                            reDiscuss.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ToastUtils.getInstance().show(getOrganizNoticDetailsResponseJson.msg);
                }
                break;

            case operaTag:
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);
                if (shareResponseJson.code == 1) {
                    ToastUtils.getInstance().show("发送成功");
                    // Greys out and disables both buttons the same way setLayout does, because the
                    // notice has now been answered.
                    twoWayBtnRefuse.setBackgroundResource(R.drawable.btn_oval_gray_shape);
                    twoWayBtnRefuse.setClickable(false);
                    twoWayBtnOk.setBackgroundResource(R.drawable.btn_oval_gray_shape);
                    twoWayBtnOk.setClickable(false);
                } else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }

                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // A failure for either tag only shows the error text; the buttons keep their state.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
