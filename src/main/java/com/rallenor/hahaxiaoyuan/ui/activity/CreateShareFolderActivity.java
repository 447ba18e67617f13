/*
 * Lets the user create a share folder: they type a name and tap the "保存" text on the right, which
 * sends a create request with the trimmed name. The reply is parsed as ShareResponseJson. Code 1
 * shows a success toast and closes the screen, any other code shows the server's message, and a
 * failed request shows the error text. Both callbacks close the loading dialog that was opened
 * before the request.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetShareFolderDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;

import org.json.JSONException;

public class CreateShareFolderActivity extends BaseActivity implements OnResponseCallback{

    private GetShareFolderDao getShareFolderDao;
    protected EditText etContent;
    public final int addTag = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_create_sharefolder);

        getShareFolderDao = new GetShareFolderDao(this);
        initTitle();
        initView();
    }

    private void initTitle() {
        setTitle("新建文件夹");
        setRightText("保存");
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = etContent.getText().toString().trim();
                // A name that is empty after trimming sends nothing and gives no feedback.
                if(!TextUtil.isEmpty(content)){
                    showDialogLoading();
                    getShareFolderDao.sendCreateFolder(addTag, content);
                }
            }
        });
    }

    private void initView() {
        etContent = (EditText) findViewById(R.id.et_content);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        ShareResponseJson tagResponseJson = new ShareResponseJson();
        tagResponseJson.parse(result);
        // Only code 1 counts as success; otherwise the screen stays open so the name can be
        // changed and saved again.
        if(tagResponseJson.code==1){
            ToastUtils.getInstance().show("创建成功");
            finish();
        }else{
            ToastUtils.getInstance().show(tagResponseJson.msg);
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
