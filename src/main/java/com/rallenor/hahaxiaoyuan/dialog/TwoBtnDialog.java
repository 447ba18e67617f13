/*
 * Base message dialog with two buttons, built from the dialog_two_btn layout. Subclasses such as
 * LableDialog adjust the protected views after the constructor has looked them up. Both buttons
 * route taps through onClick to one listener. That routing never dismisses the dialog; closing is
 * left to the listener or to subclasses.
 */
package com.rallenor.hahaxiaoyuan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rallenor.hahaxiaoyuan.R;

/**
 * Message dialog with a title, a text and two buttons (btn1 left, btn2 right). A tap on a button
 * goes to the OnClickListener; subclasses decide when the dialog closes.
 */
public class TwoBtnDialog extends Dialog implements View.OnClickListener {

    public interface OnClickListener {
        void onLeftClick();

        void onRightClick();
    }

    protected TextView titleView;
    protected TextView contentView;
    protected TextView btn1;
    /**
     * Public, unlike the other views, so callers can relabel or hide the right button directly.
     */
    public TextView btn2;
    protected View view_line;
    private OnClickListener listener;

    public TwoBtnDialog(Context context) {
        super(context);
        // The layout must provide tv_title, tv_content, btn_1, btn_2 and view_line; a missing
        // button id leaves a null view and the setOnClickListener calls below fail.
        setContentView(R.layout.dialog_two_btn);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        btn1 = (TextView) findViewById(R.id.btn_1);
        btn2 = (TextView) findViewById(R.id.btn_2);
        view_line = findViewById(R.id.view_line);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
    }

    public void noTitle() {
        titleView.setVisibility(View.GONE);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, button taps do nothing and the dialog stays open.
        if (listener == null) return;
        if (v.getId() == R.id.btn_1) {
            listener.onLeftClick();
        } else if (v.getId() == R.id.btn_2) {
            listener.onRightClick();
        }
    }
}
