/*
 * Logout confirmation dialog with caller-supplied text. The cancel button is shown in gray_15 and
 * the exit button in toolbarbg. Each button lets the base class handle the click first and then
 * closes the dialog.
 */
package com.rallenor.hahaxiaoyuan.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.rallenor.hahaxiaoyuan.R;

/**
 * 退出登录确认对话框
 */

public class LoginOutDialog extends TwoBtnDialog {
    public LoginOutDialog(Context context, String text) {
        super(context);
        this.noTitle();
        contentView.setText(text);
        contentView.setGravity(Gravity.CENTER);
        btn1.setText("取消");
        // Colors are read from resources through the passed context at construction time.
        btn1.setTextColor(context.getResources().getColor(R.color.gray_15));
        btn2.setText("退出");
        btn2.setTextColor(context.getResources().getColor(R.color.toolbarbg));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_1) {
            dismiss();
        } else if (v.getId() == R.id.btn_2) {
            dismiss();
        }
    }
}
