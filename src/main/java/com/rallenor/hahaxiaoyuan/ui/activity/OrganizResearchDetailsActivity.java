/*
 * Shows one survey's details, lets the user tick answers and submit them once, and links to the
 * survey's comments. onCreate reads the survey id from the intent and sends the detail request. It
 * then binds the views. The reply arrives in onRequestSuccess under getTag, which fills the
 * header, keeps the question list and sets is_read. A click on the submit button uses that list
 * and is_read to send the chosen option ids under addTag. A successful submit opens the H5 result
 * page and closes this screen.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.AddSurveyDataDao;
import com.rallenor.hahaxiaoyuan.Model.GetResearchDetailsDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.ResearInfo;
import com.rallenor.hahaxiaoyuan.entity.ResearchQuestionInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetResearchDetailsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.ResearchAdapter;
import com.rallenor.hahaxiaoyuan.utils.DateUtil;

import java.util.List;

import org.json.JSONException;

/**
 * Description: 调研详情界面
 */
public class OrganizResearchDetailsActivity extends BaseActivity implements OnResponseCallback, View.OnClickListener {

    protected TextView researchName;  //调研名称
    protected TextView researchPublishOrganizName;//发布组织
    protected TextView researchPublishOrganizPeople;  //发布人
    protected TextView researchPublishOrganizTime;//发布时间
    protected TextView researchContent;//调研内容
    protected AppCompatButton btnOk;//确定提交调研内容
    protected RecyclerView researchRecycler;//调研问题列表
    protected TextView researchCommentNum;//调研评论数量
    /**
     * Set only from the INFO_KEY extra and null when the intent lacks it; it is passed as is to
     * both requests and to the comment screen.
     */
    private String id;  //调研id
    /**
     * Stays null until a detail reply with at least one question arrives; sendAddSurveyData sends
     * nothing while it is null.
     */
    private List<ResearchQuestionInfo> researchQuestionList;//调研问题答案列表
    private GetResearchDetailsDao getResearchDetailsDao;//获取调研详情
    private AddSurveyDataDao addSurveyDataDao;//提交调研
    private ResearchAdapter adapter; //调研详情适配器
    public static final String INFO_KEY = "info_key";   //参数key
    /**
     * The tag is passed with each request and handed back to onRequestSuccess, where it picks the
     * branch, so the two tag values must stay distinct.
     */
    public final int getTag = 0x001;//获取调研详情tag
    public final int addTag = 0x002;//提交调研
    protected RelativeLayout reDiscuss;//调研评论
    /**
     * Defaults to 0, so submitting is allowed unless a detail reply marks the survey as already
     * answered.
     */
    private int is_read;//1 已提交    0 未提交

    /**
     * Both DAOs receive this activity, which implements OnResponseCallback, so their replies are
     * handled by onRequestSuccess and onRequestFailed.
     */
    public OrganizResearchDetailsActivity() {
        getResearchDetailsDao = new GetResearchDetailsDao(this);
        addSurveyDataDao = new AddSurveyDataDao(this);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_research_details);
        initTitle();
        // Must run before registers, which copies id into the submit DAO and sends it with the
        // detail request.
        getIntentData();
        registers();
        initView();
    }

    /**
     * 获取intent传递进来的数据
     */
    private void getIntentData() {
        if (getIntent() != null) {
            id = getIntent().getStringExtra(INFO_KEY);
        }

    }

    /**
     * 请求服务器
     */
    private void registers() {
        showDialogLoading();
        // The submit DAO keeps the survey id from here on, and sendAddSurveyData only fills in
        // option_id before sending.
        addSurveyDataDao.id = id;
        getResearchDetailsDao.sendGetResearchDetails(getTag, id);
    }


    /**
     * 标题
     */
    private void initTitle() {
        setTitle("调研详情");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    /**
     * Fills the header from the parsed survey, and a null survey leaves every field as laid out.
     * The comment row is made visible only here, when is_discuss is 1, and is never hidden again.
     */
    private void setData(ResearInfo info) {
        if (info == null) {
            return;
        }
        researchName.setText(info.title);
        researchPublishOrganizName.setText("发布组织: " + info.name);
        researchPublishOrganizPeople.setText("发布人: " + info.realname);
        // createtime is turned into a string before DateUtil formats it, so a numeric timestamp
        // field is accepted.
        researchPublishOrganizTime.setText("发布时间: " + DateUtil.formatStrToDate1(info.createtime + ""));
        researchContent.setText(info.content + "");
        researchCommentNum.setText(info.discuss_num + "条评论");
        if (info.is_discuss == 1) {
            reDiscuss.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_ok) {//确定提交调研
            // The button stays clickable after submission, and this check is what blocks a second
            // submit once is_read is 1.
            if (is_read == 0) {
                sendAddSurveyData();
            }
        } else if (view.getId() == R.id.re_discuss) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "3");
            bundle.putString("column_id", id);
            // The type "3" and the survey id are passed under the keys "type" and "column_id" to
            // the comment screen.
            startActivity(CommentActivity.class, bundle);
        }
    }


    /**
     * 控件初始化
     */
    private void initView() {
        researchName = (TextView) findViewById(R.id.research_name);
        researchPublishOrganizName = (TextView) findViewById(R.id.research_publish_organiz_name);
        researchPublishOrganizPeople = (TextView) findViewById(R.id.research_publish_organiz_people);
        researchPublishOrganizTime = (TextView) findViewById(R.id.research_publish_organiz_time);
        researchContent = (TextView) findViewById(R.id.research_content);
        researchRecycler = (RecyclerView) findViewById(R.id.research_recycler);
        btnOk = (AppCompatButton) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        researchCommentNum = (TextView) findViewById(R.id.research_comment_num);
        // Turned off so the list does not scroll by itself and moves with the outer page instead.
        researchRecycler.setNestedScrollingEnabled(false);    //列表不可滑动
        researchRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ResearchAdapter(this);
        //设置适配器
        researchRecycler.setAdapter(adapter);
        reDiscuss = (RelativeLayout) findViewById(R.id.re_discuss);
        reDiscuss.setOnClickListener(this);
    }

    /**
     * 业务逻辑--提交调研数据
     */
    private void sendAddSurveyData() {
        // Nothing is sent until a detail reply has supplied questions.
        if (researchQuestionList == null) {
            return;
        }
        showDialogLoading();
        // Collects the ids of every checked option across all questions, each followed by a comma.
        // For example, checked ids 3, 7 and 12 give "3,7,12,", and the trailing comma is removed
        // below, leaving "3,7,12".
        StringBuilder sb = new StringBuilder();
        for (ResearchQuestionInfo questionInfo : researchQuestionList
                ) {
            for (int i = 0; i < questionInfo.questList.size(); i++) {
                ResearchQuestionInfo.QuestInfo questInfo = questionInfo.questList.get(i);
                if (questInfo.isCheck) {
                    sb.append(questInfo.id);
                    sb.append(",");
                }
            }
        }
        // With nothing checked the builder stays empty, the deletion is skipped and an empty
        // option_id is sent.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        addSurveyDataDao.option_id = sb.toString();
        addSurveyDataDao.sendRequest(addTag);
    }


    @Override
    public void onRequestSuccess(String value, int tag) throws JSONException {
        // The dialog is dismissed before parsing, so it closes whatever branch follows, including
        // when parse throws.
        dismissDialogLoading();
        switch (tag) {
            case getTag: //获取调研列表详情
                GetResearchDetailsResponseJson communityDetailsDao = new GetResearchDetailsResponseJson();
                communityDetailsDao.parse(value);
                if (communityDetailsDao.code == 1) {


                    //绑定界面数据
                    setData(communityDetailsDao.researInfo);


                    // With no questions the method returns here, leaving researchQuestionList
                    // null, so a later click on the submit button sends nothing.
                    if (communityDetailsDao.researchQuestionList == null || communityDetailsDao.researchQuestionList.size() == 0) {
                        return;
                    }

                    if (communityDetailsDao.researInfo.is_read == 1) {
                        is_read = 1;
                    } else {
                        is_read = 0;
                    }

                    // Only the button's look changes here, and clicks are still delivered to
                    // onClick, which checks is_read.
                    if (is_read == 0) {              //0表示没有提交。可以调研
                        btnOk.setBackgroundResource(R.drawable.btn_oval_theme_shape);
                        btnOk.setTextColor(ContextCompat.getColor(this, R.color.white));
                    } else {    //表示已经提交了不能调研
                        btnOk.setBackgroundResource(R.drawable.btn_oval_gray_shape);
                        btnOk.setTextColor(ContextCompat.getColor(this, R.color.colorText1));
                    }

                    // The same list is given to the adapter and kept here, so sendAddSurveyData
                    // reads isCheck from the objects the adapter shows.
                    researchQuestionList = communityDetailsDao.researchQuestionList;
                    adapter.setIs_read(is_read);
                    adapter.notifySetDatas(researchQuestionList);

                } else {
                    ToastUtils.getInstance().show(communityDetailsDao.msg);
                }
                break;
            case addTag: //提交 调研请求

                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(value);
                if (shareResponseJson.code == 1) {

                    // On success the result page is opened with the survey id under "id", and this
                    // screen finishes, so Back does not return to the submitted form.
                    Intent intent = new Intent(OrganizResearchDetailsActivity.this, ResearchMsgH5DetailsActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                    this.finish();
                } else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Failures of both requests end here: the loading dialog closes, the error text is shown
        // and the screen is left as it was.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }


}
