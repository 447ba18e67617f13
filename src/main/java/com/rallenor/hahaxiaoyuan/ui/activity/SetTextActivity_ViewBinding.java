/*
 * ButterKnife binder for SetTextActivity. The constructor finds the required TextView tv_set in
 * the source view and assigns it to target.tv_set. unbind releases that field and the held target.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallenor.hahaxiaoyuan.R;

public class SetTextActivity_ViewBinding implements Unbinder {
  private SetTextActivity target;

  @UiThread
  public SetTextActivity_ViewBinding(SetTextActivity target) {
    // With no source view given, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetTextActivity_ViewBinding(SetTextActivity target, View source) {
    this.target = target;

    target.tv_set = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tv_set'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetTextActivity target = this.target;
    // Guards against unbinding twice, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_set = null;
  }
}
