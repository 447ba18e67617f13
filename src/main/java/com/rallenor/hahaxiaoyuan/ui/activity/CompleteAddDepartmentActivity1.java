/*
 * Replaces only save: the trimmed name is sent through DeleteDepartRoleRequestJson while a loading
 * dialog shows, and the reply arrives in the callbacks below. Everything else, such as the title,
 * counter and prefill, comes from the parent screen.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;

import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.DeleteDepartRoleRequestJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;

import org.json.JSONException;

/**
 * 新增/编辑组织的部门: the screen of CompleteAddDepartmentActivity, but the name is saved through
 * editGroupSectors (a new department when no "gro" sector id is given, otherwise that sector is
 * renamed), then returned as "departmentName".
 */
public class CompleteAddDepartmentActivity1 extends CompleteAddDepartmentActivity implements OnResponseCallback {
    private String departmentName;
    /**
     * Tag passed with the request and returned in the callbacks; this screen sends only one kind
     * of request.
     */
    private final int saveTag = 1;
    /**
     * Built with this activity as its argument when the instance is created.
     */
    private DeleteDepartRoleRequestJson saveDao = new DeleteDepartRoleRequestJson(this);

    @Override
    protected void save() {
        departmentName = enteredName();
        // As in the parent, a blank name sends nothing.
        if (!TextUtil.isEmpty(departmentName)) {
            showDialogLoading();
            // "groud_id" defaults to 0 and is sent as decimal text, so 12 becomes "12". "gro" is
            // sent as given and may be null.
            saveDao.sendRequest(this, saveTag, getIntent().getIntExtra("groud_id", 0) + "", getIntent().getStringExtra("gro"), departmentName);
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        ShareResponseJson responseJson = new ShareResponseJson();
        responseJson.parse(result);
        // Only code 1 counts as saved; any other code shows the server's msg and leaves the screen
        // open for another try.
        if (responseJson.code == 1) {
            ToastUtils.getInstance().show("保存成功");
            Intent intent = new Intent();
            // Returns the name kept by save. Unlike the parent's edit mode, no position is sent
            // back.
            intent.putExtra("departmentName", departmentName);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.getInstance().show(responseJson.msg);
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // The loading dialog is dismissed on failure as well as on success, and the error text is
        // shown as given.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
