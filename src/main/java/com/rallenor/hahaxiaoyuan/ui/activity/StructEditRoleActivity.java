/*
 * Lets the user rename a role in an organization structure. The role's group id, id, current name
 * and the list of existing roles arrive in the launching Intent, and the current name is shown as
 * the input's hint. The title bar's right text calls save(), which rejects a blank name or a name
 * equal to any role in the list, and otherwise sends one edit request through EditOrganizStructDao
 * with this activity as its callback. A reply with code 1 closes the screen with RESULT_OK; any
 * other reply, or a failed request, is shown as a toast.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.EditOrganizStructDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.OrganizRoleInfo;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 组织架构编辑角色
 */
public class StructEditRoleActivity extends BaseActivity implements OnResponseCallback {
    public static final String ROLE_LIST_KEY = "role_list_key";
    private EditText etRoleName;
    /**
     * Starts empty but is replaced by whatever the Bundle holds under ROLE_LIST_KEY, which may be
     * null; save() checks for null before it loops.
     */
    private ArrayList<OrganizRoleInfo> roleList = new ArrayList<>();
    /**
     * Reset to true at the start of each save(), so a name rejected on one try does not block the
     * next try.
     */
    private boolean isCanAdd = true;
    private int group_id;
    private String id;
    private String name;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_role);
        getIntentData();
        initTitle();
        initView();
    }

    private void initView() {
        etRoleName = (EditText) findViewById(R.id.et_role_name);
        // Appending an empty string turns a missing name into the text "null" rather than passing
        // null to setHint.
        etRoleName.setHint(name + "");
    }

    private void getIntentData(){
        if (getIntent() != null) {
            Bundle bundle=getIntent().getExtras();
            if (bundle!=null){
                // Defaults to 0 when no group_id extra is present, and none of these fields is
                // read at all when the Intent carries no extras.
                group_id = getIntent().getIntExtra("group_id", 0);
                id = getIntent().getStringExtra("id");
                name = getIntent().getStringExtra("name");
                roleList = bundle.getParcelableArrayList(ROLE_LIST_KEY);
            }
        }
    }

    private void initTitle() {
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setTitle("\u4fee\u6539\u89d2\u8272");
        setRightText("\u5b8c\u6210");
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }
    //点击保存
    private void save() {
        String roleName = etRoleName.getText().toString().trim();
        if (!TextUtil.isEmpty(roleName)) {
            isCanAdd = true;
            if (roleList != null && roleList.size() > 0) {
                for (OrganizRoleInfo info : roleList) {
                    // The comparison is exact and case-sensitive on the trimmed input, e.g. "Admin
                    // " becomes "Admin", which matches a role named "Admin" but not one named
                    // "admin".
                    if (roleName.equals(info.name)) {
                        isCanAdd = false;
                        ToastUtils.getInstance().show("\u8be5\u89d2\u8272\u5df2\u5b58\u5728");
                        return;
                    }
                }
            }
            if (isCanAdd) {
                showDialogLoading();//发送请求
                EditOrganizStructDao editOrganizStructDao=new EditOrganizStructDao(this);
                // onRequestSuccess handles every reply the same way, whatever the tag.
                editOrganizStructDao.sendEditOrganizStruct(editTag,group_id,id,roleName);
            }
        }
    }
    public final int editTag=1;
    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        ShareResponseJson responseJson=new ShareResponseJson();
        responseJson.parse(result);
        // Only code 1 counts as success; setResult is called before finish so the caller receives
        // RESULT_OK.
        if (responseJson.code==1){
            setResult(RESULT_OK);
            finish();
        }else {
            ToastUtils.getInstance().show(responseJson.msg);
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
