/*
 * Delivers each emitted object to DynamicAdapter's _lambda$bindItemViewHolder$15, paired with a
 * GetDynamicListModel captured by lambdaFactory$. The consumer holds only these two references and
 * keeps no other state between calls.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class DynamicAdapter$$Lambda$18 implements Consumer {
    private final DynamicAdapter arg$1;
    /**
     * Referenced, not copied, so the handler works on the same model instance the adapter bound.
     */
    private final GetDynamicListModel arg$2;

    private DynamicAdapter$$Lambda$18(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel) {
        this.arg$1 = dynamicAdapter;
        this.arg$2 = getDynamicListModel;
    }

    private static Consumer get$Lambda(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel) {
        return new DynamicAdapter$$Lambda$18(dynamicAdapter, getDynamicListModel);
    }

    public static Consumer lambdaFactory$(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel) {
        return new DynamicAdapter$$Lambda$18(dynamicAdapter, getDynamicListModel);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // obj is whatever the stream emits. The raw Consumer type means no cast happens here.
            this.arg$1._lambda$bindItemViewHolder$15(this.arg$2, obj);
        } catch (Throwable undeclared$) {
            // Exits via rethrow$, which throws the caught throwable unchanged, checked or not.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
