/*
 * A centred vertical column holding an icon, a message that defaults to 暂无数据, and a reload button.
 * The child views are built in the constructor, so the setters can be called right after creation.
 * They change the icon, its size, the text, the button background and the button's click listener.
 */
package com.galsatra.framelib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 错误/无数据页面：图标、提示文字和一个“重新加载”按钮
 */
public class ErrorPageView extends LinearLayout {

    private ImageView errorIcon;
    private TextView errorText;
    private Button reloadBtn;

    public ErrorPageView(Context context) {
        this(context, null);
    }

    public ErrorPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        errorIcon = new ImageView(context);
        addView(errorIcon);
        errorText = new TextView(context);
        errorText.setGravity(Gravity.CENTER);
        errorText.setText("暂无数据");
        addView(errorText);
        reloadBtn = new Button(context);
        reloadBtn.setText("重新加载");
        // Hidden by default; callers that want a retry button must call showBtn(true).
        reloadBtn.setVisibility(GONE);
        addView(reloadBtn);
    }

    public void setErrorText(String text) {
        errorText.setText(text);
    }

    public void setErrorIco(int resId) {
        errorIcon.setImageResource(resId);
    }

    public void setErrorIconParams(int width, int height) {
        // This is LinearLayout's LayoutParams, which matches the parent. Width and height are in
        // pixels or are the MATCH_PARENT/WRAP_CONTENT constants.
        LayoutParams params = new LayoutParams(width, height);
        errorIcon.setLayoutParams(params);
    }

    /**
     * 按钮背景图
     */
    public void setBtnRes(int resId) {
        reloadBtn.setBackgroundResource(resId);
    }

    public void showBtn(boolean show) {
        reloadBtn.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Only the button receives the listener; taps elsewhere on the page do nothing.
     */
    public void OnReloadListener(View.OnClickListener listener) {
        reloadBtn.setOnClickListener(listener);
    }
}
