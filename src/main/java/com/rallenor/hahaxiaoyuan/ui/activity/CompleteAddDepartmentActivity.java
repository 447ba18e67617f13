/*
 * Intent extras choose the mode, which is checked in the order add, edit department, edit role, so
 * the first non-null extra wins. onCreate reads the extras before building the title and views,
 * because initTitle needs the mode and initView needs the prefilled name.
 * CompleteAddDepartmentActivity1 reuses this whole screen and replaces only save, reading input
 * through enteredName.
 */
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

import java.util.Arrays;

/**
 * 新增/编辑部门(或角色)名称，创建组织时使用: nothing is sent to a server, the name goes back to
 * the caller. Add mode returns "departmentName"; edit mode returns "departmentName" (department)
 * or "myRoleName" (role) together with the "position" it was opened for.
 */
public class CompleteAddDepartmentActivity extends BaseActivity {
    /**
     * Extra holding the existing department names as one comma-separated string, used for the
     * duplicate check in add mode.
     */
    public static final String DEPARTMENT_LIST_KEY = "department_list_key";
    /**
     * These three extras act as flags: only whether they are null matters, never their text.
     */
    public static final String ADDDEPARTMENT = "adddepartment";
    public static final String EDITDEPARTMENT = "editdepartment";
    public static final String EDITROLE = "editrole";
    private EditText etDepartmentName;
    private TextView tv_numcount;
    private String adddepartment, editdepartment, editrole;
    /**
     * position is passed through unchanged to the result, and name is the text prefilled in edit
     * modes.
     */
    private String name, position;
    private String tmp_sectors;
    /**
     * Only afterTextChanged acts: on every edit it refreshes the counter text and resets its
     * colour.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // s.length() counts characters, so 5 typed characters show "5/14".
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
            editrole = getIntent().getStringExtra(EDITROLE);
            tmp_sectors = getIntent().getStringExtra(DEPARTMENT_LIST_KEY);
            position = getIntent().getStringExtra("position");
            // Add mode has nothing to prefill, so "name" is read only in the edit modes.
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
        // If no mode extra is present, no branch matches and the title keeps the layout's text.
        if (adddepartment != null) {
            tv_title.setText("新增部门");
        } else if (editdepartment != null) {
            tv_title.setText("编辑部门");
        } else if (editrole != null) {
            tv_title.setText("编辑角色");
        }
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
            // Puts the cursor after the prefilled text instead of at the start.
            etDepartmentName.setSelection(etDepartmentName.getText().length());
        }
    }

    /** The name as typed, without surrounding blanks. */
    protected String enteredName() {
        // trim removes leading and trailing whitespace, so "  Sales " becomes "Sales".
        return etDepartmentName.getText().toString().trim();
    }

    protected void save() {
        String departmentName = enteredName();
        // A name that is blank after trimming is ignored with no message, and the screen stays
        // open.
        if (TextUtil.isEmpty(departmentName)) {
            return;
        }
        Intent intent = new Intent();
        if (adddepartment != null) {
            // Checked against the departments the caller passed as "A,B,C".
            if (tmp_sectors != null && Arrays.asList(tmp_sectors.split(",")).contains(departmentName)) {
                ToastUtils.getInstance().show("该部门已存在");
                return;
            }
            intent.putExtra("departmentName", departmentName);
        } else if (editdepartment != null) {
            intent.putExtra("departmentName", departmentName);
            intent.putExtra("position", position);
        } else {
            intent.putExtra("myRoleName", departmentName);
            intent.putExtra("position", position);
        }
        ToastUtils.getInstance().show("保存成功");
        // RESULT_OK and the extras reach the caller's onActivityResult after finish.
        setResult(RESULT_OK, intent);
        finish();
    }
}
