/*
 * View binding for IntegralShoppingMallActivity: the constructor finds each view by id under a
 * root view and writes it into the activity's fields, and unbind sets those fields back to null. A
 * binding is meant to be created once and unbound once.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsatra.framelib.view.ZNViewPager;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.view.InegralShoppingMallTabView;

public class IntegralShoppingMallActivity_ViewBinding implements Unbinder {
    private IntegralShoppingMallActivity target;

    @UiThread
    public IntegralShoppingMallActivity_ViewBinding( IntegralShoppingMallActivity target) {
        // With no root given, the window's decor view is used as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntegralShoppingMallActivity_ViewBinding( IntegralShoppingMallActivity target, View source) {
        this.target = target;

        // The description string names the field, so if a view id is missing from the layout, the
        // error reports which field failed.
        target.line_main = Utils.findRequiredView(source, R.id.line_main, "field 'line_main'");
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ZNViewPager.class);
        target.viewPager_liner =  Utils.findRequiredViewAsType(source, R.id.viewPager_liner, "field 'viewPager_liner'", LinearLayout.class);
        target.mainTab =  Utils.findRequiredViewAsType(source, R.id.mainTab, "field 'mainTab'", InegralShoppingMallTabView.class);
        target.titleMain = Utils.findRequiredViewAsType(source, R.id.title_main, "field 'titleMain'", RelativeLayout.class);
        target.idDrawerLayout = Utils.findRequiredViewAsType(source, R.id.id_drawer_layout, "field 'idDrawerLayout'", DrawerLayout.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        IntegralShoppingMallActivity target = this.target;
        // A second call to unbind fails here, because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields is what lets a repeated unbind be detected above.
        this.target = null;

        target.line_main = null;
        target.viewpager = null;
        target.viewPager_liner = null;
        target.mainTab = null;
        target.titleMain = null;
        target.idDrawerLayout = null;

    }
}
