package com.rallenor.hahaxiaoyuan.ui.activity;

import android.view.View;

/**
 * Click listener that hands every click to DynamicDetailActivity.openForwardVideo. It keeps a
 * reference to the activity for as long as the listener is attached.
 */
final class DynamicDetailActivity$$Lambda$3 implements View.OnClickListener {
    private final DynamicDetailActivity activity;

    private DynamicDetailActivity$$Lambda$3(DynamicDetailActivity dynamicDetailActivity) {
        this.activity = dynamicDetailActivity;
    }

    private static View.OnClickListener get$Lambda(DynamicDetailActivity activity) {
        return new DynamicDetailActivity$$Lambda$3(activity);
    }

    public static View.OnClickListener lambdaFactory$(DynamicDetailActivity activity) {
        return new DynamicDetailActivity$$Lambda$3(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.openForwardVideo(view);
    }
}
