/*
 * Builds a one-row reply dialog in code: a text field taking all spare width and a send button.
 * The builder-style setters return this so they can be chained. The send button's listener is
 * supplied by the caller, who reads the text with getContent. Nothing here dismisses the dialog.
 */
package com.rallenor.hahaxiaoyuan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 回复评论的对话框: 输入框和发送按钮
 */
public class ReplyDialog extends Dialog {

    private EditText editText;
    private Button btnCommit;

    public ReplyDialog(Context context) {
        super(context);
        // 8dp converted to pixels, e.g. 24px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);

        editText = new EditText(context);
        // Width 0 with weight 1 lets the field fill whatever width the send button leaves.
        root.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        btnCommit = new Button(context);
        btnCommit.setText("发送");
        root.addView(btnCommit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    public ReplyDialog setHintText(String hint) {
        editText.setHint(hint);
        return this;
    }

    public ReplyDialog setOnBtnCommitClickListener(View.OnClickListener listener) {
        // Replaces any earlier listener; the dialog stays open after the tap unless the listener
        // closes it.
        btnCommit.setOnClickListener(listener);
        return this;
    }

    public String getContent() {
        // Trimmed, so input made only of spaces comes back as an empty string for the caller to
        // reject.
        return editText.getText().toString().trim();
    }
}
