/*
 * Click handler that forwards its captured position to the adapter's setMoreListener.setMore. With
 * no listener registered, the click is silently ignored.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.view.View;

class DynamicAdapterMoreClickListener implements View.OnClickListener {
    final DynamicAdapter adapter;
    /**
     * This row index is fixed when the listener is created.
     */
    final int position;

    DynamicAdapterMoreClickListener(DynamicAdapter dynamicAdapter, int position) {
        this.adapter = dynamicAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.adapter.setMoreListener != null) {
            this.adapter.setMoreListener.setMore(this.position);
        }
    }
}
