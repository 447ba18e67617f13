/*
 * Adds a role to an organization. It gets the organization id and the current roles from the
 * intent and blocks a name that already exists before any request is sent. The title bar's right
 * text runs save: it trims the name, ignores an empty one, shows a toast for a duplicate and
 * otherwise shows a loading dialog and sends the add request through EditOrganizStructDao with a
 * final argument of 2. The DAO reports back through onRequestSuccess or onRequestFailed; code 1
 * returns RESULT_OK and closes the screen, and anything else keeps it open with a toast.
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
 * 添加角色
 */

public class StructAddRoleActivity extends BaseActivity implements OnResponseCallback {

    private EditText etRoleName;

    public static final String ROLE_LIST_KEY = "role_list_key";

    /**
     * Left at 0 when the extras bundle or the group_id extra is missing.
     */
    private int group_id;// 组织Id
    /**
     * Overwritten by the intent's list, which may be null when ROLE_LIST_KEY is absent; save
     * guards against that.
     */
    private ArrayList<OrganizRoleInfo> roleList = new ArrayList<>();
    private boolean isCanAdd = true;// 是否可以增加
    /**
     * Used as the request tag; neither callback looks at the tag.
     */
    public final int addTag = 1;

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
    }

    private void getIntentData() {
        if (getIntent() != null) {
            Bundle mBundle = getIntent().getExtras();
            if (mBundle != null) {
                group_id = getIntent().getIntExtra("group_id", 0);
                roleList = mBundle.getParcelableArrayList(ROLE_LIST_KEY);
            }
        }
    }

    private void initTitle() {
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setTitle("添加角色");
        setRightText("完成");
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    /**
     * 完成增加
     */
    private void save() {
        // A name of only spaces trims to empty, and save then returns without any message.
        String roleName = etRoleName.getText().toString().trim();

        if(TextUtil.isEmpty(roleName)){
            return;
        }

        isCanAdd = true;
        // The check is an exact, case-sensitive match on the trimmed name against each listed
        // role's name, and the first match stops the save.
        if (roleList != null && roleList.size() > 0) {// 角色集合中是否存在相同角色名字
            for (OrganizRoleInfo deparmentInfo : roleList) {
                if (roleName.equals(deparmentInfo.name)) {
                    isCanAdd = false;
                    ToastUtils.getInstance().show("该角色已存在");
                    return;
                }
            }
        }

        if (isCanAdd) {// 增加接口
            showDialogLoading();
            EditOrganizStructDao dao = new EditOrganizStructDao(this);
            // The final argument 2 is the only value in this request that differs from the
            // department screen, which sends 1.
            dao.sendAddOrganizStruct(addTag, group_id, roleName, 2);
        }

    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Dismissed before parsing so the loading dialog never stays up, even if parse throws
        // JSONException.
        dismissDialogLoading();
        ShareResponseJson responseJson = new ShareResponseJson();
        responseJson.parse(result);
        // Code 1 means the role was added; the caller receives RESULT_OK. Otherwise the response's
        // msg is shown and the input stays for correction.
        if (responseJson.code == 1) {// 接口添加成功
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.getInstance().show(responseJson.msg);
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
