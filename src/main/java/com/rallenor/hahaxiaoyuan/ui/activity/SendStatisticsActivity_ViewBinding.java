/*
 * ButterKnife binding for SendStatisticsActivity. The constructor looks up each annotated view by
 * id, assigns it into the activity's field and casts it to the declared type. It also wires clicks
 * on select_set, cb_focus_communicate and ll_tongjixiang to onViewClicked through ButterKnife's
 * debouncing listener. unbind reverses all of this and may run only once.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.rallenor.hahaxiaoyuan.R;

public class SendStatisticsActivity_ViewBinding implements Unbinder {
  private SendStatisticsActivity target;

  /**
   * These references are kept only so unbind can remove the click listeners.
   */
  private View selectSetView;
  private View cbFocusCommunicateView;
  private View llTongjixiangView;

  @UiThread
  public SendStatisticsActivity_ViewBinding(SendStatisticsActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendStatisticsActivity_ViewBinding(final SendStatisticsActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field description if the id is missing from the layout or the view
    // has a different type.
    target.flex_lable = Utils.findRequiredViewAsType(source, R.id.flex_lable, "field 'flex_lable'", FlexboxLayout.class);
    target.setTital = Utils.findRequiredViewAsType(source, R.id.set_tital, "field 'setTital'", EditText.class);
    target.tvEditArtical = Utils.findRequiredViewAsType(source, R.id.tv_edit_artical, "field 'tvEditArtical'", EditText.class);
    target.tvNumcount = Utils.findRequiredViewAsType(source, R.id.tv_numcount, "field 'tvNumcount'", TextView.class);
    target.seeTv = Utils.findRequiredViewAsType(source, R.id.see_tv, "field 'seeTv'", TextView.class);
    target.tvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tvSet'", TextView.class);
    // Looked up and cast in two steps because the same view also needs a click listener.
    view = Utils.findRequiredView(source, R.id.select_set, "field 'selectSet' and method 'onViewClicked'");
    target.selectSet = Utils.castView(view, R.id.select_set, "field 'selectSet'", LinearLayout.class);
    selectSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_focus_communicate, "field 'cbFocusCommunicate' and method 'onViewClicked'");
    target.cbFocusCommunicate = Utils.castView(view, R.id.cb_focus_communicate, "field 'cbFocusCommunicate'", CheckBox.class);
    cbFocusCommunicateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tongjixiang, "field 'llTongjixiang' and method 'onViewClicked'");
    target.llTongjixiang = Utils.castView(view, R.id.ll_tongjixiang, "field 'llTongjixiang'", LinearLayout.class);
    llTongjixiangView = view;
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
    SendStatisticsActivity target = this.target;
    // A second call fails here because target was already cleared to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flex_lable = null;
    target.setTital = null;
    target.tvEditArtical = null;
    target.tvNumcount = null;
    target.seeTv = null;
    target.tvSet = null;
    target.selectSet = null;
    target.cbFocusCommunicate = null;
    target.llTongjixiang = null;

    // Clearing the listeners stops the views from keeping a reference back to the activity after
    // unbinding.
    selectSetView.setOnClickListener(null);
    selectSetView = null;
    cbFocusCommunicateView.setOnClickListener(null);
    cbFocusCommunicateView = null;
    llTongjixiangView.setOnClickListener(null);
    llTongjixiangView = null;
  }
}
