/*
 * Shows one friend's profile and lets the user call, text, chat with or open the photo home page
 * of that friend. onCreate runs in a fixed order: it sets the layout, logs an analytics event,
 * finds the views and attaches listeners in initView, reads the FriendInfo parcelable from the
 * intent in getIntentData, then fills the views in setData. The friendInfo field is the only state
 * the click handlers share. When friendInfo is null, each click does nothing, except the
 * photo-home view, which shows a toast.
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
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.FriendInfo;
import com.rallenor.hahaxiaoyuan.imkit.IMKitUtils;
import com.rallenor.hahaxiaoyuan.utils.CallUtils;
import com.umeng.analytics.MobclickAgent;

public class FriendHomePageActivity extends BaseActivity implements View.OnClickListener {

    protected SimpleDraweeView imgHead;
    protected TextView tvName;
    protected TextView tvSchool;
    protected TextView tvNumber;
    protected TextView tvMobile;
    protected TextView tvContact;
    protected TextView tvSms;
    protected TextView tvHomePage;

    /**
     * Extra key under which the caller must put the FriendInfo parcelable in the intent's bundle;
     * getIntentData reads it back with the same key.
     */
    public static final String KEY = "friend_info";
    /**
     * Stays null when the intent has no extras or nothing under KEY, so setData and every onClick
     * branch check it first.
     */
    private FriendInfo friendInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_friend_lable);
        // Sends a fixed analytics event id through MobclickAgent each time the screen is created.
        MobclickAgent.onEvent(this, "IM界面");
        // initView must run before setData, because setData writes into the views found here;
        // getIntentData must also come first so friendInfo is set.
        initView();
        getIntentData();
        setData();
    }

    private void setData() {
        if (friendInfo!=null){
            imgHead.setImageURI(Uri.parse(friendInfo.portrait));
            tvName.setText(friendInfo.realname);
            tvSchool.setText(friendInfo.school);
            // Shows user_code after a fixed text prefix, while the name line and the title both
            // use realname.
            tvNumber.setText("个人号:"+friendInfo.user_code);
            setTitle(friendInfo.realname);
        }
    }

    private void getIntentData() {
        if (getIntent()!=null){
            Bundle bundle = getIntent().getExtras();
            if (bundle!=null){
                friendInfo = (FriendInfo) bundle.getParcelable(KEY);
            }
        }
    }

    private void initView() {
        // Forces the ll_friend_home container visible, whatever visibility the layout gives it.
        findViewById(R.id.ll_friend_home).setVisibility(View.VISIBLE);
        imgHead = (SimpleDraweeView) findViewById(R.id.ll_lookinto_membername);
        tvName = (TextView) findViewById(R.id.tv_school_name);
        tvSchool = (TextView) findViewById(R.id.tv_numberofvisitors_id);
        tvNumber = (TextView) findViewById(R.id.tv_concern_id);

        tvMobile = (TextView) findViewById(R.id.tv_Organizationnumber_id);
        // All four tappable views share this activity as listener, and onClick tells them apart
        // only by view id.
        tvMobile.setOnClickListener(this);
        tvContact = (TextView) findViewById(R.id.iv_org_erweima);
        tvContact.setOnClickListener(this);
        tvSms = (TextView) findViewById(R.id.img_edit);
        tvSms.setOnClickListener(this);

        tvHomePage = (TextView) findViewById(R.id.etv_content);
        tvHomePage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // username is used as the phone number; when TextUtil.isEmpty reports it empty, a toast is
        // shown and no call is started.
        if (view.getId() == R.id.tv_Organizationnumber_id){
            if (friendInfo!=null){
                //拨打电话
                if (TextUtil.isEmpty(friendInfo.username)){
                    ToastUtils.getInstance().show("联系方式有误");
                }else {
                    CallUtils.call(friendInfo.username, this);
                }
            }
        }else if (view.getId() == R.id.iv_org_erweima){
            if (friendInfo!=null){
                //建立 好友聊天
                ZLog.d("聊天","new str: "+friendInfo.user_id +"----"+friendInfo.realname);
                // The chat is opened with friend_id as its target and realname beside it, with the
                // fixed type "private".
                IMKitUtils.startPrivateChat(this, friendInfo.friend_id, friendInfo.realname,"private");
            }
        }else if (view.getId() == R.id.img_edit){
            if (friendInfo!=null){
                //发短息
                if (TextUtil.isEmpty(friendInfo.username)){
                    ToastUtils.getInstance().show("联系方式有误");
                }else {
                    // Same empty check as the call branch, with username as the SMS recipient.
                    CallUtils.sendSMS(this,friendInfo.username);
                }
            }
        }else if (view.getId() == R.id.etv_content){
            // Unlike the other branches, a missing friendInfo here produces a toast.
            if (friendInfo==null){
                ToastUtils.getInstance().show("数据有误");
            }else {
                Intent intent = new Intent(FriendHomePageActivity.this, PhotoFriendHomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("realname", friendInfo.realname);
                // friend_id must be a decimal int string, e.g. "1024" becomes 1024; anything else
                // makes Integer.parseInt throw NumberFormatException before the activity starts.
                bundle.putInt("user_id", Integer.parseInt(friendInfo.friend_id));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

}
