/*
 * A click listener holding a FriendLableActivity that starts AddLaberActivity from it, with no
 * extras, on each click.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.view.View;

class FriendLableActivity$4 implements View.OnClickListener {
  final FriendLableActivity this$0;

  FriendLableActivity$4(FriendLableActivity activity) {
    this.this$0 = activity;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(this$0, AddLaberActivity.class);
    this$0.startActivity(intent);
  }
}
