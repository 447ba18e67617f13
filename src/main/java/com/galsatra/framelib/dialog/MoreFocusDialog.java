/*
 * Shows a bottom sheet with three action buttons and a dismiss label, passes each button tap to a
 * caller-supplied listener, and then closes itself. The constructor hides the soft keyboard for
 * the host activity, inflates the layout and makes this class the click handler of every button;
 * the first button's caption is the text passed in. Separately, the dialog can hold one
 * SysPhotoCropper, built by whichever setActivityCallBack or setFragmentCallBack overload ran
 * last. The result-forwarding and crop-setting methods act on that cropper only once one exists.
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

public class MoreFocusDialog extends WrapBottomSheetDialog implements View.OnClickListener {
    /**
     * Kept from the constructor; it must be an Activity, because the constructor casts it to one.
     */
    private Context mContext;
    /**
     * Null until a setActivityCallBack or setFragmentCallBack call; each call builds a new
     * instance, so crop settings made on the previous one are not carried over.
     */
    private SysPhotoCropper photoCropper;
    protected Button btn2;
    public Button btn1;
    public Button btn_3;

    /**
     * Optional; while it is null, a button tap only closes the dialog.
     */
    public onEditclickLister onclickLister;

    public void setOnclickLister(onEditclickLister onclickLister) {
        this.onclickLister = onclickLister;
    }

    /**
     * Each method matches one button: btn_1 calls collection, btn_2 calls delete and btn_3 calls
     * report.
     */
    public interface onEditclickLister {
        void collection();
        void delete();
        void report();
    }

    /**
     * 底部对话框
     */
    public MoreFocusDialog(@NonNull Context context, String text) {
        super(context);
        this.mContext = context;

        // Throws ClassCastException when the context is not an Activity, for example an
        // application context.
        MyUtils.hideInput((Activity) mContext);
        // Inflated with no parent, so the root's layout_ attributes are not resolved against a
        // container here.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_more_focus_selector, null);
        setContentView(view);
        initView(view, text);
    }

    /**
     * 全功能裁剪回调
     */
    public void setActivityCallBack(Activity activity, SysPhotoCropper.PhotoCropCallBack photoCropCallBack, boolean isCrop) {
        // Replaces any existing cropper; later setCropSize, setCropScale and setIsCrop calls act
        // on this new one.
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
        // Branches on the view id; the listener callback for a button runs before the dismiss at
        // the end of the method.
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
        } else if (v.getId() == R.id.dimiss) {
            if (onclickLister != null) {
                dismiss();
            }
        }
        // Runs for every click this class receives, so a tap on any wired view closes the sheet,
        // whether or not a listener is set.
        dismiss();
    }

    private void initView(View view, String text) {
        btn1 = (Button) view.findViewById(R.id.btn_1);
        btn1.setOnClickListener(this);
        btn2 = (Button) view.findViewById(R.id.btn_2);
        btn2.setOnClickListener(this);
        btn_3 = (Button) view.findViewById(R.id.btn_3);
        btn_3.setOnClickListener(this);
        // Only the first button's caption comes from the constructor; the other buttons keep the
        // text they were inflated with.
        btn1.setText(text);

        // Held only as a local; its one role is to send taps to onClick.
        TextView dimiss = (TextView) view.findViewById(R.id.dimiss);
        dimiss.setOnClickListener(this);
    }

    /**
     * 回调
     */
    public void handlerOnActivtyResult(int requestCode, int resultCode, Intent data) {
        // Does nothing until a cropper has been set, so a result that arrives earlier is dropped.
        if (photoCropper != null) {
            photoCropper.handlerOnActivtyResult(requestCode, resultCode, data);
        }
    }

    /**
     * 设置裁剪尺寸
     */
    public void setCropSize(int outputX, int outputY) {
        // Has no effect before a cropper exists, and a later set...CallBack call replaces the
        // cropper and loses this size.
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
