/*
 * Shows one album's photos in a three-column grid loaded through GetPhotoDetailsDao. When launched
 * with IS_CAN_OPERA set to true, it also lets the user add photos, rename the album or delete it.
 * To add a photo, the user picks and crops an image through ImgSelectorDialog, QiNiuManager
 * uploads it, and sendAddPhoto registers the upload key. Every network reply arrives in
 * onRequestSuccess and is dispatched on getTag, powerTag, addTag or deleteTag. photoList is shared
 * by the adapter and PhotoWallActivity, and in operate mode its first entry is the "add"
 * placeholder cell. onCreate creates the DAOs and reads the extras before registers runs, and
 * initView creates the adapter before initEvent uses it.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.EditDialog;
import com.galsatra.framelib.dialog.ImgSelectorDialog;
import com.galsatra.framelib.utlis.SysPhotoCropper;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.DeleteImgDao;
import com.rallenor.hahaxiaoyuan.Model.GetOrganizPhotoDao;
import com.rallenor.hahaxiaoyuan.Model.GetPhotoDetailsDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.DeleteImgDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.json.response.DeleteImgResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetPhotoDetailsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetPowerResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.qiniu.OnQiNiuUploadListener;
import com.rallenor.hahaxiaoyuan.qiniu.QiNiuManager;
import com.rallenor.hahaxiaoyuan.ui.adapter.LookPhotoAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 相册详情
 */
@SuppressLint("WrongConstant")
public class LookPhotoActivity extends BaseActivity implements OnResponseCallback, OnQiNiuUploadListener {
    /**
     * Boolean extra that turns on operate mode, which adds the placeholder cell, the power request
     * and the delete flag.
     */
    public static final String IS_CAN_OPERA="is_can_opera";
    /**
     * Assigned in onCreate to the most recently created instance.
     */
    public static LookPhotoActivity instance;
    private GetPhotoDetailsDao getPhotoDetailsDao;
    private GetOrganizPhotoDao getOrganizPhotoDao;
    private DeleteImgDao deleteImgDao;
    private boolean isCanOpera;
    private DeleteImgDialog dialog;
    private LookPhotoAdapter adapter;
    private String photo_name;//相册名称
    private int group_id;//社团id
    /**
     * Starts as "0", but getIntentData overwrites it with the "file_id" extra, which may be null.
     * registers puts "0" back when the value is empty.
     */
    private String file_id="0";//相册id
    /**
     * In operate mode index 0 holds the "add" placeholder and server URLs follow it. Otherwise it
     * holds only server URLs.
     */
    private ArrayList<String> photoList = new ArrayList<>();

    protected RecyclerView gridview;
    protected ViewStub framlibViewStub;

    ImgSelectorDialog imgSelectorDialog;
    /**
     * Request tags passed to the DAOs and matched in onRequestSuccess to tell the replies apart.
     */
    public final int getTag = 1;//获取相册详情
    public final int powerTag = 2;//获取权限
    public final int addTag = 3;//添加图片
    public final int deleteTag = 4;//删除相册


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_look_photo);
        instance = this;
        getPhotoDetailsDao = new GetPhotoDetailsDao(this);
        getOrganizPhotoDao = new GetOrganizPhotoDao(this);
        deleteImgDao = new DeleteImgDao(this);
        getIntentData();
        initTitle();
        initView();
        registers();
        initEvent();
    }

    private void initEvent() {
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, String data) {
                // In operate mode the add cell is position 0, so a photo's index is position minus
                // one. For example, tapping position 3 sends 2 along with del=true. In read-only
                // mode the position is passed unchanged.
                if (isCanOpera) {//具有操作权限
                    if (position == 0) {
                        showImaSelectorDialog();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position - 1);
                        bundle.putStringArrayList("img", photoList);
                        bundle.putBoolean("del",true);
                        final Intent intent = new Intent(LookPhotoActivity.this, PhotoWallActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putStringArrayList("img", photoList);
                    final Intent intent = new Intent(LookPhotoActivity.this, PhotoWallActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

    }

    private void registers() {
        // The placeholder is added right after the requests are sent but before any reply can
        // arrive. That way the addAll in onRequestSuccess appends the server URLs after it.
        showDialogLoading();
        // A null or empty file_id, for example when the extra was never set, is sent as "0".
        if (TextUtil.isEmpty(file_id)) {
            file_id = "0";
        }
        getPhotoDetailsDao.sendGetPhotoDetails(getTag, group_id, file_id);
        if (isCanOpera) {
            getOrganizPhotoDao.sendGetPowder(powerTag, group_id);
            photoList.add("add");

        }

    }

    private void getIntentData() {
        if (getIntent() != null) {
            photo_name = getIntent().getStringExtra("photo_name");
            // group_id defaults to 0 and isCanOpera defaults to false when the extras are absent.
            group_id = getIntent().getIntExtra("group_id", 0);
            file_id = getIntent().getStringExtra("file_id");
            isCanOpera=getIntent().getBooleanExtra(IS_CAN_OPERA,false);
        }

    }

    private void initTitle() {
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setTitle("相册详情");
        // This check runs before registers normalizes file_id, so a launch without a file_id gets
        // no edit menu.
        if (!TextUtil.isEmpty(file_id)) {
            setRightBtnRes(R.drawable.icon_white_more);
            setOnRightBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEditDialog();
                }
            });
        }

    }

    /**
     * Edit opens EditPhoneNameActivity with file_id and group_id. Delete closes this dialog and
     * opens the delete confirmation.
     */
    private void showEditDialog() {
        final EditDialog editDialog = new EditDialog(this);
        editDialog.setOnclickLister(new EditDialog.onEditclickLister() {
            @Override
            public void edit() {
                editDialog.dismiss();
                Intent intent = new Intent(LookPhotoActivity.this, EditPhoneNameActivity.class);
                intent.putExtra("file_id",file_id);
                intent.putExtra("group_id",group_id);
                startActivity(intent);
            }

            @Override
            public void delete() {
                editDialog.dismiss();
                showDelete();
            }
        });
        editDialog.show();
    }

    private void showDelete() {
        dialog = new DeleteImgDialog(this);
        dialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {//取消

            }

            @Override
            public void onRightClick() {//确定
                dialog.dismiss();
                // file_id is parsed as an int here. The deleteTag reply closes the activity when
                // the code is 1.
                deleteImgDao.sendRequest(deleteTag,group_id,Integer.parseInt(file_id));
            }
        });
        dialog.show();
    }


    private void initView() {
        gridview = (RecyclerView) findViewById(R.id.gridview);
        framlibViewStub = (ViewStub) findViewById(R.id.framlib_viewStub);

        // The grid always has three columns, whatever the mode.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridview.setLayoutManager(gridLayoutManager);
        adapter = new LookPhotoAdapter(this);
        gridview.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards only RESULT_OK results, and only once the selector has been created, because
        // the selector handles its own camera and crop results.
        if (resultCode == RESULT_OK && imgSelectorDialog != null) {
            imgSelectorDialog.handlerOnActivtyResult(requestCode, resultCode, data);
        }
    }

    /**
     * Creates the selector on first use and reuses it afterwards. A cropped photo shows a loading
     * dialog and starts an upload with this activity as listener, which leads to onUploadProgress
     * and onUploadInfo.
     */
    public void showImaSelectorDialog() {
        if (imgSelectorDialog == null) {
            imgSelectorDialog = new ImgSelectorDialog(this);
            imgSelectorDialog.setActivityCallBack(this, new SysPhotoCropper.PhotoCropCallBack() {
                @Override
                public void onPhotoCropped(Uri photoUri) {
                    showDialogLoading("正在上传");
                    QiNiuManager.init().setOnUploadListener(LookPhotoActivity.this).startUpload(photoUri);
                }

                @Override
                public void onFailed(String error) {
                    ToastUtils.getInstance().show(error);
                }
            });
        }
        imgSelectorDialog.show();
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case getTag://获取相册详情
                GetPhotoDetailsResponseJson responseJson = new GetPhotoDetailsResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    // A non-empty list is appended to photoList and pushed to the adapter. An
                    // empty list hides the grid in read-only mode. In operate mode it shows a grid
                    // holding only the placeholder.
                    if (responseJson.photoList != null && responseJson.photoList.size() != 0) {
                        hiddenError();
                        gridview.setVisibility(View.VISIBLE);
                        photoList.addAll(responseJson.photoList);
                        adapter.notifySetDatas(photoList);
                    } else {
                        if (!isCanOpera){
                            gridview.setVisibility(View.GONE);
                        }else {
                            adapter.notifyAddDatas(photoList);
                        }
                    }
                } else {
                    // Any code other than 1 hides the grid without a message.
                    gridview.setVisibility(View.GONE);
                }
                break;
            case powerTag://获取权限
                GetPowerResponseJson powerResponseJson = new GetPowerResponseJson();
                powerResponseJson.parse(result);
                if (powerResponseJson.code == 1) {
                    if (powerResponseJson.power == 1) {


                    } else if (powerResponseJson.power == 2) {

                    }

                } else {
                    ToastUtils.getInstance().show(powerResponseJson.msg);
                }
                break;
            case addTag://添加图片
                ShareResponseJson addResponse = new ShareResponseJson();
                addResponse.parse(result);
                if (addResponse.code == 1) {
                    // A successful add rebuilds the list from scratch. It clears photoList,
                    // re-adds the placeholder and re-requests power in operate mode, then reloads
                    // the details, whose reply fills the list again.
                    photoList.clear();
                    if (isCanOpera) {
                        getOrganizPhotoDao.sendGetPowder(powerTag, group_id);
                        photoList.add("add");
                    }
                    getPhotoDetailsDao.sendGetPhotoDetails(getTag, group_id, file_id);
                } else {
                    ToastUtils.getInstance().show(addResponse.msg);

                }
                break;
            case deleteTag://删除此相册
                DeleteImgResponseJson deleteResponse=new DeleteImgResponseJson();
                deleteResponse.parse(result);
                // A code of 1 means the album was deleted, so the activity closes. Any other code
                // shows the server message.
                if (deleteResponse.code==1){
                    this.finish();
                }else {
                    ToastUtils.getInstance().show(deleteResponse.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

    private String curImageUrl;

    @Override
    public void onUploadInfo(String key, boolean isOk, String path) {
        dismissDialogLoading();
        if (isOk) {
            curImageUrl = path;
            getPhotoDetailsDao.file_id = Integer.parseInt(file_id);
            getPhotoDetailsDao.images = key;
            getPhotoDetailsDao.sendAddPhoto(addTag);
        }
    }

    @Override
    public void onUploadProgress(String key, int progress) {
        // Below 95 the loading text shows the percentage, so progress 40 shows "已上传40%". From 95
        // upward the dialog is dismissed if it is still showing.
        if (progress >= 95) {
            if (isShowLoading()) {
                dismissDialogLoading();
            }
        } else {
            setLoadingText("已上传" + progress + "%");
        }
    }
}
