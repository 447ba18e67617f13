/*
 * Collects a qq value for MineSafeActivity, which starts this screen for a result. Pressing the
 * right title text trims the input. A non-empty value is returned as the "qq" extra with RESULT_OK
 * and the screen finishes; an empty one shows a toast and keeps the screen open. Any other exit
 * gives the caller no OK result.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.R;

public class MineSafeBindQQActivity extends BaseActivity {
    private EditText bind_qq_edit;
    private String qq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_safe_bind_qq);
        initTitle();
        initView();
    }

    private void initView() {
        bind_qq_edit = (EditText) findViewById(R.id.bind_qq_edit);


    }

    private void initTitle() {
        setTitle("绑定QQ");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setRightText("保存");
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim() makes input of only spaces count as empty. bind_qq_edit is assigned in
                // initView, which runs after this listener is installed but before any click can
                // arrive.
                qq = bind_qq_edit.getText().toString().trim();
                if (!TextUtil.isEmpty(qq)) {
                    Intent intent = new Intent(MineSafeBindQQActivity.this, MineSafeActivity.class);
                    // The key "qq" must match the one MineSafeActivity reads in onActivityResult.
                    intent.putExtra("qq", qq);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.getInstance().show("请输入QQ号码");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
