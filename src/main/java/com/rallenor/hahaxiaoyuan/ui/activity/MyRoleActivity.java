/*
 * Lets the user pick a role from a list passed in by the caller. onCreate reads the list from the
 * intent extras, then finds the flex container and adds one title chip per role. A tap on a chip
 * sets RESULT_OK with that role's name and finishes, so the caller gets it in its result callback.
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

public class MyRoleActivity extends BaseActivity {


    /**
     * Extras key for the ArrayList of OrganizRoleInfo that the caller must provide.
     */
    public static final String MY_ROLE_LIST_KEY = "my_role_list_key";
    protected FlexboxLayout flexRole;
    /**
     * Replaced in getIntentData by the bundle's value, which is null if the key is missing.
     */
    private ArrayList<OrganizRoleInfo> roleList = new ArrayList<OrganizRoleInfo>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_my_role);
        // The order matters: the list and the flexRole view must both be ready before setData
        // runs.
        getIntentData();
        initTitle();
        initView();
        setData();
    }

    private void setData() {
        // Removes old chips first, so that refilling does not stack a second copy of each chip.
        flexRole.removeAllViews();
        // With a null or empty list no chips are added and the user can only leave with the back
        // action.
        if (roleList != null && roleList.size() > 0) {
            for (final OrganizRoleInfo info : roleList) {
                // A null parent here means the item's root layout attributes are dropped, and the
                // flex container applies its own.
                View view = LayoutInflater.from(this).inflate(R.layout.item_complete_role, null);
                BaseViewHolder item = new BaseViewHolder(this, view);
                item.setChecked(R.id.tv_title, false);
                item.setText(R.id.tv_title, info.name)
                        .setOnClickListener(R.id.tv_title, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                // The result extra "myRoleName" carries the chosen name back to
                                // the caller.
                                intent.putExtra("myRoleName", info.name);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                flexRole.addView(view);
            }
        }
    }

    private void initTitle() {
        setTitle("我的角色");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void getIntentData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                roleList = bundle.getParcelableArrayList(MY_ROLE_LIST_KEY);
            }
        }
    }

    private void initView() {
        flexRole = (FlexboxLayout) findViewById(R.id.flex_role);
    }
}
