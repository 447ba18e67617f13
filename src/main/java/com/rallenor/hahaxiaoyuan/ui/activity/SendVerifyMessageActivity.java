/*
 * Sends a friend request with a verification message to an OrganizMember received through the
 * intent under KEY. onCreate binds the text field, reads the member, prefills the message with
 * "我是" plus the current user's realname, lets a tap on the field's right icon clear it, and sets
 * up the "发送" title button that calls commit. commit sends the trimmed text through AddFriendDao
 * under tag addTag. The reply comes back to onRequestSuccess or onRequestFailed, which hide the
 * loading dialog and show a toast, and the screen closes only when the code is 1.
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
import com.rallenor.hahaxiaoyuan.entity.OrganizMember;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

import org.json.JSONException;

public class SendVerifyMessageActivity extends BaseActivity implements OnResponseCallback {

    public static final String KEY = "key";
    protected EditText etVerifyName;
    private OrganizMember organizMember;
    /**
     * Tag passed to sendAddFriend and returned with the reply.
     */
    public final int addTag = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_send_verify_message);
        initView();
        // Must run before setData, which prefills the text only when organizMember has been read.
        getIntentData();
        setData();
        initEvent();
        initTitle();
    }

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
        // With no member in the intent, the send button does nothing and no loading dialog
        // appears.
        if (organizMember != null) {
            String verifyName = etVerifyName.getText().toString().trim();
            showDialogLoading();
            AddFriendDao addFriendDao = new AddFriendDao(this);
            addFriendDao.sendAddFriend(addTag, organizMember.getUser_id(), verifyName);
        }
    }

    private void setData() {
        if (organizMember != null) {
            etVerifyName.setText("我是" + UserInfoManager.getInstance().getUserInfo().realname);
        }
    }

    private void initView() {
        etVerifyName = (EditText) findViewById(R.id.et_verify_name);
    }

    /**
     * 点击输入框右侧图标时清空内容
     */
    private void initEvent() {
        etVerifyName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable (order: left, top,
                // right, bottom).
                Drawable drawable = etVerifyName.getCompoundDrawables()[2];
                if (drawable != null && event.getAction() == MotionEvent.ACTION_UP) {
                    // Counts as a tap on the icon only when the finger lifts inside its strip. For
                    // example, width 300, right padding 10 and icon width 40 give a bound of 250,
                    // so x = 260 clears the text and x = 200 does not.
                    if (event.getX() > etVerifyName.getWidth() - etVerifyName.getPaddingRight() - drawable.getIntrinsicWidth()) {
                        etVerifyName.setText("");
                    }
                }
                // Returning false leaves the touch to the EditText, so cursor placement and the
                // keyboard still work.
                return false;
            }
        });
    }

    private void getIntentData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                organizMember = bundle.getParcelable(KEY);
            }
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        ShareResponseJson responseJson = new ShareResponseJson();
        responseJson.parse(result);
        // A code of 1 means the request was sent; any other code shows the server's msg and keeps
        // the screen open.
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
