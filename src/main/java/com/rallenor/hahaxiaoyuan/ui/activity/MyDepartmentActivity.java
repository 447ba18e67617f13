/*
 * Lets the user pick a department from a list passed in by the caller. onCreate first reads the
 * list from the intent extras, then finds the flex container and fills it with one title chip per
 * entry. Tapping a chip returns that entry's name to the caller as the activity result and closes
 * the screen.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.OrganizRoleInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;

public class MyDepartmentActivity extends BaseActivity {


    /**
     * Extras key under which callers put an ArrayList of OrganizRoleInfo.
     */
    public static final String MY_DEPARTMENT_LIST_KEY = "my_department_list_key";
    protected FlexboxLayout flexDepartment;
    /**
     * Starts empty, but getIntentData replaces it with whatever the bundle holds for the key,
     * which can be null.
     */
    private ArrayList<OrganizRoleInfo> departmentList = new ArrayList<OrganizRoleInfo>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_my_department);
        // Must run before setData, and initView must also run before setData, because setData uses
        // both departmentList and flexDepartment.
        getIntentData();
        initTitle();
        initView();
        setData();
    }

    private void setData() {
        // Clears any earlier chips so that calling setData again does not show duplicates.
        flexDepartment.removeAllViews();
        // A null or empty list leaves the container blank and the screen open with nothing to tap.
        if (departmentList != null && departmentList.size() > 0) {
            for (final OrganizRoleInfo info : departmentList) {
                // Inflating with a null parent means the flex container's layout params are used
                // when the view is added, not the root attributes in the item layout.
                View view = LayoutInflater.from(this).inflate(R.layout.item_complete_role, null);
                BaseViewHolder item = new BaseViewHolder(this, view);
                // Each chip starts unchecked, since this screen only makes a selection and does
                // not show a current one.
                item.setChecked(R.id.tv_title, false);
                item.setText(R.id.tv_title, info.name)
                        .setOnClickListener(R.id.tv_title, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                // The caller reads the chosen name back from the result intent
                                // under the extra "myDepartmentName".
                                intent.putExtra("myDepartmentName", info.name);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                flexDepartment.addView(view);
            }
        }
    }

    private void initTitle() {
        setTitle("我的部门");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void getIntentData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                departmentList = bundle.getParcelableArrayList(MY_DEPARTMENT_LIST_KEY);
            }
        }
    }

    private void initView() {
        flexDepartment = (FlexboxLayout) findViewById(R.id.flex_department);
    }
}
