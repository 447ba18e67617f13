/*
 * Shows a bottom sheet with two captioned buttons, a third button that is forced visible and a
 * dismiss label. It maps btn_1, btn_2 and btn_5 to the listener's photo, picture and share
 * methods, then closes on every tap. The constructor takes both button captions and inflates the
 * layout with the id layout_delete_link_selector. An optional SysPhotoCropper can also be attached
 * through the callback setters, and the result and crop methods forward to it once it is set.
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

public class ShareDialog extends WrapBottomSheetDialog implements View.OnClickListener {
    /**
     * Kept as given; no cast is made, so the context need not be an Activity.
     */
    private Context mContext;
    /**
     * Starts null and is replaced by each call to a callback setter.
     */
    private SysPhotoCropper photoCropper;
    public Button btn2;
    protected Button btn1;
    public Button btn_5;
    /**
     * Divider shown together with btn_5 in initView.
     */
    public View line_5;
    /**
     * May stay null; taps then only close the sheet.
     */
    public onEditclickLister onclickLister;

    public void setOnclickLister(onEditclickLister onclickLister) {
        this.onclickLister = onclickLister;
    }

    /**
     * photo goes with btn_1, picture with btn_2 and share with btn_5.
     */
    public interface onEditclickLister {
        void photo();

        void picture();

        void share();
    }

    /**
     * 底部对话框
     */
    public ShareDialog(@NonNull Context context, String text, String delete) {
        super(context);
        this.mContext = context;

        // Inflated without a parent view before it becomes the dialog content.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_delete_link_selector, null);
        setContentView(view);
        initView(view, text, delete);
    }

    /**
     * 全功能裁剪回调
     */
    public void setActivityCallBack(Activity activity, SysPhotoCropper.PhotoCropCallBack photoCropCallBack, boolean isCrop) {
        // Replaces the current cropper with one bound to this activity and crop flag.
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
        // The matching branch's listener call finishes before the dismiss below closes the dialog.
        if (v.getId() == R.id.btn_1) {
            if (onclickLister != null) {
                onclickLister.photo();
            }
        } else if (v.getId() == R.id.btn_2) {
            if (onclickLister != null) {
                onclickLister.picture();
            }
        } else if (v.getId() == R.id.btn_5) {
            if (onclickLister != null) {
                onclickLister.share();
            }
        } else if (v.getId() == R.id.dimiss) {
            if (onclickLister != null) {
                dismiss();
            }
        }
        // Runs after every branch, including taps whose id is not listed, so each wired view
        // closes the sheet.
        dismiss();
    }

    private void initView(View view, String text, String delete) {
        btn1 = (Button) view.findViewById(R.id.btn_1);
        btn1.setOnClickListener(this);
        btn2 = (Button) view.findViewById(R.id.btn_2);
        btn2.setOnClickListener(this);
        btn_5 = (Button) view.findViewById(R.id.btn_5);
        line_5 = view.findViewById(R.id.line_5);
        btn_5.setOnClickListener(this);
        // The captions are applied after the listeners are attached; the order does not affect the
        // click handling.
        btn1.setText(text);
        btn2.setText(delete);

        // Forced visible whatever visibility the layout gives the divider and btn_5, so share is
        // always offered in this dialog.
        line_5.setVisibility(View.VISIBLE);
        btn_5.setVisibility(View.VISIBLE);

        // Local reference only; its taps end in the final dismiss in onClick.
        TextView dimiss = (TextView) view.findViewById(R.id.dimiss);
        dimiss.setOnClickListener(this);
    }

    /**
     * 回调
     */
    public void handlerOnActivtyResult(int requestCode, int resultCode, Intent data) {
        // Passes the result through only when a cropper exists; otherwise it is dropped.
        if (photoCropper != null) {
            photoCropper.handlerOnActivtyResult(requestCode, resultCode, data);
        }
    }

    /**
     * 设置裁剪尺寸
     */
    public void setCropSize(int outputX, int outputY) {
        // Only the current cropper gets the size; a later callback setter creates a new cropper
        // without it.
        if (photoCropper != null) {
            photoCropper.setCropSize(outputX, outputY);
        }
    }

    /**
     * 设置裁剪比例
     */
    public void setCropScale(int aspectX, int aspectY) {
        // Same rule as setCropSize: it needs an existing cropper and is lost when the cropper is
        // replaced.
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
