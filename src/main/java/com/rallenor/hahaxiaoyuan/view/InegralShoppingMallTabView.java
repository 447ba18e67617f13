/*
 * Keeps exactly one of two CheckBoxes checked. Clicking either tab's RelativeLayout unchecks the
 * previously selected box, checks the new one, records index 0 or 1 and tells the listener. The
 * constructor inflates the tab layout into this view, and onFinishInflate looks up the boxes and
 * containers and starts with the first tab checked.
 */
package com.rallenor.hahaxiaoyuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rallenor.hahaxiaoyuan.R;

/**
 * Bottom tab bar of the integral shopping mall: goods (0) and cart (1). Like MainTabView, children
 * are bound in onFinishInflate, so the bar works when inflated from XML.
 */
public class InegralShoppingMallTabView extends LinearLayout implements View.OnClickListener {
    protected RelativeLayout rlTab1;
    protected RelativeLayout rlTab2;
    public CheckBox tab1;
    public CheckBox tab2;

    /**
     * The box currently checked; onClick needs it set, which onFinishInflate does.
     */
    private CheckBox oldSelectView;
    private int currentTab;
    private OnTabSelectListener listener = null;

    public interface OnTabSelectListener {
        public void OnTabSelectd(int tab, View view);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public InegralShoppingMallTabView(Context context) {
        this(context, null);
    }

    public InegralShoppingMallTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_integral_mall_tab_bottom, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tab1 = (CheckBox) findViewById(R.id.mall_tab_1);
        rlTab1 = (RelativeLayout) findViewById(R.id.rl_mall_tab_1);
        rlTab1.setOnClickListener(this);
        tab2 = (CheckBox) findViewById(R.id.mall_tab_2);
        rlTab2 = (RelativeLayout) findViewById(R.id.rl_mall_tab_2);
        rlTab2.setOnClickListener(this);
        tab1.setChecked(true);
        oldSelectView = tab1;
    }

    /**
     * Any view other than the second container selects tab 0. Clicking the already selected tab
     * still notifies the listener with the same index, and the view passed is the clicked
     * container, not the CheckBox.
     */
    @Override
    public void onClick(View v) {
        oldSelectView.setChecked(false);
        if (v.getId() == R.id.rl_mall_tab_2) {
            currentTab = 1;
            oldSelectView = tab2;
        } else {
            currentTab = 0;
            oldSelectView = tab1;
        }
        oldSelectView.setChecked(true);
        if (listener != null)
            listener.OnTabSelectd(currentTab, v);
    }
}
