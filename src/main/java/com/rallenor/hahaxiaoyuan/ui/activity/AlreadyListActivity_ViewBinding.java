/*
 * Connects the three annotated view fields of AlreadyListActivity to the views in its layout, and
 * clears them again later. The one-argument constructor looks the views up in the window's decor
 * view. Utils.findRequiredViewAsType fails when an id is missing or refers to a view of another
 * type. unbind sets the fields to null and can run only once: a second call finds target null and
 * throws IllegalStateException.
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

public class AlreadyListActivity_ViewBinding implements Unbinder {
  private AlreadyListActivity target;

  @UiThread
  public AlreadyListActivity_ViewBinding(AlreadyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlreadyListActivity_ViewBinding(AlreadyListActivity target, View source) {
    this.target = target;

    target.researchRecycler = Utils.findRequiredViewAsType(source, R.id.research_recycler_news, "field 'researchRecycler'", RefreshRecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.no_group_layout = Utils.findRequiredViewAsType(source, R.id.no_group_layout, "field 'no_group_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlreadyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.researchRecycler = null;
    target.swipeRefresh = null;
    target.no_group_layout = null;
  }
}
