/*
 * Shows a bottom sheet from the one-style selector layout with five action buttons and passes each
 * tap to a host listener. It also holds an optional SysPhotoCropper that a callback overload
 * creates and that the host drives with activity results. The constructor hides the soft keyboard,
 * inflates the layout and, in initView, wires every button and the dimiss text to onClick. onClick
 * calls the matching listener method and always dismisses afterwards. The crop setters and
 * handlerOnActivtyResult reach the cropper only once it exists.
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

public class MoreDialog_one extends WrapBottomSheetDialog implements View.OnClickListener{
    /**
     * Null until setOnclickLister runs; every onClick branch checks it, so taps without a listener
     * only close the sheet.
     */
    public onEditclickLister onclickLister;
    private Context mContext;
    protected Button btn1;
    public Button btn2;
    public Button btn_3;
    public Button btn_4;
    public Button btn_5;
    /**
     * Public so callers can reach this view after construction; initView only looks it up.
     */
    public View iv;

    public void setOnclickLister(onEditclickLister onclickLister) {
        this.onclickLister = onclickLister;
    }

    /**
     * Requires an Activity context, since it is cast for hiding the keyboard; another Context type
     * throws ClassCastException.
     */
    public MoreDialog_one(@NonNull Context context) {
        super(context);
        mContext=context;
        MyUtils.hideInput((Activity)mContext);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_more_selector_one, null);
        setContentView(view);
        initView(view);
    }
    /**
     * Rebuilt by every callback overload, which discards crop size, scale and flag changes made on
     * the previous instance.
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
     * Chooses the listener call by id, then always dismisses. For example, btn_4 calls btn4() and
     * btn_5 calls delete(), each followed by dismiss(); the first btn_4 match wins, so btn5() is
     * not called from here.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btn_1){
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
        }else if(view.getId() == R.id.btn_4){
            if (onclickLister!= null){
                onclickLister.btn4();
            }
        }else if(view.getId() == R.id.btn_4){
            if (onclickLister!= null){
                onclickLister.delete();
            }
        }else if(view.getId() == R.id.btn_5){
            if (onclickLister!= null){
                onclickLister.delete();
            }
        }else if (view.getId() == R.id.dimiss){
            if (onclickLister!= null){
                dismiss();
            }
        }
        dismiss();
    }
    /**
     * All five buttons stay visible; the layout must define btn_1 to btn_5, dimiss and iv, and
     * every button result is used at once.
     */
    private void initView( View rootView) {
        btn1 = (Button) rootView.findViewById(R.id.btn_1);
        btn1.setOnClickListener(this);
        btn2 = (Button) rootView.findViewById(R.id.btn_2);
        btn2.setOnClickListener(this);
        btn_3 = (Button) rootView.findViewById(R.id.btn_3);
        btn_3.setOnClickListener(this);
        btn_4 = (Button) rootView.findViewById(R.id.btn_4);
        btn_4.setOnClickListener(this);
        btn_5 = (Button) rootView.findViewById(R.id.btn_5);
        btn_5.setOnClickListener(this);
        TextView dimiss = (TextView) rootView.findViewById(R.id.dimiss);
        dimiss.setOnClickListener(this);
        iv= rootView.findViewById(R.id.iv);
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
     * Changes the crop flag of the current cropper only; a later callback overload replaces it.
     */
    public void setIsCrop(boolean isCrop) {
        if (photoCropper != null) {
            photoCropper.setIsCrop(isCrop);
        }
    }

    /**
     * onClick uses btn1 to btn4 and delete; btn5 is declared but no id maps to it here.
     */
    public interface onEditclickLister{
        void btn1();
        void btn2();
        void btn3();
        void btn4();
        void btn5();
        void delete();
    }

}
