/*
 * Forwards each click that gets through the debouncing base class to the activity's onViewClicked,
 * passing the clicked view.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SendPhotoorVidioActivityClickListener1 extends DebouncingOnClickListener {
  final SendPhotoorVidioActivity_ViewBinding binding;

  final SendPhotoorVidioActivity target;

  SendPhotoorVidioActivityClickListener1(SendPhotoorVidioActivity_ViewBinding binding,
      SendPhotoorVidioActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    // Only target is read here; the stored binding plays no part in handling the click.
    target.onViewClicked(p0);
  }
}
