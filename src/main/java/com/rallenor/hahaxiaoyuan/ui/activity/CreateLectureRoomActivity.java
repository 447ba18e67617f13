/*
 * Collects four inputs for a new lecture room (header image, name, background image, description)
 * and submits them through CreateRoomDao. Images are cropped by ImgSelectorDialog and uploaded
 * through QiNiuManager; the returned upload keys, not local paths, are stored in pathOne and
 * pathTwo. clickType records which image is being picked, so the shared upload callback knows
 * where the result belongs. Name and description come from child activities through
 * onActivityResult, which also forwards other request codes to the open image dialog. On a
 * successful create the cached user info is marked as having a room and the screen closes.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.ImgSelectorDialog;
import com.galsatra.framelib.utlis.SysPhotoCropper;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.CreateRoomDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.qiniu.OnQiNiuUploadListener;
import com.rallenor.hahaxiaoyuan.qiniu.QiNiuManager;

import org.json.JSONException;

/**
 * Desc   : 创建讲堂间页面
 */

public class CreateLectureRoomActivity extends BaseActivity implements View.OnClickListener, OnQiNiuUploadListener, OnResponseCallback {
    /**
     * Set on each image tap and read only when an upload finishes. If the other image row is
     * tapped before an upload completes, the result goes to whichever type was tapped last.
     */
    private int clickType;//1,点的是头像，2：点的是背景
    private RelativeLayout rl_lecture_room_icon, rl_lecture_room_name, rl_lecture_room_bg, rl_lecture_room_introduce;//头像布局，名称布局，背景布局，简介布局
    private SimpleDraweeView sv_createlecture_image;//头像
    private TextView tv_lectrue_name;//讲堂名称
    protected SimpleDraweeView imgBackground;//背景图
    protected TextView tvDesc;//讲堂简介
    /**
     * pathOne and pathTwo hold the upload keys of the header and background; name and desc mirror
     * the child screens' results. All four must be non-empty before commit sends anything.
     */
    private String pathOne, pathTwo, name, desc;
    /**
     * 头像
     */
    ImgSelectorDialog imgSelectorDialog;
    /**
     * 背景
     */
    ImgSelectorDialog imgBgDialog;
    /**
     * 创建按钮
     */
    protected AppCompatButton btnSave;
    /**
     * Request codes for the child screens. Any other code reaching onActivityResult is treated as
     * an image-picker result.
     */
    private int REQUESTCODE_ROOM_NAME = 1;
    private int REQUESTCODE_RG_NAME = 2;
    private int REQUESTCODE_INTRODUCE_NAME = 3;
    public final int createTag = 1;
    /**
     * Created once with this activity; createTag identifies its reply in onRequestSuccess.
     */
    private CreateRoomDao createRoomDao = new CreateRoomDao(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarEnald(false);
        setContentView(R.layout.activity_create_lecture);
        initView();
    }

    private void initView() {
        setTitle("创建讲堂间");
        rl_lecture_room_icon = (RelativeLayout) findViewById(R.id.rl_lecture_room_icon);
        rl_lecture_room_icon.setOnClickListener(this);
        rl_lecture_room_name = (RelativeLayout) findViewById(R.id.rl_lecture_room_name);
        rl_lecture_room_name.setOnClickListener(this);
        rl_lecture_room_bg = (RelativeLayout) findViewById(R.id.rl_lecture_room_bg);
        rl_lecture_room_bg.setOnClickListener(this);
        rl_lecture_room_introduce = (RelativeLayout) findViewById(R.id.rl_lecture_room_introduce);
        rl_lecture_room_introduce.setOnClickListener(this);
        sv_createlecture_image = (SimpleDraweeView) findViewById(R.id.sv_createlecture_image);
        tv_lectrue_name = (TextView) findViewById(R.id.tv_lectrue_name);
        imgBackground = (SimpleDraweeView) findViewById(R.id.img_background);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        btnSave = (AppCompatButton) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_lecture_room_icon:
                clickType = 1;
                showImaSelectorDialog();
                // Clearing the background dialog means onActivityResult forwards crop results only
                // to the header dialog. The cleared dialog is rebuilt the next time the background
                // row is tapped.
                imgBgDialog = null;
                break;
            case R.id.rl_lecture_room_name:
                Intent intent = new Intent(mActivity, CreateLtRoomNameActivity.class);
                intent.putExtra("name", name);
                // The name screen returns its text under room_name, not name; see
                // onActivityResult.
                intent.putExtra("type", 2);
                startActivityForResult(intent, REQUESTCODE_ROOM_NAME);
                break;
            case R.id.rl_lecture_room_bg:
                clickType = 2;
                showImaBgDialog();
                // Mirror of the header case: only the background dialog remains to receive
                // results.
                imgSelectorDialog = null;
                break;
            case R.id.rl_lecture_room_introduce:
                startActivityForResult(new Intent(mActivity, SetLectureRoomDescActivity.class).putExtra("desc", desc), REQUESTCODE_INTRODUCE_NAME);
                break;
            case R.id.btn_save:
                commit();
                break;
        }
    }

    private void commit() {
        // For example, with both images uploaded and a name set but no description, this shows the
        // toast and sends no request.
        if (TextUtil.isEmpty(pathOne) || TextUtil.isEmpty(pathTwo) || TextUtil.isEmpty(name)
                || TextUtil.isEmpty(desc)) {
            ToastUtils.getInstance().show("请输入完整信息");
        } else {
            showDialogLoading();
            createRoomDao.sendCreateRoom(createTag, pathOne, name, pathTwo, desc);
        }
    }

    public void showImaSelectorDialog() {
        // The dialog and its crop callback are built once and reused until onClick clears the
        // reference.
        if (imgSelectorDialog == null) {
            imgSelectorDialog = new ImgSelectorDialog(this);
            //启动系统照片裁剪弹窗
            imgSelectorDialog.setActivityCallBack(this, new SysPhotoCropper.PhotoCropCallBack() {
                @Override
                public void onFailed(String message) {
                    ToastUtils.getInstance().show(message);
                }

                @Override
                public void onPhotoCropped(Uri uri) {
                    showDialogLoading("正在上传");
                    // The loading dialog stays open and shows progress from onUploadProgress. The
                    // key arrives later in onUploadInfo.
                    QiNiuManager.init().setOnUploadListener(CreateLectureRoomActivity.this).startUpload(uri);
                }
            }, true, 500, 500, 1, 1);
        }
        imgSelectorDialog.show();
    }

    /**
     * Same flow as the header dialog, differing only in the crop arguments (640, 426, 3, 2 against
     * 500, 500, 1, 1).
     */
    public void showImaBgDialog() {
        if (imgBgDialog == null) {
            imgBgDialog = new ImgSelectorDialog(this);
            //启动系统照片裁剪弹窗
            imgBgDialog.setActivityCallBack(this, new SysPhotoCropper.PhotoCropCallBack() {
                @Override
                public void onFailed(String message) {
                    ToastUtils.getInstance().show(message);
                }

                @Override
                public void onPhotoCropped(Uri uri) {
                    showDialogLoading("正在上传");
                    QiNiuManager.init().setOnUploadListener(CreateLectureRoomActivity.this).startUpload(uri);
                }
            }, true, 640, 426, 3, 2);
        }
        imgBgDialog.show();
    }

    @Override
    public void onUploadInfo(String key, boolean isSuccess, String filePath) {
        // On success the loading dialog is left to onUploadProgress, which closes it at 95 percent
        // or more. A failure closes it and clears nothing, so an earlier successful key for the
        // same image is kept.
        if (isSuccess) {
            if (clickType == 1) {
                pathOne = key;
                sv_createlecture_image.setImageURI(Uri.parse(filePath));
            } else {
                pathTwo = key;
                imgBackground.setImageURI(Uri.parse(filePath));
            }
        } else {
            if (isShowLoading()) {
                dismissDialogLoading();
            }
            ToastUtils.getInstance().show("上传失败");
        }
    }

    @Override
    public void onUploadProgress(String key, int percent) {
        // From 95 percent the dialog closes instead of showing a number. Below that the text
        // reads, for example, 已上传42%.
        if (percent >= 95) {
            if (isShowLoading()) {
                dismissDialogLoading();
            }
        } else {
            setLoadingText("已上传" + percent + "%");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result is dropped before dispatch, so a cancelled crop never reaches the
        // image dialogs.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUESTCODE_ROOM_NAME) {
            if (data != null) {
                name = data.getStringExtra("room_name");
                tv_lectrue_name.setText(data.getStringExtra("room_name"));
            }
        } else if (requestCode == REQUESTCODE_INTRODUCE_NAME) {
            if (data != null) {
                desc = data.getStringExtra("desc");
                tvDesc.setText(data.getStringExtra("desc"));
            }

        } else {
            // Both dialogs are offered the result, but onClick clears one whenever the other
            // opens, so at most the last-opened one handles it.
            if (imgSelectorDialog != null) {
                imgSelectorDialog.handlerOnActivtyResult(requestCode, resultCode, data);
            }
            if (imgBgDialog != null) {
                imgBgDialog.handlerOnActivtyResult(requestCode, resultCode, data);
            }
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
                    // On code 1 the cached user is flagged is_room = 1 and saved back through
                    // updateUserInfo. Other codes show the server msg and keep the screen open.
                    UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                    userInfo.is_room = 1;
                    UserInfoManager.getInstance().updateUserInfo(userInfo);
                    ToastUtils.getInstance().show("创建成功");
                    finish();
                } else {
                    ToastUtils.getInstance().show(responseJson.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Failures close the loading dialog for every tag and show the error text.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
