/*
 * Opens the browser screen on the "url" extra and fixes its title to 举报, both written before the
 * parent reads them.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;

/**
 * 举报页: the in-app browser (ZooerBrowserActivity) on "url" (举报地址, 已带用户、token 和被举报内容的 id), titled 举报
 */
public class ReportWebViewActivity extends ZooerBrowserActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(EXTRA_URL, getIntent().getStringExtra("url"));
        getIntent().putExtra(EXTRA_TITLE, "举报");
        super.onCreate(savedInstanceState);
    }
}
