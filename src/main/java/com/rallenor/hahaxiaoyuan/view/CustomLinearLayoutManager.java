/*
 * Vertical LinearLayoutManager with only the context constructor; it adds no behavior to its
 * parent.
 */
package com.rallenor.hahaxiaoyuan.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 动态列表用的纵向线性布局管理器
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }
}
