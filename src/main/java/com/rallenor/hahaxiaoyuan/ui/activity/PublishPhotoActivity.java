/*
 * Publishes a photo post: a description, photos uploaded to Qiniu, an album id, an optional map
 * location and a square flag. Each time the screen resumes, PublishDynamicDao asks the server for
 * a status. The reply enables or disables the square switch and the apply button. Photos are
 * picked through ImgSelectorDialog, then cropped and uploaded. Each successful upload adds its
 * returned value to imgUrlList for display and its key to pathList for sending. Both server calls
 * come back through onRequestSuccess, and the tag tells them apart. A successful publish
 * broadcasts event 1023 and finishes the screen.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.google.android.flexbox.FlexboxLayout;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.ImgSelectorDialog;
import com.galsatra.framelib.utlis.SysPhotoCropper;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.PublishDynamicDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetIsQuaResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.qiniu.OnQiNiuUploadListener;
import com.rallenor.hahaxiaoyuan.qiniu.QiNiuManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;

public class PublishPhotoActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback, OnQiNiuUploadListener {

    /**
     * Request code for the album picker. Album and location results are handled here directly. Any
     * other code is passed on to the image selector dialog.
     */
    public static final int PHOTO_SELECT = 1001;
    private static final int SELECT_LOCATION = 1002;
    private LinearLayout upload_ly;
    private TextView photo_name_tv;
    private SwitchCompat switchCompat;
    private ImageView img_add_pic;
    private EditText publish_phone_des;
    private String photo_name;
    /**
     * Album id returned by PublishPhotoListActivity. It stays 0 until an album is picked, and is
     * sent with the post as it is.
     */
    private int id = 0;
    /**
     * Mirrors the square switch through its change listener. The publish call itself reads the
     * switch directly.
     */
    private int is_to_square = 0;
    /**
     * Display addresses of the uploaded photos. pathList holds the upload keys at the same
     * indexes, and those keys are what gets sent.
     */
    private ArrayList<String> imgUrlList = new ArrayList<>();
    private ArrayList<String> pathList = new ArrayList<>();
    private FlexboxLayout flexbox;
    ImgSelectorDialog imgSelectorDialog;
    /**
     * The add button is hidden once exactly this many photos are shown.
     */
    private final int MAX_IMG_SIZE = 9;
    protected TextView tvLocation;
    protected LinearLayout selectLocation;
    protected ImageView imgClear;

    private LatLonPoint latLonPoint;
    private String locationName;
    private LinearLayout publish_info_ly_2;
    private TextView publish_info_apply;
    private PublishDynamicDao publishDynamicDao;
    /**
     * Request tags. They route each server reply in onRequestSuccess: 1 for publishing and 2 for
     * the status check.
     */
    public final int publishTag = 1;
    public final int verifyTag = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_photo);
        publishDynamicDao = new PublishDynamicDao(this);
        initTitle();
        initView();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("动态");
        // Runs on every resume, including the return from ApplyAttentionActivity, so the switch
        // and button states follow the latest server status.
        showDialogLoading();
        publishDynamicDao.sendIsVerify(verifyTag);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("动态");
    }


    private void initEvent() {
        upload_ly.setOnClickListener(this);
        img_add_pic.setOnClickListener(this);
        publish_info_apply.setOnClickListener(this);

    }

    private void initView() {
        publish_info_ly_2 = (LinearLayout) findViewById(R.id.publish_info_ly_2);
        publish_info_apply = (TextView) findViewById(R.id.publish_info_apply);
        upload_ly = (LinearLayout) findViewById(R.id.publish_photo_upload);
        photo_name_tv = (TextView) findViewById(R.id.photo_name);
        switchCompat = (SwitchCompat) findViewById(R.id.publish_phone_to_square);
        switchCompat.setChecked(false);
        publish_phone_des = (EditText) findViewById(R.id.publish_phone_des);
        img_add_pic = (ImageView) findViewById(R.id.img_add_pic);
        flexbox = (FlexboxLayout) findViewById(R.id.flexbox);
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    is_to_square = 1;
                } else {
                    is_to_square = 0;
                }
            }
        });

        tvLocation = (TextView) findViewById(R.id.tv_location);
        selectLocation = (LinearLayout) findViewById(R.id.select_location);
        selectLocation.setOnClickListener(this);
        imgClear = (ImageView) findViewById(R.id.img_clear);
        imgClear.setOnClickListener(this);

    }

    private void initTitle() {
        setTitle("发动态");
        setRightText("确定");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendAddPhoto();

            }
        });
    }

    /**
     * 发布动态
     */
    private void sendAddPhoto() {
        // Checks run in order. A missing description is reported before missing photos, and only
        // one toast shows per tap.
        String desc = publish_phone_des.getText().toString().trim();
        if (TextUtils.isEmpty(desc)) {
            ToastUtils.getInstance().show("请输入描述");
        } else if (TextUtils.isEmpty(getImageString())) {
            ToastUtils.getInstance().show("请添加照片");
        } else {
            String lat = null;
            String lon = null;
            // Latitude and longitude stay null when no place is picked or the user cleared it.
            if (latLonPoint != null) {
                lat = String.valueOf(latLonPoint.getLatitude());
                lon = String.valueOf(latLonPoint.getLongitude());
            }

            showDialogLoading();
            // The fourth argument is 1 when the square switch is on, otherwise 0.
            if(switchCompat.isChecked()==true){
                publishDynamicDao.sendPublishDynamic(publishTag,id,desc,1,getImageString(),lon,lat,locationName);
            }else{
                publishDynamicDao.sendPublishDynamic(publishTag,id,desc,0,getImageString(),lon,lat,locationName);
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.publish_info_apply:
                Intent applyAttentionIntent = new Intent(PublishPhotoActivity.this, ApplyAttentionActivity.class);
                startActivity(applyAttentionIntent);
                break;
            case R.id.select_location:
                Intent intent = new Intent(PublishPhotoActivity.this, MapActivity.class);
                startActivityForResult(intent, SELECT_LOCATION);
                break;
            case R.id.img_clear:
                tvLocation.setText("请选择");
                imgClear.setVisibility(View.GONE);
                latLonPoint = null;
                // Clearing sets locationName to "", while a fresh screen has null. Either way no
                // coordinates are sent, because latLonPoint is null.
                locationName = "";
                break;
            case R.id.img_add_pic://照片选择
                showImaSelectorDialog();
                break;
            case R.id.publish_photo_upload:
                Intent intent2 = new Intent(PublishPhotoActivity.this, PublishPhotoListActivity.class);
                startActivityForResult(intent2, PHOTO_SELECT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Cancelled or failed picks, including those meant for
        // the image dialog, are dropped here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PHOTO_SELECT) {
                photo_name = data.getStringExtra("photo_name");
                // A missing photo_id extra gives 0. An empty album name is shown as "默认相册".
                id = data.getIntExtra("photo_id", 0);
                if (TextUtil.isEmpty(photo_name)) {
                    photo_name = "默认相册";
                }
                photo_name_tv.setText(photo_name);
            } else if (requestCode == SELECT_LOCATION) {
                if (data != null) {
                    latLonPoint = data.getParcelableExtra("latLonPoint");
                    ZLog.d("TakeawayEditAddressActivity", "拿到的经纬度=" + latLonPoint.getLatitude() + "--" + latLonPoint.getLongitude());
                    locationName = data.getStringExtra("title");
                    if (!TextUtil.isEmpty(locationName)) {
                        tvLocation.setText(locationName);
                    }
                    imgClear.setVisibility(View.VISIBLE);
                }
            } else {
                // Other request codes come from the image selector. Forwarding them lets the
                // dialog finish its camera, gallery or crop step.
                if (imgSelectorDialog != null) {
                    imgSelectorDialog.handlerOnActivtyResult(requestCode, resultCode, data);
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showImaSelectorDialog() {
        // The dialog is created once and reused. Its crop callback, and so the upload listener, is
        // set up only on this first creation.
        if (imgSelectorDialog == null) {
            imgSelectorDialog = new ImgSelectorDialog(this);
            imgSelectorDialog.setActivityCallBack(this, new SysPhotoCropper.PhotoCropCallBack() {
                @Override
                public void onFailed(String msg) {
                    ToastUtils.getInstance().show(msg);
                }

                @Override
                public void onPhotoCropped(Uri photoUri) {
                    showDialogLoading("正在上传");
                    // This activity is the upload listener, so the result arrives in onUploadInfo
                    // and progress arrives in onUploadProgress.
                    QiNiuManager.init().setOnUploadListener(PublishPhotoActivity.this).startUpload(photoUri);
                }
            }, false);
        }
        imgSelectorDialog.show();
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        ShareResponseJson responseJson;
        switch (tag) {
            // Case labels must be constants, and publishTag and verifyTag are final fields with
            // constant values, so they qualify.
            case publishTag:
                responseJson = new ShareResponseJson();
                responseJson.parse(result);
                // Code 1 means success. The activity sends message 1023 through the app event
                // dispatcher before finishing, and PublishNoticeActivity listens for that code.
                if (1 == responseJson.code) {
                    Message message = QXApp.getAppSelf().getEventDispatcher().obtainMessage();
                    message.what = 1023;
                    QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                    finish();
                } else {
                    ToastUtils.getInstance().show(responseJson.msg);
                }
                break;
            case verifyTag:
                GetIsQuaResponseJson isQuaResponseJson = new GetIsQuaResponseJson();
                isQuaResponseJson.parse(result);
                if (isQuaResponseJson.code == 1) {
                    // Each status sets a different state. 1 and 4 disable the switch and enable
                    // the blue apply button. 2 disables both and greys the button. 3 enables the
                    // switch and hides publish_info_ly_2. Any other status changes nothing.
                    switch (isQuaResponseJson.status) {
                        case 1:
                            ZLog.d("xxx", "未认证");
                            switchCompat.setEnabled(false);
                            publish_info_apply.setEnabled(true);
                            publish_info_apply.setTextColor(ContextCompat.getColor(this, R.color.colorToolbarbg));
                            publish_info_apply.setBackgroundResource(R.drawable.text_bg_blue);
                            break;
                        case 2:
                            switchCompat.setEnabled(false);
                            publish_info_apply.setEnabled(false);
                            publish_info_apply.setTextColor(ContextCompat.getColor(this, R.color.colorTextHint));
                            publish_info_apply.setBackgroundResource(R.drawable.textview_bg_apply_attention_getcode);
                            break;
                        case 3:
                            switchCompat.setEnabled(true);
                            publish_info_apply.setEnabled(false);
                            publish_info_ly_2.setVisibility(View.GONE);
                            break;
                        case 4:
                            switchCompat.setEnabled(false);
                            publish_info_apply.setEnabled(true);
                            publish_info_apply.setTextColor(ContextCompat.getColor(this, R.color.colorToolbarbg));
                            publish_info_apply.setBackgroundResource(R.drawable.text_bg_blue);
                            break;
                    }
                } else {
                    ToastUtils.getInstance().show(isQuaResponseJson.msg);
                }
                break;
        }

    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

    @Override
    public void onUploadInfo(String key, boolean success, String value) {
        dismissDialogLoading();
        // A failed upload only closes the loading dialog. Nothing is added, so the two lists stay
        // the same length.
        if (success) {
            imgUrlList.add(value);
            pathList.add(key);
            setImageUrl();
        }
    }

    @Override
    public void onUploadProgress(String key, int progress) {
        // From 95% on, the dialog is closed early instead of showing text. For example, progress
        // 40 shows "已上传40%", but 96 closes the dialog.
        if (progress >= 95) {
            if (isShowLoading()) {
                dismissDialogLoading();
            }
        } else {
            setLoadingText("已上传" + progress + "%");
        }
    }

    /**
     * 刷新已上传图片的显示
     */
    public void setImageUrl() {
        // The whole grid is rebuilt on every call, so the row indexes captured below always match
        // the current list positions.
        flexbox.removeAllViews();
        // An empty list leaves the grid blank and does not change the add button's visibility.
        if (imgUrlList == null || imgUrlList.size() == 0) {
        } else {
            if (imgUrlList.size() == MAX_IMG_SIZE) {//如果相等就隐藏图片添加选择键
                img_add_pic.setVisibility(View.GONE);
            } else {
                img_add_pic.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < imgUrlList.size(); i++) {
                String imgUrl = imgUrlList.get(i);
                View view = LayoutInflater.from(PublishPhotoActivity.this).inflate(R.layout.item_publish_news_img, null);
                final BaseViewHolder item = new BaseViewHolder(PublishPhotoActivity.this, view);
                item.setImageUrl(R.id.img_icon, Uri.parse(imgUrl));
                flexbox.addView(view);
                // The index is captured per row for pathList. imgUrlList removes by value, which
                // takes the first equal address. The rebuild after each removal keeps both lists
                // in step.
                final int finalI1 = i;
                item.setOnClickListener(R.id.img_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        imgUrlList.remove(imgUrl);
                        pathList.remove(finalI1);
                        setImageUrl();
                    }
                });
            }
        }
    }

    StringBuffer stringBuffer;

    /**
     * Joins the non-empty upload keys with commas and drops the final comma. For example, ["a",
     * "", "b"] gives "a,b", and an empty list gives "".
     */
    private String getImageString() {
        stringBuffer = new StringBuffer();
        for (int i = 0; i < pathList.size(); i++) {
            String url = pathList.get(i);
            if (!TextUtil.isEmpty(url)) {
                stringBuffer.append(url);
                stringBuffer.append(",");
            }
        }
        if (stringBuffer.length() >= 1) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }
}
