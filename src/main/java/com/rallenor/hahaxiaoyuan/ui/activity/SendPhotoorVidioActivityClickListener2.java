/*
 * Click listener that passes each debounced click, with its view, to onViewClicked on the
 * photo-or-video activity.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SendPhotoorVidioActivityClickListener2 extends DebouncingOnClickListener {
  final SendPhotoorVidioActivity_ViewBinding binding;

  final SendPhotoorVidioActivity target;

  SendPhotoorVidioActivityClickListener2(SendPhotoorVidioActivity_ViewBinding binding,
      SendPhotoorVidioActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    // onViewClicked receives the clicked view itself and must branch on that view's id.
    target.onViewClicked(p0);
  }
}
