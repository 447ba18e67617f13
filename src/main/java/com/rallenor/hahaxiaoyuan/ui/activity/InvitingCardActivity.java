/*
 * Shows an invitation card built from intent extras (a background image URL, a name, a time, an
 * address and a QR image URL) and lets the user close the card or save it as an image. Extras are
 * read before initView, because initView fills the views from them. Saving renders rl_view into a
 * white-filled bitmap, writes it as a PNG under DCIM/Camera on external storage, also inserts it
 * into the media store, broadcasts a media scan, shows a toast and finishes. Any failure while
 * saving is only printed to the stack trace, and the screen stays open.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;

/**
 * FileName: InvitingCardActivity
 * 生成邀请函页面
 */
public class InvitingCardActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {

    private RelativeLayout rl_view;
    private RelativeLayout rl_allview;
    private SimpleDraweeView iv_beijingtu;
    private SimpleDraweeView iv_erweima;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_address;
    private TextView tv_dismiss;
    private TextView tv_keep;

    //弹出界面传过来的数据
    private String column_id;
    private String type;
    /**
     * The extras read into these five fields are null if they are missing, and the views then show
     * nothing for them.
     */
    private String beijingtu;
    private String name;
    private String shijian;
    private String address;
    private String erweima;

    public final int getTag = 1;
    public final int addTag = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden, and the window resizes instead of being covered when the
        // keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_inviting_card);
        initIntentData();
        iniTitle();
        initView();
        initListener();
        registers();
    }
    private void  initIntentData(){
        beijingtu = getIntent().getStringExtra("beijingtu");
        name = getIntent().getStringExtra("name");
        shijian = getIntent().getStringExtra("shijian");
        address = getIntent().getStringExtra("address");
        erweima = getIntent().getStringExtra("erweima");
    }
    private void iniTitle() {
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }
    private void initView(){
        rl_view = (RelativeLayout) findViewById(R.id.rl_view);
        iv_beijingtu = (SimpleDraweeView) findViewById(R.id.iv_beijingtu);
        // Radii are given in the order top-left, top-right, bottom-right, bottom-left, so only the
        // two top corners of the background image are rounded by 30 and the bottom stays square.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setCornersRadii(30,30,0,0);
        GenericDraweeHierarchyBuilder ghb = new  GenericDraweeHierarchyBuilder(getResources());
        GenericDraweeHierarchy hierarchy = ghb.build();
        hierarchy.setRoundingParams(roundingParams);
        iv_beijingtu.setHierarchy(hierarchy);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_address = (TextView) findViewById(R.id.tv_address);
        iv_erweima = (SimpleDraweeView) findViewById(R.id.iv_erweima);
        tv_dismiss = (TextView) findViewById(R.id.tv_dismiss);
        tv_keep = (TextView) findViewById(R.id.tv_keep);
        tv_dismiss.setOnClickListener(this);
        tv_keep.setOnClickListener(this);

        // Fresco loads each image from the URL string passed in the extras.
        iv_beijingtu.setImageURI(beijingtu);
        tv_name.setText(name);
        tv_time.setText(shijian);
        tv_address.setText(address);
        iv_erweima.setImageURI(erweima);
    }

    private void initListener() {

    }

    private void registers() {
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_dismiss:
                finish();
                break;
            case R.id.tv_keep:
                // Only the card area rl_view is saved, not the buttons or the rest of the screen.
                viewSaveToImage(rl_view);
                break;
            default:
                break;
        }
    }
    public void viewSaveToImage(View view) {
        view.setDrawingCacheEnabled(true);
        // 设置绘制缓存为高质量、白色背景
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);

        // 把一个View转换成图片
        Bitmap bitmap = loadBitmapFromView(view);
        try {
            // 判断手机设备是否有SD卡
            boolean isHasSDCard = Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED);
            if (isHasSDCard) {
                // SD卡相册目录
                File sdRoot = new File(android.os.Environment
                        .getExternalStorageDirectory()
                        + File.separator
                        + Environment.DIRECTORY_DCIM
                        + File.separator
                        + "Camera" + File.separator);
                if (!sdRoot.exists()) {
                    // Creates the DCIM/Camera directory chain if it does not exist; the result of
                    // mkdirs is not checked, so a failure shows up when the stream is opened.
                    sdRoot.mkdirs();
                }
                // The name is the current time in milliseconds plus ".PNG", so two saves clash
                // only if they happen in the same millisecond.
                File file = new File(sdRoot, System.currentTimeMillis() + ".PNG");
                String fileName = file.toString();
                FileOutputStream fos = new FileOutputStream(file);
                // PNG is lossless, so the quality value 90 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
                // Also adds the bitmap to the media store, using the file path as its title.
                MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, fileName, null);
                // The scan broadcast asks the media scanner to index the written file so that
                // gallery apps can find it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                sendBroadcast(intent);
                ToastUtils.getInstance().show("保存成功");
                finish();
            } else {
                throw new Exception("创建文件失败!");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The drawing cache is released whether or not the save succeeded.
        view.destroyDrawingCache();
    }

    /**
     * The view must already be laid out, because createBitmap rejects a width or height of 0, and
     * this call runs outside the try block in viewSaveToImage.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // 如果不设置canvas画布为白色，则生成透明
        c.drawColor(Color.WHITE);
        // Lays the view out at the origin with its current size, so it draws from the bitmap's
        // top-left corner.
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;

    }
    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();

    }
    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
