/*
 * Sends view clicks to DynamicAdapter's _lambda$bindItemViewHolder$13, along with a list and a
 * GetDynamicListModel captured through lambdaFactory$. Every click passes the same list and model
 * objects, plus the view that was clicked.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.view.View;

import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.ArrayList;

final class DynamicAdapter$$Lambda$16 implements View.OnClickListener {
    private final DynamicAdapter arg$1;
    /**
     * A shared reference: edits to the list between binding and click are visible to the handler.
     */
    private final ArrayList arg$2;
    private final GetDynamicListModel arg$3;

    private DynamicAdapter$$Lambda$16(DynamicAdapter dynamicAdapter, ArrayList arrayList, GetDynamicListModel getDynamicListModel) {
        this.arg$1 = dynamicAdapter;
        this.arg$2 = arrayList;
        this.arg$3 = getDynamicListModel;
    }

    private static View.OnClickListener get$Lambda(DynamicAdapter dynamicAdapter, ArrayList arrayList, GetDynamicListModel getDynamicListModel) {
        return new DynamicAdapter$$Lambda$16(dynamicAdapter, arrayList, getDynamicListModel);
    }

    /**
     * Produces a new listener each time, so listeners from different bindings never share captured
     * state.
     */
    public static View.OnClickListener lambdaFactory$(DynamicAdapter dynamicAdapter, ArrayList arrayList, GetDynamicListModel getDynamicListModel) {
        return new DynamicAdapter$$Lambda$16(dynamicAdapter, arrayList, getDynamicListModel);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$bindItemViewHolder$13(this.arg$2, this.arg$3, view);
    }
}
