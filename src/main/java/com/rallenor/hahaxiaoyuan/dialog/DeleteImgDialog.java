/*
 * A two-button dialog confirms deleting an album and warns that its photos move to the default
 * album. Both buttons just close it after the base class has handled the click.
 */
package com.rallenor.hahaxiaoyuan.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.rallenor.hahaxiaoyuan.R;

public class DeleteImgDialog extends TwoBtnDialog {

    public DeleteImgDialog(Context context) {
        super(context);
        noTitle();
        contentView.setText("删除相册后照片将存至默认相册 ，确认删除？");
        // Only vertical centering is set, so the longer message stays aligned to the start edge.
        contentView.setGravity(Gravity.CENTER_VERTICAL);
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
