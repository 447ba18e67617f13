/*
 * Single-button notice dialog that shows the given text and a button labelled with confiemTitle.
 * The button closes the dialog after the base class handles the click.
 */
package com.rallenor.hahaxiaoyuan.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.rallenor.hahaxiaoyuan.R;

/**
 * 通知提示框
 */

public class NotifiedDialog extends TwoBtnDialog {
    public NotifiedDialog(Context context, String text, String confiemTitle, String title) {
        super(context);
        this.noTitle();
        contentView.setText(text);
        contentView.setGravity(Gravity.CENTER);
        btn1.setText(confiemTitle);
        // Hiding the second button and the divider leaves only btn_1 visible.
        btn2.setVisibility(View.GONE);
        view_line.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_1) {
            dismiss();
        }
    }
}
