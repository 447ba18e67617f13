/*
 * Butter Knife binding for ChatRecentlyActivity: its title bar, back icon and RecyclerView are
 * looked up by id and assigned to the activity's fields, and unbind sets them back to null.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallenor.hahaxiaoyuan.R;

/**
 * Copies the views of ChatRecentlyActivity's layout into its fields. unbind() clears them.
 */
public class ChatRecentlyActivity_ViewBinding implements Unbinder {
  private ChatRecentlyActivity target;

  @UiThread
  public ChatRecentlyActivity_ViewBinding(ChatRecentlyActivity target) {
    // The decor view is the default root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRecentlyActivity_ViewBinding(final ChatRecentlyActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a wrong view class throws with the quoted field
    // name.
    target.re_title = Utils.findRequiredViewAsType(source, R.id.re_title, "field 're_title'", RelativeLayout.class);
    target.img_title_back = Utils.findRequiredViewAsType(source, R.id.img_title_back, "field 'img_title_back'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRecentlyActivity target = this.target;
    // Nulling target first makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re_title = null;
    target.img_title_back = null;
    target.recyclerView = null;
  }
}
