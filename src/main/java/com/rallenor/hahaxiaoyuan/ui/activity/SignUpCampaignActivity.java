/*
 * Shows one campaign's cover, title, publish time and sign-up count, taken from the launching
 * Intent, and sends taps on its rows to the sign-up, photo wall, check-in and detail screens.
 * Intent extras are read once in onCreate into fields that the click handlers, the share sheet and
 * the cancel request all reuse, so getIntentData has to run before the share sheet is built. The
 * title-bar button dims the window and opens a bottom share sheet. Its rows share one prepared web
 * link through the UMeng SDK, open the link in a browser, or, for the creator, cancel the
 * campaign. Network replies come back through onRequestSuccess and onRequestFailed, told apart by
 * the integer tag sent with each request.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.DeleteLinkDialog;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.CancelActivityDao;
import com.rallenor.hahaxiaoyuan.Model.GetTargetUserInfoDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetTargetUserInfoResponseJson;
import com.rallenor.hahaxiaoyuan.ui.fragment.LaunchFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.ParticipateFragment;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * 未报名的界面
 * type:1 为创建者
 */
public class SignUpCampaignActivity extends BaseActivity implements OnResponseCallback{
    @BindView(R.id.img_campaign)
    SimpleDraweeView imgCampaign;
    @BindView(R.id.tv_campagin_title)
    TextView tvCampaginTitle;
    @BindView(R.id.tv_campagin_time)
    TextView tvCampaginTime;
    @BindView(R.id.tv_campagin_num)
    TextView tvCampaginNum;
    @BindView(R.id.tv_photo_wall)
    TextView tvPhotoWall;
    @BindView(R.id.tv_Sign)
    TextView tvSign;
    @BindView(R.id.tv_sign_up)
    TextView tvSignUp;
    @BindView(R.id.tv_edite)
    TextView tvEdite;
    @BindView(R.id.rl_campaign)
    RelativeLayout rlCampaign;
    /**
     * Anchor view for showAtLocation. Only its window is used, since the sheet is placed at the
     * bottom of the screen.
     */
    @BindView(R.id.liner_share)
    LinearLayout liner_share;
    /**
     * A status of 1 shows the settings row, and for the creator the cancel row, in the share sheet;
     * it falls back to 0 when the extra is absent, which keeps them hidden.
     */
    private int article_id,status;
    public final int QRCODE =222;
    private GetTargetUserInfoDao getTargetUserInfoDao;
    /**
     * Reply tag for the target-user lookup. onRequestSuccess turns its reply into an
     * AddFriendDetailActivity launch.
     */
    public final int getInfoTag = 1;
    private String source_name,title;
    private String create_time,already_mem,limit_mem;

    /**
     * Reply tag for cancelling the campaign. It is sent both from the share sheet row and from the
     * dialog's second button.
     */
    public final int cancelActivityTag = 2;
    /**
     * Built lazily on the first showCampaginDialog call and then reused, so its cancel-button
     * visibility is decided only once.
     */
    private DeleteLinkDialog deleteLinkDialog;//编辑对话框
    /**
     * Created only inside initSharePopupWindow, which getIntentData calls only when the title
     * extra is non-empty.
     */
    private PopupWindow sharePopWindow;
    /**
     * Filled from the Intent and captured into the UMWeb object when the sheet is built, so later
     * changes to these fields do not reach sharing.
     */
    private String share_img, share_title,
            share_intro, share_url;//分享所需内容
    private CancelActivityDao cancelActivityDao;
    /**
     * A value of 1 marks the creator. It is forwarded as "is_host" to sign-up and as "type" to
     * check-in.
     */
    private int type;
    /**
     * Static reference that each onCreate overwrites with the newest instance of this screen.
     */
    public static SignUpCampaignActivity instance;
    private String user_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_campaign);
        // Binding must come before getIntentData, which writes straight into the bound views.
        ButterKnife.bind(this);
        instance = this;
        getIntentData();
        initTitle();
        initDao();
        initListenter();
    }

    /**
     * Missing int extras fall back to 0 and missing string extras stay null.
     */
    private void getIntentData() {
        if(getIntent()!=null){
            article_id = getIntent().getIntExtra("article_id",0);
            status = getIntent().getIntExtra("status",0);
            type = getIntent().getIntExtra("type",0);
            source_name = getIntent().getStringExtra("source_name");
            title = getIntent().getStringExtra("title");
            share_title = getIntent().getStringExtra("share_title");
            share_intro = getIntent().getStringExtra("share_intro");
            share_img = getIntent().getStringExtra("share_img");
            share_url = getIntent().getStringExtra("share_url");
            create_time = getIntent().getStringExtra("create_time");
            already_mem = getIntent().getStringExtra("already_mem");
            limit_mem = getIntent().getStringExtra("limit_mem");


        }
        // The header and share sheet are filled only when a title arrived. Otherwise the views
        // keep their layout defaults and no sheet exists.
        if(!TextUtil.isEmpty(title)){
            if(!TextUtil.isEmpty(source_name)){
                // Without a cover URL a local placeholder is set as background instead of loading
                // an image.
                imgCampaign.setImageURI(source_name);
            }else{
                imgCampaign.setBackgroundResource(R.mipmap.img_act_cover);
            }
            tvCampaginTitle.setText(title);
            tvCampaginTime.setText("发布时间："+create_time);
            // String concatenation writes an absent extra as the text "null". With already_mem "3"
            // and limit_mem "20" the line reads "报名：3/20".
            tvCampaginNum.setText("报名："+already_mem+"/"+limit_mem);
            initSharePopupWindow();

        }
    }


    /**
     * Each handler uses throttleFirst(2s), so only the first tap in a two-second window starts a
     * screen. With taps at 0s, 1s and 2.5s, the taps at 0s and 2.5s pass.
     */
    private void initListenter() {
        RxView.clicks(tvSignUp)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v ->{
                    startActivity(new Intent(SignUpCampaignActivity.this, SiginUpAcountActivity.class)
                            .putExtra("article_id",article_id)
                    .putExtra("is_host",type));
                } );
        RxView.clicks(tvPhotoWall)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> {
                    startActivity(new Intent(SignUpCampaignActivity.this, PhotoWallCampignActivity.class)
                        .putExtra("article_id",article_id)
                    .putExtra("status",status));

                } );
        RxView.clicks(tvSign)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> {
                    startActivity(new Intent(SignUpCampaignActivity.this, SignActivity.class)
                    .putExtra("type",type)
                    .putExtra("article_id",article_id));

                });
        RxView.clicks(rlCampaign)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> {
                    // The detail screen gets article_id as a String, unlike the int extra that the
                    // other screens receive.
                    startActivity(new Intent(SignUpCampaignActivity.this, CampaignDetailActivity.class).putExtra("article_id",String.valueOf(article_id)));
                } );

    }

    private void initDao() {
        getTargetUserInfoDao = new GetTargetUserInfoDao(SignUpCampaignActivity.this);
        cancelActivityDao = new CancelActivityDao(this);
    }

    private void initTitle() {
        setTitle("报名活动");
        setRightBtnRes(R.drawable.icon_white_more);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dims the window to half brightness. The sheet's dismiss listener clears the dim
                // again.
                CommontUtils.applyDim(0.5f, SignUpCampaignActivity.this);
                sharePopWindow.showAtLocation(liner_share, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    /**
     * The loading dialog is dismissed first, whatever the tag.
     */
    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case getInfoTag:
                GetTargetUserInfoResponseJson getTargetUserInfoResponseJson = new GetTargetUserInfoResponseJson();
                // parse may throw JSONException, which leaves this method before any screen is
                // started.
                getTargetUserInfoResponseJson.parse(result);
                Intent intent = new Intent(SignUpCampaignActivity.this, AddFriendDetailActivity.class);
                intent.putExtra("getFriendInfoResponseJson", getTargetUserInfoResponseJson);
                startActivity(intent);
                break;
            case cancelActivityTag:
                // Only one list is refreshed: LaunchFragment if it is alive, otherwise
                // ParticipateFragment.
                if (LaunchFragment.instance!=null){
                   LaunchFragment.instance.initDao();
                }else if (ParticipateFragment.instance!=null){
                   ParticipateFragment.instance.initDao();
                }
                ToastUtils.getInstance().show("活动已取消");
                // Closes this screen after the cancel succeeds.
                finish();
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
       // Shows the error text for every tag, with no per-request handling.
       ToastUtils.getInstance().show(error);
    }
    /**
     * 对话框
     */
    public void showCampaginDialog() {
        if (deleteLinkDialog == null) {
            deleteLinkDialog = new DeleteLinkDialog(SignUpCampaignActivity.this,"分享活动","取消活动");
            // The cancel button starts hidden and is shown only for the creator (type 1) on status
            // 1, the same rule the share sheet uses.
            deleteLinkDialog.btn2.setVisibility(View.GONE);
            if(type==1&&status==1){
                deleteLinkDialog.btn2.setVisibility(View.VISIBLE);
            }
            deleteLinkDialog.setOnclickLister(new DeleteLinkDialog.onEditclickLister() {
                @Override
                public void photo() {
                    deleteLinkDialog.dismiss();
                    // The first button swaps this dialog for the share sheet.
                    sharePopWindow.showAtLocation(liner_share, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                @Override
                public void picture() {
                    // The second button sends the cancel request and leaves the dialog open. A
                    // successful reply then finishes the activity.
                    cancelActivityDao.sendRequest(SignUpCampaignActivity.this, cancelActivityTag, String.valueOf(article_id));
                }
            });
        }
        deleteLinkDialog.show();

    }

    private void initSharePopupWindow() {

        // One UMWeb object carries the link, title, thumbnail and intro, and every share row sends
        // that same object.
        UMImage thumb = new UMImage(this, share_img);
        UMWeb web = new UMWeb(share_url);
        web.setTitle(share_title);
        web.setThumb(thumb);
        web.setDescription(share_intro);

        // The layout is inflated with a null parent because a PopupWindow, not a view group, will
        // host it.
        View layout = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.new_dialog_share_show_more, null);

        LinearLayout ll_browser = (LinearLayout) layout.findViewById(R.id.ll_browser);
        LinearLayout ll_wx_friend = (LinearLayout) layout.findViewById(R.id.ll_wx_friend);
        LinearLayout ll_wx_friends = (LinearLayout) layout.findViewById(R.id.ll_wx_friends);
        LinearLayout ll_qq_friend = (LinearLayout) layout.findViewById(R.id.ll_qq_friend);
        LinearLayout ll_qq_zone = (LinearLayout) layout.findViewById(R.id.ll_qq_zone);
        TextView tv_dismiss = (TextView) layout.findViewById(R.id.tv_dismiss);
        LinearLayout ll_setting = (LinearLayout) layout.findViewById(R.id.ll_setting);
        LinearLayout ll_cancellation_of_activities = (LinearLayout) layout.findViewById(R.id.ll_cancellation_of_activities);
        if(1==status){
            ll_setting.setVisibility(View.VISIBLE);
            // Cancelling is offered only to the creator (type 1), as in showCampaginDialog.
            if(type==1){
                ll_cancellation_of_activities.setVisibility(View.VISIBLE);
            }
        }
        ll_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Qzone row checks for the QQ client, just as the QQ friend row does. If it is
                // missing, a toast is shown and the sheet stays open.
                if (!UMShareAPI.get(SignUpCampaignActivity.this).isInstall(SignUpCampaignActivity.this, SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                    return;
                }
                new ShareAction(SignUpCampaignActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                // The sheet is dismissed only after a share has started, so an early return keeps
                // it visible.
                sharePopWindow.dismiss();

            }
        });
        ll_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(SignUpCampaignActivity.this).isInstall(SignUpCampaignActivity.this, SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                    return;
                }
                new ShareAction(SignUpCampaignActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                sharePopWindow.dismiss();

            }
        });

        ll_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // Opens the share link in whatever app handles ACTION_VIEW for it.
                Uri content_url = Uri.parse(share_url);
                intent.setData(content_url);
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });

        ll_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WeChat friend and WeChat Moments rows both check for the WeChat client and
                // differ only in the target platform.
                if (!UMShareAPI.get(SignUpCampaignActivity.this).isInstall(SignUpCampaignActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                    return;
                }
                new ShareAction(SignUpCampaignActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                sharePopWindow.dismiss();
            }
        });

        ll_wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(SignUpCampaignActivity.this).isInstall(SignUpCampaignActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                    return;
                }
                new ShareAction(SignUpCampaignActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                sharePopWindow.dismiss();
            }
        });
        ll_cancellation_of_activities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same cancel request as the dialog, then closes the sheet. The reply
                // arrives in onRequestSuccess.
                cancelActivityDao.sendRequest(SignUpCampaignActivity.this, cancelActivityTag, String.valueOf(article_id));
                sharePopWindow.dismiss();
            }
        });
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();
            }
        });

        // The window is created after all listeners are wired on its content view. It fills the
        // width and wraps its content height.
        sharePopWindow = new PopupWindow(layout);
        sharePopWindow.setFocusable(true);
        sharePopWindow.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        sharePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommontUtils.clearDim(SignUpCampaignActivity.this);
            }
        });
        // Outside touches, focus and a background drawable let a tap outside or the back key close
        // the sheet, which also fires the dim-clearing listener.
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.update();
        sharePopWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Shared by every share row. It shows a toast for success, failure and cancel, and ignores the
     * start of a share.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            ToastUtils.getInstance().show("成功了");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.getInstance().show("失败");
            // Logs the failure message alongside the toast.
            ZLog.d("失败", t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.getInstance().show("取消了");
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to UMShareAPI so the SDK can handle replies from the QQ or WeChat
        // client and report them to shareListener.
        UMShareAPI.get(SignUpCampaignActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance for this activity when the screen is destroyed.
        UMShareAPI.get(SignUpCampaignActivity.this).release();
    }
}
