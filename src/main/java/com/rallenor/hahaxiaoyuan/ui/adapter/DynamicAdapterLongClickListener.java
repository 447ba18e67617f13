/*
 * Long-click handler that only returns true. That tells Android the long press was consumed, so no
 * click follows from the same press.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.view.View;

class DynamicAdapterLongClickListener implements View.OnLongClickListener {
    final DynamicAdapter adapter;

    DynamicAdapterLongClickListener(DynamicAdapter dynamicAdapter) {
        this.adapter = dynamicAdapter;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        return true;
    }
}
