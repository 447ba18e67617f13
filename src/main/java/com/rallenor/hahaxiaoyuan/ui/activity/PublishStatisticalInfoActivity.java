/*
 * Shows a preview of a statistics survey and either publishes a new one or displays an existing
 * one, depending on whether the "id" extra is empty. With no id, the survey and its items arrive
 * as parcelables from the calling screen, and the right title action copies them onto the DAO and
 * sends them with addTag. With an id, the detail is requested with getTag, and the response fills
 * info, infoList, name and realname before the same initDataView renders them. Both requests
 * return through onRequestSuccess or onRequestFailed, told apart by the tag, and each closes the
 * loading dialog shown before the send.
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
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetStatisticsDetailDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.PublishStatisticalInfo;
import com.rallenor.hahaxiaoyuan.entity.PublishStatisticalItemInfo;
import com.rallenor.hahaxiaoyuan.entity.StatisticsDetailInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetStatisticsDetailResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.PublishStatisticalInfoAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PublishStatisticalInfoActivity extends BaseActivity implements OnResponseCallback{

    private AppCompatButton btnCommit;
    //问卷标题
    private TextView statisticsTitle;
    //发布组织
    private TextView statisticsPublishOrganiz;
    //问卷发布者
    private TextView statisticsPublishPeople;
    //问卷内容
    private TextView statisticsContent;
    //问卷内容列表
    private RecyclerView statisticsRecycler;
    //评论数量
    private TextView statisticsCommentNum;
    //获取统计详情
    private GetStatisticsDetailDao getStatisticsDetailDao;
    //问题model
    private PublishStatisticalInfo info = new PublishStatisticalInfo();
    //小问题model list
    private ArrayList<PublishStatisticalItemInfo> infoList = new ArrayList<>();
    //adapter
    private PublishStatisticalInfoAdapter adapter;

    /**
     * name and realname are set only in the fetch path, from the response's statistics_info, and
     * are read by initDataView for the organization and publisher lines.
     */
    private String name,realname,id;
    /**
     * These tags are passed to the DAO and handed back to the callbacks to tell which request
     * finished; being final constants lets them serve as switch case labels.
     */
    public final int getTag = 1;
    public final int addTag = 2;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_statistical_info);
        // The DAO must exist before initData, which may send the detail request at once; it
        // receives this activity, which implements OnResponseCallback.
        getStatisticsDetailDao = new GetStatisticsDetailDao(this);
        iniTitle();
        initView();
        initData();
    }



    /**
     * 初始化数据
     */
    private void initData() {
        // An empty or missing id means a new survey is being previewed before sending; any other
        // value means an existing survey is fetched and shown.
        id = getIntent().getExtras().getString("id");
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
                }
            });
            // The loading dialog is closed in either callback, whether the request succeeds or
            // fails.
            showDialogLoading();
            // The id goes to the DAO as a field rather than an argument, so it is set before
            // sendGetStatisDetails.
            getStatisticsDetailDao.id = id;
            getStatisticsDetailDao.sendGetStatisDetails(getTag);
        }
    }

    /**
     * 初始化标题
     */
    private void iniTitle() {
        setTitle("统计预览");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //问卷标题
        statisticsTitle = (TextView) findViewById(R.id.statistics_title);
        //发布组织
        statisticsPublishOrganiz = (TextView) findViewById(R.id.statistics_publish_organiz);
        //问卷发布者
        statisticsPublishPeople = (TextView) findViewById(R.id.statistics_publish_people);
        //问卷内容
        statisticsContent = (TextView) findViewById(R.id.statistics_content);
        //问卷内容列表
        statisticsRecycler = (RecyclerView) findViewById(R.id.statistics_recycler);
        // Without a layout manager the RecyclerView lays out no items.
        statisticsRecycler.setLayoutManager(new LinearLayoutManager(this));
        btnCommit = (AppCompatButton) findViewById(R.id.btn_commit);
        //评论数量
        statisticsCommentNum = (TextView) findViewById(R.id.statistics_comment_num);
        adapter = new PublishStatisticalInfoAdapter(this);
        statisticsRecycler.setAdapter(adapter);
    }

    /**
     * 初始化问卷列表数据
     */
    private void initDataView() {
        // Any exception while reading extras or filling views is only printed, and views set
        // before it keep their text.
        try {
            if (TextUtils.isEmpty(id)){
                Bundle bundle = getIntent().getExtras();
                // In preview mode info and infoList are replaced by the passed parcelables, while
                // the organization and publisher come from local settings and the logged-in user.
                info = bundle.getParcelable("PublishStatisticalInfo");
                infoList = bundle.getParcelableArrayList("PublishStatisticalItemInfo");
                //问卷发布组织
                statisticsPublishOrganiz.setText("发布组织:" + SettingManager.getInstance().getDBOrganiz().title);
                //问卷发布者
                statisticsPublishPeople.setText("发布人:" + UserInfoManager.getInstance().getUserInfo().realname);
            }else{
                //问卷发布组织
                statisticsPublishOrganiz.setText("发布组织:" + name);
                //问卷发布者
                statisticsPublishPeople.setText("发布人:" + realname);
            }

            //问卷标题
            statisticsTitle.setText(info.title);
            //问卷内容
            statisticsContent.setText(info.content);
            // The adapter gets the whole list and then redraws every row.
            adapter.setDatas(infoList);
            adapter.notifyDataSetChanged();
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 发送发布请求
     */
    private void sendRequest() {
        // Every survey setting is copied onto DAO fields before sendAddStatistics sends them.
        getStatisticsDetailDao.title = info.title;
        getStatisticsDetailDao.content = info.content;
        getStatisticsDetailDao.is_discuss = info.is_discuss;
        getStatisticsDetailDao.is_template = info.is_template;
        getStatisticsDetailDao.is_mess = info.is_mess;
        getStatisticsDetailDao.notice_type = info.notice_type;
        getStatisticsDetailDao.notice_people = info.notice_people;
        //统计数据
        JSONArray jsonArray = new JSONArray();
        // With no item list the statistics field is sent as "[]"; two items give a two-element
        // array built from each item's toJsonObj.
        if (infoList != null){
            for (int i = 0;i < infoList.size();i++){
                jsonArray.put(infoList.get(i).toJsonObj());
            }
        }
        getStatisticsDetailDao.statistics = jsonArray.toString();
        showDialogLoading();
        getStatisticsDetailDao.sendAddStatistics(addTag);
    }

    /**
     * 请求成功
     * @param result
     * @param tag
     * @throws JSONException
     */
    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case getTag:
                GetStatisticsDetailResponseJson responseJson = new GetStatisticsDetailResponseJson();
                responseJson.parse(result);
                // Only code 1 counts as success; any other code shows the server message and
                // leaves the screen empty.
                if (responseJson.code == 1) {
                    //重组内部调查问题字段
                    realname = responseJson.info.statistics_info.realname;
                    name = responseJson.info.statistics_info.name;
                    info.title = responseJson.info.statistics_info.title;
                    info.content = responseJson.info.statistics_info.content;
                    // Each question becomes an item with the question as title and the tips as
                    // context, appended to infoList; inside the loop the local info hides the
                    // field of the same name.
                    for (StatisticsDetailInfo.StatisticsInfoBean.StatisticsBean bean : responseJson.info.statistics_info.statistics){
                        PublishStatisticalItemInfo info = new PublishStatisticalItemInfo();
                        info.title = bean.question;
                        info.context = bean.tips;
                        infoList.add(info);
                    }
                    initDataView();
                } else {
                    ToastUtils.getInstance().show(responseJson.msg);
                }
                break;
            case addTag:
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);
                if (shareResponseJson.code == 1) {
                    // Message 1023 goes through the app event dispatcher before finish so that any
                    // handler of that what value can react to the new survey.
                    ToastUtils.getInstance().show("发布成功,可在组织-我发布的中查看");
                    Message message = QXApp.getAppSelf().getEventDispatcher().obtainMessage();
                    message.what = 1023;
                    QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                    finish();
                } else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                break;
        }

    }

    /**
     * 请求失败
     * @param error
     * @param tag
     */
    @Override
    public void onRequestFailed(String error, int tag) {
        // On failure the screen stays open and only the error text is shown.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
