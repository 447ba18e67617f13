/*
 * Bottom-sheet dialog with two buttons labelled from the constructor arguments normalTitle and
 * delTitle. A tap on btn_1 calls the listener's photo method and btn_2 its picture method, after
 * which the dialog closes; the dismiss text only closes it. A SysPhotoCropper can be attached
 * through the setActivityCallBack or setFragmentCallBack overloads. handlerOnActivtyResult and the
 * crop setters forward to it and are ignored while none is attached.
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

public class DeleteLinkDialog extends WrapBottomSheetDialog implements View.OnClickListener {
    protected Button btn1;
    /**
     * btn2 is public while btn1 is protected, so code outside this package can reach btn1 only
     * from a subclass.
     */
    public Button btn2;
    public onEditclickLister onclickLister;
    private SysPhotoCropper photoCropper;

    private Context mContext;

    public void setOnclickLister(onEditclickLister onclickLister) {
        this.onclickLister = onclickLister;
    }

    /**
     * Labels are applied during construction, so changing them later means setting text on the
     * buttons directly.
     */
    public DeleteLinkDialog(@NonNull Context context, String normalTitle, String delTitle) {
        super(context);
        mContext=context;
        View layout= LayoutInflater.from(context).inflate(R.layout.layout_delete_link_selector,null);
        setContentView(layout);
        initView(layout,normalTitle,delTitle);
    }

    /**
     * Every attach call builds a fresh SysPhotoCropper and discards the old one with its crop
     * settings.
     */
    public void setActivityCallBack(Activity activity, SysPhotoCropper.PhotoCropCallBack callBack, boolean isCrop) {
        photoCropper = new SysPhotoCropper(activity, callBack, isCrop);
    }

    public void setActivityCallBack(Activity activity, SysPhotoCropper.PhotoCropCallBack callBack, boolean isCrop
            , int setOutputX, int setOutputY, int aspectX, int aspectY) {
        photoCropper = new SysPhotoCropper(activity, callBack, isCrop
                , setOutputX, setOutputY, aspectX, aspectY);
    }

    public void setActivityCallBack(Activity activity, SysPhotoCropper.PhotoCropCallBack callBack) {
        photoCropper = new SysPhotoCropper(activity, callBack);
    }

    public void setActivityCallBack(Activity activity, SysPhotoCropper.PhotoCropCallBack callBack, int tag) {
        photoCropper = new SysPhotoCropper(activity, callBack, tag);
    }

    public void setFragmentCallBack(Fragment fragment, SysPhotoCropper.PhotoCropCallBack callBack) {
        photoCropper = new SysPhotoCropper(fragment, callBack);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_1){
            if (onclickLister != null){
                onclickLister.photo();
            }
        }
        else if (v.getId() == R.id.btn_2){
            if (onclickLister!=null){
                onclickLister.picture();
            }
        }
        else if (v.getId() == R.id.dimiss){
            if (onclickLister!=null){
                this.dismiss();
            }
        }
        // Reached for every click, so the dialog closes even when no listener is set.
        this.dismiss();
    }

    private void initView(View layout, String normalTitle, String delTitle) {
        btn1= (Button) layout.findViewById(R.id.btn_1);
        btn1.setOnClickListener(this);
        btn2= (Button) layout.findViewById(R.id.btn_2);
        btn2.setOnClickListener(this);
        // normalTitle labels the button that triggers photo, and delTitle the one that triggers
        // picture.
        btn1.setText(normalTitle);
        btn2.setText(delTitle);
        TextView dimiss= (TextView) layout.findViewById(R.id.dimiss);
        dimiss.setOnClickListener(this);
    }

    /**
     * The host must call this from its onActivityResult for the cropper to get picked images;
     * without a cropper it does nothing.
     */
    public void handlerOnActivtyResult(int requestCode, int resultCode, Intent data) {
        if (photoCropper != null)
            photoCropper.handlerOnActivtyResult(requestCode, resultCode, data);
    }

    /**
     * Takes effect only on an attached cropper; the values are not kept for one attached later.
     */
    public void setCropSize(int setOutputX, int setOutputY) {
        if (photoCropper != null) {
            photoCropper.setCropSize(setOutputX, setOutputY);
        }
    }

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
    /**
     * Listener invoked from onClick before the dialog dismisses.
     */
    public interface onEditclickLister{
        void photo();
        void picture();
    }

}
