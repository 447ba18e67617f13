/*
 * A form for creating a photo album: a name field plus three visibility rows (all, part, self)
 * that act as a single-choice group. Tapping a row records its code in type and shows only that
 * row's check icon. The title bar's right text triggers request, which checks the name and passes
 * type and name to RecentPhotoModel. The response handlers close the loading dialog, and a success
 * code finishes the activity with RESULT_OK.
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
import com.rallenor.hahaxiaoyuan.Model.RecentPhotoModel;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;

import org.json.JSONException;

public class MinePhotoCreateActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {

    /**
     * Request tag; request passes a literal 1, which equals this value.
     */
    public final int tag = 1;
    private LinearLayout limit_all_ly;
    private LinearLayout limit_part_ly;
    private LinearLayout limit_part_self;
    private ImageView limit_part_iv;
    private ImageView limit_all_iv;
    private ImageView limit_self_iv;
    private EditText create_photo_name;
    /**
     * Visibility code sent with the request: 3 for the all row, 2 for part, 1 for self. It stays 3
     * if no row is tapped.
     */
    private int type = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_photo_create);
        initTitle();
        initView();
        initEvent();
    }

    private void initEvent() {
        limit_all_ly.setOnClickListener(this);
        limit_part_ly.setOnClickListener(this);
        limit_part_self.setOnClickListener(this);
    }

    private void initView() {
        limit_all_ly = (LinearLayout) findViewById(R.id.create_photo_limit_all_rl);
        limit_part_ly = (LinearLayout) findViewById(R.id.create_photo_limit_part_rl);
        limit_part_self = (LinearLayout) findViewById(R.id.create_photo_limit_self_rl);
        limit_part_iv = (ImageView) findViewById(R.id.create_photo_limit_part_iv);
        limit_all_iv = (ImageView) findViewById(R.id.create_photo_limit_all_iv);
        limit_self_iv = (ImageView) findViewById(R.id.create_photo_limit_self_iv);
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
        // The name is trimmed, so a name of only spaces counts as empty and shows the prompt toast
        // instead of sending.
        String name = create_photo_name.getText().toString().trim();
        if (TextUtil.isEmpty(name)) {
            ToastUtils.getInstance().show("请输入相册名称");
        } else {
            // The loading dialog opened here is closed in both onRequestSuccess and
            // onRequestFailed.
            showDialogLoading();
            RecentPhotoModel createPhotoDao = new RecentPhotoModel(MinePhotoCreateActivity.this);
            // The model is built with this activity; the last argument, 1, equals the tag field.
            createPhotoDao.crateMyPhoto(type, name,1);
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each case sets the code and makes exactly one of the three check icons visible, so
            // the icons always reflect the last tapped row.
            case R.id.create_photo_limit_all_rl:
                type = 3;
                limit_all_iv.setVisibility(View.VISIBLE);
                limit_part_iv.setVisibility(View.GONE);
                limit_self_iv.setVisibility(View.GONE);
                break;
            case R.id.create_photo_limit_part_rl:
                type = 2;
                limit_all_iv.setVisibility(View.GONE);
                limit_part_iv.setVisibility(View.VISIBLE);
                limit_self_iv.setVisibility(View.GONE);
                break;
            case R.id.create_photo_limit_self_rl:
                type = 1;
                limit_all_iv.setVisibility(View.GONE);
                limit_part_iv.setVisibility(View.GONE);
                limit_self_iv.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        ShareResponseJson responseJson = new ShareResponseJson();
        responseJson.parse(result);
        // Only code 1 counts as success. RESULT_OK tells the caller an album was created.
        if (1 == responseJson.code) {
            ToastUtils.getInstance().show("创建成功");
            setResult(RESULT_OK);
            finish();
        } else {
            // On any code other than 1, the server message is toasted and the form stays open for
            // another try.
            ToastUtils.getInstance().show(responseJson.msg);
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
