/*
 * Looks up seven views of an AddFriendDetailActivity layout by id and stores each in the matching
 * activity field, then sets those fields back to null on unbind. The one-argument constructor
 * searches the activity's window decor view, while the two-argument one searches any root it is
 * given. A binding can be unbound only once; after that its fields are null.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallenor.hahaxiaoyuan.R;

public class AddFriendDetailActivity_ViewBinding implements Unbinder {
  private AddFriendDetailActivity target;

  @UiThread
  public AddFriendDetailActivity_ViewBinding(AddFriendDetailActivity target) {
    // Delegates with the decor view as the search root, so the activity's content must already be
    // set on its window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendDetailActivity_ViewBinding(AddFriendDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has a
    // different type, so a layout change fails here rather than as a later null.
    target.etConfirm = Utils.findRequiredViewAsType(source, R.id.et_confirm, "field 'etConfirm'", EditText.class);
    target.input_phone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'input_phone'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.submitTv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submitTv'", TextView.class);
    target.friend_name = Utils.findRequiredViewAsType(source, R.id.friend_name, "field 'friend_name'", TextView.class);
    target.friend_code = Utils.findRequiredViewAsType(source, R.id.friend_code, "field 'friend_code'", TextView.class);
    target.friend_face = Utils.findRequiredViewAsType(source, R.id.friend_face, "field 'friend_face'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendDetailActivity target = this.target;
    // Nulling target before the fields makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etConfirm = null;
    target.input_phone = null;
    target.tvCount = null;
    target.submitTv = null;
    target.friend_name = null;
    target.friend_code = null;
    target.friend_face = null;
  }
}
