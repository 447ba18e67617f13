/*
 * Stores the title bar, list, side index bar and letter overlay of InvitingGroupFriendsActivity in
 * its fields, and sends clicks on the back and send buttons to its onViewClicked(View). The back
 * button has no field here, so both clickable views live only in this binding. unbind() uses them
 * to detach the listeners, and it throws when called twice.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galsatra.framelib.view.SideBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallenor.hahaxiaoyuan.R;

/**
 * Copies the views of InvitingGroupFriendsActivity's layout into its fields and wires its clicks. unbind() clears them.
 */
public class InvitingGroupFriendsActivity_ViewBinding implements Unbinder {
  private InvitingGroupFriendsActivity target;

  private View view_img_title_back;

  private View view_send;

  @UiThread
  public InvitingGroupFriendsActivity_ViewBinding(InvitingGroupFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitingGroupFriendsActivity_ViewBinding(final InvitingGroupFriendsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is of another class, so a layout change
    // shows up at bind time rather than as a null later.
    target.re_title = Utils.findRequiredViewAsType(source, R.id.re_title, "field 're_title'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.sidrbar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onViewClicked'");
    view_img_title_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The local view is reused; its previous value is already saved in view_img_title_back.
    view = Utils.findRequiredView(source, R.id.send, "method 'onViewClicked'");
    view_send = view;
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
    InvitingGroupFriendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re_title = null;
    target.recyclerView = null;
    target.sidrbar = null;
    target.dialog = null;
    // Detaching the listeners releases the anonymous classes that capture target.
    view_img_title_back.setOnClickListener(null);
    view_img_title_back = null;
    view_send.setOnClickListener(null);
    view_send = null;
  }
}
