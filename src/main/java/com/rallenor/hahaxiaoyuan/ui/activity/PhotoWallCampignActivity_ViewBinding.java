/*
 * Fills and clears the three @BindView fields of PhotoWallCampignActivity. The constructors look
 * each view up by id in the given view, or in the window's decor view when none is passed. unbind
 * sets them back to null.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;

public class PhotoWallCampignActivity_ViewBinding implements Unbinder {
  private PhotoWallCampignActivity target;

  @UiThread
  public PhotoWallCampignActivity_ViewBinding(PhotoWallCampignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoWallCampignActivity_ViewBinding(PhotoWallCampignActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or has another type;
    // the quoted field name goes into that error.
    target.researchRecycler = Utils.findRequiredViewAsType(source, R.id.research_recycler_news, "field 'researchRecycler'", RefreshRecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.no_group_layout = Utils.findRequiredViewAsType(source, R.id.no_group_layout, "field 'no_group_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoWallCampignActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.researchRecycler = null;
    target.swipeRefresh = null;
    target.no_group_layout = null;
  }
}
