/*
 * Collects feedback text from an edit box and submits it through FeedBackDao, which reports back
 * through this activity's OnResponseCallback methods. onCreate loads the layout, then sets the
 * title, looks up the views and attaches the click handler, in that order. The click handler trims
 * the text and rejects empty input with a toast; otherwise it shows a loading dialog and sends the
 * request. Both callbacks dismiss that dialog. A parsed code of 1 shows a success toast and closes
 * the screen; any other code shows the server's message.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.FeedBackDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;

import org.json.JSONException;

/**
 * 意见反馈
 */
public class SettingFeedBackActivity extends BaseActivity implements OnResponseCallback{
    public final  int feedTag = 2;
    private AppCompatButton faceBack_commit;
    private EditText faceBack_edit;
    private FeedBackDao feedBackDao;

    public SettingFeedBackActivity() {
        // The dao is built in the constructor with this activity as its callback, so it exists
        // before onCreate and its results arrive in onRequestSuccess or onRequestFailed.
        feedBackDao = new FeedBackDao(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_feed_back);
        initTitle();
        // initView must run before initEvent, because initEvent sets a listener on the button that
        // initView looks up; in the reverse order the button field would still be null.
        initView();
        initEvent();
    }

    private void initEvent() {
       faceBack_commit.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Trimming means input made only of spaces counts as empty and is rejected below.
               String feed=faceBack_edit.getText().toString().trim();
               if (TextUtil.isEmpty(feed))
                   ToastUtils.getInstance().show("反馈意见不能为空");

               else {
                   showDialogLoading();
                   // feedTag (2) travels with the request, but neither callback here reads the
                   // tag.
                   feedBackDao.sendRequest(feedTag,feed);
               }

           }
       });

    }

    private void initView() {
        faceBack_commit = (AppCompatButton) findViewById(R.id.setting_feedback_commit);
        faceBack_edit = (EditText) findViewById(R.id.setting_feedback_edit);
    }

    private void initTitle() {
        setTitle("意见反馈");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }


    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        ShareResponseJson shareResponseJson=new ShareResponseJson();
        shareResponseJson.parse(result);
        // Only code 1 counts as success; any other code keeps the screen open, so the typed text
        // stays and can be sent again.
        if(shareResponseJson.code == 1){
            ToastUtils.getInstance().show("意见反馈提交成功");
            finish();
        }else {
            ToastUtils.getInstance().show(shareResponseJson.msg);
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

}
