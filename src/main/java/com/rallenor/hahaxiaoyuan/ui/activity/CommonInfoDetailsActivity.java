/*
 * Shows an information detail page inside ProductDetailWebViewLayout under the title "资讯详情".
 * onCreate binds the view, reads the "info_id" extra into id and then loads a fixed URL into the
 * web layout. onDestroy tears the web view down.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.view.ProductDetailWebViewLayout;

public class CommonInfoDetailsActivity extends BaseActivity {

    /**
     * The extra name that callers put the info id under.
     */
    public static final String KEY = "info_id";
    protected ProductDetailWebViewLayout webView;
    private String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_common_info_details);
        setTitle("资讯详情");
        // Must run before initWeb, which calls initView on the bound web layout.
        initView();
        getIntentData();
        initWeb();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // id stays null when the intent has no "info_id" extra.
            id = getIntent().getStringExtra(KEY);
        }
    }


    private void initWeb() {

        String url1 = "http://dev.app.example/webapi/login/t1";
        String url = url1;
        ZLog.d("xxx","url="+url);
        webView.initView(url);
    }

    private void initView() {

        webView = (ProductDetailWebViewLayout) findViewById(R.id.webView);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the web view along with the activity.
        webView.destroyWebView();
    }
}
