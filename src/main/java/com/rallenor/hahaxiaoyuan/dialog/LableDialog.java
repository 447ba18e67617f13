/*
 * Turns TwoBtnDialog into a one-button notice by hiding its title, second button and divider;
 * closing it after a tap is up to the caller.
 */
package com.rallenor.hahaxiaoyuan.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * 单按钮提示框: 只显示提示文字和 "确定", 点击由调用者的 onLeftClick 处理
 */
public class LableDialog extends TwoBtnDialog {

    public LableDialog(Context context, String text) {
        super(context);
        noTitle();
        contentView.setText(text);
        contentView.setGravity(Gravity.CENTER);
        btn1.setText("确定");
        btn2.setVisibility(View.GONE);
        view_line.setVisibility(View.GONE);
    }
}
