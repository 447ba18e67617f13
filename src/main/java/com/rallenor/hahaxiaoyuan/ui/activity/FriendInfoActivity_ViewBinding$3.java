/*
 * Forwards clicks that survive DebouncingOnClickListener's filtering to the activity's shared
 * onViewClicked handler, passing the view so the handler can branch on it.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FriendInfoActivity_ViewBinding$3 extends DebouncingOnClickListener {
  final FriendInfoActivity_ViewBinding this$0;

  final FriendInfoActivity val$target;

  FriendInfoActivity_ViewBinding$3(FriendInfoActivity_ViewBinding this$0,
      FriendInfoActivity activity) {
    this.this$0 = this$0;
    this.val$target = activity;
  }

  @Override
  public void doClick(View view) {
    val$target.onViewClicked(view);
  }
}
