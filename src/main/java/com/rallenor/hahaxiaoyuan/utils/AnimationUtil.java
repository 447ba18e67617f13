/*
 * Builds two half-second slide animations whose offsets are measured relative to the animated
 * view's own size: one slides the view down out of its place, the other slides it back up into
 * place.
 */
package com.rallenor.hahaxiaoyuan.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * @Description: 动画相关
 */
public class AnimationUtil {
    private static final String TAG = AnimationUtil.class.getSimpleName();

    /**
     * @Desc 从控件所在位置移动到控件的底部
     */
    public static TranslateAnimation moveToViewBottom() {
        // The y offset goes from 0 to 1.0 of the view's own height, so a 200-pixel-tall view ends
        // 200 pixels lower; x stays at 0 throughout.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    /**
     * @Desc 从控件的底部移动到控件所在位置
     */
    public static TranslateAnimation moveToViewLocation() {

        // Mirror of moveToViewBottom: starts one view height below and ends at offset 0, the
        // laid-out position.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }
}
