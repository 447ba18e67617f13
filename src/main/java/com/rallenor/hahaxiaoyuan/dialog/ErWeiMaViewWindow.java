/*
 * Shows a full-screen popup with a QR code image, a head image and two text lines, and can save a
 * snapshot of its content as a PNG in the device's camera folder. The caller fills it through
 * setDataView. That method stores group_id and type, then asks CodeViewModel for share data.
 * Replies come back to onRequestSuccess or onRequestFailed, because the window passes itself to
 * the model as the callback. showPopupWindow shows or hides it, centered over a parent view.
 */
package com.rallenor.hahaxiaoyuan.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.CodeViewModel;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.ShareInfoResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;

/**
 * 二维码视图
 */

public class ErWeiMaViewWindow extends PopupWindow implements OnResponseCallback {
    /**
     * Inflated layout root; it is both the popup's content and the view captured when saving to
     * the gallery.
     */
    private View conentView;
    private Context context;
    private CodeViewModel codeViewModel;
    private BaseViewHolder viewHolder;
    /**
     * Request tags passed to the view model, so replies can be told apart by their tag argument.
     */
    private final int GROUP_ID_INDEX = 1;
    private final int SENDSHARE_INDEX = 2;
    private int group_id;
    private int type;//type=0 组织，type=1 个人名片

    public ErWeiMaViewWindow(final Context context) {
        super();
        // The model is created with this window as its response callback, so every reply it
        // delivers arrives in this class.
        codeViewModel = new CodeViewModel(this);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        conentView = inflater.inflate(R.layout.window_erweima_view, null);
        viewHolder = new BaseViewHolder(context, conentView);
        //设置弹出窗体的View
        conentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setContentView(conentView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //点击窗体外部可关闭
        this.setOutsideTouchable(true);
        this.update();
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());

        // Tapping the full-screen backdrop closes the popup.
        viewHolder.setOnClickListener(R.id.mainView, v -> dismiss());
        // The empty listener makes the inner card consume its own taps, so they never reach
        // mainView, which would dismiss the popup.
        viewHolder.setOnClickListener(R.id.ly_content, v -> {
        });
        viewHolder.setOnClickListener(R.id.iv_download, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接保存至相册
                viewSaveToImage(conentView);
            }
        });
        viewHolder.setOnClickListener(R.id.iv_share, v -> {
        });


    }

    /**
     * Asks for confirmation in a two-button dialog; only the right button saves the snapshot, and
     * both buttons close the dialog.
     */
    private void showMessageDialog(final String message) {
        final DeleteDialog deleteDialog = new DeleteDialog(context, message);
        deleteDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                viewSaveToImage(conentView);
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * Chooses the share request by type: 0 sends the group request with group_id under
     * GROUP_ID_INDEX, and any other value sends the user request under SENDSHARE_INDEX.
     */
    private void registers() {
        if (type == 0) {
            codeViewModel.sendShareGroup(group_id, GROUP_ID_INDEX);
        } else {
            //type==1，用户名片
            codeViewModel.sendShareUser(SENDSHARE_INDEX);
        }
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // Works as a toggle: calling again while the popup is shown dismisses it instead of
        // showing it a second time.
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            this.dismiss();
        }
    }

    /**
     * @param codeImg  二维码图片地址
     * @param headImg  头像图片地址
     * @param titleStr 标题
     * @param contextStr 标题内容
     */
    public void setDataView(String codeImg, String headImg, String titleStr, String contextStr, int group_id, int type) {
        if (viewHolder != null) {
            viewHolder.setImageUrl(R.id.img_code, codeImg)
                    .setImageUrl(R.id.img_head, headImg)
                    .setText(R.id.tv_title, titleStr)
                    .setText(R.id.tv_context, contextStr);
        }
        // Both fields must be set before registers() runs, because it reads them to pick the
        // request; each call to setDataView therefore issues one new request.
        this.group_id = group_id;
        this.type = type;
        registers();
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // If parse throws JSONException, the exception propagates out to whoever invoked this
        // callback.
        ShareInfoResponseJson responseJson = new ShareInfoResponseJson();
        responseJson.parse(result);
        if (responseJson != null && responseJson.shareInfo != null) {
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // A failed request only shows the error text; the popup stays open.
        ToastUtils.getInstance().show(error);
    }

    /**
     * Writes the view's current look as a PNG named by the current time in milliseconds, so a save
     * at millisecond 1700000000000 produces 1700000000000.PNG under DCIM/Camera.
     */
    public void viewSaveToImage(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap bitmap = view.getDrawingCache();
        try {
            // Without mounted external storage an exception is thrown and caught below, so nothing
            // is saved and no toast appears.
            boolean isHasSDCard = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
            if (!isHasSDCard) { // SD卡根本不存在
                throw new Exception("创建文件失败!");

            } else {
                String sdRoot = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM
                        + File.separator + "Camera" + File.separator;
                // Creates the folder if needed; if that fails, opening the FileOutputStream throws
                // and the catch block handles it.
                new File(sdRoot).mkdirs();
                File file = new File(sdRoot, System.currentTimeMillis() + ".PNG");
                String fileName = file.toString();
                FileOutputStream fos = new FileOutputStream(file);
                // PNG is lossless, so the quality value 90 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
                // Also inserts the bitmap into the media store, with the file path as its title.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, fileName, null);
                //发送广播通知更新相册
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // The scan broadcast carries the file URI, so the gallery indexes the newly
                // written file.
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                context.sendBroadcast(intent);
                ToastUtils.getInstance().show("保存成功");
                // The popup closes only after a successful save.
                dismiss();
            }

        } catch (Exception e) {
            // Any failure, including missing storage, is only logged; execution continues to
            // release the drawing cache.
            e.printStackTrace();
        }
        // Runs on both the success and the failure path, because every exception is caught above.
        view.destroyDrawingCache();
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size over a white fill, after
     * laying it out at the origin; createBitmap throws if the width or height is zero.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);

        v.layout(0, 0, w, h);
        v.draw(c);

        return bmp;
    }
}
