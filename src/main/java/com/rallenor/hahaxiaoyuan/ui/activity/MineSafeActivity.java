/*
 * Shows the signed-in user's username, email, qq, weixin and weibo values from UserInfoManager,
 * and lets the user fill in any empty one or toggle the is_check switch. Tapping an empty row
 * opens the matching bind screen for a result. onActivityResult stores the returned string in a
 * field, shows a loading dialog and sends it through updateBaseInfoDao with a type code, which it
 * also saves in currentType. onRequestSuccess then uses currentType to decide which UserInfo field
 * to commit and which view to refresh. The switch follows the same request path with type 10.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.UpdateBaseInfoDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

import org.json.JSONException;

/**
 * 账户与安全
 */

public class MineSafeActivity extends BaseActivity implements
        View.OnClickListener, OnResponseCallback {
    private TextView edit_psw, mine_setting_safe_tel_tv,
            mine_setting_safe_email_tv;
    private LinearLayout mine_setting_safe_email_ly,
            mine_setting_safe_qq_ly, mine_setting_safe_weixin_ly,
            mine_setting_safe_weibo_ly;
    private TextView mine_setting_safe_qq_tv, mine_setting_safe_weixin_tv,
            mine_setting_safe_weibo_tv;
    /**
     * Current values of the four bindable fields. onClick opens a bind screen only while the
     * matching value is empty. onActivityResult overwrites the value before the server answers.
     */
    private String email, qq, weixin, weibo;
    /**
     * Built with this activity as its OnResponseCallback, so each request it sends ends in
     * onRequestSuccess or onRequestFailed below.
     */
    private UpdateBaseInfoDao updateBaseInfoDao = new UpdateBaseInfoDao(this);
    /**
     * Type code of the latest request: 6 email, 7 qq, 8 weixin, 9 weibo, 10 switch.
     * onRequestSuccess reads this value rather than the tag to pick what to commit. Only the
     * latest type is kept, so a second request sent before the first returns replaces it.
     */
    private int currentType;
    private SwitchCompat switchCompat;
    /**
     * 0 or 1 value that the switch last sent to the server; it is copied into UserInfo.is_check
     * only after a successful response.
     */
    private int isCheck;
    /**
     * Every sendRequest call here passes this same tag, so the tag alone cannot tell requests
     * apart.
     */
    public final int setTag = 0x01;


    /**
     * Distinct request codes for the four bind screens; onActivityResult matches on them to know
     * which extra to read.
     */
    public static final int EMAIL_REQUEST_CODE = 0x03E9;
    public static final int QQ_REQUEST_CODE = 0x03EA;
    public static final int WEIXIN_REQUEST_CODE = 0x03EB;
    public static final int WEIBO_REQUEST_CODE = 0x03EC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_safe);
        initTitle();
        initView();
        // initEvent has to run after initView, because it attaches listeners to views that
        // initView looks up.
        initEvent();
    }

    private void initEvent() {
        // One listener serves all five rows, and onClick branches on the view id.
        edit_psw.setOnClickListener(this);
        mine_setting_safe_email_ly.setOnClickListener(this);
        mine_setting_safe_qq_ly.setOnClickListener(this);
        mine_setting_safe_weixin_ly.setOnClickListener(this);
        mine_setting_safe_weibo_ly.setOnClickListener(this);
    }

    private void initView() {
        edit_psw = (TextView) findViewById(R.id.mine_safe_edit_psw);
        mine_setting_safe_tel_tv = (TextView) findViewById(R.id.mine_setting_safe_tel_tv);
        mine_setting_safe_email_ly = (LinearLayout) findViewById(R.id.mine_setting_safe_email_ly);
        mine_setting_safe_email_tv = (TextView) findViewById(R.id.mine_setting_safe_email_tv);
        mine_setting_safe_qq_ly = (LinearLayout) findViewById(R.id.mine_setting_safe_qq_ly);
        mine_setting_safe_qq_tv = (TextView) findViewById(R.id.mine_setting_safe_qq_tv);
        mine_setting_safe_weixin_ly = (LinearLayout) findViewById(R.id.mine_setting_safe_weixin_ly);
        mine_setting_safe_weixin_tv = (TextView) findViewById(R.id.mine_setting_safe_weixin_tv);
        mine_setting_safe_weibo_ly = (LinearLayout) findViewById(R.id.mine_setting_safe_weibo_ly);
        mine_setting_safe_weibo_tv = (TextView) findViewById(R.id.mine_setting_safe_weibo_tv);
        switchCompat = (SwitchCompat) findViewById(R.id.mine_setting_safe_add_yz);
        // The switch is set from the stored is_check before its listener is attached below, so
        // loading the saved state sends no request. Values other than 0 and 1 leave the switch at
        // its layout default.
        int is_check = UserInfoManager.getInstance().getUserInfo().is_check;
        if (is_check == 0) {
            switchCompat.setChecked(false);
        } else if (is_check == 1) {
            switchCompat.setChecked(true);
        }
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            String username = UserInfoManager.getInstance().getUserInfo().username;
            if (username != null && !TextUtil.isEmpty(username)) {
                mine_setting_safe_tel_tv.setText(username);
            }
            // email is kept in a field so that onClick can tell whether the email row is already
            // filled.
            email = UserInfoManager.getInstance().getUserInfo().email;
            if (email != null && !TextUtil.isEmpty(email)) {
                mine_setting_safe_email_tv.setText(email);
            }
            qq = userInfo.qq;
            if (!TextUtil.isEmpty(qq)) {
                mine_setting_safe_qq_tv.setText(qq);
            }
            weixin = userInfo.weixin;
            if (!TextUtil.isEmpty(weixin)) {
                mine_setting_safe_weixin_tv.setText(weixin);
            }
            weibo = userInfo.weibo;
            if (!TextUtil.isEmpty(weibo)) {
                mine_setting_safe_weibo_tv.setText(weibo);
            }
        }

        // Each user toggle shows the loading dialog and sends type 10. The server result decides
        // whether UserInfo changes.
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Both branches send the same request and differ only in isCheck. For example,
                // turning the switch on sends the string "1" and turning it off sends "0".
                if (b) {
                    isCheck = 1;
                    showDialogLoading();
                    updateBaseInfoDao.sendRequest(setTag, 10, isCheck + "", 10);
                    currentType = 10;
                } else {
                    isCheck = 0;
                    showDialogLoading();
                    updateBaseInfoDao.sendRequest(setTag, 10, isCheck + "", 10);
                    currentType = 10;
                }
            }
        });
    }

    private void initTitle() {
        setTitle("账户与安全");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }


    @Override
    public void onClick(View v) {
        // Rows whose value is already filled do nothing on tap; the password row opens its screen
        // every time.
        switch (v.getId()) {
            case R.id.mine_safe_edit_psw:
                // The password screen is started without a result, so onActivityResult never
                // handles it.
                startActivity(new Intent(this, MineSettingEditPswActivity.class));
                break;
            case R.id.mine_setting_safe_email_ly:
                if (email == null || TextUtil.isEmpty(email)) {
                    Intent intent = new Intent(this, MineSafeBindEmailActivity.class);
                    startActivityForResult(intent, EMAIL_REQUEST_CODE);
                }
                break;
            case R.id.mine_setting_safe_qq_ly:
                if (TextUtil.isEmpty(qq)) {
                    Intent intent = new Intent(this, MineSafeBindQQActivity.class);
                    startActivityForResult(intent, QQ_REQUEST_CODE);
                }
                break;
            case R.id.mine_setting_safe_weixin_ly:
                if (TextUtil.isEmpty(weixin)) {
                    Intent intent = new Intent(this, MineSafeBindWeixinActivity.class);
                    startActivityForResult(intent, WEIXIN_REQUEST_CODE);
                }
                break;
            case R.id.mine_setting_safe_weibo_ly:
                if (TextUtil.isEmpty(weibo)) {
                    Intent intent = new Intent(this, MineSafeBindWeiboActivity.class);
                    startActivityForResult(intent, WEIBO_REQUEST_CODE);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A bind screen that is cancelled or returns no Intent changes nothing here.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case EMAIL_REQUEST_CODE:
                    // The extra key must match the one MineSafeBindEmailActivity puts. The field
                    // takes the new value at once, while the view and UserInfo change only in
                    // onRequestSuccess.
                    email = data.getStringExtra("email");
                    showDialogLoading();
                    // The new email is sent with type 6, and currentType records 6 so the response
                    // handler commits the email.
                    updateBaseInfoDao.sendRequest(setTag, 6, email, 6);
                    currentType = 6;
                    break;
                case QQ_REQUEST_CODE:
                    qq = data.getStringExtra("qq");
                    showDialogLoading();
                    updateBaseInfoDao.sendRequest(setTag, 7, qq, 7);
                    currentType = 7;
                    break;
                case WEIXIN_REQUEST_CODE:
                    weixin = data.getStringExtra("weixin");
                    showDialogLoading();
                    updateBaseInfoDao.sendRequest(setTag, 8, weixin, 8);
                    currentType = 8;
                    break;
                case WEIBO_REQUEST_CODE:
                    weibo = data.getStringExtra("weibo");
                    showDialogLoading();
                    updateBaseInfoDao.sendRequest(setTag, 9, weibo, 9);
                    currentType = 9;
                    break;
            }
        }
    }

    @Override
    public void onRequestSuccess(String json, int tag) throws JSONException {
        dismissDialogLoading();
        ShareResponseJson shareResponseJson = new ShareResponseJson();
        shareResponseJson.parse(json);
        // Code 1 counts as success. Any other code shows the server's msg and leaves UserInfo and
        // the views as they were.
        if (shareResponseJson.code == 1) {
            switch (currentType) {
                case 6:
                    // The pending field is copied into the cached UserInfo and saved with
                    // updateUserInfo, so initView shows the value on a later visit.
                    UserInfo info = UserInfoManager.getInstance().getUserInfo();
                    info.email = email;
                    UserInfoManager.getInstance().updateUserInfo(info);
                    mine_setting_safe_email_tv.setText(email);
                    break;
                case 7:
                    UserInfo info1 = UserInfoManager.getInstance().getUserInfo();
                    info1.qq = qq;
                    UserInfoManager.getInstance().updateUserInfo(info1);
                    mine_setting_safe_qq_tv.setText(qq);
                    break;
                case 8:
                    UserInfo info2 = UserInfoManager.getInstance().getUserInfo();
                    info2.weixin = weixin;
                    UserInfoManager.getInstance().updateUserInfo(info2);
                    mine_setting_safe_weixin_tv.setText(weixin);
                    break;
                case 9:
                    UserInfo info3 = UserInfoManager.getInstance().getUserInfo();
                    info3.weibo = weibo;
                    UserInfoManager.getInstance().updateUserInfo(info3);
                    mine_setting_safe_weibo_tv.setText(weibo);
                    break;
                // Commits the switch value the same way, e.g. isCheck 1 sets is_check to 1.
                case 10:
                    UserInfo info4 = UserInfoManager.getInstance().getUserInfo();
                    info4.is_check = isCheck;
                    UserInfoManager.getInstance().updateUserInfo(info4);
                    // The switch already shows the value the user chose, so setChecked does not
                    // change its state, the listener does not fire again, and no second request
                    // goes out.
                    if (isCheck == 0) {
                        switchCompat.setChecked(false);
                    } else if (isCheck == 1) {
                        switchCompat.setChecked(true);
                    }
                    break;
            }
        } else {
            ToastUtils.getInstance().show(shareResponseJson.msg);
        }

    }

    @Override
    public void onRequestFailed(String failuer, int tag) {
        // On failure the loading dialog is closed and the failure text is shown; UserInfo and the
        // views are not updated.
        dismissDialogLoading();
        ToastUtils.getInstance().show(failuer);
    }
}
