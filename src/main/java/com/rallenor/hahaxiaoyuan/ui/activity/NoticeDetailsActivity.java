/*
 * Copies "notice_id" into NOTICE_KEY before the parent's onCreate reads it; a NOTICE_KEY the
 * caller set itself is kept as it is.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;

/**
 * 通知详情 (从动态或 "我的通知" 打开, 带 "notice_id"); 与 SingleNoticeDetailsActivity 是同一页面
 */
public class NoticeDetailsActivity extends SingleNoticeDetailsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null && !getIntent().hasExtra(NOTICE_KEY)) {
            getIntent().putExtra(NOTICE_KEY, getIntent().getStringExtra("notice_id"));
        }
        super.onCreate(savedInstanceState);
    }
}
