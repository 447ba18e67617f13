/*
 * Binds the views of JoinMemberNameActivity's layout into its fields and wires two of them to its
 * onViewClicked handler. The two-argument constructor does every lookup under a given root view,
 * and the one-argument constructor passes the window's decor view as that root. unbind undoes the
 * work by clearing the target's view fields and detaching the click listeners.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallenor.hahaxiaoyuan.R;

public class JoinMemberNameActivity_ViewBinding implements Unbinder {
  private JoinMemberNameActivity target;

  /**
   * Holds the tv_renzhengshuoming view so unbind can remove its click listener later.
   */
  private View view2131624417;

  /**
   * Holds the iv_membername_qr view so unbind can remove its click listener later.
   */
  private View view2131624418;

  @UiThread
  public JoinMemberNameActivity_ViewBinding(JoinMemberNameActivity target) {
    // The decor view only contains these ids once the activity's content view is set, so this
    // constructor must run after setContentView or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinMemberNameActivity_ViewBinding(final JoinMemberNameActivity target, View source) {
    this.target = target;

    View view;
    target.imvMembernameLogo = Utils.findRequiredViewAsType(source, R.id.imv_membername_logo, "field 'imvMembernameLogo'", SimpleDraweeView.class);
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", TextView.class);
    target.tvMembernameNumber = Utils.findRequiredViewAsType(source, R.id.tv_membername_number, "field 'tvMembernameNumber'", TextView.class);
    target.tvOrganizationiNtroduce = Utils.findRequiredViewAsType(source, R.id.tv_organizationi_ntroduce, "field 'tvOrganizationiNtroduce'", TextView.class);
    // findRequiredView plus castView is used here instead of findRequiredViewAsType because the
    // raw view is also needed to attach the listener and to keep for unbind.
    view = Utils.findRequiredView(source, R.id.tv_renzhengshuoming, "field 'tvRenzhengshuoming' and method 'onViewClicked'");
    target.tvRenzhengshuoming = Utils.castView(view, R.id.tv_renzhengshuoming, "field 'tvRenzhengshuoming'", TextView.class);
    view2131624417 = view;
    // The debouncing listener keeps rapid repeated taps from calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views share this handler, which receives the tapped view as its argument.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_membername_qr, "field 'ivMembernameQr' and method 'onViewClicked'");
    target.ivMembernameQr = Utils.castView(view, R.id.iv_membername_qr, "field 'ivMembernameQr'", ImageView.class);
    view2131624418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.tvDizhi = Utils.findRequiredViewAsType(source, R.id.tv_dizhi, "field 'tvDizhi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinMemberNameActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvMembernameLogo = null;
    target.tvMemberName = null;
    target.tvMembernameNumber = null;
    target.tvOrganizationiNtroduce = null;
    target.tvRenzhengshuoming = null;
    target.ivMembernameQr = null;
    target.llView = null;
    target.tvDizhi = null;

    // The anonymous listeners capture target, so removing them drops the views' references back to
    // the activity.
    view2131624417.setOnClickListener(null);
    view2131624417 = null;
    view2131624418.setOnClickListener(null);
    view2131624418 = null;
  }
}
