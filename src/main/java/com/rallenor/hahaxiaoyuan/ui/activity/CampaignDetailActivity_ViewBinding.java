/*
 * Connects CampaignDetailActivity's view fields to their views in the layout and routes clicks to
 * its onViewClicked. The constructor looks up each id in the source view, casts it to the field's
 * type and assigns it to the target. For six clickable views it also attaches a debouncing
 * listener that forwards the clicked view. unbind reverses the work: it nulls every field set
 * here, removes the six listeners and drops the target, so a second call fails.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallenor.hahaxiaoyuan.R;

public class CampaignDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that as the guard against a second
   * unbind.
   */
  private CampaignDetailActivity target;

  /**
   * The six clickable views are kept here because unbind must clear their listeners even though
   * some have no field on the target.
   */
  private View signedFaceView;
  private View tvDetailContactView;
  private View framLocationView;
  private View tvAddRoomView;
  private View signUpRlView;
  private View frameShowCodeView;

  @UiThread
  public CampaignDetailActivity_ViewBinding(CampaignDetailActivity target) {
    // Binds against the activity's decor view, so any id in the window's whole view tree can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CampaignDetailActivity_ViewBinding(final CampaignDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", SimpleDraweeView.class);
    // A view that is both a field and a click target is looked up once and then cast, so the same
    // instance is stored and gets the listener.
    view = Utils.findRequiredView(source, R.id.signed_face, "field 'signed_face' and method 'onViewClicked'");
    target.signed_face = Utils.castView(view, R.id.signed_face, "field 'signed_face'", SimpleDraweeView.class);
    signedFaceView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // finishes dispatching, so onViewClicked is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the six listeners passes the clicked view, so onViewClicked has to tell them
        // apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.tvSigned = Utils.findRequiredViewAsType(source, R.id.tv_Signed, "field 'tvSigned'", TextView.class);
    target.tv_detail_end_time = Utils.findRequiredViewAsType(source, R.id.tv_detail_end_time, "field 'tv_detail_end_time'", TextView.class);
    target.tv_campagin_title = Utils.findRequiredViewAsType(source, R.id.tv_campagin_title, "field 'tv_campagin_title'", TextView.class);
    target.tv_campaginer = Utils.findRequiredViewAsType(source, R.id.tv_campaginer, "field 'tv_campaginer'", TextView.class);
    target.tvSignedNum = Utils.findRequiredViewAsType(source, R.id.tv_Signed_num, "field 'tvSignedNum'", TextView.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tvLook'", TextView.class);
    target.tvDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_detail_time, "field 'tvDetailTime'", TextView.class);
    target.tvDetailLocation = Utils.findRequiredViewAsType(source, R.id.tv_detail_location, "field 'tvDetailLocation'", TextView.class);
    // The contact text is both a field and a click target, and is wired the same way as
    // signed_face.
    view = Utils.findRequiredView(source, R.id.tv_detail_contact, "field 'tvDetailContact' and method 'onViewClicked'");
    target.tvDetailContact = Utils.castView(view, R.id.tv_detail_contact, "field 'tvDetailContact'", TextView.class);
    tvDetailContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.signed_name = Utils.findRequiredViewAsType(source, R.id.signed_name, "field 'signed_name'", TextView.class);
    target.tv_sign_ = Utils.findRequiredViewAsType(source, R.id.tv_sign_, "field 'tv_sign_'", TextView.class);
    target.rl_campagin = Utils.findRequiredViewAsType(source, R.id.rl_campagin, "field 'rl_campagin'", CoordinatorLayout.class);
    target.tvDetailCode = Utils.findRequiredViewAsType(source, R.id.tv_detail_code, "field 'tvDetailCode'", ImageView.class);
    target.articalWebview = Utils.findRequiredViewAsType(source, R.id.artical_webview, "field 'articalWebview'", WebView.class);
    target.linerWebview = Utils.findRequiredViewAsType(source, R.id.liner_webview, "field 'linerWebview'", RelativeLayout.class);
    target.tvDetailPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_detail_people_num, "field 'tvDetailPeopleNum'", TextView.class);
    target.toolbar_btn = Utils.findRequiredViewAsType(source, R.id.toolbar_btn, "field 'toolbar_btn'", ImageView.class);
    target.toolbar_btn_right = Utils.findRequiredViewAsType(source, R.id.toolbar_btn_right, "field 'toolbar_btn_right'", ImageView.class);
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    target.collapsing_toolbar_layout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsing_toolbar_layout'", CollapsingToolbarLayout.class);
    // The location frame is cast to FrameLayout. If the layout gives this id a different view
    // type, binding throws here.
    view = Utils.findRequiredView(source, R.id.fram_location, "field 'fram_location' and method 'onViewClicked'");
    target.fram_location = Utils.castView(view, R.id.fram_location, "field 'fram_location'", FrameLayout.class);
    framLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycleViewPeople = Utils.findRequiredViewAsType(source, R.id.recycleView_people, "field 'recycleViewPeople'", RecyclerView.class);
    // The add-room text is the fourth view bound as both a field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_add_room, "field 'tvAddRoom' and method 'onViewClicked'");
    target.tvAddRoom = Utils.castView(view, R.id.tv_add_room, "field 'tvAddRoom'", TextView.class);
    tvAddRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar_txt = Utils.findRequiredViewAsType(source, R.id.toolbar_txt, "field 'toolbar_txt'", TextView.class);
    // The sign-up row must be a RelativeLayout. It gets the same forwarding listener as the other
    // click targets.
    view = Utils.findRequiredView(source, R.id.sign_up_rl, "field 'signUpRl' and method 'onViewClicked'");
    target.signUpRl = Utils.castView(view, R.id.sign_up_rl, "field 'signUpRl'", RelativeLayout.class);
    signUpRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is only a click target and sets no field on the activity. Its reference lives only
    // in frameShowCodeView.
    view = Utils.findRequiredView(source, R.id.frame_show_code, "method 'onViewClicked'");
    frameShowCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must run at most once, after the constructor has finished; subclasses that override it have to
   * call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    CampaignDetailActivity target = this.target;
    // A second call throws here, before any other field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so even if a later step throws, the binding counts as released.
    this.target = null;

    // Every field the constructor assigned is set to null, so the activity no longer holds its
    // views after unbinding.
    target.imgBg = null;
    target.signed_face = null;
    target.tvSigned = null;
    target.tv_detail_end_time = null;
    target.tv_campagin_title = null;
    target.tv_campaginer = null;
    target.tvSignedNum = null;
    target.tvLook = null;
    target.tvDetailTime = null;
    target.tvDetailLocation = null;
    target.tvDetailContact = null;
    target.signed_name = null;
    target.tv_sign_ = null;
    target.rl_campagin = null;
    target.tvDetailCode = null;
    target.articalWebview = null;
    target.linerWebview = null;
    target.tvDetailPeopleNum = null;
    target.toolbar_btn = null;
    target.toolbar_btn_right = null;
    target.app_bar_layout = null;
    target.collapsing_toolbar_layout = null;
    target.fram_location = null;
    target.recycleViewPeople = null;
    target.tvAddRoom = null;
    target.toolbar_txt = null;
    target.signUpRl = null;

    // Removing the listeners releases their references to the activity, since each anonymous
    // listener holds the target.
    signedFaceView.setOnClickListener(null);
    signedFaceView = null;
    tvDetailContactView.setOnClickListener(null);
    tvDetailContactView = null;
    framLocationView.setOnClickListener(null);
    framLocationView = null;
    tvAddRoomView.setOnClickListener(null);
    tvAddRoomView = null;
    signUpRlView.setOnClickListener(null);
    signUpRlView = null;
    // The last click target is cleared the same way even though it has no matching field on the
    // activity.
    frameShowCodeView.setOnClickListener(null);
    frameShowCodeView = null;
  }
}
