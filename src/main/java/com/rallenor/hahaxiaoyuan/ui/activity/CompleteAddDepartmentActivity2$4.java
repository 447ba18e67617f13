/*
 * Click listener that calls save() on the activity it was built with whenever the attached view is
 * clicked, holding no other state.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.view.View;

class CompleteAddDepartmentActivity2$4 implements View.OnClickListener {
    final CompleteAddDepartmentActivity2 activity;

    CompleteAddDepartmentActivity2$4(CompleteAddDepartmentActivity2 activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.save();
    }
}
