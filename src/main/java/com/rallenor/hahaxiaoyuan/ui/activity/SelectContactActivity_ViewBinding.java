/*
 * Binds four views of SelectContactActivity's layout to its fields: the contact list, the side
 * bar, the letter overlay TextView dialog and no_group_layout. findRequiredViewAsType throws when
 * an id is missing or its view has another type. unbind clears the target first, so a second
 * unbind throws instead of running twice.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.galsatra.framelib.view.SideBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallenor.hahaxiaoyuan.R;

/**
 * Copies the views of SelectContactActivity's layout into its fields. unbind() clears them.
 */
public class SelectContactActivity_ViewBinding implements Unbinder {
  private SelectContactActivity target;

  @UiThread
  public SelectContactActivity_ViewBinding(SelectContactActivity target) {
    // Searches the window's decor view, so this constructor works only after the activity's layout
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectContactActivity_ViewBinding(final SelectContactActivity target, View source) {
    this.target = target;

    target.sortListView = Utils.findRequiredViewAsType(source, R.id.lv_contact, "field 'sortListView'", ListView.class);
    target.sidrbar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.no_group_layout = Utils.findRequiredViewAsType(source, R.id.no_group_layout, "field 'no_group_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortListView = null;
    target.sidrbar = null;
    target.dialog = null;
    target.no_group_layout = null;
  }
}
