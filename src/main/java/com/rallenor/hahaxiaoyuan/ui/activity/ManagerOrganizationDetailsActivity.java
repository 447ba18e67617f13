/*
 * Shows and manages one organization's details screen for its manager. The group id comes from the
 * launching Intent, and each resume sends two requests: the new-people count and the organization
 * details. Their JSON replies come back through onRequestSuccess, which picks a parser by the
 * integer tag passed with each request. A single onClick routes taps: it opens other screens
 * carrying the group id, toggles entry verification, asks to confirm dissolution, or starts an
 * avatar change. The avatar path runs through the image selector, the crop callback, a QiNiu
 * upload, onUploadInfo and the headTag reply. Several fields filled from the details reply are
 * later read by click handlers.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.ImgSelectorDialog;
import com.galsatra.framelib.utlis.SysPhotoCropper;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetNewPeopleDao;
import com.rallenor.hahaxiaoyuan.Model.OwnOrganizDetailsDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.CodeViewWindow;
import com.rallenor.hahaxiaoyuan.dialog.ExitOrganizationDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.entity.FriendInfo;
import com.rallenor.hahaxiaoyuan.entity.OrganizInfo;
import com.rallenor.hahaxiaoyuan.entity.Sidebar;
import com.rallenor.hahaxiaoyuan.json.response.GetNewPeopleResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetOwnOrganizDetailsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.SetVerifyStatusResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.qiniu.OnQiNiuUploadListener;
import com.rallenor.hahaxiaoyuan.qiniu.QiNiuManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.List;

import org.json.JSONException;

/**
 * 编辑组织资料
 * 组织详情
 */
public class ManagerOrganizationDetailsActivity extends BaseActivity implements OnResponseCallback,
        View.OnClickListener,OnQiNiuUploadListener {
    /**
     * Read from the "group_id" extra, 0 when the extra is absent. It is sent with every
     * organization request and passed on to the child screens.
     */
    private int group_id;
    private String TAG = "OrganizationDetailsActivity";
    protected NestedScrollView mainView;
    private SimpleDraweeView simpleDraweeView;/***头像***/
    private TextView organization_name, organization_ID, organization_university, organization_attention_count, organization_apply_state, tv_code_organization;
    private OwnOrganizDetailsDao ownOrganizDetailsDao;
    protected FlexboxLayout flexHead;
    /**
     * Copied from is_qua on each successful details reply; the apply-state tap reacts only to 1
     * and 4, so any other value, including 0 before the first reply, does nothing.
     */
    private int curApplyStatus = 0; //1申请验证，2待审核，3审核通过，其他查看原因
    protected TextView tvUserNumber;
    protected Button btnDissOrganiz;
    protected SwitchCompat switchVerify;
    protected TextView organizationDetailsEdit;   /***编辑****/
    protected TextView tvEditOrganizStruct, tvOrganizActivity, tvOrganizPermission, textView, tvOrganizPhoto;
    protected RelativeLayout reLookOrganizMember;
    protected TextView tvStatus;
    /**
     * Reason text from the last details reply, handed to the failure screen when the apply state
     * is tapped with status 4.
     */
    private String content;
    /**
     * These tags travel with each request and come back in onRequestSuccess, which switches on
     * them. They must stay distinct constant values because they are used as case labels.
     */
    public final int detailsTag = 1;  //组织详情
    public final int verifyTag = 2;  //是否开启入组验证
    public final int dissTag = 3;  //解散组织
    public final int headTag = 4;  //编辑组织头像
    public static final int newPeopleTag = 5;
    protected RelativeLayout reEditOrganiz;
    private OrganizInfo organizInfo;
    private CodeViewWindow codeViewWindow;
    ImgSelectorDialog imgSelectorDialog;
    /**
     * Filled only by a successful details reply with a non-null organization, so they stay null
     * until then. The QR window reads them on each tap.
     */
    private String headImg, codeImg, titleStr, contextStr;
   protected  TextView tvRedTip;
   private  GetNewPeopleDao getNewPeopleDao;
    /**
     * Created in the constructor so it already exists when onResume first sends the new-people
     * request.
     */
    public ManagerOrganizationDetailsActivity(){
        getNewPeopleDao = new GetNewPeopleDao(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view with
        // findViewById.
        setContentView(R.layout.activity_manager_organization_details);
        // Created here so onResume, which runs after onCreate, can send the details request.
        ownOrganizDetailsDao = new OwnOrganizDetailsDao(this);
        showDialogLoading();
        initTitle();
        // Must run before onResume sends requests, since the requests read group_id.
        getIntentData();
        register();
        initView();
    }

    private void initView() {
        mainView = (NestedScrollView) findViewById(R.id.activity_organization_details);
        simpleDraweeView = (SimpleDraweeView) findViewById(R.id.organization_details_user_photo);
        simpleDraweeView.setOnClickListener(this);
        organization_name = (TextView) findViewById(R.id.organization_details_name);
        organization_ID = (TextView) findViewById(R.id.organization_details_ID);
        organization_university = (TextView) findViewById(R.id.organization_details_university);
        organization_attention_count = (TextView) findViewById(R.id.organization_details_attention_count);
        organization_apply_state = (TextView) findViewById(R.id.organization_details_apply_state);
        organization_apply_state.setOnClickListener(this);
        flexHead = (FlexboxLayout) findViewById(R.id.flex_head);
        tvUserNumber = (TextView) findViewById(R.id.tv_user_number);
        switchVerify = (SwitchCompat) findViewById(R.id.switch_verify);
        switchVerify.setOnClickListener(this);
        btnDissOrganiz = (Button) findViewById(R.id.btn_diss_organiz);
        btnDissOrganiz.setOnClickListener(this);
        organizationDetailsEdit = (TextView) findViewById(R.id.organization_details_edit);
        tvEditOrganizStruct = (TextView) findViewById(R.id.tv_edit_organiz_struct);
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

    }

    /**
     * Sets the title bar texts. The right-text click checks that the details and the user info are
     * loaded, and shows "数据有误" if either is missing.
     */
    private void initTitle() {
        setTitle("组织详情");
        setRightText("邀请成员");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (organizInfo == null || UserInfoManager.getInstance().getUserInfo() == null) {
                    ToastUtils.getInstance().show("数据有误");
                    return;
                }
            }
        });
    }

    /**
     * Without the extra, group_id stays 0 and every request is sent for id 0.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            group_id = getIntent().getIntExtra("group_id", 0);
        }
    }

    private void register() {
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both requests are sent on every resume, so changes made in the child screens show when
        // the user comes back. Each reply hides the loading dialog, so whichever arrives first
        // closes it.
        showDialogLoading();
        getNewPeopleDao.sendGetNewPeople(newPeopleTag);
        ownOrganizDetailsDao.sendOrganizationDetails(detailsTag, group_id);
    }


    /**
     * Rebuilds the avatar row. A null or empty list returns before clearing, so the avatars
     * already shown stay in place. Otherwise the row is cleared and one item_portrait view is
     * inflated per friend; for example, three friends give three views, each loading that friend's
     * portrait URL.
     */
    private void setPortraitList(List<FriendInfo> friendList) {
        if (friendList == null || friendList.size() == 0) {
            return;

        }
        flexHead.removeAllViews();
        if (friendList != null && friendList.size() > 0) {
            for (final FriendInfo portraitInfo : friendList) {
                BaseViewHolder baseViewHolder;
                View headIndex = LayoutInflater.from(this).inflate(R.layout.item_portrait, null);
                baseViewHolder = new BaseViewHolder(this, headIndex);
                baseViewHolder.setImageUrl(R.id.item_img_portrait, Uri.parse(portraitInfo.portrait))
                        .setOnClickListener(R.id.item_img_portrait, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                flexHead.addView(headIndex);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // A SwitchCompat toggles itself before its click listener runs, so isChecked already holds
        // the new state. Checked sends 1 and unchecked sends 0; the verifyTag reply then sets the
        // switch to the server's value.
        if (v.getId() == R.id.switch_verify) {
            if (switchVerify.isChecked()) {
                ownOrganizDetailsDao.sendSetVerifyStatus(verifyTag, group_id, 1);
            } else {
                ownOrganizDetailsDao.sendSetVerifyStatus(verifyTag, group_id, 0);
            }

        } else if (v.getId() == R.id.btn_diss_organiz) {
            //解散组织
            ExitOrganizationDialog();

        } else if (v.getId() == R.id.tv_edit_organiz_struct) { //组织结构
            Intent intent = new Intent(this, EditOrganizStructActivity.class);
            intent.putExtra("group_id", group_id);
            intent.putExtra("can_add_key", true);
            startActivity(intent);

        } else if (v.getId() == R.id.tv_organiz_photo) {   //组织照片
            Intent intent = new Intent(this, OrganizPhotoActivity.class);
            intent.putExtra("group_id_key", group_id);
            intent.putExtra("is_can_opera", true);
            startActivity(intent);

        } else if (v.getId() == R.id.tv_organiz_activity) { //组织活动

        } else if (v.getId() == R.id.organization_details_user_photo) {  //组织头像
            showImaSelectorDialog();

        } else if (v.getId() == R.id.re_look_organiz_member) { //查看组织成员
            Intent intent = new Intent(this, OrganizMemberActivity.class);
            intent.putExtra("group_id", group_id);
            startActivity(intent);
        } else if (v.getId() == R.id.organization_details_apply_state) {
            // Only status 1 opens the apply screen and only status 4 opens the failure screen with
            // the stored reason text; other values do nothing here.
            if (curApplyStatus == 1) {//申请认证
                Intent intent = new Intent(this, ApplyAttentionActivity.class);
                startActivity(intent);
            } else if (curApplyStatus == 4) {// 查看原因
                Intent intent = new Intent(this, ApplyFailActivity.class);
                intent.putExtra("content", content);
                startActivity(intent);
            }

        } else if (v.getId() == R.id.tv_organiz_permission) {
            //组织权限
            Intent addOrganizI = new Intent(this, ZooerBrowserActivity.class);
            addOrganizI.putExtra("com.zooernet.mall.activity.showTitle", true);
            addOrganizI.putExtra("com.zooernet.amll.activity.title", "组织权限");
            // The page address is the api_host_debug host plus a fixed path; the title and
            // visibility are passed as extras under the keys above.
            addOrganizI.putExtra("com.zooernet.mall.BROWSER_URL", QXApp.api_host_debug + "/wap/apph5/tissue.html");
            startActivity(addOrganizI);
        } else if (v.getId() == R.id.tv_code_organization) {  //组织二维码
            // Every argument comes from the last details reply, with the group code prefixed by
            // "组织号:".
            showCodeViewWindow(codeImg, headImg, titleStr, "组织号:" + contextStr, group_id, 0);
        } else if (v.getId() == R.id.re_edit_organiz) { //编辑成员
            Intent addOrganizI = new Intent(this, EditOrganizMemberActivity.class);
            addOrganizI.putExtra("group_id", group_id);
            startActivity(addOrganizI);
        }
    }


    /**
     * Builds a confirm dialog each time. The right button closes it, shows the loading dialog and
     * sends the dissolve request; the reply arrives under dissTag.
     */
    private void ExitOrganizationDialog() {
        final ExitOrganizationDialog dialog = new ExitOrganizationDialog(this);
        dialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                showDialogLoading();
                ownOrganizDetailsDao.sendDissOrganiz(dissTag, group_id);

            }
        });
        dialog.show();
    }

    //弹出组织二维码窗口
    private void showCodeViewWindow(String headImg, String url, String content,
                                    String title, int id, int type) {
        // The window is built on the first tap and filled on every tap, so it shows the details
        // as last loaded.
        if (codeViewWindow == null) {
            codeViewWindow = new CodeViewWindow(this);
        }
        codeViewWindow.setDataView(headImg, url, content,
                title, id, type);
        codeViewWindow.showPopupWindow(mainView);
    }

    /***打开图片选择器*/
    public void showImaSelectorDialog() {
        // The selector and its crop callback are built on the first tap and reused after that. A
        // successful crop shows "正在上传" and starts a QiNiu upload that reports back to this
        // activity through onUploadInfo and onUploadProgress.
        if (imgSelectorDialog == null) {
            imgSelectorDialog = new ImgSelectorDialog(this);
            imgSelectorDialog.setActivityCallBack(this, new SysPhotoCropper.PhotoCropCallBack() {
                @Override
                public void onFailed(String errorMsg) {
                    ToastUtils.getInstance().show(errorMsg);
                }

                @Override
                public void onPhotoCropped(Uri uri) {
                    showDialogLoading("正在上传");
                    QiNiuManager.init().setOnUploadListener(ManagerOrganizationDetailsActivity.this)
                            .startUpload(uri);
                }
            });
        }
        imgSelectorDialog.show();
    }
    /**
     * activity 回传数据
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the selector's cropper only when they are RESULT_OK and the selector has
        // been built. Cancelled picks are dropped here.
        if (resultCode == Activity.RESULT_OK && imgSelectorDialog != null) {
            imgSelectorDialog.handlerOnActivtyResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onRequestSuccess(String response, int tag) throws JSONException {
        // The loading dialog is hidden first for every tag, whether or not the reply reports
        // success.
        dismissDialogLoading();
        switch (tag){
            case detailsTag:  //组织详情
                GetOwnOrganizDetailsResponseJson responseJson = new GetOwnOrganizDetailsResponseJson();
                responseJson.parse(response);
                // Code 1 means success. Even when organizInfo is null, the member count and avatar
                // row below are still updated from the same reply.
                if (responseJson.code == 1) {
                    if (responseJson.organizInfo != null) {
                        organizInfo = responseJson.organizInfo;
                        codeImg = organizInfo.code;
                        headImg = organizInfo.head_image;
                        titleStr = organizInfo.title;
                        contextStr = organizInfo.group_code;
                        if (!TextUtil.isEmpty(organizInfo.head_image)) {
                            simpleDraweeView.setImageURI(organizInfo.head_image);
                        }
                        // The switch shows on only when is_check is 1; any other value shows off.
                        if (organizInfo.is_check == 1) {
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
                        // The follower count is shown with the suffix "位关注者", for example 12 gives
                        // "12位关注者".
                        organization_attention_count.setText(responseJson.count_follow + "位关注者");

                        curApplyStatus = organizInfo.is_qua;
                        content = organizInfo.content;
                        // Maps is_qua to the label. 1 shows "申请验证". 2 and 3 hide the label. Any
                        // other value, such as 4, shows "查看原因".
                        if (1 == organizInfo.is_qua) {
                            //验证
                            organization_apply_state.setText("申请验证");
                        } else if (2 == organizInfo.is_qua) {
                            //审核
                            organization_apply_state.setText("待审核");
                            organization_apply_state.setVisibility(View.GONE);
                        } else if (3 == organizInfo.is_qua) {
                            //通过
                            organization_apply_state.setVisibility(View.GONE);
                        } else {
                            //  查看原因
                            organization_apply_state.setText("查看原因");
                        }

                    }
                    tvUserNumber.setText(responseJson.count_people + "名成员");
                    setPortraitList(responseJson.friendList);
                } else {
                    ToastUtils.getInstance().show(responseJson.msg);
                }
                break;

            case verifyTag:  //是否开启入组验证
                SetVerifyStatusResponseJson verifyResponse = new SetVerifyStatusResponseJson();
                verifyResponse.parse(response);
                if (verifyResponse.code == 1) {
                    // On success the switch follows the server's type: 1 is on and anything else
                    // is off. On any other code only the server message is shown.
                    if (verifyResponse.type == 1) {
                        switchVerify.setChecked(true);
                    } else {
                        switchVerify.setChecked(false);
                    }

                } else {
                    ToastUtils.getInstance().show(verifyResponse.msg);
                }

                break;

            case dissTag:  //解散组织
                ShareResponseJson dissResponse = new ShareResponseJson();
                dissResponse.parse(response);
                if (dissResponse.code == 1) {
                    // On success an empty Sidebar is stored through SettingManager and event 1014
                    // goes out through the app's dispatcher, before the toast and finish close
                    // this screen.
                    Sidebar sidebar = new Sidebar();
                    SettingManager.getInstance().setDBOrganiz(sidebar);
                    QXApp.getAppSelf().getEventDispatcher().sendEmptyMessage(1014);
                    ToastUtils.getInstance().show("退出成功");
                    finish();
                } else {
                    ToastUtils.getInstance().show(dissResponse.msg);
                }
                break;

            case headTag:  //编辑组织头像
                ShareResponseJson headResponse = new ShareResponseJson();
                headResponse.parse(response);
                if (headResponse.code == 1) {
                        // curImageUrl was set in onUploadInfo before this request was sent, so it
                        // is the address of the image just uploaded.
                        simpleDraweeView.setImageURI(Uri.parse(curImageUrl));
                } else {
                    ToastUtils.getInstance().show(headResponse.msg);
                }
                break;
            case newPeopleTag:
                GetNewPeopleResponseJson peopleResponseJson = new GetNewPeopleResponseJson();
                peopleResponseJson.parse(response);
                if (peopleResponseJson.code == 1) {
                    // A count above 0 shows the red tip. Otherwise the tip is made INVISIBLE,
                    // which keeps its space in the layout. A non-1 code leaves the tip as it was.
                    if (peopleResponseJson.count > 0) {
                        tvRedTip.setVisibility(View.VISIBLE);
                    } else {
                        tvRedTip.setVisibility(View.INVISIBLE);
                    }

                }
                break;

            default:
                break;

        }


    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Any failed request, whatever its tag, hides the loading dialog and shows the error text.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

    /**
     * Set only by a successful upload and read when the headTag reply succeeds.
     */
    private String curImageUrl;
    @Override
    public void onUploadInfo(String key, boolean success, String url) {
        // The loading dialog is hidden whether or not the upload succeeded. Only on success is the
        // URL kept and the uploaded file's key sent to the server as the new avatar.
        dismissDialogLoading();
        if (success) {
            curImageUrl = url;
            ownOrganizDetailsDao.sendEditOrganizHead(headTag, group_id, key);
        }
    }

    @Override
    public void onUploadProgress(String key, int progress) {
        // At 95% or more the dialog is closed early. Below that the text shows the percentage, for
        // example 40 gives "已上传40%".
        if (progress >= 95) {
            if (isShowLoading()) {
                dismissDialogLoading();
            }
        } else {
            setLoadingText("已上传" + progress + "%");
        }
    }
}
