/*
 * Builds the email-entry dialog in code: the hint passed in as a title, a single-line email field,
 * and two equal-width buttons. Both button taps come back through onClick and go to the caller's
 * listener. Cancel closes the dialog itself before notifying the caller. Confirm only notifies the
 * caller, who reads editText and decides whether to close it.
 */
package com.rallenor.hahaxiaoyuan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 填写邮箱地址的对话框: 提示文字, 输入框, 取消/确定
 */
public class EmialBtnEditDialog extends Dialog implements View.OnClickListener {

    /**
     * Public so the caller can read the typed address, typically in onRightClick.
     */
    public EditText editText;
    private Button btnCancel;
    private Button btnConfirm;
    private OnClickListener onClickListener;

    public EmialBtnEditDialog(Context context, String hint) {
        super(context);
        // Converts 16dp to pixels for the padding; at a display density of 2 this gives 32px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        titleView.setText(hint);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        editText = new EditText(context);
        editText.setSingleLine(true);
        // The email-address variation asks the keyboard for an email layout; it does not check the
        // format.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        editText.setHint("邮箱地址");
        root.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        btnCancel = new Button(context);
        btnCancel.setText("取消");
        btnCancel.setOnClickListener(this);
        btnConfirm = new Button(context);
        btnConfirm.setText("确定");
        btnConfirm.setOnClickListener(this);
        // A zero width with weight 1 on both buttons splits the row into two equal halves.
        buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(btnConfirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        // Compares view references, since these buttons are created here without ids.
        if (v == btnCancel) {
            dismiss();
            if (onClickListener != null) {
                onClickListener.onLeftClick();
            }
        } else if (v == btnConfirm) {
            // Confirm does not dismiss, so a caller can reject bad input and keep the dialog open.
            if (onClickListener != null) {
                onClickListener.onRightClick();
            }
        }
    }

    /**
     * Declared here, so inside this class it shadows the OnClickListener that Dialog inherits from
     * DialogInterface.
     */
    public interface OnClickListener {
        void onLeftClick();

        void onRightClick();
    }
}
