/*
 * Shows the sender's view of one statistics notice. It reads the "id" extra and requests the
 * details under getTag. On a code-1 reply it fills the header texts, draws up to three portraits
 * of people who have not responded, and stores the title and that people list. The resend button
 * joins the stored people's user_id values with commas and posts them through AgainSendDao under
 * sendTag, and onRequestSuccess tells the two replies apart by that tag. The other taps open the
 * non-responder list, detail, email or comment screens with the same id, and resend finds people
 * only after a successful detail reply.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TimeUtils;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.AgainSendDao;
import com.rallenor.hahaxiaoyuan.Model.GetStatisticsDetailDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.PeopleInfo;
import com.rallenor.hahaxiaoyuan.entity.StatisticsDetailInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetStatisticsDetailResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SenderStatisticsActivity extends BaseActivity implements OnResponseCallback, View.OnClickListener {
    /**
     * Request tags handed to each DAO call and matched in onRequestSuccess; being final fields
     * with constant initializers, they count as constants and can serve as case labels, and the
     * two values must stay different.
     */
    public final int getTag = 2;
    public final int sendTag = 1;
    /**
     * Stays null until a successful detail reply sets it, and againSend passes whatever it holds
     * at that moment.
     */
    private String title;
    //标题
    private TextView statisticsTitle;
    //发布组织
    private TextView statisticsPublishOrganiz;
    //发表人
    private TextView statisticsPublishPeople;
    //发布时间
    private TextView statisticsPublishTime;
    //统计内容
    private TextView statisticsContent;
    //反馈信息
    private TextView tvFeedbackNum;
    /**
     * Shows the unviewed count as feedback_num/total_num, while tv_context_tongji repeats
     * sign_num/total_num in its own wording.
     */
    private TextView tvFeedbackNum1;
    private TextView tv_context_tongji;
    /**
     * Holds the portrait views and is also the tap target that opens the full list of people who
     * have not responded.
     */
    private LinearLayout lyFeedback;

    private RelativeLayout rlComment;
    //评论信息
    private TextView statisticsCommentNum;

    private TextView tv_again_send, tv_send_email;
    private LinearLayout ly_look_detail;

    //获取统计详情
    private GetStatisticsDetailDao getStatisticsDetailDao;
    //传入的id
    private String id;
    //最多显示头像个数
    private int maxCount = 3;
    //重新发送
    private AgainSendDao againSendDao;
    //未反馈人员列表
    private List<PeopleInfo> feedbackList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sender_statistics);
        // Both DAOs are created before registers() runs, because that call uses the detail DAO
        // straight away.
        getStatisticsDetailDao = new GetStatisticsDetailDao(this);
        againSendDao = new AgainSendDao(this);
        // The id must be read before registers(), and the views must be found before
        // initListener() attaches clicks and before a reply tries to fill them.
        getIntentData();
        initTitle();
        initView();
        initListener();
        registers();
    }

    private void getIntentData() {
        // Without the extra, id stays null and is still sent in the request and passed on to the
        // other screens.
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
        }
    }

    private void initTitle() {
        setTitle("统计详情");
        // Content is shown at once; the loading dialog started in registers() covers the wait
        // instead.
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void initView() {
        statisticsTitle = findViewById(R.id.statistics_title);
        statisticsPublishOrganiz = findViewById(R.id.statistics_publish_organiz);
        statisticsPublishPeople = findViewById(R.id.statistics_publish_people);
        statisticsPublishTime = findViewById(R.id.statistics_publish_time);
        statisticsContent = findViewById(R.id.statistics_content);
        tvFeedbackNum = findViewById(R.id.tv_feedback_num);
        tvFeedbackNum1 = findViewById(R.id.tv_feedback_num_1);
        tv_context_tongji = findViewById(R.id.tv_context_tongji);
        lyFeedback = findViewById(R.id.ly_feedback);
        rlComment = findViewById(R.id.rl_comment);
        statisticsCommentNum = findViewById(R.id.statistics_comment_num);
        tv_again_send = findViewById(R.id.tv_again_send);
        tv_send_email = findViewById(R.id.tv_send_email);
        ly_look_detail = findViewById(R.id.ly_look_detail);
    }

    private void initListener() {
        tv_again_send.setOnClickListener(this);
        tv_send_email.setOnClickListener(this);
        lyFeedback.setOnClickListener(this);
        ly_look_detail.setOnClickListener(this);
        rlComment.setOnClickListener(this);
    }

    private void registers() {
        showDialogLoading();
        // The DAO takes the id through its public field rather than as an argument, so the field
        // is set before the send call.
        getStatisticsDetailDao.id = id;
        getStatisticsDetailDao.sendGetStatisDetails(getTag);
    }

    private void initDataView(StatisticsDetailInfo info) {
        // Any exception in this block, such as a missing statistics_info or is_discuss, is printed
        // and stops the setText calls that follow, leaving those views unfilled.
        try {
            // is_discuss arrives as a string, and only "1" shows the comment row.
            if (info.statistics_info.is_discuss.equals("1")) {
                rlComment.setVisibility(View.VISIBLE);
            } else {
                rlComment.setVisibility(View.GONE);
            }
            // For example, sign_num 12 and total_num 30 give "反馈情况:12/30".
            tvFeedbackNum.setText("反馈情况:" + info.statistics_info.sign_num + "/" + info.statistics_info.total_num);
            tv_context_tongji.setText("信息内容统计(" + info.statistics_info.sign_num + "/" + info.statistics_info.total_num + ")");
            tvFeedbackNum1.setText("未查看成员(" + info.statistics_info.feedback_num + "/" + info.statistics_info.total_num + ")");
            statisticsTitle.setText(info.statistics_info.title);
            statisticsPublishOrganiz.setText("发布组织:" + info.statistics_info.name);
            statisticsPublishPeople.setText("发布人:" + info.statistics_info.realname);
            statisticsPublishTime.setText("发布时间:" + TimeUtils.timeFormart(info.statistics_info.createtime));
            statisticsContent.setText(info.statistics_info.content);
            statisticsCommentNum.setText(info.statistics_info.discuss_num + "条评论");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void addFeedbackImg(List<PeopleInfo> peopleInfoList) {
        // Clearing first keeps a repeated reply from stacking portraits on top of the old ones.
        lyFeedback.removeAllViews();
        int count = 0;
        for (PeopleInfo item : peopleInfoList) {
            // Stops after maxCount views; five people show the first three, and an empty list
            // leaves the row blank; the list itself must not be null.
            if (count == maxCount) {
                break;
            }
            count++;
            // Inflating with a null parent drops the item root's layout params, so addView falls
            // back to LinearLayout defaults.
            View v = LayoutInflater.from(this).inflate(
                    R.layout.item_layout_head_portrait, null);
            BaseViewHolder holder = new BaseViewHolder(this, v);
            holder.setImageUrl(R.id.item_img, item.portrait);
            lyFeedback.addView(v);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_again_send:
                //重新发送
                againSend();
                break;
            case R.id.tv_send_email:
                //发送邮件
                sendEmail();
                break;
            case R.id.ly_feedback:
                //当前未反馈人员列表
                if (feedbackList != null && feedbackList.size() > 0) {
                    Bundle bundle = new Bundle();
                    //设置标题
                    bundle.putString("title", "未查看人员");
                    // The raw cast depends on the parsed list being an ArrayList, because
                    // putParcelableArrayList accepts only that type.
                    bundle.putParcelableArrayList("PeopleInfoList", (ArrayList) feedbackList);
                    startActivity(PersonnelListActivity.class, bundle);
                }
                break;
            case R.id.ly_look_detail:
                Bundle bundle1 = new Bundle();
                bundle1.putString("id", id);
                startActivity(SenderStaisticsDetailActivity.class, bundle1);
                break;
            case R.id.rl_comment:
                Bundle bundle = new Bundle();
                // "4" is the module code this screen passes to CommentActivity; the survey screen
                // passes "3".
                bundle.putString("type", "4");
                //id
                bundle.putString("column_id", id);
                startActivity(CommentActivity.class, bundle);
                break;
        }
    }

    /**
     * The id, type "3" and title are written to the DAO before the empty check, so they change
     * even when nothing is sent.
     */
    private void againSend() {
        //传入信息id
        againSendDao.id = id;
        //信息类型
        againSendDao.type = "3";
        //传入信息标题
        againSendDao.title = title;
        //没有反馈人员
        if (feedbackList == null || feedbackList.size() < 1) {
            ToastUtils.getInstance().show("没有未反馈人员");
            return;
        }
        // Joining user ids 7, 9 and 15 gives "7,9,15"; the comma is skipped after the last index,
        // so there is no trailing separator.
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
        // The dialog is closed by whichever callback answers this request.
        showDialogLoading();
        againSendDao.sendRequest(sendTag);
    }

    private void sendEmail() {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", "2");
        startActivity(SendEmailActivity.class, bundle);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Closed first, so it goes away for both tags and whatever the code is.
        dismissDialogLoading();
        switch (tag) {
            case getTag:
                GetStatisticsDetailResponseJson responseJson = new GetStatisticsDetailResponseJson();
                responseJson.parse(result);
                // Code 1 counts as success; any other code shows the server's msg and keeps the
                // earlier title and list.
                if (responseJson.code == 1) {
                    initDataView(responseJson.info);
                    //显示头像布局
                    addFeedbackImg(responseJson.feedbackList);
                    title = responseJson.info.statistics_info.title;
                    // The stored list feeds both the ly_feedback tap and againSend; portraits are
                    // drawn from the same list just before it is stored.
                    feedbackList = responseJson.feedbackList;
                } else {
                    ToastUtils.getInstance().show(responseJson.msg);
                }
                break;
            case sendTag:
                //重新发送回调
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);
                // Only the code is checked; the reply carries nothing else that this screen uses.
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
        // A failure on either tag shows the error text only, with no retry, and the stored data
        // stays as it was.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
