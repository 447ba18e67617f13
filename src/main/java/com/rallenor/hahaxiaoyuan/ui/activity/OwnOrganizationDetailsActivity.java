/*
 * Shows the settings screen for an organization the user manages and keeps it in step with the
 * server. onCreate builds the request helpers, reads the organization's id, name, sectors and role
 * from the launching intent, and binds the views. Each time the screen resumes, it sends two
 * queries: one for the certification status and one for the full organization details. Every
 * server reply arrives in onRequestSuccess or onRequestFailed with an int tag, and the tag picks
 * the parser and the views to update. A new avatar goes through the image selector, then an
 * upload, then an edit request, and the picture changes only after the server confirms.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.ImgSelectorDialog;
import com.galsatra.framelib.utlis.SysPhotoCropper;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetGroupDetilsDao;
import com.rallenor.hahaxiaoyuan.Model.GetNewPeopleDao;
import com.rallenor.hahaxiaoyuan.Model.OwnOrganizDetailsDao;
import com.rallenor.hahaxiaoyuan.Model.SetGroupDissolutionDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.CodeViewWindow;
import com.rallenor.hahaxiaoyuan.dialog.DisbandOrganizationDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.entity.FriendInfo;
import com.rallenor.hahaxiaoyuan.entity.OrganizInfo;
import com.rallenor.hahaxiaoyuan.entity.Sidebar;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupDetilsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetNewPeopleResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetOwnOrganizDetailsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.SetVerifyStatusResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.qiniu.OnQiNiuUploadListener;
import com.rallenor.hahaxiaoyuan.qiniu.QiNiuManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;

public class OwnOrganizationDetailsActivity extends BaseActivity implements OnResponseCallback, View.OnClickListener, OnQiNiuUploadListener {
    /**
     * Tags go out with each request and come back with the reply, where the switch in
     * onRequestSuccess uses them to choose the parser, so each value must stay distinct.
     */
    public final int detailsTag = 1;//组织详情Tag
    public final int verifyTag = 2;//入群验证设置Tag
    public final int dissTag = 3;//解散组织tag
    public final int headTag = 4;//修改头像tag
    /**
     * This tag is static, unlike the other tags, so it can be reached through the class; a reply
     * carrying it shows or hides tvRedTip based on the new-member count.
     */
    public static final int newPeopleTag = 5; //查看新成员Tag
    public final int getTag = 6; //查询是否认证的状态

    private SimpleDraweeView simpleDraweeView;
    private TextView organization_name;
    private TextView organization_ID;
    private TextView organization_university;
    private TextView organization_attention_count;
    private TextView organization_apply_state;//组织状态
    protected FlexboxLayout flexHead;
    protected TextView tvUserNumber;
    private TextView tv_organiz_zhuanrang, tv_organiz_haoyou;
    private String TAG = "OrganizationDetailsActivity";
    /**
     * Holds the organization from the last successful details reply; it stays null until that
     * reply arrives.
     */
    private OrganizInfo organizInfo;
    protected NestedScrollView mainView;
    protected TextView tvStatus;
    protected TextView textView;
    protected TextView tvOrganizPhoto;
    protected TextView tvOrganizActivity;
    protected RelativeLayout reLookOrganizMember;
    protected TextView tvOrganizPermission;
    private LinearLayout tv_Application_certification;
    protected TextView tvEditOrganizStruct;
    protected RelativeLayout reEditOrganiz;
    protected TextView organizationDetailsEdit;
    protected SwitchCompat switchVerify;
    protected Button btnDissOrganiz;
    private SetGroupDissolutionDao setGroupDissolutionDao;
    private String group_name;
    private String group_sectors;
    private String group_role;
    private int group_id;

    private String is_qua;
    ImgSelectorDialog imgSelectorDialog;
    /**
     * onActivityResult compares against this request code to take a cropped image Uri from the
     * "newUri" extra.
     */
    private static final int REQUEST_TYPE_CROP = 313;   //裁剪图片
    /**
     * Created on the first QR code tap and reused after that.
     */
    private CodeViewWindow codeViewWindow;
    private TextView tv_code_organization;
    /**
     * codeImg, headImg, titleStr and contextStr are copied from organizInfo on each successful
     * details reply and passed to the QR window; they are null before the first reply.
     */
    private String codeImg;
    private String headImg;
    private String titleStr;
    private String contextStr;
    /**
     * Set at the end of onCreate, so it points to the most recently created instance of this
     * screen.
     */
    public static OwnOrganizationDetailsActivity instance;
    private OwnOrganizDetailsDao ownOrganizDetailsDao;
    protected TextView tvRedTip;
    /**
     * Mirrors organizInfo.is_qua. It stays 0 until details arrive, so taps on the status label
     * open nothing before then.
     */
    private int curApplyStatus = 0;
    /**
     * Holds the reason text that is passed to ApplyFailActivity when the status is 4.
     */
    private String content;
    /**
     * Holds the URL of the last successful upload; it is shown only after the server accepts the
     * headTag request.
     */
    private String curImageUrl;
    private TextView tv_renzheng;
    /**
     * Holds the last certification-status reply. While it is null, the certification row's click
     * branch is skipped.
     */
    private GetGroupDetilsResponseJson response;
    /**
     * This field initializer runs during construction, before onCreate, and registers this
     * activity as the callback.
     */
    private GetNewPeopleDao getNewPeopleDao = new GetNewPeopleDao(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views by id.
        setContentView(R.layout.activity_own_organization_details);
        ownOrganizDetailsDao = new OwnOrganizDetailsDao(this);
        setGroupDissolutionDao = new SetGroupDissolutionDao(this);
        initTitle();
        // group_id must be parsed here, before onResume sends the requests that use it.
        getIntentData();
        initView();
        instance = OwnOrganizationDetailsActivity.this;
    }

    private void initView() {
        // Every view that is given a listener uses this activity, and onClick then dispatches on
        // the view id.
        mainView = (NestedScrollView) findViewById(R.id.activity_organization_details);
        simpleDraweeView = (SimpleDraweeView) findViewById(R.id.organization_details_user_photo);
        simpleDraweeView.setOnClickListener(this);
        organization_name = (TextView) findViewById(R.id.organization_details_name);
        organization_ID = (TextView) findViewById(R.id.organization_details_ID);
        organization_university = (TextView) findViewById(R.id.organization_details_university);
        organization_attention_count = (TextView) findViewById(R.id.organization_details_attention_count);
        organization_apply_state = (TextView) findViewById(R.id.organization_details_apply_state);
        tv_organiz_zhuanrang = (TextView) findViewById(R.id.tv_organiz_zhuanrang);
        organization_apply_state.setOnClickListener(this);
        flexHead = (FlexboxLayout) findViewById(R.id.flex_head);
        tvUserNumber = (TextView) findViewById(R.id.tv_user_number);
        switchVerify = (SwitchCompat) findViewById(R.id.switch_verify);
        switchVerify.setOnClickListener(this);
        btnDissOrganiz = (Button) findViewById(R.id.btn_diss_organiz);
        btnDissOrganiz.setOnClickListener(this);
        organizationDetailsEdit = (TextView) findViewById(R.id.organization_details_edit);
        tvEditOrganizStruct = (TextView) findViewById(R.id.tv_edit_organiz_struct);
        tv_organiz_haoyou = (TextView) findViewById(R.id.tv_organiz_haoyou);
        tvEditOrganizStruct.setOnClickListener(this);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        textView = (TextView) findViewById(R.id.textView);
        tvOrganizPhoto = (TextView) findViewById(R.id.tv_organiz_photo);
        tvOrganizPhoto.setOnClickListener(this);
        tvOrganizActivity = (TextView) findViewById(R.id.tv_organiz_activity);
        tvOrganizActivity.setOnClickListener(this);
        reLookOrganizMember = (RelativeLayout) findViewById(R.id.re_look_organiz_member);
        reLookOrganizMember.setOnClickListener(this);
        tvOrganizPermission = (TextView) findViewById(R.id.tv_organiz_permission);
        tvOrganizPermission.setOnClickListener(this);
        tv_code_organization = (TextView) findViewById(R.id.tv_code_organization);
        tv_code_organization.setOnClickListener(this);
        tvRedTip = (TextView) findViewById(R.id.tv_red_tip);
        reEditOrganiz = (RelativeLayout) findViewById(R.id.re_edit_organiz);
        reEditOrganiz.setOnClickListener(this);
        tv_Application_certification = (LinearLayout) findViewById(R.id.tv_Application_certification);
        tv_Application_certification.setOnClickListener(this);
        tv_organiz_zhuanrang.setOnClickListener(this);
        tv_organiz_haoyou.setOnClickListener(this);
        // No listener is set on this view; it only displays the status text set by the getTag
        // reply.
        tv_renzheng = (TextView) findViewById(R.id.tv_renzheng);
    }

    private void initTitle() {
        setTitle("组织设置");
    }

    private void toShareWechat() {

    }

    private void getIntentData() {
        if (getIntent() != null) {
            // The id arrives as a string extra and is parsed to int, for example "42" becomes 42.
            // Every request and every child screen uses this value.
            String id = getIntent().getStringExtra("group_id");
            group_name = getIntent().getStringExtra("group_name");
            group_sectors = getIntent().getStringExtra("group_sectors");
            group_role = getIntent().getStringExtra("group_role");
            group_id = Integer.parseInt(id);
            is_qua = getIntent().getStringExtra("is_qua");
        }
    }

    /**
     * Rebuilds the avatar row from the member list. A null or empty list returns early, which
     * leaves any avatars already shown in place.
     */
    private void setPortraitList(List<FriendInfo> friendList) {
        if (friendList == null) {
            return;
        }
        if (friendList.size() == 0) {
            return;
        }
        // Clearing the row first stops repeated details replies, one per resume, from adding
        // duplicate avatars.
        flexHead.removeAllViews();
        if (friendList != null && friendList.size() > 0) {
            for (final FriendInfo friend : friendList) {
                //使用xml文件生成View对象
                View view = LayoutInflater.from(this).inflate(R.layout.item_portrait, null);
                BaseViewHolder baseViewHolder = new BaseViewHolder(this, view);
                baseViewHolder.setImageUrl(R.id.item_img_portrait, Uri.parse(friend.portrait))
                        .setOnClickListener(R.id.item_img_portrait, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The loop variable is final, so each avatar's click opens that
                                // member's home page with the FriendInfo under
                                // FriendHomePageActivity.KEY.
                                Intent intent = new Intent(OwnOrganizationDetailsActivity.this, FriendHomePageActivity.class);
                                intent.putExtra(FriendHomePageActivity.KEY, friend);
                                startActivity(intent);
                            }
                        });
                flexHead.addView(view);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.switch_verify) {
            // The switch has already toggled by the time onClick runs, so isChecked is the new
            // wanted state, sent as 1 or 0. The verifyTag reply then sets the switch to what the
            // server returns.
            if (switchVerify.isChecked()) {
                //设置入群验证请求
                ownOrganizDetailsDao.sendSetVerifyStatus(verifyTag, group_id, 1);
            } else {
                ownOrganizDetailsDao.sendSetVerifyStatus(verifyTag, group_id, 0);
            }
        } else if (v.getId() == R.id.btn_diss_organiz) {
            //解散组织
            disbandOrganization();
        } else if (v.getId() == R.id.tv_edit_organiz_struct) {
            //管理成员权限
            Intent intent = new Intent(this, OrganizationAuthorityActivity.class);
            // The child screen receives group_id as an int extra, plus the sectors string and a
            // true flag under "can_add_key".
            intent.putExtra("group_id", group_id);
            intent.putExtra("group_sectors", group_sectors);
            intent.putExtra("can_add_key", true);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_organiz_haoyou) {

        } else if (v.getId() == R.id.tv_organiz_zhuanrang) {

            //编辑组织详情
            Intent intent = new Intent(this, EditOrganizStructActivity.class);
            intent.putExtra("group_id", group_id);
            intent.putExtra("can_add_key", true);
            startActivity(intent);


        } else if (v.getId() == R.id.tv_organiz_photo) {
            //组织相册跳转
            Intent intent = new Intent(this, OrganizPhotoActivity.class);
            // The photo screen reads the id under "group_id_key" rather than "group_id".
            intent.putExtra("group_id_key", group_id);
            intent.putExtra("is_can_opera", true);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_organiz_activity) {

        } else if (v.getId() == R.id.organization_details_user_photo) {
            //系统图库选择框
            showImaSelectorDialog();
        } else if (v.getId() == R.id.re_look_organiz_member) {
            //查看组织成员界面
            Intent intent = new Intent(this, OrganizMemberActivity.class);
            intent.putExtra("group_id", group_id);
            startActivity(intent);
        } else if (v.getId() == R.id.organization_details_apply_state) {
            // Only status 1, which opens certification without extras, and status 4, which shows
            // the failure reason, respond to this tap; any other status does nothing.
            if (curApplyStatus == 1) {
                //群认证
                Intent intent = new Intent(this, ApplyAttentionActivity.class);
                startActivity(intent);
            } else if (curApplyStatus == 4) {
                //查看原因
                Intent intent = new Intent(this, ApplyFailActivity.class);
                intent.putExtra("content", content);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.tv_organiz_permission) {
            Intent intent = new Intent(this, OrganizationAuthorityActivity1.class);
            intent.putExtra("group_id", group_id);
            startActivity(intent);

        } else if (v.getId() == R.id.tv_code_organization) {
            MobclickAgent.onEvent(OwnOrganizationDetailsActivity.this, "组织二维码");
            // The QR window gets the organization code with a "组织号:" prefix and type 0.
            showCodeViewWindow(codeImg, headImg, titleStr, "组织号:" + contextStr, group_id, 0);
        } else if (v.getId() == R.id.re_edit_organiz) {
            MobclickAgent.onEvent(OwnOrganizationDetailsActivity.this, "编辑成员");
            Intent intent = new Intent(this, EditOrganizMemberActivity.class);
            intent.putExtra("group_id", group_id);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_Application_certification && response != null) {
            //申请认证
            if ("1".equals(response.is_qua)) {               //未认证
                Intent intent = new Intent(this, ApplyAttentionActivity.class);
                intent.putExtra("group_id", group_id);
                intent.putExtra("group_name", group_name);
                intent.putExtra("is_qua", "1");
                startActivity(intent);
            } else if ("2".equals(response.is_qua)) {  //待审核
                Intent intent = new Intent(this, ApplyAttentionActivity.class);
                intent.putExtra("group_id", group_id);
                intent.putExtra("group_name", group_name);
                intent.putExtra("is_qua", "2");
                startActivity(intent);
            } else if ("3".equals(response.is_qua)) {  //已认证
                Intent intent = new Intent(this, ApplyAttentionActivity.class);
                intent.putExtra("group_id", group_id);
                intent.putExtra("group_name", group_name);
                intent.putExtra("is_qua", "3");
                startActivity(intent);
            } else if ("4".equals(response.is_qua)) { //失败
                Intent intent = new Intent(this, ApplyAttentionActivity.class);
                intent.putExtra("group_id", group_id);
                intent.putExtra("group_name", group_name);
                intent.putExtra("is_qua", "4");
                startActivity(intent);
            }

        }

    }

    /**
     * The window and its data are set only when it is first created. Later calls show the same
     * window with the values from that first call.
     */
    private void showCodeViewWindow(String codeImg, String headImg, String titleStr, String contextStr, int group_id, int type) {
        if (codeViewWindow == null) {
            codeViewWindow = new CodeViewWindow(this);
            codeViewWindow.setDataView(codeImg, headImg, titleStr, contextStr, group_id, type);
        }
        // The popup is anchored to the main scroll view.
        codeViewWindow.showPopupWindow(mainView);
    }

    public void showImaSelectorDialog() {
        // The selector is built once. Its crop callback starts the upload with this activity as
        // the listener, so progress and the result arrive in onUploadProgress and onUploadInfo.
        if (imgSelectorDialog == null) {
            imgSelectorDialog = new ImgSelectorDialog(this);
            imgSelectorDialog.setActivityCallBack(this, new SysPhotoCropper.PhotoCropCallBack() {
                @Override
                public void onPhotoCropped(Uri uri) {
                    // Shows a loading dialog whose text onUploadProgress later replaces with the
                    // percentage.
                    OwnOrganizationDetailsActivity.this.showDialogLoading("正在上传");
                    QiNiuManager.init().setOnUploadListener(OwnOrganizationDetailsActivity.this).startUpload(uri);
                }

                @Override
                public void onFailed(String message) {
                    ToastUtils.getInstance().show(message);
                }
            }, 3);
        }
        imgSelectorDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are forwarded to the selector dialog. The crop request code
        // below is checked whatever the result code is.
        if (resultCode == RESULT_OK && imgSelectorDialog != null) {
            imgSelectorDialog.handlerOnActivtyResult(requestCode, resultCode, data);
        }
        if (requestCode == REQUEST_TYPE_CROP) {
            if (data != null) {
                String newUri = data.getStringExtra("newUri");
                // An upload starts only when the "newUri" extra is present and not empty.
                if (!TextUtil.isEmpty(newUri)) {
                    showDialogLoading();
                    QiNiuManager.init().setOnUploadListener(this).startUpload(Uri.parse(data.getStringExtra("newUri")));
                }
            }
        }
    }

    /**
     * 弹出解散组织对话框
     */
    private void disbandOrganization() {
        // Confirming with the right button closes the dialog, shows loading and sends the
        // dissolution request with the id as a string and dissTag.
        DisbandOrganizationDialog dialog = new DisbandOrganizationDialog(this);
        dialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                showDialogLoading();
                setGroupDissolutionDao.sendRequest(OwnOrganizationDetailsActivity.this, dissTag, group_id + "");
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Loading is dismissed for every tag, even for replies whose request never showed the
        // loading dialog.
        dismissDialogLoading();
        switch (tag) {
            case detailsTag:
                GetOwnOrganizDetailsResponseJson getOwnOrganizDetailsResponseJson = new GetOwnOrganizDetailsResponseJson();
                getOwnOrganizDetailsResponseJson.parse(result);
                // A code of 1 means success in each of these replies; any other code shows the
                // server's msg as a toast.
                if (getOwnOrganizDetailsResponseJson.code == 1) {
                    if (getOwnOrganizDetailsResponseJson.organizInfo != null) {
                        organizInfo = getOwnOrganizDetailsResponseJson.organizInfo;
                        codeImg = organizInfo.code;
                        headImg = organizInfo.head_image;
                        titleStr = organizInfo.title;
                        contextStr = organizInfo.group_code;
                        // The image is set only when a URL is present, so an empty value keeps
                        // what the view already shows.
                        if (!TextUtil.isEmpty(organizInfo.head_image)) {
                            simpleDraweeView.setImageURI(organizInfo.head_image);
                        }
                        // An is_check of 1 turns the switch on, and any other value turns it off.
                        if (organizInfo.is_check == 1) {//是否开启入群验证
                            switchVerify.setChecked(true);
                        } else {
                            switchVerify.setChecked(false);
                        }
                        if (!TextUtil.isEmpty(organizInfo.qua_name)) {
                            tvStatus.setText(organizInfo.qua_name);
                        }
                        organization_name.setText(organizInfo.title);
                        organization_ID.setText("组织号: " + organizInfo.group_code);
                        organization_university.setText(organizInfo.school);
                        organization_attention_count.setText(getOwnOrganizDetailsResponseJson.count_follow + "位关注者");
                        // The status and reason are stored for the status label's tap handler.
                        curApplyStatus = organizInfo.is_qua;
                        content = organizInfo.content;
                        // For example, 1 shows "申请验证", 2 sets "待审核" and then hides the label, 3
                        // hides it, and any other value such as 4 shows "查看原因". No branch here
                        // makes the label visible again once it is hidden.
                        if (1 == organizInfo.is_qua) {
                            //未认证
                            organization_apply_state.setText("申请验证");
                        } else if (2 == organizInfo.is_qua) {
                            //待审核
                            organization_apply_state.setText("待审核");
                            organization_apply_state.setVisibility(View.GONE);
                        } else if (3 == organizInfo.is_qua) {
                            //已通过
                            organization_apply_state.setVisibility(View.GONE);
                        } else {
                            //认证失败
                            organization_apply_state.setText("查看原因");
                        }

                    }
                    // The member count and avatars update on a success code even when organizInfo
                    // is null.
                    tvUserNumber.setText(getOwnOrganizDetailsResponseJson.count_people + "名成员");
                    setPortraitList(getOwnOrganizDetailsResponseJson.friendList);
                } else {
                    ToastUtils.getInstance().show(getOwnOrganizDetailsResponseJson.msg);
                }
                break;
            case verifyTag:
                SetVerifyStatusResponseJson setVerifyStatusResponseJson = new SetVerifyStatusResponseJson();
                setVerifyStatusResponseJson.parse(result);
                if (setVerifyStatusResponseJson.code == 1) {
                    // The switch follows the type the server returns, not the tap, so the screen
                    // shows the server's state.
                    if (setVerifyStatusResponseJson.type == 1) {
                        switchVerify.setChecked(true);
                    } else {
                        switchVerify.setChecked(false);
                    }
                } else {
                    ToastUtils.getInstance().show(setVerifyStatusResponseJson.msg);
                }
                break;
            case dissTag:
                ShareResponseJson disbandResponse = new ShareResponseJson();
                disbandResponse.parse(result);
                if (disbandResponse.code == 1) {
                    // After a successful dissolution, the stored organization is replaced by an
                    // empty Sidebar, message 1014 goes to the app's dispatcher, and MainActivity
                    // opens as this screen finishes.
                    SettingManager.getInstance().setDBOrganiz(new Sidebar());
                    QXApp.getAppSelf().getEventDispatcher().sendEmptyMessage(1014);
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.getInstance().show(disbandResponse.msg);
                }
                break;
            case headTag://修改头像

                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);
                if (shareResponseJson.code == 1) {
                    // curImageUrl was set in onUploadInfo before this request was sent.
                    simpleDraweeView.setImageURI(Uri.parse(curImageUrl));
                } else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                break;
            case newPeopleTag:
                GetNewPeopleResponseJson getNewPeopleResponseJson = new GetNewPeopleResponseJson();
                getNewPeopleResponseJson.parse(result);
                if (getNewPeopleResponseJson.code == 1) {
                    // A count above 0 shows the tip. INVISIBLE hides it while keeping its layout
                    // space.
                    if (getNewPeopleResponseJson.count > 0) {
                        tvRedTip.setVisibility(View.VISIBLE);
                    } else {
                        tvRedTip.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case getTag:
                // The field is replaced on every reply, even when the code is not 1, so the
                // certification tap always reads the latest parse.
                response = new GetGroupDetilsResponseJson();
                response.parse(result);
                if (response.code == 1) {
                    // The status arrives here as a string. Values other than "1" to "4" leave the
                    // text unchanged.
                    if ("1".equals(response.is_qua)) {      //未认证
                        tv_renzheng.setText("未认证");
                    } else if ("2".equals(response.is_qua)) { //待审核
                        tv_renzheng.setText("待审核");
                    } else if ("3".equals(response.is_qua)) { //已认证
                        tv_renzheng.setText("已认证");
                    } else if ("4".equals(response.is_qua)) { //失败
                        tv_renzheng.setText("认证未通过");

                    }
                } else {
                    ToastUtils.getInstance().show(response.msg);
                }
                break;

        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // A failure for any tag closes loading and shows the error text.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

    @Override
    public void onUploadInfo(String key, boolean isOk, String url) {
        dismissDialogLoading();
        // A successful upload stores the URL and sends the edit request with the upload key. A
        // failed upload only closes the loading dialog and shows no message.
        if (isOk) {
            curImageUrl = url;
            ownOrganizDetailsDao.sendEditOrganizHead(headTag, group_id, key);
        }
    }

    @Override
    public void onUploadProgress(String key, int progress) {
        // At 95% or more the dialog closes. Below that its text updates, for example 40 becomes
        // "已上传40%".
        if (progress >= 95) {
            if (isShowLoading()) {
                dismissDialogLoading();
            }
        } else {
            setLoadingText("已上传" + progress + "%");
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including right after onCreate, so status and details refresh when
        // the user returns from the child screens.
        super.onResume();
        //查询某组织默认详情(获取是否认证状态)
        GetGroupDetilsDao getGroupDetilsDao = new GetGroupDetilsDao(this);
        // The status query takes the id as a string, while the details request below takes it as
        // an int.
        getGroupDetilsDao.sendRequest(this, getTag, group_id + "");
        ownOrganizDetailsDao.sendOrganizationDetails(detailsTag, group_id);
    }
}
