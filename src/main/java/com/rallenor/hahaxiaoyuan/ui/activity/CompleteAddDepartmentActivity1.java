package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.DeleteDepartRoleRequestJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;

import org.json.JSONException;

/**
 * 新增/编辑组织的部门: the name is saved through editGroupSectors (a new department when no
 * "gro" sector id is given, otherwise that sector is renamed), then returned as "departmentName".
 */
public class CompleteAddDepartmentActivity1 extends BaseActivity implements OnResponseCallback {
    public static final String ADDDEPARTMENT = "adddepartment";
    public static final String EDITDEPARTMENT = "editdepartment";
    private EditText etDepartmentName;
    private TextView tv_numcount;
    private String adddepartment, editdepartment;
    private String name, pid;
    private int id;
    private String departmentName;
    private final int saveTag = 1;
    private DeleteDepartRoleRequestJson saveDao = new DeleteDepartRoleRequestJson(this);
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            tv_numcount.setText(s.length() + "/" + 14);
            tv_numcount.setTextColor(getResources().getColor(R.color.colorTextHint));
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_department);
        getIntentData();
        initTitle();
        initView();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            adddepartment = getIntent().getStringExtra(ADDDEPARTMENT);
            editdepartment = getIntent().getStringExtra(EDITDEPARTMENT);
            pid = getIntent().getStringExtra("gro");
            id = getIntent().getIntExtra("groud_id", 0);
            if (adddepartment == null) {
                name = getIntent().getStringExtra("name");
            }
        }
    }

    private void initTitle() {
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        RelativeLayout re_title = (RelativeLayout) findViewById(R.id.re_title);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        LollipopUtils.setStatusbarHeight(this, re_title);
        LollipopUtils.setStatusbarColor(this, Color.parseColor("#28A1F7"));
        tv_title.setText(adddepartment != null ? "新增部门" : "编辑部门");
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findViewById(R.id.img_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        etDepartmentName = (EditText) findViewById(R.id.et_department_name);
        tv_numcount = (TextView) findViewById(R.id.tv_numcount);
        etDepartmentName.addTextChangedListener(mTextWatcher);
        if (name != null) {
            etDepartmentName.setText(name);
            etDepartmentName.setSelection(etDepartmentName.getText().length());
        }
    }

    private void save() {
        departmentName = etDepartmentName.getText().toString().trim();
        if (!TextUtil.isEmpty(departmentName)) {
            showDialogLoading();
            saveDao.sendRequest(this, saveTag, id + "", pid, departmentName);
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        ShareResponseJson responseJson = new ShareResponseJson();
        responseJson.parse(result);
        if (responseJson.code == 1) {
            ToastUtils.getInstance().show("保存成功");
            Intent intent = new Intent();
            intent.putExtra("departmentName", departmentName);
            setResult(RESULT_OK, intent);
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
