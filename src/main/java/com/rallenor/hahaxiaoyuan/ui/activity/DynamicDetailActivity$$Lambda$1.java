package com.rallenor.hahaxiaoyuan.ui.activity;

import android.view.View;

/**
 * Click listener that hands every click to DynamicDetailActivity.openSourceVideo. It keeps a
 * reference to the activity for as long as the listener is attached.
 */
final class DynamicDetailActivity$$Lambda$1 implements View.OnClickListener {
    private final DynamicDetailActivity activity;

    private DynamicDetailActivity$$Lambda$1(DynamicDetailActivity dynamicDetailActivity) {
        this.activity = dynamicDetailActivity;
    }

    private static View.OnClickListener get$Lambda(DynamicDetailActivity activity ) {
        return new DynamicDetailActivity$$Lambda$1(activity) ;
    }

    /**
     * Both factories do the same thing and return a new listener for the given activity.
     */
    public static View.OnClickListener lambdaFactory$(DynamicDetailActivity activity) {
        return new DynamicDetailActivity$$Lambda$1(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.openSourceVideo(view);
    }
}
