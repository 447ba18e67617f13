/*
 * Confirmation dialog for leaving an organization, with cancel and confirm buttons. Each button
 * lets the base class handle the click first and then closes the dialog.
 */
package com.rallenor.hahaxiaoyuan.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.rallenor.hahaxiaoyuan.R;

/**
 * 退出组织确认对话框
 */

public class ExitOrganizationDialog extends TwoBtnDialog {
    public ExitOrganizationDialog(Context context) {
        super(context);
        this.noTitle();
        contentView.setText("确认退出组织吗？");
        contentView.setGravity(Gravity.CENTER);
        btn1.setText("取消");
        btn2.setText("确定");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both buttons end the same way, by dismissing.
        if (v.getId() == R.id.btn_1) {
            dismiss();
        } else if (v.getId() == R.id.btn_2) {
            dismiss();
        }
    }
}
