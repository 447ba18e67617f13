/*
 * Same forwarding as OnViewClickListener: each debounced click on a view it is attached to is
 * passed unchanged to AddFriendDetailActivity.onViewClicked.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OnViewClickListener2 extends DebouncingOnClickListener {
  final AddFriendDetailActivity_ViewBinding binding;

  final AddFriendDetailActivity activity;

  OnViewClickListener2(AddFriendDetailActivity_ViewBinding binding, AddFriendDetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onViewClicked(view);
  }
}
