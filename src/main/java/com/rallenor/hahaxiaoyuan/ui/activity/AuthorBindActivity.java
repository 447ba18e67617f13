/*
 * Runs the account-binding step for a user who arrived through a third-party sign-in: it reads the
 * external account data from the launching intent, has the user enter a phone number and SMS code,
 * then posts both to the bind endpoint. Both network calls report back through this activity's
 * onRequestSuccess or onRequestFailed, and the integer tag chooses which branch parses the reply.
 * A 60-second timer locks the get-code control after a code is sent. The calling-code label opens
 * a country picker, whose result fills country_id for both requests. A successful bind stores the
 * user, closes any open login screen and opens the main screen.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.OAuthBindDao;
import com.rallenor.hahaxiaoyuan.Model.SendCodeDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.jpush.JPushUtils;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

import org.json.JSONException;

public class AuthorBindActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {
    protected EditText etMobile;
    protected EditText etCode;
    protected TextView tvGetCode;
    protected AppCompatButton btnBind;
    /**
     * Created once in onCreate and reused, so a failed send can cancel a countdown already started
     * by an earlier successful one.
     */
    private CountDown countDown;
    private ImageView img_back;
    /**
     * Both DAO requests call back into the same two methods, so these distinct values are the only
     * way onRequestSuccess tells a code reply from a bind reply.
     */
    public final int codeTag = 1;
    public final int bindTag = 2;
    private String open_id;
    private String open_info;
    private String wx_icon;
    private int auth_type;
    public TextView tv_arenumber;
    /**
     * Stays null until the country picker returns RESULT_OK; until then both requests are sent
     * with a null country.
     */
    private String country_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_author_bind);
        // 60,000 ms in total with a tick each 1,000 ms, which gives the seconds shown on the
        // get-code label.
        countDown = new CountDown(60000, 1000);
        showTitle(false);
        initView();
        // The extras are only read later, when bind is clicked, so loading them after the views
        // are set up changes nothing.
        getIntentData();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            open_id = getIntent().getStringExtra("open_id");
            open_info = getIntent().getStringExtra("open_info");
            wx_icon = getIntent().getStringExtra("wx_icon");
            // Falls back to 0 when the extra is absent; it is sent as the string "0" in that case.
            auth_type = getIntent().getIntExtra("auth_type", 0);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_get_code) {
            getCode();

        } else if (view.getId() == R.id.btn_bind) {
            String code = etCode.getText().toString().trim();
            String mobile = etMobile.getText().toString().trim();
            // If either field is empty after trimming, the click does nothing and shows no
            // message.
            if (!TextUtil.isEmpty(code) && !TextUtil.isEmpty(mobile)) {
                showDialogLoading();
                OAuthBindDao oAuthBindDao = new OAuthBindDao(this);
                // Argument order matters to OAuthBindDao: open id, auth type as a string, open
                // info, mobile, country, code; the reply comes back tagged bindTag.
                oAuthBindDao.sendRequest(this, bindTag, open_id, auth_type + "", open_info, mobile, country_id, code);
            }
        }else if(view.getId()==R.id.img_back){
            finish();
        }else if(view.getId()==R.id.tv_arenumber){
            Intent intent = new Intent();
            intent.setClass(AuthorBindActivity.this, CountryActivity.class);
            // Request code 12 must match the case in onActivityResult, or the chosen country is
            // never read.
            startActivityForResult(intent, 12);

        }

    }

    private void getCode() {
        String mobile = etMobile.getText().toString().trim();
        // An empty number is ignored silently; a non-empty one that fails the mobile check only
        // shows a toast and sends nothing.
        if (!TextUtil.isEmpty(mobile)) {
            if (!TextUtil.isMobileNO(mobile)) {
                ToastUtils.getInstance().show("请输入正确手机号");
            } else {
                showDialogLoading();
                SendCodeDao sendCodeDao = new SendCodeDao(this);
                // The reply returns with codeTag. The countdown does not start here but only once
                // the server confirms the send.
                sendCodeDao.sendRequest(this, codeTag, mobile,country_id);
            }
        }
    }
    private void initView() {
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etCode = (EditText) findViewById(R.id.et_code);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        tvGetCode.setOnClickListener(this);
        btnBind = (AppCompatButton) findViewById(R.id.btn_bind);
        img_back = (ImageView) findViewById(R.id.img_back);
        btnBind.setOnClickListener(this);
        img_back.setOnClickListener(this);
        tv_arenumber=(TextView)findViewById(R.id.tv_arenumber);
        tv_arenumber.setOnClickListener(this);
    }

    /**
     * The loading dialog is dismissed first, whatever the tag, so a reply with any other tag still
     * clears it.
     */
    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case codeTag:
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);
                // A code of 1 means success. Any other value shows the server's msg and restores
                // the get-code control.
                if (shareResponseJson.code == 1) {
                    ToastUtils.getInstance().show("验证码发送成功,请注意查收!");
                    tvGetCode.setEnabled(false);
                    countDown.start();

                } else {
                    // Appending "" turns a null msg into the text "null" instead of passing null
                    // to the toast.
                    ToastUtils.getInstance().show(shareResponseJson.msg + "");
                    // Cancelling also covers a retry while an earlier countdown is still running,
                    // and the label changes to the retry text at once.
                    if (countDown != null) {
                        countDown.cancel();
                        tvGetCode.setEnabled(true);
                        tvGetCode.setText("重新获取");
                    }
                }
                break;
            case bindTag:
                UserInfo data = new UserInfo();
                data.parse(result);
                if (data.code == 1) {
                    // LoginActivity publishes itself through a static field; closing it keeps the
                    // login screen out of the back stack after binding.
                    if (LoginActivity.instance != null) {
                        LoginActivity.instance.finish();
                    }
                    // The user is stored before the push alias is set from its user id.
                    UserInfoManager.getInstance().updateUserInfo(data);
                    JPushUtils.setAlias(data.user_id);
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    // Finishing here means Back from MainActivity does not return to this screen.
                    finish();
                }  else {
                    ToastUtils.getInstance().show(data.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Failures for either tag end the same way: the dialog closes and the raw error text is
        // toasted. The countdown is not touched.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 12:
                if (resultCode == RESULT_OK) {

                    // Only the number and id are kept. The number is shown on the label and the id
                    // is sent with later code and bind requests.
                    Bundle result = data.getExtras();

                    result.getString("countryName");
                    String countryNumber = result.getString("countryNumber");
                    country_id = result.getString("countryid");

                    tv_arenumber.setText(countryNumber);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * An inner, non-static class, so each callback writes straight to the enclosing activity's
     * tvGetCode.
     */
    class CountDown extends CountDownTimer {


        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59,500 ms left shows 59s.
            tvGetCode.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
            // Disabling on every tick keeps the control locked for the whole countdown, even if
            // something re-enabled it in between.
            tvGetCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Restores the first label and lets the user request another code.
            tvGetCode.setText("获取验证码");
            tvGetCode.setEnabled(true);
        }
    }
}
