/*
 * Shows a horizontal menu popup built from TabEntity items, each a white text cell with an
 * optional left icon. setData rebuilds the cells, setOnItemSelectorListener takes the click
 * callback, and showAtDropDownCenter measures the row to center it under an anchor. A click closes
 * the popup first and then reports the item's position and entity.
 */
package com.rallenor.hahaxiaoyuan.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rallenor.hahaxiaoyuan.entity.TabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 横排的操作菜单 (收藏, 分享, 删除...), 显示在锚点下方居中
 */
public class ActionPopup extends PopupWindow {

    private Context context;
    private LinearLayout container;
    private List<TabEntity> data = new ArrayList<>();
    private OnItemSelectorListener onItemSelectorListener;

    public ActionPopup(Context context) {
        super(context);
        this.context = context;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setBackgroundColor(0xff4c4c4c);
        setContentView(container);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take the back key. Outside touch plus a background
        // drawable lets a touch outside dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setData(List<TabEntity> list) {
        // The list is copied, so later changes to the caller's list do not reach the cells until
        // setData is called again.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        container.removeAllViews();
        int padding = dp(12);
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            final TabEntity entity = data.get(i);
            TextView item = new TextView(context);
            item.setText(entity.title);
            item.setTextColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            // Each cell gets 12 dp of padding on the sides and 6 dp at top and bottom.
            item.setPadding(padding, padding / 2, padding, padding / 2);
            // An icon of 0 means no icon; any other value is drawn as a resource left of the
            // title, with 4 dp between them.
            if (entity.icon != 0) {
                item.setCompoundDrawablesWithIntrinsicBounds(entity.icon, 0, 0, 0);
                item.setCompoundDrawablePadding(dp(4));
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is closed before the listener runs, so the listener always sees it
                    // dismissed.
                    dismiss();
                    if (onItemSelectorListener != null) {
                        onItemSelectorListener.itemSelector(position, entity);
                    }
                }
            });
            container.addView(item);
        }
    }

    public void setOnItemSelectorListener(OnItemSelectorListener onItemSelectorListener) {
        this.onItemSelectorListener = onItemSelectorListener;
    }

    /**
     * 在 anchor 下方, 水平居中于 anchor
     */
    public void showAtDropDownCenter(View anchor) {
        // The row is measured here because the popup is not showing yet. A 300 px anchor and a 200
        // px row give an x offset of 50. A row wider than the anchor gives a negative offset and
        // shifts the popup left.
        container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int xoff = (anchor.getWidth() - container.getMeasuredWidth()) / 2;
        showAsDropDown(anchor, xoff, 0);
    }

    private int dp(float value) {
        // Converts by display density and truncates toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public interface OnItemSelectorListener {
        void itemSelector(int position, TabEntity tabEntity);
    }
}
