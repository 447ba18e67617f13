package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.R;

public class PublishInfoLinkActivity extends BaseActivity {
    private EditText add_link_edit;
    private AppCompatButton add_link_commit_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_info_link);
        initTitle();
        initView();
        initEvent();
    }

    private void initView() {
        add_link_edit = (EditText) findViewById(R.id.publish_info_link_edit);
        add_link_commit_btn = (AppCompatButton) findViewById(R.id.publish_info_link_commit);
    }

    private void initTitle(){
        setTitle("添加转载链接");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void initEvent() {
        add_link_commit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linkSave();
            }
        });
    }

    private void linkSave() {
        String link = add_link_edit.getText().toString().trim();
        // After trimming, an input of only spaces counts as empty and gets the generic "check
        // link" toast instead of the format toast.
        if (TextUtils.isEmpty(link)) {
            ToastUtils.getInstance().show("请检查链接");
        } else {
            if (link.length()<=7) {
                ToastUtils.getInstance().show("请检查链接格式");
            } else {
                if ("http://".equals(link.substring(0, 7)) || link.startsWith("https://")) {
                    Intent intent = new Intent();
                    // The caller reads the trimmed link from the "add_link" key of the result
                    // intent.
                    intent.putExtra("add_link", link);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.getInstance().show("请检查链接格式");
                }
            }
        }
    }
}
