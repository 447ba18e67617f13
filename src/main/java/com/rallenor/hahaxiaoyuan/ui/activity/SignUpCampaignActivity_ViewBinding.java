/*
 * Looks up ten views of SignUpCampaignActivity by resource id inside a source view and stores each
 * in the matching activity field, then clears those fields again in unbind. The one-argument
 * constructor passes the activity's window decor view as the source, and the two-argument
 * constructor does the lookups. Butter Knife's required lookup fails at once if an id is missing
 * or the view has another type, so the layout must contain all ten views. unbind works only once
 * per binding.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallenor.hahaxiaoyuan.R;

public class SignUpCampaignActivity_ViewBinding implements Unbinder {
  private SignUpCampaignActivity target;

  @UiThread
  public SignUpCampaignActivity_ViewBinding(SignUpCampaignActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // found under it; the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpCampaignActivity_ViewBinding(final SignUpCampaignActivity target, View source) {
    this.target = target;

    // The quoted text only names the field in the error raised when a lookup fails.
    target.imgCampaign = Utils.findRequiredViewAsType(source, R.id.img_campaign, "field 'imgCampaign'", SimpleDraweeView.class);
    target.tvCampaginTitle = Utils.findRequiredViewAsType(source, R.id.tv_campagin_title, "field 'tvCampaginTitle'", TextView.class);
    target.tvCampaginTime = Utils.findRequiredViewAsType(source, R.id.tv_campagin_time, "field 'tvCampaginTime'", TextView.class);
    target.tvCampaginNum = Utils.findRequiredViewAsType(source, R.id.tv_campagin_num, "field 'tvCampaginNum'", TextView.class);
    target.rlCampaign = Utils.findRequiredViewAsType(source, R.id.rl_campaign, "field 'rlCampaign'", RelativeLayout.class);
    target.tvSignUp = Utils.findRequiredViewAsType(source, R.id.tv_sign_up, "field 'tvSignUp'", TextView.class);
    target.tvPhotoWall = Utils.findRequiredViewAsType(source, R.id.tv_photo_wall, "field 'tvPhotoWall'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_Sign, "field 'tvSign'", TextView.class);
    target.tvEdite = Utils.findRequiredViewAsType(source, R.id.tv_edite, "field 'tvEdite'", TextView.class);
    target.liner_share = Utils.findRequiredViewAsType(source, R.id.liner_share, "field 'liner_share'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpCampaignActivity target = this.target;
    // A second unbind call ends here with an exception, because the first call has already nulled
    // the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the fields is what makes any later unbind call fail.
    this.target = null;

    // Nulling the fields lets the activity drop its references to the inflated views.
    target.imgCampaign = null;
    target.tvCampaginTitle = null;
    target.tvCampaginTime = null;
    target.tvCampaginNum = null;
    target.rlCampaign = null;
    target.tvSignUp = null;
    target.tvPhotoWall = null;
    target.tvSign = null;
    target.tvEdite = null;
    target.liner_share = null;
  }
}
