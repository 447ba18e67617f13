/*
 * Holds a FriendInfoActivity and relays each click that passes DebouncingOnClickListener's repeat
 * filter to onViewClicked, so that one method handles this view.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FriendInfoActivity_ViewBinding$2 extends DebouncingOnClickListener {
  final FriendInfoActivity_ViewBinding this$0;

  final FriendInfoActivity val$target;

  FriendInfoActivity_ViewBinding$2(FriendInfoActivity_ViewBinding this$0,
      FriendInfoActivity activity) {
    this.this$0 = this$0;
    this.val$target = activity;
  }

  @Override
  public void doClick(View view) {
    val$target.onViewClicked(view);
  }
}
