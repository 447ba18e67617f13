/*
 * Shows a group's photo albums, reloading them on every resume for the group id and edit flag
 * passed as the GROUP_ID_KEY and IS_CAN_OPERA intent extras. When the flag is set, a power request
 * is also sent once in onCreate, and a power of 1 or 2 shows a right-title action that opens
 * PublishPhotoCreateActivity. Album responses are rebuilt into GetAlbumBean rows, with an empty
 * PhotoInfo placed first, and pushed to the adapter together with the default photo, time and
 * count. Both requests share one callback pair and are told apart by their tag.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetOrganizPhotoDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetAlbumBean;
import com.rallenor.hahaxiaoyuan.entity.PhotoInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetOrganizPhotoResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetPowerResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.OrganizPhotoAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class OrganizPhotoActivity extends BaseActivity implements OnResponseCallback {
    public static final String GROUP_ID_KEY = "group_id_key";
    private int group_id;
    public static final String IS_CAN_OPERA = "is_can_opera";
    private boolean isCanOpera;
    protected RecyclerView recycler;
    private OrganizPhotoAdapter adapter;
    protected ViewStub framlibViewStub;
    /**
     * Reused across responses and cleared each time, so it only ever holds the latest album list
     * plus the leading empty entry.
     */
    private List<PhotoInfo> photoList = new ArrayList<>();
    private GetOrganizPhotoDao getOrganizPhotoDao;
    public final int getTag = 1;
    public final int powerTag = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_organiz_photo);
        getOrganizPhotoDao = new GetOrganizPhotoDao(this);
        getIntentData();
        initTitle();
        registers();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            group_id = getIntent().getIntExtra(GROUP_ID_KEY, 0);
            isCanOpera = getIntent().getBooleanExtra(IS_CAN_OPERA, false);
        }
    }

    private void registers() {
        // Without the edit flag the power request is never sent, so setRightText is never called
        // from this screen.
        if (isCanOpera)
            getOrganizPhotoDao.sendGetPowder(powerTag, group_id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading starts on every resume, so returning from album creation reloads the list.
        showDialogLoading();
        getOrganizPhotoDao.sendGetPhoto(getTag, group_id);
        // initView runs on each resume, building a fresh adapter with the current group id and
        // edit flag for the next album response to fill.
        initView();
    }

    private void initTitle() {
        setTitle("相册列表");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OrganizPhotoActivity.this, PublishPhotoCreateActivity.class));
            }
        });
    }

    private void initView() {
        recycler = (RecyclerView) findViewById(R.id.recycler);
        framlibViewStub = (ViewStub) findViewById(R.id.framlib_viewStub);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrganizPhotoAdapter(this, group_id, isCanOpera);
        recycler.setAdapter(adapter);
    }


    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case getTag:
                GetOrganizPhotoResponseJson responseJson1 = new GetOrganizPhotoResponseJson();
                responseJson1.parse(result);
                if (responseJson1.code == 1) {
                    // Index 0 holds an empty PhotoInfo and the server's albums follow from index
                    // 1. For example, 3 albums give 4 rows, the first built from the empty entry's
                    // photo, name and count.
                    photoList.clear();
                    photoList.add(new PhotoInfo());
                    photoList.addAll(1, responseJson1.photoList);
                    adapter.setDefaultPhoto(responseJson1.defauilPhoto, responseJson1.defaultTime, responseJson1.defaultCount);
                    List<GetAlbumBean> albums = new ArrayList<>();
                    for (PhotoInfo info : photoList) {
                        GetAlbumBean album = new GetAlbumBean();
                        album.cover = info.photo;
                        album.name = info.name;
                        // The count is converted to text because the album bean keeps count_num as
                        // a String.
                        album.count_num = String.valueOf(info.count);
                        albums.add(album);
                    }
                    adapter.notifySetDatas(albums);
                } else {
                    // A non-1 code hides the list without any message to the user.
                    recycler.setVisibility(View.GONE);
                }
                break;
            case powerTag:
                GetPowerResponseJson powerResponseJson = new GetPowerResponseJson();
                powerResponseJson.parse(result);
                if (powerResponseJson.code == 1) {
                    // Only powers 1 and 2 show the right title text. Any other power on a
                    // successful response leaves the create action without visible text.
                    if (powerResponseJson.power == 1 || powerResponseJson.power == 2) {
                        setRightText("新建相册");
                    }
                } else {
                    ToastUtils.getInstance().show(powerResponseJson.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Failures of either request are only reported as a toast; the list and the title are left
        // unchanged.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
