/*
 * ButterKnife binder for SetYinSiActivity. For each of the five clickable rows, the constructor
 * finds the required view, casts it into the activity's field and keeps its own reference. It then
 * installs a DebouncingOnClickListener that forwards to onViewClicked. Three more TextViews are
 * bound without listeners. unbind nulls all eight fields, then removes each listener through the
 * kept references, so the activity gets no clicks after unbinding.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallenor.hahaxiaoyuan.R;

public class SetYinSiActivity_ViewBinding implements Unbinder {
  private SetYinSiActivity target;

  /**
   * Each of these five fields keeps one row view apart from the activity field, so unbind can
   * still clear its listener after the field is nulled.
   */
  private View view2131624979;

  private View view2131624981;

  private View view2131624983;

  private View view2131624985;

  private View view2131624986;

  @UiThread
  public SetYinSiActivity_ViewBinding(SetYinSiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetYinSiActivity_ViewBinding(final SetYinSiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. castView then checks the type: LinearLayout for
    // the first three rows, TextView for the last two.
    view = Utils.findRequiredView(source, R.id.tv_ys_xinxianshi, "field 'tvYsXinxianshi' and method 'onViewClicked'");
    target.tvYsXinxianshi = Utils.castView(view, R.id.tv_ys_xinxianshi, "field 'tvYsXinxianshi'", LinearLayout.class);
    view2131624979 = view;
    // The debouncing listener drops clicks that follow another too quickly, so one tap does not
    // open YinSiSeeSetActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ys_huihua, "field 'tvYsHuihua' and method 'onViewClicked'");
    target.tvYsHuihua = Utils.castView(view, R.id.tv_ys_huihua, "field 'tvYsHuihua'", LinearLayout.class);
    view2131624981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ys_tonghua, "field 'tvYsTonghua' and method 'onViewClicked'");
    target.tvYsTonghua = Utils.castView(view, R.id.tv_ys_tonghua, "field 'tvYsTonghua'", LinearLayout.class);
    view2131624983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ys_zuzhixinxi, "field 'tvYsZuzhixinxi' and method 'onViewClicked'");
    target.tvYsZuzhixinxi = Utils.castView(view, R.id.tv_ys_zuzhixinxi, "field 'tvYsZuzhixinxi'", TextView.class);
    view2131624985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ys_haoyouxinxi, "field 'tvYsHaoyouxinxi' and method 'onViewClicked'");
    target.tvYsHaoyouxinxi = Utils.castView(view, R.id.tv_ys_haoyouxinxi, "field 'tvYsHaoyouxinxi'", TextView.class);
    view2131624986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These labels are written by initView and have no click handling, so no extra reference is
    // kept.
    target.tvXinxianshi = Utils.findRequiredViewAsType(source, R.id.tv_xinxianshi, "field 'tvXinxianshi'", TextView.class);
    target.tvHuihua = Utils.findRequiredViewAsType(source, R.id.tv_huihua, "field 'tvHuihua'", TextView.class);
    target.tvTonghua = Utils.findRequiredViewAsType(source, R.id.tv_tonghua, "field 'tvTonghua'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetYinSiActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYsXinxianshi = null;
    target.tvYsHuihua = null;
    target.tvYsTonghua = null;
    target.tvYsZuzhixinxi = null;
    target.tvYsHaoyouxinxi = null;
    target.tvXinxianshi = null;
    target.tvHuihua = null;
    target.tvTonghua = null;

    // Clearing the listeners drops the views' references to the listeners, which hold the captured
    // target activity.
    view2131624979.setOnClickListener(null);
    view2131624979 = null;
    view2131624981.setOnClickListener(null);
    view2131624981 = null;
    view2131624983.setOnClickListener(null);
    view2131624983 = null;
    view2131624985.setOnClickListener(null);
    view2131624985 = null;
    view2131624986.setOnClickListener(null);
    view2131624986 = null;
  }
}
