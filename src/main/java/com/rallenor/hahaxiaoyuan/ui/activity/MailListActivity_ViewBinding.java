/*
 * Binds MailListActivity's list, side index bar, letter overlay and friend row into its fields. No
 * clicks are wired here, so unbind() only nulls the four fields and releases the activity.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galsatra.framelib.view.SideBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallenor.hahaxiaoyuan.R;

/**
 * Copies the views of MailListActivity's layout into its fields. unbind() clears them.
 */
public class MailListActivity_ViewBinding implements Unbinder {
  private MailListActivity target;

  @UiThread
  public MailListActivity_ViewBinding(MailListActivity target) {
    // Searches the window's decor view, so setContentView must already have run; a missing or
    // mistyped view throws IllegalStateException at this point.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MailListActivity_ViewBinding(final MailListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.sidrbar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.rlFriend = Utils.findRequiredViewAsType(source, R.id.rl_friend, "field 'rlFriend'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MailListActivity target = this.target;
    // target doubles as the bound flag: it is nulled on the first unbind(), so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.sidrbar = null;
    target.dialog = null;
    target.rlFriend = null;
  }
}
