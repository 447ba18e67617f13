/*
 * Popup that floats a single TextView, showing either text or a background drawable, over an
 * anchor view and plays a rise-and-fade animation, then dismisses itself when the animation ends.
 * setTextInfo or setImage prepares the content before show. Each clears what the other set, since
 * both share the same TextView.
 */
package com.rallenor.hahaxiaoyuan.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 点赞/收藏时在被点击的控件上方浮起并渐隐的图标或文字
 */
public class GoodView extends PopupWindow {
    private static final int DISTANCE = 60;
    private static final int DURATION = 800;
    private final TextView mContent;

    public GoodView(Context context) {
        super(context);
        mContent = new TextView(context);
        mContent.setGravity(Gravity.CENTER);
        mContent.setIncludeFontPadding(false);
        setContentView(mContent);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Neither focusable nor touchable, so the popup never takes input from the screen beneath
        // it.
        setFocusable(false);
        setTouchable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 显示文字，textSize 单位为 sp
     */
    public void setTextInfo(String text, int textColor, int textSize) {
        mContent.setBackgroundDrawable(null);
        mContent.setText(text);
        mContent.setTextColor(textColor);
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setImage(Drawable drawable) {
        mContent.setText("");
        mContent.setBackgroundDrawable(drawable);
    }

    public void show(View v) {
        // While an earlier popup is still animating, further show calls are ignored.
        if (!isShowing()) {
            mContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // showAsDropDown places the popup under the anchor, so shifting up by the anchor
            // height plus the content height puts it just above; the x offset centers it. E.g. an
            // anchor of 100x40 and content of 30x30 give offsets 35 and -70.
            int offsetY = -v.getHeight() - mContent.getMeasuredHeight();
            showAsDropDown(v, v.getWidth() / 2 - mContent.getMeasuredWidth() / 2, offsetY);
            AnimationSet set = new AnimationSet(true);
            // Rises DISTANCE pixels and fades to transparent at the same time, both over DURATION
            // ms.
            set.addAnimation(new TranslateAnimation(0, 0, 0, -DISTANCE));
            set.addAnimation(new AlphaAnimation(1.0f, 0.0f));
            set.setDuration(DURATION);
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Checked so that dismiss runs only if the popup is still showing when the
                    // animation ends.
                    if (isShowing()) {
                        dismiss();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mContent.startAnimation(set);
        }
    }
}
