/*
 * Debounced listener; rapid repeat taps are filtered by the superclass, and the rest reach
 * FriendInfoActivity.onViewClicked along with the view that was tapped.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FriendInfoActivity_ViewBinding$6 extends DebouncingOnClickListener {
  final FriendInfoActivity_ViewBinding this$0;

  final FriendInfoActivity val$target;

  FriendInfoActivity_ViewBinding$6(FriendInfoActivity_ViewBinding this$0,
      FriendInfoActivity activity) {
    this.this$0 = this$0;
    this.val$target = activity;
  }

  @Override
  public void doClick(View view) {
    val$target.onViewClicked(view);
  }
}
