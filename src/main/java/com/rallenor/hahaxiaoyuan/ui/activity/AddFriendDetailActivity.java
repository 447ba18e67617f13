/*
 * Screen that shows the user found by a lookup and sends them a friend request with a verification
 * message. The target's code, avatar and name come from a parsed lookup reply in the intent.
 * Failing that, they come from plain realname, user_face and user_code extras, and the same choice
 * decides which code the request is sent for. On success it closes both this screen and the
 * AddFriendActivity instance. A touch-down can also hide the soft keyboard.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.SetApplyDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetTargetUserInfoResponseJson;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * 添加好友
 */

public class AddFriendDetailActivity extends BaseActivity implements OnResponseCallback {

    /**
     * Preferred source of the target's details, used only when it is non-null and has a non-empty
     * realname.
     */
    private GetTargetUserInfoResponseJson getTargetUserInfoResponseJson;
    private SetApplyDao setApplyDao;


    public final int addfriendTag = 1;
    @BindView(R.id.input_phone)
    EditText input_phone;
    @BindView(R.id.et_confirm)
    EditText etConfirm;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.friend_face)
    SimpleDraweeView friend_face;
    @BindView(R.id.friend_name)
    TextView friend_name;
    @BindView(R.id.friend_code)
    TextView friend_code;
    private String user_code;
    public final int QRCODE = 222;

    /**
     * Fallback details from plain extras, used when the parsed reply is absent or has no realname.
     */
    private String realname;
    private String user_face;
    private String user_code1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_detail_friend);
        ButterKnife.bind(this);
        getIntentData();
        initTitle();
        initDao();
        initListenter();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // This key matches the one AddFriendActivity uses when it starts this screen.
            getTargetUserInfoResponseJson = (GetTargetUserInfoResponseJson) getIntent().getSerializableExtra("getFriendInfoResponseJson");
            realname = getIntent().getStringExtra("realname");
            user_face = getIntent().getStringExtra("user_face");
            user_code1 = getIntent().getStringExtra("user_code");
        }
        // A reply without a realname counts as absent, so the extras are tried next. If both
        // sources are empty, the profile views are left as inflated.
        if (getTargetUserInfoResponseJson != null && !TextUtil.isEmpty(getTargetUserInfoResponseJson.realname)) {
            friend_code.setText("个人号:" + getTargetUserInfoResponseJson.user_code);
            friend_face.setImageURI(getTargetUserInfoResponseJson.user_face);
            friend_name.setText(getTargetUserInfoResponseJson.realname);
        } else if (!TextUtil.isEmpty(realname)) {
            friend_code.setText("个人号:" + user_code1);
            friend_face.setImageURI(user_face);
            friend_name.setText(realname);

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
                // Same length counter as on the lookup screen: 12 characters show "12/20".
                tvCount.setText(s.length() + "/20");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Throttled like the lookup button, so at most one request goes out per two-second window.
        RxView.clicks(submitTv)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (TextUtil.isEmpty(etConfirm.getText().toString())) {
                        ToastUtils.getInstance().show("请输入验证信息");
                    } else {
                        // Uses the same precedence as getIntentData, so the request targets the
                        // user being shown. If neither source is set, a tap sends nothing.
                        if (getTargetUserInfoResponseJson != null && !TextUtil.isEmpty(getTargetUserInfoResponseJson.realname)) {
                            setApplyDao.sendRequest(this, addfriendTag, "1", getTargetUserInfoResponseJson.user_code, "", "", etConfirm.getText().toString());
                        } else if (!TextUtil.isEmpty(realname)) {
                            setApplyDao.sendRequest(this, addfriendTag, "1", user_code1, "", "", etConfirm.getText().toString());
                        }
                    }
                });

    }


    private void initDao() {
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

    private void sendAddReauest() {

    }


    @Override
    public void onRequestSuccess(String str, int action) throws JSONException {
        dismissDialogLoading();
        switch (action) {
            case addfriendTag:
                // Closes the lookup screen as well, so leaving this one does not return to it. The
                // null check covers the case where that screen was never created.
                if (AddFriendActivity.instance != null) {
                    AddFriendActivity.instance.finish();
                }
                ToastUtils.getInstance().show("已发送请求");
                finish();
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
        // Only a successful QRCODE result with a non-empty user_code changes input_phone.
        if (resultCode == RESULT_OK && requestCode == QRCODE) {
            String user_code = data.getStringExtra("user_code");
            if (!TextUtil.isEmpty(user_code)) {
                input_phone.setText(user_code);
            }
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Before the touch-down is dispatched, the keyboard is hidden from the focused view's
        // window if CommontUtils.isShouldHideInput returns true for that view and event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (CommontUtils.isShouldHideInput(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            // Down events then follow the normal Activity dispatch, including onUserInteraction.
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go straight to the window and fall back to onTouchEvent, the same path
        // Activity.dispatchTouchEvent takes for them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }
}
