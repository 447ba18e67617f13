/*
 * Join-organization screen that keeps the group code from the launching Intent and can replace it
 * with one fetched from the server. When the Intent carries a non-empty itemId, getIntentData
 * sends a lookup to GetGroupCodeByIdDao under getTag right away. A getTag reply with code 1
 * overwrites group_code. Replies are routed by tag: an addTag reply with code 1 shows 已发送请求 and
 * closes the screen, and any other code shows the server's message. Failures of either request
 * close the loading dialog and show the error text.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetGroupCodeByIdDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupCodeByIdResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;

import org.json.JSONException;

//加入组织
public class LeftViewAddOrganizActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {
    /**
     * Tag for the join request.
     */
    public final int addTag = 2;
    protected AppCompatButton btnCommit;
    /**
     * Starts as the "group_code" extra and may be overwritten by the lookup reply.
     */
    private String group_code;
    private String itemId;
    /**
     * Distinct from addTag (3 against 2), because both replies arrive in the same callback and the
     * switch tells them apart by tag.
     */
    public final int getTag = 3;
    private GetGroupCodeByIdDao getGroupCodeByIdDao = new GetGroupCodeByIdDao(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_add_organiz_two);
        getIntentData();
        initTitle();
        initView();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            group_code = getIntent().getStringExtra("group_code");
            itemId = getIntent().getStringExtra("itemId");
            // An empty or missing itemId skips the lookup, so group_code keeps the Intent value,
            // which may be null.
            if (!TextUtil.isEmpty(itemId)) {
                // The lookup reply only writes group_code and touches no view, so sending it
                // before initView does not depend on the layout.
                getGroupCodeByIdDao.sendGetGroupCode(getTag, itemId);
            }
        }
    }


    private void initTitle() {
        setTitle("加入组织");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                commit();
                break;
        }
    }

    private void commit() {

    }

    private void initView() {
        btnCommit = (AppCompatButton) findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case addTag: {
                ShareResponseJson responseJson = new ShareResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    ToastUtils.getInstance().show("已发送请求");
                    finish();
                } else {
                    ToastUtils.getInstance().show(responseJson.msg);
                }
            }
            break;
            case getTag: {
                GetGroupCodeByIdResponseJson codeJson = new GetGroupCodeByIdResponseJson();
                codeJson.parse(result);
                // A code other than 1 leaves group_code unchanged and shows nothing.
                if (codeJson.code == 1) {
                    group_code = codeJson.group_code;
                }
            }
            break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // A failed lookup also leaves group_code at its Intent value.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
