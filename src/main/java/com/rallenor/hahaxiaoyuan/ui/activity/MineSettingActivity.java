/*
 * Settings screen: most rows open another activity, one row starts a version check, and the exit
 * button asks for confirmation before logging out. The version check and the logout run through
 * two request objects built with this activity. Their results come back through onRequestSuccess
 * and onRequestFailed, and the tag tells them apart. Only the update tag has a branch in
 * onRequestSuccess. It either shows the new-version dialog or toasts the server message.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.CheckVersionDao;
import com.rallenor.hahaxiaoyuan.Model.LogoutEngine;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.CheckVersionDialog;
import com.rallenor.hahaxiaoyuan.dialog.LoginOutDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.json.response.CheckVersionResponse;
import com.rallenor.hahaxiaoyuan.ui.QXApp;

import org.json.JSONException;

public class MineSettingActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {

    private TextView safe_tv;
    private TextView about_tv;
    private TextView idea_tv;
    private TextView agreement_tv;
    private AppCompatButton exit_btn;
    private TextView version_tv;
    /**
     * Built when the activity object is created, before onCreate runs, so it is given the activity
     * itself and not a view.
     */
    private LogoutEngine logoutEngine = new LogoutEngine(MineSettingActivity.this);
    private CheckVersionDao checkVersionDao=new CheckVersionDao(this);
    /**
     * Request tags passed to sendLogout and sendRequest and read back in onRequestSuccess; the two
     * values must stay distinct for the switch there to route results correctly.
     */
    public final int exitTag = 1;
    public final int updateTag = 2;
    protected LinearLayout llUpdate;


    /**
     * Order matters: the layout must be set before initView looks up views, and initView must fill
     * the fields before initEvent attaches listeners to them, or it would hit null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_setting);
        initTitle();
        initView();
        initEvent();
    }

    private void initEvent() {
        safe_tv.setOnClickListener(this);
        about_tv.setOnClickListener(this);
        idea_tv.setOnClickListener(this);
        agreement_tv.setOnClickListener(this);
        version_tv.setOnClickListener(this);
        exit_btn.setOnClickListener(this);
    }

    private void initView() {
        safe_tv = (TextView) findViewById(R.id.mine_setting_safe);
        about_tv = (TextView) findViewById(R.id.mine_setting_about);
        idea_tv = (TextView) findViewById(R.id.mine_setting_idea);
        agreement_tv = (TextView) findViewById(R.id.mine_setting_agreement);
        version_tv = (TextView) findViewById(R.id.mine_setting_version);
        // getVersion yields an empty string on any failure, so the label then shows blank text
        // instead of crashing.
        version_tv.setText(getVersion());
        exit_btn = (AppCompatButton) findViewById(R.id.mine_setting_exit);
        exit_btn.setOnClickListener(this);
        llUpdate = (LinearLayout) findViewById(R.id.ll_update);
        llUpdate.setOnClickListener(this);
    }

    private void initTitle() {
        setTitle("设置");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_setting_safe:
                startActivity(new Intent(MineSettingActivity.this, MineSafeActivity.class));
                break;
            case R.id.mine_setting_about:
                startActivity(new Intent(MineSettingActivity.this, SettingAboutActivity.class));
                break;
            case R.id.mine_setting_idea:
                startActivity(new Intent(MineSettingActivity.this, SettingFeedBackActivity.class));
                break;
            case R.id.mine_setting_agreement:
                // The extras carry a show-title flag, a page title and a URL made by appending the
                // agreement page path to QXApp.api_host_debug.
                Intent buyIntent = new Intent(this, ZooerBrowserActivity.class);
                buyIntent.putExtra("com.zooernet.mall.activity.showTitle", true);
                buyIntent.putExtra("com.zooernet.amll.activity.title", "用户协议");
                buyIntent.putExtra("com.zooernet.mall.BROWSER_URL", QXApp.api_host_debug +"/wap/apph5/agreement.html");
                startActivity(buyIntent);
                break;
            case R.id.ll_update:
                // The reply arrives in onRequestSuccess under updateTag, where it is parsed as a
                // CheckVersionResponse.
                checkVersionDao.sendRequest(updateTag);
                break;
            case R.id.mine_setting_exit:
                logoutApp();
                break;
        }
    }

    private void logoutApp() {
        // Only the right button acts: it closes the dialog, sends the logout with exitTag, then
        // posts empty message 1003 to the app's event dispatcher. The left button's handler is
        // empty.
        LoginOutDialog dialog = new LoginOutDialog(this,"确认退出吗？");
        dialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {

            @Override
            public void onRightClick() {
                dialog.dismiss();
                logoutEngine.sendLogout(exitTag);
                QXApp.getAppSelf().getEventDispatcher().sendEmptyMessage(1003);
            }

            @Override
            public void onLeftClick() {

            }
        });
        dialog.show();
    }

    /**
     * Reads versionName for this app's own package from the PackageManager. Any exception is
     * printed and turned into an empty string.
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }



    @Override
    public void onRequestSuccess(String json, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case updateTag:
                CheckVersionResponse response = new CheckVersionResponse();
                response.parse(json);
                if (response.code == 1){
                    CheckVersionDialog.init(response).show(getSupportFragmentManager(), "checkVersion");
                }else {
                    ToastUtils.getInstance().show(response.msg);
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
