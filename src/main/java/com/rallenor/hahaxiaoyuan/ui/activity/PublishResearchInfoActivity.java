/*
 * Shows a read-only preview of a survey and either publishes it or reuses it as a template,
 * depending on the "id" extra. Without an id, the survey comes from the intent extras built by
 * PublishResearchActivity, and the right text sends it through AddSurveyDao with addTag. With an
 * id, the details are fetched through the same DAO with getTag and converted into ResearchInfo and
 * ResearchItem objects, and the right text passes them back to PublishResearchActivity. Both
 * requests answer in onRequestSuccess, which tells them apart by tag; a successful publish
 * dispatches UI event 1023 so that the editing screen closes too.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.AddSurveyDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.FileInfo;
import com.rallenor.hahaxiaoyuan.entity.ResearchInfo;
import com.rallenor.hahaxiaoyuan.entity.ResearchItem;
import com.rallenor.hahaxiaoyuan.entity.ResearchQuestionInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetResearchDetailsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.PublishResearchInfoAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 调研信息预览
 */

public class PublishResearchInfoActivity extends BaseActivity implements OnResponseCallback {

    private RecyclerView researchRecycler;
    private TextView researchName;
    private TextView researchPublishOrganizName;
    private TextView researchPublishOrganizPeople;
    private TextView researchContent;
    private PublishResearchInfoAdapter adapter;
    /**
     * In the id mode this is filled from the fetched details; in the draft mode it is replaced by
     * the intent's object in initDataView.
     */
    private ResearchInfo researchInfo=new ResearchInfo();
    private ArrayList<ResearchItem> researchItemList=new ArrayList<>();
    private AppCompatButton btnOk;
    /**
     * Being final and initialised with literals, these are constant variables, which lets
     * onRequestSuccess use them as case labels.
     */
    public final int addTag=1;//发布调研
    public final int getTag=2;//获取调研详情
    private AddSurveyDao addSurveyDao;
    private String id;
    private TextView researchCommentNum;
    /**
     * Publisher organisation name and real name from the fetched details, shown only in the id
     * mode.
     */
    private String name,realname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_research_info);
        addSurveyDao=new AddSurveyDao(this);
        initTitle();
        initView();
        initData();
    }
    //根据id是否为空判断发布界面和我发布的界面中查看的详情
    private void initData(){
        // getExtras() must not be null here, so every caller has to launch this screen with a
        // bundle, even when that bundle holds no id.
        id=getIntent().getExtras().getString("id");
        if (TextUtils.isEmpty(id)){
            setRightText("发送");
            setOnRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest();
                }
            });
            initDataView();
        }else{
            setRightText("使用");
            setOnRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    bundle.putParcelable("researchInfo",researchInfo);
                    bundle.putParcelableArrayList("researchItemList",researchItemList);
                    // Only title, content and is_discuss were copied from the server, so the other
                    // flags reach the editor with their default values.
                    startActivity(PublishResearchActivity.class,bundle);
                    finish();
                }
            });
            showDialogLoading();
            addSurveyDao.sendGetResearchDetails(id,getTag);
        }
    }

    //标题
    private void initTitle() {
        setTitle("调研预览");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    //初始化
    private void initView(){
        researchName= (TextView) findViewById(R.id.research_name);//调研标明
        researchPublishOrganizName= (TextView) findViewById(R.id.research_publish_organiz_name);//发布组织
        researchPublishOrganizPeople= (TextView) findViewById(R.id.research_publish_organiz_people);//发布人
        researchContent= (TextView) findViewById(R.id.research_content);//调研内容
        researchRecycler= (RecyclerView) findViewById(R.id.research_recycler);
        researchRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter=new PublishResearchInfoAdapter(this);
        researchRecycler.setAdapter(adapter);
        btnOk= (AppCompatButton) findViewById(R.id.btn_ok);
        researchCommentNum= (TextView) findViewById(R.id.research_comment_num);
    }

    private void initDataView(){
        try {
            if (TextUtils.isEmpty(id)){
                Bundle bundle=getIntent().getExtras();
                researchInfo=bundle.getParcelable("researchInfo");
                researchItemList=bundle.getParcelableArrayList("researchItemList");
                // For a draft, the publisher shown is the current organisation and user, because
                // nothing has been sent yet.
                researchPublishOrganizName.setText("发布组织:"+ SettingManager.getInstance().getDBOrganiz().title);
                researchPublishOrganizPeople.setText("发布人:"+ UserInfoManager.getInstance().getUserInfo().realname);
            }else {
                researchPublishOrganizName.setText("发布组织:"+ name);
                researchPublishOrganizPeople.setText("发布人:"+ realname);
            }
            researchName.setText(researchInfo.title);
            researchContent.setText(researchInfo.content);
            // Errors such as missing extras are only logged, leaving the views partly filled
            // instead of closing the screen.
            adapter.setDatas(researchItemList);
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * 发布调研
     * */
    private void sendRequest(){
        // The DAO carries the request parameters as public fields, so they must all be set before
        // sendAddSurvey is called.
        addSurveyDao.title=researchInfo.title;
        addSurveyDao.content=researchInfo.content;
        addSurveyDao.is_discuss=researchInfo.is_discuss;
        addSurveyDao.is_discuss=researchInfo.is_discuss;
        addSurveyDao.is_template=researchInfo.is_template;
        addSurveyDao.is_mess=researchInfo.is_mess;
        addSurveyDao.is_anonymous=researchInfo.is_anonymous;
        addSurveyDao.notice_type=researchInfo.notice_type;
        addSurveyDao.notice_people=researchInfo.notice_people;
        JSONArray questionJA=new JSONArray();
        JSONArray answerJA=new JSONArray();
        // Builds two arrays with matching indices: entry i of the question array holds question i,
        // and entry i of the answer array holds that question's options, so two questions give two
        // entries in each.
        for (int i=0;i< researchItemList.size();i++){
            questionJA.put(researchItemList.get(i).toJsonObject());
            answerJA.put(researchItemList.get(i).optionInfoListToJsonArray());
        }
        addSurveyDao.question=questionJA.toString();
        addSurveyDao.answer=answerJA.toString();
        showDialogLoading();
        addSurveyDao.sendAddSurvey(addTag);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag){
            case addTag:
                ShareResponseJson shareResponseJson=new ShareResponseJson();
                shareResponseJson.parse(result);
                if (shareResponseJson.code==1){
                    ToastUtils.getInstance().show("发布成功,可在组织-我发布的中查看");
                    // Event 1023 reaches PublishResearchActivity's handleUIEvent, which finishes
                    // it, so both the editor and this preview close.
                    Message message=QXApp.getAppSelf().getEventDispatcher().obtainMessage();
                    message.what=1023;//关闭发布调研页面
                    QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                    finish();
                }else{
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                break;
            case getTag:
                GetResearchDetailsResponseJson responseJson=new GetResearchDetailsResponseJson();
                responseJson.parse(result);
                if (responseJson.code==1){
                    // Title, content, is_discuss and the questions with their options are copied.
                    // The publisher names are kept apart for the id branch of initDataView.
                    researchInfo.title=responseJson.researInfo.title;
                    researchInfo.content=responseJson.researInfo.content;
                    ZLog.d("========",responseJson.researInfo.content);
                    researchInfo.is_discuss=responseJson.researInfo.is_discuss;
                    realname=responseJson.researInfo.realname;
                    name=responseJson.researInfo.name;
                    for (ResearchQuestionInfo question:responseJson.researchQuestionList){
                        ResearchItem item=new ResearchItem();
                        item.title=question.title;
                        // The count is stored as text, so num 3 becomes "3".
                        item.count=String.valueOf(question.num);
                        for (ResearchQuestionInfo.QuestInfo quest:question.questList){
                            ResearchItem.OptionInfo option=new ResearchItem.OptionInfo();
                            option.name=quest.title;
                            // An option gets a FileInfo only when the server sent an image value;
                            // in that case path and image fill the key and hash slots, in the same
                            // order PublishResearchActivity uses for uploaded files.
                            option.fileInfo=TextUtils.isEmpty(quest.image)?null:new FileInfo(quest.path,quest.image);
                            item.optionInfoList.add(option);
                        }
                        researchItemList.add(item);
                    }
                    // Called after the lists are filled; with id set, it takes the branch that
                    // shows name and realname.
                    initDataView();
                }else{
                    ToastUtils.getInstance().show(responseJson.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Handles both tags; in either case the screen keeps its current content.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
