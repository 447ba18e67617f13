/*
 * Lets the user submit a text report about a lecture whose id comes in the launching intent.
 * onCreate builds the layout, wires the submit button and reads the id. A click with non-empty
 * trimmed text shows a loading dialog and sends the report through the DAO with request tag 3. The
 * DAO answers through the two callback methods, and each of them closes the dialog. Code 1 shows a
 * success toast and closes the screen; any other outcome toasts the server's message.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.ReportLectureDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;

import org.json.JSONException;

/**
 * 讲座举报
 */
public class ReportLectureActivity extends BaseActivity implements View.OnClickListener,OnResponseCallback {
    protected EditText etContent;
    protected AppCompatButton btnSummit;
    //接口请求常量
    private final int reportTag = 3;
    /**
     * The DAO is given this activity as its callback, so its replies arrive in onRequestSuccess
     * and onRequestFailed below.
     */
    private ReportLectureDao reportLectureDao = new ReportLectureDao(this);
    /**
     *  讲座id
     */
    private int roomId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_report);
        initTitle();
        initView();
        getIntentData();
    }

    /**
     *  获取传递过来的数值
     */
    private void getIntentData() {
        if (getIntent()!=null){
            // A missing extra leaves roomId at 0, and that 0 is still sent with the report.
            this.roomId = getIntent().getIntExtra("roomId",0);//讲座id
        }
    }

    private void initTitle() {
        setTitle("举报");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_summit:
                String inputContent = etContent.getText().toString().trim();
                // Blank or whitespace-only input does nothing: no dialog, no request and no
                // message to the user.
                if (!TextUtil.isEmpty(inputContent)){
                    showDialogLoading();
                    reportLectureDao.sendReportLecture(reportTag,roomId,inputContent);
                }
                break;
        }
    }

    private void initView() {
        etContent = (EditText) findViewById(R.id.et_content);
        btnSummit = (AppCompatButton) findViewById(R.id.btn_summit);
        btnSummit.setOnClickListener(this);

    }
    @Override
    public void onRequestSuccess(String response, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag){
            //举报
            case reportTag:
                ShareResponseJson responseJson = new ShareResponseJson();
                responseJson.parse(response);
                // Any code other than 1 keeps the screen open, so the user can edit the text and
                // send it again.
                if (responseJson.code==1){
                    ToastUtils.getInstance().show("举报成功");
                    this.finish();
                }else{
                    ToastUtils.getInstance().show(responseJson.msg);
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
