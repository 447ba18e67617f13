/*
 * Click listener that builds on ButterKnife's debouncing base class and forwards each accepted
 * click, with the clicked view, to the activity's onViewClicked, where the view decides what
 * happens.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OnViewClickListener extends DebouncingOnClickListener {
  final AddFriendDetailActivity_ViewBinding binding;

  final AddFriendDetailActivity activity;

  OnViewClickListener(AddFriendDetailActivity_ViewBinding binding, AddFriendDetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onViewClicked(view);
  }
}
