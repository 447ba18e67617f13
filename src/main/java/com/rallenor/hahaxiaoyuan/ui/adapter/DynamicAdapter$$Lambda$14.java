/*
 * Passes every object the stream gives to accept on to DynamicAdapter's
 * _lambda$bindItemViewHolder$11, with a GetDynamicListModel captured when lambdaFactory$ built the
 * consumer. The adapter and the model stay fixed for the consumer's lifetime.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class DynamicAdapter$$Lambda$14 implements Consumer {
    private final DynamicAdapter arg$1;
    /**
     * The model is held by reference, so the handler sees its current state at emission time, not
     * a snapshot.
     */
    private final GetDynamicListModel arg$2;

    private DynamicAdapter$$Lambda$14(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel) {
        this.arg$1 = dynamicAdapter;
        this.arg$2 = getDynamicListModel;
    }

    private static Consumer get$Lambda(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel) {
        return new DynamicAdapter$$Lambda$14(dynamicAdapter, getDynamicListModel);
    }

    public static Consumer lambdaFactory$(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel) {
        return new DynamicAdapter$$Lambda$14(dynamicAdapter, getDynamicListModel);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // The emitted item is typed Object because Consumer is used raw.
            this.arg$1._lambda$bindItemViewHolder$11(this.arg$2, obj);
        } catch (Throwable undeclared$) {
            // Any throwable, checked included, escapes unchanged through rethrow$, which never
            // returns.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
