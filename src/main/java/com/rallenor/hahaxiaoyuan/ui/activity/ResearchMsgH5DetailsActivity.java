/*
 * Shows a research item's detail page by loading an HTML page into a web view, and separately
 * fetches the item's details to set up the comment bar. The id arrives as a string extra under
 * KEY. onCreate reads it before initView because the page URL is built from it together with the
 * user's token. Each onResume sends the details request with tag 1. On success the callback shows
 * the comment bar when discussion is enabled and writes the comment count. Tapping the bar opens
 * the comment screen with type "3" and the same id.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.Model.GetResearchDetailsDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetResearchDetailsResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.view.ProductDetailWebViewLayout;

import org.json.JSONException;

/**
 * 调研详情页面
 */
public class ResearchMsgH5DetailsActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {
    protected ProductDetailWebViewLayout webView;
    protected TextView statisticsCommentNum;
    protected RelativeLayout rlComment;
    /**
     *  接口请求常量
     */
    public final int getTag = 1;
    private GetResearchDetailsDao getResearchDetailsDao = new GetResearchDetailsDao(this);
    /**
     *  传递过来的id
     */
    private String id;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_research_msg_h5);
        setTitle("调研详情");
        getIntentData();
        initView();
        // The dialog is shown only here, while the request is sent in onResume, which runs after
        // onCreate. Later resumes reload the details without a dialog.
        showDialogLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, coming back from the comment screen fetches the
        // details again and updates the count.
        getResearchDetailsDao.sendGetResearchDetails(getTag,id);
    }

    /**
     *  获取传递过来的id
     */
    private void getIntentData() {
        if (getIntent()!=null){
            // If the extra is missing, id stays null, and the URL and the request carry null.
            this.id = getIntent().getStringExtra(KEY);
        }
    }

    public static final String KEY = "id";
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            /**
             *  评论区域
             */
            case R.id.rl_comment:
                Bundle commentBundle = new Bundle();
                // The comment screen receives the item kind as the string "3" and the research id
                // under column_id.
                commentBundle.putString("type","3");
                commentBundle.putString("column_id",id);
                startActivity(CommentActivity.class,commentBundle);
                break;
        }
    }

    private void initView() {
        webView = (ProductDetailWebViewLayout) findViewById(R.id.webView);
        statisticsCommentNum = (TextView) findViewById(R.id.statistics_comment_num);
        rlComment = (RelativeLayout) findViewById(R.id.rl_comment);
        rlComment.setOnClickListener(this);
        /**
         *  初始化WebView地址
         */
        String url = QXApp.api_host_debug + "/wap/apph5/diaoyan_detail.html?id=" + id + "&token=" + UserInfoManager.getInstance().getToken();
        // The logged address is the page URL up to the id, without the token parameter.
        ZLog.d("ResearchMsgH5DetailsActivity","url="+QXApp.api_host_debug + "/wap/apph5/diaoyan_detail.html?id=" + id);
        webView.initView(url);
    }

    @Override
    public void onRequestSuccess(String response, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag){
            case getTag:
                GetResearchDetailsResponseJson responseJson = new GetResearchDetailsResponseJson();
                responseJson.parse(response);
                // The code must be 1 and the info object non-null. Otherwise the bar keeps the
                // visibility set in the layout and no count is written.
                if (responseJson.code==1&&responseJson.researInfo!=null){
                    //1是开始评论
                    if (responseJson.researInfo.is_discuss==1){
                        //显示底部评论
                        rlComment.setVisibility(View.VISIBLE);
                    }
                    // For example, discuss_num 5 shows "5条评论". The count is written even when
                    // discussion is off and the bar stays hidden.
                    statisticsCommentNum.setText(responseJson.researInfo.discuss_num+"条评论");
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String response, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(response);
    }
}
