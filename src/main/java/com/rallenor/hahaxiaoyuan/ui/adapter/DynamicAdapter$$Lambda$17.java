/*
 * Wraps DynamicAdapter's _lambda$bindItemViewHolder$14 as an RxJava Consumer. lambdaFactory$
 * captures the adapter, a GetDynamicListModel and an int. Each value delivered to accept is
 * forwarded with that model and int, and errors from the handler pass through to the stream.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class DynamicAdapter$$Lambda$17 implements Consumer {
    private final DynamicAdapter arg$1;
    private final GetDynamicListModel arg$2;
    /**
     * A primitive captured by value when the consumer is made. It does not track later changes.
     */
    private final int arg$3;

    private DynamicAdapter$$Lambda$17(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel, int i) {
        this.arg$1 = dynamicAdapter;
        this.arg$2 = getDynamicListModel;
        this.arg$3 = i;
    }

    private static Consumer get$Lambda(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel, int i) {
        return new DynamicAdapter$$Lambda$17(dynamicAdapter, getDynamicListModel, i);
    }

    public static Consumer lambdaFactory$(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel, int i) {
        return new DynamicAdapter$$Lambda$17(dynamicAdapter, getDynamicListModel, i);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // The item is passed as a raw Object, and casting is left to the adapter method.
            this.arg$1._lambda$bindItemViewHolder$14(this.arg$2, this.arg$3, obj);
        } catch (Throwable undeclared$) {
            // rethrow$ always throws, so nothing is returned here. The throwable is rethrown as
            // is, without wrapping.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
