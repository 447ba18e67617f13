/*
 * Passes a click through to SignUpCampaignActivity.onViewClicked with the tapped view. The Butter
 * Knife base class drops taps that come too close together before it calls doClick.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignUpCampaignActivity_ViewBinding_ClickListener5 extends DebouncingOnClickListener {
  final SignUpCampaignActivity_ViewBinding outer;

  final SignUpCampaignActivity target;

  SignUpCampaignActivity_ViewBinding_ClickListener5(SignUpCampaignActivity_ViewBinding outer,
      SignUpCampaignActivity target) {
    this.outer = outer;
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    // The same activity handler is shared with the other listeners; it tells the sources apart by
    // view id.
    target.onViewClicked(p0);
  }
}
