/*
 * Click handler that opens SelectContactActivity for a result under the activity's REMIND code and
 * passes the activity's current member names, avatars and ids under the new* keys. Unlike the
 * activity's own throttled listener, it applies no click throttling; the result is handled by
 * AddLaberActivity.onActivityResult.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.view.View;

class RemindClickListener implements View.OnClickListener {
  final AddLaberActivity activity;

  RemindClickListener(AddLaberActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(this.activity, SelectContactActivity.class);
    intent.putExtra("type", this.activity.REMIND);
    // Each list is put only when non-empty, so the picker receives no key at all rather than an
    // empty list.
    if (this.activity.selectRealList != null && this.activity.selectRealList.size() > 0) {
      intent.putStringArrayListExtra("newRealList", this.activity.selectRealList);
    }

    if (this.activity.imgList != null && this.activity.imgList.size() > 0) {
      intent.putStringArrayListExtra("newImgList", this.activity.imgList);
    }

    if (this.activity.userIdList != null && this.activity.userIdList.size() > 0) {
      intent.putStringArrayListExtra("newUserIdList", this.activity.userIdList);
    }

    this.activity.startActivityForResult(intent, this.activity.REMIND);
  }
}
