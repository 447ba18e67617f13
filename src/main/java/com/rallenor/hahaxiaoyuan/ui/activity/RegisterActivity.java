/*
 * Runs the first registration screen, where the user enters a mobile number, a verification code
 * and a password. Tapping the code button asks SendCodeDao to send a code, and tapping next asks
 * CheckCodeDao to check it. Both results come back through onRequestSuccess or onRequestFailed,
 * and the codeTag or checkcode tag decides how each is handled. A country id picked in
 * CountryActivity is passed to both requests. When the code check succeeds,
 * RegisterIdentityActivity opens with the entered values plus the open_id, open_info, wx_icon and
 * auth_type extras this activity received in its own intent.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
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
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.utils.CountDownUtils;
import com.rallenor.hahaxiaoyuan.view.ResizeLayout;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {

    protected RelativeLayout imgBack;
    protected EditText etMobile;
    protected EditText etCode;
    protected TextView tvGetcode;
    protected EditText etPwd;
    protected AppCompatButton btnNext;

    private ImageView clear_code;
    private ImageView clear_password;
    private ImageView clear_phone;

    /**
     * Copied from the launching intent by getIntentData and forwarded unchanged to
     * RegisterIdentityActivity. They stay null, or 0 for auth_type, when the intent lacks them.
     */
    private String open_id;
    private String open_info;
    private String wx_icon;
    private int auth_type;
    private ResizeLayout new_login_root;
    private ScrollView scroll_view_login;
    public TextView tv_arenumber;
    private TextView tv_rule;
    private TextView login_now;
    private CheckBox select_cb;

    private ImmersionBar mImmersionBar;

    /**
     * Request tags passed to the DAOs and matched in the switch in onRequestSuccess, so each
     * response is routed to the right branch. The two values must stay distinct.
     */
    public final int codeTag=1;//获取验证码
    public final int checkcode=3;
    /**
     * A 60-second countdown with 1-second ticks, started only after a code-send succeeds.
     */
    private CountDownUtils countDown;

    /**
     * Null until a country is returned from CountryActivity; both requests receive whatever value
     * it holds at that moment.
     */
    private String country_id;

    /**
     * Whether the password is currently shown in plain text. It starts false, so the first tap on
     * the eye icon reveals the password.
     */
    boolean eyeOpen;
    /**
     * Set to the newest instance in every onCreate so that other code can reach this screen
     * statically.
     */
    public static RegisterActivity instance;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_register);
        instance=this;
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        // The order matters: initLister attaches listeners to views that initView looks up, and
        // the countdown must exist before a code-send response can call countDown.start().
        initView();
        initLister();
        initCountDown();
        getIntentData();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mImmersionBar = ImmersionBar.with(this);
        //设置状态栏颜色
        mImmersionBar.navigationBarEnable(false).
                navigationBarWithKitkatEnable(false).
                keyboardEnable(true)
                .statusBarDarkFont(true, 0.2f)
                .init();

    }

    /**
     * The getIntExtra default of 0 is what gets forwarded when no auth_type was supplied.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            open_id = getIntent().getStringExtra("open_id");
            open_info = getIntent().getStringExtra("open_info");
            wx_icon = getIntent().getStringExtra("wx_icon");
            auth_type = getIntent().getIntExtra("auth_type", 0);
        }
    }

    /**
     * Each tick shows the whole seconds left; for example, 59000 ms left shows "59(s)". The button
     * stays disabled until onFinish restores the original label and background and enables it
     * again.
     */
    private void initCountDown() {
        countDown = new CountDownUtils(60000, 1000);
        countDown.setOnTimeChangeListener(new CountDownUtils.OnTimeChangeListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetcode.setText(millisUntilFinished / 1000 + "(s)");
                tvGetcode.setEnabled(false);
            }


            @Override
            public void onFinish() {
                tvGetcode.setBackgroundResource(R.drawable.forgetpassword_shape_confirm);
                tvGetcode.setText("获取验证码");
                tvGetcode.setEnabled(true);

            }


        });
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * Request code 12 matches the startActivityForResult call made from the country-number click.
     * Any other code, or a cancelled pick, leaves the country unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 12://选择国家
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String countryname = bundle.getString("countryName");
                    String countryNumber = bundle.getString("countryNumber");
                    country_id = bundle.getString("countryid");
                    // Only the dialling prefix is displayed. The chosen country id is kept in
                    // country_id for the requests, and the country name is read but not used.
                    tv_arenumber.setText("+"+countryNumber);

                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Looks up every view that initLister and the response handlers use, so it must run before
     * them. Only select_cb is wired to this activity's empty onClick.
     */
    private void initView() {
        RelativeLayout reTitle = findViewById(R.id.re_title);
        scroll_view_login = findViewById(R.id.scroll_view_login);
        new_login_root = findViewById(R.id.new_login_root);
        // Pads the title bar by the status-bar height, because onCreate later makes the status bar
        // translucent and the content draws beneath it.
        LollipopUtils.setStatusbarHeight(this, reTitle);
        LollipopUtils.setStatusbarColor(this, Color.parseColor("#ffffff"));
        clear_code = findViewById(R.id.clear_code);
        clear_password = findViewById(R.id.clear_password);
        clear_phone = findViewById(R.id.clear_phone);
        imgBack = findViewById(R.id.img_back);
        etMobile = findViewById(R.id.et_mobile);
        etCode = findViewById(R.id.et_code);
        tvGetcode = findViewById(R.id.tv_getcode);
        etPwd = findViewById(R.id.et_pwd);
        btnNext = findViewById(R.id.btn_next);
        tv_arenumber = findViewById(R.id.tv_arenumber);
        tv_rule = findViewById(R.id.tv_rule);
        login_now = findViewById(R.id.login_now);
        select_cb = findViewById(R.id.select_cb);
        select_cb.setOnClickListener(this);
    }

    private void initLister() {
        new_login_root.setOnkbdStateListener(new ResizeLayout.onKybdsChangeListener() {
            @Override
            public void onKeyBoardStateChange(int state) {
                switch (state) {
                    // When the resize layout reports state -3, the scroll is posted to the handler
                    // so it runs after the current layout pass. It moves the form 130 px down.
                    case -3:
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                scroll_view_login.smoothScrollTo(0, 130);
                            }
                        });
                        break;

                }
            }
        });


        // The before-change check `length() >= 0` always passes, so the clear icon appears as soon
        // as typing starts. The after-change check then hides it again when the field ends up
        // empty.
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() >= 0) {
                    clear_phone.setVisibility(View.VISIBLE);
                } else {
                    clear_phone.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etMobile.getText().length() > 0) {
                    clear_phone.setVisibility(View.VISIBLE);
                } else {
                    clear_phone.setVisibility(View.GONE);
                }
            }

        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() >= 0) {
                    clear_code.setVisibility(View.VISIBLE);
                } else {
                    clear_code.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etCode.getText().length() > 0) {
                    clear_code.setVisibility(View.VISIBLE);
                } else {
                    clear_code.setVisibility(View.GONE);
                }
            }

        });
        // Besides toggling the eye icon, this watcher enables the next button once the password
        // field already holds text when an edit begins. No shown code disables the button again.
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() > 0) {
                    clear_password.setVisibility(View.VISIBLE);
                    btnNext.setEnabled(true);
                    btnNext.setBackgroundResource(R.drawable.forgetpassword_shape_confirm);
                } else {
                    clear_phone.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    clear_password.setVisibility(View.VISIBLE);
                } else {
                    clear_phone.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etPwd.getText().length() > 0) {
                    clear_password.setVisibility(View.VISIBLE);
                } else {
                    clear_password.setVisibility(View.GONE);
                }
            }

        });

        // The icons next to these three fields appear only while their field has focus and holds
        // text, so moving focus away hides them.
        etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && etCode.getText().length() > 0) {
                    clear_code.setVisibility(View.VISIBLE);
                } else {
                    clear_code.setVisibility(View.GONE);
                }
            }
        });
        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && etPwd.getText().length() > 0) {
                    clear_password.setVisibility(View.VISIBLE);
                } else {
                    clear_password.setVisibility(View.GONE);
                }
            }
        });
        etMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && etMobile.getText().length() > 0) {
                    clear_phone.setVisibility(View.VISIBLE);
                } else {
                    clear_phone.setVisibility(View.GONE);
                }
            }
        });
        // Clearing the field also fires the text watcher, which would hide the icon anyway; hiding
        // it here keeps the icon hidden regardless of watcher order.
        clear_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etMobile.setText("");
                clear_phone.setVisibility(View.GONE);
            }
        });

        // toggles password visibility
        clear_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the password sets both the text class and the password variation. Showing
                // it sets only the visible-password variation, so the input type changes on each
                // tap.
                if (eyeOpen) {
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    clear_password.setImageResource(R.drawable.logon_eyeclose);
                    eyeOpen = false;
                } else {
                    etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    clear_password.setImageResource(R.drawable.logon_eyeopen);
                    eyeOpen = true;
                }
            }
        });
        clear_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etCode.setText("");
                clear_code.setVisibility(View.GONE);
            }
        });


        // Every RxView click stream keeps only the first click in each 2-second window, which
        // guards against double navigation and duplicate requests.
        RxView.clicks(imgBack)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> {
                    finish();
                });

        // Opens the country picker with request code 12. The result is handled in
        // onActivityResult.
        RxView.clicks(tv_arenumber)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> {
                    Intent intent = new Intent();
                    intent.setClass(RegisterActivity.this, CountryActivity.class);
                    startActivityForResult(intent, 12);
                });

        RxView.clicks(login_now)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> {
                    finish();
                });

        // CommontUtils.isFastDoubleClick is a second debounce on top of throttleFirst before a
        // code is requested.
        RxView.clicks(tvGetcode)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> {
                    if (!CommontUtils.isFastDoubleClick()) {
                        getCode();
                    }
                });

        // Validates locally before calling the server. Any empty field shows one toast, and the
        // password must be 6 to 20 characters after trimming: 5 characters is rejected and 20 is
        // accepted.
        RxView.clicks(btnNext)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> {
                    String mobile = etMobile.getText().toString().trim();
                    String code = etCode.getText().toString().trim();
                    String pwd = etPwd.getText().toString().trim();

                    if (TextUtil.isEmpty(mobile) || TextUtil.isEmpty(code) || TextUtil.isEmpty(pwd)) {
                        ToastUtils.getInstance().show("请输入完整信息");
                    } else if (pwd.length() < 6) {
                        ToastUtils.getInstance().show("密码不少于6位");
                    } else if (pwd.length() > 20) {
                        ToastUtils.getInstance().show("密码不大于20位");
                    } else {
                        // No loading dialog is shown for this request, but onRequestSuccess and
                        // onRequestFailed still call dismissDialogLoading.
                        CheckCodeDao checkCodeDao = new CheckCodeDao(this);
                        checkCodeDao.sendRequest(this, checkcode, mobile, code, country_id);
                    }


                });

        // Opens the user-agreement page in ZooerBrowserActivity, built from QXApp.api_host_debug.
        // The extra keys must match the ones that activity reads, spelling included.
        RxView.clicks(tv_rule)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> {
                    Intent intent = new Intent(this, ZooerBrowserActivity.class);
                    intent.putExtra("com.zooernet.mall.activity.showTitle", true);
                    intent.putExtra("com.zooernet.amll.activity.title", "用户协议");
                    intent.putExtra("com.zooernet.mall.BROWSER_URL", QXApp.api_host_debug + "/wap/apph5/agreement.html");
                    startActivity(intent);
                });


    }

    /**
     * Only an empty mobile number is rejected here; format checking is left to the server. The
     * loading dialog stays up until one of the response callbacks dismisses it.
     */
    private void getCode() {
        String mobile = etMobile.getText().toString().trim();
        if (TextUtil.isEmpty(mobile)) {
            ToastUtils.getInstance().show("请输入手机号");
        } else {
            showDialogLoading();
            SendCodeDao sendCodeDao = new SendCodeDao(this);
            sendCodeDao.sendRequest(this, codeTag, mobile, country_id);
        }
    }

    /**
     * Both branches parse the response into ShareResponseJson, and a code of 1 means success; any
     * other code shows the server's msg. The JSONException from parse is passed on to the caller.
     */
    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            // The next screen reads the mobile, code and password again from the fields rather
            // than reusing the validated values, so edits made while the request was pending are
            // carried forward.
            case checkcode:
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);
                if (shareResponseJson.code == 1) {
                    Intent intent8 = new Intent(this, RegisterIdentityActivity.class);
                    intent8.putExtra("mobile", etMobile.getText().toString().trim());
                    intent8.putExtra("code", etCode.getText().toString().trim());
                    intent8.putExtra("pwd", etPwd.getText().toString().trim());
                    intent8.putExtra("open_id", open_id);
                    intent8.putExtra("open_info", open_info);
                    intent8.putExtra("wx_icon", wx_icon);
                    intent8.putExtra("auth_type", auth_type);
                    startActivity(intent8);
                } else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                break;
            // On success the button is disabled and greyed at once, and the countdown takes over
            // its label every second until onFinish re-enables it.
            case codeTag:
                ShareResponseJson responseJson = new ShareResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    ToastUtils.getInstance().show("验证码发送成功,请注意查收!");
                    tvGetcode.setEnabled(false);
                    tvGetcode.setBackgroundResource(R.drawable.forgetpassword_shape_confirm_gray);
                    countDown.start();
                } else {
                    // On failure any countdown is cancelled and the button is re-enabled with a
                    // retry label, so the user can request again straight away.
                    ToastUtils.getInstance().show("" + responseJson.msg);
                    if (countDown != null) {
                        countDown.cancel();
                        tvGetcode.setEnabled(true);
                        tvGetcode.setBackgroundResource(R.drawable.forgetpassword_shape_confirm);
                        tvGetcode.setText("重新获取");
                    }
                }
                break;
        }
    }

    /**
     * The same handler serves both tags: it dismisses the loading dialog and shows the error text
     * as a toast.
     */
    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

    /**
     * Calling onFinish runs the countdown listener directly, which resets the button's label,
     * background and enabled state.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mImmersionBar.with(this).destroy();
        if (countDown != null) {
            countDown.onFinish();
        }
    }

    /**
     * Hides the soft keyboard when a touch lands where CommontUtils.isShouldHideInput says it
     * should, such as outside the focused field, then dispatches the touch normally.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (CommontUtils.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有 TouchEvent 了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Only non-down events reach this point, and they skip Activity.dispatchTouchEvent. They
        // go to the window first and then to this activity's onTouchEvent if no view consumed
        // them.
        return onTouchEvent(ev);
    }


}
