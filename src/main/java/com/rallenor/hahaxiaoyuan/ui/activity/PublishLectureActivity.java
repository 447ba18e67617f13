/*
 * Builds a single new lecture from a form, uploads its thumbnail and background images, and
 * submits everything through CreateLectureDao. Taps on the type and description rows open other
 * screens, and their replies come back through onActivityResult, which fills typeId, pos and desc.
 * Taps on the image rows open the shared picker, and each cropped image is uploaded with
 * QiNiuManager. onUploadInfo then uses the clickType field to decide whether the returned key is
 * the thumbnail or the background. commit checks the form and only then shows the loading dialog
 * and sends the request, whose reply closes the dialog in onRequestSuccess or onRequestFailed.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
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
import com.rallenor.hahaxiaoyuan.Model.CreateLectureDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.qiniu.OnQiNiuUploadListener;
import com.rallenor.hahaxiaoyuan.qiniu.QiNiuManager;

import org.json.JSONException;

public class PublishLectureActivity extends BaseActivity implements View.OnClickListener, OnQiNiuUploadListener, OnResponseCallback {
    /**
     * Request code for the description screen. It differs from SELECT_TYPE_CODE (101) so
     * onActivityResult can tell the two replies apart.
     */
    private int REQUESTCODE_INTRODUCE_NAME = 102;
    private static final int SELECT_TYPE_CODE = 101;
    /**
     * Index of the last chosen type. It is sent back to SelectLectureTypeActivity each time the
     * type screen opens.
     */
    private int pos;
    /**
     * pathIcon and pathBg hold upload keys from onUploadInfo, not local file paths; commit refuses
     * to send until both are set.
     */
    private String typeName, pathIcon, pathBg;
    /**
     * Stays 0 until a type is returned; commit treats 0 as no selection.
     */
    private int typeId;
    private String desc;
    /**
     * Sent as 0/1 flags. commit rewrites is_free on every check of the pricing part, but is_pass
     * only when the lecture is free.
     */
    private int is_pass = 0;
    private int is_free = 1;
    ImgSelectorDialog imgSelectorDialog;
    private CreateLectureDao createLectureDao;
    private int clickType; //点击类型 1上传缩略图  2.上传背景

    /**
     * The DAO is given this activity at construction, before onCreate; the activity implements
     * OnResponseCallback for the create reply.
     */
    public PublishLectureActivity() {
        createLectureDao = new CreateLectureDao(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_publish_lecture);
        initTitle();
        initView();
        initEvent();
    }

    /**
     * Keeps only the inputs for the current pricing mode visible: the price field for paid
     * lectures, the password switch and field for free ones.
     */
    private void initEvent() {
        switchPrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked means free, so the price is hidden and the password switch is shown and
                // reset to off. If it was on, its own listener then hides the password field and
                // divider.
                if (b) {
                    etPrice.setVisibility(View.GONE);
                    reSwitchPwd.setVisibility(View.VISIBLE);
                    switchPwd.setChecked(false);
                } else {
                    // In paid mode the password option does not apply, so its row and field are
                    // hidden.
                    etPrice.setVisibility(View.VISIBLE);
                    reSwitchPwd.setVisibility(View.GONE);
                    etPwd.setVisibility(View.GONE);
                }
            }
        });

        switchPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // line is the divider that appears together with the password field.
                    etPwd.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                } else {
                    etPwd.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initTitle() {
        setTitle("新建讲座");
    }

    protected EditText etThemName;
    protected TextView tvType;
    protected SimpleDraweeView imgIcon;
    protected TextView tvTime;
    protected SwitchCompat switchPrice;
    protected EditText etPrice;
    protected SwitchCompat switchPwd;
    protected EditText etPwd;
    protected AppCompatButton btnSure;
    protected View line;
    protected RelativeLayout reSwitchPwd;
    protected LinearLayout llDesc;
    protected SimpleDraweeView imgBackground;
    protected RelativeLayout reIcon;
    protected RelativeLayout reBackground;
    protected TextView tvDesc;


    /**
     * Binds the views of activity_publish_lecture. Only tvType, tvTime, llDesc, reIcon,
     * reBackground and btnSure get this activity as their click listener.
     */
    private void initView() {
        etThemName = (EditText) findViewById(R.id.et_them_name);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvType.setOnClickListener(this);
        imgIcon = (SimpleDraweeView) findViewById(R.id.img_icon);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvTime.setOnClickListener(this);
        switchPrice = (SwitchCompat) findViewById(R.id.switch_price);
        etPrice = (EditText) findViewById(R.id.et_price);
        switchPwd = (SwitchCompat) findViewById(R.id.switch_pwd);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        btnSure = (AppCompatButton) findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);
        line = findViewById(R.id.line);
        reSwitchPwd = (RelativeLayout) findViewById(R.id.re_switch_pwd);
        llDesc = (LinearLayout) findViewById(R.id.ll_desc);
        llDesc.setOnClickListener(this);
        imgBackground = (SimpleDraweeView) findViewById(R.id.img_background);

        reIcon = (RelativeLayout) findViewById(R.id.re_icon);
        reIcon.setOnClickListener(this);
        reBackground = (RelativeLayout) findViewById(R.id.re_background);
        reBackground.setOnClickListener(this);
        tvDesc = (TextView) findViewById(R.id.tv_desc);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_time) {

        } else if (view.getId() == R.id.ll_desc) {
            // Passes the current description so the editor starts from it; the edited text returns
            // under REQUESTCODE_INTRODUCE_NAME.
            startActivityForResult(new Intent(this, SetLectureDescActivity.class).putExtra("desc", desc), REQUESTCODE_INTRODUCE_NAME);

        } else if (view.getId() == R.id.tv_type) {
            Intent mIntent = new Intent(this, SelectLectureTypeActivity.class);
            mIntent.putExtra("pos", pos);
            startActivityForResult(mIntent, SELECT_TYPE_CODE);
        } else if (view.getId() == R.id.re_icon) {
            // clickType must be set before the picker opens, because the later upload callback
            // reads it to pick the target image.
            clickType = 1;
            showImaSelectorDialog();
        } else if (view.getId() == R.id.re_background) {
            clickType = 2;
            showImaSelectorDialog();
        } else if (view.getId() == R.id.btn_sure) {
            commit();
        }
    }

    /**
     * Stops at the first gap with a toast, in this order: theme, type, thumbnail, background,
     * description, then pricing.
     */
    private void commit() {
        String etThemNameEtNum = etThemName.getText().toString().trim();
        String etPriceEtNum = etPrice.getText().toString().trim();
        String pwdPriceEtNum = etPwd.getText().toString().trim();

        if (TextUtil.isEmpty(etThemNameEtNum)) {
            ToastUtils.getInstance().show("请输入主题");
            return;
        } else if (typeId == 0) {
            ToastUtils.getInstance().show("请选择类型");
            return;
        } else if (TextUtil.isEmpty(pathIcon)) {
            ToastUtils.getInstance().show("请上传缩略图");
            return;
        } else if (TextUtil.isEmpty(pathBg)) {
            ToastUtils.getInstance().show("请上传背景图");
            return;
        } else if (TextUtil.isEmpty(desc)) {
            ToastUtils.getInstance().show("请输入简介");

            return;
        }

        // Switch off means paid, so a price is required. For example, "0" parses to 0 and is
        // refused, while "15" passes.
        if (!switchPrice.isChecked()) {
            is_free = 0;
            if (TextUtil.isEmpty(etPriceEtNum)) {
                ToastUtils.getInstance().show("请输入金额");
                return;
            } else {
                try {
                    if (Integer.parseInt(etPriceEtNum) == 0) {
                        ToastUtils.getInstance().show("金额不能为0");
                        return;
                    }
                } catch (Exception e) {

                }
            }
        } else {
            // In free mode a password is demanded only when the password switch is on, and is_pass
            // records that choice.
            is_free = 1;
            if (switchPwd.isChecked()) {
                is_pass = 1;
                if (TextUtil.isEmpty(pwdPriceEtNum)) {
                    ToastUtils.getInstance().show("请输入密码");
                    return;
                }
            } else {
                is_pass = 0;

            }
        }

        // The loading dialog stays up until onRequestSuccess or onRequestFailed dismisses it.
        showDialogLoading();

        // The price and password strings are read and sent as typed in both modes, even the one
        // the current mode hides.
        createLectureDao.sendCreateLecture(
                1,
                typeId,
                etThemNameEtNum,
                pathIcon,
                pathBg,
                desc,
                is_free,
                etPriceEtNum,
                is_pass,
                pwdPriceEtNum);
    }

    /**
     * Creates the picker on first use and reuses it afterwards. The crop callback registered here
     * starts the upload, and this activity receives the upload events.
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
                    // onUploadProgress later replaces this text with the percentage uploaded.
                    showDialogLoading("正在上传");
                    QiNiuManager.init()
                            .setOnUploadListener(PublishLectureActivity.this)
                            .startUpload(uri);
                }
            }, true);
        }
        imgSelectorDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the picker first so it can handle the screens it opened. The
        // form fields are read only for successful results that carry data.
        super.onActivityResult(requestCode, resultCode, data);
        if (imgSelectorDialog != null) {
            imgSelectorDialog.handlerOnActivtyResult(requestCode, resultCode, data);
        }
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == SELECT_TYPE_CODE) {
            // A missing typeId extra gives 0, which commit still treats as no type chosen.
            pos = data.getIntExtra("pos", 0);
            typeId = data.getIntExtra("typeId", 0);
            typeName = data.getStringExtra("typeName");
            tvType.setText("" + typeName);

        } else if (requestCode == REQUESTCODE_INTRODUCE_NAME) {

            if (data != null) {
                desc = data.getStringExtra("desc");
                tvDesc.setText(data.getStringExtra("desc"));
            }
        }
    }

    /**
     * On success, clickType 1 sets the thumbnail and any other value sets the background. The key
     * is kept for commit and the url is only displayed. On failure nothing changes, so commit
     * still reports the image as missing.
     */
    @Override
    public void onUploadInfo(String key, boolean isSuccess, String url) {
        dismissDialogLoading();
        if (isSuccess) {
            if (clickType == 1) {
                imgIcon.setImageURI(Uri.parse(url));
                pathIcon = key;
            } else {
                pathBg = key;
                imgBackground.setImageURI(Uri.parse(url));
            }
        }
    }

    @Override
    public void onUploadProgress(String key, int progress) {
        // At 95 or above the dialog is closed early. Below that its text shows the number, so 40
        // gives 已上传40%.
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
        // The dialog is closed and the message shown; the form keeps its values.
        dismissDialogLoading();
        ToastUtils.getInstance().show(message);

    }

    /**
     * A final int with a constant initializer is a compile-time constant, which lets
     * onRequestSuccess use it as a case label.
     */
    public final int createTag = 1;
}
