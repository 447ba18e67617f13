/*
 * Lets the user write a comment on a course video, attach up to six uploaded images and send it.
 * Images are picked and cropped through ImgSelectorDialog and uploaded by QiNiuManager with this
 * activity as listener. Each finished upload appends the image URL to imgUrlList and its key to
 * pathList, and setImageUrl rebuilds the thumbnail strip. Sending joins the keys into a
 * comma-separated string and passes it with course_id and the text to the DAO; a reply with code 1
 * closes the screen. onActivityResult forwards picker results to the dialog.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.flexbox.FlexboxLayout;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.ImgSelectorDialog;
import com.galsatra.framelib.utlis.SysPhotoCropper;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.PublishVideoCommentDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.qiniu.OnQiNiuUploadListener;
import com.rallenor.hahaxiaoyuan.qiniu.QiNiuManager;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;

import org.json.JSONException;

public class PublishVideoCommentActivity extends BaseActivity implements View.OnClickListener, OnQiNiuUploadListener ,OnResponseCallback{

    protected EditText etComment;
    /**
     * imgUrlList holds the shown URLs and pathList the upload keys; onUploadInfo appends to both
     * together, so index i in one matches index i in the other.
     */
    private ArrayList<String> imgUrlList = new ArrayList<>();
    private ArrayList<String> pathList = new ArrayList<>();
    /**
     * Built at field initialization with this activity as its response callback.
     */
    private PublishVideoCommentDao publishVideoCommentDao = new PublishVideoCommentDao(this);
    private final int publishTag = 1;
    /**
     * Stays 0 if the intent has no course_id extra.
     */
    private int course_id;
    ImgSelectorDialog imgSelectorDialog;
    protected FlexboxLayout flexbox;
    protected ImageView imgAddPic;
    StringBuffer stringBuffer;
    /**
     * The add-picture button is hidden once this many images are attached.
     */
    private final int MAX_IMG_SIZE = 6;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_publish_video_comment);
        initView();
        initTitle();
        getIntentData();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            course_id = getIntent().getIntExtra("course_id", 0);
        }
    }

    private void initTitle() {
        setTitle("交流");
        setRightText("发送");
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = etComment.getText().toString().trim();
                // Empty or whitespace-only text sends nothing and shows no message, even if images
                // are attached.
                if (!TextUtil.isEmpty(comment)){
                    showDialogLoading();
                    publishVideoCommentDao.sendPublishComment(publishTag,course_id,comment,getImageString());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_add_pic:
                showImaSelectorDialog();
                break;
        }
    }

    private void initView() {
        etComment = (EditText) findViewById(R.id.et_comment);
        flexbox = (FlexboxLayout) findViewById(R.id.flexbox);
        imgAddPic = (ImageView) findViewById(R.id.img_add_pic);
        imgAddPic.setOnClickListener(this);
    }

    //显示图像选择对话框
    public void showImaSelectorDialog() {
        // The dialog is created once, on first show, and reused; its crop callback is registered
        // only then.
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
                    // The loading dialog shows progress while the cropped photo uploads, and this
                    // activity receives the upload events.
                    QiNiuManager.init().setOnUploadListener(PublishVideoCommentActivity.this).startUpload(photoUri);
                }
            }, false);
        }
        imgSelectorDialog.show();
    }

    @Override
    public void onUploadInfo(String key, boolean isOK, String ImgUrl) {
        // A failed upload only closes the dialog, with no message and no change to the lists.
        dismissDialogLoading();
        if (isOK) {
            imgUrlList.add(ImgUrl);
            pathList.add(key);
            setImageUrl();
        }
    }

    @Override
    public void onUploadProgress(String path, int progress) {
        // At 95 percent or more the dialog is closed; below that its text is updated, so 40 shows
        // "已上传40%".
        if (progress >= 95) {
            if (isShowLoading()) {
                dismissDialogLoading();
            }
        } else {
            setLoadingText("已上传" + progress + "%");
        }
    }

    //设置底部显示的图片
    public void setImageUrl() {
        // The strip is rebuilt from imgUrlList on every call; with an empty list it is only
        // cleared.
        flexbox.removeAllViews();
        if (imgUrlList != null && imgUrlList.size() != 0) {
            // Exactly six images hide the add button; fewer show it again.
            if (imgUrlList.size() == MAX_IMG_SIZE) {
                imgAddPic.setVisibility(View.GONE);
            } else {
                imgAddPic.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < imgUrlList.size(); i++) {
                final String imgUrl = imgUrlList.get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.item_publish_news_img, null);
                BaseViewHolder item = new BaseViewHolder(this, view);
                item.setImageUrl(R.id.img_icon, Uri.parse(imgUrl));
                flexbox.addView(view);
                // Each delete handler removes its URL by value and its key by the captured index,
                // then rebuilds the strip so the remaining handlers get fresh indexes.
                final  int position = i;
                item.setOnClickListener(R.id.img_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgUrlList.remove(imgUrl);
                        pathList.remove(position);
                        setImageUrl();
                    }
                });
            }
        }
    }

    //获取上传的图片字符串
    private String getImageString() {
        // Empty keys are skipped and the trailing comma is removed, so keys k1, "" and k2 give
        // "k1,k2" and no keys give "".
        stringBuffer = new StringBuffer();
        for (int i = 0; i < pathList.size(); i++) {
            String id = pathList.get(i);
            if (!TextUtil.isEmpty(id)) {
                stringBuffer.append(id);
                stringBuffer.append(",");
            }
        }
        if (stringBuffer.length() >= 1){
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag){
            case publishTag:
                ShareResponseJson responseJson = new ShareResponseJson();
                responseJson.parse(result);
                // A code other than 1 closes the dialog and leaves the screen open without a
                // message.
                if (responseJson.code == 1){
                    ToastUtils.getInstance().show("发送成功");
                    finish();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the dialog so it can finish the pick and crop it started; before the
        // dialog exists nothing is forwarded.
        if (imgSelectorDialog != null) {
            imgSelectorDialog.handlerOnActivtyResult(requestCode, resultCode, data);
        }
    }

}
