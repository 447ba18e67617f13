/*
 * Asks for an e-mail address and sends it through SendEmailDao, together with the id and type
 * given by the caller. A reply with code 1 shows a success toast and closes the screen; any other
 * reply shows the server message and keeps the screen open.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.SendEmailDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;

import org.json.JSONException;

@SuppressWarnings("ALL")
public class SendEmailActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {

    private EditText etEmail;
    private TextView tvSubmit;

    private SendEmailDao sendEmailDao;
    public final int sendTag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_email);

        // The dao must exist before initIntentData stores id and type on it.
        sendEmailDao = new SendEmailDao(this);

        initIntentData();

        initTitle();

        initView();

        initListener();
    }

    private void initIntentData() {
        // The caller must pass 'id' and 'type' as extras; with no extras at all getExtras returns
        // null.
        Bundle bundle = getIntent().getExtras();
        sendEmailDao.id = bundle.getString("id");
        sendEmailDao.type = bundle.getString("type");
    }

    private void initTitle() {
        setTitle("输入邮箱");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void initView() {
        etEmail = (EditText) findViewById(R.id.et_email);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
    }

    private void initListener() {
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                sendEmail();
                break;
        }
    }

    private void sendEmail() {
        String email = etEmail.getText().toString().trim();
        // Only an address that is blank after trimming is refused; its format is not checked here.
        if (TextUtils.isEmpty(email)) {
            ToastUtils.getInstance().show("请输入邮箱");
        } else {
            showDialogLoading();
            // The address is stored on the dao before sending, alongside the id and type set in
            // initIntentData.
            sendEmailDao.email = email;
            sendEmailDao.sendRequest(sendTag);
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        // Only one request tag is used, so the tag is not checked.
        ShareResponseJson responseJson = new ShareResponseJson();
        responseJson.parse(result);
        if (responseJson.code == 1) {
            ToastUtils.getInstance().show("导出成功");
            finish();
        } else {
            ToastUtils.getInstance().show(responseJson.msg);
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
