/*
 * Connects SendNoticeActivity's annotated fields to the views inside a root view, and sends clicks
 * on the recipient row and both checkboxes to its onViewClicked. The one-argument constructor uses
 * the window's decor view as that root. A required view that is missing or of the wrong type
 * raises an error while binding. unbind clears every field and click listener.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallenor.hahaxiaoyuan.R;

public class SendNoticeActivity_ViewBinding implements Unbinder {
  private SendNoticeActivity target;

  /**
   * Holds the three clickable views so unbind can still remove their listeners after the target's
   * fields are nulled.
   */
  private View view2131624698;

  private View view2131624933;

  private View view2131624939;

  @UiThread
  public SendNoticeActivity_ViewBinding(SendNoticeActivity target) {
    // Needs setContentView to have run first, or the lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendNoticeActivity_ViewBinding(final SendNoticeActivity target, View source) {
    this.target = target;

    View view;
    target.setTital = Utils.findRequiredViewAsType(source, R.id.set_tital, "field 'setTital'", EditText.class);
    target.tvEditArtical = Utils.findRequiredViewAsType(source, R.id.tv_edit_artical, "field 'tvEditArtical'", EditText.class);
    target.tvNumcount = Utils.findRequiredViewAsType(source, R.id.tv_numcount, "field 'tvNumcount'", TextView.class);
    target.seeTv = Utils.findRequiredViewAsType(source, R.id.see_tv, "field 'seeTv'", TextView.class);
    target.tvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tvSet'", TextView.class);
    // Looking up the view and casting it as separate steps lets the same view both fill the field
    // and carry the click listener.
    view = Utils.findRequiredView(source, R.id.select_set, "field 'selectSet' and method 'onViewClicked'");
    target.selectSet = Utils.castView(view, R.id.select_set, "field 'selectSet'", LinearLayout.class);
    view2131624698 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap opens the recipient
    // picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_focus_communicate, "field 'cbFocusCommunicate' and method 'onViewClicked'");
    target.cbFocusCommunicate = Utils.castView(view, R.id.cb_focus_communicate, "field 'cbFocusCommunicate'", CheckBox.class);
    view2131624933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_focus_notice, "field 'cbFocusNotice' and method 'onViewClicked'");
    target.cbFocusNotice = Utils.castView(view, R.id.cb_focus_notice, "field 'cbFocusNotice'", CheckBox.class);
    view2131624939 = view;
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
    SendNoticeActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setTital = null;
    target.tvEditArtical = null;
    target.tvNumcount = null;
    target.seeTv = null;
    target.tvSet = null;
    target.selectSet = null;
    target.cbFocusCommunicate = null;
    target.cbFocusNotice = null;

    // Listeners are removed as well as fields nulled, so the views no longer hold a reference back
    // to the activity.
    view2131624698.setOnClickListener(null);
    view2131624698 = null;
    view2131624933.setOnClickListener(null);
    view2131624933 = null;
    view2131624939.setOnClickListener(null);
    view2131624939 = null;
  }
}
