/*
 * Shows a lecture room's name and fan count taken from the launching Intent, plus the signed-in
 * user's real name and username, and submits an email to LectureRoomVerifyDao for verification.
 * onCreate reads the Intent and finds the views before setData, because setData needs both. A
 * non-blank email opens a loading dialog and sends a request tagged verifyTag. The DAO answers
 * through onRequestSuccess or onRequestFailed, and both close the dialog. Code 1 shows a success
 * toast and closes the screen; any other outcome shows the server's message or the error.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.LectureRoomVerifyDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

import lombok.SneakyThrows;

//讲座间认证
public class LectureRoomVerifyActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {
    /**
     * Sent with the request and matched in onRequestSuccess; it is final with a constant
     * initializer, so it can be used as a switch case label.
     */
    public final int verifyTag = 1;
    protected EditText etEmail;
    protected TextView tvRoomName;
    protected TextView tvFans;
    protected TextView tvRealname;
    protected TextView tvMobile;
    protected AppCompatButton btnCommit;
    private int fansNum;
    private String roomName;
    private int roomId;
    /**
     * The DAO is given this activity as its callback, so every reply comes back to
     * onRequestSuccess or onRequestFailed here.
     */
    private LectureRoomVerifyDao lectureRoomVerifyDao = new LectureRoomVerifyDao(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_look_reason);
        initTitle();
        getIntentData();
        initView();
        setData();
    }

    private void setData() {
        // Concatenating "" turns a null roomName into the text "null", and turns the int fan count
        // into a string.
        tvRoomName.setText(roomName + "");
        tvFans.setText(fansNum + "");
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // With no stored user, the name and mobile fields keep the text the layout gave them.
        if (userInfo != null) {
            tvRealname.setText(userInfo.realname);
            tvMobile.setText(userInfo.username);
        }
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // The field's current value, 0 at this point, is the default when the extra is absent.
            fansNum = getIntent().getIntExtra("fansNum", fansNum);
            roomName = getIntent().getStringExtra("roomName");
            // A missing roomId becomes 0 and is sent as is.
            roomId = getIntent().getIntExtra("roomId", 0);
        }
    }


    private void initTitle() {
        setTitle("讲座间认证");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply_public_weixin://提交
                commit();
                break;
        }
    }

    private void commit() {
        String email = etEmail.getText().toString().trim();
        // An email that is empty or only whitespace does nothing: there is no dialog, no request
        // and no message.
        if (!TextUtil.isEmpty(email)) {
            showDialogLoading();
            lectureRoomVerifyDao.sendLectureVerify(verifyTag, roomId, email);
        }
    }

    private void initView() {
        btnCommit = (AppCompatButton) findViewById(R.id.apply_public_weixin);
        btnCommit.setOnClickListener(this);

        tvRoomName = (TextView) findViewById(R.id.friend_name);
        tvFans = (TextView) findViewById(R.id.campus_tv);
        tvRealname = (TextView) findViewById(R.id.ll_chengyuan);
        tvMobile = (TextView) findViewById(R.id.iv_status);

        etEmail = (EditText) findViewById(R.id.ll_chengyuandongtai);

    }

    @Override
    @SneakyThrows
    public void onRequestSuccess(String result, int tag) {
        dismissDialogLoading();
        // Only verifyTag is handled; a reply with any other tag just closes the dialog.
        switch (tag) {
            case verifyTag: {
                ShareResponseJson responseJson = new ShareResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    ToastUtils.getInstance().show("提交成功");
                    finish();
                } else {
                    ToastUtils.getInstance().show(responseJson.msg);
                }
            }
            break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        // The screen stays open after a failure, so the user can press commit again.
        ToastUtils.getInstance().show(error);
    }
}
