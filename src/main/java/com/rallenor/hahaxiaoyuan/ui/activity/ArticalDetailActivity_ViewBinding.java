/*
 * Binds the views of an ArticalDetailActivity to its fields and sends clicks on six views to the
 * activity's onViewClicked, following ButterKnife's Unbinder contract. The two-argument
 * constructor looks up each view by id under a root view and casts it into the matching activity
 * field. It keeps each clickable view in a private field so that unbind can later detach that
 * view's listener. unbind clears the activity's view fields and those listeners, and it works only
 * once, because it sets target to null and a second call finds null and throws. The one-argument
 * constructor uses the window's decor view as the root, so the activity's layout must already be
 * inflated.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;

public class ArticalDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the sign that the bindings
   * were already cleared.
   */
  private ArticalDetailActivity target;

  /**
   * These six fields hold the views that get click listeners in the constructor, in this order:
   * send_tv, liner_forward_two, liner_collect, input_et, dimiss_tv and liner_comment. They are
   * kept only so that unbind can remove each listener again.
   */
  private View view2131624355;

  private View view2131624349;

  private View view2131624346;

  private View view2131624345;

  private View view2131624354;

  private View view2131624340;

  @UiThread
  public ArticalDetailActivity_ViewBinding(ArticalDetailActivity target) {
    // Delegates with the decor view as the root, so any view in the activity's window hierarchy
    // can be found by its id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticalDetailActivity_ViewBinding(final ArticalDetailActivity target, View source) {
    this.target = target;

    // Reused for each click-bound view. Each such view is looked up once, cast into a target field
    // if it has one, stored in its own field, and then given a listener.
    View view;
    // findRequiredViewAsType throws an exception that names the quoted field when the id is
    // missing or the view has the wrong class. A layout mismatch therefore fails here at bind time
    // instead of showing up later as a null.
    target.dynFace = Utils.findRequiredViewAsType(source, R.id.dyn_face, "field 'dynFace'", SimpleDraweeView.class);
    target.dynName = Utils.findRequiredViewAsType(source, R.id.dyn_name, "field 'dynName'", TextView.class);
    target.comment_liner = Utils.findRequiredViewAsType(source, R.id.comment_liner, "field 'comment_liner'", LinearLayout.class);
    // bg_view is bound as a plain View, so no cast is needed.
    target.bg_view = Utils.findRequiredView(source, R.id.bg_view, "field 'bg_view'");
    target.dynTime = Utils.findRequiredViewAsType(source, R.id.dyn_time, "field 'dynTime'", TextView.class);
    // send_tv is both a field and a click source. It is found once as a View and then cast, so the
    // same object receives the listener.
    view = Utils.findRequiredView(source, R.id.send_tv, "field 'send_tv' and method 'onViewClicked'");
    target.send_tv = Utils.castView(view, R.id.send_tv, "field 'send_tv'", TextView.class);
    view2131624355 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until its re-enable,
    // posted to the main thread, has run. A fast double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onViewClicked and pass the clicked view, so the activity
        // has to branch on the view's id.
        target.onViewClicked(p0);
      }
    });
    target.content_et = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'content_et'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.img_like_two = Utils.findRequiredViewAsType(source, R.id.img_like_two, "field 'img_like_two'", SimpleDraweeView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.horizontalRecyclerview = Utils.findRequiredViewAsType(source, R.id.horizontal_recyclerview, "field 'horizontalRecyclerview'", RecyclerView.class);
    target.img_more = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'img_more'", ImageView.class);
    target.img_title_back = Utils.findRequiredViewAsType(source, R.id.img_title_back, "field 'img_title_back'", ImageView.class);
    target.re_title = Utils.findRequiredViewAsType(source, R.id.re_title, "field 're_title'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rlayout_top = Utils.findRequiredViewAsType(source, R.id.rlayout_top, "field 'rlayout_top'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RefreshRecyclerView.class);
    target.nest_scrollview = Utils.findRequiredViewAsType(source, R.id.nest_scrollview, "field 'nest_scrollview'", NestedScrollView.class);
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", SimpleDraweeView.class);
    target.artical_title = Utils.findRequiredViewAsType(source, R.id.artical_title, "field 'artical_title'", TextView.class);
    target.artical_read = Utils.findRequiredViewAsType(source, R.id.artical_read, "field 'artical_read'", TextView.class);
    target.artical_zan = Utils.findRequiredViewAsType(source, R.id.artical_zan, "field 'artical_zan'", TextView.class);
    target.img_weibo = Utils.findRequiredViewAsType(source, R.id.img_weibo, "field 'img_weibo'", ImageView.class);
    target.img_friends = Utils.findRequiredViewAsType(source, R.id.img_friends, "field 'img_friends'", ImageView.class);
    target.img_weixin = Utils.findRequiredViewAsType(source, R.id.img_weixin, "field 'img_weixin'", ImageView.class);
    target.img_zone = Utils.findRequiredViewAsType(source, R.id.img_zone, "field 'img_zone'", ImageView.class);
    target.artical_webview = Utils.findRequiredViewAsType(source, R.id.artical_webview, "field 'artical_webview'", WebView.class);
    // This view and the later ones are bound only for clicks; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.liner_forward_two, "method 'onViewClicked'");
    view2131624349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liner_collect, "method 'onViewClicked'");
    view2131624346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_et, "method 'onViewClicked'");
    view2131624345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dimiss_tv, "method 'onViewClicked'");
    view2131624354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liner_comment, "method 'onViewClicked'");
    view2131624340 = view;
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
    ArticalDetailActivity target = this.target;
    // Guards against a second unbind, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that this binding no longer references the activity once the method
    // returns.
    this.target = null;

    target.dynFace = null;
    target.dynName = null;
    target.comment_liner = null;
    target.bg_view = null;
    target.dynTime = null;
    target.send_tv = null;
    target.content_et = null;
    target.address = null;
    target.img_like_two = null;
    target.tv_empty = null;
    target.horizontalRecyclerview = null;
    target.img_more = null;
    target.img_title_back = null;
    target.re_title = null;
    target.tv_title = null;
    target.rlayout_top = null;
    target.recyclerView = null;
    target.nest_scrollview = null;
    target.img_bg = null;
    target.artical_title = null;
    target.artical_read = null;
    target.artical_zan = null;
    target.img_weibo = null;
    target.img_friends = null;
    target.img_weixin = null;
    target.img_zone = null;
    target.artical_webview = null;

    // Removing each listener drops the anonymous classes, which capture target, so the views stop
    // holding the activity through them.
    view2131624355.setOnClickListener(null);
    view2131624355 = null;
    view2131624349.setOnClickListener(null);
    view2131624349 = null;
    view2131624346.setOnClickListener(null);
    view2131624346 = null;
    view2131624345.setOnClickListener(null);
    view2131624345 = null;
    view2131624354.setOnClickListener(null);
    view2131624354 = null;
    view2131624340.setOnClickListener(null);
    view2131624340 = null;
  }
}
