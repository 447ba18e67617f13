/*
 * Screen where the user types a friend's personal number or phone number and looks that user up. A
 * submit tap sends the lookup through GetTargetUserInfoDao with this activity as the callback. A
 * successful reply is parsed and handed to AddFriendDetailActivity as an intent extra. The input
 * can be prefilled from the launching intent's user_code extra or from a result returned under
 * request code QRCODE.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetTargetUserInfoDao;
import com.rallenor.hahaxiaoyuan.Model.SetApplyDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetTargetUserInfoResponseJson;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * 添加好友
 */

public class AddFriendActivity extends BaseActivity implements OnResponseCallback {

    /**
     * Set in onCreate. AddFriendDetailActivity finishes this instance once a friend request
     * succeeds.
     */
    public static AddFriendActivity instance = null;
    private GetTargetUserInfoDao getTargetUserInfoDao;
    private SetApplyDao setApplyDao;

    /**
     * A final field with a constant initializer, which is what lets it serve as a case label in
     * onRequestSuccess to tag lookup replies.
     */
    public final int getInfoTag = 1;


    @BindView(R.id.input_phone)
    EditText input_phone;
    @BindView(R.id.et_confirm)
    EditText etConfirm;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    private String user_code;
    public final int QRCODE = 222;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        // Binding must run after setContentView and before getIntentData, which writes into the
        // bound input_phone view.
        ButterKnife.bind(this);
        instance = this;
        getIntentData();
        initTitle();
        initDao();
        initListenter();
    }


    private void getIntentData() {
        if (getIntent() != null) {
            user_code = getIntent().getStringExtra("user_code");
        }
        if (!TextUtil.isEmpty(user_code)) {
            input_phone.setText(user_code);
        }
    }

    private void initListenter() {

        etConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Shows the current length against 20: for example, 7 typed characters display
                // "7/20".
                tvCount.setText(s.length() + "/20");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        RxView.clicks(submitTv)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (TextUtil.isEmpty(input_phone.getText().toString())) {
                        ToastUtils.getInstance().show("请输入好友个人号/手机号");
                    } else {
                        // An entry of exactly 11 characters is sent as the last argument, with the
                        // third left empty. Any other length goes in the third argument, with the
                        // last left empty.
                        if (input_phone.getText().toString().length() == 11) {
                            getTargetUserInfoDao.sendRequest(this, getInfoTag, "", input_phone.getText().toString());
                        } else {
                            getTargetUserInfoDao.sendRequest(this, getInfoTag, input_phone.getText().toString(), "");
                        }

                    }


                });

    }


    private void initDao() {
        getTargetUserInfoDao = new GetTargetUserInfoDao(this);
        setApplyDao = new SetApplyDao(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTitle() {
        setTitle("添加好友");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }


    @Override
    public void onRequestSuccess(String str, int action) throws JSONException {
        dismissDialogLoading();
        switch (action) {
            // The reply is parsed here and passed on under the key that AddFriendDetailActivity
            // reads it back from.
            case getInfoTag:
                GetTargetUserInfoResponseJson getTargetUserInfoResponseJson = new GetTargetUserInfoResponseJson();
                getTargetUserInfoResponseJson.parse(str);

                Intent intent = new Intent(this, AddFriendDetailActivity.class);
                intent.putExtra("getFriendInfoResponseJson", getTargetUserInfoResponseJson);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int action) {
        ToastUtils.getInstance().show(error);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the QRCODE request replaces the input. A missing or empty
        // user_code leaves the current text in place.
        if (resultCode == RESULT_OK && requestCode == QRCODE) {
            String user_code = data.getStringExtra("user_code");
            if (!TextUtil.isEmpty(user_code)) {
                input_phone.setText(user_code);
            }
        }
    }
}
