/*
 * Connects SendOrganiPhotoActivity's twenty annotated fields to the views inside a root view, and
 * routes clicks on six views to its single onViewClicked method. That method therefore has to tell
 * the taps apart by view id. The one-argument constructor uses the window's decor view as the
 * root. Any missing required view, or one of the wrong type, raises an error while binding. unbind
 * nulls every field, removes each of the six listeners, and refuses to run twice.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallenor.hahaxiaoyuan.R;

public class SendOrganiPhotoActivity_ViewBinding implements Unbinder {
  private SendOrganiPhotoActivity target;

  /**
   * One field per clickable view, kept so unbind can take off its listener even for liner_top,
   * which has no field on the activity.
   */
  private View view2131624944;

  private View view2131624698;

  private View view2131624945;

  private View view2131624941;

  private View view2131624940;

  private View view2131624930;

  @UiThread
  public SendOrganiPhotoActivity_ViewBinding(SendOrganiPhotoActivity target) {
    // The activity must have set its layout before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendOrganiPhotoActivity_ViewBinding(final SendOrganiPhotoActivity target, View source) {
    // Plain display fields are bound with a single typed lookup; clickable ones use a lookup, a
    // cast, and a listener.
    this.target = target;

    View view;
    target.publishPhoneDes = Utils.findRequiredViewAsType(source, R.id.publish_phone_des, "field 'publishPhoneDes'", EditText.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", RecyclerView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tv_get_send = Utils.findRequiredViewAsType(source, R.id.tv_get_send, "field 'tv_get_send'", TextView.class);
    target.remind_tv = Utils.findRequiredViewAsType(source, R.id.remind_tv, "field 'remind_tv'", TextView.class);
    // The field selectLocation is bound to the id select_location1; changing either name means
    // updating this lookup and its error message.
    view = Utils.findRequiredView(source, R.id.select_location1, "field 'selectLocation' and method 'onViewClicked'");
    target.selectLocation = Utils.castView(view, R.id.select_location1, "field 'selectLocation'", LinearLayout.class);
    view2131624944 = view;
    // Debounced, so a burst of taps on the location row reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tvSet'", TextView.class);
    target.see_tv = Utils.findRequiredViewAsType(source, R.id.see_tv, "field 'see_tv'", TextView.class);
    // The recipient row, handled the same way as in SendNoticeActivity's binder.
    view = Utils.findRequiredView(source, R.id.select_set, "field 'selectSet' and method 'onViewClicked'");
    target.selectSet = Utils.castView(view, R.id.select_set, "field 'selectSet'", LinearLayout.class);
    view2131624698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Title-bar parts such as re_title, img_title_back and send are only looked up here; none of
    // them gets a listener from this binder.
    target.re_title = Utils.findRequiredViewAsType(source, R.id.re_title, "field 're_title'", RelativeLayout.class);
    target.img_title_back = Utils.findRequiredViewAsType(source, R.id.img_title_back, "field 'img_title_back'", ImageView.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", TextView.class);
    target.horizontalRecyclerview = Utils.findRequiredViewAsType(source, R.id.horizontal_recyclerview, "field 'horizontalRecyclerview'", RecyclerView.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tvLook'", TextView.class);
    // The visibility row, forwarded to the same onViewClicked as the other rows.
    view = Utils.findRequiredView(source, R.id.select_look, "field 'selectLook' and method 'onViewClicked'");
    target.selectLook = Utils.castView(view, R.id.select_look, "field 'selectLook'", LinearLayout.class);
    view2131624945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // link_liner is both stored in a field and made clickable, so the activity can change how it
    // looks and react to taps.
    view = Utils.findRequiredView(source, R.id.link_liner, "field 'link_liner' and method 'onViewClicked'");
    target.link_liner = Utils.castView(view, R.id.link_liner, "field 'link_liner'", LinearLayout.class);
    view2131624941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.link_title = Utils.findRequiredViewAsType(source, R.id.link_title, "field 'link_title'", TextView.class);
    target.link_img = Utils.findRequiredViewAsType(source, R.id.link_img, "field 'link_img'", ImageView.class);
    // The send row, stored in the field selectSend and forwarded like the others.
    view = Utils.findRequiredView(source, R.id.select_send, "field 'selectSend' and method 'onViewClicked'");
    target.selectSend = Utils.castView(view, R.id.select_send, "field 'selectSend'", LinearLayout.class);
    view2131624930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // liner_top only gets a click listener and is never stored on the activity; it can only be
    // reached through view2131624940.
    view = Utils.findRequiredView(source, R.id.liner_top, "method 'onViewClicked'");
    view2131624940 = view;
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
    SendOrganiPhotoActivity target = this.target;
    // Guards against a second call, which would otherwise meet null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twenty fields, so the activity cannot reach its views after unbinding.
    target.publishPhoneDes = null;
    target.gridview = null;
    target.tvLocation = null;
    target.tv_get_send = null;
    target.remind_tv = null;
    target.selectLocation = null;
    target.tvSet = null;
    target.see_tv = null;
    target.selectSet = null;
    target.re_title = null;
    target.img_title_back = null;
    target.send = null;
    target.horizontalRecyclerview = null;
    target.tvLook = null;
    target.selectLook = null;
    target.link_liner = null;
    target.tvSend = null;
    target.link_title = null;
    target.link_img = null;
    target.selectSend = null;

    // Detaches each of the six listeners, which would otherwise keep the activity reachable
    // through the views.
    view2131624944.setOnClickListener(null);
    view2131624944 = null;
    view2131624698.setOnClickListener(null);
    view2131624698 = null;
    view2131624945.setOnClickListener(null);
    view2131624945 = null;
    view2131624941.setOnClickListener(null);
    view2131624941 = null;
    view2131624930.setOnClickListener(null);
    view2131624930 = null;
    view2131624940.setOnClickListener(null);
    view2131624940 = null;
  }
}
