/*
 * Binds four views of SignCodeFragment's layout by id to the fragment's fields. Two of them, the
 * campaign title and rl_layout, also get debounced click listeners that forward to
 * target.onViewClicked. unbind reverses this exactly once: it nulls the fragment's fields and
 * removes both listeners.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallenor.hahaxiaoyuan.R;

public class SignCodeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null here marks the binding as already cleared.
   */
  private SignCodeFragment target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View campaignTitleView;

  private View rlLayoutView;

  @UiThread
  public SignCodeFragment_ViewBinding(final SignCodeFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredView throws if the id is not in source, and its message includes
    // this description.
    view = Utils.findRequiredView(source, R.id.campaign_title, "field 'campaignTitle' and method 'onViewClicked'");
    target.campaignTitle = Utils.castView(view, R.id.campaign_title, "field 'campaignTitle'", TextView.class);
    campaignTitleView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so onViewClicked
    // is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'imgCode'", SimpleDraweeView.class);
    target.campaignRl = Utils.findRequiredViewAsType(source, R.id.campaign_rl, "field 'campaignRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_layout, "field 'rlLayout' and method 'onViewClicked'");
    target.rlLayout = Utils.castView(view, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    rlLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignCodeFragment target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.campaignTitle = null;
    target.imgCode = null;
    target.campaignRl = null;
    target.rlLayout = null;

    // The listeners are removed because they hold target, which would keep the fragment reachable
    // through the views.
    campaignTitleView.setOnClickListener(null);
    campaignTitleView = null;
    rlLayoutView.setOnClickListener(null);
    rlLayoutView = null;
  }
}
