/*
 * Shows the string passed in the "text" extra in one TextView, under the title 扫描结果.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 扫描结果: shows the text of a scanned code that opens no other screen.
 */
public class SetTextActivity extends BaseActivity {
    @BindView(R.id.tv_set)
    TextView tv_set;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_text);
        // Binding must follow setContentView, because tv_set is looked up in the layout that was
        // just set.
        ButterKnife.bind(this);
        setTitle("扫描结果");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        if (getIntent() != null) {
            // A missing extra yields null, which the TextView shows as empty text.
            tv_set.setText(getIntent().getStringExtra("text"));
        }
    }
}
