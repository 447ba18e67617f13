/*
 * Dialog where the user types a lecture amount. Confirming with non-blank text opens
 * PayLectureActivity with the amount as the string extra "price", the lecture id and type 2, then
 * closes. setLectureId should be called before the user confirms; otherwise lecture_id is sent as
 * 0.
 */
package com.rallenor.hahaxiaoyuan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.activity.PayLectureActivity;

/**
 * 讲座输入金额
 */

public class InputMoneyDialog extends Dialog {
    private Context mContext;
    private Button btnCancel, btnSure;
    private EditText etMoney;
    /**
     * Stays 0 until setLectureId is called.
     */
    private int lecture_id;

    public void setLectureId(int lecture_id) {
        this.lecture_id = lecture_id;
    }

    public InputMoneyDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        init();

    }

    public InputMoneyDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }


    /**
     * Both constructors run this, so the views and listeners are ready as soon as the dialog is
     * constructed.
     */
    private void init() {
        setContentView(R.layout.dialog_input_money);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is only as wide as its content, centered on screen.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        btnCancel = (Button) findViewById(R.id.btn_1);
        btnSure = (Button) findViewById(R.id.btn_2);
        etMoney = (EditText) findViewById(R.id.et_money);


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed but not checked as a number, so " 12.5 " is sent as "12.5";
                // blank input leaves the dialog open and does nothing.
                String money = etMoney.getText().toString().trim();
                if (!TextUtil.isEmpty(money)) {
                    Intent intent = new Intent(mContext, PayLectureActivity.class);
                    // The price goes to the payment screen as a String, not as a number.
                    intent.putExtra("price", money);
                    intent.putExtra("lecture_id", lecture_id);
                    //type==2,点击领取红包进入支付页面
                    intent.putExtra("type",2);
                    mContext.startActivity(intent);
                    dismiss();
                }
            }
        });
    }

}
