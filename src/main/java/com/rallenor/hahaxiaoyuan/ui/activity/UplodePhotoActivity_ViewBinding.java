/*
 * Fills UplodePhotoActivity's view fields by looking up ids under a source view. It gives six
 * views a debouncing click listener that forwards to the activity's onViewClicked. The
 * one-argument constructor searches the activity window's decor view. unbind nulls the filled
 * fields, removes the six listeners and clears the target, so a second call throws
 * IllegalStateException.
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

public class UplodePhotoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private UplodePhotoActivity target;

  /**
   * Each of these six fields keeps one view that got a click listener, so unbind can remove that
   * listener later.
   */
  private View view2131624944;

  private View view2131624698;

  private View view2131624945;

  private View view2131624941;

  private View view2131624930;

  private View view2131624940;

  @UiThread
  public UplodePhotoActivity_ViewBinding(UplodePhotoActivity target) {
    // Uses the whole window's decor view as the search root, so ids anywhere in the activity's
    // window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UplodePhotoActivity_ViewBinding(final UplodePhotoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the quoted field when the id is missing or the view
    // has another type, so a layout change shows up at bind time.
    target.publishPhoneDes = Utils.findRequiredViewAsType(source, R.id.publish_phone_des, "field 'publishPhoneDes'", EditText.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", RecyclerView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tv_get_send = Utils.findRequiredViewAsType(source, R.id.tv_get_send, "field 'tv_get_send'", TextView.class);
    target.remind_tv = Utils.findRequiredViewAsType(source, R.id.remind_tv, "field 'remind_tv'", TextView.class);
    // Click targets are found untyped first and then cast for the field, so one view serves both
    // the field and the listener.
    view = Utils.findRequiredView(source, R.id.select_location1, "field 'selectLocation' and method 'onViewClicked'");
    target.selectLocation = Utils.castView(view, R.id.select_location1, "field 'selectLocation'", LinearLayout.class);
    view2131624944 = view;
    // Every clickable view calls the same onViewClicked, which must tell them apart by the view it
    // is passed; the debouncing listener ignores rapid repeated clicks.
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
    view2131624698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.horizontalRecyclerview = Utils.findRequiredViewAsType(source, R.id.horizontal_recyclerview, "field 'horizontalRecyclerview'", RecyclerView.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tvLook'", TextView.class);
    target.re_title = Utils.findRequiredViewAsType(source, R.id.re_title, "field 're_title'", RelativeLayout.class);
    target.img_title_back = Utils.findRequiredViewAsType(source, R.id.img_title_back, "field 'img_title_back'", ImageView.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_look, "field 'selectLook' and method 'onViewClicked'");
    target.selectLook = Utils.castView(view, R.id.select_look, "field 'selectLook'", LinearLayout.class);
    view2131624945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.select_send, "field 'selectSend' and method 'onViewClicked'");
    target.selectSend = Utils.castView(view, R.id.select_send, "field 'selectSend'", LinearLayout.class);
    view2131624930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // liner_top is bound only to the click method; no activity field receives it.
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
    UplodePhotoActivity target = this.target;
    // Nulling target before clearing anything makes a second unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.re_title = null;
    target.img_title_back = null;
    target.send = null;
    target.selectLook = null;
    target.link_liner = null;
    target.tvSend = null;
    target.link_title = null;
    target.link_img = null;
    target.selectSend = null;

    // Listeners are removed so these views no longer call into the activity after unbinding.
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
