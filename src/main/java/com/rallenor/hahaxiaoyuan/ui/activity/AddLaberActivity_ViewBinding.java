/*
 * Butter Knife binding for AddLaberActivity: its title bar, back icon, title text, send button and
 * swipe list are looked up by id under a root view and stored in the activity's fields. unbind
 * clears every field so the activity can be released.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallenor.hahaxiaoyuan.R;

/**
 * Copies the views of AddLaberActivity's layout into its fields. unbind() clears them.
 */
public class AddLaberActivity_ViewBinding implements Unbinder {
  private AddLaberActivity target;

  @UiThread
  public AddLaberActivity_ViewBinding(AddLaberActivity target) {
    // Defaults the root to the decor view, which holds the layout once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLaberActivity_ViewBinding(final AddLaberActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is not in the layout or the view
    // has another class.
    target.re_title = Utils.findRequiredViewAsType(source, R.id.re_title, "field 're_title'", RelativeLayout.class);
    target.img_title_back = Utils.findRequiredViewAsType(source, R.id.img_title_back, "field 'img_title_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", TextView.class);
    // The layout must use a SwipeMenuRecyclerView here; a plain RecyclerView fails the type check.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLaberActivity target = this.target;
    // Clearing target first makes unbind one-shot; calling it again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re_title = null;
    target.img_title_back = null;
    target.tv_title = null;
    target.send = null;
    target.recyclerView = null;
  }
}
