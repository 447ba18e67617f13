/*
 * Routes view clicks to DynamicAdapter's _lambda$bindItemViewHolder$1, with a list and a
 * GetDynamicListModel captured through lambdaFactory$. Each click passes these two objects and the
 * clicked view.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.view.View;

import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.ArrayList;

final class DynamicAdapter$$Lambda$4 implements View.OnClickListener {
    private final DynamicAdapter arg$1;
    /**
     * Not copied. The list the adapter later modifies is the same one handed to the handler.
     */
    private final ArrayList arg$2;
    private final GetDynamicListModel arg$3;

    private DynamicAdapter$$Lambda$4(DynamicAdapter dynamicAdapter, ArrayList arrayList, GetDynamicListModel getDynamicListModel) {
        this.arg$1 = dynamicAdapter;
        this.arg$2 = arrayList;
        this.arg$3 = getDynamicListModel;
    }

    private static View.OnClickListener get$Lambda(DynamicAdapter dynamicAdapter, ArrayList arrayList, GetDynamicListModel getDynamicListModel) {
        return new DynamicAdapter$$Lambda$4(dynamicAdapter, arrayList, getDynamicListModel);
    }

    /**
     * Every call builds a separate listener, so items bound with different lists or models do not
     * interfere.
     */
    public static View.OnClickListener lambdaFactory$(DynamicAdapter dynamicAdapter, ArrayList arrayList, GetDynamicListModel getDynamicListModel) {
        return new DynamicAdapter$$Lambda$4(dynamicAdapter, arrayList, getDynamicListModel);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$bindItemViewHolder$1(this.arg$2, this.arg$3, view);
    }
}
