package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.AndroidBug5497Workaround;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.AddStatisticsDataDao;
import com.rallenor.hahaxiaoyuan.Model.GetCountDetailsByMastersDao;
import com.rallenor.hahaxiaoyuan.Model.GetStatisticsDetailDao;
import com.rallenor.hahaxiaoyuan.Model.RemindAgainDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.EmialBtnEditDialog;
import com.rallenor.hahaxiaoyuan.entity.AlreadyList;
import com.rallenor.hahaxiaoyuan.entity.StatisticsDetailInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetCountDetailsByMasterResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.NoticeAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.NoticeDaiChuLiAdapter;
import com.rallenor.hahaxiaoyuan.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计详情
 */

public class StatisticsDetailsActivity extends BaseActivity implements OnResponseCallback, View.OnClickListener {

    private TextView statisticsTitle;
    private TextView statisticsPublishOrganiz;
    private TextView statisticsPublishPeople;
    private TextView statisticsPublishTime;
    private TextView statistics_num;
    private TextView statisticsContent;
    private TextView statisticsCommentNum;
    private String id;
    private String emila;
    private RelativeLayout rl_comment;
    private GetStatisticsDetailDao getStatisticsDetailDao = new GetStatisticsDetailDao(this);
    private GetCountDetailsByMasterResponseJson responseJson;
    private AddStatisticsDataDao addStatisticsDataDao = new AddStatisticsDataDao(this);
    public List<StatisticsDetailInfo.StatisticsInfoBean.StatisticsBean> statistics;
    private NoticeAdapter adapter;
    private RecyclerView recycleView_people_yichuli;
    private RecyclerView recycleView_people_weichuli;
    private NoticeDaiChuLiAdapter againadapter;
    private AppCompatButton commit_btn;
    ArrayList<AlreadyList> getEnrollList = new ArrayList<>();
    ArrayList<AlreadyList> againgetEnrollList = new ArrayList<>();
    public final int getTag = 1;
    public final int addTag = 2;
    public final int again = 3;
    public final int Emial = 4;
    private TextView tv_yichuli;
    private TextView tv_weichuli;
    private TextView tv_zaicitianjia;
    private String count_id;
    private int is_read;
    FileUtil fileutile = new FileUtil();
    EmialBtnEditDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_details);
        AndroidBug5497Workaround.assistActivity(this);
        initData();
        iniTitle();
        initView();
        initListener();
        registers();
    }


    @Override
    protected void onResume() {
        super.onResume();
        showDialogLoading();
        GetCountDetailsByMastersDao getCountDetailsByMastersDao = new GetCountDetailsByMastersDao(this);
        getCountDetailsByMastersDao.sendRequest(this,getTag,count_id);
    }

    private void initData() {
        count_id = getIntent().getStringExtra("count_id");
    }


    private void iniTitle() {
        setTitle("统计详情");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void initView() {
        statisticsTitle = (TextView) findViewById(R.id.statistics_title);//标题
        statisticsPublishOrganiz = (TextView) findViewById(R.id.statistics_publish_organiz);//组织
        statisticsPublishPeople = (TextView) findViewById(R.id.statistics_publish_people);
        statisticsPublishTime = (TextView) findViewById(R.id.statistics_publish_time);
        tv_yichuli = (TextView) findViewById(R.id.tv_yichuli);
        tv_weichuli = (TextView) findViewById(R.id.tv_weichuli);
        tv_zaicitianjia = (TextView) findViewById(R.id.tv_zaicitianjia);
        tv_zaicitianjia.setOnClickListener(this);

        statistics_num = (TextView) findViewById(R.id.statistics_num);//已阅读等
        statisticsContent = (TextView) findViewById(R.id.statistics_content);//内容

        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);//评论
        recycleView_people_yichuli = (RecyclerView) findViewById(R.id.recycleView_people_yichuli);//已读
        recycleView_people_yichuli.setLayoutManager(new GridLayoutManager(this, 6));
        adapter = new NoticeAdapter(this);
        recycleView_people_yichuli.setAdapter(adapter);
        recycleView_people_yichuli.addOnItemTouchListener(new OnRecyclerItemClickListener(recycleView_people_yichuli) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                Intent intent = new Intent(StatisticsDetailsActivity.this, AlreadyListActivity.class);
                intent.putExtra("list", responseJson.already_list);
                intent.putExtra("count_id", count_id);
                startActivity(intent);
            }


            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });

        recycleView_people_weichuli = (RecyclerView) findViewById(R.id.recycleView_people_weichuli);//未读
        recycleView_people_weichuli.setLayoutManager(new GridLayoutManager(this, 6));
        againadapter = new NoticeDaiChuLiAdapter(this);
        recycleView_people_weichuli.setAdapter(againadapter);
        recycleView_people_weichuli.addOnItemTouchListener(new OnRecyclerItemClickListener(recycleView_people_weichuli) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                Intent intent = new Intent(StatisticsDetailsActivity.this, NoticeAgainActivity.class);
                intent.putExtra("list", responseJson.not_yet_list);
                intent.putExtra("status", "2");
                intent.putExtra("count_id", count_id);
                startActivity(intent);

            }


            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });


    }

    private void initListener() {

    }

    private void registers() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_zaicitianjia:
                JSONArray ja = new JSONArray();
                try {
                    for (int i = 0; i < responseJson.not_yet_list.size(); i++) {
                        JSONObject jb = new JSONObject();
                        jb.put("user_id", responseJson.not_yet_list.get(i).user_id);
                        jb.put("remind_user_id", responseJson.not_yet_list.get(i).count_user_id);
                        ja.put(jb);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RemindAgainDao remindAgainDao = new RemindAgainDao(this);
                remindAgainDao.sendRequest(this, again, "2", ja);
                break;
        }
    }

    private void sendAddStatisticsData() {
        if (statistics != null) {
            JSONArray jsonArray = new JSONArray();
            for (StatisticsDetailInfo.StatisticsInfoBean.StatisticsBean bean : statistics) {
                if (TextUtils.isEmpty(bean.answer)) {
                    ToastUtils.getInstance().show("请完成统计内容");
                    return;
                }
                jsonArray.put(bean.toJsonObj());
            }

            showDialogLoading();
            addStatisticsDataDao.content = jsonArray.toString();
            addStatisticsDataDao.sendRequest(addTag);
        }
    }


    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case getTag:
                responseJson = new GetCountDetailsByMasterResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    statisticsTitle.setText(responseJson.dynDataBean.title);
                    statisticsPublishTime.setText("发布时间: " + responseJson.dynDataBean.create_time);
                    int i = responseJson.already_list.size() + responseJson.not_yet_list.size();
                    statistics_num.setText("已阅读: " + responseJson.already_list.size() + "/" + i);
                    statisticsContent.setText(responseJson.dynDataBean.text);
                    tv_yichuli.setText("(" + responseJson.already_list.size() + "/" + i + ")");
                    tv_weichuli.setText("(" + responseJson.not_yet_list.size() + "/" + i + ")");
                    if (responseJson.already_list.size() > 5) {
                        getEnrollList.clear();
                        for (int j = 0; j < 5; j++) {
                            getEnrollList.add(responseJson.already_list.get(j));
                        }
                        AlreadyList getActivityEnrollListInfo = new AlreadyList();
                        getActivityEnrollListInfo.realname = "";
                        getActivityEnrollListInfo.user_face = "";
                        getActivityEnrollListInfo.user_id = "";
                        getEnrollList.add(5, getActivityEnrollListInfo);
                        adapter.notifySetDatas(getEnrollList);
                    } else {
                        adapter.notifySetDatas(responseJson.already_list);
                    }
                    if (responseJson.not_yet_list.size() > 0) {
                        tv_zaicitianjia.setVisibility(View.VISIBLE);

                        boolean s = FileUtil.IsFile(count_id);
                        if (s) {
                            ArrayList<AlreadyList> list = fileutile.getStorageEntities(count_id);
                            for (int z = 0; z < list.size(); z++) {
                                for (int g = 0; g < responseJson.not_yet_list.size(); g++) {
                                    if (list.get(z).user_id.equals(responseJson.not_yet_list.get(g).user_id)) {
                                        responseJson.not_yet_list.get(g).issend = list.get(z).issend;
                                    }
                                }
                            }
                            fileutile.saveStorage2SDCard(responseJson.not_yet_list, count_id);
                            if(isAll(list)){
                                tv_zaicitianjia.setEnabled(false);
                                tv_zaicitianjia.setText("已经全部通知");

                            }
                        } else {
                            fileutile.saveStorage2SDCard(responseJson.not_yet_list, count_id);
                        }


                    } else {
                        tv_zaicitianjia.setVisibility(View.GONE);
                    }
                    if (responseJson.not_yet_list.size() > 5) {
                        againgetEnrollList.clear();
                        for (int j = 0; j < 5; j++) {
                            againgetEnrollList.add(responseJson.not_yet_list.get(j));
                        }
                        AlreadyList getActivityEnrollListInfo = new AlreadyList();
                        getActivityEnrollListInfo.realname = "";
                        getActivityEnrollListInfo.user_face = "";
                        getActivityEnrollListInfo.user_id = "";
                        againgetEnrollList.add(5, getActivityEnrollListInfo);
                        againadapter.notifySetDatas(againgetEnrollList);
                    } else {
                        againadapter.notifySetDatas(responseJson.not_yet_list);
                    }


                }
                break;
            case addTag:

                break;
            case again:
                GetCountDetailsByMasterResponseJson responseJson1 = new GetCountDetailsByMasterResponseJson();
                responseJson1.parse(result);
                if (responseJson1.code == 1) {
                    ToastUtils.getInstance().show("提醒已发送");
                    tv_zaicitianjia.setEnabled(false);
                    tv_zaicitianjia.setText("已经全部通知");
                    for (int i = 0; i < responseJson.not_yet_list.size(); i++) {
                        responseJson.not_yet_list.get(i).issend="0";
                    }
                    fileutile.saveStorage2SDCard(responseJson.not_yet_list, count_id);
                }

                break;
            case Emial:
                responseJson = new GetCountDetailsByMasterResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    dialog.dismiss();
                    ToastUtils.getInstance().show("统计信息已发送你邮箱，请耐心等待");
                }

                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
    public Boolean isAll(ArrayList<AlreadyList> list) {
        Boolean b = true;
        for (int i = 0; i < list.size(); i++) {
            if ("1".equals(list.get(i).issend)) {
                b = false;
                break;
            }
        }
        return b;
    }
}
