/*
 * Runs the login screen, which signs in either by phone number and password or through a
 * third-party account that the Umeng share SDK authorizes, then opens MainActivity. Both paths
 * send a request whose reply comes back to onRequestSuccess or onRequestFailed, and the tag passed
 * with the request tells them apart: loginTag for the password request, authorTag for the
 * third-party one. A third-party authorization first fills open_id, wx_icon, open_info and
 * auth_type in umAuthListener. Those fields are later copied into Intent extras when the reply
 * leads to the account-bind dialog. onCreate skips straight to MainActivity when a stored user
 * with a non-empty token already exists.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.Model.LoginDao;
import com.rallenor.hahaxiaoyuan.Model.LoginEngineModel;
import com.rallenor.hahaxiaoyuan.Model.OAuthLoginDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.AuthorBindDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.jpush.JPushUtils;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.view.ResizeLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the replies to both requests this screen sends, through the OnResponseCallback methods,
 * keyed by the tag each request was sent with.
 */
public class LoginActivity extends BaseActivity implements OnResponseCallback {
    public static final String BEFORE_PAGE = "login_out";
    public static final String KEY_PAGE = "login_out";
    /**
     * Built during field initialization, before onCreate runs, and passed this as context.
     */
    private LoginDao loginDao = new LoginDao(this);
    private LoginEngineModel loginEngineModel = new LoginEngineModel(this);
    /**
     * Holds 1 for QQ, 2 for WEIXIN and 3 for SINA, as set in onComplete. It stays 0 until a first
     * authorization, and it keeps its earlier value when another platform completes.
     */
    private int auth_type;
    /**
     * JSON text of every entry the authorization returned. It is sent with the third-party request
     * and later passed on to the register and bind screens.
     */
    public String open_info;
    /**
     * Taken from the "uid" entry of the authorization map. It is replaced by unionid when the
     * reply code is -200 and unionid is non-empty.
     */
    private String open_id;
    /**
     * Taken from the "iconurl" entry for whichever platform authorized, not only WEIXIN.
     */
    private String wx_icon;
    private String unionid;
    private ImageView clear_password;
    private ImageView clear_phone;
    protected EditText etMobile;
    protected EditText etPwd;
    protected TextView tvRegister;
    protected TextView tvForgetPwd;
    protected AppCompatButton btnLogin;
    protected TextView tvWechat;
    protected TextView tvWeibo;
    protected TextView tvQq;
    public static LoginActivity instance;
    private ResizeLayout new_login_root;
    private ScrollView scroll_view_login;
    private ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_login);
        // Publishes the running screen through the static field so other classes can reach it.
        instance = this;
        showTitle(false);
        initView();
        initLister();
        registers();

        // Makes the getPlatformInfo calls behind the three third-party buttons go through
        // authorization before they return user info.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        // Auto-login needs both a stored UserInfo and a non-empty token. finish() removes this
        // screen, so Back from MainActivity will not return here. The setup below still runs on
        // the finishing Activity.
        if (UserInfoManager.getInstance().getUserInfo() != null && !TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            startActivity(MainActivity.class);
            finish();
        }
        // Turns off the swipe-back gesture so the login screen cannot be swiped away.
        getSwipeBackLayout().setEnableGesture(false);
        mImmersionBar = ImmersionBar.with(this);
        // keyboardEnable(true) lets the bar library adjust the layout while the soft keyboard is
        // open. The dark status-bar icons suit a light background.
        mImmersionBar
                .navigationBarEnable(false) // 不改变导航栏颜色
                .navigationBarWithKitkatEnable(false) // 不改变导航栏颜色
                .keyboardEnable(true)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * Dereferences every view found by initView, so it must run after initView, as onCreate does.
     */
    private void initLister() {
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This length check passes for any text, so the clear icon is shown at the start
                // of every edit. afterTextChanged then hides it again if the field ends empty.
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
                // This is the final decision for each edit: the clear icon is visible only while
                // the phone field holds text.
                if (etMobile.getText().length() > 0) {
                    clear_phone.setVisibility(View.VISIBLE);
                } else {
                    clear_phone.setVisibility(View.GONE);
                }
            }
        });
        // Runs the same check at all three stages, on the old text, then on the new text, then on
        // the final field content. The last of these decides.
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() > 0) {
                    clear_password.setVisibility(View.VISIBLE);
                } else {
                    clear_password.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    clear_password.setVisibility(View.VISIBLE);
                } else {
                    clear_password.setVisibility(View.GONE);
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
        // The clear icon shows only when the field is focused and non-empty, and losing focus
        // always hides it. Typing into one field therefore does not reveal the other field's icon.
        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (etPwd.getText().length() > 0) {
                        clear_password.setVisibility(View.VISIBLE);
                    } else {
                        clear_password.setVisibility(View.GONE);
                    }
                } else {
                    clear_password.setVisibility(View.GONE);
                }
            }
        });
        etMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (etMobile.getText().length() > 0) {
                        clear_phone.setVisibility(View.VISIBLE);
                    } else {
                        clear_phone.setVisibility(View.GONE);
                    }
                } else {
                    clear_phone.setVisibility(View.GONE);
                }
            }
        });

        // setText("") also fires the watcher, which hides the icon for an empty field. The
        // explicit GONE gives the same result directly.
        clear_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // For state -3 the scroll view moves to y = 130. Posting to a Handler runs the scroll
        // after the current message finishes rather than inside the callback.
        new_login_root.setOnkbdStateListener(new ResizeLayout.onKybdsChangeListener() {
            @Override
            public void onKeyBoardStateChange(int state) {
                switch (state) {
                    case -3:
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                scroll_view_login.smoothScrollTo(0, 130);
                            }
                        });
                        break;
                }

            }
        });
        // One UMShareAPI instance is captured by all three third-party click handlers below.
        UMShareAPI umShareAPI = UMShareAPI.get(this);
        // throttleFirst passes the first click and drops any further clicks for 2 seconds. For
        // example, taps at 0 s, 1 s and 2.5 s start login at 0 s and at 2.5 s only, so a double
        // tap cannot send two requests.
        RxView.clicks(btnLogin).throttleFirst(2, TimeUnit.SECONDS).subscribe(v -> login());
        RxView.clicks(tvRegister).throttleFirst(2, TimeUnit.SECONDS).subscribe(v -> startActivity(RegisterActivity.class));
        RxView.clicks(tvForgetPwd).throttleFirst(2, TimeUnit.SECONDS).subscribe(v -> {
            // Records an analytics event before opening the reset screen.
            MobclickAgent.onEvent(this, "0001");
            startActivity(ForgetPwdActivity.class);
        });
        // The WEIXIN and QQ buttons first check that the app is installed and only show a toast if
        // it is missing. The SINA button calls getPlatformInfo without this check.
        RxView.clicks(tvWechat).throttleFirst(2, TimeUnit.SECONDS).subscribe(v -> {
            if (!umShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                ToastUtils.getInstance().show("未安装微信，请先安装再登录");
            } else {
                umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
            }
        });
        RxView.clicks(tvWeibo).throttleFirst(2, TimeUnit.SECONDS).subscribe(v -> {
            umShareAPI.getPlatformInfo(this, SHARE_MEDIA.SINA, umAuthListener);
        });
        RxView.clicks(tvQq).throttleFirst(2, TimeUnit.SECONDS).subscribe(v -> {
            if (!umShareAPI.isInstall(this, SHARE_MEDIA.QQ)) {
                ToastUtils.getInstance().show("未安装QQ，请先安装再登陆");
            } else {
                umShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
            }
        });

    }

    private void registers() {
    }

    /**
     * Binds every view field. initLister relies on these being non-null, so this must run first.
     */
    private void initView() {
        etMobile = findViewById(R.id.et_mobile);
        etPwd = findViewById(R.id.et_pwd);
        clear_password = findViewById(R.id.clear_password);
        clear_phone = findViewById(R.id.clear_phone);
        tvRegister = findViewById(R.id.tv_register);
        tvForgetPwd = findViewById(R.id.tv_forget_pwd);
        new_login_root = findViewById(R.id.new_login_root);
        scroll_view_login = findViewById(R.id.scroll_view_login);
        btnLogin = findViewById(R.id.btn_login);
        tvWechat = findViewById(R.id.tv_wechat);
        tvWeibo = findViewById(R.id.tv_weibo);
        tvQq = findViewById(R.id.tv_qq);
    }

    /**
     * 三方授权监听
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        // Only logs. The loading dialog is neither shown nor dismissed here.
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            ZLog.d("三方登陆结果数据", "授权开始的回调");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Toasts and dismisses any loading dialog before the request is sent, because the
            // reply arrives later through onRequestSuccess.
            ToastUtils.getInstance().show("授权成功");
            dismissDialogLoading();

            // 遍历获取 openId
            Iterator iter = map.entrySet().iterator();
            // Copies only the "uid" and "iconurl" entries. If a key is absent, the field keeps the
            // value from an earlier authorization, or null if there was none.
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                if ("uid".equals(entry.getKey())) {
                    open_id = entry.getValue().toString();
                }
                if ("iconurl".equals(entry.getKey())) {
                    wx_icon = entry.getValue().toString();
                }
            }

            // Serializes the whole map, so open_info and the request body carry every entry the
            // platform returned, not just the two read above.
            JSONObject jsonObject = new JSONObject(map);
            open_info = jsonObject.toString();
            // 获取授权类型

            if (share_media == SHARE_MEDIA.QQ) {
                // Maps the platform to the type code that is sent with the request as text. For
                // example, WEIXIN gives 2, which is sent as the string "2".
                auth_type = 1;
            } else if (share_media == SHARE_MEDIA.WEIXIN) {
                auth_type = 2;
            } else if (share_media == SHARE_MEDIA.SINA) {
                auth_type = 3;
            }

            // 发送授权登陆流程
            OAuthLoginDao oAuthLoginDao = new OAuthLoginDao(LoginActivity.this);
            // The reply is handled by the third-party branch of onRequestSuccess.
            oAuthLoginDao.sendRequest(LoginActivity.this, authorTag, open_id, auth_type + "", jsonObject.toString());

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtils.getInstance().show("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtils.getInstance().show("取消授权");
        }
    };

    /**
     * These two tags must differ, because both requests report to the same callbacks. Declaring
     * them as final int constants lets the switch in onRequestSuccess use them as case labels.
     */
    public final int loginTag = 1;
    public final int authorTag = 2;

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        ZLog.d("LoginActivity", "onRequestSuccess");
        // Runs first for every tag, so the dialog that login() showed is closed whatever the reply
        // says.
        dismissDialogLoading();
        switch (tag) {
            case loginTag:
                UserInfo userInfo = new UserInfo();
                userInfo.parse(result);
                if (userInfo.code == 1) {
                    // Storing the user here is what onCreate's auto-login check reads on a later
                    // launch, provided the token is non-empty.
                    UserInfoManager.getInstance().updateUserInfo(userInfo);
                    JPushUtils.setAlias(userInfo.user_id);
                    startActivity(MainActivity.class);
                    finish();
                } else {
                    ToastUtils.getInstance().show(userInfo.msg);
                }
                break;
            case authorTag:
                ZLog.d("LoginActivity", "authorTag");
                ZLog.d("三方登陆结果数据", "授权成功");
                UserInfo info = new UserInfo();
                info.parse(result);
                if (info.code == 1) {
                    UserInfoManager.getInstance().updateUserInfo(info);
                    JPushUtils.setAlias(info.user_id);
                    startActivity(MainActivity.class);
                    finish();
                } else if (info.code == -200) {
                    // Swaps in unionid before the dialog opens, so that both choices pass it as
                    // the "open_id" extra.
                    if (!TextUtil.isEmpty(unionid))
                        open_id = unionid;
                    AuthorBindDialog();
                } else {
                    ToastUtils.getInstance().show(info.msg);
                }
                break;
        }
    }

    /**
     * Both buttons pass the same four extras: open_id, open_info, wx_icon and auth_type. The left
     * button opens RegisterActivity. The right button dismisses the dialog and opens
     * AuthorBindActivity. Only the right handler dismisses the dialog itself.
     */
    private void AuthorBindDialog() {
        AuthorBindDialog dialog = new AuthorBindDialog(this);
        dialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("open_id", open_id);
                intent.putExtra("open_info", open_info);
                intent.putExtra("wx_icon", wx_icon);
                // Put as an int, so the receiving screen must read it with getIntExtra, unlike the
                // three String extras.
                intent.putExtra("auth_type", auth_type);
                startActivity(intent);
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                Intent intent = new Intent(LoginActivity.this, AuthorBindActivity.class);
                intent.putExtra("open_id", open_id);
                intent.putExtra("open_info", open_info);
                intent.putExtra("wx_icon", wx_icon);
                intent.putExtra("auth_type", auth_type);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

    /**
     * Both inputs are trimmed before the empty check, so a password of only spaces counts as
     * missing and no request is sent. The loading dialog shown here is closed in either callback.
     */
    private void login() {
        String mobile = etMobile.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        if (TextUtil.isEmpty(mobile) || TextUtil.isEmpty(pwd)) {
            ToastUtils.getInstance().show("请输入完整信息");
        } else {
            showDialogLoading();
            loginDao.sendRequest(this, loginTag, mobile, pwd, "1");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Measures how far the root view's bottom reaches below the visible window frame and compares
     * that with 100 dp converted to pixels. For example, at density 3.0 the threshold is 300 px,
     * so a difference of 800 px returns true.
     */
    private boolean isKeyboardShown(View rootView) {
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 将三方授权结果交给友盟处理
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, asks CommontUtils whether the focused view's keyboard should close
        // for this touch and hides it if so. Dispatch then continues normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (CommontUtils.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions skip the Activity's own dispatch and go straight to the window, falling
        // back to onTouchEvent when no view consumes the event.
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

}
