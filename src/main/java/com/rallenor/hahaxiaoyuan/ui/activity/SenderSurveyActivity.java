/*
 * Shows the sender's view of one survey. It reads the "id" extra and requests the details under
 * getTag. On a code-1 reply it shows the feedback count and the header fields, then hands the
 * question list and the total feedback count to a ResearchSenderAdapter. Title and feedbackList
 * are stored only when that question list is non-empty. Resend joins the stored people's user_id
 * values with commas and posts them through AgainSendDao with type "4" under sendTag, and
 * onRequestSuccess tells the replies apart by tag.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TimeUtils;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.AgainSendDao;
import com.rallenor.hahaxiaoyuan.Model.GetResearchDetailsDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.PeopleInfo;
import com.rallenor.hahaxiaoyuan.entity.ResearInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetResearchDetailsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.ResearchSenderAdapter;

import java.util.List;

import org.json.JSONException;

public class SenderSurveyActivity extends BaseActivity implements OnResponseCallback, View.OnClickListener {

    //调研标题
    private TextView researchName;
    //发布组织名称
    private TextView researchPublishOrganizName;
    //发布人
    private TextView researchPublishOrganizPeople;
    //发布时间
    private TextView researchPublishOrganizTime;
    //调研说明
    private TextView researchContent;
    //反馈情况
    private TextView tvFeedbackNum;
    //定义适配器
    private ResearchSenderAdapter adapter;
    //问题列表
    private RecyclerView researchRecycler;
    //评论数
    private TextView researchCommentNum;
    //查看评论事件
    private RelativeLayout rl_comment_show;
    //重新发送
    private TextView tv_again_send;
    //查询调研详情 请求配置
    private GetResearchDetailsDao getResearchDetailsDao;

    //未反馈列表
    private List<PeopleInfo> feedbackList;

    //重新发送
    private AgainSendDao againSendDao;
    //信息标题
    private String title;

    //由上层传入
    private String id;//统计调研ID

    /**
     * Request tags passed with each call and matched as case labels in onRequestSuccess, so the
     * two values must stay different.
     */
    public final int getTag = 2;
    public final int sendTag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sender_survey);
        // The DAOs are built and the id is read before registers() fires the request, and the
        // views are found before listeners attach or a reply arrives.
        againSendDao = new AgainSendDao(this);
        getResearchDetailsDao = new GetResearchDetailsDao(this);
        getIntentData();
        initTitle();
        initView();
        initListener();
        registers();

    }

    private void getIntentData() {
        if (getIntent() != null) {
            // Without the extra, id stays null and is sent as is.
            id = getIntent().getStringExtra("id");
        }
    }

    private void initTitle() {
        setTitle("调研详情");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void initView() {
        researchName = findViewById(R.id.research_name);
        researchPublishOrganizName = findViewById(R.id.research_publish_organiz_name);
        researchPublishOrganizPeople = findViewById(R.id.research_publish_organiz_people);
        researchPublishOrganizTime = findViewById(R.id.research_publish_organiz_time);
        researchContent = findViewById(R.id.research_content);
        tvFeedbackNum = findViewById(R.id.tv_feedback_num);
        researchRecycler = findViewById(R.id.research_recycler);
        researchCommentNum = findViewById(R.id.research_comment_num);
        tv_again_send = findViewById(R.id.tv_again_send);
        rl_comment_show = findViewById(R.id.rl_comment_show);
        //设置布局管理器
        researchRecycler.setLayoutManager(new LinearLayoutManager(this));
        //设置适配器
        adapter = new ResearchSenderAdapter(this);
        researchRecycler.setAdapter(adapter);

    }

    private void initListener() {
        tv_again_send.setOnClickListener(this);
        rl_comment_show.setOnClickListener(this);
    }

    private void registers() {
        showDialogLoading();
        // Unlike the statistics DAO, this one takes the id as an argument.
        getResearchDetailsDao.sendGetResearchDetails(getTag, id);
    }

    private void setData(ResearInfo researInfo) {
        // A null info leaves the header views as they were.
        if (researInfo != null) {
            // is_discuss is an int here, and only 1 shows the comment row.
            if (researInfo.is_discuss == 1) {
                rl_comment_show.setVisibility(View.VISIBLE);
            } else {
                rl_comment_show.setVisibility(View.GONE);
            }
            //标题
            researchName.setText(researInfo.title);
            //组织
            researchPublishOrganizName.setText("发布组织: " + researInfo.name);
            //发布人
            researchPublishOrganizPeople.setText("发布人: " + researInfo.realname);
            //发布时间
            researchPublishOrganizTime.setText("发布时间: " + TimeUtils.timeFormart(researInfo.createtime));
            //内容
            researchContent.setText(researInfo.content + "");
            //评论数
            researchCommentNum.setText(researInfo.discuss_num + "条评论");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_again_send:
                //重新发送
                againSend();
                break;
            case R.id.rl_comment_show:
                //跳转评论
                Bundle bundle1 = new Bundle();
                //模块 3调研
                bundle1.putString("type", "3");
                //id
                bundle1.putString("column_id", id);
                startActivity(CommentActivity.class, bundle1);
                break;
        }
    }

    private void againSend() {
        //传入信息id
        againSendDao.id = id;
        //信息类型
        againSendDao.type = "4";
        //传入信息标题
        againSendDao.title = title;
        //没有反馈人员
        if (feedbackList == null || feedbackList.size() < 1) {
            ToastUtils.getInstance().show("没有未反馈人员");
            return;
        }
        // For example, ids 3 and 8 join to "3,8", with no comma after the last one.
        StringBuffer stringBuffer = new StringBuffer();
        //循环取出用户id
        for (int i = 0; i < feedbackList.size(); i++) {
            stringBuffer.append(feedbackList.get(i).user_id);
            if (i != feedbackList.size() - 1) {
                stringBuffer.append(",");
            }
        }
        //传入用户id组
        againSendDao.other_id = stringBuffer.toString().trim();
        // Dismissed by whichever callback answers this request.
        showDialogLoading();
        againSendDao.sendRequest(sendTag);
    }


    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Dismissed before the tag check, so both replies close it.
        dismissDialogLoading();
        switch (tag) {
            case getTag:
                GetResearchDetailsResponseJson responseJson = new GetResearchDetailsResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    //反馈情况
                    tvFeedbackNum.setText("反馈情况:" + responseJson.total_feedback_num + "/" + responseJson.total_num);

                    //设置调研数据
                    setData(responseJson.researInfo);
                    //调研列表
                    if (responseJson.researchQuestionList == null || responseJson.researchQuestionList.size() == 0) {
                        // This return also skips storing title and feedbackList, so resend then
                        // reports that nobody is missing.
                        return;
                    }
                    //设置反馈人数
                    adapter.setTotal_feedback_num(responseJson.total_feedback_num);
                    adapter.notifySetDatas(responseJson.researchQuestionList);
                    title = responseJson.researInfo.title;
                    feedbackList = responseJson.feedbackList;
                } else {
                    // Any code other than 1 shows the server's msg and keeps what was stored
                    // before.
                    ToastUtils.getInstance().show(responseJson.msg);
                }
                break;
            case sendTag:
                //重新发送回调
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);
                // Only the code decides between the success toast and the server's message.
                if (shareResponseJson.code == 1) {
                    ToastUtils.getInstance().show("发送成功");
                } else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // A failure on either tag shows the error only, with no retry and no change to stored
        // data.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
