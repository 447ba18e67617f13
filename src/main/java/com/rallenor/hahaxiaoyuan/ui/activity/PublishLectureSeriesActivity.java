/*
 * Builds a lecture series from a form and submits it through CreateLectureDao. The form holds a
 * name, lesson count, total price, type, description and two images. Name, description and type
 * are edited on other screens and return through onActivityResult under separate request codes.
 * The thumbnail and background go through the shared image picker and QiNiuManager, with clickType
 * telling onUploadInfo which image an upload belongs to. commit checks the fields, then shows the
 * loading dialog and sends the request, whose outcome closes the dialog in onRequestSuccess or
 * onRequestFailed.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.ImgSelectorDialog;
import com.galsatra.framelib.utlis.SysPhotoCropper;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.CreateLectureDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.qiniu.OnQiNiuUploadListener;
import com.rallenor.hahaxiaoyuan.qiniu.QiNiuManager;

import org.json.JSONException;

public class PublishLectureSeriesActivity extends BaseActivity implements View.OnClickListener, OnQiNiuUploadListener, OnResponseCallback {
    private static final int SELECT_TYPE_CODE = 101;
    ImgSelectorDialog imgSelectorDialog;
    /**
     * Built at field initialization with this activity, which implements OnResponseCallback for
     * the reply.
     */
    private CreateLectureDao createLectureDao = new CreateLectureDao(this);
    private int typeId;
    private String typeName;
    /**
     * title and desc are never typed on this screen; they are set only from the name and
     * description screens.
     */
    private String title;
    private String desc;
    private String pathIcon, pathBg;

    private int clickType; //点击类型 1上传缩略图  2.上传背景

    /**
     * Constant tag so onRequestSuccess can use it as a case label.
     */
    public final int createTag = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_publish_lecture_series);
        initTitle();
        initView();
    }

    private void initTitle() {
        setTitle("新建系列讲座");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_name) {
            // Sends type 1 and the current title to the name editor. The new name comes back as
            // room_name under REQUESTCODE_ROOM_NAME.
            Intent intent = new Intent(mActivity, CreateLtRoomNameActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("name", title);
            startActivityForResult(intent, REQUESTCODE_ROOM_NAME);
        } else if (v.getId() == R.id.tv_desc) {
            startActivityForResult(new Intent(this, SetLectureSeriesDescActivity.class).putExtra("desc", desc), REQUESTCODE_INTRODUCE_NAME);

        } else if (v.getId() == R.id.tv_type) {
            Intent mIntent = new Intent(this, SelectLectureTypeActivity.class);
            // The last chosen index lets the type screen open at the current choice.
            mIntent.putExtra("pos", pos);
            startActivityForResult(mIntent, SELECT_TYPE_CODE);
        } else if (v.getId() == R.id.btn_sure) {
            commit();
        } else if (v.getId() == R.id.re_img_icon) {
            // Set before the picker opens, since onUploadInfo reads it to place the uploaded
            // image.
            clickType = 1;
            showImaSelectorDialog();
        } else if (v.getId() == R.id.re_img_bg) {
            clickType = 2;
            showImaSelectorDialog();
        }
    }

    /**
     * Checks run in this order: images first, then name, lesson count and price, their nonzero
     * values, and description and type last. The first gap stops with a toast.
     */
    private void commit() {

        String price = etTotalPrice.getText().toString().trim();
        String number = etSchedulNumber.getText().toString().trim();

        if (TextUtil.isEmpty(pathIcon)) {
            ToastUtils.getInstance().show("请上传缩略图");
            return;
        } else if (TextUtil.isEmpty(pathBg)) {
            ToastUtils.getInstance().show("请上传背景图");
            return;
        } else if (TextUtil.isEmpty(title)) {
            ToastUtils.getInstance().show("请输入讲座名称");
            return;
        } else if (TextUtil.isEmpty(number)) {
            ToastUtils.getInstance().show("请输入开课节数");
            return;
        } else if (TextUtil.isEmpty(price)) {
            ToastUtils.getInstance().show("请输入总价");
            return;
        }else {
            try {
                // The lesson count is tested before the price. For example, number "8" with price
                // "0" passes the first test and stops at the price one.
                if (Integer.parseInt(number) == 0) {
                    ToastUtils.getInstance().show("开课节数不能为0");
                    return;
                }else if (Integer.parseInt(price) == 0) {
                    ToastUtils.getInstance().show("总价不能为0");
                    return;
                }
            }catch (Exception e){

            }
        }
        if (TextUtil.isEmpty(desc)) {
            ToastUtils.getInstance().show("请输入简介");
            return;
        } else if (typeId == 0) {
            ToastUtils.getInstance().show("请选择类型");
            return;
        }


        showDialogLoading();
        // Price and lesson count are sent as the trimmed strings, not as parsed numbers.
        createLectureDao.sendCreateLectureSeries(
                1,
                typeId,
                title,
                price,
                pathIcon,
                pathBg,
                desc,
                number);
    }

    protected TextView tvDesc;
    protected TextView tvType;
    protected RelativeLayout reImgIcon;
    protected RelativeLayout reImgBg;
    protected AppCompatButton btnSure;
    protected TextView tvName;
    protected EditText etSchedulNumber;
    protected EditText etTotalPrice;
    protected SimpleDraweeView imgIcon;
    protected SimpleDraweeView imgBg;


    /**
     * Only tv_name, tv_desc, tv_type, btn_sure, re_img_icon and re_img_bg react to taps; the
     * lesson and price fields are plain inputs.
     */
    private void initView() {
        imgIcon = (SimpleDraweeView) findViewById(R.id.img_icon);

        tvName = (TextView) findViewById(R.id.tv_name);
        tvName.setOnClickListener(this);
        etSchedulNumber = (EditText) findViewById(R.id.et_schedul_number);
        etTotalPrice = (EditText) findViewById(R.id.et_total_price);


        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvDesc.setOnClickListener(this);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvType.setOnClickListener(this);


        btnSure = (AppCompatButton) findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);
        imgBg = (SimpleDraweeView) findViewById(R.id.img_bg);
        reImgIcon = (RelativeLayout) findViewById(R.id.re_img_icon);
        reImgIcon.setOnClickListener(this);
        reImgBg = (RelativeLayout) findViewById(R.id.re_img_bg);
        reImgBg.setOnClickListener(this);
    }

    /**
     * Creates the picker on first use and reuses it afterwards. Its crop callback starts an upload
     * that reports back to this activity.
     */
    public void showImaSelectorDialog() {
        if (imgSelectorDialog == null) {
            imgSelectorDialog = new ImgSelectorDialog(this);
            imgSelectorDialog.setActivityCallBack(this, new SysPhotoCropper.PhotoCropCallBack() {
                @Override
                public void onFailed(String msg) {
                    ToastUtils.getInstance().show(msg);
                }

                @Override
                public void onPhotoCropped(Uri uri) {
                    // The upload progress handler later rewrites this text.
                    showDialogLoading("正在上传");
                    QiNiuManager.init()
                            .setOnUploadListener(PublishLectureSeriesActivity.this)
                            .startUpload(uri);
                }
            }, true);
        }
        imgSelectorDialog.show();
    }

    private int pos;
    /**
     * Request codes 101 (type), 102 (description) and 103 (name) must all differ for
     * onActivityResult to route the replies.
     */
    private int REQUESTCODE_ROOM_NAME = 103;
    private int REQUESTCODE_INTRODUCE_NAME = 102;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker sees every result first so it can finish the screens it opened. The form is
        // updated only for successful results with data.
        if (imgSelectorDialog != null) {
            imgSelectorDialog.handlerOnActivtyResult(requestCode, resultCode, data);
        }
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == SELECT_TYPE_CODE) {
            pos = data.getIntExtra("pos", 0);
            // A missing typeId extra gives 0, which commit reports as no type chosen.
            typeId = data.getIntExtra("typeId", 0);
            typeName = data.getStringExtra("typeName");
            tvType.setText("" + typeName);

        } else if (requestCode == REQUESTCODE_INTRODUCE_NAME) {
            if (data != null) {
                desc = data.getStringExtra("desc");
                tvDesc.setText(data.getStringExtra("desc"));
            }
        } else if (requestCode == REQUESTCODE_ROOM_NAME) {
            if (data != null) {
                // The name screen replies under the key room_name, which becomes the series title.
                title = data.getStringExtra("room_name");
                tvName.setText(data.getStringExtra("room_name"));
            }
        }
    }

    @Override
    public void onUploadInfo(String key, boolean isSuccess, String url) {
        dismissDialogLoading();
        if (isSuccess) {
            if (clickType == 1) {
                imgIcon.setImageURI(Uri.parse(url));
                pathIcon = key;
            } else {
                imgBg.setImageURI(Uri.parse(url));
                pathBg = key;
            }
        }
    }

    @Override
    public void onUploadProgress(String key, int progress) {
        // At 95 or above the dialog closes early. Below that it shows the percentage, so 60 gives
        // 已上传60%.
        if (progress >= 95) {
            if (isShowLoading()) {
                dismissDialogLoading();
            }
        } else {
            setLoadingText("已上传" + progress + "%");
        }
    }


    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case createTag:
                ShareResponseJson responseJson = new ShareResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    ToastUtils.getInstance().show("创建成功");
                    finish();
                } else {
                    ToastUtils.getInstance().show(responseJson.msg);

                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String message, int tag) {
        // Closes the dialog and shows the message, leaving the form as it was.
        dismissDialogLoading();
        ToastUtils.getInstance().show(message);

    }
}
