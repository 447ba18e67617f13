/*
 * A quantity stepper: a read-only number field between minus and plus buttons, where the buttons
 * rewrite the text and a text watcher reacts to every change. The watcher, not the click handler,
 * decides which buttons are enabled and reports the parsed value to the optional listener, so
 * clicks and setNum both reach the listener by the same path. An empty field is reset to 1, minus
 * is off at 1 or below, and plus is off at exactly 99999.
 */
package com.rallenor.hahaxiaoyuan.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;

/**
 * 加减视图
 */
public class MathView extends LinearLayout implements View.OnClickListener {
    protected Button btnJia, btnJian;
    protected EditText evChooseNum;
    protected OnMathListener mathListener;

    public void setOnMathListener(OnMathListener mathListener) {
        this.mathListener = mathListener;
    }

    public MathView(Context context) {
        this(context, null);
    }

    public MathView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_math_view, this);
        btnJian = (Button) this.findViewById(R.id.btn_jian);
        btnJian.setOnClickListener(this);
        evChooseNum = (EditText) this.findViewById(R.id.ev_choose_num);
        // The field is disabled so users cannot type into it; its text changes only through the
        // buttons or setNum, so a setNum argument must parse as an int for the watcher below.
        evChooseNum.setClickable(false);
        evChooseNum.setEnabled(false);
        btnJia = (Button) this.findViewById(R.id.btn_jia);
        btnJia.setOnClickListener(this);
        evChooseNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                if (s == null) {
                    evChooseNum.setText("1");
                    evChooseNum.setSelection(evChooseNum.getText().length());
                    btnJian.setEnabled(false);
                    if (mathListener != null) mathListener.onMath(1);
                } else {
                    // Resetting to "1" here re-enters this watcher with "1", which also disables
                    // minus and reports 1, so the listener hears 1 twice for one emptied field.
                    if (TextUtil.isEmpty(s.toString())) {
                        evChooseNum.setText("1");
                        evChooseNum.setSelection(evChooseNum.getText().length());
                        btnJian.setEnabled(false);
                        if (mathListener != null) mathListener.onMath(1);
                    } else {
                        int num = Integer.parseInt(s.toString());
                        // Plus is re-enabled only on this branch; at a value of 1 it keeps
                        // whatever state it had before.
                        if (num > 1) {
                            btnJian.setEnabled(true);
                            if (num == 99999) {
                                btnJia.setEnabled(false);
                            } else {
                                btnJia.setEnabled(true);
                            }

                        } else {
                            btnJian.setEnabled(false);
                        }
                        if (mathListener != null) mathListener.onMath(num);

                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Example: with text "3", minus gives "2" and plus gives "4"; the setText call then fires the
     * watcher, which updates the buttons and notifies the listener.
     */
    @Override
    public void onClick(View view) {
        String value = evChooseNum.getText().toString().trim();
        if (!TextUtil.isEmpty(value)) {
            int num = Integer.parseInt(value);

            if (view.getId() == R.id.btn_jian) {

                // Minus stops at 1, so a click at 1 writes the same "1" back.
                if (num > 1) num--;

            } else if (view.getId() == R.id.btn_jia) {
                num++;
            }
            evChooseNum.setText(String.valueOf(num));
            evChooseNum.setSelection(evChooseNum.getText().length());
        }
    }

    /**
     * Empty input is ignored and keeps the current value; anything else goes through the watcher,
     * which parses it.
     */
    public void setNum(String num) {
        if (!TextUtil.isEmpty(num)) {
            evChooseNum.setText(num);
        }
    }

    public interface OnMathListener {
        void onMath(int num);
    }
}
