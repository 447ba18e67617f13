/*
 * Forwards a view click to DynamicAdapter's _lambda$bindItemViewHolder$19, passing a
 * BaseViewHolder captured by lambdaFactory$ together with the clicked view. No item model is
 * captured here, only the holder.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.view.View;

import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.lang.invoke.LambdaForm$Hidden;

final class DynamicAdapter$$Lambda$22 implements View.OnClickListener {
    private final DynamicAdapter arg$1;
    /**
     * Stored by reference, so the handler sees the holder's fields as they are when the click
     * happens.
     */
    private final BaseViewHolder arg$2;

    private DynamicAdapter$$Lambda$22(DynamicAdapter dynamicAdapter, BaseViewHolder baseViewHolder) {
        this.arg$1 = dynamicAdapter;
        this.arg$2 = baseViewHolder;
    }

    private static View.OnClickListener get$Lambda(DynamicAdapter dynamicAdapter, BaseViewHolder baseViewHolder) {
        return new DynamicAdapter$$Lambda$22(dynamicAdapter, baseViewHolder);
    }

    public static View.OnClickListener lambdaFactory$(DynamicAdapter dynamicAdapter, BaseViewHolder baseViewHolder) {
        return new DynamicAdapter$$Lambda$22(dynamicAdapter, baseViewHolder);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // The holder comes before the view in the argument order.
        this.arg$1._lambda$bindItemViewHolder$19(this.arg$2, view);
    }
}
