/*
 * Binds the SwipeMenuRecyclerView of FriendLableActivity's layout into its recyclerView field;
 * unbind() nulls the field and releases the activity, and throws if called a second time.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallenor.hahaxiaoyuan.R;

/**
 * Copies the views of FriendLableActivity's layout into its fields. unbind() clears them.
 */
public class FriendLableActivity_ViewBinding implements Unbinder {
  private FriendLableActivity target;

  @UiThread
  public FriendLableActivity_ViewBinding(FriendLableActivity target) {
    // Uses the decor view as the search root, so it must run after setContentView; a missing id or
    // a view of another class makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendLableActivity_ViewBinding(final FriendLableActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendLableActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
