/*
 * Form for entering or editing an Alipay account, with a real name and an account number.
 * getIntentData runs after initView so that the EditTexts exist when an edit fills them in. An id
 * of 0, or no id extra, means a new account; otherwise the name and bankCard extras are shown with
 * the cursor placed at the end. Pressing the button sends an add or an edit request through
 * EditAlipayDao, and onRequestSuccess closes the screen when the server returns code 1.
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
import com.rallenor.hahaxiaoyuan.Model.EditAlipayDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;

import org.json.JSONException;

public class AlipaySettingActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {
    protected EditText etRealName;
    protected EditText etBankCard;
    protected AppCompatButton btnSure;
    private String bankCard;
    private int id;
    private String name;
    public final int addTag = 0x01;
    public final int editTag = 0x01;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_alipay_setting);
        initView();
        // Must come after initView, because getIntentData writes into etBankCard and etRealName,
        // and those stay null until findViewById has run.
        getIntentData();
    }


    private void getIntentData() {
        if (getIntent() != null) {
            id = getIntent().getIntExtra("id", 0);
            name = getIntent().getStringExtra("name");
            bankCard = getIntent().getStringExtra("bankCard");
            // getIntExtra returns the default 0 when the extra is missing, so a missing id also
            // selects add mode.
            if (id == 0){
                setTitle("填写支付宝账号");
            }else{
                setTitle("编辑支付宝账号");
                if (!TextUtil.isEmpty(bankCard)) {
                    etBankCard.setText(bankCard);
                    // Moves the cursor to the end of the prefilled text so the user can keep
                    // typing there.
                    etBankCard.setSelection(bankCard.length());
                }
                if (!TextUtil.isEmpty(name)) {
                    etRealName.setText(name);
                    etRealName.setSelection(name.length());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sure) {
            String realName = etRealName.getText().toString().trim();
            String bankNo = etBankCard.getText().toString().trim();
            // Both fields must be non-empty after trimming. Otherwise the click does nothing and
            // shows no message.
            if (!TextUtil.isEmpty(realName) && !TextUtil.isEmpty(bankNo)) {
                if (id == 0) {
                    showDialogLoading();
                    editAlipayDao.sendAddAlipay(addTag, realName, bankNo);
                } else {
                    showDialogLoading();
                    editAlipayDao.sendEditAlipay(editTag, id, realName, bankNo);
                }
            }


        }
    }


    private void initView() {
        etBankCard = (EditText) findViewById(R.id.et_bank_card);
        etRealName = (EditText) findViewById(R.id.et_real_name);
        btnSure = (AppCompatButton) findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);
    }

    /**
     * Built with this activity, which implements OnResponseCallback, when the field is
     * initialised, so it exists before any click.
     */
    private EditAlipayDao editAlipayDao = new EditAlipayDao(this);

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        ShareResponseJson responseJson = new ShareResponseJson();
        responseJson.parse(result);
        // The tag is not checked, so add and edit replies take the same path. Code 1 toasts
        // success and finishes the activity; any other code toasts the server msg and leaves the
        // form open.
        if (responseJson.code == 1) {
            ToastUtils.getInstance().show("提交成功");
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
