/*
 * Holds the target activity and forwards each click that DebouncingOnClickListener lets through to
 * onViewClicked, with the clicked view as argument.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FriendInfoActivity_ViewBinding$5 extends DebouncingOnClickListener {
  final FriendInfoActivity_ViewBinding this$0;

  final FriendInfoActivity val$target;

  FriendInfoActivity_ViewBinding$5(FriendInfoActivity_ViewBinding this$0,
      FriendInfoActivity activity) {
    this.this$0 = this$0;
    this.val$target = activity;
  }

  @Override
  public void doClick(View view) {
    val$target.onViewClicked(view);
  }
}
