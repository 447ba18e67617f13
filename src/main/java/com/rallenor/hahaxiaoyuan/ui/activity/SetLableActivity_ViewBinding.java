/*
 * Butter Knife binding for SetLableActivity. The constructors find the set_laber EditText and the
 * flex_lable FlexboxLayout in the given view, which is the window's decor view by default, and
 * assign them to the activity's fields. They fail if either view is missing or has the wrong type.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.rallenor.hahaxiaoyuan.R;

public class SetLableActivity_ViewBinding implements Unbinder {
  private SetLableActivity target;

  @UiThread
  public SetLableActivity_ViewBinding(SetLableActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetLableActivity_ViewBinding(SetLableActivity target, View source) {
    this.target = target;

    target.setLaber = Utils.findRequiredViewAsType(source, R.id.set_laber, "field 'setLaber'", EditText.class);
    target.flex_lable = Utils.findRequiredViewAsType(source, R.id.flex_lable, "field 'flex_lable'", FlexboxLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetLableActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setLaber = null;
    target.flex_lable = null;
  }
}
