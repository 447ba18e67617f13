/*
 * Shows an album's images in a three-column grid and, when the album is the user's own, lets them
 * upload more. initData reads file_id and isMy from the intent extras and requests the album
 * detail, and the PHOTODETAIL response appends the image URLs to list and refreshes the adapter.
 * Uploads run as a chain: the image dialog crops a photo, QiNiuManager uploads it, onUploadInfo
 * sends the returned key to addPhoto, and the ADDPHOTO response clears list and fetches it again.
 * When isMy is true, list starts with a "urlnull" entry, and tapping grid position 0 opens the
 * image selector instead of the photo wall.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.ImgSelectorDialog;
import com.galsatra.framelib.utlis.SysPhotoCropper;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.RecentPhotoModel;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.MinePhotolistDetailJson;
import com.rallenor.hahaxiaoyuan.qiniu.OnQiNiuUploadListener;
import com.rallenor.hahaxiaoyuan.qiniu.QiNiuManager;
import com.rallenor.hahaxiaoyuan.ui.adapter.RePhotoListAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;

import java.util.ArrayList;

import lombok.SneakyThrows;

public class MinePhotoListActivity extends BaseActivity implements OnResponseCallback, OnQiNiuUploadListener {

    /**
     * Created with this activity when the field is initialised, before onCreate; its responses are
     * told apart by the PHOTODETAIL and ADDPHOTO tags.
     */
    private RecentPhotoModel recentPhotoModel = new RecentPhotoModel(this);
    private LinearLayout lbt_shangchuan;
    public final int PHOTODETAIL = 1;
    public final int ADDPHOTO = 2;
    protected RecyclerView gridview;
    private RePhotoListAdapter adapter;
    protected ViewStub framlibViewStub;
    /**
     * Marks the album as the user's own; it decides the placeholder entry, the tap behaviour and
     * how an empty album is handled.
     */
    private  boolean isMy =false;
    ImgSelectorDialog imgSelectorDialog;
    /**
     * Holds at most the one key from the latest upload; getImageString joins it for addPhoto.
     */
    private  ArrayList<String> pathList =new ArrayList<>();
    private int  file_id=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_management_area);
        initView();
        initData();
    }


    /**
     * Image URLs shown in the grid and passed to SendPhotoActivity and PhotoWallActivity; when
     * isMy is true it starts with the "urlnull" entry.
     */
    private ArrayList<String> list = new ArrayList<>();

    private void initView() {
        setTitle("照片详情");
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImaSelectorDialog();
            }
        });
        gridview = (RecyclerView) findViewById(R.id.tv_numcount);
        lbt_shangchuan = (LinearLayout) findViewById(R.id.organization_details_apply_state);
        framlibViewStub = (ViewStub) findViewById(R.id.tv_my_participate);
        // Three columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridview.setLayoutManager(gridLayoutManager);
        adapter = new RePhotoListAdapter(this, isMy);
        gridview.setAdapter(adapter);

        lbt_shangchuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", 1);
                // The list is passed as it stands at tap time, including the placeholder when isMy
                // is true.
                bundle.putStringArrayList("img", list);
                Intent intent = new Intent(MinePhotoListActivity.this, SendPhotoActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });


    }

    private void initData() {

        // Without extras no detail request is made, and file_id stays 0 for any later upload.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            file_id = bundle.getInt("file_id");
            isMy = bundle.getBoolean("isMy",false);
            recentPhotoModel.photoDetail(file_id, PHOTODETAIL);
            if(isMy){
                // The placeholder is added before the response arrives, so the fetched URLs are
                // appended after it.
                list.add("urlnull");
            }


        }
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, String data) {
                if (isMy) {
                    // Position 0 opens the image picker; any other position opens the photo wall
                    // with the index reduced by one and the "del" flag set.
                    if (position == 0) {
                        showImaSelectorDialog();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position - 1);
                        bundle.putStringArrayList("img", list);
                        bundle.putBoolean("del", true);
                        Intent intent = new Intent(MinePhotoListActivity.this, PhotoWallActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }
                } else {
                    Bundle bundle = new Bundle();
                    // When isMy is false the grid position is passed unchanged.
                    bundle.putInt("position", position);
                    bundle.putStringArrayList("img", list);
                    Intent intent = new Intent(MinePhotoListActivity.this, PhotoWallActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
    }

    @SneakyThrows
    @Override
    public void onRequestSuccess(String result, int tag) {
        switch (tag) {
            case PHOTODETAIL:
                MinePhotolistDetailJson responseJson = new MinePhotolistDetailJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    // A non-empty image list hides any error view and shows the grid.
                    if (responseJson.data != null && responseJson.data.images.size() != 0) {
                        hiddenError();
                        gridview.setVisibility(View.VISIBLE);
                        list.addAll(responseJson.data.images);
                        adapter.notifySetDatas(list);
                    } else if(!isMy){
                        gridview.setVisibility(View.GONE);
                        showError(framlibViewStub, "还未上传过图片", R.drawable.management555);
                    }else {
                        // For an empty album of the user's own, the grid stays, so the placeholder
                        // cell is still there for adding photos.
                        adapter.notifyAddDatas(list);
                    }
                } else {
                    gridview.setVisibility(View.GONE);
                    showError(framlibViewStub, responseJson.msg, R.drawable.management555);
                }
                break;
            case ADDPHOTO:
                // The add result is not parsed; the list is rebuilt from a fresh detail request,
                // with the placeholder re-added first so the order matches the first load.
                list.clear();//刷新
                if(isMy){
                    list.add("urlnull");
                }
                recentPhotoModel.photoDetail(file_id, PHOTODETAIL);
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        ToastUtils.getInstance().show(error);
    }

    public void showImaSelectorDialog() {
        // The dialog is created once and reused on later calls, so its crop callback is registered
        // only once.
        if (imgSelectorDialog == null) {
            imgSelectorDialog = new ImgSelectorDialog(this);
            imgSelectorDialog.setActivityCallBack(this,
                    new SysPhotoCropper.PhotoCropCallBack() {
                        @Override
                        public void onFailed(String message) {
                            ToastUtils.getInstance().show(message);
                        }

                        @Override
                        public void onPhotoCropped(Uri uri) {
                            // onUploadProgress updates this loading text while the upload runs.
                            showDialogLoading("正在上传");
                            QiNiuManager.init().setOnUploadListener(MinePhotoListActivity.this).startUpload(uri);

                        }
                    }, false);
        }
        imgSelectorDialog.show();
    }

    @Override
    public void onUploadInfo(String key, boolean isOk, String path) {
        dismissDialogLoading();
        if (isOk) {
            // Empties pathList so that only this upload's key is sent.
            pathList.removeAll(pathList);
            pathList.add(key);
            // Chains on to the ADDPHOTO request; when isOk is false, the loading dialog is closed
            // and nothing is added.
            recentPhotoModel.addPhoto(file_id, getImageString(), ADDPHOTO);
        }
    }

    @Override
    public void onUploadProgress(String key, int progress) {
        // From 95 onward the dialog is closed early; below that the text shows the percentage, so
        // progress 40 gives "已上传40%".
        if (progress >= 95) {
            if (isShowLoading()) {
                dismissDialogLoading();
            }
        } else {
            setLoadingText("已上传" + progress + "%");
        }
    }


    private String getImageString() {
        StringBuffer stringBuffer = new StringBuffer();
        // Entries that TextUtil.isEmpty rejects are skipped, and a comma follows each one that is
        // kept; for example, ["a","b"] builds "a,b," before the trim below.
        for (int i = 0; i < pathList.size(); i++) {
            String url = pathList.get(i);
            if (!TextUtil.isEmpty(url)) {
                stringBuffer.append(url);
                stringBuffer.append(",");
            }
        }
        // Removes the trailing comma; an empty buffer is left as it is and yields an empty string.
        if (stringBuffer.length() >= 1) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are not passed on to the dialog.
        if (resultCode == RESULT_OK &&imgSelectorDialog != null){
            imgSelectorDialog.handlerOnActivtyResult(requestCode, resultCode, data);
        }

    }


}
