/*
 * Shows a bottom sheet with two choice buttons and a dismiss label: the first button triggers
 * photo, the second triggers picture, and any tap then closes the dialog. The constructor hides
 * the soft keyboard for the host activity before it inflates the layout and wires the buttons, so
 * the context has to be an Activity. An optional SysPhotoCropper can be attached through the
 * callback setters; the setters and the result forwarding work only once a cropper has been
 * created.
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

public class NewSelectImgDialog extends WrapBottomSheetDialog implements View.OnClickListener {
    /**
     * Always the constructor's context, which the constructor cast to Activity, so it is known to
     * be one.
     */
    private Context mContext;
    /**
     * Null until a callback setter runs; the guarded methods below do nothing while it is null.
     */
    private SysPhotoCropper photoCropper;
    protected Button btn2;
    protected Button btn1;
    /**
     * Set through setOnclickLister; may stay null, in which case the buttons only close the sheet.
     */
    public onEditclickLister onclickLister;

    public void setOnclickLister(onEditclickLister onclickLister) {
        this.onclickLister = onclickLister;
    }

    /**
     * photo is bound to btn_1 and picture to btn_2 in onClick.
     */
    public interface onEditclickLister {
        void photo();

        void picture();
    }

    /**
     * 底部对话框
     */
    public NewSelectImgDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;

        // The cast runs before inflation, so a non-Activity context fails before any view is
        // created.
        MyUtils.hideInput((Activity) mContext);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_img_selector, null);
        setContentView(view);
        initView(view);
    }

    /**
     * 全功能裁剪回调
     */
    public void setActivityCallBack(Activity activity, SysPhotoCropper.PhotoCropCallBack photoCropCallBack, boolean isCrop) {
        // Builds a new cropper for this activity; calling any setter again drops the old cropper
        // and its settings.
        photoCropper = new SysPhotoCropper(activity, photoCropCallBack, isCrop);
    }

    /**
     * 全功能裁剪回调
     */
    public void setActivityCallBack(Activity activity, SysPhotoCropper.PhotoCropCallBack photoCropCallBack, boolean isCrop, int outputX, int outputY, int aspectX, int aspectY) {
        photoCropper = new SysPhotoCropper(activity, photoCropCallBack, isCrop, outputX, outputY, aspectX, aspectY);
    }

    public void setActivityCallBack(Activity activity, SysPhotoCropper.PhotoCropCallBack photoCropCallBack) {
        photoCropper = new SysPhotoCropper(activity, photoCropCallBack);
    }

    public void setActivityCallBack(Activity activity, SysPhotoCropper.PhotoCropCallBack photoCropCallBack, int tag) {
        photoCropper = new SysPhotoCropper(activity, photoCropCallBack, tag);
    }

    public void setFragmentCallBack(Fragment fragment, SysPhotoCropper.PhotoCropCallBack photoCropCallBack) {
        photoCropper = new SysPhotoCropper(fragment, photoCropCallBack);
    }

    @Override
    public void onClick(View v) {
        // At most one of the listener methods runs for a given tap, chosen by the clicked view's
        // id.
        if (v.getId() == R.id.btn_1) {
            if (onclickLister != null) {
                onclickLister.photo();
            }
        } else if (v.getId() == R.id.btn_2) {
            if (onclickLister != null) {
                onclickLister.picture();
            }
        } else if (v.getId() == R.id.dimiss) {
            if (onclickLister != null) {
                dismiss();
            }
        }
        // Reached after every branch, so the dialog closes after the listener returns, or right
        // away when there is no listener.
        dismiss();
    }

    private void initView(View view) {
        btn1 = (Button) view.findViewById(R.id.btn_1);
        btn1.setOnClickListener(this);
        btn2 = (Button) view.findViewById(R.id.btn_2);
        btn2.setOnClickListener(this);

        // Local only; the dismiss label's taps reach onClick and end in the final dismiss.
        TextView dimiss = (TextView) view.findViewById(R.id.dimiss);
        dimiss.setOnClickListener(this);
    }

    /**
     * 回调
     */
    public void handlerOnActivtyResult(int requestCode, int resultCode, Intent data) {
        // Safe to call at any time; with no cropper attached, the result is ignored.
        if (photoCropper != null) {
            photoCropper.handlerOnActivtyResult(requestCode, resultCode, data);
        }
    }

    /**
     * 设置裁剪尺寸
     */
    public void setCropSize(int outputX, int outputY) {
        // Only meaningful after a callback setter; a cropper created later is built fresh and does
        // not receive this size.
        if (photoCropper != null) {
            photoCropper.setCropSize(outputX, outputY);
        }
    }

    /**
     * 设置裁剪比例
     */
    public void setCropScale(int aspectX, int aspectY) {
        if (photoCropper != null) {
            photoCropper.setCropScale(aspectX, aspectY);
        }
    }

    public void setIsCrop(boolean isCrop) {
        // Changes the flag on the current cropper only; a cropper created afterwards does not
        // inherit it.
        if (photoCropper != null) {
            photoCropper.setIsCrop(isCrop);
        }
    }

}
