/*
 * Shows the details of one sent notice. onCreate reads the "id" extra, wires the views and click
 * listeners, then asks addNoticeDao for the details under getTag. Both DAOs report back through
 * onRequestSuccess or onRequestFailed, and the tag picks the branch. A successful detail response
 * fills the text views and avatar rows. It also caches title, type and the people lists in fields,
 * which onClick and againSend read later, so those actions have data only after a load has
 * succeeded. againSend resends the notice through againSendDao under sendTag, aimed at the members
 * who have not given feedback.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TimeUtils;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.AddNoticeDao;
import com.rallenor.hahaxiaoyuan.Model.AgainSendDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.OrganizNoticInfo;
import com.rallenor.hahaxiaoyuan.entity.PeopleInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetOrganizNoticDetailsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 单个发的消息展示
 */

public class SenderNoticeActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {
    private AddNoticeDao addNoticeDao;
    private AgainSendDao againSendDao;
    /**
     * Request tags handed to the DAOs and passed back to onRequestSuccess to tell the two
     * responses apart, so the two values must stay different.
     */
    public final int getTag = 2;//单个消息的详细信息
    public final int sendTag = 1;//重新发送
    private TextView singleOrganizTitle;//标题
    private TextView singleOrganizName;//组织名字
    private TextView singlePublishName;//发布者的名字
    private TextView singlePublishTime;//发布时间
    private TextView singlePublishContent;//展示内容
    private TextView tvFeedbackNum1;//未反馈
    private LinearLayout lyFeedback;//未反馈头布局
    private TextView tvSignNum;//报名数量
    private LinearLayout lySign;//报名布局
    private TextView tvRefuseNum;//拒绝人数
    private LinearLayout lyRefuse;//拒绝头布局
    private LinearLayout ly_refuse_content;//拒绝布局
    private TextView singleCommentNum;//评论数
    private TextView tv_again_send;//重新发送
    private RelativeLayout rl_comment_show;
    /**
     * Caps each avatar row; a list of 5 people shows only the first 3 portraits.
     */
    private int maxCount=3;//布局显示的最大头像个数
    /**
     * Notice id from the starting intent, or null if the extra is absent; it keys the detail
     * request, the resend, and the column_id passed to the refuse list and comment screens.
     */
    private String id;
    /**
     * These lists stay null until a detail response with code 1 arrives, and refuseList is only
     * assigned when the notice type is not 1.
     */
    private List<PeopleInfo> feedbackList;
    private List<PeopleInfo> signList;
    private List<PeopleInfo> refuseList;
    private String title;
    /**
     * Stays 0 until the details load, so onClick uses the feedback and sign-up titles before then.
     */
    private int type;//1只统计查看情况
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sender_notice);
        addNoticeDao = new AddNoticeDao(this);
        againSendDao=new AgainSendDao(this);
        getIntentData();
        initTitle();
        initView();
        initListener();
        registers();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
        }
    }

    private void initTitle() {
        setTitle("通知详情");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void initView() {
        singleOrganizTitle = (TextView) this.findViewById(R.id.single_organiz_title);
        singleOrganizName = (TextView) this.findViewById(R.id.single_organiz_name);
        singlePublishName = (TextView) this.findViewById(R.id.single_publish_name);
        singlePublishTime = (TextView) this.findViewById(R.id.single_publish_time);
        singlePublishContent = (TextView) this.findViewById(R.id.single_publish_content);
        tvFeedbackNum1 = (TextView) this.findViewById(R.id.tv_feedback_num_1);
        lyFeedback = (LinearLayout) this.findViewById(R.id.ly_feedback);
        tvSignNum = (TextView) this.findViewById(R.id.tv_sign_num);
        lySign = (LinearLayout) this.findViewById(R.id.ly_sign);
        tvRefuseNum = (TextView) this.findViewById(R.id.tv_refuse_num);
        lyRefuse = (LinearLayout) this.findViewById(R.id.ly_refuse);
        ly_refuse_content = (LinearLayout) this.findViewById(R.id.ly_refuse_content);
        singleCommentNum = (TextView) this.findViewById(R.id.single_comment_num);
        tv_again_send = (TextView) this.findViewById(R.id.tv_again_send);

        rl_comment_show= (RelativeLayout) findViewById(R.id.rl_comment_show);
    }

    private void initListener() {
        tv_again_send.setOnClickListener(this);
        lyFeedback.setOnClickListener(this);
        lySign.setOnClickListener(this);
        lyRefuse.setOnClickListener(this);
        rl_comment_show.setOnClickListener(this);
    }

    /**
     * Shows the loading dialog, which either callback dismisses, and requests the notice details
     * under getTag.
     */
    private void registers() {
        showDialogLoading();
        showDialogLoading();
        addNoticeDao.sendGetNoticeDetails(getTag, id);
     }

    /**
     * The comment row appears only when is_discuss is 1; any other value hides it.
     */
    private void setData(OrganizNoticInfo info) {
        if (info.is_discuss==1){
            rl_comment_show.setVisibility(View.VISIBLE);
        }else {
            rl_comment_show.setVisibility(View.GONE);
        }
        singleOrganizTitle.setText(info.title);
        singlePublishContent.setText(info.content);
        singlePublishTime.setText("发布时间: " + TimeUtils.timeFormart(info.createtime));
        singlePublishName.setText("发布人: " + info.realname);
        singleOrganizName.setText("发布组织: " + info.group_name);
        singleCommentNum.setText(info.discuss_num + "条评论");
    }

    /**
     * Clears the row first so a reload does not append to old avatars, then inflates one portrait
     * per person. i is checked before it is incremented, so with maxCount 3 the loop stops when it
     * reaches the fourth person.
     */
    private void addFeedbackImg(List<PeopleInfo> list) {
        lyFeedback.removeAllViews();
        int i=0;
        for (PeopleInfo p : list) {
            if (i==maxCount){
                break;
            }
            i++;
            View view = LayoutInflater.from(this).inflate(R.layout.item_layout_head_portrait, null);
            BaseViewHolder holder = new BaseViewHolder(this, view);
            holder.setImageUrl(R.id.item_img, p.portrait);
            lyFeedback.addView(view);
        }
    }

    /**
     * Same capped avatar fill as addFeedbackImg, for the sign-up row.
     */
    private void addSignImg(List<PeopleInfo> list) {
        lySign.removeAllViews();
        int i=0;
        for (PeopleInfo p : list) {
            if (i==maxCount){
                break;
            }
            i++;
            View view = LayoutInflater.from(this).inflate(R.layout.item_layout_head_portrait, null);
            BaseViewHolder holder = new BaseViewHolder(this, view);
            holder.setImageUrl(R.id.item_img, p.portrait);
            lySign.addView(view);
        }
    }

    /**
     * Same capped avatar fill as addFeedbackImg, for the refuse row.
     */
    private void addRefuseImg(List<PeopleInfo> list) {
        lyRefuse.removeAllViews();
        int i=0;
        for (PeopleInfo p : list) {
            if (i==maxCount){
                break;
            }
            i++;
            View view = LayoutInflater.from(this).inflate(R.layout.item_layout_head_portrait, null);
            BaseViewHolder holder = new BaseViewHolder(this, view);
            holder.setImageUrl(R.id.item_img, p.portrait);
            lyRefuse.addView(view);
        }
    }

    /**
     * Each list row opens PersonnelListActivity with the cached list, or shows "暂无成员" when that
     * list is null or empty. For type 1 the titles say viewed or not viewed instead of feedback or
     * signed up.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_again_send:
                againSend();
                break;
            case R.id.ly_feedback://未反馈
                if (feedbackList != null && feedbackList.size() > 0) {
                    Bundle bundle2 = new Bundle();
                    if (type==1){
                        bundle2.putString("title", "未查看人员");
                    }else {
                        bundle2.putString("title", "未反馈人员");
                    }
                    bundle2.putParcelableArrayList("PeopleInfoList", (ArrayList<? extends Parcelable>) feedbackList);
                    startActivity(PersonnelListActivity.class, bundle2);
                }else ToastUtils.getInstance().show("暂无成员");
                break;
            case R.id.ly_sign://报名
                if (signList != null && signList.size() > 0) {
                    Bundle bundle3 = new Bundle();
                    if (type==1){
                        bundle3.putString("title", "已查看人员");
                    }else {
                        bundle3.putString("title", "已报名人员");
                    }
                    bundle3.putParcelableArrayList("PeopleInfoList", (ArrayList<? extends Parcelable>) signList);
                    startActivity(PersonnelListActivity.class, bundle3);
                }else ToastUtils.getInstance().show("暂无成员");
                break;
            // Only the refuse list asks the next screen to show reasons, and passes the notice id
            // as column_id with type 0.
            case R.id.ly_refuse://拒绝
                if (refuseList != null && refuseList.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "已拒绝成员");
                    bundle.putParcelableArrayList("PeopleInfoList", (ArrayList<? extends Parcelable>) refuseList);
                    bundle.putBoolean("isShowReason",true);
                    bundle.putString("column_id", id);
                    bundle.putInt("type",0);
                    startActivity(PersonnelListActivity.class, bundle);
                }else ToastUtils.getInstance().show("暂无成员");
                break;
            // Opens comments even before the details load, passing the id as column_id and the
            // type as the string "1".
            case R.id.rl_comment_show:
                Bundle bundle1=new Bundle();
                bundle1.putString("type","1");
                bundle1.putString("column_id",id);
                startActivity(CommentActivity.class,bundle1);
                break;
        }
    }

    /**
     * Joins the user_id of every not-yet-responded member with commas. For ids 5, 8 and 9 the
     * result is "5,8,9": the comma is skipped at the last index. The DAO fields are set before
     * sendRequest, and with no such members nothing is sent.
     */
    private void againSend() {
        againSendDao.id=id;
        againSendDao.type="1";
        againSendDao.title=title;
        if (feedbackList!=null&&feedbackList.size()>=1) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < feedbackList.size(); i++) {
                sb.append(feedbackList.get(i).user_id);
                if (i != feedbackList.size() - 1)
                    sb.append(",");
            }
            againSendDao.other_id = sb.toString().trim();
            showDialogLoading();
            againSendDao.sendRequest(sendTag);
        }else {
            ToastUtils.getInstance().show("没有未反馈人员");
        }
    }
    @Override
    public void onRequestSuccess(String object, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case getTag:
                GetOrganizNoticDetailsResponseJson responseJson = new GetOrganizNoticDetailsResponseJson();
                responseJson.parse(object);
                // Code 1 means success; any other code shows the server's msg and leaves the
                // screen unchanged.
                if (responseJson.code == 1) {
                    if (responseJson.organizNoticInfo != null) {
                        setData(responseJson.organizNoticInfo);
                        addFeedbackImg(responseJson.feedbackList);
                        addSignImg(responseJson.signList);
                        // Stored here so later clicks on the list rows use titles that match this
                        // notice type.
                        type=responseJson.organizNoticInfo.type;
                        // For type 1 the rows show view counts and the refuse section is hidden;
                        // refuseList keeps its earlier value.
                        if (responseJson.organizNoticInfo.type==1) {
                            // For example, feedback_num 2 and total_num 10 show "未查看人员2/10".
                            tvFeedbackNum1.setText("未查看人员"+responseJson.organizNoticInfo.feedback_num+"/"+responseJson.organizNoticInfo.total_num);
                            tvSignNum.setText("已查看人员"+responseJson.organizNoticInfo.sign_num+"/"+responseJson.organizNoticInfo.total_num);
                            tvRefuseNum.setVisibility(View.GONE);
                            ly_refuse_content.setVisibility(View.GONE);
                        }else {
                            tvFeedbackNum1.setText("未反馈人员"+responseJson.organizNoticInfo.feedback_num+"/"+responseJson.organizNoticInfo.total_num);
                            tvSignNum.setText("已报名人员"+responseJson.organizNoticInfo.sign_num+"/"+responseJson.organizNoticInfo.total_num);
                            tvRefuseNum.setText("已拒绝人员"+responseJson.organizNoticInfo.refuse_num+"/"+responseJson.organizNoticInfo.total_num);
                            tvRefuseNum.setVisibility(View.VISIBLE);
                            ly_refuse_content.setVisibility(View.VISIBLE);
                            addRefuseImg(responseJson.refuseList);
                            refuseList=responseJson.refuseList;
                        }
                        // Cached for againSend and onClick.
                        title=responseJson.organizNoticInfo.title;
                        feedbackList=responseJson.feedbackList;
                        signList=responseJson.signList;
                    }
                } else {
                    ToastUtils.getInstance().show(responseJson.msg);
                }
                break;
                // Resend result: a toast confirms success, otherwise the server's msg is shown.
                case sendTag:
                    ShareResponseJson shareResponseJson=new ShareResponseJson();
                    shareResponseJson.parse(object);
                    if (shareResponseJson.code==1){
                        ToastUtils.getInstance().show("发送成功");
                    }else ToastUtils.getInstance().show(shareResponseJson.msg);
                break;
        }
    }

    @Override
    public void onRequestFailed(String object, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(object);
    }
}
