/*
 * Loads an existing lecture series by the id from the launching intent, fills the form with it,
 * lets the user change each field and sends the whole set back as an edit. The load and the save
 * use two request objects that both report to onRequestSuccess, and getTag and setTag tell the
 * replies apart. Name, description and type are edited in child screens started for a result. The
 * two images are picked and cropped through a shared dialog, then uploaded, and their stored paths
 * are kept in fields. commit reads those fields plus the two text boxes, so what is saved is
 * whatever the last load, child screen or upload put there.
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
import com.rallenor.hahaxiaoyuan.Model.EditLectureSeriesDao;
import com.rallenor.hahaxiaoyuan.Model.GetLectureSeriesInfoDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.LectureSeriesInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetLectureSeriesInfoResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.qiniu.OnQiNiuUploadListener;
import com.rallenor.hahaxiaoyuan.qiniu.QiNiuManager;

import org.json.JSONException;

public class EditLectureSeriesActivity extends BaseActivity implements OnResponseCallback,View.OnClickListener, OnQiNiuUploadListener {
    protected SimpleDraweeView imgIcon;
    protected RelativeLayout reImgIcon;
    protected SimpleDraweeView imgBg;
    protected RelativeLayout reImgBg;
    protected TextView tvName;
    protected EditText etSchedulNumber;
    protected EditText etTotalPrice;
    protected TextView tvDesc;
    protected TextView tvType;
    protected AppCompatButton btnSure;
    private GetLectureSeriesInfoDao getLectureSeriesInfoDao = new GetLectureSeriesInfoDao(this);
    private EditLectureSeriesDao editLectureSeriesDao = new EditLectureSeriesDao(this);
    /**
     * Values that commit submits; the text views only display them, so these fields, not the
     * views, decide what is sent.
     */
    private String pathIcon, pathBg, title, desc;
    private String typeName;
    /**
     * 0 means no type is chosen, and commit refuses to send while it is 0; a type-screen result
     * without a typeId also resets it to 0.
     */
    private int typeId;
    /**
     * Request tags passed with each call and echoed back to onRequestSuccess: 1 marks the load
     * reply, 2 the save reply.
     */
    public final int getTag = 1, setTag = 2;
    private int lecture_id;
    /**
     * Which image the next finished upload fills: 1 for the thumbnail, 2 for the background. It is
     * set just before the selector dialog opens.
     */
    private int clickType;
    private static final int SELECT_TYPE_CODE = 101; //类型

    private int REQUESTCODE_ROOM_NAME=103;
    private int REQUESTCODE_INTRODUCE_NAME=102;
    ImgSelectorDialog imgSelectorDialog;
    /**
     * Sent to the type screen and replaced by the position that screen returns, so the next open
     * receives the last returned position.
     */
    private int pos=0;   //选中的位置

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_publish_lecture_series);
        initTitle();
        getIntentData();
        initView();
        // Views are bound before the load request because its reply writes into them, and
        // lecture_id is read first because it is sent with the request.
        showDialogLoading();
        getLectureSeriesInfoDao.sendGetLectureSeriesInfo(getTag, lecture_id);
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // A missing extra leaves the id at 0, which is still sent.
            lecture_id = getIntent().getIntExtra("lecture_id", 0);
        }
    }

    private void initTitle() {
        setTitle("编辑系列讲座");
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case getTag:
                GetLectureSeriesInfoResponseJson responseJson = new GetLectureSeriesInfoResponseJson();
                responseJson.parse(result);
                // Code 1 means success; a success with no info object leaves the form empty.
                if (responseJson.code == 1) {
                    if (responseJson.lectureSeriesInfo != null) {
                        setDatas(responseJson.lectureSeriesInfo);
                    }
                } else {
                    ToastUtils.getInstance().show(responseJson.msg);
                }
                break;
            case setTag:
                dismissDialogLoading();
                ShareResponseJson response = new ShareResponseJson();
                response.parse(result);
                // On success the screen closes; on failure it stays open with the entered data, so
                // the user can press the button again.
                if (response.code == 1) {
                    ToastUtils.getInstance().show("修改成功");
                    finish();
                } else {
                    ToastUtils.getInstance().show(response.msg);
                }
                break;
        }
    }

    private void setDatas(LectureSeriesInfo lectureSeriesInfo) {
        if (lectureSeriesInfo != null) {
            imgIcon.setImageURI(Uri.parse(lectureSeriesInfo.thum));
            imgBg.setImageURI(Uri.parse(lectureSeriesInfo.picture_ground));
            tvName.setText(lectureSeriesInfo.title);
            etSchedulNumber.setText(lectureSeriesInfo.number);
            // The cursor is placed after the loaded text so typing appends to it.
            etSchedulNumber.setSelection(lectureSeriesInfo.number.length());
            etTotalPrice.setText(lectureSeriesInfo.price);
            etTotalPrice.setSelection(lectureSeriesInfo.price.length());
            tvDesc.setText(lectureSeriesInfo.desc);
            tvType.setText(lectureSeriesInfo.class_name);

            // The images are shown from thum and picture_ground, but the values submitted are the
            // separate *_path fields. onUploadInfo splits the display URI from the stored path in
            // the same way.
            pathIcon = lectureSeriesInfo.thum_path;
            pathBg = lectureSeriesInfo.picture_ground_path;
            title = lectureSeriesInfo.title;
            desc = lectureSeriesInfo.desc;
            typeId = lectureSeriesInfo.class_id;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

    private void initView() {
        imgIcon = (SimpleDraweeView) findViewById(R.id.img_icon);
        reImgIcon = (RelativeLayout) findViewById(R.id.re_img_icon);
        imgBg = (SimpleDraweeView) findViewById(R.id.img_bg);
        reImgBg = (RelativeLayout) findViewById(R.id.re_img_bg);
        tvName = (TextView) findViewById(R.id.tv_name);
        // Name, description and type are not typed here: tapping them opens a child screen whose
        // result arrives in onActivityResult.
        tvName.setOnClickListener(this);

        etSchedulNumber = (EditText) findViewById(R.id.et_schedul_number);
        etTotalPrice = (EditText) findViewById(R.id.et_total_price);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvDesc.setOnClickListener(this);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvType.setOnClickListener(this);
        btnSure = (AppCompatButton) findViewById(R.id.btn_sure);

        reImgIcon.setOnClickListener(this);
        reImgBg.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_desc) {
            startActivityForResult(new Intent(this, SetLectureSeriesDescActivity.class).putExtra("desc", desc), REQUESTCODE_INTRODUCE_NAME);

        } else if (v.getId() == R.id.tv_type) {
            Intent intent = new Intent(EditLectureSeriesActivity.this, SelectLectureTypeActivity.class);
            intent.putExtra("pos", pos);
            startActivityForResult(intent, SELECT_TYPE_CODE);
        } else if (v.getId() == R.id.tv_name) {
            Intent intent=new Intent(mActivity, CreateLtRoomNameActivity.class);
            intent.putExtra("name",title);
            intent.putExtra("type",1); //系列讲座
            startActivityForResult(intent,REQUESTCODE_ROOM_NAME);
        } else if (v.getId() == R.id.re_img_icon) {
            clickType = 1;
            showImaSelectorDialog();
        } else if (v.getId() == R.id.re_img_bg) {
            clickType = 2;
            showImaSelectorDialog();
        } else if (v.getId() == R.id.btn_sure) {
            commit();
        }
    }

    /**
     * The checks run in a fixed order and only the first failing one is toasted; the request is
     * sent only when every check passes.
     */
    private void commit()
    {
        String price=etTotalPrice.getText().toString().trim();
        String number=etSchedulNumber.getText().toString().trim();
        if(TextUtil.isEmpty(pathIcon))
        {
            ToastUtils.getInstance().show("请上传缩略图");
        }
        else if(TextUtil.isEmpty(pathBg))
        {
            ToastUtils.getInstance().show("请上传背景图");
        }
        else if(TextUtil.isEmpty(title))
        {
            ToastUtils.getInstance().show("请输入讲座名称");
        }
        else if(TextUtil.isEmpty(number))
        {
            ToastUtils.getInstance().show("请输入开课节数");
        }else if(TextUtil.isEmpty(price))
        {
            ToastUtils.getInstance().show("请输入总价");
        }else
        {
            try
            {
                // A parse failure is caught and ignored, so only a whole-number 0 is rejected
                // here. "0" stops the submit, but "0.0" or "abc" skips these checks and moves on
                // to the description and type checks. An unparsable number also skips the price
                // check.
                if(Integer.parseInt(number)==0)
                {
                    ToastUtils.getInstance().show("开课节数不能为0");
                    return;
                }
                if(Integer.parseInt(price)==0)
                {
                    ToastUtils.getInstance().show("总价不能为0");
                    return;
                }
            }catch(Exception e){ }
            if(TextUtil.isEmpty(desc))
            {
                ToastUtils.getInstance().show("请输入简介");
            }else  if(typeId==0)
            {
                ToastUtils.getInstance().show("请选择类型");
            }else
            {
                showDialogLoading();
                // Sends the stored fields plus the trimmed box texts as strings; the reply comes
                // back under setTag.
                editLectureSeriesDao.sendEditLectureSeries(setTag,typeId,title,pathIcon,pathBg,desc,number,lecture_id,price);
            }
        }
    }

    public void showImaSelectorDialog() {
        // The dialog is created once and reused, so the crop callback is registered only on the
        // first open.
        if (imgSelectorDialog == null) {
            imgSelectorDialog = new ImgSelectorDialog(this);
            imgSelectorDialog.setActivityCallBack(this, new SysPhotoCropper.PhotoCropCallBack() {
                @Override
                public void onPhotoCropped(Uri uri) {
                    EditLectureSeriesActivity.this.showDialogLoading("正在上传");
                    // This activity is set as the upload listener, so progress and completion
                    // arrive in onUploadProgress and onUploadInfo.
                    QiNiuManager.init().setOnUploadListener(EditLectureSeriesActivity.this).startUpload(uri);
                }

                @Override
                public void onFailed(String error) {
                    ToastUtils.getInstance().show(error);
                }
            }, true);
        }
        imgSelectorDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the dialog before the request-code checks, so it can handle
        // results of screens it started.
        if (imgSelectorDialog != null) {
            imgSelectorDialog.handlerOnActivtyResult(requestCode, resultCode, data);
        }
        // Cancelled or empty results change nothing.
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == SELECT_TYPE_CODE) {
                pos = data.getIntExtra("pos", 0);
                typeId=data.getIntExtra("typeId",0);
                typeName=data.getStringExtra("typeName");
                tvType.setText("" + typeName);
            } else if (requestCode ==REQUESTCODE_INTRODUCE_NAME ) {
                if(data!=null) {
                    // Description and title are stored as well as shown, because commit and the
                    // next child screen read the fields.
                    desc=data.getStringExtra("desc");
                    tvDesc.setText(data.getStringExtra("desc"));
                }
            }else if (requestCode ==REQUESTCODE_ROOM_NAME ) {
                if(data!=null) {
                    title=data.getStringExtra("room_name");
                    tvName.setText(data.getStringExtra("room_name"));
                }
            }
        }
    }

    @Override
    public void onUploadInfo(String path, boolean uploadResult, String UploadInfo) {
        dismissDialogLoading();
        // The loading dialog closes either way; a failed upload leaves the previous image and path
        // unchanged.
        if (uploadResult) {
            if (clickType == 1) {
                imgIcon.setImageURI(Uri.parse(UploadInfo));
                pathIcon = path;
            } else {
                imgBg.setImageURI(Uri.parse(UploadInfo));
                pathBg = path;
            }
        }
    }

    @Override
    public void onUploadProgress(String filePath, int progressIndex) {
        // From 95 upward the dialog is closed early. Below 95 the text shows the percent; for
        // example, 40 gives "已上传40%".
        if (progressIndex >= 95) {
            if (isShowLoading()) {
                dismissDialogLoading();
            }
        } else {
            setLoadingText("已上传" + progressIndex + "%");
        }
    }
}
