/*
 * Binds the title bar of ConversationActivity. The constructor finds four views by id in the
 * source view, stores them in the activity's fields, and sends clicks on the back icon and on the
 * title to the activity's single onViewClicked. It keeps its own references to the two clickable
 * views so that unbind can detach their listeners after the activity's fields are nulled.
 * Construct it after the layout is set, and call unbind only once.
 */
package com.rallenor.hahaxiaoyuan.imkit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallenor.hahaxiaoyuan.R;

/**
 * Copies the views of ConversationActivity's layout into its fields and wires its clicks. unbind() clears them.
 */
public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  private View view_img_title_back;

  private View view_tv_title;

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationActivity_ViewBinding(final ConversationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that names the field when the id is absent from the
    // layout, instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.img_title_back, "field 'imgTitleBack' and method 'onViewClicked'");
    target.imgTitleBack = Utils.castView(view, R.id.img_title_back, "field 'imgTitleBack'", ImageView.class);
    view_img_title_back = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap on
    // back runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view_tv_title = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.reTitle = Utils.findRequiredViewAsType(source, R.id.re_title, "field 'reTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTitleBack = null;
    target.tvTitle = null;
    target.img = null;
    target.reTitle = null;
    view_img_title_back.setOnClickListener(null);
    view_img_title_back = null;
    view_tv_title.setOnClickListener(null);
    view_tv_title = null;
  }
}
