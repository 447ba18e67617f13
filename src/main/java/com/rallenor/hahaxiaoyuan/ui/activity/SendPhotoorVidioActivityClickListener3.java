/*
 * Relays debounced clicks to the photo-or-video activity's shared onViewClicked handler,
 * unchanged.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SendPhotoorVidioActivityClickListener3 extends DebouncingOnClickListener {
  final SendPhotoorVidioActivity_ViewBinding binding;

  final SendPhotoorVidioActivity target;

  SendPhotoorVidioActivityClickListener3(SendPhotoorVidioActivity_ViewBinding binding,
      SendPhotoorVidioActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    // Both fields are fixed at construction, so each call reaches the same activity instance.
    target.onViewClicked(p0);
  }
}
