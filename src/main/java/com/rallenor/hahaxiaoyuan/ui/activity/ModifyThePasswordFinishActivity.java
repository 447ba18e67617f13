/*
 * Second step of the password change: the user types the new password twice and submits it through
 * SetUserPassDao. The reply comes back to onRequestSuccess under the tag setpassword, and a
 * success code closes the screen. The back arrow asks for confirmation when either field has text.
 * onCreate finds the views before initEvent attaches the click listener.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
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

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.SetUserPassDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.LoginOutDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.utils.CountDownUtils;

import org.json.JSONException;

public class ModifyThePasswordFinishActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {

    private ImageView img_title_back;
    private TextView tv_title, send;
    private AppCompatButton commit_btn;
    private RelativeLayout re_title;
    private int group_id;
    private String group_name;
    private CountDownUtils countDown;
    /**
     * Tags returned with each response so onRequestSuccess can branch; setpassword is the one this
     * screen sends.
     */
    public final int codeTag = 1;
    public final int applyTag = 2;
    public final int setpassword=3;
    private EditText et_modify_password,et_modify_repassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_the_password_finish);
        getIntentData();
        initTitle();
        initView();
        // initEvent has to follow initView because it attaches the listener to commit_btn, which
        // initView finds.
        initEvent();

    }

    private void getIntentData() {

        if (getIntent() != null) {
            group_id = getIntent().getIntExtra("group_id", 0);
            group_name = getIntent().getStringExtra("group_name");
        }
    }


    private void initView() {
        commit_btn = findViewById(R.id.apply_commit);
        et_modify_password=findViewById(R.id.et_modify_password);
        et_modify_repassword=findViewById(R.id.et_modify_repassword);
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
                // The screen closes directly only when both trimmed fields are empty; text in
                // either one shows the confirmation dialog instead.
                if (TextUtil.isEmpty(et_modify_password.getText().toString().trim())&&TextUtil.isEmpty(et_modify_repassword.getText().toString().trim())){
                    hideKeyboard();
                    finish();
                }else {
                    showExitDialog();
                }

            }
        });

    }

    /**
     * 编辑之后退出Dialog
     */
    private void showExitDialog() {
        // Only the right button finishes the screen; the left handler does nothing.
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
        // Focuses the password field so getCurrentFocus gives a token for the hide call; returns
        // whether the input method was active for it.
        if (inputMethodManager.isActive(et_modify_password)) {
            et_modify_password.requestFocus();
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }
        return false;
    }


    private void initEvent() {
        commit_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_commit:
                String pw1 = et_modify_password.getText().toString().trim();
                String  pw2 = et_modify_repassword.getText().toString().trim();
                // Length is measured after trimming, so leading and trailing spaces do not count;
                // only the lower bound of 6 is checked, so "abc12" (5) is rejected.
                if (pw1.length()<6){
                    ToastUtils.getInstance().show("密码必须6-20位字符组合");
                    return;
                }else {
                    // The request is sent only when the confirmation is non-empty and equal to the
                    // first entry; otherwise a mismatch message is shown.
                    if (!TextUtils.isEmpty(pw2)&&pw1.equals(pw2)){
                        SetUserPassDao setUserPassDao=new SetUserPassDao(this);
                        // Both entries are sent, and the answer returns under tag setpassword.
                        setUserPassDao.sendRequest(this,setpassword,pw1,pw2);
                    }else {
                        ToastUtils.getInstance().show("亲！两次输入的密码不一致");
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {

        dismissDialogLoading();
        switch (tag) {
            case codeTag:
                ShareResponseJson responseJson = new ShareResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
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
            case setpassword:
                ShareResponseJson setPasswordResponseJson=new ShareResponseJson();
                setPasswordResponseJson.parse(result);
                // On code 1 a success toast is shown and the screen finishes; any other code shows
                // the server message and leaves the fields as they are.
                if (setPasswordResponseJson.code==1){
                    ToastUtils.getInstance().show("修改成功");
                    finish();
                }else {
                    ToastUtils.getInstance().show(setPasswordResponseJson.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Any failure shows the error text and dismisses the loading dialog; the fields are kept,
        // so the user can submit again.
        ToastUtils.getInstance().show(error);
        dismissDialogLoading();
    }
}
