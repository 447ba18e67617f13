/*
 * Lets the user rename a photo album. Pressing the title bar's "完成" text reads the trimmed input
 * and shows a toast for an empty name; otherwise it sends the name, the album group id and the
 * photo id from the launching intent through EditImgDao under the tag editTag. EditImgDao answers
 * through the OnResponseCallback methods. A response code of 1 closes LookPhotoActivity's current
 * instance and then this screen; any other code, or a failed request, shows the message in a
 * toast.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.EditImgDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.EditImgResponseJson;

import org.json.JSONException;

/**
 * 功能：编辑相册名称
 */
public class EditPhoneNameActivity extends BaseActivity implements OnResponseCallback {

    private EditText major_edit;	//相册
    private String file_id; //相片的Id
    private int group_id;    //相册的组id
    private EditImgDao editImgDao;
    /**
     * Request tag that comes back to onRequestSuccess. It is a final field with a constant value,
     * so it can serve as the switch case label there.
     */
    public final int editTag = 1;
    private String name;            //相册名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_phone_name);
        // The DAO is given this activity as its callback before the click listener exists, so
        // every request it sends reports back here.
        editImgDao = new EditImgDao(this);
        initTitle();
        getIntentData();
        initView();
        initEvent();
    }

    /**
     * 从activity获取请求传过来的数据，如Id
     */
    private void getIntentData() {
        if (getIntent() != null) {
            file_id = getIntent().getStringExtra("file_id");
            // group_id falls back to 0 when the intent carries no "group_id" extra.
            group_id = getIntent().getIntExtra("group_id", 0);
        }
    }

    private void initEvent() {
    }

    private void initView() {
        major_edit = (EditText) findViewById(R.id.mine_base_info_major);
    }

    private void initTitle() {
        setTitle("相册编辑");
        setRightText("完成");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                name = major_edit.getText().toString().trim();
                if (name == null || TextUtil.isEmpty(name)) {
                    ToastUtils.getInstance().show("请输入相册名称");
                    return;
                }
                // file_id must hold a decimal integer string, because Integer.valueOf throws
                // NumberFormatException on null or non-numeric text.
                editImgDao.sendRequest(editTag, group_id, Integer.valueOf(file_id), name);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        switch (tag) {
            case editTag:
                EditImgResponseJson editResponse = new EditImgResponseJson();
                editResponse.parse(result);
                if (editResponse.code == 1) {
                    // This reads the static LookPhotoActivity.instance, so that screen must have
                    // been created before this one.
                    LookPhotoActivity.instance.finish();
                    finish();
                } else {
                    ToastUtils.getInstance().show(editResponse.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        ToastUtils.getInstance().show(error);
    }

}
