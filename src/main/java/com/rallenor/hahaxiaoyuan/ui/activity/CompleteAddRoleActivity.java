/*
 * Screen for entering a new role name, with no network call. The list of existing roles arrives as
 * a Parcelable list extra under ROLE_LIST_KEY. The right-hand title text "完成" triggers save, which
 * rejects a name equal to one already in that list. Otherwise it returns the name under "roleName"
 * with RESULT_OK and finishes. A text watcher keeps a "length/14" counter current as the user
 * types.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.OrganizRoleInfo;

import java.util.ArrayList;

/**
 * 添加角色
 *
 */

public class CompleteAddRoleActivity extends BaseActivity {
    public static final String ROLE_LIST_KEY = "role_list_key";
    private EditText etRoleName;
    private TextView tv_numcount;
    /**
     * Replaced by the intent's list when extras exist; that list is null if the key is absent,
     * which save allows for.
     */
    private ArrayList<OrganizRoleInfo> roleList = new ArrayList<OrganizRoleInfo>();
    private boolean isCanAdd = true;
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = etRoleName.getSelectionStart();
            editEnd = etRoleName.getSelectionEnd();
            //设置长度
            int number = 14;
            // For example, typing "组长" makes the counter read "2/14".
            int length = temp.length();
            tv_numcount.setText(length + "/" + number);
            tv_numcount.setTextColor(getResources().getColor(R.color.colorTextHint));
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_role);
        // Reads the existing roles before the views and title listener are set up.
        getIntentData();
        initTitle();
        initView();
    }

    private void initView() {
        etRoleName = (EditText) findViewById(R.id.et_role_name);
        tv_numcount = (TextView) findViewById(R.id.tv_numcount);
        etRoleName.addTextChangedListener(mTextWatcher);


    }

    private void getIntentData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                roleList = bundle.getParcelableArrayList(ROLE_LIST_KEY);
            }
        }
    }

    private void initTitle() {
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setTitle("新增角色");
        setRightText("完成");
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }
    /**
     * Blank input is ignored without a message. A typed name is trimmed, then compared exactly and
     * case-sensitively with each stored name, so " 组长 " matches an existing "组长".
     */
    private void save() {
        String roleName = etRoleName.getText().toString().trim();
        if (!TextUtil.isEmpty(roleName)) {
            // Reset on every attempt so an earlier rejection does not block a later, different
            // name.
            isCanAdd = true;
            if (roleList!=null&&roleList.size()>0){
                for (OrganizRoleInfo roleInfo :roleList){
                    if (roleName.equals(roleInfo.name)){
                        isCanAdd = false;
                        ToastUtils.getInstance().show("该角色已存在");
                        // Returning here keeps the screen open so the user can edit the name.
                        return;
                    }
                }
            }
            if (isCanAdd){
                ToastUtils.getInstance().show("保存成功");
                Intent intent = new Intent();
                intent.putExtra("roleName", roleName);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

}
