/*
 * Extends SysPhotoCropper with one more image source. Each constructor passes its arguments
 * straight to the matching superclass constructor and also keeps the callback typed as the
 * extended interface. xiaoXiaoGallery only forwards to onSelectXiaoXiao; opening the picker and
 * handling the chosen image are left to the callback.
 */
package com.galsatra.framelib.utlis;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * {@link SysPhotoCropper} 加上第三个来源“小小图库”：选图页面由调用方在
 * {@link PhotoCropCallBack#onSelectXiaoXiao()} 里打开
 */
public class SysXiaoXiaoPhotoCropper extends SysPhotoCropper {

    /**
     * Held as the subinterface so onSelectXiaoXiao can be called without a cast. It is the same
     * object that is passed to the superclass.
     */
    private final PhotoCropCallBack mXiaoXiaoCallBack;

    public SysXiaoXiaoPhotoCropper(Activity activity, PhotoCropCallBack photoCropCallBack, int size) {
        super(activity, photoCropCallBack, size);
        mXiaoXiaoCallBack = photoCropCallBack;
    }

    public SysXiaoXiaoPhotoCropper(Activity activity, PhotoCropCallBack photoCropCallBack) {
        super(activity, photoCropCallBack);
        mXiaoXiaoCallBack = photoCropCallBack;
    }

    public SysXiaoXiaoPhotoCropper(Activity activity, PhotoCropCallBack photoCropCallBack, boolean isCrop) {
        super(activity, photoCropCallBack, isCrop);
        mXiaoXiaoCallBack = photoCropCallBack;
    }

    public SysXiaoXiaoPhotoCropper(Activity activity, PhotoCropCallBack photoCropCallBack, boolean isCrop,
                                   int outputX, int outputY, int aspectX, int aspectY) {
        super(activity, photoCropCallBack, isCrop, outputX, outputY, aspectX, aspectY);
        mXiaoXiaoCallBack = photoCropCallBack;
    }

    public SysXiaoXiaoPhotoCropper(Fragment fragment, PhotoCropCallBack photoCropCallBack) {
        super(fragment, photoCropCallBack);
        mXiaoXiaoCallBack = photoCropCallBack;
    }

    public void xiaoXiaoGallery() {
        mXiaoXiaoCallBack.onSelectXiaoXiao();
    }

    /**
     * Adds the extra source on top of the base callback methods, so an implementation must provide
     * both.
     */
    public interface PhotoCropCallBack extends SysPhotoCropper.PhotoCropCallBack {

        void onSelectXiaoXiao();
    }
}
