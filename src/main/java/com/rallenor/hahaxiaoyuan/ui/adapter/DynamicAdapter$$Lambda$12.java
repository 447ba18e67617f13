/*
 * Bridges an RxJava Consumer to DynamicAdapter's _lambda$bindItemViewHolder$9. The adapter, a
 * GetDynamicListModel and an int are captured by lambdaFactory$. Each item passed to accept goes
 * to that method alongside the model and the int.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class DynamicAdapter$$Lambda$12 implements Consumer {
    private final DynamicAdapter arg$1;
    private final GetDynamicListModel arg$2;
    /**
     * A primitive copy taken at creation. The value passed on every accept is the one seen when
     * the consumer was made.
     */
    private final int arg$3;

    private DynamicAdapter$$Lambda$12(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel, int i) {
        this.arg$1 = dynamicAdapter;
        this.arg$2 = getDynamicListModel;
        this.arg$3 = i;
    }

    private static Consumer get$Lambda(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel, int i) {
        return new DynamicAdapter$$Lambda$12(dynamicAdapter, getDynamicListModel, i);
    }

    public static Consumer lambdaFactory$(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel, int i) {
        return new DynamicAdapter$$Lambda$12(dynamicAdapter, getDynamicListModel, i);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // obj arrives untyped because the Consumer is raw, so any cast happens inside the
            // adapter method.
            this.arg$1._lambda$bindItemViewHolder$9(this.arg$2, this.arg$3, obj);
        } catch (Throwable undeclared$) {
            // Never completes normally. The throw keyword satisfies reachability, and the original
            // throwable propagates without wrapping.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
