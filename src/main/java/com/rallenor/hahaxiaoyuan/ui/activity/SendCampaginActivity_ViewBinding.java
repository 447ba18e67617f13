/*
 * Binds the views of SendCampaginActivity's layout to its fields and routes taps on thirteen of
 * them to target.onViewClicked, which therefore has to tell them apart by view id. The constructor
 * either sets every required view or throws at the first id that is missing or has the wrong type;
 * views bound before that point stay set. unbind undoes both halves: it nulls the activity's
 * fields, then detaches the click listeners through the views this class kept.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallenor.hahaxiaoyuan.R;

/**
 * Holds the target plus its own reference to every clickable view, because unbind needs those
 * views after it has nulled the target's fields.
 */
public class SendCampaginActivity_ViewBinding implements Unbinder {
  private SendCampaginActivity target;

  /**
   * The clickable views, kept so unbind can remove their listeners. img_back and tv_people_num
   * have no field on the target, so these are the only references to them here.
   */
  private View viewImgBack;

  private View viewTvLocation;

  private View viewArticalImgChange;

  private View viewTvStartTime;

  private View viewTvEndTime;

  private View viewTvPhone;

  private View viewTvEditArtical;

  private View viewLinerWebviewArtical;

  private View viewSelectSet;

  private View viewSelectSend;

  private View viewTvPeopleNum;

  private View viewCbFocusCommunicate;

  private View viewBtnSend;

  @UiThread
  public SendCampaginActivity_ViewBinding(SendCampaginActivity target) {
    // Searches the decor view, so this is valid only after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendCampaginActivity_ViewBinding(final SendCampaginActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found, cast into the target's field, saved in its own
    // field, then given a listener.
    View view;
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    target.articalImgBg = Utils.findRequiredViewAsType(source, R.id.artical_img_bg, "field 'articalImgBg'", SimpleDraweeView.class);
    // The text names both the field and the method, so a missing view gives an error naming what
    // needed it.
    view = Utils.findRequiredView(source, R.id.artical_img_change, "field 'articalImgChange' and method 'onViewClicked'");
    target.articalImgChange = Utils.castView(view, R.id.artical_img_change, "field 'articalImgChange'", SimpleDraweeView.class);
    viewArticalImgChange = view;
    // DebouncingOnClickListener keeps one enabled flag for all its instances and turns it back on
    // only after a post to the main thread. Two quick taps, even on two different views, therefore
    // reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liner_webview_artical, "field 'linerWebviewArtical' and method 'onViewClicked'");
    target.linerWebviewArtical = Utils.castView(view, R.id.liner_webview_artical, "field 'linerWebviewArtical'", LinearLayout.class);
    viewLinerWebviewArtical = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.articalWebview = Utils.findRequiredViewAsType(source, R.id.artical_webview, "field 'articalWebview'", WebView.class);
    target.flex_lable = Utils.findRequiredViewAsType(source, R.id.flex_lable, "field 'flex_lable'", FlexboxLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time' and method 'onViewClicked'");
    target.tv_start_time = Utils.castView(view, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    viewTvStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time' and method 'onViewClicked'");
    target.tv_end_time = Utils.castView(view, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    viewTvEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tv_location' and method 'onViewClicked'");
    target.tv_location = Utils.castView(view, R.id.tv_location, "field 'tv_location'", TextView.class);
    viewTvLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'onViewClicked'");
    target.tv_phone = Utils.castView(view, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    viewTvPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_people_num_ only shows a value and has no listener; the tappable one is tv_people_num,
    // bound without a field further down.
    target.tv_people_num_ = Utils.findRequiredViewAsType(source, R.id.tv_people_num_, "field 'tv_people_num_'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_artical, "field 'tvEditArtical' and method 'onViewClicked'");
    target.tvEditArtical = Utils.castView(view, R.id.tv_edit_artical, "field 'tvEditArtical'", TextView.class);
    viewTvEditArtical = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.tvGetSend = Utils.findRequiredViewAsType(source, R.id.tv_get_send, "field 'tvGetSend'", TextView.class);
    target.tvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tvSet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", AppCompatButton.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_send, "field 'selectSend' and method 'onViewClicked'");
    target.selectSend = Utils.castView(view, R.id.select_send, "field 'selectSend'", LinearLayout.class);
    viewSelectSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_set, "field 'selectSet' and method 'onViewClicked'");
    target.selectSet = Utils.castView(view, R.id.select_set, "field 'selectSet'", LinearLayout.class);
    viewSelectSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.setTital = Utils.findRequiredViewAsType(source, R.id.set_tital, "field 'setTital'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_focus_communicate, "field 'cbFocusCommunicate' and method 'onViewClicked'");
    // A CheckBox toggles before its click listener runs, so onViewClicked already sees the new
    // checked state.
    target.cbFocusCommunicate = Utils.castView(view, R.id.cb_focus_communicate, "field 'cbFocusCommunicate'", CheckBox.class);
    viewCbFocusCommunicate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.seeTv = Utils.findRequiredViewAsType(source, R.id.see_tv, "field 'seeTv'", TextView.class);
    target.et_input_detail = Utils.findRequiredViewAsType(source, R.id.et_input_detail, "field 'et_input_detail'", EditText.class);
    // Bound for taps only; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for the tap; the number is shown in tv_people_num_.
    view = Utils.findRequiredView(source, R.id.tv_people_num, "method 'onViewClicked'");
    viewTvPeopleNum = view;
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
    // The target is cleared before any other step, so a second call throws at the check instead of
    // unbinding again.
    SendCampaginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views stay alive in the layout; nulling the fields only stops the activity from holding
    // them after unbind.
    target.rlBg = null;
    target.articalImgBg = null;
    target.articalImgChange = null;
    target.linerWebviewArtical = null;
    target.articalWebview = null;
    target.flex_lable = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.tv_location = null;
    target.tv_phone = null;
    target.tv_people_num_ = null;
    target.tvEditArtical = null;
    target.tvSend = null;
    target.tvGetSend = null;
    target.tvSet = null;
    target.btnSend = null;
    target.selectSend = null;
    target.selectSet = null;
    target.setTital = null;
    target.cbFocusCommunicate = null;
    target.seeTv = null;
    target.et_input_detail = null;

    // Removing each listener drops the anonymous listener and the target reference it captured.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvLocation.setOnClickListener(null);
    viewTvLocation = null;
    viewArticalImgChange.setOnClickListener(null);
    viewArticalImgChange = null;
    viewTvStartTime.setOnClickListener(null);
    viewTvStartTime = null;
    viewTvEndTime.setOnClickListener(null);
    viewTvEndTime = null;
    viewTvPhone.setOnClickListener(null);
    viewTvPhone = null;
    viewTvEditArtical.setOnClickListener(null);
    viewTvEditArtical = null;
    viewLinerWebviewArtical.setOnClickListener(null);
    viewLinerWebviewArtical = null;
    viewSelectSet.setOnClickListener(null);
    viewSelectSet = null;
    viewSelectSend.setOnClickListener(null);
    viewSelectSend = null;
    viewTvPeopleNum.setOnClickListener(null);
    viewTvPeopleNum = null;
    viewCbFocusCommunicate.setOnClickListener(null);
    viewCbFocusCommunicate = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
  }
}
