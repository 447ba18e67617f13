/*
 * Forwards each click to the activity's onViewClicked with the clicked view, so one handler can
 * tell the views apart by the view it receives.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SendFirstArticalActivity_ViewBinding$10 extends DebouncingOnClickListener {
  final SendFirstArticalActivity_ViewBinding binding;

  final SendFirstArticalActivity target;

  SendFirstArticalActivity_ViewBinding$10(SendFirstArticalActivity_ViewBinding binding,
      SendFirstArticalActivity target) {
    this.binding = binding;
    this.target = target;
  }

  /**
   * Runs only when the debouncing base class lets the click through.
   */
  public void doClick(View view) {
    target.onViewClicked(view);
  }
}
