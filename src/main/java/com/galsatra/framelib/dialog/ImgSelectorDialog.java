/*
 * A bottom sheet offering camera, gallery or cancel, which hands the chosen action to a
 * SysPhotoCropper. Each callback setter builds a new cropper from the host and options and
 * replaces the previous one, so the last call wins. Choosing camera or gallery starts the
 * cropper's flow and closes the sheet. The result arrives in the host's onActivityResult, which
 * must pass it on to handlerOnActivtyResult so the same cropper can finish the job.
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
import com.galsatra.framelib.utlis.ToastUtils;

/**
 * 选图对话框：btn_1 拍照，btn_2 相册，dimiss 取消。选取/裁剪经 {@link SysPhotoCropper} 完成，
 * 宿主须先调用 set...CallBack，并在 onActivityResult 中转给 {@link #handlerOnActivtyResult}
 */
public class ImgSelectorDialog extends WrapBottomSheetDialog implements View.OnClickListener {

    protected Button btn1;
    protected Button btn2;

    private SysPhotoCropper photoCropper;

    public ImgSelectorDialog(@NonNull Context context) {
        super(context);
        // The layout must contain btn_1, btn_2 and dimiss, because initView looks them up without
        // null checks.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_img_selector, null);
        setContentView(view);
        initView(view);
    }

    public void setActivityCallBack(Activity activity, SysPhotoCropper.PhotoCropCallBack photoCropCallBack) {
        photoCropper = new SysPhotoCropper(activity, photoCropCallBack);
    }

    public void setActivityCallBack(Activity activity, SysPhotoCropper.PhotoCropCallBack photoCropCallBack, boolean isCrop) {
        photoCropper = new SysPhotoCropper(activity, photoCropCallBack, isCrop);
    }

    public void setActivityCallBack(Activity activity, SysPhotoCropper.PhotoCropCallBack photoCropCallBack, boolean isCrop,
                                    int outputX, int outputY, int aspectX, int aspectY) {
        photoCropper = new SysPhotoCropper(activity, photoCropCallBack, isCrop, outputX, outputY, aspectX, aspectY);
    }

    public void setActivityCallBack(Activity activity, SysPhotoCropper.PhotoCropCallBack photoCropCallBack, int tag) {
        photoCropper = new SysPhotoCropper(activity, photoCropCallBack, tag);
    }

    public void setFragmentCallBack(Fragment fragment, SysPhotoCropper.PhotoCropCallBack photoCropCallBack) {
        photoCropper = new SysPhotoCropper(fragment, photoCropCallBack);
    }

    @Override
    public void onClick(View v) {
        // Cancel works even without a cropper. The other buttons only show a toast until a
        // callback setter has run, and in that case the sheet stays open.
        if (v.getId() == R.id.dimiss) {
            dismiss();
            return;
        }
        if (photoCropper == null) {
            ToastUtils.getInstance().show("未初始化工具");
            return;
        }
        if (v.getId() == R.id.btn_1) {
            //拍照
            photoCropper.cropForCamera();
        } else if (v.getId() == R.id.btn_2) {
            //相册
            photoCropper.cropForGallery();
        }
        // The cropper is kept after the dismiss, so a later activity result still reaches it.
        dismiss();
    }

    private void initView(View view) {
        btn1 = (Button) view.findViewById(R.id.btn_1);
        btn1.setOnClickListener(this);
        btn2 = (Button) view.findViewById(R.id.btn_2);
        btn2.setOnClickListener(this);
        TextView dimiss = (TextView) view.findViewById(R.id.dimiss);
        dimiss.setOnClickListener(this);
    }

    public void handlerOnActivtyResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before any callback setter has run are dropped.
        if (photoCropper != null) {
            photoCropper.handlerOnActivtyResult(requestCode, resultCode, data);
        }
    }
}
