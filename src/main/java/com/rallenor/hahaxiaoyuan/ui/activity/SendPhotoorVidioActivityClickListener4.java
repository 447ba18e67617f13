/*
 * Debounced click listener that hands every click it lets through to the activity's onViewClicked.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SendPhotoorVidioActivityClickListener4 extends DebouncingOnClickListener {
  final SendPhotoorVidioActivity_ViewBinding binding;

  final SendPhotoorVidioActivity target;

  SendPhotoorVidioActivityClickListener4(SendPhotoorVidioActivity_ViewBinding binding,
      SendPhotoorVidioActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    // The binding reference is kept but not consulted; dispatch depends on target alone.
    target.onViewClicked(p0);
  }
}
