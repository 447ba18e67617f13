/*
 * A two-button confirmation dialog asks whether to delete. It uses either a fixed prompt with
 * colored cancel and confirm buttons, or caller-supplied text with the base button colors. Either
 * button only closes it.
 */
package com.rallenor.hahaxiaoyuan.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.rallenor.hahaxiaoyuan.R;

public class DeleteDialog extends TwoBtnDialog {

    public DeleteDialog(Context context) {
        super(context);
        noTitle();
        contentView.setText("是否删除");
        contentView.setGravity(Gravity.CENTER);
        btn1.setText("取消");
        btn1.setTextColor(context.getResources().getColor(R.color.gray_15));
        btn2.setText("确定");
        btn2.setTextColor(context.getResources().getColor(R.color.toolbarbg));
    }

    public DeleteDialog(Context context, String name) {
        super(context);
        noTitle();
        // The caller's text replaces the fixed prompt, and the button colors from TwoBtnDialog are
        // left unchanged.
        contentView.setText(name);
        contentView.setGravity(Gravity.CENTER);
        btn1.setText("取消");
        btn2.setText("确定");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_1) {
            dismiss();
        } else if (id == R.id.btn_2) {
            dismiss();
        }
    }
}
