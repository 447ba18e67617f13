/*
 * Displays the "desc" Intent extra in one TextView titled 简介; the extra is read and the view found
 * before setText, which needs both.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.rallenor.hahaxiaoyuan.R;

//讲座简介
public class LectureSeriesDescActivity extends BaseActivity {
    protected TextView tvDesc;
    private String desc;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_lecture_series_desc);
        setTitle("简介");
        getIntentData();
        initView();
        tvDesc.setText(desc);
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // A missing extra leaves desc null, and that null is passed to setText as is.
            desc = getIntent().getStringExtra("desc");
        }
    }

    private void initView() {
        tvDesc = (TextView) findViewById(R.id.tv_desc);
    }
}
