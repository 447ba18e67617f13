/*
 * Shows the reason text passed in the "content" extra, or "无原因" when it is empty, with a button
 * that opens ApplyAttentionActivity to apply again.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.R;

/**
 * @descrption 失败原因界面
 */
public class ApplyFailActivity extends BaseActivity implements View.OnClickListener {

    protected AppCompatButton btnApply;
    protected TextView tvContent;
    private String content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_apply_failed);
        // Reads the extra before initView, which needs content to fill the text.
        getIntentData();
        iniTitle();
        initView();
    }

    private void getIntentData() {
        if (getIntent() == null) {

        }
        // getStringExtra gives null when the extra is missing, and initView then shows the
        // placeholder.
        content = getIntent().getStringExtra("content");
    }

    private void iniTitle() {
        setTitle("原因详情");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_apply) {
            //再次申请
            Intent intent = new Intent(this, ApplyAttentionActivity.class);
            startActivity(intent);
        }
    }

    private void initView() {
        tvContent = (TextView) findViewById(R.id.tv_content);
        btnApply = (AppCompatButton) findViewById(R.id.btn_apply);
        btnApply.setOnClickListener(this);
        if (!TextUtil.isEmpty(content)) {
            tvContent.setText(content);
        } else {
            tvContent.setText("无原因");
        }
    }
}
