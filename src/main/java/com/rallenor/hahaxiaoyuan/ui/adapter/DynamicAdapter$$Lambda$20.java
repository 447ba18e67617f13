/*
 * Relays each item given to accept to DynamicAdapter's _lambda$bindItemViewHolder$17, along with a
 * GetDynamicListModel captured when lambdaFactory$ built the consumer. The adapter and model
 * references never change after construction.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class DynamicAdapter$$Lambda$20 implements Consumer {
    private final DynamicAdapter arg$1;
    /**
     * A reference to the model, so mutations made elsewhere before an emission are visible to the
     * handler.
     */
    private final GetDynamicListModel arg$2;

    private DynamicAdapter$$Lambda$20(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel) {
        this.arg$1 = dynamicAdapter;
        this.arg$2 = getDynamicListModel;
    }

    private static Consumer get$Lambda(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel) {
        return new DynamicAdapter$$Lambda$20(dynamicAdapter, getDynamicListModel);
    }

    public static Consumer lambdaFactory$(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel) {
        return new DynamicAdapter$$Lambda$20(dynamicAdapter, getDynamicListModel);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // The emitted value is passed on untyped, because Consumer is used as a raw type.
            this.arg$1._lambda$bindItemViewHolder$17(this.arg$2, obj);
        } catch (Throwable undeclared$) {
            // Always leaves by throwing. rethrow$ rethrows the same throwable, so callers can
            // still match its exact class.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
