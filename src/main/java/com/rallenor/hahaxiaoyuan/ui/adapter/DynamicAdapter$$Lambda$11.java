/*
 * Adapts an RxJava Consumer to DynamicAdapter's _lambda$bindItemViewHolder$8. lambdaFactory$ fixes
 * the adapter, a GetDynamicListModel and an int. Every value the stream hands to accept is then
 * forwarded with those two captured values.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class DynamicAdapter$$Lambda$11 implements Consumer {
    private final DynamicAdapter arg$1;
    private final GetDynamicListModel arg$2;
    /**
     * Copied as a primitive when the consumer is built, so later changes to the source variable do
     * not reach this consumer.
     */
    private final int arg$3;

    private DynamicAdapter$$Lambda$11(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel, int i) {
        this.arg$1 = dynamicAdapter;
        this.arg$2 = getDynamicListModel;
        this.arg$3 = i;
    }

    private static Consumer get$Lambda(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel, int i) {
        return new DynamicAdapter$$Lambda$11(dynamicAdapter, getDynamicListModel, i);
    }

    public static Consumer lambdaFactory$(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel, int i) {
        return new DynamicAdapter$$Lambda$11(dynamicAdapter, getDynamicListModel, i);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            this.arg$1._lambda$bindItemViewHolder$8(this.arg$2, this.arg$3, obj);
        } catch (Throwable undeclared$) {
            // rethrow$ never returns, so this throw only ends the branch for the language's flow
            // rules. The caught throwable itself, checked or not, reaches the stream unchanged
            // rather than wrapped.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
