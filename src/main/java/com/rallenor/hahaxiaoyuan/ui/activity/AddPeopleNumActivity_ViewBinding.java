/*
 * ButterKnife binding for AddPeopleNumActivity. The constructor looks up the four annotated views
 * by id and assigns them to the activity's fields. unbind clears them again.
 * Utils.findRequiredViewAsType throws when an id is missing from the layout or has the wrong view
 * type, so binding fails loudly rather than leaving a field null.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallenor.hahaxiaoyuan.R;

public class AddPeopleNumActivity_ViewBinding implements Unbinder {
  private AddPeopleNumActivity target;

  @UiThread
  public AddPeopleNumActivity_ViewBinding(AddPeopleNumActivity target) {
    // Binds against the window's decor view, so any view in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPeopleNumActivity_ViewBinding(AddPeopleNumActivity target, View source) {
    this.target = target;

    target.etConfirm = Utils.findRequiredViewAsType(source, R.id.et_confirm, "field 'etConfirm'", EditText.class);
    target.input_phone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'input_phone'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.submitTv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submitTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPeopleNumActivity target = this.target;
    // Unbinding a second time fails, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etConfirm = null;
    target.input_phone = null;
    target.tvCount = null;
    target.submitTv = null;
  }
}
