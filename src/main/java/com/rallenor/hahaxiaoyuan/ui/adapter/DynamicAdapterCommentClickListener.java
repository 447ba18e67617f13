/*
 * Click handler for an item's comment control. When the model's open_comment is 1, it forwards the
 * stored position to the adapter's setCommentListener if one is set. When the flag is 0, it shows
 * a toast saying comments are not open yet. Any other value does nothing.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.view.View;

import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;

class DynamicAdapterCommentClickListener implements View.OnClickListener {
    final DynamicAdapter adapter;
    final GetDynamicListModel getDynamicListModel;
    /**
     * This index is captured when the listener is built and is passed unchanged to setComment.
     */
    final int position;

    DynamicAdapterCommentClickListener(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel, int position) {
        this.adapter = dynamicAdapter;
        this.getDynamicListModel = getDynamicListModel;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The flag is read from the held model at click time, so later changes to that model take
        // effect without rebinding.
        if (1 == this.getDynamicListModel.open_comment) {
            if (this.adapter.setCommentListener != null) {
                this.adapter.setCommentListener.setComment(this.position);
            }
        } else if (this.getDynamicListModel.open_comment == 0) {
            ToastUtils.getInstance().show("评论暂未开放~");
        }
    }
}
