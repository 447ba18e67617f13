/*
 * Bottom-sheet dialog with two buttons whose taps go to an onEditclickLister as report (btn_1) or
 * delete (btn_2). Any tap, including one on the dismiss text, closes the dialog. The buttons and
 * the divider line1 are public, so callers can change them after construction. It can also hold a
 * SysPhotoCropper, created by a setActivityCallBack or setFragmentCallBack call; the crop setters
 * and handlerOnActivtyResult forward to it and do nothing before that call.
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

public class DeleteCommentDialog extends WrapBottomSheetDialog implements View.OnClickListener {
    public Button btn1;
    public Button btn2;
    public View line1;
    public onEditclickLister onclickLister;
    private SysPhotoCropper photoCropper;

    private Context mContext;

    public void setOnclickLister(onEditclickLister onclickLister) {
        this.onclickLister = onclickLister;
    }

    /**
     * Inflates and wires the layout at once, so the public button fields are usable as soon as the
     * constructor returns.
     */
    public DeleteCommentDialog(@NonNull Context context, boolean isDeleteOnly) {
        super(context);
        mContext=context;
        View view= LayoutInflater.from(context).inflate(R.layout.layout_delete_comment_selector,null);
        setContentView(view);
        initView(view);
    }

    /**
     * Each of these creation calls replaces the previous cropper, so any crop size, scale or
     * isCrop set earlier is lost.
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
                onclickLister.report();
            }
        }
        else if (v.getId() == R.id.btn_2){
            if (onclickLister!=null){
                onclickLister.delete();
            }
        }
        else if (v.getId() == R.id.dimiss){
            if (onclickLister!=null){
                this.dismiss();
            }
        }
        // This final dismiss runs for every click, whether or not a listener is set.
        this.dismiss();
    }

    private void initView(View layout) {
        btn1= (Button) layout.findViewById(R.id.btn_1);
        btn1.setOnClickListener(this);
        btn2= (Button) layout.findViewById(R.id.btn_2);
        line1=layout.findViewById(R.id.line1);
        btn2.setOnClickListener(this);
        TextView dimiss= (TextView) layout.findViewById(R.id.dimiss);
        dimiss.setOnClickListener(this);

    }

    /**
     * The hosting activity or fragment has to call this from its own onActivityResult; with no
     * cropper it does nothing.
     */
    public void handlerOnActivtyResult(int requestCode, int resultCode, Intent data) {
        if (photoCropper != null)
            photoCropper.handlerOnActivtyResult(requestCode, resultCode, data);
    }

    /**
     * Like the two setters after it, this is ignored when no cropper has been created yet.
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
     * Receives the button taps; both methods run before the dialog dismisses itself.
     */
    public interface onEditclickLister{
        void report();
        void delete();
    }

}
