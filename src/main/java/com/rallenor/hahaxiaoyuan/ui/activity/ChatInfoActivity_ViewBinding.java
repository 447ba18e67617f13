/*
 * Butter Knife binding for ChatInfoActivity. It stores the member grid, room texts and frames, the
 * mute checkbox, the log-out and set-friend texts and a plain view in the activity's fields. It
 * also routes taps on tv_log_out to onViewClicked. unbind nulls the fields and removes that
 * listener, in that order, so nothing keeps the activity alive.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallenor.hahaxiaoyuan.R;

/**
 * Copies the views of ChatInfoActivity's layout into its fields and wires its clicks. unbind() clears them.
 */
public class ChatInfoActivity_ViewBinding implements Unbinder {
  private ChatInfoActivity target;

  /**
   * Kept only so unbind can take off the click listener it set.
   */
  private View view_tv_log_out;

  @UiThread
  public ChatInfoActivity_ViewBinding(ChatInfoActivity target) {
    // Uses the decor view as the search root, so the layout must be inflated first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatInfoActivity_ViewBinding(final ChatInfoActivity target, View source) {
    this.target = target;

    View view;
    // Lookups throw with the quoted name if the id is absent or the view's class does not match.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", RecyclerView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.frameRoomName = Utils.findRequiredViewAsType(source, R.id.frame_room_name, "field 'frameRoomName'", FrameLayout.class);
    target.frameRoomNum = Utils.findRequiredViewAsType(source, R.id.frame_room_num, "field 'frameRoomNum'", FrameLayout.class);
    target.cb_not_notify = Utils.findRequiredViewAsType(source, R.id.cb_not_notify, "field 'cb_not_notify'", CheckBox.class);
    // findRequiredView then castView: the view is needed both as a typed field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_log_out, "field 'tvLogOut' and method 'onViewClicked'");
    target.tvLogOut = Utils.castView(view, R.id.tv_log_out, "field 'tvLogOut'", TextView.class);
    view_tv_log_out = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSetFriend = Utils.findRequiredViewAsType(source, R.id.tv_set_friend, "field 'tvSetFriend'", TextView.class);
    // Bound as a plain View, so any view class with this id is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatInfoActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
    target.tvNum = null;
    target.tvRoomName = null;
    target.frameRoomName = null;
    target.frameRoomNum = null;
    target.cb_not_notify = null;
    target.tvLogOut = null;
    target.tvSetFriend = null;
    target.view = null;
    // Removing the listener drops the anonymous class's hold on target, so the view no longer
    // keeps the activity alive.
    view_tv_log_out.setOnClickListener(null);
    view_tv_log_out = null;
  }
}
