/*
 * A centred vertical column with a ProgressBar above the text 加载中..., built entirely in code.
 */
package com.galsatra.framelib.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * {@link EmptyLayout} 的加载中页面：转圈加一行文字
 */
public class LoadingView extends LinearLayout {

    private final TextView textView;

    public LoadingView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The ProgressBar is not kept in a field; nothing here changes it after it is added.
        addView(new ProgressBar(context));
        textView = new TextView(context);
        textView.setText("加载中...");
        textView.setGravity(Gravity.CENTER);
        addView(textView);
    }
}
