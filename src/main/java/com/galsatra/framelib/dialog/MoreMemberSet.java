/*
 * Shows a bottom sheet with five action buttons, a dismiss label and a view with the id iv, and
 * passes button taps to an optional listener before closing. The constructor inflates the layout
 * and routes every button and the dismiss label through onClick. Each tap runs at most one
 * listener method and then always calls dismiss. Like the other bottom-sheet dialogs, it can hold
 * one SysPhotoCropper, which the callback setters replace and the result and crop methods use only
 * once it is set.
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

public class MoreMemberSet extends WrapBottomSheetDialog implements View.OnClickListener {
    /**
     * Stored as given; no cast is made, so any Context works here, unlike in the dialogs that hide
     * the keyboard.
     */
    private Context mContext;
    /**
     * Null until a set...CallBack method runs; each such call discards the previous cropper.
     */
    private SysPhotoCropper photoCropper;
    public Button btn2;
    protected Button btn1;
    public Button btn_3;
    public Button btn_4;
    public Button btn_5;
    /**
     * Public so callers can reach the view with id iv, for example to change its visibility; it
     * gets no click listener.
     */
    public View iv;

    /**
     * When null, the taps still close the dialog, but no callback runs.
     */
    public onEditclickLister onclickLister;

    public void setOnclickLister(onEditclickLister onclickLister) {
        this.onclickLister = onclickLister;
    }

    /**
     * Callbacks named after the buttons they serve; onClick routes the ids btn_1 to btn_5 to btn1
     * to btn5.
     */
    public interface onEditclickLister {
        void delete();

        void btn1();

        void btn2();

        void btn3();

        void btn4();

        void btn5();

    }

    /**
     * 底部对话框
     */
    public MoreMemberSet(@NonNull Context context) {
        super(context);
        this.mContext = context;

        // Inflated without a parent view, then set as the whole dialog content.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_more_member_set, null);
        setContentView(view);
        // Looks up every view by id; a layout missing any of these ids would cause a
        // NullPointerException at the first setOnClickListener.
        initView(view);
    }

    /**
     * 全功能裁剪回调
     */
    public void setActivityCallBack(Activity activity, SysPhotoCropper.PhotoCropCallBack photoCropCallBack, boolean isCrop) {
        // Each overload replaces the current cropper, so only the most recent configuration is
        // kept.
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
        // Id checks run in order and stop at the first match, so a view id is handled by the
        // earliest branch that lists it.
        if (v.getId() == R.id.btn_1) {
            if (onclickLister != null) {
                onclickLister.btn1();
            }
        } else if (v.getId() == R.id.btn_2) {
            if (onclickLister != null) {
                onclickLister.btn2();
            }
        } else if (v.getId() == R.id.btn_3) {
            if (onclickLister != null) {
                onclickLister.btn3();
            }
        } else if (v.getId() == R.id.btn_4) {
            if (onclickLister != null) {
                onclickLister.btn4();
            }
        } else if (v.getId() == R.id.btn_4) {
            if (onclickLister != null) {
                onclickLister.delete();
            }
        } else if (v.getId() == R.id.btn_5) {
            if (onclickLister != null) {
                onclickLister.btn5();
            }
        } else if (v.getId() == R.id.dimiss) {
            if (onclickLister != null) {
                dismiss();
            }
        }
        // Runs after any branch and also for unmatched ids, closing the sheet on every handled
        // tap.
        dismiss();
    }

    private void initView(View view) {
        btn1 = (Button) view.findViewById(R.id.btn_1);
        btn1.setOnClickListener(this);
        btn2 = (Button) view.findViewById(R.id.btn_2);
        btn2.setOnClickListener(this);
        btn_3 = (Button) view.findViewById(R.id.btn_3);
        btn_3.setOnClickListener(this);
        btn_4 = (Button) view.findViewById(R.id.btn_4);
        btn_4.setOnClickListener(this);
        btn_5 = (Button) view.findViewById(R.id.btn_5);
        btn_5.setOnClickListener(this);

        TextView dimiss = (TextView) view.findViewById(R.id.dimiss);
        dimiss.setOnClickListener(this);
        // Only looked up and exposed; unlike the buttons, it gets no listener.
        iv = view.findViewById(R.id.iv);
    }

    /**
     * 回调
     */
    public void handlerOnActivtyResult(int requestCode, int resultCode, Intent data) {
        // Forwards the three result values unchanged, and only when a cropper has been created.
        if (photoCropper != null) {
            photoCropper.handlerOnActivtyResult(requestCode, resultCode, data);
        }
    }

    /**
     * 设置裁剪尺寸
     */
    public void setCropSize(int outputX, int outputY) {
        // Ignored when no cropper exists yet, so call it after one of the callback setters.
        if (photoCropper != null) {
            photoCropper.setCropSize(outputX, outputY);
        }
    }

    /**
     * 设置裁剪比例
     */
    public void setCropScale(int aspectX, int aspectY) {
        // Same null guard as setCropSize; the aspect values go straight to the cropper.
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
