/*
 * A two-button dialog, built on TwoBtnDialog, asks the user to choose between binding a new phone
 * number and using an existing phone account. Either button only closes it, after the base class
 * has handled the click.
 */
package com.rallenor.hahaxiaoyuan.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.rallenor.hahaxiaoyuan.R;

public class AuthorBindDialog extends TwoBtnDialog {

    public AuthorBindDialog(Context context) {
        super(context);
        noTitle();
        contentView.setText("请选择绑定手机号");
        contentView.setGravity(Gravity.CENTER);
        btn1.setText("新手机号");
        btn2.setText("已有手机账号");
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
