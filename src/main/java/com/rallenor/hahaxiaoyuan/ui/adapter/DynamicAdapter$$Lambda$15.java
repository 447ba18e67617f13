/*
 * Connects an RxJava Consumer to DynamicAdapter's _lambda$bindItemViewHolder$12. lambdaFactory$
 * stores the adapter, a GetDynamicListModel and an int. Each emission passed to accept is
 * forwarded with both stored values, in the order model, int, item.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class DynamicAdapter$$Lambda$15 implements Consumer {
    private final DynamicAdapter arg$1;
    private final GetDynamicListModel arg$2;
    /**
     * Stored as a value copy. Every accept reuses the number captured at creation, even if accept
     * runs long after binding.
     */
    private final int arg$3;

    private DynamicAdapter$$Lambda$15(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel, int i) {
        this.arg$1 = dynamicAdapter;
        this.arg$2 = getDynamicListModel;
        this.arg$3 = i;
    }

    private static Consumer get$Lambda(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel, int i) {
        return new DynamicAdapter$$Lambda$15(dynamicAdapter, getDynamicListModel, i);
    }

    public static Consumer lambdaFactory$(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel, int i) {
        return new DynamicAdapter$$Lambda$15(dynamicAdapter, getDynamicListModel, i);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // The model is shared by reference while the int is fixed, so only the model can
            // reflect later changes.
            this.arg$1._lambda$bindItemViewHolder$12(this.arg$2, this.arg$3, obj);
        } catch (Throwable undeclared$) {
            // Ends the branch for the language's flow rules. rethrow$ throws the caught object
            // itself, so its type is kept.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
