/*
 * Click handler for an item's forward control. If open_forward is 1, it calls
 * setForwardListener.setForward with the captured position, provided a listener is set. If it is
 * 0, it shows a toast saying private content cannot be forwarded. Any other value leaves the click
 * without effect.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.view.View;

import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;

class DynamicAdapterForwardClickListener implements View.OnClickListener {
    final DynamicAdapter adapter;
    final GetDynamicListModel getDynamicListModel;
    /**
     * This index is fixed at construction and passed to setForward as is.
     */
    final int position;

    DynamicAdapterForwardClickListener(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel, int position) {
        this.adapter = dynamicAdapter;
        this.getDynamicListModel = getDynamicListModel;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // open_forward is read from the held model when the click happens, not when the listener
        // was built.
        if (1 == this.getDynamicListModel.open_forward) {
            if (this.adapter.setForwardListener != null) {
                this.adapter.setForwardListener.setForward(this.position);
            }
        } else if (this.getDynamicListModel.open_forward == 0) {
            ToastUtils.getInstance().show("私密内容不可转发哦~");
        }
    }
}
