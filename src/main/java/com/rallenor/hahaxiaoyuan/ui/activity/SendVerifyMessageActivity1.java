/*
 * Sends a friend request with a verification message to the user id passed as a string extra under
 * KEY. onCreate binds the text field, reads the id, always prefills the message with "我是" plus the
 * current user's realname, and enables tap-to-clear on the field's right icon. It also sets up the
 * "发送" title button that calls commit. commit sends the trimmed text through AddFriendDao under
 * tag addTag, and the reply handlers hide the loading dialog, show a toast, and finish only when
 * the code is 1.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.AddFriendDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

import org.json.JSONException;

public class SendVerifyMessageActivity1 extends BaseActivity implements OnResponseCallback {

    public static final String KEY = "key";
    protected EditText etVerifyName;
    private String user_id;
    public final int addTag = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_send_verify_message);
        initView();
        getIntentData();
        setData();
        initEvent();
        initTitle();
    }

    /**
     * 初始化TopBar
     */
    private void initTitle() {
        setTitle("验证信息");
        setRightText("发送");
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }


    private void commit() {
        // No check is made on user_id, which is null when the intent lacks the extra; it is passed
        // to sendAddFriend as is.
        String verifyName = etVerifyName.getText().toString().trim();
        showDialogLoading();
        AddFriendDao addFriendDao = new AddFriendDao(this);
        addFriendDao.sendAddFriend(addTag, user_id, verifyName);
    }

    /**
     * 设置默认用户输入的验证信息内容
     */
    private void setData() {
        etVerifyName.setText("我是" + UserInfoManager.getInstance().getUserInfo().realname);
    }


    private void initView() {
        etVerifyName = (EditText) findViewById(R.id.et_verify_name);
    }

    /**
     * 初始化视图事件
     */
    private void initEvent() {
        etVerifyName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right-hand compound drawable, the clear icon.
                Drawable drawable = etVerifyName.getCompoundDrawables()[2];
                if (drawable != null && event.getAction() == MotionEvent.ACTION_UP) {
                    // For example, width 300, right padding 10 and icon width 40 give a bound of
                    // 250: a release at x = 260 clears the text.
                    if (event.getX() > etVerifyName.getWidth() - etVerifyName.getPaddingRight() - drawable.getIntrinsicWidth()) {
                        etVerifyName.setText("");
                    }
                }
                // Returning false lets the EditText still handle the touch itself.
                return false;
            }
        });
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // The id is read as a plain string extra, not a parcelable.
            user_id = getIntent().getStringExtra(KEY);
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        ShareResponseJson responseJson = new ShareResponseJson();
        responseJson.parse(result);
        // Only code 1 closes the screen; otherwise the server's msg is shown and the user can edit
        // and resend.
        if (1 == responseJson.code) {
            ToastUtils.getInstance().show("发送成功");
            finish();

        } else {
            ToastUtils.getInstance().show(responseJson.msg);
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
