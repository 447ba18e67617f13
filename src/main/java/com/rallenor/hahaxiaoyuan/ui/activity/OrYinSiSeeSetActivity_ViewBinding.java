/*
 * Connects OrYinSiSeeSetActivity's annotated fields to the views of its layout and routes taps on
 * the four mode rows to onViewClicked. The constructor looks up each id under a root view, checks
 * its type and stores it on the activity. For the four clickable rows it also keeps the view in a
 * field of its own, so unbind can detach the listener later. unbind may be called only once: it
 * clears the activity's fields and the listeners, and it throws if the bindings are already gone.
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

public class OrYinSiSeeSetActivity_ViewBinding implements Unbinder {
  private OrYinSiSeeSetActivity target;

  /**
   * Kept only so unbind can remove the click listener from the open_liner row; the next three
   * fields do the same for the other rows.
   */
  private View view2131624697;

  private View view2131624701;

  private View view2131624703;

  private View view2131624706;

  @UiThread
  public OrYinSiSeeSetActivity_ViewBinding(OrYinSiSeeSetActivity target) {
    // Without an explicit root, the window's decor view is searched, which holds the content set
    // by setContentView, so the activity must set its layout before binding, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrYinSiSeeSetActivity_ViewBinding(final OrYinSiSeeSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found or the view has another type, naming
    // the field in the message.
    target.selectSet = Utils.findRequiredViewAsType(source, R.id.select_set, "field 'selectSet'", RadioButton.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.addressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'addressDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_liner, "field 'openLiner' and method 'onViewClicked'");
    target.openLiner = Utils.castView(view, R.id.open_liner, "field 'openLiner'", LinearLayout.class);
    view2131624697 = view;
    // DebouncingOnClickListener ignores a second tap that arrives before the main thread has
    // handled the first, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.selectSetSecreet = Utils.findRequiredViewAsType(source, R.id.select_set_secreet, "field 'selectSetSecreet'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.secreet_liner, "field 'secreetLiner' and method 'onViewClicked'");
    target.secreetLiner = Utils.castView(view, R.id.secreet_liner, "field 'secreetLiner'", LinearLayout.class);
    view2131624701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.selectSetSome = Utils.findRequiredViewAsType(source, R.id.select_set_some, "field 'selectSetSome'", RadioButton.class);
    target.imgSomeSee = Utils.findRequiredViewAsType(source, R.id.img_someSee, "field 'imgSomeSee'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.someSee_liner, "field 'someSeeLiner' and method 'onViewClicked'");
    target.someSeeLiner = Utils.castView(view, R.id.someSee_liner, "field 'someSeeLiner'", LinearLayout.class);
    view2131624703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.selectNoseeSet = Utils.findRequiredViewAsType(source, R.id.select_nosee_set, "field 'selectNoseeSet'", RadioButton.class);
    target.imgNoSee = Utils.findRequiredViewAsType(source, R.id.img_noSee, "field 'imgNoSee'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.noSee_liner, "field 'noSeeLiner' and method 'onViewClicked'");
    target.noSeeLiner = Utils.castView(view, R.id.noSee_liner, "field 'noSeeLiner'", LinearLayout.class);
    view2131624706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.recyclerViewNoSee = Utils.findRequiredViewAsType(source, R.id.recyclerView_noSee, "field 'recyclerViewNoSee'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrYinSiSeeSetActivity target = this.target;
    // A second call finds target null and throws instead of touching the cleared fields.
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

    // Detaching the listeners drops the references to the activity that the anonymous listeners
    // hold.
    view2131624697.setOnClickListener(null);
    view2131624697 = null;
    view2131624701.setOnClickListener(null);
    view2131624701 = null;
    view2131624703.setOnClickListener(null);
    view2131624703 = null;
    view2131624706.setOnClickListener(null);
    view2131624706 = null;
  }
}
