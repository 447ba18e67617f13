/*
 * Turns a click on a view into a call on DynamicAdapter, carrying a list and a GetDynamicListModel
 * fixed when the listener is made. lambdaFactory$ captures all three values. Each later onClick
 * passes the list, the model and the clicked view to _lambda$bindItemViewHolder$0.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.view.View;

import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.ArrayList;

final class DynamicAdapter$$Lambda$1 implements View.OnClickListener {
    private final DynamicAdapter arg$1;
    /**
     * Only the reference is stored, so changes the adapter makes to this list before the click are
     * what the handler receives.
     */
    private final ArrayList arg$2;
    private final GetDynamicListModel arg$3;

    private DynamicAdapter$$Lambda$1(DynamicAdapter dynamicAdapter, ArrayList arrayList, GetDynamicListModel getDynamicListModel) {
        this.arg$1 = dynamicAdapter;
        this.arg$2 = arrayList;
        this.arg$3 = getDynamicListModel;
    }

    private static View.OnClickListener get$Lambda(DynamicAdapter dynamicAdapter, ArrayList arrayList, GetDynamicListModel getDynamicListModel) {
        return new DynamicAdapter$$Lambda$1(dynamicAdapter, arrayList, getDynamicListModel);
    }

    /**
     * Returns a new listener on every call, so each bound item keeps its own captured pair.
     */
    public static View.OnClickListener lambdaFactory$(DynamicAdapter dynamicAdapter, ArrayList arrayList, GetDynamicListModel getDynamicListModel) {
        return new DynamicAdapter$$Lambda$1(dynamicAdapter, arrayList, getDynamicListModel);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$bindItemViewHolder$0(this.arg$2, this.arg$3, view);
    }
}
