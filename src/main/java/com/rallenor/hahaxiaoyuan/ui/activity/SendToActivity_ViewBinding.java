/*
 * Wires a SendToActivity to its layout. The constructor finds each required view by id, casts it
 * into the matching activity field and puts a debounced click listener on the two clickable rows.
 * Both listeners call onViewClicked with the tapped view. The two clickable views are also kept
 * here so that unbind can detach their listeners later. unbind must run once after binding: it
 * nulls every field it set, and a second call throws.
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
 * Binds the activity's fields to views from its layout. It routes clicks on the personal centre
 * and organisation rows to onViewClicked.
 */
public class SendToActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so it also records whether the bindings are still
   * live.
   */
  private SendToActivity target;

  private View myCenterView;

  private View myOrgnizationView;

  @UiThread
  public SendToActivity_ViewBinding(SendToActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendToActivity_ViewBinding(final SendToActivity target, View source) {
    this.target = target;

    View view;
    // The description text is used only in the error thrown when the id is absent from source. The
    // view is kept in myCenterView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.my_center, "field 'myCenter' and method 'onViewClicked'");
    target.myCenter = Utils.castView(view, R.id.my_center, "field 'myCenter'", TextView.class);
    myCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both rows share onViewClicked, so the view passed here is how the activity tells them
        // apart.
        target.onViewClicked(p0);
      }
    });
    target.select_center = Utils.findRequiredViewAsType(source, R.id.select_center, "field 'select_center'", RadioButton.class);
    target.imgOrgnization = Utils.findRequiredViewAsType(source, R.id.img_orgnization, "field 'imgOrgnization'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.my_orgnization, "field 'myOrgnization' and method 'onViewClicked'");
    target.myOrgnization = Utils.castView(view, R.id.my_orgnization, "field 'myOrgnization'", LinearLayout.class);
    myOrgnizationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendToActivity target = this.target;
    // Clearing target first makes any later call fail at this check instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myCenter = null;
    target.select_center = null;
    target.imgOrgnization = null;
    target.myOrgnization = null;
    target.view1 = null;
    target.recyclerView = null;

    // The listeners are detached through the kept views because the activity's own fields were
    // already nulled above.
    myCenterView.setOnClickListener(null);
    myCenterView = null;
    myOrgnizationView.setOnClickListener(null);
    myOrgnizationView = null;
  }
}
