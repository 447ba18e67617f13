/*
 * Connects SeeSetActivity's annotated fields to views found under a root view and routes clicks on
 * the four option rows to onViewClicked. The constructor fills each field with
 * Utils.findRequiredView or findRequiredViewAsType, which fail with the given description if an id
 * is missing or has the wrong type. It keeps the four clickable rows in its own fields so unbind
 * can remove their listeners. unbind then nulls every bound field, and can run only once per
 * binding.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallenor.hahaxiaoyuan.R;

/**
 * Implements Unbinder so the binding can be released through that interface.
 */
public class SeeSetActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity. It is null after unbind, which lets a second unbind call be detected.
   */
  private SeeSetActivity target;

  /**
   * Clickable rows kept so their listeners can be removed in unbind.
   */
  private View openLinerView;

  private View secreetLinerView;

  private View someSeeLinerView;

  private View noSeeLinerView;

  @UiThread
  public SeeSetActivity_ViewBinding(SeeSetActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole layout set by
    // setContentView; binding must therefore happen after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeeSetActivity_ViewBinding(final SeeSetActivity target, View source) {
    this.target = target;

    // Reused for each of the four clickable rows, whose lookup text names both the field and the
    // click method.
    View view;
    target.selectSet = Utils.findRequiredViewAsType(source, R.id.select_set, "field 'selectSet'", RadioButton.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.addressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'addressDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_liner, "field 'openLiner' and method 'onViewClicked'");
    target.openLiner = Utils.castView(view, R.id.open_liner, "field 'openLiner'", LinearLayout.class);
    openLinerView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread. This keeps a fast double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.selectSetSecreet = Utils.findRequiredViewAsType(source, R.id.select_set_secreet, "field 'selectSetSecreet'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.secreet_liner, "field 'secreetLiner' and method 'onViewClicked'");
    target.secreetLiner = Utils.castView(view, R.id.secreet_liner, "field 'secreetLiner'", LinearLayout.class);
    secreetLinerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectSetSome = Utils.findRequiredViewAsType(source, R.id.select_set_some, "field 'selectSetSome'", RadioButton.class);
    target.imgSomeSee = Utils.findRequiredViewAsType(source, R.id.img_someSee, "field 'imgSomeSee'", ImageView.class);
    target.line_see = Utils.findRequiredView(source, R.id.line_see, "field 'line_see'");
    view = Utils.findRequiredView(source, R.id.someSee_liner, "field 'someSeeLiner' and method 'onViewClicked'");
    target.someSeeLiner = Utils.castView(view, R.id.someSee_liner, "field 'someSeeLiner'", LinearLayout.class);
    someSeeLinerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.selectNoseeSet = Utils.findRequiredViewAsType(source, R.id.select_nosee_set, "field 'selectNoseeSet'", RadioButton.class);
    target.imgNoSee = Utils.findRequiredViewAsType(source, R.id.img_noSee, "field 'imgNoSee'", ImageView.class);
    target.line_nosee = Utils.findRequiredView(source, R.id.line_nosee, "field 'line_nosee'");
    target.line_see_to = Utils.findRequiredView(source, R.id.line_see_to, "field 'line_see_to'");
    view = Utils.findRequiredView(source, R.id.noSee_liner, "field 'noSeeLiner' and method 'onViewClicked'");
    target.noSeeLiner = Utils.castView(view, R.id.noSee_liner, "field 'noSeeLiner'", LinearLayout.class);
    noSeeLinerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewNoSee = Utils.findRequiredViewAsType(source, R.id.recyclerView_noSee, "field 'recyclerViewNoSee'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeSetActivity target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectSet = null;
    target.address = null;
    target.addressDetail = null;
    target.openLiner = null;
    target.view1 = null;
    target.selectSetSecreet = null;
    target.secreetLiner = null;
    target.selectSetSome = null;
    target.imgSomeSee = null;
    target.line_see = null;
    target.someSeeLiner = null;
    target.recyclerView = null;
    target.selectNoseeSet = null;
    target.imgNoSee = null;
    target.line_nosee = null;
    target.line_see_to = null;
    target.noSeeLiner = null;
    target.recyclerViewNoSee = null;

    // Removing the listeners drops their references to the activity held by these views.
    openLinerView.setOnClickListener(null);
    openLinerView = null;
    secreetLinerView.setOnClickListener(null);
    secreetLinerView = null;
    someSeeLinerView.setOnClickListener(null);
    someSeeLinerView = null;
    noSeeLinerView.setOnClickListener(null);
    noSeeLinerView = null;
  }
}
