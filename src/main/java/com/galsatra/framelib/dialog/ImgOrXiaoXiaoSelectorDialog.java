/*
 * Offers three picture sources in a bottom sheet: camera through cropForCamera, gallery through
 * cropForGallery, and xiaoXiaoGallery. A dimiss text closes the sheet. Every action goes through a
 * SysXiaoXiaoPhotoCropper, which a setActivityCallBack or setFragmentCallBack overload must create
 * first; a click without one shows a toast and leaves the sheet open. The host's onActivityResult
 * must call handlerOnActivtyResult so the result reaches that cropper. The crop size, scale and
 * on/off setters only affect a cropper that already exists.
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
import com.galsatra.framelib.utlis.SysXiaoXiaoPhotoCropper;
import com.galsatra.framelib.utlis.ToastUtils;

public class ImgOrXiaoXiaoSelectorDialog extends WrapBottomSheetDialog implements View.OnClickListener {

    private Context mContext;
    protected Button btn1;
    protected Button btn2;
    /**
     * Public, unlike btn1 and btn2, so callers can hide or relabel the third source directly.
     */
    public Button btn_3;
    public View line;

    /**
     * Shared by every button action and by handlerOnActivtyResult; null until a callback overload
     * runs.
     */
    private SysXiaoXiaoPhotoCropper photoCropper;

    public ImgOrXiaoXiaoSelectorDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        // Inflated with a null parent, so the root's layout_ params are not resolved against any
        // container.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_img_xiaoxiao_selector, null);
        setContentView(view);
        initView(view);
    }

    /**
     * 设置需要启动摄像头，裁剪等，在onActivityResult中回调数据。
     *
     * @param activity 如果要设置回调 需要传递此参数
     */
    public void setActivityCallBack(Activity activity, SysXiaoXiaoPhotoCropper.PhotoCropCallBack photoCropCallBack, boolean isCrop) {
        // Each overload replaces the previous cropper, so only the most recent activity or
        // fragment and callback are used afterwards.
        photoCropper = new SysXiaoXiaoPhotoCropper(activity, photoCropCallBack, isCrop);
    }
    /**
     * 设置需要启动摄像头，裁剪等，在onActivityResult中回调数据。
     *
     * @param activity 如果要设置回调 需要传递此参数
     */
    public void setActivityCallBack(Activity activity, SysXiaoXiaoPhotoCropper.PhotoCropCallBack photoCropCallBack, boolean isCrop,int outputX,int outputY,int aspectX,int aspectY) {
        // Output size and aspect values go straight to the new cropper here, so a separate
        // setCropSize or setCropScale call is not needed for this overload.
        photoCropper = new SysXiaoXiaoPhotoCropper(activity, photoCropCallBack, isCrop,outputX, outputY, aspectX, aspectY);
    }
    /**
     * 设置需要启动摄像头，裁剪等，在onActivityResult中回调数据。
     * @param activity 如果要设置回调 需要传递此参数
     */
    public void setActivityCallBack(Activity activity, SysXiaoXiaoPhotoCropper.PhotoCropCallBack photoCropCallBack) {
        photoCropper = new SysXiaoXiaoPhotoCropper(activity, photoCropCallBack);
    }

    /**
     * 设置需要启动摄像头，裁剪等，在onActivityResult中回调数据。
     *
     * @param activity 如果要设置回调 需要传递此参数
     */
    public void setActivityCallBack(Activity activity, SysXiaoXiaoPhotoCropper.PhotoCropCallBack photoCropCallBack, int tag) {
        photoCropper = new SysXiaoXiaoPhotoCropper(activity, photoCropCallBack, tag);
    }

    /**
     * 设置需要启动摄像头，裁剪等，在onActivityResult中回调数据。
     *
     * @param fragment 如果要设置回调 需要传递此参数
     */
    public void setFragmentCallBack(Fragment fragment, SysXiaoXiaoPhotoCropper.PhotoCropCallBack photoCropCallBack) {
        photoCropper = new SysXiaoXiaoPhotoCropper(fragment, photoCropCallBack);
    }

    @Override
    public void onClick(View v) {
        // Checked before the id switch, so the no-cropper case returns before the final dismiss.
        // For example, tapping dimiss with no cropper set shows the toast and the sheet stays
        // open.
        if(photoCropper==null){
            ToastUtils.getInstance().show("未初始化工具");
            return;
        }
        // Buttons are matched by view id. For btn_1, btn_2 and btn_3, the cropper action is
        // started first and the sheet is dismissed afterwards.
        if (v.getId() == R.id.btn_1) {
            //拍照
            if (photoCropper!=null) {
                photoCropper.cropForCamera();
            }

        } else if (v.getId() == R.id.btn_2) {
            //相册
            if (photoCropper!=null) {
                photoCropper.cropForGallery();
            }

        }else if (v.getId() == R.id.btn_3) {
            //相册
            if (photoCropper!=null) {
                photoCropper.xiaoXiaoGallery();
            }

        } else if(v.getId() == R.id.dimiss) {
            // The shared dismiss below runs for this branch as well.
            dismiss();
        }
        // Reached for every click once a cropper exists, so the sheet closes after any source
        // button or the dimiss text.
        dismiss();
    }

    /**
     * The layout must provide btn_1, btn_2, btn_3 and dimiss; a missing id gives null and the
     * setOnClickListener call throws.
     */
    private void initView(View view) {
        btn1 = ((Button) view.findViewById(R.id.btn_1));
        btn1.setOnClickListener(this);
        btn2 = ((Button) view.findViewById(R.id.btn_2));
        btn2.setOnClickListener(this);
        btn_3 = ((Button) view.findViewById(R.id.btn_3));
        btn_3.setOnClickListener(this);
        // Kept only as a local because nothing else in the class needs the dimiss view after its
        // listener is attached.
        TextView dimiss = (TextView) view.findViewById(R.id.dimiss);
        dimiss.setOnClickListener(this);
    }


    /**
     * 在{@link Activity#onActivityResult(int, int, Intent)}或者{@link Fragment#onActivityResult(int, int, Intent)}中使用
     * 如果传递了 {@link Activity}或者{@link Fragment}自动将回调数据传递给 {@link SysXiaoXiaoPhotoCropper.PhotoCropCallBack} interface
     * 否则可在 onActivityResult中自行处理
     *
     * @param requestCode 请求code
     * @param resultCode  resultCode
     * @param data        返回内容
     */
    public void handlerOnActivtyResult(int requestCode, int resultCode, Intent data) {
        if (photoCropper != null) {
            // Call this from the host's onActivityResult; if no cropper has been set, the result
            // is dropped here and the host must handle it itself.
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
            // Does nothing before a callback overload has run, and this class does not carry the
            // values over when an overload builds a new cropper.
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
            // Same ordering rule as setCropSize: call it after the cropper is created, not before.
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
            // Only changes the current cropper; a cropper built later takes its crop flag from
            // that overload's arguments.
            photoCropper.setIsCrop(isCrop);
        }
    }

}
