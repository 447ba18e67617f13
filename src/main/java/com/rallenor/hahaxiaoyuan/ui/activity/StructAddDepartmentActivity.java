/*
 * Adds a department to an organization. The caller passes the organization id and the existing
 * departments as extras, and the typed name is checked against that list before anything is sent.
 * Tapping the title bar's right text runs save, which trims the input, ignores an empty name,
 * refuses a name already in the list and otherwise shows a loading dialog and sends the request
 * through EditOrganizStructDao, with this activity as the callback. A response code of 1 returns
 * RESULT_OK to the caller and closes the screen; any other outcome hides the dialog and shows the
 * server's message or the error.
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
 * 添加部门
 */

public class StructAddDepartmentActivity extends BaseActivity implements OnResponseCallback {

    public static final String DEPARTMENT_LIST_KEY = "department_list_key";

    protected EditText etDepartmentName;

    /**
     * Stays 0 when the intent has no extras bundle or no group_id extra.
     */
    private int group_id;// 组织Id
    /**
     * Replaced by the list from the intent, which can be null when that key is absent; save checks
     * for null before iterating.
     */
    private ArrayList<OrganizRoleInfo> departmentList = new ArrayList<>();
    private boolean isCanAdd = true;// 是否可以增加
    /**
     * Sent as the request tag. The callbacks receive it back but do not branch on it.
     */
    public final int addTag = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_add_department);

        getIntentData();
        initTitle();
        // initView runs after initTitle, which is fine because save, the only reader of
        // etDepartmentName, runs on a later click.
        initView();

    }

    private void getIntentData() {
        if (getIntent() != null) {
            Bundle mBundle = getIntent().getExtras();
            if (mBundle != null) {
                group_id = getIntent().getIntExtra("group_id", 0);

                departmentList = mBundle.getParcelableArrayList(DEPARTMENT_LIST_KEY);
            }
        }
    }

    private void initTitle() {
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setTitle("添加部门");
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
        // Trimming first means an entry of only spaces counts as empty and is ignored silently.
        String name = etDepartmentName.getText().toString().trim();

        if(TextUtil.isEmpty(name)){
            return;
        }

        // Reset on every save so one earlier rejection does not block later attempts.
        isCanAdd = true;
        // The comparison is exact and case-sensitive on the trimmed text. For example, " Sales "
        // becomes "Sales" and is refused if a listed department is named "Sales", while "sales" is
        // not.
        if (departmentList != null && departmentList.size() > 0) {// 先判断集合中是否存在
            for (OrganizRoleInfo deparmentInfo : departmentList) {
                if (name.equals(deparmentInfo.name)) {
                    isCanAdd = false;
                    ToastUtils.getInstance().show("该部门名称已存在");
                    return;
                }
            }
        }

        if (isCanAdd) {// 增加接口
            showDialogLoading();
            EditOrganizStructDao dao = new EditOrganizStructDao(this);
            // The final argument is 1 here and 2 in
            // StructAddRoleActivity.
            dao.sendAddOrganizStruct(addTag, group_id, name, 1);
        }
    }

    private void initView() {
        etDepartmentName = (EditText) findViewById(R.id.et_department_name);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // The dialog is dismissed before parsing, so it is cleared even when parse throws the
        // declared JSONException.
        dismissDialogLoading();
        ShareResponseJson responseJson = new ShareResponseJson();
        responseJson.parse(result);
        // Only code 1 counts as success. The caller gets RESULT_OK and can reload its list, while
        // other codes keep the screen open for another try.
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
