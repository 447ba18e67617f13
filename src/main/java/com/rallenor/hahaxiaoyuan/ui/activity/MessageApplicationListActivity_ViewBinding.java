/*
 * Looks up the three views of MessageApplicationListActivity by id under a root view and assigns
 * them to its fields, failing if a view is missing or of the wrong type. By default the root is
 * the activity window's decor view. unbind nulls the same fields and may be called only once.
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

public class MessageApplicationListActivity_ViewBinding implements Unbinder {
  private MessageApplicationListActivity target;

  @UiThread
  public MessageApplicationListActivity_ViewBinding(MessageApplicationListActivity target) {
    // Uses the whole window's decor view as the search root, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageApplicationListActivity_ViewBinding(MessageApplicationListActivity target,
      View source) {
    this.target = target;

    target.researchRecycler = Utils.findRequiredViewAsType(source, R.id.research_recycler_news, "field 'researchRecycler'", RefreshRecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.no_group_layout = Utils.findRequiredViewAsType(source, R.id.no_group_layout, "field 'no_group_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageApplicationListActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.researchRecycler = null;
    target.swipeRefresh = null;
    target.no_group_layout = null;
  }
}
