/*
 * Binds the RecyclerView of DleteChatMemberActivity's layout into the activity's recyclerView
 * field, and unbind() clears it again; this binding holds the activity only until unbind() runs.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallenor.hahaxiaoyuan.R;

/**
 * Copies the views of DleteChatMemberActivity's layout into its fields. unbind() clears them.
 */
public class DleteChatMemberActivity_ViewBinding implements Unbinder {
  private DleteChatMemberActivity target;

  @UiThread
  public DleteChatMemberActivity_ViewBinding(DleteChatMemberActivity target) {
    // Searches from the window's decor view, so it must run after setContentView; a missing id or
    // a view of another class makes the lookup throw instead of leaving the field null.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DleteChatMemberActivity_ViewBinding(final DleteChatMemberActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DleteChatMemberActivity target = this.target;
    // target doubles as the bound flag: it is nulled on the first call, so a second unbind()
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
