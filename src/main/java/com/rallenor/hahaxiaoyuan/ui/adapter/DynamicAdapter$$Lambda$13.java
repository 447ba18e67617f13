/*
 * Routes each item an RxJava stream delivers to DynamicAdapter's _lambda$bindItemViewHolder$10,
 * together with a GetDynamicListModel captured by lambdaFactory$. Only two values are captured, so
 * the handler receives the model and the emitted object and nothing else.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class DynamicAdapter$$Lambda$13 implements Consumer {
    private final DynamicAdapter arg$1;
    private final GetDynamicListModel arg$2;

    private DynamicAdapter$$Lambda$13(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel) {
        this.arg$1 = dynamicAdapter;
        this.arg$2 = getDynamicListModel;
    }

    private static Consumer get$Lambda(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel) {
        return new DynamicAdapter$$Lambda$13(dynamicAdapter, getDynamicListModel);
    }

    public static Consumer lambdaFactory$(DynamicAdapter dynamicAdapter, GetDynamicListModel getDynamicListModel) {
        // Makes a separate consumer per call, each holding its own model reference.
        return new DynamicAdapter$$Lambda$13(dynamicAdapter, getDynamicListModel);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // The model is passed by reference, so changes the handler makes to it are visible
            // wherever the same model is used.
            this.arg$1._lambda$bindItemViewHolder$10(this.arg$2, obj);
        } catch (Throwable undeclared$) {
            // rethrow$ always throws, so this line only closes the branch. Exceptions leave
            // unchanged.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
