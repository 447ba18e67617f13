/*
 * Click handler that keeps an adapter, a list and an item model. Each click hands them, together
 * with the clicked view, to the adapter's _lambda$bindItemViewHolder$5.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.view.View;

import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;

import java.util.ArrayList;

final class DynamicAdapterClickListener8 implements View.OnClickListener {
    private final DynamicAdapter adapter;
    private final ArrayList list;
    private final GetDynamicListModel model;

    private DynamicAdapterClickListener8(DynamicAdapter dynamicAdapter, ArrayList arrayList, GetDynamicListModel getDynamicListModel) {
        this.adapter = dynamicAdapter;
        this.list = arrayList;
        this.model = getDynamicListModel;
    }

    /**
     * This is the single entry point for creating the listener; every call allocates a fresh
     * object around the three arguments.
     */
    public static View.OnClickListener lambdaFactory$(DynamicAdapter dynamicAdapter, ArrayList arrayList, GetDynamicListModel getDynamicListModel) {
        return new DynamicAdapterClickListener8(dynamicAdapter, arrayList, getDynamicListModel);
    }

    @Override
    public void onClick(View view) {
        this.adapter._lambda$bindItemViewHolder$5(this.list, this.model, view);
    }
}
