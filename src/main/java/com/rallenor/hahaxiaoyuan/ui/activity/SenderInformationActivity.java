/*
 * Shows the details of an item the user has sent, along with how members responded, and lets the
 * user resend to non-responders, email, comment or open a link. onCreate creates both DAOs with
 * this activity as callback and reads "id" from the intent. Every onResume shows a loading dialog
 * and requests details under getTag. onRequestSuccess routes by tag: a getTag response fills the
 * views through setData and the portrait builders, then stores title and the three member lists,
 * which the click handlers and againSend read later. againSend posts the non-responders' user ids
 * under sendTag.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.TimeUtils;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.AgainSendDao;
import com.rallenor.hahaxiaoyuan.Model.GetOrganizInfoDetailsDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.DocumentInfo;
import com.rallenor.hahaxiaoyuan.entity.OrganizInfomation;
import com.rallenor.hahaxiaoyuan.entity.PeopleInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetOrganizInfoDetailsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 资讯详情
 */
public class SenderInformationActivity extends BaseActivity implements OnResponseCallback, View.OnClickListener {

    private TextView infoDetailsTitle; //标题
    private TextView infoDetailsPublishOrganiz;  //组织机构
    private TextView infoDetailsPublishTime;  //发表时间
    private TextView infoDetailsPublishPeople;  //发表人
    private LinearLayout infoDetailsLlImg;  //图片
    private TextView infoDetailsContent;  //content 内容
    private TextView infoDetailsCommentNum;  //评论
    private TextView infoDetailsEndTime;  //结束时间
    private TextView infoDetailsMaxPeople;  //最大人数
    private FlexboxLayout infoDetailsFlex;
    private LinearLayout lyFeedback, lySign, lyRefuse;

    private TextView tv_feedback_num;//反馈人数
    private TextView tv_feedback_num_1;//未反馈人数
    private TextView tv_sign_num;//已报名人数
    private TextView tv_refuse_num;//已拒绝人数

    private LinearLayout ly_show;//已报名人数 和已拒绝人数
    private LinearLayout ly_show1;

    private TextView tv_again_send;//再次发送
    private TextView tv_send_email;//发送邮件


    private RelativeLayout rl_comment_show;

    private LinearLayout jump_link;
    private String link;



    /**
     * These lists are assigned only after a successful details response and stay null before that.
     * Until then the member-row clicks do nothing and a resend only shows the "nobody left to
     * remind" toast.
     */
    private List<PeopleInfo> feedbackList;
    private List<PeopleInfo> refuseList;
    private List<PeopleInfo> signList;

    /**
     * Caps the number of portraits in each member row; each add*Img method returns once this many
     * views have been added.
     */
    private int maxCount = 3;
    /**
     * Item id taken from the intent; it is sent with the details request, the resend, the comment
     * and email screens, and the refused-members list.
     */
    private String id;

    /**
     * Both tags are final ints set to constants, which lets them serve as case labels in
     * onRequestSuccess to tell the two responses apart.
     */
    public final int getTag = 2;
    public final int sendTag = 1;
    private AgainSendDao againSendDao;
    private GetOrganizInfoDetailsDao getOrganizInfoDetailsDao;

    /**
     * Filled from the last successful details response and passed to the resend request; it is
     * null if resend runs before any data has loaded.
     */
    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sender_information);
        // Both DAOs report back to this activity's onRequestSuccess/onRequestFailed, so they must
        // exist before onResume issues the first request.
        getOrganizInfoDetailsDao = new GetOrganizInfoDetailsDao(this);
        againSendDao = new AgainSendDao(this);
        initTitle();
        initView();
        initListener();
        // Runs in onCreate, which always comes before onResume, so id is set before the first
        // details request is sent.
        getIntentData();
    }

    private void initTitle() {
        setTitle("资讯详情");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void initView() {


        infoDetailsTitle = (TextView) findViewById(R.id.info_details_title);
        infoDetailsPublishOrganiz = (TextView) findViewById(R.id.info_details_publish_organiz);
        infoDetailsPublishTime = (TextView) findViewById(R.id.info_details_publish_time);
        infoDetailsPublishPeople = (TextView) findViewById(R.id.info_details_publish_people);
        infoDetailsLlImg = (LinearLayout) findViewById(R.id.info_details_ll_img);
        infoDetailsContent = (TextView) findViewById(R.id.info_details_content);
        infoDetailsEndTime = (TextView) findViewById(R.id.info_details_end_time);
        infoDetailsMaxPeople = (TextView) findViewById(R.id.info_details_max_people);
        infoDetailsFlex = (FlexboxLayout) findViewById(R.id.info_details_flex);
        // Document tags wrap onto new lines instead of overflowing one row.
        infoDetailsFlex.setFlexWrap(FlexWrap.WRAP);
        lyFeedback = (LinearLayout) findViewById(R.id.ly_feedback);
        lySign = (LinearLayout) findViewById(R.id.ly_sign);
        lyRefuse = (LinearLayout) findViewById(R.id.ly_refuse);

        infoDetailsCommentNum = (TextView) findViewById(R.id.info_details_comment_num);

        tv_feedback_num = (TextView) findViewById(R.id.tv_feedback_num);
        tv_feedback_num_1 = (TextView) findViewById(R.id.tv_feedback_num_1);
        tv_sign_num = (TextView) findViewById(R.id.tv_sign_num);
        tv_refuse_num = (TextView) findViewById(R.id.tv_refuse_num);

        ly_show = (LinearLayout) findViewById(R.id.ly_show);
        ly_show1 = (LinearLayout) findViewById(R.id.ly_show1);

        tv_again_send = (TextView) findViewById(R.id.tv_again_send);
        tv_send_email = (TextView) findViewById(R.id.tv_send_email);
        rl_comment_show = (RelativeLayout) findViewById(R.id.rl_comment_show);
        jump_link = (LinearLayout) findViewById(R.id.jump_link_ly);

    }

    private void initListener() {
        tv_again_send.setOnClickListener(this);
        tv_send_email.setOnClickListener(this);
        lyFeedback.setOnClickListener(this);
        lySign.setOnClickListener(this);
        lyRefuse.setOnClickListener(this);
        rl_comment_show.setOnClickListener(this);

        jump_link.setOnClickListener(this);

    }

    private void getIntentData() {
        // Without an "id" extra, id stays null and the request is still sent with it.
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on return from the comment, member-list, email or browser screens, so
        // the details are fetched and redrawn each time.
        showDialogLoading();
        getOrganizInfoDetailsDao.sendGetInfoDetails(getTag, id);
    }

    @SuppressLint("WrongConstant")
    private void setData(OrganizInfomation data) {
        if (data != null) {
            // Any exception while binding is caught and printed, so a failure partway leaves
            // earlier views updated and the later ones (images, documents) untouched.
            try {

                // Only is_discuss == 1 shows the comment entry; any other value hides it.
                if (data.is_discuss==1){
                    rl_comment_show.setVisibility(View.VISIBLE);
                }else {
                    rl_comment_show.setVisibility(View.GONE);
                }

                // Type 1 hides both member summary blocks; every other type shows them.
                if (data.type==1){
                    ly_show.setVisibility(View.GONE);
                    ly_show1.setVisibility(View.GONE);
                }else {
                    ly_show.setVisibility(View.VISIBLE);
                    ly_show1.setVisibility(View.VISIBLE);
                }


                // Each line reads as count/total; for example, refuse_num 3 with total_num 20
                // gives "已拒绝成员（3/20)".
                tv_feedback_num.setText("反馈情况:" + data.sign_num+"/"+data.total_num);
                tv_feedback_num_1.setText("未反馈成员（" + data.feedback_num+"/"+data.total_num+")");
                tv_sign_num.setText("已报名成员（" + data.sign_num+"/"+data.total_num+")");
                tv_refuse_num.setText("已拒绝成员（" + data.refuse_num+"/"+data.total_num+")");
                infoDetailsTitle.setText(data.title); //标题
                infoDetailsPublishOrganiz.setText("发布组织: " + data.name);
                infoDetailsPublishPeople.setText("发布人: " + data.realname);
                infoDetailsPublishTime.setText("发布时间: " + TimeUtils.timeFormart(data.createtime));
                // Appending "" turns a null content into the literal text "null" instead of
                // throwing.
                infoDetailsContent.setText(data.content + "");
                infoDetailsCommentNum.setText(data.discuss_num + "条评论");
                infoDetailsEndTime.setText(DateUtil.formatStrToDate1(data.end_time));
                infoDetailsMaxPeople.setText(data.number + "人 ");

                link = data.link;
                // The link row is only ever made visible here, so when the link is empty it keeps
                // whatever visibility the layout gives it.
                if (!TextUtil.isEmpty(link)){
                    jump_link.setVisibility(View.VISIBLE);
                }
                setImage(data.images);
                showDocument(data.sign_document);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setImage(List<String> urls) {
        // Clearing first keeps repeated loads on resume from piling up duplicate images.
        infoDetailsLlImg.removeAllViews();
        if (urls == null || urls.size() == 0) {
            return;
        }

        for (String url : urls) {
            // Inflating with a null parent means the item root's layout_ attributes are not
            // applied when it is added.
            View view = LayoutInflater.from(this).inflate(R.layout.item_organiz_info_img, null);
            BaseViewHolder itemHolder = new BaseViewHolder(this, view);

            // An empty URL still adds the item view, just without a loaded image.
            if (!TextUtil.isEmpty(url))
                itemHolder.setImageUrl(R.id.item_info_img, Uri.parse(url));

            infoDetailsLlImg.addView(view);
        }
    }

    private void showDocument(List<DocumentInfo> documents) {
        // Cleared on every load for the same reason as the images; a null or empty list leaves the
        // row empty.
        infoDetailsFlex.removeAllViews();
        if (documents != null && documents.size() > 0) {
            for (DocumentInfo document : documents) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_complete_role, null);
                BaseViewHolder itemHolder = new BaseViewHolder(this, view);
                // Each tag is disabled and checked, so it displays as selected but cannot be
                // toggled; a null document name shows as "null".
                itemHolder.setText(R.id.tv_title, "" + document.document).setEnabled(R.id.tv_title, false).setChecked(R.id.tv_title, true);
                infoDetailsFlex.addView(view);
            }
        }
    }

    /**
     * peopleInfos must be non-null. With 5 people, three views are added, size reaches 3 ==
     * maxCount on the fourth pass and the method returns.
     */
    private void addFeedbackImg(List<PeopleInfo> peopleInfos) {
        lyFeedback.removeAllViews();
        int size = 0;
        for (PeopleInfo peopleInfo : peopleInfos) {

            if (size == maxCount)
                return;

            size++;
            View view = LayoutInflater.from(this).inflate(R.layout.item_layout_head_portrait, null);
            BaseViewHolder itemHolder = new BaseViewHolder(this, view);
            itemHolder.setImageUrl(R.id.item_img, peopleInfo.portrait);

            lyFeedback.addView(view);
        }
    }

    /**
     * Same capping as the feedback row, applied to the signed-up members.
     */
    private void addSignImg(List<PeopleInfo> peopleInfos) {
        lySign.removeAllViews();
        int size = 0;
        for (PeopleInfo peopleInfo : peopleInfos) {

            if (size == maxCount)
                return;

            size++;
            View view = LayoutInflater.from(this).inflate(R.layout.item_layout_head_portrait, null);
            BaseViewHolder itemHolder = new BaseViewHolder(this, view);
            itemHolder.setImageUrl(R.id.item_img, peopleInfo.portrait);

            lySign.addView(view);
        }
    }

    /**
     * Same capping again, applied to the refused members.
     */
    private void addRefuseImg(List<PeopleInfo> peopleInfos) {
        lyRefuse.removeAllViews();
        int size = 0;
        for (PeopleInfo peopleInfo : peopleInfos) {

            if (size == maxCount)
                return;

            size++;
            View view = LayoutInflater.from(this).inflate(R.layout.item_layout_head_portrait, null);
            BaseViewHolder itemHolder = new BaseViewHolder(this, view);
            itemHolder.setImageUrl(R.id.item_img, peopleInfo.portrait);

            lyRefuse.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        // One listener handles every clickable view registered in initListener, dispatched by view
        // id.
        switch (v.getId()) {

            case R.id.jump_link_ly:
                // Clicking without a link does nothing.
                if (!TextUtil.isEmpty(link)){
                    // The browser is opened with showTitle true, an empty title and the stored
                    // link as its URL.
                    Intent intent = new Intent(SenderInformationActivity.this, ZooerBrowserActivity.class);
                    intent.putExtra("com.zooernet.mall.activity.showTitle", true);
                    intent.putExtra("com.zooernet.amll.activity.title", "");
                    intent.putExtra("com.zooernet.mall.BROWSER_URL", link);
                   startActivity(intent);
                }
                break;

            case R.id.tv_again_send:
                againSend();
                break;

            case R.id.tv_send_email:
                sendEmail();
                break;

            case R.id.ly_feedback:

                // The list screen opens only when there is at least one member to show.
                if (feedbackList != null && feedbackList.size()>0){
                    Bundle feedBundle = new Bundle();
                    feedBundle.putString("title","未反馈人员");
                    // The cast needs the list from the response to be an ArrayList at runtime; any
                    // other List type would throw ClassCastException.
                    feedBundle.putParcelableArrayList("PeopleInfoList", (ArrayList<? extends Parcelable>) feedbackList);
                    startActivity(PersonnelListActivity.class,feedBundle);

                }



                break;

            case R.id.ly_sign:

                if (signList !=null && signList.size()>0){
                    Bundle signBundle = new Bundle();
                    signBundle.putString("title","已报名成员");
                    signBundle.putParcelableArrayList("PeopleInfoList", (ArrayList<? extends Parcelable>) signList);
                    startActivity(PersonnelListActivity.class,signBundle);
                }

                break;

            case R.id.ly_refuse:

                if (refuseList !=null && refuseList.size()>0){
                    Bundle refuseBundle = new Bundle();
                    refuseBundle.putString("title","已拒绝成员");
                    refuseBundle.putParcelableArrayList("PeopleInfoList", (ArrayList<? extends Parcelable>) refuseList);
                    // Unlike the other two lists, the refused list also asks the list screen to
                    // show reasons and passes the item id with type 1.
                    refuseBundle.putBoolean("isShowReason", true);
                    refuseBundle.putString("column_id",id);
                    refuseBundle.putInt("type",1);
                    startActivity(PersonnelListActivity.class,refuseBundle);
                }
                break;

            case R.id.rl_comment_show:
                // The comment screen opens even before the details have loaded, using type "2" and
                // the current id.
                Bundle commentBundle = new Bundle();
                commentBundle.putString("type","2");
                commentBundle.putString("column_id",id);
                startActivity(CommentActivity.class,commentBundle);
                break;

        }
    }


    private void againSend() { // 再次发送

        // The DAO fields are set before the empty check, so they hold these values even when the
        // method returns early.
        againSendDao.id = id;
        againSendDao.type = "2";
        againSendDao.title = title;

        if (feedbackList ==null || feedbackList.size()<1){
            ToastUtils.getInstance().show("没有未反馈人员");
            return;
        }

        // Joins the ids and leaves out the comma after the last one; user_ids 7, 9, 12 give
        // "7,9,12".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < feedbackList.size(); i++) {
            sb.append(feedbackList.get(i).user_id);
            if (i != feedbackList.size() - 1)
                sb.append(",");
        }

        againSendDao.other_id = sb.toString().trim();
        showDialogLoading();
        // The result comes back through onRequestSuccess under sendTag.
        againSendDao.sendRequest(sendTag);
    }

    /**
     * Opens the email screen with the item id and type "1"; nothing is requested from here.
     */
    private void sendEmail() {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", "1");
        startActivity(SendEmailActivity.class, bundle);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // The dialog is dismissed before parsing, so it closes even if parse throws JSONException.
        dismissDialogLoading();
        switch (tag) {
            case sendTag:
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);
                // Code 1 counts as success; any other code shows the server's message.
                if (shareResponseJson.code == 1) {
                    ToastUtils.getInstance().show("发送成功");
                } else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                break;

            case getTag:
                GetOrganizInfoDetailsResponseJson responseJson = new GetOrganizInfoDetailsResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    // If the payload is missing, no view or stored list changes, so earlier data
                    // stays in place.
                    if (responseJson.organizInfomation !=null){
                        setData(responseJson.organizInfomation);

                        // The portrait rows are built from the response lists directly; a null
                        // list here would throw, because this runs outside setData's try block.
                        addFeedbackImg(responseJson.feedbackList);
                        addSignImg(responseJson.signList);
                        addRefuseImg(responseJson.refuseList);
                        // Storing these values is what enables resend, the member-list clicks and
                        // the title passed on resend.
                        title = responseJson.organizInfomation.title;
                        feedbackList = responseJson.feedbackList;
                        signList =  responseJson.signList;
                        refuseList  = responseJson.refuseList;
                    }
                } else {
                    ToastUtils.getInstance().show(responseJson.msg);
                }

                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
