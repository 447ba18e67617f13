/*
 * Passes each click allowed by the debouncing base class to the photo-or-video activity's
 * onViewClicked.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SendPhotoorVidioActivityClickListener8 extends DebouncingOnClickListener {
  final SendPhotoorVidioActivity_ViewBinding binding;

  final SendPhotoorVidioActivity target;

  SendPhotoorVidioActivityClickListener8(SendPhotoorVidioActivity_ViewBinding binding,
      SendPhotoorVidioActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    // Only target is used; the binding field is stored but unused here.
    target.onViewClicked(p0);
  }
}
