/*
 * Forwards view clicks to DynamicAdapter's _lambda$bindItemViewHolder$7. The adapter, a list and a
 * GetDynamicListModel are captured once through lambdaFactory$. On each click they are passed
 * along together with the clicked view.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.view.View;

import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.ArrayList;

final class DynamicAdapter$$Lambda$10 implements View.OnClickListener {
    private final DynamicAdapter arg$1;
    /**
     * The list is shared by reference, not copied, so the handler sees its contents as they are at
     * click time.
     */
    private final ArrayList arg$2;
    private final GetDynamicListModel arg$3;

    private DynamicAdapter$$Lambda$10(DynamicAdapter dynamicAdapter, ArrayList arrayList, GetDynamicListModel getDynamicListModel) {
        this.arg$1 = dynamicAdapter;
        this.arg$2 = arrayList;
        this.arg$3 = getDynamicListModel;
    }

    private static View.OnClickListener get$Lambda(DynamicAdapter dynamicAdapter, ArrayList arrayList, GetDynamicListModel getDynamicListModel) {
        return new DynamicAdapter$$Lambda$10(dynamicAdapter, arrayList, getDynamicListModel);
    }

    /**
     * Each call yields a distinct listener instance, even for identical arguments.
     */
    public static View.OnClickListener lambdaFactory$(DynamicAdapter dynamicAdapter, ArrayList arrayList, GetDynamicListModel getDynamicListModel) {
        return new DynamicAdapter$$Lambda$10(dynamicAdapter, arrayList, getDynamicListModel);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$bindItemViewHolder$7(this.arg$2, this.arg$3, view);
    }
}
