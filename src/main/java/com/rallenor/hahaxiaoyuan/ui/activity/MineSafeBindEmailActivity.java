/*
 * Collects an email address for MineSafeActivity, which starts this screen for a result. Pressing
 * the right title text trims the input. If the result is not empty, it is returned as the "email"
 * extra with RESULT_OK and the screen finishes; otherwise a toast is shown and the screen stays
 * open. Leaving by back returns no OK result, so the caller changes nothing.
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

public class MineSafeBindEmailActivity extends BaseActivity {
    private EditText bind_email;
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_safe_bind_email);
        initTitle();
        initView();
        initEvent();
    }

    private void initEvent() {

    }

    private void initView() {
        bind_email = (EditText) findViewById(R.id.mine_safe_bind_email);

    }

    private void initTitle() {
        setTitle("邮箱绑定");
        setRightText("绑定");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because of trim(), input made only of spaces counts as empty. bind_email is set
                // in initView after this listener is installed, which works because a click can
                // only come once onCreate has finished.
                email = bind_email.getText().toString().trim();
                if (email != null && !TextUtil.isEmpty(email)) {
                    // setResult delivers this Intent to whichever activity called
                    // startActivityForResult; the class named in it does no routing.
                    Intent intent = new Intent(MineSafeBindEmailActivity.this, MineSafeActivity.class);
                    intent.putExtra("email", email);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.getInstance().show("请输入邮箱");
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
