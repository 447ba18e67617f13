/*
 * Connects MemberNameActivity's annotated fields to views found under a source view, routes clicks
 * on four of them to onViewClicked, and undoes both in unbind. The constructor must run after the
 * layout is set, because every lookup is required and fails when the id is absent. The four
 * clickable views are also kept in their own fields so unbind can remove their listeners after
 * nulling the activity's fields.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallenor.hahaxiaoyuan.R;

public class MemberNameActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null marks the bindings as already released.
   */
  private MemberNameActivity target;

  private View tvRenzhengshuomingView;

  private View ivMembernameQrView;

  private View tvDizhiView;

  private View llLayoutLogoView;

  @UiThread
  public MemberNameActivity_ViewBinding(MemberNameActivity target) {
    // Uses the window's decor view as root, so lookups search all content set through
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberNameActivity_ViewBinding(final MemberNameActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the given class; the quoted text names the
    // field in that error.
    target.imvMembernameLogo = Utils.findRequiredViewAsType(source, R.id.imv_membername_logo, "field 'imvMembernameLogo'", SimpleDraweeView.class);
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", TextView.class);
    target.tvMembernameNumber = Utils.findRequiredViewAsType(source, R.id.tv_membername_number, "field 'tvMembernameNumber'", TextView.class);
    target.tvOrganizationiNtroduce = Utils.findRequiredViewAsType(source, R.id.tv_organizationi_ntroduce, "field 'tvOrganizationiNtroduce'", EditText.class);
    View view;
    // Each clickable view is looked up once, cast into the activity's field, and kept here so its
    // listener can be removed later.
    view = Utils.findRequiredView(source, R.id.tv_renzhengshuoming, "field 'tvRenzhengshuoming' and method 'onViewClicked'");
    target.tvRenzhengshuoming = Utils.castView(view, R.id.tv_renzhengshuoming, "field 'tvRenzhengshuoming'", TextView.class);
    tvRenzhengshuomingView = view;
    // The debouncing listener ignores a second click arriving right after the first, so one quick
    // double tap opens a window or dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_membername_qr, "field 'ivMembernameQr' and method 'onViewClicked'");
    target.ivMembernameQr = Utils.castView(view, R.id.iv_membername_qr, "field 'ivMembernameQr'", ImageView.class);
    ivMembernameQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llView gets no listener; the activity uses it only as the anchor for the QR popup.
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_dizhi, "field 'tvDizhi' and method 'onViewClicked'");
    target.tvDizhi = Utils.castView(view, R.id.tv_dizhi, "field 'tvDizhi'", TextView.class);
    tvDizhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_layout_logo, "field 'llLayoutLogo' and method 'onViewClicked'");
    target.llLayoutLogo = Utils.castView(view, R.id.ll_layout_logo, "field 'llLayoutLogo'", LinearLayout.class);
    llLayoutLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberNameActivity target = this.target;
    // A second unbind call throws, because the first one nulled target.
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
    target.llLayoutLogo = null;

    // Clearing the listeners stops these views from holding the inner classes that reference the
    // activity.
    tvRenzhengshuomingView.setOnClickListener(null);
    tvRenzhengshuomingView = null;
    ivMembernameQrView.setOnClickListener(null);
    ivMembernameQrView = null;
    tvDizhiView.setOnClickListener(null);
    tvDizhiView = null;
    llLayoutLogoView.setOnClickListener(null);
    llLayoutLogoView = null;
  }
}
