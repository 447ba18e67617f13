/*
 * Connects the views in YinSiSeeSetActivity's layout to that activity's fields and sends clicks on
 * seven rows to its onViewClicked. The constructor looks up each view by id and assigns it to the
 * matching activity field. For each clickable row it also attaches a DebouncingOnClickListener and
 * keeps the row in a private field here. unbind reverses all of this: it nulls every activity
 * field and clears the seven listeners through the kept references. It may run only once per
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

public class YinSiSeeSetActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind call is detected.
   */
  private YinSiSeeSetActivity target;

  /**
   * These seven row references are kept so unbind can still remove the click listeners after the
   * activity's own fields have been nulled.
   */
  private View openLinerView;
  private View secreetLinerView;
  private View someSeeLinerView;
  private View noSomeOrnSeeLinerView;
  private View someFriendLinerView;
  private View nosomeFriendSeeLinerView;
  private View secreetFriendView;

  @UiThread
  public YinSiSeeSetActivity_ViewBinding(YinSiSeeSetActivity target) {
    // Uses the window's decor view as the root for the id lookups, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YinSiSeeSetActivity_ViewBinding(final YinSiSeeSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // class. The quoted text names the field in that error message.
    target.selectSet = Utils.findRequiredViewAsType(source, R.id.select_set, "field 'selectSet'", RadioButton.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.addressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'addressDetail'", TextView.class);
    // For each clickable row, the view is found once, cast into the activity field, stored here
    // for unbind, and then given a listener.
    view = Utils.findRequiredView(source, R.id.open_liner, "field 'openLiner' and method 'onViewClicked'");
    target.openLiner = Utils.castView(view, R.id.open_liner, "field 'openLiner'", LinearLayout.class);
    openLinerView = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession. Each
    // row passes its own view, so the activity can tell the rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view1 is bound as a plain View, with no cast and no listener.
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
    // The two RecyclerViews are bound to fields but get no listener from this binding.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewNoSee = Utils.findRequiredViewAsType(source, R.id.recyclerView_noSee, "field 'recyclerViewNoSee'", RecyclerView.class);
    target.selectSetSomeNoOrn = Utils.findRequiredViewAsType(source, R.id.select_set_some_no_orn, "field 'selectSetSomeNoOrn'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.no_some_orn_See_liner, "field 'noSomeOrnSeeLiner' and method 'onViewClicked'");
    target.noSomeOrnSeeLiner = Utils.castView(view, R.id.no_some_orn_See_liner, "field 'noSomeOrnSeeLiner'", LinearLayout.class);
    noSomeOrnSeeLinerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectSomeFriend = Utils.findRequiredViewAsType(source, R.id.select_some_friend, "field 'selectSomeFriend'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.some_friend_liner, "field 'someFriendLiner' and method 'onViewClicked'");
    target.someFriendLiner = Utils.castView(view, R.id.some_friend_liner, "field 'someFriendLiner'", LinearLayout.class);
    someFriendLinerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectNoSomeSet = Utils.findRequiredViewAsType(source, R.id.select_no_some_set, "field 'selectNoSomeSet'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.nosome_friend_See_liner, "field 'nosomeFriendSeeLiner' and method 'onViewClicked'");
    target.nosomeFriendSeeLiner = Utils.castView(view, R.id.nosome_friend_See_liner, "field 'nosomeFriendSeeLiner'", LinearLayout.class);
    nosomeFriendSeeLinerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSomeFriendSee = Utils.findRequiredViewAsType(source, R.id.tv_some_friend_see, "field 'tvSomeFriendSee'", TextView.class);
    target.tvSelectNoFriend = Utils.findRequiredViewAsType(source, R.id.tv_select_no_friend, "field 'tvSelectNoFriend'", TextView.class);
    target.selectSetFriend = Utils.findRequiredViewAsType(source, R.id.select_set_friend, "field 'selectSetFriend'", RadioButton.class);
    // This is the last of the seven clickable rows. Each of them routes to the same onViewClicked
    // method.
    view = Utils.findRequiredView(source, R.id.secreet_friend, "field 'secreetFriend' and method 'onViewClicked'");
    target.secreetFriend = Utils.castView(view, R.id.secreet_friend, "field 'secreetFriend'", LinearLayout.class);
    secreetFriendView = view;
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
    YinSiSeeSetActivity target = this.target;
    // A second call to unbind fails here, before any field is touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the binding no longer holds the
    // activity.
    this.target = null;

    // Nulls each bound field on the activity so it stops referring to the views.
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
    target.recyclerViewNoSee = null;
    target.selectSetSomeNoOrn = null;
    target.noSomeOrnSeeLiner = null;
    target.selectSomeFriend = null;
    target.someFriendLiner = null;
    target.selectNoSomeSet = null;
    target.nosomeFriendSeeLiner = null;
    target.tvSomeFriendSee = null;
    target.tvSelectNoFriend = null;
    target.selectSetFriend = null;
    target.secreetFriend = null;

    // Listeners are removed through the references kept here, because the activity's fields were
    // nulled above. Each reference is then dropped as well.
    openLinerView.setOnClickListener(null);
    openLinerView = null;
    secreetLinerView.setOnClickListener(null);
    secreetLinerView = null;
    someSeeLinerView.setOnClickListener(null);
    someSeeLinerView = null;
    noSomeOrnSeeLinerView.setOnClickListener(null);
    noSomeOrnSeeLinerView = null;
    someFriendLinerView.setOnClickListener(null);
    someFriendLinerView = null;
    nosomeFriendSeeLinerView.setOnClickListener(null);
    nosomeFriendSeeLinerView = null;
    secreetFriendView.setOnClickListener(null);
    secreetFriendView = null;
  }
}
