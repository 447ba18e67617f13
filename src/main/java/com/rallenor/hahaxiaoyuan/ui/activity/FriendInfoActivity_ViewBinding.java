/*
 * Fills FriendInfoActivity's view fields from a layout root and clears them again on unbind. The
 * constructor looks up each id once and casts the view to the field's type, and unbind nulls the
 * same fields. Any field added to one side must therefore be added to the other. A binding can be
 * unbound only once.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallenor.hahaxiaoyuan.R;

public class FriendInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are set; it is nulled in unbind, which is how a second unbind is
   * detected.
   */
  private FriendInfoActivity target;

  @UiThread
  public FriendInfoActivity_ViewBinding(FriendInfoActivity target) {
    // Uses the window's decor view as the search root, so this must be called after
    // setContentView; the views are looked up at once.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendInfoActivity_ViewBinding(FriendInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception carrying the quoted field description when
    // the id is absent under source or the view is not of the given class.
    target.infoFace = Utils.findRequiredViewAsType(source, R.id.info_face, "field 'infoFace'", SimpleDraweeView.class);
    target.infoName = Utils.findRequiredViewAsType(source, R.id.info_name, "field 'infoName'", TextView.class);
    target.infoCode = Utils.findRequiredViewAsType(source, R.id.info_code, "field 'infoCode'", TextView.class);
    target.info_set_remarks_name = Utils.findRequiredViewAsType(source, R.id.info_set_remarks_name, "field 'info_set_remarks_name'", TextView.class);
    target.infoAddLabel = Utils.findRequiredViewAsType(source, R.id.info_add_label, "field 'infoAddLabel'", TextView.class);
    target.cbFocus = Utils.findRequiredViewAsType(source, R.id.cb_focus, "field 'cbFocus'", CheckBox.class);
    target.info_set_remarks = Utils.findRequiredViewAsType(source, R.id.info_set_remarks, "field 'info_set_remarks'", FrameLayout.class);
    target.rl_dynamic = Utils.findRequiredViewAsType(source, R.id.rl_dynamic, "field 'rl_dynamic'", RelativeLayout.class);
    target.info_sex = Utils.findRequiredViewAsType(source, R.id.info_sex, "field 'info_sex'", SimpleDraweeView.class);
    target.infoSend = Utils.findRequiredViewAsType(source, R.id.info_send, "field 'infoSend'", TextView.class);
    target.tv_set_friend = Utils.findRequiredViewAsType(source, R.id.tv_set_friend, "field 'tv_set_friend'", TextView.class);
    target.infoCallPhone = Utils.findRequiredViewAsType(source, R.id.info_call_phone, "field 'infoCallPhone'", TextView.class);
    target.horizontal_recyclerview = Utils.findRequiredViewAsType(source, R.id.horizontal_recyclerview, "field 'horizontal_recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendInfoActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding drops the activity even though it
    // goes on to touch the fields through the local copy.
    this.target = null;

    // Nulling every bound field keeps the activity from holding views after unbind; the list
    // mirrors the assignments in the constructor.
    target.infoFace = null;
    target.infoName = null;
    target.infoCode = null;
    target.info_set_remarks_name = null;
    target.infoAddLabel = null;
    target.cbFocus = null;
    target.info_set_remarks = null;
    target.rl_dynamic = null;
    target.info_sex = null;
    target.infoSend = null;
    target.tv_set_friend = null;
    target.infoCallPhone = null;
    target.horizontal_recyclerview = null;
  }
}
