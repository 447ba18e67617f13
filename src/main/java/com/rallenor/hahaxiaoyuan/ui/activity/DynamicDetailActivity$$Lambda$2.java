/*
 * Click listener that holds a DynamicDetailActivity and an ArrayList given at creation. On each
 * click it passes both, together with the clicked view, to the activity's _lambda$setContent$1.
 * The constructor is private, so instances come only from the two static factories, and the list
 * is kept as the reference that was passed in.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.view.View;

import java.util.ArrayList;

final class DynamicDetailActivity$$Lambda$2 implements View.OnClickListener {
    private final DynamicDetailActivity activity;
    private final ArrayList list;

    private DynamicDetailActivity$$Lambda$2(DynamicDetailActivity dynamicDetailActivity, ArrayList arrayList) {
        this.activity = dynamicDetailActivity;
        this.list = arrayList;
    }

    private static View.OnClickListener get$Lambda(DynamicDetailActivity activity,ArrayList arrayList) {
        return new DynamicDetailActivity$$Lambda$2(activity, arrayList);
    }

    public static View.OnClickListener lambdaFactory$(DynamicDetailActivity activity, ArrayList arrayList) {
        return new DynamicDetailActivity$$Lambda$2(activity, arrayList);
    }

    @Override
    public void onClick(View view) {
        this.activity._lambda$setContent$1(this.list, view);
    }
}
