/*
 * Drives a password-recovery screen: the user picks a country code, enters a mobile number,
 * requests an SMS code, then submits the code with a new password. Every network call goes through
 * a DAO that reports back to this activity with an int tag. onRequestSuccess switches on that tag
 * to run the steps in order: the code-send reply starts a 60-second resend countdown, and the
 * reset reply triggers an automatic login two seconds later. A successful login stores the user,
 * sets the push alias and opens MainActivity. The chosen country id is kept in a field and sent
 * with both the SMS and the reset requests.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.ForgetPasswordDao;
import com.rallenor.hahaxiaoyuan.Model.GetSmsCodeDao;
import com.rallenor.hahaxiaoyuan.Model.LoginDao;
import com.rallenor.hahaxiaoyuan.Model.SendCodeDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.NotifiedDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.jpush.JPushUtils;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.utils.CountDownUtils;
import com.rallenor.hahaxiaoyuan.utils.ValidatorUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * Acts as its own OnResponseCallback, so each request must pass this activity and a distinct tag
 * for onRequestSuccess and onRequestFailed to tell the replies apart.
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {

    protected EditText etMobile;
    protected EditText etCode;
    protected TextView tvGetcode;
    protected EditText etPwd;
    protected AppCompatButton btnSure;
    private ImmersionBar mImmersionBar;
    private CountDownUtils countDown;
    private ImageView clear_phone,clear_password,clear_code;
    private RelativeLayout img_back;
    private TextView tv_arenumber;
    /**
     * Assigned only in onActivityResult from the country picker, so it stays null until a country
     * is chosen and is sent as null in that case.
     */
    private String country_id;

    /**
     * Built during field initialisation with this activity as context, before onCreate runs.
     */
    private GetSmsCodeDao getSmsCodeDao = new GetSmsCodeDao(this);
    private ForgetPasswordDao forgetPwdDao = new ForgetPasswordDao(this);
    /**
     * These tags are final ints set from constants, so they are compile-time constants and can
     * serve as the case labels in onRequestSuccess; their values must stay distinct.
     */
    public final int loginTag = 3;
    private LoginDao loginDao;//登录校验接口
    public final int checkcode  = 4;
    public final int forgetTag  = 1;//忘记密码第二步提交表单
    public final int codeTag  = 2;//忘记密码第一步发送手机验证码

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_forget_pwd);

        // initView must run before initLister, because the listeners are attached to views found
        // there. initCountDown must run before any code-send reply arrives, because that reply
        // starts countDown.
        initDao();
        initTitle();
        initView();
        initLister();
        initCountDown();
        // The translucent status flag is set before ImmersionBar styles the bars. That lets the
        // title bar, padded in initView, sit under a status bar with dark icons.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .navigationBarEnable(false)
                .navigationBarWithKitkatEnable(false)
                .keyboardEnable(true)
                .statusBarDarkFont(true, 0.2f).init();
    }

    private void initDao() {
        loginDao = new LoginDao(this);
    }

    private void initTitle() {
        showTitle(false);
        setTitle("找回密码");
        showLayoutStatus(EmptyLayout.Status.NORMAL);

    }

    /**
     * Left empty, so no click reaches this activity through it. The country-code click is handled
     * by the RxView subscription in initLister instead.
     */
    @Override
    public void onClick( View view) {

    }

    //确认修改密码
    private void commit() {
        // All three inputs are trimmed, so input made only of spaces counts as empty in the check
        // below.
        String mobile = etMobile.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        // Any blank field stops the submit before the network. Unlike getCode, the mobile format
        // is not checked here.
        if (TextUtil.isEmpty(mobile) || TextUtil.isEmpty(code) || TextUtil.isEmpty(pwd)) {
            ToastUtils.getInstance().show("请输入完整信息");
            return;
        }
        // The loading dialog is dismissed in onRequestSuccess or onRequestFailed once the reset
        // reply comes back.
        showDialogLoading();
        forgetPwdDao.sendRequest(this,forgetTag,mobile,country_id,code,pwd);


    }

    private void initView() {
        RelativeLayout reTitle = (RelativeLayout) findViewById(R.id.re_title);
        img_back = (RelativeLayout) findViewById(R.id.img_back);
        // Pads the title bar by the status bar height, since the status bar is made translucent in
        // onCreate.
        LollipopUtils.setStatusbarHeight(this, reTitle);
        LollipopUtils.setStatusbarColor(this, Color.parseColor("#ffffff"));
        tv_arenumber = (TextView) findViewById(R.id.tv_arenumber);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etCode = (EditText) findViewById(R.id.et_code);
        clear_code = (ImageView) findViewById(R.id.clear_code);
        clear_password = (ImageView) findViewById(R.id.clear_password);
        clear_phone = (ImageView) findViewById(R.id.clear_phone);
        tvGetcode = (TextView) findViewById(R.id.tv_getcode);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        btnSure = (AppCompatButton) findViewById(R.id.btn_sure);

        tv_arenumber.setOnClickListener(this);
    }

    //获取验证码
    private void getCode() {
        String mobile = etMobile.getText().toString().trim();
        if (TextUtil.isEmpty(mobile)) {
            ToastUtils.getInstance().show("请输入手机号");
            return;
        }
        // The format check runs only after the empty check, so a blank field gets the more
        // specific prompt.
        if (!ValidatorUtils.isMobile(mobile)) {
            ToastUtils.getInstance().show("请输入正确的手机格式");
            return;
        }
        // Replies to this request come back under codeTag. The countdown starts there only on
        // success, not when the button is tapped.
        SendCodeDao sendCodeDao = new SendCodeDao(this);
        sendCodeDao.sendRequest(this,codeTag,mobile,country_id);

    }
    private void initCountDown() {
        // Runs 60000 ms with a tick every 1000 ms. A tick at 59500 ms left shows "59(s)", because
        // the integer division drops the fraction.
        countDown = new CountDownUtils(60000, 1000);
        countDown.setOnTimeChangeListener(new CountDownUtils.OnTimeChangeListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetcode.setText(millisUntilFinished / 1000 + "(s)");
                // The button stays disabled on every tick and is enabled again only in onFinish or
                // after a failed send.
                tvGetcode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tvGetcode.setText("获取验证码");
                tvGetcode.setEnabled(true);
            }
        });
    }
    /**
     * Text watchers show each clear icon while its field holds text. Focus listeners hide the icon
     * when its field loses focus, and each clear icon empties its own field.
     */
    private void initLister() {
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length()>=0){
                    clear_phone.setVisibility(View.VISIBLE);//输入手机号，出现清空图标
                }else {
                    clear_phone.setVisibility(View.GONE);
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field after the edit, so deleting the last character hides the icon.
                if (etMobile.getText().length()>0){
                    clear_phone.setVisibility(View.VISIBLE);//输入手机号，出现清空图标
                }else {
                    clear_phone.setVisibility(View.GONE);
                }
            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length()>=0){
                    clear_code.setVisibility(View.VISIBLE);//输入验证码，出现清空图标
                }else {
                    clear_code.setVisibility(View.GONE);

                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etCode.getText().length()>0){
                    clear_code.setVisibility(View.VISIBLE);//输入验证码，出现清空图标
                }else {
                    clear_code.setVisibility(View.GONE);
                }
            }
        });
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length()>0){
                    clear_password.setVisibility(View.VISIBLE);//输入密码，出现清空图标

                }else {
                    clear_phone.setVisibility(View.GONE);
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length()>0){
                    clear_password.setVisibility(View.VISIBLE);//输入密码，出现清空图标

                }else {
                    clear_phone.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etPwd.getText().length()>0){
                    clear_password.setVisibility(View.VISIBLE);//输入密码，出现清空图标
                }else {
                    clear_password.setVisibility(View.GONE);
                }
            }
        });

        etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {//验证码输入框是否聚焦，若聚焦，显示清空图标
                // The icon shows only when the field is both focused and non-empty. Focusing an
                // empty field keeps it hidden.
                if (hasFocus&&etCode.getText().length()>0)
                    clear_code.setVisibility(View.VISIBLE);
                else
                    clear_code.setVisibility(View.GONE);
            }
        });
        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {//输入密码框是否聚焦，若聚焦，显示清空图标
                if (hasFocus&&etPwd.getText().length()>0)
                    clear_password.setVisibility(View.VISIBLE);
                else
                    clear_password.setVisibility(View.GONE);
            }
        });
        etMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {//手机号输入框是否聚焦，若聚焦，显示清空图标
                if (hasFocus&&etMobile.getText().length()>0)
                    clear_phone.setVisibility(View.VISIBLE);
                else
                    clear_phone.setVisibility(View.GONE);
            }
        });
        clear_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires afterTextChanged, which hides the icon on an empty
                // field. The explicit GONE below gives the same result straight away.
                etMobile.setText("");
                clear_phone.setVisibility(View.GONE);
            }
        });
        clear_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPwd.setText("");
                clear_password.setVisibility(View.GONE);
            }
        });
        clear_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etCode.setText("");
                clear_code.setVisibility(View.GONE);
            }
        });
        // throttleFirst passes only the first click in each two-second window, so quick repeat
        // taps open the picker once. Request code 12 must match the case in onActivityResult.
        RxView.clicks(tv_arenumber).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    Intent intent = new Intent();
                    intent.setClass(this, CountryActivity.class);
                    startActivityForResult(intent, 12);
                });
        // The same two-second throttle keeps a double tap from sending the reset request twice.
        RxView.clicks(btnSure).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o ->    commit());
         //确定修改，提交信息
        RxView.clicks(tvGetcode).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // 发送验证码
                    if (!CommontUtils.isFastDoubleClick()) {//防止重复点击
                        // Guarded twice, by the RxView throttle and by
                        // CommontUtils.isFastDoubleClick, before the SMS request is sent.
                        getCode();
                    }   });
        // Closing this screen goes back to whatever started it.
        RxView.clicks(img_back).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> finish());
    }
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        // Case 12 matches the request code used to start CountryActivity. Other codes fall through
        // to the super call.
        switch (requestCode) {
            case 12:
                if (resultCode == RESULT_OK) {

                    String countryName;
                    String countryNumber;
                    // Reads the picker's extras under the keys "countryName", "countryNumber" and
                    // "countryid". The label shows "+" plus the number, so "44" becomes "+44".
                    Bundle bundle = data.getExtras();
                    countryName = bundle.getString("countryName");
                    countryNumber = bundle.getString("countryNumber");
                    country_id = bundle.getString("countryid");
                    tv_arenumber.setText("+" + countryNumber);
                }
                break;
            default:

                break;
        }
        // Called for every request code, after the picker result has been handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Runs for every tag, including replies to requests that did not show the loading dialog.
        dismissDialogLoading();
        switch (tag) {
            case forgetTag:
                ShareResponseJson responseJson = new ShareResponseJson();
                responseJson.parse(result);
                // A code of 1 means success. Any other code shows the server's msg text.
                if (responseJson.code == 1) {
                    ToastUtils.getInstance().show("设置成功");
                    showFriendDialog();
                    // Logs in after 2000 ms, letting the success dialog show first. The mobile and
                    // password are read again from the fields at that moment, so edits made during
                    // the delay are used.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loginDao.sendRequest(ForgetPwdActivity.this, loginTag, etMobile.getText().toString().trim(),etPwd.getText().toString().trim(),"1");

                        }
                    },2000);

                } else {
                    ToastUtils.getInstance().show(responseJson.msg);
                }
                break;
            case codeTag:
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);
                if (shareResponseJson.code == 1){
                    ToastUtils.getInstance().show("验证码发送成功,请注意查收!");
                    // Disables the button at once, before the first tick; countDown then
                    // re-enables it after 60 seconds.
                    tvGetcode.setEnabled(false);
                    countDown.start();

                }else{
                    // On a failed send the countdown is cancelled and the button is re-enabled
                    // with the retry label, so the user can ask again straight away.
                    if (countDown != null) {
                        countDown.cancel();
                        tvGetcode.setEnabled(true);
                        tvGetcode.setText("重新获取");
                    }
                }
                break;
            case loginTag:
                UserInfo userInfo = new UserInfo();
                userInfo.parse(result);
                if (userInfo.code == 1) {
                    // Finishes the login screen, if one is alive, so that going back from
                    // MainActivity does not land on it.
                    if (LoginActivity.instance != null) {
                        LoginActivity.instance.finish();
                    }
                    UserInfoManager.getInstance().updateUserInfo(userInfo);
                    // Registers the logged-in user's id as the push alias before opening the main
                    // screen.
                    JPushUtils.setAlias(userInfo.user_id);
                    Intent intent = new Intent();
                    intent.setClass(this, MainActivity.class);
                    startActivity(intent);
                    // Closes this screen so it is not left in the back stack behind MainActivity.
                    finish();
                } else {
                    ToastUtils.getInstance().show(userInfo.msg);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Shows the error text the same way for every tag; the countdown and the inputs are left
        // as they are.
        dismissDialogLoading();
        // 根据自己的逻辑处理请求失败的代码
        ToastUtils.getInstance().show(error);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar bound to this activity, after super.onDestroy has run.
        mImmersionBar.with(this).destroy();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        /*
         * 分发事件，是Android中传递事件的开始，整个Touch事件是从这个方法开始的
         * 我们通过获得点击位置，用来判断当前点击位置，是否在EditText的布局内部
         * 如果不在，我们就需要将软键盘隐藏掉
         */
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View
            View v = getCurrentFocus();
            // On a finger-down the focused view is passed to CommontUtils.isShouldHideInput, and
            // the keyboard is hidden when it returns true. The event is then dispatched as normal,
            // so taps still reach the widgets.
            if (CommontUtils.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    //需要隐藏键盘的View
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Shown after a successful reset, while the delayed login is pending. Its left button only
     * dismisses it, and its right button does nothing.
     */
    private void showFriendDialog(){
        NotifiedDialog lableDialog = new NotifiedDialog(
                this,
                "密码找回成功，自动为您登录中",
                "我知道了",
                "");
        lableDialog.show();
        lableDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {

            @Override
            public void onLeftClick() {
                lableDialog.dismiss();
            }

            @Override
            public void onRightClick() {
            }
        });
    }


}
