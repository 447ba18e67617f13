/*
 * Shows a bottom sheet of photo actions and turns each tap into a call on a caller-supplied
 * listener. It also holds an optional SysPhotoCropper that the host feeds with activity results.
 * The constructor inflates the two-style selector layout, and initView routes every button to
 * onClick, which forwards the tap and then closes the sheet. The host sets the listener with
 * setOnclickLister and builds the cropper with a setActivityCallBack or setFragmentCallBack
 * overload. Until that overload runs, the crop setters and handlerOnActivtyResult do nothing.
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

public class MoreDialogPhoto extends WrapBottomSheetDialog implements View.OnClickListener{
    /**
     * Stays null until setOnclickLister runs; onClick checks it before each forwarded call, so
     * with no listener a tap only closes the dialog.
     */
    public onEditclickLister onclickLister;
    private Context mContext;
    public Button btn0;
    public Button btn1;
    public Button btn2;
    public Button btn_3;
    public Button btn_4;
    public Button btn_5;

    public void setOnclickLister(onEditclickLister onclickLister) {
        this.onclickLister = onclickLister;
    }

    /**
     * Unlike the sibling dialogs, this constructor does not hide the soft keyboard and never casts
     * the context, so any Context works here.
     */
    public MoreDialogPhoto(@NonNull Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_more_selector_two, null);
        setContentView(view);
        initView(view);
    }
    /**
     * Null until a callback overload runs; each overload replaces it with a new instance, so size,
     * scale or crop settings made on the earlier one do not carry over.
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
     * Matches the tapped view by id and then always reaches the final dismiss(). For example,
     * tapping btn_2 calls onclickLister.btn2() and then closes the sheet; the btn_0 branch calls
     * nothing on the listener.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btn_0){
            if (onclickLister!= null){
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
     * Every lookup result is dereferenced at once, so the inflated layout must contain btn_0 to
     * btn_3 and dimiss, or a NullPointerException is thrown.
     */
    private void initView( View rootView) {
        btn0 = (Button) rootView.findViewById(R.id.btn_0);
        btn0.setOnClickListener(this);
        // With btn_0 gone, the sheet shows only the three relabelled actions and the dimiss text.
        btn0.setVisibility(View.GONE);
        btn1 = (Button) rootView.findViewById(R.id.btn_1);
        btn1.setOnClickListener(this);
        // These captions (set as cover, save image, delete image) replace the layout's text and
        // line up with listener methods btn1, btn2 and btn3.
        btn1.setText("设为封面");
        btn2 = (Button) rootView.findViewById(R.id.btn_2);
        btn2.setOnClickListener(this);
        btn2.setText("保存图片");
        btn_3 = (Button) rootView.findViewById(R.id.btn_3);
        btn_3.setOnClickListener(this);
        btn_3.setText("删除图片");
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
     * Like the other crop setters, this only reaches an existing cropper and is lost when a later
     * overload replaces it.
     */
    public void setIsCrop(boolean isCrop) {
        if (photoCropper != null) {
            photoCropper.setIsCrop(isCrop);
        }
    }

    /**
     * onClick maps btn_1, btn_2 and btn_3 to btn1, btn2 and btn3 respectively.
     */
    public interface onEditclickLister{
        void btn1();
        void btn2();
        void btn3();
        void delete();
    }

}
