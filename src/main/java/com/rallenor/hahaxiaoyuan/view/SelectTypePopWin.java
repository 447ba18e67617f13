/*
 * A full-width popup shown as a dropdown under an anchor view and toggled by showPopupWindow. Its
 * constructor inflates the content layout, enables focus and outside-touch dismissal with a
 * transparent background, then keeps a reference to the RecyclerView found in that layout.
 */
package com.rallenor.hahaxiaoyuan.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.dialog.pop.MenuItem;
import com.rallenor.hahaxiaoyuan.dialog.pop.PopuMenuAdapter;

import java.util.List;

/**
 * 选择类型PopWin
 */

public class SelectTypePopWin extends PopupWindow {
    private Context context;
    private View conentView;
    private PopuMenuAdapter mAdapter;
    private RecyclerView recyclerView;

    /**
     * 选择的类型
     */
    private List<MenuItem> menuItemList;

    public SelectTypePopWin(FragmentActivity context) {
        super();
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's own layout params are not applied; the size
        // comes from the setWidth and setHeight calls below.
        conentView = inflater.inflate(R.layout.layout_select_time, null);

        context.getWindowManager().getDefaultDisplay().getHeight();
        context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);

        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体可失去焦点
        this.setOutsideTouchable(true);
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);


        recyclerView = (RecyclerView) conentView.findViewById(R.id.recyclerView);

    }

    /**
     * 显示popupWindow，已显示时则关闭
     */
    public void showPopupWindow(View parent) {

        // A call while showing dismisses instead of showing again, so one trigger toggles the
        // popup.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, parent.getLayoutParams().width, 1);
        } else {
            this.dismiss();
        }
    }

}
