/*
 * A two-button dialog warns that disbanding the organization clears all of its data, and offers
 * cancel and confirm. Both buttons only dismiss it after TwoBtnDialog has processed the click.
 */
package com.rallenor.hahaxiaoyuan.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.rallenor.hahaxiaoyuan.R;

public class DisbandOrganizationDialog extends TwoBtnDialog {

    public DisbandOrganizationDialog(Context context) {
        super(context);
        noTitle();
        contentView.setText("解散组织所有资料将被清空？");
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
