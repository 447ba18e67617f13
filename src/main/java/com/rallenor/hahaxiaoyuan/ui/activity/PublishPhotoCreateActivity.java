/*
 * Creates a photo album from a name and an access choice. Tapping one of two rows sets type to 1
 * or 2 and shows the matching marker. Tapping the right title text checks the name and sends it
 * with the type through CreatePhotoDao. The server reply closes the screen when its code is 1 and
 * otherwise shows the returned message.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.CreatePhotoDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;

import org.json.JSONException;

public class PublishPhotoCreateActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {

    private EditText create_photo_name;
    private LinearLayout limit_all_ly;
    private LinearLayout limit_part_ly;
    private ImageView limit_all_iv;
    private ImageView limit_part_iv;
    /**
     * Access choice sent with the name. 1 goes with the "all" row and 2 with the "part" row. It
     * starts at 1 without touching the markers, so their first state comes from the layout.
     */
    private int type = 1;
    /**
     * The request tag passed to CreatePhotoDao. onRequestSuccess ignores its tag parameter,
     * because this screen sends only one kind of request.
     */
    public final int tag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_photo_create);
        initTitle();
        initView();
        initEvent();
    }


    private void initEvent() {
        limit_all_ly.setOnClickListener(this);
        limit_part_ly.setOnClickListener(this);
    }

    private void initView() {
        limit_all_ly = (LinearLayout) findViewById(R.id.create_photo_limit_all_rl);
        limit_part_ly = (LinearLayout) findViewById(R.id.create_photo_limit_part_rl);
        limit_part_iv = (ImageView) findViewById(R.id.create_photo_limit_part_iv);
        limit_all_iv = (ImageView) findViewById(R.id.create_photo_limit_all_iv);
        create_photo_name = (EditText) findViewById(R.id.create_photo_name);
    }

    private void initTitle() {
        setTitle("新建相册");
        setRightText("完成");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                request();
            }
        });
    }

    private void request() {
        // Trimming first means a name of only spaces is rejected like an empty one.
        String name = create_photo_name.getText().toString().trim();
        if (TextUtil.isEmpty(name)){
            ToastUtils.getInstance().show("请输入相册名称");
        }else {
            showDialogLoading();
            // A new Dao is made on each tap that passes the check, and the loading dialog is shown
            // just before the request is sent.
            CreatePhotoDao createPhotoDao = new CreatePhotoDao(this);
            createPhotoDao.sendRequest(tag,name,type);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.create_photo_limit_all_rl:
                type = 1;
                limit_all_iv.setVisibility(View.VISIBLE);
                limit_part_iv.setVisibility(View.GONE);
                break;
            case R.id.create_photo_limit_part_rl:
                type = 2;
                limit_all_iv.setVisibility(View.GONE);
                limit_part_iv.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // The loading dialog is closed before parsing. If parse throws JSONException, the dialog
        // is already gone and the screen stays open.
        dismissDialogLoading();
        ShareResponseJson responseJson = new ShareResponseJson();
        responseJson.parse(result);
        if (1 == responseJson.code) {
            ToastUtils.getInstance().show("创建成功");
            finish();
        } else {
            ToastUtils.getInstance().show(responseJson.msg);
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // On failure the screen stays open with the name kept, so the user can tap again to retry.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
