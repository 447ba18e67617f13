/*
 * Styles clickable text in the paint's link color without an underline; subclasses supply onClick.
 */
package com.rallenor.hahaxiaoyuan.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 可点击文字（如@好友）：链接色、无下划线，点击由子类处理
 */
public abstract class MyClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
