/*
 * Makes DynamicAdapter's _lambda$bindItemViewHolder$18 usable as an RxJava Consumer bound to one
 * GetDynamicListModel. lambdaFactory$ captures the model. Each accept then forwards the model and
 * the emitted object.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class DynamicAdapter$$Lambda$21 implements Consumer {
    private final DynamicAdapter arg$1;
    /**
     * Held by reference. The same model instance is passed on every emission for this consumer's
     * lifetime.
     */
    private final GetDynamicListModel arg$2;

    private DynamicAdapter$$Lambda$21(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel) {
        this.arg$1 = dynamicAdapter;
        this.arg$2 = getDynamicListModel;
    }

    private static Consumer get$Lambda(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel) {
        return new DynamicAdapter$$Lambda$21(dynamicAdapter, getDynamicListModel);
    }

    public static Consumer lambdaFactory$(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel) {
        return new DynamicAdapter$$Lambda$21(dynamicAdapter, getDynamicListModel);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // obj is forwarded without any check, so a null emission would reach the handler as
            // null.
            this.arg$1._lambda$bindItemViewHolder$18(this.arg$2, obj);
        } catch (Throwable undeclared$) {
            // The throwable passes through rethrow$ unchanged. This line never completes normally,
            // because rethrow$ always throws.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
