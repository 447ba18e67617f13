/*
 * Shows one organization member, received as a Parcelable under KEY, with school, number,
 * department, role and creator or manager flags. onCreate reads the member, binds the views and
 * then fills them. Tapping the contact view opens a private chat with the member. Tapping the
 * add-friend view forwards the same member to SendVerifyMessageActivity.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.OrganizMember;
import com.rallenor.hahaxiaoyuan.imkit.IMKitUtils;

public class JoinHomePageDetailsActivity extends BaseActivity implements View.OnClickListener {
    protected TextView tvSchool;
    protected TextView tvManagerName;
    protected TextView tvCreateName;
    protected SimpleDraweeView imgHead;
    protected TextView tvName;
    protected TextView tvDepartment;
    protected TextView tvNumber;
    protected TextView tvRole;
    protected TextView tvMobile;
    protected TextView tvContact;
    protected TextView tvSms;
    protected TextView tvAddFriend;
    private OrganizMember organizMember;
    /**
     * Used both to read the incoming member and to forward it to SendVerifyMessageActivity, so
     * both screens must use this key.
     */
    public static final String KEY = "key";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_homepage_details_join);
        setTitle("成员详情");
        // getIntentData and initView must run before setData, which reads the member and the
        // views.
        getIntentData();
        initView();
        setData();
    }

    private void setData() {
        // When no member arrived, the views keep their layout defaults.
        if (organizMember != null) {
            imgHead.setImageURI(Uri.parse(organizMember.getPortrait()));
            tvName.setText(organizMember.getRealname());
            tvSchool.setText(organizMember.school);
            tvNumber.setText(organizMember.user_code);
            tvDepartment.setText(organizMember.getSectors_name());
            tvRole.setText(organizMember.getRole_name());
            // power 1 marks the member as creator, power 2 as manager, and any other value marks
            // neither.
            if (organizMember.getPower() == 1) {
                tvCreateName.setText("是");
                tvManagerName.setText("否");
            } else if (organizMember.getPower() == 2) {
                tvCreateName.setText("否");
                tvManagerName.setText("是");
            } else {
                tvCreateName.setText("否");
                tvManagerName.setText("否");
            }
        }
    }

    /**
     * 获取传入的数据
     */
    private void getIntentData() {
        // organizMember stays null when there are no extras or no value under KEY.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                organizMember = (OrganizMember) bundle.getParcelable(KEY);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_mobile) {
        }
        else if (v.getId() == R.id.tv_contact) {
            ZLog.d("add SMS看看 "+organizMember.user_id);
            // Opens a private chat using the member's user_id as the target and realname as the
            // display name.
            IMKitUtils.startPrivateChat(this, organizMember.user_id,organizMember.realname, "private");
        }
        else if (v.getId() == R.id.tv_sms) {
        }
        else if (v.getId() == R.id.tv_add_friend) {

            // The member is wrapped in a new Bundle under the same KEY, so the next screen reads
            // it the same way.
            Bundle bundle = new Bundle();
            bundle.putParcelable(KEY, organizMember);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(this, SendVerifyMessageActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Looks up every view and registers this activity as the click listener for the four action
     * views handled in onClick.
     */
    private void initView() {
        imgHead = (SimpleDraweeView) findViewById(R.id.img_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvSchool = (TextView) findViewById(R.id.tv_school);
        tvNumber = (TextView) findViewById(R.id.tv_number);
        tvMobile = (TextView) findViewById(R.id.tv_mobile);
        tvMobile.setOnClickListener(this);
        tvContact = (TextView) findViewById(R.id.tv_contact);
        tvContact.setOnClickListener(this);
        tvSms = (TextView) findViewById(R.id.tv_sms);
        tvSms.setOnClickListener(this);
        tvAddFriend = (TextView) findViewById(R.id.tv_add_friend);
        tvAddFriend.setOnClickListener(this);
        tvDepartment = (TextView) findViewById(R.id.tv_department);
        tvRole = (TextView) findViewById(R.id.tv_role);
        tvCreateName = (TextView) findViewById(R.id.tv_create_name);
        tvManagerName = (TextView) findViewById(R.id.tv_manager_name);
    }


}
