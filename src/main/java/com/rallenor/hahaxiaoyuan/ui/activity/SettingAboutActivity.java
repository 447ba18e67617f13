/*
 * Shows the app's version name on the about screen. getVersion asks PackageManager for this
 * package's info and returns its versionName. On any exception it returns an empty string, so the
 * label then reads just "版本".
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.R;

/**
 * 关于 我们
 */
public class SettingAboutActivity extends BaseActivity{
    private TextView version_code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about);
        initTitle();
        initView();
        initEvent();
    }


    private void initEvent() {

    }

    private void initView() {
        version_code = findViewById(R.id.setting_about__version);
        // The label is "版本" followed directly by the version name, with no separator.
        version_code.setText("版本" + getVersion());
    }

    private void initTitle() {
        setTitle("关于我们");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }
    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            // Flag 0 asks for basic package info only, which already includes versionName.
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
