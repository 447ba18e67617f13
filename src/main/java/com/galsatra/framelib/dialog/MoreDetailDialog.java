/*
 * Three-action bottom sheet: btn_1, btn_2 and btn_3 call the listener's collection(), delete() and
 * report(), and a dimiss text closes the sheet. Each click notifies the optional listener first
 * and then dismisses the sheet. A SysPhotoCropper can also be set by the setActivityCallBack or
 * setFragmentCallBack overloads. handlerOnActivtyResult and the crop setters forward to it only
 * once it is set. The buttons are public so callers can hide or relabel them after construction.
 */
package com.galsatra.framelib.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galsatra.framelib.R;
import com.galsatra.framelib.utlis.SysPhotoCropper;

public class MoreDetailDialog extends WrapBottomSheetDialog implements View.OnClickListener {

    private Context mContext;
    /**
     * Assigned in initView during construction, so these fields are set by the time the
     * constructor returns and callers can change text or visibility.
     */
    public Button btn1;
    public Button btn2;
    public Button btn_3;

    public void setOnclickLister(onEditclickLister onclickLister) {
        this.onclickLister = onclickLister;
    }

    /**
     * May be null; the buttons then only close the sheet.
     */
    public onEditclickLister onclickLister;
    /**
     * Null until a callback overload runs; every method that uses it checks for null first.
     */
    private SysPhotoCropper photoCropper;

    public MoreDetailDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        // Inflated with a null parent, so the root's layout_ params are not resolved against any
        // container.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_more_detail_selector, null);
        setContentView(view);
        initView(view);
    }

    /**
     * 设置需要启动摄像头，裁剪等，在onActivityResult中回调数据。
     *
     * @param activity 如果要设置回调 需要传递此参数
     */
    public void setActivityCallBack(Activity activity, SysPhotoCropper.PhotoCropCallBack photoCropCallBack, boolean isCrop) {
        // Each overload replaces the previous cropper, so only the latest activity or fragment and
        // callback are used.
        photoCropper = new SysPhotoCropper(activity, photoCropCallBack, isCrop);
    }

    /**
     * 设置需要启动摄像头，裁剪等，在onActivityResult中回调数据。
     *
     * @param activity 如果要设置回调 需要传递此参数
     */
    public void setActivityCallBack(Activity activity, SysPhotoCropper.PhotoCropCallBack photoCropCallBack, boolean isCrop, int outputX, int outputY, int aspectX, int aspectY) {
        // This overload passes size and aspect directly to the new cropper, so no separate
        // setCropSize or setCropScale call is needed afterwards.
        photoCropper = new SysPhotoCropper(activity, photoCropCallBack, isCrop, outputX, outputY, aspectX, aspectY);
    }

    /**
     * 设置需要启动摄像头，裁剪等，在onActivityResult中回调数据。
     *
     * @param activity 如果要设置回调 需要传递此参数
     */
    public void setActivityCallBack(Activity activity, SysPhotoCropper.PhotoCropCallBack photoCropCallBack) {
        photoCropper = new SysPhotoCropper(activity, photoCropCallBack);
    }

    /**
     * 设置需要启动摄像头，裁剪等，在onActivityResult中回调数据。
     *
     * @param activity 如果要设置回调 需要传递此参数
     */
    public void setActivityCallBack(Activity activity, SysPhotoCropper.PhotoCropCallBack photoCropCallBack, int tag) {
        photoCropper = new SysPhotoCropper(activity, photoCropCallBack, tag);
    }

    /**
     * 设置需要启动摄像头，裁剪等，在onActivityResult中回调数据。
     *
     * @param fragment 如果要设置回调 需要传递此参数
     */
    public void setFragmentCallBack(Fragment fragment, SysPhotoCropper.PhotoCropCallBack photoCropCallBack) {
        photoCropper = new SysPhotoCropper(fragment, photoCropCallBack);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by view id. At most one listener method runs per click, and it runs
        // before the sheet is dismissed.
        if (v.getId() == R.id.btn_1) {
            if (onclickLister != null) {
                onclickLister.collection();
            }

        } else if (v.getId() == R.id.btn_2) {
            if (onclickLister != null) {
                onclickLister.delete();
            }
        } else if (v.getId() == R.id.btn_3) {
            if (onclickLister != null) {
                onclickLister.report();
            }
        } else if ( v.getId() == R.id.dimiss) {
            // The final dismiss runs regardless of the listener, so the dimiss text closes the
            // sheet even when no listener is set.
            if (onclickLister != null) {
                dismiss();
            }
        }
        // Common exit for every click, so the sheet closes after any action whether or not a
        // listener handled it.
        dismiss();
    }

    /**
     * The layout must provide btn_1, btn_2, btn_3 and dimiss; a missing id gives null and
     * setOnClickListener throws.
     */
    private void initView(View view) {
        btn1 = ((Button) view.findViewById(R.id.btn_1));
        btn1.setOnClickListener(this);
        btn2 = ((Button) view.findViewById(R.id.btn_2));
        btn2.setOnClickListener(this);
        btn_3 = ((Button) view.findViewById(R.id.btn_3));
        btn_3.setOnClickListener(this);
        TextView dimiss = (TextView) view.findViewById(R.id.dimiss);
        dimiss.setOnClickListener(this);
    }

    /**
     * 在{@link Activity#onActivityResult(int, int, Intent)}或者{@link Fragment#onActivityResult(int, int, Intent)}中使用
     * 如果传递了 {@link Activity}或者{@link Fragment}自动将回调数据传递给 {@link SysPhotoCropper.PhotoCropCallBack} interface
     * 否则可在 onActivityResult中自行处理
     *
     * @param requestCode 请求code
     * @param resultCode  resultCode
     * @param data        返回内容
     */
    public void handlerOnActivtyResult(int requestCode, int resultCode, Intent data) {
        if (photoCropper != null) {
            // Call this from the host's onActivityResult; the result is dropped here while no
            // cropper has been set.
            photoCropper.handlerOnActivtyResult(requestCode, resultCode, data);
        }
    }

    /**
     * 设置需要输出的裁剪尺寸
     *
     * @param outputX 宽
     * @param outputY 高
     */
    public void setCropSize(int outputX, int outputY) {
        if (photoCropper != null) {
            // Does nothing before a callback overload has run, and this class does not copy its
            // values into a cropper built later.
            photoCropper.setCropSize(outputX, outputY);
        }
    }


    /**
     * 设置裁剪宽高比例
     *
     * @param aspectX 宽
     * @param aspectY 高
     */
    public void setCropScale(int aspectX, int aspectY) {
        if (photoCropper != null) {
            // Same ordering rule as setCropSize: call it after the cropper is created.
            photoCropper.setCropScale(aspectX, aspectY);
        }
    }

    /**
     * 设置是否进行裁剪
     *
     * @param isCrop 是否裁剪
     */
    public void setIsCrop(boolean isCrop) {
        if (photoCropper != null) {
            // Only changes the current cropper; a later overload sets its own crop flag.
            photoCropper.setIsCrop(isCrop);
        }
    }

    /**
     * Implementers supply all three methods. Mapping from onClick: btn_1 calls collection(), btn_2
     * calls delete(), btn_3 calls report().
     */
    public interface onEditclickLister {
        void delete();

        void collection();

        void report();
    }
}
