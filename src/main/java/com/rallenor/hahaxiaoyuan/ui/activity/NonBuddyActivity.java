/*
 * Profile screen for a user who is not yet a friend. It reads the display name and user_id from
 * the intent, sets the name as the title and asks CodeViewModel for that user's home info. The
 * response comes back through onRequestSuccess, which uses the request tag to choose how to handle
 * the result. The add-friend button opens SendVerifyMessageActivity1 with the user id so that a
 * verification message can be sent.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.CodeViewModel;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.OtherHomeResponseJson;

import org.json.JSONException;

/**
 * 非好友界面
 */

public class NonBuddyActivity extends BaseActivity implements OnResponseCallback, View.OnClickListener {

    private SimpleDraweeView sdv_image;
    private TextView tv_user_name;
    private TextView tv_user_school;
    private TextView tv_user_code;
    private AppCompatButton btn_addFriend;
    private OtherHomeResponseJson.DataBean.OtherInfoBean otherInfoBean;
    /**
     * The activity passes itself as the callback, so request results come back to onRequestSuccess
     * and onRequestFailed here.
     */
    private CodeViewModel codeViewModel = new CodeViewModel(this);
    /**
     * Request tags that route each response to the matching branch in onRequestSuccess.
     */
    private final int RECENTOTHERHOME = 3;
    private final int ADDFRIENDAPPLY = 2;
    /**
     * Stays 0 if the intent has no extras or no "user_id" entry, and that value is both used in
     * the request and passed on by the add button.
     */
    private int user_id = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nonbuddy_layout);
        initView();
        initData();
    }

    private void initView() {
        sdv_image = (SimpleDraweeView) findViewById(R.id.sdv_image);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_school = (TextView) findViewById(R.id.tv_user_school);
        tv_user_code = (TextView) findViewById(R.id.tv_user_code);
        btn_addFriend = (AppCompatButton) findViewById(R.id.btn_addFriend);
        btn_addFriend.setOnClickListener(this);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String realname = bundle.getString("realname", "");
            setTitle(realname);
            user_id = bundle.getInt("user_id");
            // Runs only when extras exist, so without them the screen shows the layout with no
            // user data.
            codeViewModel.recentOtherHome(user_id, RECENTOTHERHOME);
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        switch (tag) {
            case RECENTOTHERHOME:
                OtherHomeResponseJson otherHomeResponseJson = new OtherHomeResponseJson();
                otherHomeResponseJson.parse(result);
                if (otherHomeResponseJson != null) {
                    OtherHomeResponseJson.DataBean data = otherHomeResponseJson.data;
                    if (data != null) {
                        otherInfoBean = data.other_info;
                        if (otherInfoBean != null) {
                            // Each field of the other user's info is shown only when data and
                            // other_info are both present in the parsed response.
                            sdv_image.setImageURI(otherInfoBean.portrait);
                            tv_user_name.setText(otherInfoBean.realname);
                            tv_user_school.setText(otherInfoBean.school);
                            // The user code is shown with the prefix "个人号:" before it.
                            tv_user_code.setText("个人号:" + otherInfoBean.user_code);
                        }
                    }
                }
                break;
            case ADDFRIENDAPPLY:
                // A response tagged ADDFRIENDAPPLY only shows this confirmation toast and does not
                // change the screen.
                ToastUtils.getInstance().show("添加成功，等待好友同意！");
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // The same toast is shown for every failed request, whatever its tag.
        ToastUtils.getInstance().show(error);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_addFriend:
                Intent intent = new Intent(this, SendVerifyMessageActivity1.class);
                // The target screen gets the user id as a String under the extra "key", not as an
                // int.
                intent.putExtra("key", String.valueOf(user_id));
                startActivity(intent);
                break;

        }
    }
}
