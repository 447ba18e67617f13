/*
 * Wires the views of a SendPhotoActivity layout into the activity's fields and sends clicks on six
 * of them to the activity's single onViewClicked handler. The constructor finds each required view
 * under the given root, casts it and stores it on the activity. For each clickable view it also
 * keeps its own reference and attaches a debouncing listener. unbind reverses this: it clears
 * every activity field, detaches each listener and drops the kept references, and it may run only
 * once per binding. Both constructors run on the UI thread.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallenor.hahaxiaoyuan.R;

public class SendPhotoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being populated; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SendPhotoActivity target;

  /**
   * Clickable views are held here, apart from the activity's fields, so unbind can still detach
   * their listeners after those fields are nulled.
   */
  private View selectLocationView;

  private View selectSetView;

  private View selectLookView;

  private View linkLinerView;

  private View selectSendView;

  private View linerTopView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * every required lookup fails.
   */
  @UiThread
  public SendPhotoActivity_ViewBinding(SendPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendPhotoActivity_ViewBinding(final SendPhotoActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, with the quoted description in its message, when
    // the id is absent from source or the view is not of the requested class, so the layout must
    // hold every id below.
    target.publishPhoneDes = Utils.findRequiredViewAsType(source, R.id.publish_phone_des, "field 'publishPhoneDes'", EditText.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", RecyclerView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tv_get_send = Utils.findRequiredViewAsType(source, R.id.tv_get_send, "field 'tv_get_send'", TextView.class);
    target.remind_tv = Utils.findRequiredViewAsType(source, R.id.remind_tv, "field 'remind_tv'", TextView.class);
    // One local view is reused for each clickable view: it is found once, cast into the activity
    // field, kept in a binding field and given a listener.
    View view = Utils.findRequiredView(source, R.id.select_location1, "field 'selectLocation' and method 'onViewClicked'");
    target.selectLocation = Utils.castView(view, R.id.select_location1, "field 'selectLocation'", LinearLayout.class);
    selectLocationView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap calls onViewClicked once. Every listener passes the clicked view
    // on, so the shared handler must tell the six views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tvSet'", TextView.class);
    target.see_tv = Utils.findRequiredViewAsType(source, R.id.see_tv, "field 'see_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_set, "field 'selectSet' and method 'onViewClicked'");
    target.selectSet = Utils.castView(view, R.id.select_set, "field 'selectSet'", LinearLayout.class);
    selectSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.horizontalRecyclerview = Utils.findRequiredViewAsType(source, R.id.horizontal_recyclerview, "field 'horizontalRecyclerview'", RecyclerView.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tvLook'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_look, "field 'selectLook' and method 'onViewClicked'");
    target.selectLook = Utils.castView(view, R.id.select_look, "field 'selectLook'", LinearLayout.class);
    selectLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.link_liner, "field 'link_liner' and method 'onViewClicked'");
    target.link_liner = Utils.castView(view, R.id.link_liner, "field 'link_liner'", LinearLayout.class);
    linkLinerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.link_title = Utils.findRequiredViewAsType(source, R.id.link_title, "field 'link_title'", TextView.class);
    target.link_img = Utils.findRequiredViewAsType(source, R.id.link_img, "field 'link_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.select_send, "field 'selectSend' and method 'onViewClicked'");
    target.selectSend = Utils.castView(view, R.id.select_send, "field 'selectSend'", LinearLayout.class);
    selectSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // liner_top has no activity field and is bound only for its click listener, yet the layout
    // must still contain it or binding fails.
    view = Utils.findRequiredView(source, R.id.liner_top, "method 'onViewClicked'");
    linerTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    SendPhotoActivity target = this.target;
    // Nulling target before any other cleanup makes a second call fail here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines all 17 bound activity fields are null, so code reading them after unbind
    // gets null.
    target.publishPhoneDes = null;
    target.gridview = null;
    target.tvLocation = null;
    target.tv_get_send = null;
    target.remind_tv = null;
    target.selectLocation = null;
    target.tvSet = null;
    target.see_tv = null;
    target.selectSet = null;
    target.horizontalRecyclerview = null;
    target.tvLook = null;
    target.selectLook = null;
    target.link_liner = null;
    target.tvSend = null;
    target.link_title = null;
    target.link_img = null;
    target.selectSend = null;

    // Listeners are removed before the view references are dropped, because these fields are the
    // only way to reach the views. Without this step each view would keep calling into the unbound
    // activity.
    selectLocationView.setOnClickListener(null);
    selectLocationView = null;
    selectSetView.setOnClickListener(null);
    selectSetView = null;
    selectLookView.setOnClickListener(null);
    selectLookView = null;
    linkLinerView.setOnClickListener(null);
    linkLinerView = null;
    selectSendView.setOnClickListener(null);
    selectSendView = null;
    linerTopView.setOnClickListener(null);
    linerTopView = null;
  }
}
