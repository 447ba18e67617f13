/*
 * Builds and shows a drop-down list in a PopupWindow. Appearance and items are set first through
 * chained setters. The first showAsDropDown builds the window from those settings and caches it,
 * so settings or items changed later are not applied. Showing can dim the activity window; the
 * dismiss listener undoes the dim however the popup closes. A tap on an item closes the popup and
 * then reports the item's index in the added list.
 */
package com.rallenor.hahaxiaoyuan.dialog.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉菜单: 链式设置后 showAsDropDown 弹出, 点击一项回调其位置并关闭
 */
public class PopuMenu {

    /**
     * Window alpha applied to the activity while the menu is open; 1 is restored on dismiss.
     */
    private static final float DIM_AMOUNT = 0.7f;

    private Activity activity;
    private PopupWindow popupWindow;
    private List<MenuItem> menuItems = new ArrayList<>();
    private OnMenuItemClickListener onMenuItemClickListener;

    private int width = WindowManager.LayoutParams.WRAP_CONTENT;
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;
    private int backgroundColor = Color.WHITE;
    /**
     * Negative means no dividers; any margin of 0 or more turns them on.
     */
    private int dividerMargin = -1;
    private boolean dimBackground = true;
    private int selectColor = Color.BLACK;
    private boolean needAnimationStyle = true;

    public PopuMenu(Activity activity) {
        this.activity = activity;
    }

    public PopuMenu setWidth(int width) {
        this.width = width;
        return this;
    }

    public PopuMenu setHeight(int height) {
        this.height = height;
        return this;
    }

    public PopuMenu setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    /**
     * 在各项之间画分隔线, margin 为分隔线左右留空 (px)
     */
    public PopuMenu showDivider(int margin) {
        this.dividerMargin = margin;
        return this;
    }

    /**
     * 弹出时是否把背后的界面调暗
     */
    public PopuMenu dimBackground(boolean dim) {
        this.dimBackground = dim;
        return this;
    }

    /**
     * 菜单项不带图标, 此设置只为保留调用方式
     */
    public PopuMenu showIcon(boolean show) {
        return this;
    }

    /**
     * 选中项的文字颜色
     */
    public PopuMenu setSelectColor(int color) {
        this.selectColor = color;
        return this;
    }

    public PopuMenu needAnimationStyle(boolean need) {
        this.needAnimationStyle = need;
        return this;
    }

    public PopuMenu addMenuList(List<MenuItem> list) {
        // Appends, so repeated calls add more items; positions reported later count across all
        // added lists.
        menuItems.addAll(list);
        return this;
    }

    public PopuMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
        return this;
    }

    public PopuMenu showAsDropDown(View anchor, int xoff, int yoff) {
        // Built lazily once; setters called after this first show do not change the cached window.
        if (popupWindow == null) {
            popupWindow = createPopupWindow();
        }
        // The showing check keeps a second call from re-showing or dimming again.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchor, xoff, yoff);
            if (dimBackground) {
                setBackgroundAlpha(DIM_AMOUNT);
            }
        }
        return this;
    }

    public void dismiss() {
        // Safe to call before the first show, when no window exists yet.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private PopupWindow createPopupWindow() {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(backgroundColor);
        int padding = dp(12);
        for (int i = 0; i < menuItems.size(); i++) {
            // Copied to a final local so each click listener keeps its own index.
            final int position = i;
            MenuItem item = menuItems.get(i);
            // A divider goes before every item except the first, so three items get two dividers.
            if (i > 0 && dividerMargin >= 0) {
                View divider = new View(activity);
                divider.setBackgroundColor(0xffe5e5e5);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                lp.leftMargin = dividerMargin;
                lp.rightMargin = dividerMargin;
                list.addView(divider, lp);
            }
            TextView textView = new TextView(activity);
            textView.setText(item.getText());
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(dp(16), padding, dp(16), padding);
            textView.setTextColor(item.isSelect() ? selectColor : Color.DKGRAY);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first runs the dismiss listener, restoring the background, before
                    // the caller's callback runs.
                    dismiss();
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onMenuItemClick(position);
                    }
                }
            });
            list.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Wrapped in a ScrollView so a list taller than the window height can scroll.
        ScrollView content = new ScrollView(activity);
        content.addView(list);
        // Focusable, so the popup takes key and touch focus; together with outside touches enabled
        // and a non-null background, tapping outside or pressing back closes it.
        PopupWindow window = new PopupWindow(content, width, height, true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (needAnimationStyle) {
            window.setAnimationStyle(android.R.style.Animation_Dialog);
        }
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity only when dimming is enabled, matching the dim applied in
                // showAsDropDown.
                if (dimBackground) {
                    setBackgroundAlpha(1f);
                }
            }
        });
        return window;
    }

    private void setBackgroundAlpha(float alpha) {
        // Changes the alpha of the whole activity window, which is what makes everything behind
        // the popup look dimmed.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    private int dp(float value) {
        // Converts dp to pixels, e.g. dp(12) at density 3 gives 36.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    public interface OnMenuItemClickListener {
        /**
         * position is the index of the tapped item in the order the items were added.
         */
        void onMenuItemClick(int position);
    }
}
