/*
 * Click handler that keeps an adapter and one item model. On click it calls the adapter's
 * _lambda$bindItemViewHolder$6 with that model and the clicked view; no list is involved.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.view.View;

import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;

final class DynamicAdapterClickListener9 implements View.OnClickListener {
    private final DynamicAdapter adapter;
    private final GetDynamicListModel model;

    private DynamicAdapterClickListener9(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel) {
        this.adapter = dynamicAdapter;
        this.model = getDynamicListModel;
    }

    /**
     * The private constructor makes this the only way to create one, and each call yields a new
     * instance.
     */
    public static View.OnClickListener lambdaFactory$(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel) {
        return new DynamicAdapterClickListener9(dynamicAdapter, getDynamicListModel);
    }

    @Override
    public void onClick(View view) {
        this.adapter._lambda$bindItemViewHolder$6(this.model, view);
    }
}
