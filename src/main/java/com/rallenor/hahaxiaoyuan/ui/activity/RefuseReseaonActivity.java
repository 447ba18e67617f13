/*
 * Collects a refusal reason and returns it to the calling activity. initView finds the views and
 * attaches the commit button, initEvent keeps a character counter in step with the text, and
 * onClick returns the trimmed reason as the "reseaon" extra with RESULT_OK before finishing.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.R;

public class RefuseReseaonActivity extends BaseActivity implements View.OnClickListener {

    protected TextView tvCount;
    protected EditText etReseaon;
    protected AppCompatButton btnCommit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_refuse_reseaon);

        initTitle();
        // initView must run before initEvent, which attaches a watcher to the field that initView
        // finds.
        initView();
        initEvent();
    }

    private void initEvent() {
        etReseaon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the untrimmed length against 100, so twelve characters
                // including spaces read "12/100".
                tvCount.setText(s.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initTitle() {
        setTitle("拒绝原因");

        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                String reseaon = etReseaon.getText().toString().trim();

                // Blank or whitespace-only input is ignored: the activity stays open and no result
                // is set.
                if (!TextUtil.isEmpty(reseaon)) {
                    Intent intent = new Intent();
                    intent.putExtra("reseaon", reseaon);

                    setResult(RESULT_OK, intent);
                    finish();
                }

                break;
        }
    }

    private void initView() {
        etReseaon = (EditText) findViewById(R.id.et_reseaon);

        tvCount = (TextView) findViewById(R.id.tv_count);

        btnCommit = (AppCompatButton) findViewById(R.id.btn_commit);

        btnCommit.setOnClickListener(this);
    }
}
