/*
 * Narrows a TabLayout's tabs by giving each tab view equal weight plus left and right margins,
 * converted from dp through ViewUtils.
 */
package com.galsatra.framelib.utlis;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 缩短 TabLayout 指示条：给每个 tab 设置左右外边距（dp）
 */
public class TabLayoutIndicatorUtils {

    public static void setIndicator(final TabLayout tabs, final int leftDip, final int rightDip) {
        // Posted so it runs after the tab views have been added to the TabLayout.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                if (tabs.getChildCount() == 0) return;
                // Assumes the first child of the TabLayout is the LinearLayout that holds the tab
                // views.
                LinearLayout tabStrip = (LinearLayout) tabs.getChildAt(0);
                int left = ViewUtils.dip2px(tabs.getContext(), leftDip);
                int right = ViewUtils.dip2px(tabs.getContext(), rightDip);
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View child = tabStrip.getChildAt(i);
                    child.setPadding(0, 0, 0, 0);
                    // Zero width with weight 1 shares the strip equally. The margins then shrink
                    // each tab; for example, 10dp at density 3 removes 30px on that side.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    params.leftMargin = left;
                    params.rightMargin = right;
                    child.setLayoutParams(params);
                    child.invalidate();
                }
            }
        });
    }
}
