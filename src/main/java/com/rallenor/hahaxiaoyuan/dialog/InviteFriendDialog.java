/*
 * Confirmation dialog that asks whether to invite the named friend, with cancel and confirm
 * buttons. Each button lets the base class handle the click and then only dismisses.
 */
package com.rallenor.hahaxiaoyuan.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.rallenor.hahaxiaoyuan.R;

/**
 * 邀请好友确认对话框
 */

public class InviteFriendDialog extends TwoBtnDialog {
    public InviteFriendDialog(Context context, String name) {
        super(context);
        this.noTitle();
        // The name is joined straight onto the prompt text with no check.
        contentView.setText("邀请:" + name);
        contentView.setGravity(Gravity.CENTER);
        btn1.setText("取消");
        btn2.setText("确定");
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
