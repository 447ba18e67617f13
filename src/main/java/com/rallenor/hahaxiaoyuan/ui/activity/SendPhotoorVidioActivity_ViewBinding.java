/*
 * Finds 31 required views of the photo-or-video send layout and stores each in a field of
 * SendPhotoorVidioActivity, then clears them all again in unbind. Unlike the photo-only binding,
 * it attaches no click listeners, so its only state is the target activity. The constructors run
 * on the UI thread once the layout exists. unbind may be called only once, and after it every
 * bound field on the activity is null.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallenor.hahaxiaoyuan.R;

/**
 * Implements Unbinder so callers can release the activity's view fields through the common
 * interface.
 */
public class SendPhotoorVidioActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks a binding that is already cleared.
   */
  private SendPhotoorVidioActivity target;

  /**
   * Resolves views from the decor view, so the activity's content view must be set before this
   * runs.
   */
  @UiThread
  public SendPhotoorVidioActivity_ViewBinding(SendPhotoorVidioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any view whose subtree holds all 31 ids. Lookup stops at the first missing one
   * and leaves the fields before it already assigned.
   */
  @UiThread
  public SendPhotoorVidioActivity_ViewBinding(SendPhotoorVidioActivity target, View source) {
    this.target = target;

    // Every lookup throws IllegalStateException, naming the field in the quoted text, if the id is
    // absent or the view cannot be cast to the given class.
    target.publishPhoneDes = Utils.findRequiredViewAsType(source, R.id.publish_phone_des, "field 'publishPhoneDes'", EditText.class);
    target.net_scrollview = Utils.findRequiredViewAsType(source, R.id.net_scrollview, "field 'net_scrollview'", NestedScrollView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", RecyclerView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tv_get_send = Utils.findRequiredViewAsType(source, R.id.tv_get_send, "field 'tv_get_send'", TextView.class);
    target.remind_tv = Utils.findRequiredViewAsType(source, R.id.remind_tv, "field 'remind_tv'", TextView.class);
    // selectLocation, selectSet, selectLook, link_liner and selectSend are bound only as fields
    // here, and this binding attaches no listener to them.
    target.selectLocation = Utils.findRequiredViewAsType(source, R.id.select_location1, "field 'selectLocation'", LinearLayout.class);
    target.tvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tvSet'", TextView.class);
    target.see_tv = Utils.findRequiredViewAsType(source, R.id.see_tv, "field 'see_tv'", TextView.class);
    target.selectSet = Utils.findRequiredViewAsType(source, R.id.select_set, "field 'selectSet'", LinearLayout.class);
    target.horizontalRecyclerview = Utils.findRequiredViewAsType(source, R.id.horizontal_recyclerview, "field 'horizontalRecyclerview'", RecyclerView.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tvLook'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    // selectLook is cast to RelativeLayout here, while the photo-only binding casts the same id to
    // LinearLayout. Each activity's layout must therefore use the matching container for
    // select_look.
    target.selectLook = Utils.findRequiredViewAsType(source, R.id.select_look, "field 'selectLook'", RelativeLayout.class);
    target.link_liner = Utils.findRequiredViewAsType(source, R.id.link_liner, "field 'link_liner'", LinearLayout.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.link_title = Utils.findRequiredViewAsType(source, R.id.link_title, "field 'link_title'", TextView.class);
    target.link_forward = Utils.findRequiredViewAsType(source, R.id.link_forward, "field 'link_forward'", LinearLayout.class);
    // link_forward_img must be declared as a SimpleDraweeView in the layout, not a plain
    // ImageView, or the cast fails.
    target.link_forward_img = Utils.findRequiredViewAsType(source, R.id.link_forward_img, "field 'link_forward_img'", SimpleDraweeView.class);
    target.link_forward_title = Utils.findRequiredViewAsType(source, R.id.link_forward_title, "field 'link_forward_title'", TextView.class);
    target.link_forward_intro = Utils.findRequiredViewAsType(source, R.id.link_forward_intro, "field 'link_forward_intro'", TextView.class);
    target.img_title_back = Utils.findRequiredViewAsType(source, R.id.img_title_back, "field 'img_title_back'", ImageView.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", TextView.class);
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.link_img = Utils.findRequiredViewAsType(source, R.id.link_img, "field 'link_img'", ImageView.class);
    target.re_title = Utils.findRequiredViewAsType(source, R.id.re_title, "field 're_title'", RelativeLayout.class);
    target.selectSend = Utils.findRequiredViewAsType(source, R.id.select_send, "field 'selectSend'", LinearLayout.class);
    target.tvGetSendAlbum = Utils.findRequiredViewAsType(source, R.id.tv_get_send_album, "field 'tvGetSendAlbum'", TextView.class);
    target.tvSendAlbum = Utils.findRequiredViewAsType(source, R.id.tv_send_album, "field 'tvSendAlbum'", TextView.class);
    target.selectSendAlbum = Utils.findRequiredViewAsType(source, R.id.select_send_album, "field 'selectSendAlbum'", LinearLayout.class);
  }

  /**
   * Overrides must call this version, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    SendPhotoorVidioActivity target = this.target;
    // Clearing target first turns a repeated unbind into this exception instead of a silent second
    // pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 31 fields in the order they were bound, so the activity holds no view references
    // once unbind returns.
    target.publishPhoneDes = null;
    target.net_scrollview = null;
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
    target.tv_count = null;
    target.selectLook = null;
    target.link_liner = null;
    target.tvSend = null;
    target.link_title = null;
    target.link_forward = null;
    target.link_forward_img = null;
    target.link_forward_title = null;
    target.link_forward_intro = null;
    target.img_title_back = null;
    target.send = null;
    target.img_bg = null;
    target.tv_title = null;
    target.link_img = null;
    target.re_title = null;
    target.selectSend = null;
    target.tvGetSendAlbum = null;
    target.tvSendAlbum = null;
    target.selectSendAlbum = null;
  }
}
