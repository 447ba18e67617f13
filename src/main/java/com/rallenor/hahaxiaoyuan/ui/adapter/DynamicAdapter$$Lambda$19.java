/*
 * Lets an RxJava stream call DynamicAdapter's _lambda$bindItemViewHolder$16. lambdaFactory$
 * captures a GetDynamicListModel. Every emission reaching accept is forwarded with that model.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class DynamicAdapter$$Lambda$19 implements Consumer {
    private final DynamicAdapter arg$1;
    /**
     * Shared reference to the bound model. Its state at emission time, not at creation, is what
     * the handler sees.
     */
    private final GetDynamicListModel arg$2;

    private DynamicAdapter$$Lambda$19(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel) {
        this.arg$1 = dynamicAdapter;
        this.arg$2 = getDynamicListModel;
    }

    private static Consumer get$Lambda(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel) {
        return new DynamicAdapter$$Lambda$19(dynamicAdapter, getDynamicListModel);
    }

    public static Consumer lambdaFactory$(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel) {
        // Each call creates a new consumer, and instances are not reused across bindings.
        return new DynamicAdapter$$Lambda$19(dynamicAdapter, getDynamicListModel);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // Any throwable from the handler is caught so that rethrow$ can pass it on undeclared.
            this.arg$1._lambda$bindItemViewHolder$16(this.arg$2, obj);
        } catch (Throwable undeclared$) {
            // rethrow$ never returns. The throw keyword only marks the branch as ending, and the
            // original exception type is kept.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
