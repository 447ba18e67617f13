/*
 * Presents a bottom sheet with two visible action buttons and forwards taps to a caller-supplied
 * listener. It also wraps an optional SysPhotoCropper that the host creates through a callback
 * overload and then feeds with activity results. The constructor hides the soft keyboard, inflates
 * the two-style selector layout and wires the buttons in initView. onClick calls the matching
 * listener method and always dismisses the sheet afterwards. The crop setters and
 * handlerOnActivtyResult act only after setActivityCallBack or setFragmentCallBack has built the
 * cropper.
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

public class MoreDialogThree extends WrapBottomSheetDialog implements View.OnClickListener{
    /**
     * Null until setOnclickLister is called; every branch in onClick checks it before calling, so
     * a missing listener just means the tap closes the sheet.
     */
    public onEditclickLister onclickLister;
    private Context mContext;
    protected Button btn0;
    protected Button btn1;
    protected Button btn2;
    protected Button btn_3;
    protected Button btn_4;
    protected Button btn_5;

    public void setOnclickLister(onEditclickLister onclickLister) {
        this.onclickLister = onclickLister;
    }

    /**
     * The context must be an Activity, because it is cast to one for hiding the keyboard; any
     * other Context throws ClassCastException here.
     */
    public MoreDialogThree(@NonNull Context context) {
        super(context);
        mContext=context;
        MyUtils.hideInput((Activity)mContext);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_more_selector_two, null);
        setContentView(view);
        initView(view);
    }
    /**
     * Created only by the callback overloads, and each call builds a fresh instance that discards
     * earlier crop size, scale or crop-flag changes.
     */
    private SysPhotoCropper photoCropper;
    //设置回调（是否需要剪裁）
    public void setActivityCallBack(Activity activity, SysPhotoCropper.PhotoCropCallBack photoCropCallBack,boolean isCrop) {
        photoCropper = new SysPhotoCropper(activity, photoCropCallBack,isCrop);
    }
    //设置回调（是否需要剪裁+CropSize+CropScale）
    public void setActivityCallBack(Activity activity, SysPhotoCropper.PhotoCropCallBack photoCropCallBack,boolean isCrop,
                                    int outputX, int outputY, int aspectX, int aspectY) {
        photoCropper = new SysPhotoCropper(activity, photoCropCallBack,isCrop,outputX, outputY, aspectX, aspectY);
    }
    //设置回调
    public void setActivityCallBack(Activity activity, SysPhotoCropper.PhotoCropCallBack photoCropCallBack) {
        photoCropper = new SysPhotoCropper(activity, photoCropCallBack);
    }

    //tag 区分多种模块使用
    public void setActivityCallBack(Activity activity, SysPhotoCropper.PhotoCropCallBack photoCropCallBack,int tag) {
        photoCropper = new SysPhotoCropper(activity, photoCropCallBack,tag);
    }
    //Fragment模块
    public void setFragmentCallBack(Fragment fragment, SysPhotoCropper.PhotoCropCallBack photoCropCallBack) {
        photoCropper = new SysPhotoCropper(fragment, photoCropCallBack);
    }

    /**
     * Forwards by view id and then falls through to the unconditional dismiss(), so the sheet
     * closes after any tap. For example, tapping btn_1 runs onclickLister.btn1() and then
     * dismisses; tapping dimiss only dismisses.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btn_0){
            if (onclickLister!= null){
                onclickLister.btn0();
            }
        }else if(view.getId() == R.id.btn_1){
            if (onclickLister!= null){
                onclickLister.btn1();
            }
        }else if(view.getId() == R.id.btn_2){
            if (onclickLister!= null){
                onclickLister.btn2();
            }
        }else if(view.getId() == R.id.btn_3){
            if (onclickLister!= null){
                onclickLister.btn3();
            }
        }else if (view.getId() == R.id.dimiss){
            if (onclickLister!= null){
                dismiss();
            }
        }
        dismiss();
    }
    /**
     * Each found view is used straight away, so the layout must define btn_0, btn_1, btn_2, btn_3
     * and dimiss.
     */
    private void initView( View rootView) {
        btn0 = (Button) rootView.findViewById(R.id.btn_0);
        btn0.setOnClickListener(this);
        // Only btn_1 and btn_2 stay visible; btn_0 and btn_3 are still wired to onClick but
        // hidden, so users cannot tap them.
        btn0.setVisibility(View.GONE);
        btn1 = (Button) rootView.findViewById(R.id.btn_1);
        btn1.setOnClickListener(this);
        btn2 = (Button) rootView.findViewById(R.id.btn_2);
        btn2.setOnClickListener(this);
        btn_3 = (Button) rootView.findViewById(R.id.btn_3);
        btn_3.setOnClickListener(this);
        btn_3.setVisibility(View.GONE);
        TextView dimiss = (TextView) rootView.findViewById(R.id.dimiss);
        dimiss.setOnClickListener(this);
    }
    //这里一定要重写onActivityResult函数
    public void handlerOnActivtyResult(int requestCode, int resultCode, Intent data) {
        if (photoCropper != null) {
            photoCropper.handlerOnActivtyResult(requestCode, resultCode, data);
        }
    }

    //如果想更改剪裁的size大小，调用本方法
    public void setCropSize(int outputX, int outputY) {
        if (photoCropper != null) {
            photoCropper.setCropSize(outputX, outputY);
        }
    }

    //如果想更改剪裁的Scale比例，调用本方法
    public void setCropScale(int aspectX, int aspectY) {
        if (photoCropper != null) {
            photoCropper.setCropScale(aspectX, aspectY);
        }
    }

    /**
     * Changes whether the current cropper crops; with no cropper yet, the flag is dropped.
     */
    public void setIsCrop(boolean isCrop) {
        if (photoCropper != null) {
            photoCropper.setIsCrop(isCrop);
        }
    }

    /**
     * onClick calls btn0 to btn3 for the ids btn_0 to btn_3; only btn1 and btn2 can be reached
     * from visible buttons.
     */
    public interface onEditclickLister{
        void btn0();
        void btn1();
        void btn2();
        void btn3();
        void delete();
    }

}
