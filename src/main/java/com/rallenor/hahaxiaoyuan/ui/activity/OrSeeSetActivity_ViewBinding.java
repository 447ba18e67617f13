/*
 * Connects OrSeeSetActivity's annotated fields to views in its layout and sends clicks on the four
 * mode rows to onViewClicked. The two-argument constructor does every lookup with
 * Utils.findRequiredView, which fails with the quoted field description when a view is missing.
 * That makes it depend on the layout set by setContentView before ButterKnife.bind. unbind
 * reverses the work: it nulls each bound field and detaches the four click listeners. A second
 * call to unbind throws.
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

public class OrSeeSetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that as its guard against a second call.
   */
  private OrSeeSetActivity target;

  /**
   * The clickable rows are kept so unbind can remove their listeners.
   */
  private View openLinerView;
  private View secreetLinerView;
  private View someSeeLinerView;
  private View noSeeLinerView;

  @UiThread
  public OrSeeSetActivity_ViewBinding(OrSeeSetActivity target) {
    // Searches from the window's decor view, so any view in the activity's content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrSeeSetActivity_ViewBinding(final OrSeeSetActivity target, View source) {
    this.target = target;

    View view;
    target.selectSet = Utils.findRequiredViewAsType(source, R.id.select_set, "field 'selectSet'", RadioButton.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.addressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'addressDetail'", TextView.class);
    // One lookup serves both the field and the click binding, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.open_liner, "field 'openLiner' and method 'onViewClicked'");
    target.openLiner = Utils.castView(view, R.id.open_liner, "field 'openLiner'", LinearLayout.class);
    openLinerView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap runs
    // onViewClicked only once.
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
    OrSeeSetActivity target = this.target;
    // Fails loudly rather than nulling fields twice.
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
    target.someSeeLiner = null;
    target.recyclerView = null;
    target.selectNoseeSet = null;
    target.imgNoSee = null;
    target.noSeeLiner = null;
    target.recyclerViewNoSee = null;

    // Removing the listeners stops the rows from keeping a reference to the activity through their
    // click handlers.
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
