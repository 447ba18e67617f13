/*
 * Adapts DynamicAdapter's _lambda$bindItemViewHolder$3 to an RxJava Consumer that carries one
 * GetDynamicListModel. lambdaFactory$ captures the model. Each value passed to accept is forwarded
 * with it, and errors go back to the stream unchanged.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class DynamicAdapter$$Lambda$6 implements Consumer {
    private final DynamicAdapter arg$1;
    /**
     * Referenced rather than copied, so every emission sees the model's current contents.
     */
    private final GetDynamicListModel arg$2;

    private DynamicAdapter$$Lambda$6(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel) {
        this.arg$1 = dynamicAdapter;
        this.arg$2 = getDynamicListModel;
    }

    private static Consumer get$Lambda(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel) {
        return new DynamicAdapter$$Lambda$6(dynamicAdapter, getDynamicListModel);
    }

    public static Consumer lambdaFactory$(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel) {
        return new DynamicAdapter$$Lambda$6(dynamicAdapter, getDynamicListModel);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // The item is handed on as a raw Object. Any cast is left to the adapter method.
            this.arg$1._lambda$bindItemViewHolder$3(this.arg$2, obj);
        } catch (Throwable undeclared$) {
            // rethrow$ always throws the caught throwable itself. This throw only satisfies the
            // language's reachability rules.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
