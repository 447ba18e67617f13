/*
 * Change-password screen: the user enters the old password, a new one and a confirmation, and the
 * form is checked on the device before anything is sent. A valid form goes to EditPswDao with
 * setTag while a loading dialog is shown. Both callbacks dismiss that dialog. A success reply with
 * code 1 toasts and closes the screen, and any other code toasts the server's message.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.EditPswDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;

import org.json.JSONException;

public class MineSettingEditPswActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {

    private EditText old_psw;
    private EditText new_psw;
    private EditText confirm_psw;
    private AppCompatButton psw_commit;
    private EditPswDao editPswDao=new EditPswDao(this);

    /**
     * Only request tag used here, so onRequestSuccess does not switch on the tag.
     */
    public final int setTag=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_setting_edit_psw);
        initTitle();
        initView();
        initEvent();
    }

    private void initEvent() {
        psw_commit.setOnClickListener(this);
    }

    private void initView() {
        old_psw = (EditText) findViewById(R.id.mine_setting_safe_editpsw_old);
        new_psw = (EditText) findViewById(R.id.mine_setting_safe_editpsw_new);
        confirm_psw = (EditText) findViewById(R.id.mine_setting_safe_editpsw_confirm);
        psw_commit = (AppCompatButton) findViewById(R.id.mine_setting_safe_editpsw_commit);
    }

    private void initTitle() {
        setTitle("修改密码");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_setting_safe_editpsw_commit:
                // Values are trimmed first, so leading or trailing spaces are neither compared nor
                // sent.
                String old = old_psw.getText().toString().trim();
                String new_p = new_psw.getText().toString().trim();
                String confirm = confirm_psw.getText().toString().trim();
                // Checks run in order and only the first failure is toasted. For example, old "a",
                // new "abc", confirm "abd" passes the three empty checks, then fails the equality
                // check, so no request is sent.
                if (TextUtil.isEmpty(old)) {
                    ToastUtils.getInstance().show("请输入原密码");
                }else if (TextUtil.isEmpty(new_p)){
                    ToastUtils.getInstance().show("请输入新密码");
                }else if (TextUtil.isEmpty(confirm)){
                    ToastUtils.getInstance().show("请输入确认密码");
                }else if (!new_p.equals(confirm)) {
                    ToastUtils.getInstance().show("两次密码不一样");
                }else {
                    // The loading dialog is shown only on this path, and it is the one path that
                    // triggers a callback to dismiss it.
                    showDialogLoading();
                    editPswDao.sendRequest(setTag,old,new_p);
                }
                break;
        }
    }

    @Override
    public void onRequestSuccess(String json, int tag) throws JSONException {
        dismissDialogLoading();
        // The reply is parsed into ShareResponseJson; code 1 means success, and any other code
        // toasts its msg and keeps the screen open so the user can retry.
        ShareResponseJson responseJson=new ShareResponseJson();
        responseJson.parse(json);
        if (responseJson.code == 1){
            ToastUtils.getInstance().show("修改完成");
            finish();
        }else {
            ToastUtils.getInstance().show(responseJson.msg);
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
