package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.Model.GetStatisticsDetailDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetStatisticsDetailResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.view.ProductDetailWebViewLayout;

import org.json.JSONException;

/**
 * 统计详情H5
 */

public class StatisticsMsgDetailsH5Activity extends BaseActivity implements View.OnClickListener, OnResponseCallback {

    public static final String KEY = "id";
    protected TextView statisticsCommentNum;
    protected ProductDetailWebViewLayout webView;
    protected RelativeLayout rlComment;
    private String id;
    private GetStatisticsDetailDao getStatisticsDetailDao = new GetStatisticsDetailDao(this);
    public final int getTag = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_research_msg_h5);
        setTitle("统计详情");
        getIntentData();
        initView();
        getStatisticsDetailDao.id = id;
        showDialogLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getStatisticsDetailDao.sendGetStatisDetails(getTag);
    }

    private void getIntentData() {
        if (getIntent() != null) {
            id = getIntent().getStringExtra(KEY);
        }
    }

    private void initView() {

        webView = (ProductDetailWebViewLayout) findViewById(R.id.webView);
        String page = QXApp.api_host_debug + "/wap/apph5/tongji_detail.html?id=" + id;
        String url = page + "&token=" + UserInfoManager.getInstance().getToken();
        // the token is kept out of the log
        ZLog.d("ResearchMsgDetailsH5Activity", "url=" + page);
        webView.initView(url);
        statisticsCommentNum = (TextView) findViewById(R.id.statistics_comment_num);
        rlComment = (RelativeLayout) findViewById(R.id.rl_comment);
        rlComment.setOnClickListener(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroyWebView();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_comment) {
            Bundle commentBundle = new Bundle();
            commentBundle.putString("type", "4");
            commentBundle.putString("column_id", id);
            startActivity(CommentActivity.class, commentBundle);
        }
    }


    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case getTag:
                GetStatisticsDetailResponseJson responseJson = new GetStatisticsDetailResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    if (responseJson.info.statistics_info != null) {
                        if ("1".equals(responseJson.info.statistics_info.is_discuss)) {
                            rlComment.setVisibility(View.VISIBLE);
                        }
                        statisticsCommentNum.setText(responseJson.info.statistics_info.discuss_num + "条评论");
                    }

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
