/*
 * Sets up the works upload screen: onCreate inflates activity_contests_upload, then sets the title
 * and puts the base layout into its normal status.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.R;

/**
 * 作品上传Activity
 */
public class ContestsUploadActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contests_upload);
        initTitle();
        initView();
    }

    private void initTitle() {
        setTitle("作品上传");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void initView() {

    }
}
