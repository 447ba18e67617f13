/*
 * Collects a real name and hands it back to the calling activity as a result. Pressing "完成" trims
 * the input and keeps the screen open with a toast if the name is empty; otherwise it returns
 * RESULT_OK with the name under the "realname" extra and finishes.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.R;

public class EditRealNameActivity extends BaseActivity {
    protected EditText etRealname;
    private String realName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_edit_realname);
        initView();
        // initTitle may run after initView or before it, because the listener reads etRealname
        // only when it is clicked.
        initTitle();
    }

    private void initView() {
        etRealname= (EditText) findViewById(R.id.et_realname);
    }

    private void initTitle() {
        setTitle("姓名");
        setRightText("完成");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                realName=etRealname.getText().toString().trim();
                if (TextUtil.isEmpty(realName)) {
                    ToastUtils.getInstance().show("请输入姓名");
                    return;
                }
                // The target class only labels the intent; setResult delivers it to whichever
                // activity started this one for a result.
                Intent intent = new Intent(EditRealNameActivity.this, MineBaseInfoActivity.class);
                intent.putExtra("realname",realName);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

}
