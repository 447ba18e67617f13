/*
 * ButterKnife binder for SetStatisticsActivity. The constructor finds the required EditText
 * set_laber in the given source view and stores it in target.setLaber. The source view is the
 * window's decor view by default. unbind clears that field and the stored target.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallenor.hahaxiaoyuan.R;

public class SetStatisticsActivity_ViewBinding implements Unbinder {
  private SetStatisticsActivity target;

  @UiThread
  public SetStatisticsActivity_ViewBinding(SetStatisticsActivity target) {
    // Without an explicit source view, the whole window's decor view is searched for the bound id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetStatisticsActivity_ViewBinding(SetStatisticsActivity target, View source) {
    this.target = target;

    target.setLaber = Utils.findRequiredViewAsType(source, R.id.set_laber, "field 'setLaber'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetStatisticsActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setLaber = null;
  }
}
