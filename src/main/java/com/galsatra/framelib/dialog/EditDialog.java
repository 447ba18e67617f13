/*
 * Shows a two-button bottom sheet. The first button calls the listener's edit() and the second
 * calls delete(), and the sheet closes after either click. A SysPhotoCropper is kept alongside it.
 * One of the setActivityCallBack or setFragmentCallBack overloads must run first, because
 * handlerOnActivtyResult and the crop setters only forward to that cropper and do nothing while it
 * is null. Each overload builds a fresh cropper and replaces the previous one, so the last call
 * wins.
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

import com.galsatra.framelib.R;
import com.galsatra.framelib.utlis.SysPhotoCropper;

public class EditDialog extends WrapBottomSheetDialog implements View.OnClickListener {

    private Context mContext;
    protected Button btn1;
    protected Button btn2;

    public void setOnclickLister(onEditclickLister onclickLister) {
        this.onclickLister = onclickLister;
    }

    /**
     * Public and also settable through setOnclickLister; while null, a click only closes the
     * sheet.
     */
    public onEditclickLister onclickLister;
    /**
     * Null until a callback overload runs, and every method that uses it checks for null first.
     */
    private SysPhotoCropper photoCropper;

    public EditDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        // Inflated with a null parent, so the root's layout_ params are not resolved against any
        // container.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_edit_selector, null);
        setContentView(view);
        // The layout must contain btn_1 and btn_2; if either is missing, findViewById returns null
        // and setOnClickListener throws.
        initView(view);
    }

    /**
     * 设置需要启动摄像头，裁剪等，在onActivityResult中回调数据。
     *
     * @param activity 如果要设置回调 需要传递此参数
     */
    public void setActivityCallBack(Activity activity, SysPhotoCropper.PhotoCropCallBack photoCropCallBack, boolean isCrop) {
        // Replaces any earlier cropper, and this class does not copy over values that setCropSize,
        // setCropScale or setIsCrop applied to the old instance.
        photoCropper = new SysPhotoCropper(activity, photoCropCallBack, isCrop);
    }
    /**
     * 设置需要启动摄像头，裁剪等，在onActivityResult中回调数据。
     *
     * @param activity 如果要设置回调 需要传递此参数
     */
    public void setActivityCallBack(Activity activity, SysPhotoCropper.PhotoCropCallBack photoCropCallBack, boolean isCrop,int outputX,int outputY,int aspectX,int aspectY) {
        photoCropper = new SysPhotoCropper(activity, photoCropCallBack, isCrop,outputX, outputY, aspectX, aspectY);
    }
    /**
     * 设置需要启动摄像头，裁剪等，在onActivityResult中回调数据。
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

    /**
     * Both buttons share this handler and are told apart by view id. The listener runs before
     * dismiss, so it is called while the sheet is still showing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_1) {
            if (onclickLister != null) {
                onclickLister.edit();
            }

        } else if (v.getId() == R.id.btn_2) {
            if (onclickLister != null) {
                onclickLister.delete();
            }
        }
        // Runs for every click, even when no listener is set, so a button press always closes the
        // sheet.
        dismiss();
    }

    /**
     * The buttons are kept in protected fields so subclasses can change their text or visibility
     * after construction.
     */
    private void initView(View view) {
        btn1 = ((Button) view.findViewById(R.id.btn_1));
        btn1.setOnClickListener(this);
        btn2 = ((Button) view.findViewById(R.id.btn_2));
        btn2.setOnClickListener(this);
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
            // Call this from the host's onActivityResult; until a callback overload has run, the
            // result is ignored here and the host must handle it itself.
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
            // Has no effect until a cropper exists, so call it after setActivityCallBack or
            // setFragmentCallBack.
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
            // Same rule as setCropSize: it only reaches the cropper that exists at the time of the
            // call.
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
            // Only changes the current cropper; a cropper built later by an overload takes its
            // crop flag from that overload's arguments.
            photoCropper.setIsCrop(isCrop);
        }
    }
    /**
     * Click contract for the sheet: btn_1 maps to edit() and btn_2 maps to delete(), and each is
     * called at most once per click.
     */
    public interface onEditclickLister {
        void delete();

        void edit();
    }
}
