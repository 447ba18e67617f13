/*
 * Like-button click handler with two paths. For is_like 0 it plays the GoodView pop, anchored on
 * the tapped view with the icon_home_play image, before notifying. For every other value it
 * notifies without animation. Either way, setLike(position) runs only when setLikeListener is
 * non-null.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.view.View;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;
import com.rallenor.hahaxiaoyuan.view.GoodView;

class DynamicAdapterLikeClickListener2 implements View.OnClickListener {
    final DynamicAdapter adapter;
    final GetDynamicListModel getDynamicListModel;
    final GoodView goodView;
    final int position;

    DynamicAdapterLikeClickListener2(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel, GoodView goodView, int position) {
        this.adapter = dynamicAdapter;
        this.getDynamicListModel = getDynamicListModel;
        this.goodView = goodView;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The model is checked at click time, so a like recorded into the same model object
        // changes which branch the next click takes.
        if (this.getDynamicListModel.is_like == 0) {
            this.goodView.setImage(this.adapter.mContext.getResources().getDrawable(R.drawable.icon_home_play));
            this.goodView.show(view);
            if (this.adapter.setLikeListener != null) {
                this.adapter.setLikeListener.setLike(this.position);
            }
        } else if (this.adapter.setLikeListener != null) {
            this.adapter.setLikeListener.setLike(this.position);
        }
    }
}
