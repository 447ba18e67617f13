/*
 * Lets the room owner view and edit a lecture room's basic settings: icon, background, name,
 * description, QR code and link. onResume reloads the room info each time the screen returns, and
 * setData caches the name, description, room id and QR code for the edit screens and the QR dialog
 * that onClick opens. Picking the icon or background opens an image selector, and the cropped
 * image is uploaded through QiNiuManager. onUploadInfo then uses clickType to tell which image it
 * was and sends the returned key to the server with SetLectureRoomDao. Both server calls report
 * through onRequestSuccess, which routes by tag.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.ImgSelectorDialog;
import com.galsatra.framelib.utlis.SysPhotoCropper;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetRoomInfoDao;
import com.rallenor.hahaxiaoyuan.Model.SetLectureRoomDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.LectureQrcodeDialog;
import com.rallenor.hahaxiaoyuan.entity.RoomInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetRoomInfoResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.qiniu.OnQiNiuUploadListener;
import com.rallenor.hahaxiaoyuan.qiniu.QiNiuManager;

/**
 * 讲吧基本信息设置
 */
public class LectureRoomSettingActivity extends BaseActivity implements OnResponseCallback, View.OnClickListener, OnQiNiuUploadListener {

    protected SimpleDraweeView imgIcon, imgBg, imgQrcode;
    protected RelativeLayout reEditImg, reEditBg, reQrcode;
    protected TextView tvName, tvDesc, tvLink;

    private GetRoomInfoDao getRoomInfoDao = new GetRoomInfoDao(this);
    private SetLectureRoomDao setLectureRoomDao = new SetLectureRoomDao(this);
    /**
     * Tags that let onRequestSuccess tell a room-info response from a settings-update response.
     */
    private final int getTag = 1, setTag = 2;
    ImgSelectorDialog imgSelectorDialog;
    ImgSelectorDialog imgBgDialog;
    //上传七牛返回的路径
    private String pathIcon, pathBg;
    /**
     * Fetched on the first link copy and reused after that.
     */
    private ClipboardManager mClipboard = null;
    private String name, desc, qrCode;
    /**
     * clickType is 1 for the icon and 2 for the background; it is set before the selector opens
     * and read in onUploadInfo. room_id comes from setData and stays 0 until room info has loaded.
     */
    private int clickType, room_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_set_text);
        initTitle();
        initView();
    }

    private void initTitle() {
        setTitle("基本信息");
    }

    @Override
    protected void onResume() {
        super.onResume();
        showDialogLoading();
        // Runs on every resume, not only on creation, so the name and description edited in the
        // screens started from onClick are read again when the user comes back.
        getRoomInfoDao.sendGetRoomInfo(getTag);
    }

    private void initView() {
        findViewById(R.id.ll_room_setting).setVisibility(View.VISIBLE);
        imgIcon = (SimpleDraweeView) findViewById(R.id.tv_get_code);
        imgIcon.setOnClickListener(this);
        reEditImg = (RelativeLayout) findViewById(R.id.clear_code);
        tvName = (TextView) findViewById(R.id.re_head);
        tvName.setOnClickListener(this);
        imgBg = (SimpleDraweeView) findViewById(R.id.tab_layout);
        imgBg.setOnClickListener(this);
        reEditBg = (RelativeLayout) findViewById(R.id.btn_bind);
        tvDesc = (TextView) findViewById(R.id.viewStub);
        tvDesc.setOnClickListener(this);
        imgQrcode = (SimpleDraweeView) findViewById(R.id.delete_tv);
        reQrcode = (RelativeLayout) findViewById(R.id.delete);
        reQrcode.setOnClickListener(this);
        tvLink = (TextView) findViewById(R.id.iv_voice);
        tvLink.setOnClickListener(this);
    }

    @Override
    public void onRequestSuccess(String result, int tag) {
        dismissDialogLoading();
        switch (tag) {
            case getTag:
                GetRoomInfoResponseJson getRoomInfoResponseJson = new GetRoomInfoResponseJson();
                getRoomInfoResponseJson.parse(result);
                // Success only for code 1; setData leaves the views unchanged when roomInfo is
                // null.
                if (getRoomInfoResponseJson.code == 1) {
                    setData(getRoomInfoResponseJson.roomInfo);
                } else {
                    ToastUtils.getInstance().show(getRoomInfoResponseJson.msg);
                }
                break;
            case setTag:
                ShareResponseJson responseJson = new ShareResponseJson();
                responseJson.parse(result);
                // The settings update is sent only from onUploadInfo, so a code of 1 confirms the
                // server accepted the new image key.
                if (responseJson.code == 1) {
                    ToastUtils.getInstance().show("上传成功");
                } else {
                    ToastUtils.getInstance().show(responseJson.msg);
                }
                break;
        }
    }

    private void setData(RoomInfo info) {
        if (info != null) {
            imgIcon.setImageURI(Uri.parse(info.icon));
            imgBg.setImageURI(Uri.parse(info.picture_ground));
            imgQrcode.setImageURI(Uri.parse(info.code));
            name = info.title;
            desc = info.desc;
            room_id = info.id;
            tvName.setText(info.title);
            tvDesc.setText(info.desc);
            qrCode = info.code;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.re_head) {
            Intent intent = new Intent(this, SetRoomNameActivity.class);
            intent.putExtra("name", name);
            // The editors receive the cached values; room_id is 0 if room info has not loaded yet.
            intent.putExtra("room_id", room_id);
            startActivity(intent);
        } else if (view.getId() == R.id.viewStub) {
            Intent intent = new Intent(this, SetRoomDescActivity.class);
            intent.putExtra("desc", desc);
            intent.putExtra("room_id", room_id);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_get_code) {
            clickType = 1;
            // Clearing the other selector means onActivityResult forwards a crop result only to
            // the one being opened; the cleared selector is rebuilt the next time it is needed.
            imgBgDialog = null;
            showImaSelectorDialog();
        } else if (view.getId() == R.id.tab_layout) {
            clickType = 2;
            showImaBgDialog();
            // Same as for the icon: only the background selector is left to receive
            // onActivityResult.
            imgSelectorDialog = null;
        } else if (view.getId() == R.id.iv_voice) {
            // Copies a fixed text clip to the clipboard, not a value loaded from the server.
            copyFromEditText1();
        } else if (view.getId() == R.id.delete) {
            LectureQrcodeDialog LectureQrcodeDialog = new LectureQrcodeDialog(this);
            // qrCode is the code string cached by setData; it is null before room info loads.
            LectureQrcodeDialog.setImgQrcode(qrCode);
            LectureQrcodeDialog.show();
        }
    }

    private void copyFromEditText1() {
        // Gets a handle to the clipboard service.

        if (mClipboard == null) {
            // The service lookup happens once; later copies reuse the cached manager.
            mClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        }

        // Creates a new text clip to put on the clipboard
        ClipData clip = ClipData.newPlainText("simple text", "http://www//");

        // Set the clipboard's primary clip.
        mClipboard.setPrimaryClip(clip);
    }

    @Override
    public void onUploadInfo(String key, boolean isOk, String path) {
        dismissDialogLoading();
        // A failed upload only dismisses the dialog; nothing is sent and the old image stays.
        if (isOk) {
            // Any clickType other than 1 is treated as the background. The key goes in the third
            // argument for the icon and the fifth for the background, with the other text
            // arguments left empty. The returned path is shown at once, without waiting for the
            // server reply.
            if (clickType == 1) {
                imgIcon.setImageURI(Uri.parse(path));
                pathIcon = key;
                setLectureRoomDao.sendSetLectureRoom(setTag, room_id, key, "", "", "");
            } else {
                imgBg.setImageURI(Uri.parse(path));
                pathBg = key;
                setLectureRoomDao.sendSetLectureRoom(setTag, room_id, "", "", key, "");
            }
        }
    }

    @Override
    public void onUploadProgress(String key, int progress) {
        // From 95 percent on, the loading dialog is dismissed early; below that its text shows the
        // percentage, so 40 gives "已上传40%".
        if (progress >= 95) {
            if (isShowLoading()) dismissDialogLoading();
        } else {
            setLoadingText("已上传" + progress + "%");
        }
    }

    /*选择图片*/
    public void showImaSelectorDialog() {
        // Built once and reused. The crop callback starts a QiNiuManager upload with this activity
        // as listener, so the result comes back to onUploadInfo. The extra numeric arguments are
        // given only to the icon selector.
        if (imgSelectorDialog == null) {
            imgSelectorDialog = new ImgSelectorDialog(this);
            imgSelectorDialog.setActivityCallBack(this, new SysPhotoCropper.PhotoCropCallBack() {
                @Override
                public void onFailed(String text) {
                    ToastUtils.getInstance().show(text);
                }

                @Override
                public void onPhotoCropped(Uri uri) {
                    showDialogLoading("正在上传");
                    QiNiuManager.init().setOnUploadListener(LectureRoomSettingActivity.this).startUpload(uri);
                }
            }, true, 500, 500, 1, 1);
        }
        imgSelectorDialog.show();
    }

    public void showImaBgDialog() {
        // Same flow as the icon selector, but without the extra numeric arguments.
        if (imgBgDialog == null) {
            imgBgDialog = new ImgSelectorDialog(this);
            imgBgDialog.setActivityCallBack(this, new SysPhotoCropper.PhotoCropCallBack() {
                @Override
                public void onFailed(String text) {
                    ToastUtils.getInstance().show(text);
                }

                @Override
                public void onPhotoCropped(Uri uri) {
                    showDialogLoading("正在上传");
                    QiNiuManager.init().setOnUploadListener(LectureRoomSettingActivity.this).startUpload(uri);
                }
            }, true);
        }
        imgBgDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each selector handles the result of the picker or cropper it launched; the null checks
        // skip a selector that onClick cleared or that was never opened.
        if (imgSelectorDialog != null) {
            imgSelectorDialog.handlerOnActivtyResult(requestCode, resultCode, data);
        }
        if (imgBgDialog != null) {
            imgBgDialog.handlerOnActivtyResult(requestCode, resultCode, data);
        }
    }
}
