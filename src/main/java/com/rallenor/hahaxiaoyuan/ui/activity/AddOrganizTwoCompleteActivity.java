/*
 * Lets the user write a verification message and send a request to join the group passed in
 * through the intent. onCreate binds the title bar and views, reads the group from the "groupInfo"
 * extra, shows its logo, name and code, and then attaches the character counter. The commit button
 * sends the request through SetApplyDao with addTag. This activity receives the answer as the
 * OnResponseCallback. On success it closes itself and, if it is still alive, the
 * AddOrganizTwoActivity that led here. Leaving by the back arrow with text typed in either input
 * asks for confirmation first.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetGroupCodeByIdDao;
import com.rallenor.hahaxiaoyuan.Model.SetApplyDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.LoginOutDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupDetilsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;

import org.json.JSONException;

public class AddOrganizTwoCompleteActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {

    protected LinearLayout ll_addorg_num;
    protected AppCompatButton btnCommit;
    private EditText et_organiz_name;
    private RelativeLayout re_title;
    private ImageView img_title_back;
    private TextView tv_title;
    private TextView send;
    private EditText tv_addorg_num;
    private TextView tv_numcount;
    private SimpleDraweeView group_face;
    private TextView group_name;
    private TextView group_code;
    /**
     * Group being joined. It is set only by getIntentData and read by setData and commit.
     */
    private GetGroupDetilsResponseJson getGroupDetilsResponseJson;
    /**
     * Request tag passed to SetApplyDao so that onRequestSuccess can tell this join request's
     * response apart from others.
     */
    public final int addTag = 2;
    public final int getTag = 3;
    private String group_id;
    private String itemId;
    private GetGroupCodeByIdDao getGroupCodeByIdDao=new GetGroupCodeByIdDao(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters here. initView must run before setData because setData writes into
        // group_face, group_name and group_code. getIntentData must also run before setData, which
        // reads the group details.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_add_organiz_two_complete);
        initTitle();
        initView();
        getIntentData();
        setData();
        initListenter();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            getGroupDetilsResponseJson = (GetGroupDetilsResponseJson) getIntent().getSerializableExtra("groupInfo");
        }
    }

    private void initTitle() {
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        re_title = (RelativeLayout) findViewById(R.id.re_title);
        img_title_back = (ImageView) findViewById(R.id.img_title_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("加入组织");
        send = (TextView) findViewById(R.id.send);
        LollipopUtils.setStatusbarHeight(this, re_title);
        LollipopUtils.setStatusbarColor(this, Color.parseColor("#28A1F7"));
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed, so whitespace-only text counts as empty and exits at
                // once without a prompt.
                if (!TextUtil.isEmpty(et_organiz_name.getText().toString().trim()) || !TextUtil.isEmpty(tv_addorg_num.getText().toString().trim())) {
                    // The dialog decides whether the screen closes, so the keyboard is not hidden
                    // on this path.
                    showExitDialog();
                } else {
                    hideKeyboard();
                    finish();
                }
            }
        });
    }

    /**
     * Confirmation before discarding typed input. Only the right button finishes the activity, and
     * the left button's handler does nothing.
     */
    private void showExitDialog() {
        LoginOutDialog loginOutDialog = new LoginOutDialog(AddOrganizTwoCompleteActivity.this, "退出此次编辑吗?");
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
     * Hides the soft keyboard only when the input method is active for the message field, and
     * returns whether it tried. The flag value 2 is InputMethodManager.HIDE_NOT_ALWAYS. The field
     * is focused first so that getCurrentFocus yields a view whose window token can be passed in.
     */
    private boolean hideKeyboard() {
        boolean status = false;
        InputMethodManager inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive(et_organiz_name)) {
            et_organiz_name.requestFocus();
            inputMethodManager.hideSoftInputFromWindow(this
                    .getCurrentFocus().getWindowToken(), 2);
            status = true;
        }
        return status;
    }

    private void initListenter() {
        et_organiz_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 20. For example, typing "hello" gives "5/20".
                // The counter only reports the length and does not cap the input.
                tv_numcount.setText(s.length() + "/20");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_commit) {
            commit();
        }
    }

    private void commit() {
        // This check uses the untrimmed text, so a message of only spaces is accepted and sent.
        if (TextUtil.isEmpty(et_organiz_name.getText().toString())) {
            ToastUtils.getInstance().show("请输入验证消息");
        } else {
            SetApplyDao setApplyDao = new SetApplyDao(this);
            // The group id comes from the intent's group details and the message is the raw field
            // text. Tag addTag routes the reply to the addTag case in onRequestSuccess.
            setApplyDao.sendRequest(this, addTag, "2", "", getGroupDetilsResponseJson.group_id, null, et_organiz_name.getText().toString());

        }
    }

    private void initView() {
        btnCommit = (AppCompatButton) findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(this);
        ll_addorg_num = (LinearLayout) findViewById(R.id.ll_addorg_num);
        et_organiz_name = (EditText) findViewById(R.id.et_organiz_name);
        tv_addorg_num = (EditText) findViewById(R.id.tv_addorg_num);
        group_face = (SimpleDraweeView) findViewById(R.id.group_face);
        group_name = (TextView) findViewById(R.id.group_name);
        group_code = (TextView) findViewById(R.id.group_code);
        tv_numcount = (TextView) findViewById(R.id.tv_numcount);
    }

    private void setData() {
        group_face.setImageURI(getGroupDetilsResponseJson.group_logo);
        group_name.setText(getGroupDetilsResponseJson.group_name);
        group_code.setText("组织号：" + getGroupDetilsResponseJson.group_code);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        // Only addTag is handled. A response carrying any other tag just closes the loading
        // dialog.
        switch (tag) {
            case addTag:
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);
                // A code of 1 means accepted. Any other code shows the server's msg and leaves the
                // screen open so the user can retry.
                if (shareResponseJson.code == 1) {
                    ToastUtils.getInstance().show("已发送请求");
                    // The previous step of the join flow is reached through its static instance
                    // field and is closed too, so the user does not return to it.
                    if (AddOrganizTwoActivity.instance!=null){
                        AddOrganizTwoActivity.instance.finish();
                    }
                    finish();
                } else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
