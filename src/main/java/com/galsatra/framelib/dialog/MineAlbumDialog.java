/*
 * Presents a bottom sheet with one action button, btn_1, reported through the listener's btn1(),
 * and a dimiss text; either click closes the sheet. The constructor hides the soft keyboard before
 * building the view, which requires the Context to be an Activity. The class also holds an
 * optional SysPhotoCropper set by the callback overloads. The host's onActivityResult reaches that
 * cropper through handlerOnActivtyResult, and the crop setters apply to it only once it exists.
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
import com.galsatra.framelib.utlis.MyUtils;
import com.galsatra.framelib.utlis.SysPhotoCropper;

public class MineAlbumDialog extends WrapBottomSheetDialog implements View.OnClickListener {

    private Context mContext;
    protected Button btn1;
    protected Button btn2;
    protected Button btn_3;
    protected Button btn_4;
    protected Button btn_5;

    public void setOnclickLister(onEditclickLister onclickLister) {
        this.onclickLister = onclickLister;
    }

    /**
     * May stay null; a btn_1 click then only closes the sheet.
     */
    public onEditclickLister onclickLister;
    /**
     * Null until a callback overload runs; every method that uses it checks for null first.
     */
    private SysPhotoCropper photoCropper;

    public MineAlbumDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        // The cast throws ClassCastException when the dialog is built from a Context that is not
        // an Activity, such as the application context. The keyboard is hidden before the content
        // view is set.
        MyUtils.hideInput((Activity) mContext);
        // Inflated with a null parent, so the root's layout_ params are not resolved against any
        // container.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_mine_album, null);
        setContentView(view);
        initView(view);
    }

    /**
     * 设置需要启动摄像头，裁剪等，在onActivityResult中回调数据。
     *
     * @param activity 如果要设置回调 需要传递此参数
     */
    public void setActivityCallBack(Activity activity, SysPhotoCropper.PhotoCropCallBack photoCropCallBack, boolean isCrop) {
        // Each overload replaces the previous cropper, and values set on the old one through the
        // crop setters are not copied across by this class.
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
     * Only btn_1 and dimiss are given this listener in initView, so those are the only ids that
     * reach this handler.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_1) {
            if (onclickLister != null) {
                // Runs before the dismiss below, while the sheet is still showing.
                onclickLister.btn1();
            }

        } else if ( v.getId() == R.id.dimiss) {
            // The final dismiss runs whether or not a listener is set, so the dimiss text always
            // closes the sheet.
            if (onclickLister != null) {
                dismiss();
            }
        }
        // Common exit for every click, so the sheet closes after btn_1 even when the listener is
        // null.
        dismiss();
    }

    /**
     * The layout must provide btn_1 and dimiss; a missing id gives null and setOnClickListener
     * throws.
     */
    private void initView(View view) {
        btn1 = ((Button) view.findViewById(R.id.btn_1));
        btn1.setOnClickListener(this);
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
            // Call this from the host's onActivityResult; before any callback overload has run,
            // the result is ignored here.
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
            // Same ordering rule as setCropSize.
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
            // Only changes the current cropper; a later overload builds a new one with its own
            // crop flag.
            photoCropper.setIsCrop(isCrop);
        }
    }

    /**
     * Implementers must supply both methods; onClick calls btn1() for the btn_1 button.
     */
    public interface onEditclickLister {
        void delete();

        void btn1();
    }
}
