/*
 * Dialog that shows a lecture QR code loaded from a URI string. init runs in both constructors, so
 * imgQrcode is already found when setImgQrcode is called after construction. The one-argument
 * constructor uses theme_dialog_alert.
 */
package com.rallenor.hahaxiaoyuan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;

/**
 * 二维码弹框
 */

public class LectureQrcodeDialog extends Dialog {
    private Context mContext;
    private SimpleDraweeView imgQrcode;

    /**
     * The string is always stored, but only a non-empty value is loaded; a null or empty value
     * leaves the image shown before.
     */
    public void setImgQrcode(String qrCode) {
        this.qrCode = qrCode;
        if (imgQrcode != null && !TextUtil.isEmpty(qrCode)) {
            imgQrcode.setImageURI(Uri.parse(qrCode));
        }
    }

    private String qrCode;

    public LectureQrcodeDialog(@NonNull Context context) {
        super(context, R.style.theme_dialog_alert);
        mContext = context;
        init();

    }

    public LectureQrcodeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }


    private void init() {
        setContentView(R.layout.dialog_lecture_qrcode);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Stretches the dialog window to the full screen width, centered vertically.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        imgQrcode = (SimpleDraweeView) findViewById(R.id.img_qrcode);

    }
}
