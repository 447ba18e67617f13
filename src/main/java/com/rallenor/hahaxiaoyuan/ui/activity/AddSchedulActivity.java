/*
 * Form for creating a lecture from a theme, a thumbnail, a background image, a description and a
 * listening switch. The two image slots share one picker dialog. clickType records which slot was
 * tapped, and the upload callback later uses it to store the uploaded key for that slot. The
 * description and lecture type come back from child activities via onActivityResult. commit
 * validates the fields and sends them through AddSchedulDao with addTag. The reply arrives in
 * onRequestSuccess, and the screen closes on success.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.ImgSelectorDialog;
import com.galsatra.framelib.utlis.SysPhotoCropper;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.AddSchedulDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.qiniu.OnQiNiuUploadListener;
import com.rallenor.hahaxiaoyuan.qiniu.QiNiuManager;

import org.json.JSONException;

/**
 * 类说明：新建讲座
 */
public class AddSchedulActivity extends BaseActivity implements View.OnClickListener, OnQiNiuUploadListener , OnResponseCallback {

    /**
     * Index last returned by SelectLectureTypeActivity, sent back to it on the next launch.
     */
    private int pos;
    private static final int SELECT_TYPE_CODE = 101;
    protected LinearLayout llDesc;

    private String typeName;

    protected EditText etThemName;

    protected TextView tvType;

    protected RelativeLayout reEditImg;

    protected TextView tvDesc;

    protected TextView tvTime;

    protected SwitchCompat switchListenter;

    protected AppCompatButton btnSure;

    private int typeId;

    private String desc;

    private int REQUESTCODE_INTRODUCE_NAME = 102;
    protected SimpleDraweeView imgIcon;
    protected SimpleDraweeView imgBg;
    protected RelativeLayout reEditBg;
    private String pathIcon;
    private String pathBg;
    private AddSchedulDao addSchedulDao = new AddSchedulDao(this);
    public final int addTag = 1;
    /**
     * Read from the "lecture_id" extra and sent with the create request. It stays 0 when the extra
     * is absent.
     */
    private int lecture_id;
    /**
     * Which image slot the pending upload belongs to: 1 for the thumbnail and 2 for the
     * background. It must be set before the picker opens, because onUploadInfo reads it when the
     * upload finishes.
     */
    private int clickType;
    /**
     * Created on first use and reused afterwards, so its crop callback is registered only once.
     */
    ImgSelectorDialog imgSelectorDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_add_schedul);
        initView();
        setTitle("新建讲座");
        getIntentData();

    }

    private void getIntentData() {
        if (getIntent() != null) {
            lecture_id = getIntent().getIntExtra("lecture_id", 0);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.re_edit_img) {
            clickType = 1;
            showImaSelectorDialog();
        } else if (view.getId() == R.id.ll_desc) {
            startActivityForResult(new Intent(this, SetLectureDescActivity.class).putExtra("desc", desc), REQUESTCODE_INTRODUCE_NAME);
        } else if (view.getId() == R.id.btn_sure) {
            commit();
        } else if (view.getId() == R.id.tv_type) {
            Intent intent = new Intent(this, SelectLectureTypeActivity.class);
            intent.putExtra("pos", pos);
            startActivityForResult(intent, SELECT_TYPE_CODE);
        } else if (view.getId() == R.id.re_edit_bg) {
            clickType = 2;
            showImaSelectorDialog();
        }
    }

    private void commit() {
        String title = etThemName.getText().toString().trim();
        // The checks run in order and only the first failure is reported. An empty theme is
        // reported even when both images are also missing.
        if (TextUtil.isEmpty(title)) {
            ToastUtils.getInstance().show("请输入主题");
        } else if (TextUtil.isEmpty(pathIcon)) {
            ToastUtils.getInstance().show("请上传缩略图");
        } else if (TextUtil.isEmpty(pathBg)) {
            ToastUtils.getInstance().show("请上传背景图");
        } else {
            if (TextUtil.isEmpty(desc)) {
                ToastUtils.getInstance().show("请输入简介");
            }
            showDialogLoading();
            // The switch is sent as 1 when checked and 0 otherwise, as the last argument.
            if (switchListenter.isChecked()) {
                addSchedulDao.sendAddSchedul(addTag, lecture_id, title, pathIcon, pathBg, desc, 1);
            } else {
                addSchedulDao.sendAddSchedul(addTag, lecture_id, title, pathIcon, pathBg, desc, 0);
            }
        }
    }

    private void initView() {
        llDesc = (LinearLayout) findViewById(R.id.ll_desc);
        llDesc.setOnClickListener(this);
        etThemName = (EditText) findViewById(R.id.et_them_name);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvType.setOnClickListener(this);
        imgIcon = (SimpleDraweeView) findViewById(R.id.img_icon);
        reEditImg = (RelativeLayout) findViewById(R.id.re_edit_img);
        reEditImg.setOnClickListener(this);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvTime = (TextView) findViewById(R.id.tv_time);
        switchListenter = (SwitchCompat) findViewById(R.id.switch_listenter);
        btnSure = (AppCompatButton) findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);
        imgBg = (SimpleDraweeView) findViewById(R.id.img_bg);
        reEditBg = (RelativeLayout) findViewById(R.id.re_edit_bg);
        reEditBg.setOnClickListener(this);
    }


    @Override
    public void onUploadInfo(String key, boolean isOk, String path) {
        // The loading dialog closes whether or not the upload succeeded. On failure, the slot
        // keeps whatever key it held before.
        dismissDialogLoading();
        if (isOk) {
            // Any clickType other than 1 is treated as the background slot. The preview uses the
            // local path, while the upload key is kept for submission.
            if (clickType == 1) {
                imgIcon.setImageURI(Uri.parse(path));
                pathIcon = key;
            } else {
                imgBg.setImageURI(Uri.parse(path));
                pathBg = key;
            }
        }
    }

    @Override
    public void onUploadProgress(String key, int progress) {
        // From 95% on, the loading dialog is closed if it is showing. Below that its text is
        // updated; for example, progress 40 shows "已上传40%".
        if (progress >= 95) { //进度达到95后关闭加载框

            if (isShowLoading()) {

                dismissDialogLoading();
            }
        } else {
            setLoadingText("已上传" + progress + "%");
        }
    }


    public void showImaSelectorDialog() {
        if (imgSelectorDialog == null) {
            imgSelectorDialog = new ImgSelectorDialog(this);
            imgSelectorDialog.setActivityCallBack(this, new SysPhotoCropper.PhotoCropCallBack() {
                @Override
                public void onFailed(String message) {
                    ToastUtils.getInstance().show(message);
                }

                @Override
                public void onPhotoCropped(Uri uri) {
                    showDialogLoading("正在上传");
                    // The upload reports back through this activity's OnQiNiuUploadListener
                    // methods: onUploadProgress while running and onUploadInfo at the end.
                    QiNiuManager.init().setOnUploadListener(AddSchedulActivity.this).startUpload(uri);
                }
            }, false);
        }
        imgSelectorDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first passed to the picker dialog, which handles its own camera, gallery
        // and crop request codes. The activity then checks only for its two codes below.
        if (imgSelectorDialog != null) {
            imgSelectorDialog.handlerOnActivtyResult(requestCode, resultCode, data);
        }
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == SELECT_TYPE_CODE) {

                // Missing extras fall back to 0 for pos and typeId. A missing name is shown as
                // "null" because of the string concatenation.
                pos = data.getIntExtra("pos", 0);
                typeId = data.getIntExtra("typeId", 0);
                typeName = data.getStringExtra("typeName");
                tvType.setText(""+typeName);

            } else if (requestCode == REQUESTCODE_INTRODUCE_NAME) {
                if (data != null) {
                    // A missing "desc" extra sets desc to null, which clears the stored
                    // description.
                    this.desc = data.getStringExtra("desc");
                    this.tvDesc.setText(data.getStringExtra("desc"));
                }
            }
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            // addTag is the only handled tag. A code of 1 means the lecture was created, and any
            // other code shows the server's msg and keeps the form open.
            case addTag:
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);
                if (shareResponseJson.code == 1) {
                    ToastUtils.getInstance().show("创建成功");
                    finish();
                } else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Network or request failures close the loading dialog and show the error text, and the
        // form stays editable.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

}
