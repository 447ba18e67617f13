/*
 * Renames an existing department. It reuses the add-department layout, shows the current name as a
 * hint and sends an edit request keyed by the department id and organization id from the intent.
 * save trims the new name, ignores an empty one and refuses any name found in the department list
 * passed in. Otherwise it shows a loading dialog and calls EditOrganizStructDao with this activity
 * as the callback. A response code of 1 returns RESULT_OK and closes the screen, and every other
 * outcome hides the dialog and shows a toast.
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
 * 修改部门
 */

public class StructEditDepartmentActivity extends BaseActivity implements OnResponseCallback {

    public static final String DEPARTMENT_LIST_KEY = "department_list_key";

    protected EditText etDepartmentName;

    private int group_id;// 组织Id
    private ArrayList<OrganizRoleInfo> departmentList = new ArrayList<>();
    private boolean isCanAdd = true;// 是否可以增加
    public final int addTag = 1;

    /**
     * Id of the department being edited, passed unchanged to the edit request; it is null if the
     * caller omitted it.
     */
    private String id;
    /**
     * Current department name from the intent, used only as the input hint; save works with its
     * own local name.
     */
    private String name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_add_department);

        getIntentData();
        initTitle();
        initView();

    }

    /**
     * All extras, including id and name, are read only when an extras bundle exists; otherwise
     * they keep their defaults of null and 0.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            Bundle mBundle = getIntent().getExtras();
            if (mBundle != null) {
                id = getIntent().getStringExtra("id");
                group_id = getIntent().getIntExtra("group_id", 0);
                name = getIntent().getStringExtra("name");

                departmentList = mBundle.getParcelableArrayList(DEPARTMENT_LIST_KEY);
            }
        }
    }

    private void initTitle() {
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setTitle("修改部门");
        setRightText("完成");
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    /**
     * 完成修改
     */
    private void save() {
        // The local name shadows the field, so the hint value is never what gets sent.
        String name = etDepartmentName.getText().toString().trim();

        if(TextUtil.isEmpty(name)){
            return;
        }

        isCanAdd = true;
        // The new name is checked against the whole list passed in. If that list includes the
        // department being edited, typing its current name again is refused as a duplicate.
        if (departmentList != null && departmentList.size() > 0) {// 先判断集合中是否存在
            for (OrganizRoleInfo deparmentInfo : departmentList) {
                if (name.equals(deparmentInfo.name)) {
                    isCanAdd = false;
                    ToastUtils.getInstance().show("该部门名称已存在");
                    return;
                }
            }
        }

        if (isCanAdd) {// 修改接口
            showDialogLoading();
            EditOrganizStructDao dao = new EditOrganizStructDao(this);
            // The leading 1 is the request tag, and the department id plus the trimmed new name
            // identify the rename.
            dao.sendEditOrganizStruct(1,group_id,id,name);
        }
    }

    private void initView() {
        etDepartmentName = (EditText) findViewById(R.id.et_department_name);
        // Concatenating with "" turns a missing name into the hint text "null" instead of leaving
        // the hint empty.
        etDepartmentName.setHint(""+name);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // The dialog is cleared before parsing, so a JSONException from parse cannot leave it
        // showing.
        dismissDialogLoading();
        ShareResponseJson responseJson = new ShareResponseJson();
        responseJson.parse(result);
        // Code 1 means the rename was accepted: the caller gets RESULT_OK and the screen closes.
        // Other codes show the server's msg.
        if (responseJson.code == 1) {// 接口修改成功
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
