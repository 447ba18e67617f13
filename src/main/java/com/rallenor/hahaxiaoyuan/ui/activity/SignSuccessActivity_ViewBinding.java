/*
 * Binds SignSuccessActivity to its layout. Six views are found by id and cast into the activity's
 * fields, and the select_location1 row gets a debounced click listener that calls onViewClicked.
 * The row itself is also held here, so unbind can remove that listener after the fields are
 * nulled. unbind works only once; the second call throws.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallenor.hahaxiaoyuan.R;

public class SignSuccessActivity_ViewBinding implements Unbinder {
  private SignSuccessActivity target;

  /**
   * Held only so unbind can detach the click listener. It is the same view stored in
   * target.selectLocation1.
   */
  private View viewSelectLocation1;

  @UiThread
  public SignSuccessActivity_ViewBinding(SignSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignSuccessActivity_ViewBinding(final SignSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Plain fields use findRequiredViewAsType, which finds and casts in one step. Only the
    // clickable row needs findRequiredView followed by castView, because the raw view is also
    // kept.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.img_result = Utils.findRequiredViewAsType(source, R.id.img_result, "field 'img_result'", ImageView.class);
    target.tv_sign_result = Utils.findRequiredViewAsType(source, R.id.tv_sign_result, "field 'tv_sign_result'", TextView.class);
    target.tvSignContent = Utils.findRequiredViewAsType(source, R.id.tv_sign_content, "field 'tvSignContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_location1, "field 'selectLocation1' and method 'onViewClicked'");
    target.selectLocation1 = Utils.castView(view, R.id.select_location1, "field 'selectLocation1'", LinearLayout.class);
    viewSelectLocation1 = view;
    // The debouncing listener suppresses repeat clicks until the main thread has run once more, so
    // a double tap yields one onViewClicked call.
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
    SignSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvCount = null;
    target.tvLocation = null;
    target.img_result = null;
    target.tv_sign_result = null;
    target.tvSignContent = null;
    target.selectLocation1 = null;

    // Done last, through the view held here, since target.selectLocation1 is already null by this
    // point.
    viewSelectLocation1.setOnClickListener(null);
    viewSelectLocation1 = null;
  }
}
