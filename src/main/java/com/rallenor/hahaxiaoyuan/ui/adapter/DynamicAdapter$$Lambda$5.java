/*
 * Passes view clicks to DynamicAdapter's _lambda$bindItemViewHolder$2, along with a
 * GetDynamicListModel captured by lambdaFactory$. Unlike the list-carrying listeners, only the
 * model and the clicked view are forwarded.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.view.View;

import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;

import java.lang.invoke.LambdaForm$Hidden;

final class DynamicAdapter$$Lambda$5 implements View.OnClickListener {
    private final DynamicAdapter arg$1;
    /**
     * Shared reference to the bound model. The handler sees its state at click time.
     */
    private final GetDynamicListModel arg$2;

    private DynamicAdapter$$Lambda$5(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel) {
        this.arg$1 = dynamicAdapter;
        this.arg$2 = getDynamicListModel;
    }

    private static View.OnClickListener get$Lambda(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel) {
        return new DynamicAdapter$$Lambda$5(dynamicAdapter, getDynamicListModel);
    }

    /**
     * Returns a new listener per call, each tied to one model.
     */
    public static View.OnClickListener lambdaFactory$(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel) {
        return new DynamicAdapter$$Lambda$5(dynamicAdapter, getDynamicListModel);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$bindItemViewHolder$2(this.arg$2, view);
    }
}
