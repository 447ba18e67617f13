/*
 * Checks that the user controls the phone number of the logged-in account before a new password
 * can be set. The "get code" button asks SendCodeDao to send a verification code. The submit
 * button asks CheckCodeDao to check the entered code. Both answer through onRequestSuccess and
 * onRequestFailed, which branch on the int tag each request was sent with. A country picker
 * started for a result fills country_id, which goes out with the code request. After a successful
 * send, a 60-second countdown keeps the button disabled, and a confirmed code hands off to
 * ModifyThePasswordFinishActivity.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.CheckCodeDao;
import com.rallenor.hahaxiaoyuan.Model.SendCodeDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.LoginOutDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.utils.CountDownUtils;
import com.rallenor.hahaxiaoyuan.utils.ValidatorUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class ModifyThePasswordActivity extends BaseActivity implements OnResponseCallback {

    private ImageView img_title_back;
    private TextView tv_title, send;
    private RelativeLayout re_title;
    private int group_id;
    private String group_name;
    private AppCompatButton commit_btn;
    private EditText et_modify_mobile, et_modify_code;
    public TextView tv_arenumber;
    private TextView get_code;
    /**
     * Tags handed to the DAOs and returned with each response so the two callbacks can tell
     * requests apart; the switch cases below rely on them being distinct compile-time constants.
     */
    public final int codeTag = 1;
    private CountDownUtils countDown;
    public final int applyTag = 2;
    public final int checkcode = 3;
    /**
     * Only set in onActivityResult from the country picker, so it stays null until the user picks
     * a country and is passed along as-is.
     */
    private String country_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_the_password);
        // initView and initCountDown must run before setListener, because the click handlers and
        // the countdown use get_code, commit_btn and the edit texts found there.
        getIntentData();
        initTitle();
        initView();
        initCountDown();
        setListener();
    }

    private void setListener() {

        // throttleFirst lets only the first click in each 2-second window through and drops the
        // rest, so repeated taps do not fire several code requests.
        RxView.clicks(get_code)
                .throttleFirst(2, TimeUnit.SECONDS)//设置2秒的缓冲时间
                .subscribe(unit -> {
                    // A code is only requested for the number the user logged in with: the trimmed
                    // input must equal the stored user_phone exactly, so the same digits with a
                    // different prefix are rejected.
                    if (!et_modify_mobile.getText().toString().trim().equals(UserInfoManager.getInstance().getUserInfo().user_phone)) {
                        ToastUtils.getInstance().show("手机号与登录手机号不一致");
                        return;
                    }
                    // A second guard on top of the throttle; getCode runs only when the shared
                    // fast-click check lets it.
                    if (!CommontUtils.isFastDoubleClick()) {
                        getCode();
                    }
                });
        RxView.clicks(commit_btn)
                .throttleFirst(2, TimeUnit.SECONDS)//设置2秒的缓冲时间
                .subscribe(unit -> {
                    String mobile = et_modify_mobile.getText().toString().trim();
                    String code = et_modify_code.getText().toString().trim();
                    // The phone format is checked before the code is checked for emptiness, and
                    // the request goes out only when both pass.
                    if (!ValidatorUtils.isMobile(mobile)) {
                        ToastUtils.getInstance().show("请输入正确的手机格式");
                        return;
                    }
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.getInstance().show("验证码不能为空");
                        return;
                    }
                    CheckCodeDao checkCodeDao = new CheckCodeDao(this);
                    // The answer comes back to onRequestSuccess under tag checkcode; the last
                    // argument is sent empty.
                    checkCodeDao.sendRequest(this, checkcode, mobile, code, "");

                });
        RxView.clicks(tv_arenumber)
                .throttleFirst(2, TimeUnit.SECONDS)//设置2秒的缓冲时间
                .subscribe(unit -> {
                    Intent intent = new Intent();
                    intent.setClass(this, CountryActivity.class);
                    // Request code 12 is the value onActivityResult matches to read the picked
                    // country.
                    startActivityForResult(intent, 12);

                });

    }

    private void getIntentData() {

        if (getIntent() != null) {
            // Missing extras leave group_id at 0 and group_name at null.
            group_id = getIntent().getIntExtra("group_id", 0);
            group_name = getIntent().getStringExtra("group_name");
        }
    }

    private void initView() {
        get_code = findViewById(R.id.apply_get_code);
        commit_btn = findViewById(R.id.apply_commit);
        et_modify_mobile = findViewById(R.id.et_modify_mobile);
        et_modify_code = findViewById(R.id.et_modify_code);
        tv_arenumber = findViewById(R.id.tv_arenumber);

    }

    private void initTitle() {
        re_title = findViewById(R.id.re_title);
        img_title_back = findViewById(R.id.img_title_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("修改密码");
        send = findViewById(R.id.send);
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        //状态栏颜色
        LollipopUtils.setStatusbarHeight(this, re_title);
        LollipopUtils.setStatusbarColor(this, Color.parseColor("#28A1F7"));
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Any non-blank text in the phone field counts as an edit and asks for
                // confirmation; a blank field closes the screen at once after hiding the keyboard.
                if (!TextUtil.isEmpty(et_modify_mobile.getText().toString().trim())) {
                    showExitDialog();
                } else {
                    hideKeyboard();
                    finish();
                }
            }
        });
    }

    /**
     * 编辑之后退出Dialog
     */
    private void showExitDialog() {
        // Only the right button closes the screen; the left handler is empty, so choosing it
        // leaves the user on this page.
        LoginOutDialog dialog = new LoginOutDialog(this, "退出此次编辑吗?");
        dialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                finish();
            }
        });
        dialog.show();
    }
    /**
     * 强制隐藏输入法键盘
     */
    private boolean hideKeyboard() {

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The phone field is focused first so that getCurrentFocus supplies a window token for the
        // hide call; returns true only when the input method was active for that field.
        if (inputMethodManager.isActive(et_modify_mobile)) {
            et_modify_mobile.requestFocus();
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }
        return false;
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        String mobile = et_modify_mobile.getText().toString().trim();
        // The empty check comes before the format check so a blank field gets its own message.
        if (TextUtil.isEmpty(mobile)) {
            ToastUtils.getInstance().show("请输入手机号");
            return;
        }
        if (!ValidatorUtils.isMobile(mobile)) {
            ToastUtils.getInstance().show("请输入正确的手机格式");
            return;
        }
        SendCodeDao sendCodeDao = new SendCodeDao(this);
        // The countdown is not started here; it starts only when the codeTag response reports
        // success.
        sendCodeDao.sendRequest(this, codeTag, mobile,country_id);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 12:
                if (resultCode == RESULT_OK) {
                    // The picker is expected to return countryNumber, which is shown in
                    // tv_arenumber, and countryid, which is kept for the next code request.
                    Bundle bundle = data.getExtras();
                    String countryName = bundle.getString("countryName");
                    String countryNumber = bundle.getString("countryNumber");
                     country_id = bundle.getString("countryid");
                    tv_arenumber.setText(countryNumber);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    private void initCountDown() {
        // Runs 60 000 ms with a tick every 1000 ms; integer division shows whole seconds, so 59
        // 500 ms remaining displays as 59(s).
        countDown = new CountDownUtils(60 * 1000, 1000);
        countDown.setOnTimeChangeListener(new CountDownUtils.OnTimeChangeListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                get_code.setText(millisUntilFinished / 1000 + "(s)");
                // The button stays disabled on every tick, and onFinish restores the label and
                // re-enables it.
                get_code.setEnabled(false);
            }

            @Override
            public void onFinish() {
                get_code.setText("获取验证码");
                get_code.setEnabled(true);
            }
        });
    }
    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {

        // The loading dialog is dismissed first, whichever request answered.
        dismissDialogLoading();
        switch (tag) {
            case codeTag:
                ShareResponseJson responseJson = new ShareResponseJson();
                responseJson.parse(result);
                // A response code of 1 means success; any other code shows the server message.
                if (responseJson.code == 1) {

                    ToastUtils.getInstance().show("验证码发送成功,请注意查收!");
                    get_code.setEnabled(false);
                    countDown.start();

                } else {
                    // On refusal the countdown is cancelled and the button is re-enabled with a
                    // retry label, so the user can ask again at once.
                    ToastUtils.getInstance().show(responseJson.msg + "");
                    if (countDown != null) {
                        countDown.cancel();
                        get_code.setEnabled(true);
                        get_code.setText("重新获取");
                    }
                    return;
                }
                break;
            case applyTag:
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);
                if (shareResponseJson.code == 1) {
                    ToastUtils.getInstance().show("已提交");
                    finish();
                } else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                break;
            case checkcode:
                ShareResponseJson checkCodeResponseJson = new ShareResponseJson();
                checkCodeResponseJson.parse(result);
                if (checkCodeResponseJson.code==1){
                    // This screen finishes after opening the next step, so pressing back there
                    // does not return to code entry.
                    Intent intent =new Intent(this,ModifyThePasswordFinishActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    ToastUtils.getInstance().show(checkCodeResponseJson.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Every failure shows the error and dismisses the loading dialog; only a failed code
        // request also resets the button.
        ToastUtils.getInstance().show(error);
        dismissDialogLoading();
        switch (tag) {
            case codeTag:
                if (countDown != null) {
                    countDown.cancel();
                    get_code.setEnabled(true);
                    get_code.setText("重新获取");
                }
                break;
        }
    }


}
