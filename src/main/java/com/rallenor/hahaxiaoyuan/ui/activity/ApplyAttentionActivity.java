/*
 * Shows a form for applying to certify a group, collects contact details and a texted verification
 * code, and submits them. Intent extras supply the group and a status string, is_qua. Unless
 * is_qua is "1", the screen first loads the stored application, and for statuses "2" and "3" it
 * shows that application read-only. Three requests report to one callback pair and are told apart
 * by the tags codeTag, applyTag and getApplyTag. A successful code request starts a 60-second
 * countdown that keeps the get-code button disabled, while a failed one re-enables the button at
 * once.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.ApplyGroupAuthDao;
import com.rallenor.hahaxiaoyuan.Model.GetGroupAuthDao;
import com.rallenor.hahaxiaoyuan.Model.SendCodeDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.LoginOutDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupAuthResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.utils.CountDownUtils;
import com.rallenor.hahaxiaoyuan.utils.ValidatorUtils;

import org.json.JSONException;

/**
 * @descrption 申请认证
 */
public class ApplyAttentionActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {
    private ImageView img_title_back;
    private RelativeLayout re_title;
    private TextView tv_title;
    private EditText tel_edit, qq_edit, des_edit, sms_code,weixin_public;
    private TextView realeName_tv, send, get_code, tv_numcount;
    private AppCompatButton commit_btn;
    private CountDownUtils countDown;
    /**
     * is_qua drives the screen's mode. "1" skips loading the stored application and makes a
     * non-empty form ask before closing. "2" and "3" lock the fields once the stored data arrives.
     * A missing value (null) is treated like any value other than "1".
     */
    private String is_qua, group_name;
    /**
     * Defaults to 0 when the extra is absent, and is sent as a decimal string in both the fetch
     * and the submit requests.
     */
    private int group_id;
    private TextView organization_name;
    private GetGroupAuthDao getGroupAuthDao;
    private LinearLayout ll_yanzhengma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getIntentData must run before initView, because initView copies group_name into the
        // organization label.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_attention);
        getIntentData();
        initTitle();
        initView();
        initEvent();
        initCountDown();
    }

    //获取上个界面传来的值
    private void getIntentData() {
        if (getIntent() != null) {
            group_id = getIntent().getIntExtra("group_id", 0);
            group_name = getIntent().getStringExtra("group_name");
            is_qua = getIntent().getStringExtra("is_qua");

            // This also matches a null is_qua. The getApplyTag handler writes into the EditTexts,
            // which initView binds later in onCreate.
            if (!"1".equals(is_qua)) {
                getGroupAuthDao = new GetGroupAuthDao(this);
                getGroupAuthDao.sendRequest(this, getApplyTag, group_id + "");
            }
        }
    }

    private void initView() {
        ll_yanzhengma = (LinearLayout) findViewById(R.id.ll_yanzhengma);
        organization_name = (TextView) findViewById(R.id.tv_organiz_name);
        realeName_tv = (TextView) findViewById(R.id.apply_real_name);
        tel_edit = (EditText) findViewById(R.id.apply_tel);
        sms_code = (EditText) findViewById(R.id.apply_sms_code);
        qq_edit = (EditText) findViewById(R.id.apply_qq);
        weixin_public = (EditText) findViewById(R.id.apply_public_weixin);
        des_edit = (EditText) findViewById(R.id.apply_des);
        commit_btn = (AppCompatButton) findViewById(R.id.apply_commit);
        des_edit.addTextChangedListener(mTextWatcher);
        get_code = (TextView) findViewById(R.id.apply_get_code);
        tv_numcount = (TextView) findViewById(R.id.tv_numcount);
        if (!TextUtil.isEmpty(group_name)) {
            organization_name.setText(group_name);
        }
        // The real name comes from the cached user profile, not from the intent, and the label
        // keeps its layout text when the name is empty.
        String real_name = UserInfoManager.getInstance().getUserInfo().realname;
        if (real_name != null && !TextUtil.isEmpty(real_name)) {
            realeName_tv.setText(real_name);
        }
    }

    private void initTitle() {
        //隐藏头部
        showTitle(false);
        // The base title bar is hidden and this layout's own title bar (re_title) is used instead.
        // It is padded by the status bar height so it sits below the tinted status bar.
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        re_title = (RelativeLayout) findViewById(R.id.re_title);
        img_title_back = (ImageView) findViewById(R.id.img_title_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("申请认证");
        send = (TextView) findViewById(R.id.send);
        LollipopUtils.setStatusbarHeight(this, re_title);
        LollipopUtils.setStatusbarColor(this, Color.parseColor("#28A1F7"));
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the phone, description and code fields count here, so text typed only into
                // QQ or WeChat never triggers the exit prompt.
                if(TextUtil.isEmpty(tel_edit.getText().toString().trim())
                    &&TextUtil.isEmpty(des_edit.getText().toString().trim())
                    &&TextUtil.isEmpty(sms_code.getText().toString().trim())
                    ){
                    hideKeyboard();
                    finish();
                }else{
                    // Only status "1" asks for confirmation. For any other status the screen
                    // closes at once, even with edits.
                    if ("1".equals(is_qua)) {
                        showExitDialog();
                    } else {
                        hideKeyboard();
                        finish();
                    }
                }

            }
        });
    }

    private void showExitDialog() {

        // The left button does nothing in its handler, and the right button closes the screen
        // without hiding the keyboard.
        LoginOutDialog loginOutDialog = new LoginOutDialog(this, "退出此次编辑吗?");
        loginOutDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                finish();
            }
        });
        loginOutDialog.show();
    }

    /**
     * 隐藏键盘
     */
    private boolean hideKeyboard() {
        // Returns true only when the input method is active for tel_edit. In that case tel_edit
        // first takes focus, so getCurrentFocus supplies the window token used to hide the
        // keyboard.
        InputMethodManager imm = ((InputMethodManager) getSystemService(ApplyAttentionActivity.INPUT_METHOD_SERVICE));
        boolean isopen = false;
        if (imm.isActive(tel_edit)) {
            tel_edit.requestFocus();
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            isopen = true;
        }
        return isopen;
    }


    private void initEvent() {
        commit_btn.setOnClickListener(this);
        get_code.setOnClickListener(this);
    }

    /**
     * These must stay final with constant initializers, because onRequestSuccess uses them as
     * switch case labels, and their values must differ.
     */
    public final int codeTag = 1;
    public final int applyTag = 2;
    public final int getApplyTag = 3;

    private void getCode() {
        String tel = tel_edit.getText().toString().trim();
        // The phone is checked for emptiness first and then for format, so an empty field shows
        // only the first toast. The result arrives in onRequestSuccess under codeTag.
        if (TextUtil.isEmpty(tel)) {
            ToastUtils.getInstance().show("请输入手机号");
        } else if (!ValidatorUtils.isMobile(tel)) {
            ToastUtils.getInstance().show("请输入正确的手机格式");
        } else {
            //执行发送请求过程
            SendCodeDao sendCodeDao = new SendCodeDao(this);
            sendCodeDao.sendRequest(this, codeTag, tel, "");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.apply_get_code) {
            // Taps that isFastDoubleClick treats as repeats are dropped, so a quick double tap
            // sends one code request.
            if(!CommontUtils.isFastDoubleClick()) {
                getCode();
            }
        } else if (v.getId() == R.id.apply_commit) {
            String org_name = organization_name.getText().toString().trim();
            String rel_name = realeName_tv.getText().toString().trim();
            String tel = tel_edit.getText().toString().trim();
            String code = sms_code.getText().toString().trim();
            String qq = qq_edit.getText().toString().trim();
            String publick_weixin = weixin_public.getText().toString().trim();
            String descrip = des_edit.getText().toString().trim();

            // Checks run in order and stop at the first failure. For example, with an empty phone
            // and an empty description, only "手机号不能为空" appears. QQ and WeChat are optional and are
            // sent even when blank.
            if (TextUtils.isEmpty(org_name)) {
                ToastUtils.getInstance().show("组织名不能为空");
            } else if (TextUtils.isEmpty(rel_name)) {
                ToastUtils.getInstance().show("组织创建不能为空");
            } else if (TextUtils.isEmpty(tel)) {
                ToastUtils.getInstance().show("手机号不能为空");
            } else if (!ValidatorUtils.isMobile(tel)) {
                ToastUtils.getInstance().show("请输入正确的手机格式");
            } else if (TextUtils.isEmpty(code)) {
                ToastUtils.getInstance().show("验证码不能为空");
            }
            else if (TextUtils.isEmpty(descrip)) {
                ToastUtils.getInstance().show("组织描述不能为空");
            } else {
                ApplyGroupAuthDao applyGroupAuthDao = new ApplyGroupAuthDao(this);
                // Sends the group id as a string plus the form values. The reply is handled under
                // applyTag.
                applyGroupAuthDao.sendRequest(this, applyTag, group_id + "", rel_name, tel, code, qq,publick_weixin, descrip);
            }
        }
    }

    private void initCountDown() {
        // Runs 60,000 ms with a 1,000 ms tick. It is started only after a successful code request,
        // not by the button tap itself.
        countDown = new CountDownUtils(60 * 1000, 1000);
        countDown.setOnTimeChangeListener(new CountDownUtils.OnTimeChangeListener() {
            @Override
            public void onTick(long tick) {
                // Shows whole seconds left. For example, tick 45000 gives "45(s)".
                get_code.setText((tick / 1000) + "(s)");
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
    public void onRequestSuccess(String res, int requestCode) throws JSONException {
        // The loading dialog is dismissed before branching, so every tag clears it.
        dismissDialogLoading();
        switch (requestCode) {
            case codeTag:
                ShareResponseJson response = new ShareResponseJson();
                response.parse(res);
                // On failure the countdown is cancelled and the button re-enabled, so the user can
                // request again without waiting.
                if (response.code == 1) {
                    ToastUtils.getInstance().show("验证码发送成功,请注意查收!");
                    get_code.setEnabled(false);
                    countDown.start();
                } else {
                    ToastUtils.getInstance().show(response.msg + "");
                    if (countDown != null) {
                        countDown.cancel();
                        get_code.setEnabled(true);
                        get_code.setText("重新获取");
                    }
                }
                break;
            case applyTag:
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(res);
                if (shareResponseJson.code == 1) {
                    ToastUtils.getInstance().show("已提交");
                    // A successful submit closes the form right after the toast.
                    finish();
                } else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                break;
            case getApplyTag:
                GetGroupAuthResponseJson getGroupAuthResponseJson = new GetGroupAuthResponseJson();
                getGroupAuthResponseJson.parse(res);
                if (getGroupAuthResponseJson.code == 1) {
                    // The stored values fill the form whatever the status. Statuses other than "2"
                    // and "3" leave the fields editable.
                    tel_edit.setText(getGroupAuthResponseJson.tel);
                    qq_edit.setText(getGroupAuthResponseJson.qq);
                    des_edit.setText(getGroupAuthResponseJson.desc);
                    weixin_public.setText(getGroupAuthResponseJson.weixin_public);
                    if ("2".equals(is_qua)) {
                        //审核中
                        ll_yanzhengma.setVisibility(View.GONE);
                        tel_edit.setEnabled(false);
                        qq_edit.setEnabled(false);
                        des_edit.setEnabled(false);
                        weixin_public.setEnabled(false);
                        commit_btn.setText("审核中");
                        commit_btn.setEnabled(false);
                        commit_btn.setBackgroundResource(R.drawable.btn_oval_gray_shape);
                    } else if ("3".equals(is_qua)) {
                        // Status "3" hides both the code row and the submit button and locks the
                        // fields.
                        ll_yanzhengma.setVisibility(View.GONE);
                        commit_btn.setVisibility(View.GONE);
                        tel_edit.setEnabled(false);
                        qq_edit.setEnabled(false);
                        des_edit.setEnabled(false);
                        weixin_public.setEnabled(false);
                    } else if ("4".equals(is_qua)) {
                    }
                } else {
                    ToastUtils.getInstance().show(getGroupAuthResponseJson.msg);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailed(String errMsg, int requestCode) {
        ToastUtils.getInstance().show(errMsg);
        dismissDialogLoading();
        // A failed code request frees the get-code button so a retry is possible. Failures of
        // other requests only show the message.
        if (requestCode == codeTag && countDown != null) {
            countDown.cancel();
            get_code.setEnabled(true);
            get_code.setText("重新获取");
        }
    }

    /**
     * Keeps the description counter in step with the text.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Holds the whole current text, which afterTextChanged then measures.
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = des_edit.getSelectionStart();
            editEnd = des_edit.getSelectionEnd();

            // Shows the length against 50. For example, 12 characters display as "12/50". The
            // colour is the same hint colour for every length.
            tv_numcount.setText(temp.length() + "/50");
            tv_numcount.setTextColor(getResources().getColor(R.color.colorTextHint));
        }
    };

}
