/*
 * A debounced click listener that keeps the FriendInfoActivity and passes every click that gets
 * through to its onViewClicked, together with the clicked view.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FriendInfoActivity_ViewBinding$1 extends DebouncingOnClickListener {
  final FriendInfoActivity_ViewBinding this$0;

  final FriendInfoActivity val$target;

  FriendInfoActivity_ViewBinding$1(FriendInfoActivity_ViewBinding this$0,
      FriendInfoActivity activity) {
    this.this$0 = this$0;
    this.val$target = activity;
  }

  @Override
  public void doClick(View view) {
    val$target.onViewClicked(view);
  }
}
