/*
 * Looks up the views of DynamicWebViewActivity's layout, stores six of them in the activity's
 * fields, and sends clicks on img_more, rl_top and img_title_back to the single
 * onViewClicked(View), which tells them apart by the view passed in. The three clickable views are
 * also kept in this binding, so unbind() can detach their listeners after it has nulled the
 * activity's fields. Calling unbind() twice throws.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallenor.hahaxiaoyuan.R;

/**
 * Copies the views of DynamicWebViewActivity's layout into its fields and sends clicks on the back
 * button, the more button and the page frame to onViewClicked. unbind() clears them.
 */
public class DynamicWebViewActivity_ViewBinding implements Unbinder {
  private DynamicWebViewActivity target;

  /**
   * Held only for unbind(): img_title_back has no activity field, so these references are the only
   * way to remove the listeners later.
   */
  private View viewImgMore;

  private View viewRlTop;

  private View viewImgTitleBack;

  @UiThread
  public DynamicWebViewActivity_ViewBinding(DynamicWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicWebViewActivity_ViewBinding(final DynamicWebViewActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. The description string names both uses in
    // the exception thrown when the id is absent, and castView throws if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.img_more, "field 'img_more' and method 'onViewClicked'");
    target.img_more = Utils.castView(view, R.id.img_more, "field 'img_more'", ImageView.class);
    viewImgMore = view;
    // DebouncingOnClickListener drops further clicks until the main thread's queue has run, so a
    // quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_top, "field 'rl_top' and method 'onViewClicked'");
    target.rl_top = Utils.castView(view, R.id.rl_top, "field 'rl_top'", LinearLayout.class);
    viewRlTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.pbWebBase = Utils.findRequiredViewAsType(source, R.id.pb_web_base, "field 'pbWebBase'", ProgressBar.class);
    target.re_title = Utils.findRequiredViewAsType(source, R.id.re_title, "field 're_title'", RelativeLayout.class);
    // The back button is found only to take a click, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onViewClicked'");
    viewImgTitleBack = view;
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
    DynamicWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_more = null;
    target.tv_title = null;
    target.rl_top = null;
    target.webView = null;
    target.pbWebBase = null;
    target.re_title = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity.
    viewImgMore.setOnClickListener(null);
    viewImgMore = null;
    viewRlTop.setOnClickListener(null);
    viewRlTop = null;
    viewImgTitleBack.setOnClickListener(null);
    viewImgTitleBack = null;
  }
}
