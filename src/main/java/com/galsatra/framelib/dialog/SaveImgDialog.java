/*
 * Shows a bottom sheet with four buttons, two divider views and a dismiss label. Only a tap on
 * btn_4 reaches the listener, which has a single saveImg method; every tap ends with the dialog
 * closing. The constructor inflates the layout and wires the buttons, and it exposes the buttons
 * and the line_1 and line_4 views so callers can adjust them. As in the sibling dialogs, an
 * optional SysPhotoCropper is created by the callback setters and used by the result and crop
 * methods once present.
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

public class SaveImgDialog extends WrapBottomSheetDialog implements View.OnClickListener {
    /**
     * Stored but not cast, so any Context is accepted.
     */
    private Context mContext;
    /**
     * Null until a set...CallBack method creates it; each setter call swaps in a new instance.
     */
    private SysPhotoCropper photoCropper;
    public Button btn2;
    public Button btn1;
    public Button btn_3;
    public Button btn_4;
    /**
     * Public handles to the divider views, looked up in initView with no listener, for callers to
     * show or hide.
     */
    public View line_1;
    public View line_4;

    /**
     * Optional; when null, a tap on btn_4 still closes the dialog but saves nothing.
     */
    public onEditclickLister onclickLister;

    public void setOnclickLister(onEditclickLister onclickLister) {
        this.onclickLister = onclickLister;
    }

    /**
     * One callback, invoked only for btn_4.
     */
    public interface onEditclickLister {
        void saveImg();
    }

    /**
     * 底部对话框
     */
    public SaveImgDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;

        // Inflated without a parent, then made the dialog's content before the views are looked
        // up.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_save_img_selector, null);
        setContentView(view);
        initView(view);
    }

    /**
     * 全功能裁剪回调
     */
    public void setActivityCallBack(Activity activity, SysPhotoCropper.PhotoCropCallBack photoCropCallBack, boolean isCrop) {
        photoCropper = new SysPhotoCropper(activity, photoCropCallBack, isCrop);
    }

    /**
     * 全功能裁剪回调
     */
    public void setActivityCallBack(Activity activity, SysPhotoCropper.PhotoCropCallBack photoCropCallBack, boolean isCrop, int outputX, int outputY, int aspectX, int aspectY) {
        // Passes the output size and aspect ratio to the new cropper, which replaces any earlier
        // one.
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
        // Only btn_4 and the dismiss label have branches; btn_1 to btn_3 are wired to this handler
        // but fall straight through to the dismiss below.
        if (v.getId() == R.id.btn_4) {
            if (onclickLister != null) {
                onclickLister.saveImg();
            }
        }
        else if (v.getId() == R.id.dimiss) {
            if (onclickLister != null) {
                dismiss();
            }
        }
        // Runs for every tap on a wired view, so each button in this sheet closes it.
        dismiss();
    }

    private void initView(View view) {
        btn1 = (Button) view.findViewById(R.id.btn_1);
        btn1.setOnClickListener(this);
        btn2 = (Button) view.findViewById(R.id.btn_2);
        // The divider views are looked up along with the buttons, but they get no click handling.
        line_1 = view.findViewById(R.id.line_1);
        line_4 = view.findViewById(R.id.line_4);
        btn2.setOnClickListener(this);
        btn_3 = (Button) view.findViewById(R.id.btn_3);
        btn_3.setOnClickListener(this);
        btn_4 = (Button) view.findViewById(R.id.btn_4);
        btn_4.setOnClickListener(this);


        // The dismiss label needs no listener check to work, because the final dismiss in onClick
        // runs either way.
        TextView dimiss = (TextView) view.findViewById(R.id.dimiss);
        dimiss.setOnClickListener(this);
    }

    /**
     * 回调
     */
    public void handlerOnActivtyResult(int requestCode, int resultCode, Intent data) {
        // Forwards only when a cropper exists; otherwise the call is a no-op.
        if (photoCropper != null) {
            photoCropper.handlerOnActivtyResult(requestCode, resultCode, data);
        }
    }

    /**
     * 设置裁剪尺寸
     */
    public void setCropSize(int outputX, int outputY) {
        // Call after a callback setter; before that there is no cropper to receive the size.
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
        if (photoCropper != null) {
            photoCropper.setIsCrop(isCrop);
        }
    }

}
