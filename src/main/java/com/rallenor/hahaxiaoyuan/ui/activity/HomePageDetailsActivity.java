/*
 * Shows the details of an OrganizMember that arrives as a Parcelable under KEY, with actions to
 * call, send an SMS, start a private chat, or add as a friend. onCreate reads the extra, binds the
 * views and then fills them. When no member was passed, setData and the call, chat and SMS actions
 * do nothing. Add-friend forwards the member under the same KEY to SendVerifyMessageActivity.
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
import com.rallenor.hahaxiaoyuan.utils.CallUtils;

public class HomePageDetailsActivity extends BaseActivity implements View.OnClickListener {
    protected SimpleDraweeView imgHead;
    protected TextView tvName;
    protected TextView tvDepartment;
    protected TextView tvSchool;
    protected TextView tvNumber;
    protected TextView tvRole;
    protected TextView tvCreateName;
    protected TextView tvManagerName;
    protected TextView tvMobile;
    protected TextView tvContact;
    protected TextView tvSms;
    protected TextView tvAddFriend;
    private OrganizMember organizMember;
    /**
     * The same key is used to read the member here and to forward it to SendVerifyMessageActivity.
     */
    public static final String KEY = "key";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_information_layout);
        setTitle("详情页");
        getIntentData();
        initView();
        setData();
    }

    private void setData() {
        if (organizMember != null) {

            // The portrait string is parsed into a Uri and loaded by the Fresco SimpleDraweeView.
            imgHead.setImageURI(Uri.parse(organizMember.getPortrait()));
            tvName.setText(organizMember.getRealname());
            tvSchool.setText(organizMember.school);
            tvNumber.setText(organizMember.user_code);
            tvDepartment.setText(organizMember.getSectors_name());
            tvRole.setText(organizMember.getRole_name());

            //1为创建人，2为管理员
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

    private void getIntentData() {

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // Without extras, organizMember stays null and the screen keeps the layout's default
            // text.
            if (bundle != null) {
                organizMember = bundle.getParcelable(KEY);
            }
        }

    }

    @Override
    public void onClick(View view) {
        // The dispatch uses the layout ids bound in initView: tv_Organizationnumber_id is
        // tvMobile, iv_org_erweima is tvContact, img_edit is tvSms and re_add_lecture is
        // tvAddFriend.
        if (view.getId() == R.id.tv_Organizationnumber_id) {
            //拨打电话
            if (organizMember != null) {
                CallUtils.call(organizMember.getTel(), this);
            }
        } else if (view.getId() == R.id.iv_org_erweima) {
            //私聊
            if (organizMember != null) {
                IMKitUtils.startPrivateChat(this, organizMember.user_id, organizMember.realname, "private");
                ZLog.d("聊天", "new str: " + organizMember.user_id + "----" + organizMember.realname);
            }
        } else if (view.getId() == R.id.img_edit) {
            //发送短信
            if (organizMember != null) {
                CallUtils.sendSMS(this, organizMember.getTel());
            }
        } else if (view.getId() == R.id.re_add_lecture) {
            //添加好友
            Bundle bundle = new Bundle();
            bundle.putParcelable(KEY, organizMember);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(this, SendVerifyMessageActivity.class);
            startActivity(intent);

        }
    }

    /**
     * The layout ids do not match the field roles, so this mapping is the only link between each
     * view and the member field it shows.
     */
    private void initView() {
        imgHead = (SimpleDraweeView) findViewById(R.id.ll_lookinto_membername);
        tvName = (TextView) findViewById(R.id.tv_school_name);
        tvSchool = (TextView) findViewById(R.id.tv_numberofvisitors_id);
        tvNumber = (TextView) findViewById(R.id.tv_concern_id);

        tvMobile = (TextView) findViewById(R.id.tv_Organizationnumber_id);
        tvMobile.setOnClickListener(this);
        tvContact = (TextView) findViewById(R.id.iv_org_erweima);
        tvContact.setOnClickListener(this);
        tvSms = (TextView) findViewById(R.id.img_edit);
        tvSms.setOnClickListener(this);

        tvAddFriend = (TextView) findViewById(R.id.re_add_lecture);
        tvAddFriend.setOnClickListener(this);

        tvDepartment = (TextView) findViewById(R.id.iv1);
        tvRole = (TextView) findViewById(R.id.re_add_serice_lecture);
        tvCreateName = (TextView) findViewById(R.id.iv2);
        tvManagerName = (TextView) findViewById(R.id.tv_lecture_setting);
    }
}
