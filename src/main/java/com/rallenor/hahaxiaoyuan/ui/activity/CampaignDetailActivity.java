/*
 * Shows one campaign's details and lets the user sign up, check in, chat, share, bookmark, report
 * or delete it. onCreate reads article_id from the launching intent and fires two requests, for
 * the details and the enrollee list, through DAO objects. Their results come back to
 * onRequestSuccess or onRequestFailed and are told apart by an integer tag. A details result is
 * stored in getArticleDetailsResponseJson; it fills the views, picks the bottom button's text from
 * user_status and act_status, and rebuilds the share popup. The click handlers read that stored
 * result, so they need a details response to have arrived first.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.ShareDialog;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.DltDynamicDao;
import com.rallenor.hahaxiaoyuan.Model.GetActivityEnrollListDao;
import com.rallenor.hahaxiaoyuan.Model.GetArticleDetailsDao;
import com.rallenor.hahaxiaoyuan.Model.GetTargetUserInfoDao;
import com.rallenor.hahaxiaoyuan.Model.JoinGroupRoomDao;
import com.rallenor.hahaxiaoyuan.Model.SetCollectionDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.CampaginErWeiMaViewWindow;
import com.rallenor.hahaxiaoyuan.dialog.DeleteDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.entity.GetActivityEnrollListInfo;
import com.rallenor.hahaxiaoyuan.imkit.IMKitUtils;
import com.rallenor.hahaxiaoyuan.json.response.GetActivityEnrollListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetArticleDetailsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.JoinGroupRoomResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.CampaginImgAdapter;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * The activity passes itself as the callback for every request it sends, so each tag field below
 * must stay distinct for onRequestSuccess to route each response to the right branch.
 */
public class CampaignDetailActivity extends BaseActivity implements OnResponseCallback {
    /**
     * Assigned in onCreate to the most recently created instance of this screen.
     */
    public static CampaignDetailActivity instance;

    @BindView(R.id.toolbar_btn)
    ImageView toolbar_btn;
    @BindView(R.id.toolbar_btn_right)
    ImageView toolbar_btn_right;
    @BindView(R.id.toolbar_txt)
    TextView toolbar_txt;
    @BindView(R.id.img_bg)
    SimpleDraweeView imgBg;//背景图
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsing_toolbar_layout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    @BindView(R.id.tv_campagin_title)
    TextView tv_campagin_title;
    @BindView(R.id.tv_look)
    TextView tvLook;//浏览
    @BindView(R.id.tv_detail_location)
    TextView tvDetailLocation;//地点
    @BindView(R.id.fram_location)
    FrameLayout fram_location;
    @BindView(R.id.tv_detail_contact)
    TextView tvDetailContact;//联系方式
    @BindView(R.id.signed_face)
    SimpleDraweeView signed_face;//发布头像
    @BindView(R.id.tv_campaginer)
    TextView tv_campaginer;//个人/组织
    @BindView(R.id.signed_name)
    TextView signed_name;//名字
    @BindView(R.id.tv_detail_people_num)
    TextView tvDetailPeopleNum;//已报名人数
    @BindView(R.id.tv_detail_time)
    TextView tvDetailTime;//报名时间
    @BindView(R.id.tv_detail_end_time)
    TextView tv_detail_end_time;   //报名结束时间
    @BindView(R.id.tv_Signed)
    TextView tvSigned;
    @BindView(R.id.tv_detail_code)
    ImageView tvDetailCode;//二维码
    @BindView(R.id.tv_Signed_num)
    TextView tvSignedNum;//以报名数目
    @BindView(R.id.artical_webview)
    WebView articalWebview;
    @BindView(R.id.sign_up_rl)
    RelativeLayout signUpRl;
    @BindView(R.id.tv_add_room)
    TextView tvAddRoom;//加入群聊
    @BindView(R.id.recycleView_people)
    RecyclerView recycleViewPeople;//报名头像
    @BindView(R.id.tv_sign_)
    TextView tv_sign_;

    @BindView(R.id.rl_campagin)
    CoordinatorLayout rl_campagin;

    @BindView(R.id.liner_webview)
    RelativeLayout linerWebview;//整个底部

    /**
     * Created on the first call to showDeleteLinkDialog and reused after that, so its second
     * button's visibility reflects user_status as it was at that first call.
     */
    private ShareDialog shareDialog;

    /**
     * Receives the enrollee list from the getActivityEnrollListTag branch of onRequestSuccess.
     */
    private CampaginImgAdapter adapter;
    private GetArticleDetailsDao getArticleDetailsDao;
    private PopupWindow sharePopWindow;
    private JoinGroupRoomDao joinGroupRoomDao;
    private DltDynamicDao dltDynamicDao;
    private GetActivityEnrollListDao getActivityEnrollListDao;
    /**
     * Kept as a string for the requests, but parsed with Integer.parseInt before it opens
     * SiginUpAcountActivity and SignActivity, so a non-numeric id throws there.
     */
    private String article_id;
    /**
     * A copy of the title taken in setArticalContent; the app bar offset listener reads it to fill
     * the collapsed toolbar text.
     */
    private String getTitle;

    /**
     * Replaced on every successful details response, including the reload after a bookmark toggle;
     * most handlers in this class dereference it.
     */
    private GetArticleDetailsResponseJson getArticleDetailsResponseJson;

    /**
     * Tags passed to each DAO's sendRequest and matched in onRequestSuccess; being final ints with
     * constant initializers lets them serve as case labels.
     */
    public final int articalTag = 1;
    public final int joinGroupRoomTag = 2;
    public final int getActivityEnrollListTag = 3;
    public final int DeletePHOTO = 4;
    public final int QRCODE = 222;//二维码
    private JoinGroupRoomResponseJson joinGroupRoomResponseJson;
    private GetActivityEnrollListResponseJson getActivityEnrollListResponseJson;

    /**
     * Filled only when more than five people have enrolled: it then holds the first five entries
     * plus a blank placeholder at index 5.
     */
    public List<GetActivityEnrollListInfo> getEnrollList = new ArrayList<>();

    private GetTargetUserInfoDao getTargetUserInfoDao;
    private SetCollectionDao setCollectionDao;//设置收藏文章
    /**
     * Looked up with findViewById in onCreate rather than bound through ButterKnife.
     */
    Toolbar toolbar;
    /**
     * The same tag serves both the bookmark and the un-bookmark request, since both are handled by
     * reloading the details.
     */
    public final int ADDCOLLECTION = 8;

    /**
     * setContentView has to come before ButterKnife.bind so the bound views exist. initDao sends
     * the requests before initAdapter creates the adapter, so the enroll-list branch relies on its
     * response arriving after onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campain_detail);
        ButterKnife.bind(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        instance = this;

        getIntentData();
        initDao();
        initTitle();
        initAdapter();
        setLisnter();

    }

    /**
     * A six-column grid fits the trimmed enrollee list (five faces plus one placeholder) on a
     * single row.
     */
    private void initAdapter() {
        recycleViewPeople.setLayoutManager(new GridLayoutManager(this, 6));

        adapter = new CampaginImgAdapter(this);
        recycleViewPeople.setAdapter(adapter);
    }

    /**
     * If the extra is missing, article_id stays null and is still passed to the requests in
     * initDao.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            article_id = getIntent().getStringExtra("article_id");
        }
    }

    private void setLisnter() {

        // A tap on any enrollee cell opens the full enrollee list. The result is the same
        // whichever cell is tapped, and it reads is_host from the details response.
        recycleViewPeople.addOnItemTouchListener(new OnRecyclerItemClickListener(recycleViewPeople) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                Intent intent = new Intent(CampaignDetailActivity.this, SiginUpAcountActivity.class);
                intent.putExtra("article_id", Integer.parseInt(article_id));
                intent.putExtra("is_host", getArticleDetailsResponseJson.is_host);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
    }


    /**
     * The loading dialog is closed by whichever response, success or failure, arrives first. The
     * join-room and delete DAOs are only created here and send nothing until the user taps.
     */
    public void initDao() {
        showDialogLoading("正在加载活动详情...");
        getArticleDetailsDao = new GetArticleDetailsDao(this);
        getArticleDetailsDao.sendRequest(this, articalTag, article_id);

        joinGroupRoomDao = new JoinGroupRoomDao(this);
        dltDynamicDao = new DltDynamicDao(this);

        getActivityEnrollListDao = new GetActivityEnrollListDao(this);
        getActivityEnrollListDao.sendRequest(this, getActivityEnrollListTag, article_id);

        setCollectionDao = new SetCollectionDao(this);
    }


    /**
     * The later setExpandedTitleColor call with TRANSPARENT overrides the white one before it, so
     * the collapsing layout never shows an expanded title; the toolbar_txt view carries the title
     * instead.
     */
    private void initTitle() {
        collapsing_toolbar_layout.setTitle("");
        collapsing_toolbar_layout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
        collapsing_toolbar_layout.setExpandedTitleColor(getResources().getColor(R.color.white));
        collapsing_toolbar_layout.setExpandedTitleColor(Color.TRANSPARENT);

        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);

        toolbar_btn.setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        toolbar_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built only after the details response is parsed, so taps made
                // before then do nothing.
                if (sharePopWindow == null) {
                    return;
                }
                // Dims the window to half brightness; the popup's dismiss listener set up in
                // initSharePopupWindow clears the dim.
                CommontUtils.applyDim(0.5f, CampaignDetailActivity.this);
                sharePopWindow.showAtLocation(rl_campagin, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }
        });

        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
                // collapses. For example, with a scroll range of 300, an offset of -300 takes this
                // branch and -120 takes the else branch.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {

                    //折叠状态
                    toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                    // Long titles are cut to 15 characters plus "...": a 20-character title shows
                    // its first 15 characters, while one of 15 or fewer is shown whole.
                    if (getTitle.length() > 15) {
                        toolbar_txt.setText(getTitle.substring(0, 15) + "...");
                    } else {
                        toolbar_txt.setText(getTitle);
                    }
                    toolbar_btn.setImageResource(R.drawable.back);
                    toolbar_btn_right.setImageResource(R.drawable.icon_white_more);
                    toolbar.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    collapsing_toolbar_layout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
                } else {
                    collapsing_toolbar_layout.setTitle("");
                    toolbar_txt.setText("");
                    toolbar_btn.setImageResource(R.mipmap.icon_back);
                    toolbar_btn_right.setImageResource(R.mipmap.icon_more);
                    toolbar.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });


    }

    /**
     * The dialog's callbacks map as follows: photo() reports the activity, picture() asks to
     * delete it, and share() swaps this dialog for the share popup.
     */
    public void showDeleteLinkDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, "举报活动", "删除活动");
            /**
             * 判断 user_status==3 主办，否则隐藏
             */
            if (getArticleDetailsResponseJson.user_status == 3) {
                shareDialog.btn2.setVisibility(View.VISIBLE);
            } else {
                shareDialog.btn2.setVisibility(View.GONE);
            }

            shareDialog.setOnclickLister(new ShareDialog.onEditclickLister() {
                @Override
                public void photo() {//举报
                    // The report URL appends the logged-in user's id and token, the platform
                    // marker, the app version and the campaign id to the report base URL taken
                    // from SharedPreUtil.
                    String url = SharedPreUtil.getReportUrl() + "id=" + UserInfoManager.getInstance().getUserInfo().user_id + "&token=" + UserInfoManager.getInstance().getUserInfo().token + "&F=android&V=" + Global.getAppVersionName() + "&dynamic_id=" + getArticleDetailsResponseJson.id;
                    startActivity(new Intent(new Intent(CampaignDetailActivity.this, ReportWebViewActivity.class).putExtra("url", url)));
                }

                @Override
                public void picture() {
                    showDeleteDialog(getArticleDetailsResponseJson.id);
                }

                @Override
                public void share() {
                    //分享
                    shareDialog.dismiss();
                    // This path shows the popup without calling CommontUtils.applyDim, unlike the
                    // toolbar button.
                    sharePopWindow.showAtLocation(rl_campagin, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            });
        }
        shareDialog.show();


    }

    /**
     * The loading dialog is closed before dispatch. A message is obtained from the app's event
     * dispatcher on each call, but only the DeletePHOTO branch sends it.
     */
    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        Message message = QXApp.getAppSelf().getEventDispatcher().obtainMessage();
        switch (tag) {
            case articalTag:
                // Each details response replaces the stored object, refills the views and builds a
                // fresh share popup. This is how a bookmark toggle changes which bookmark button
                // the popup shows.
                getArticleDetailsResponseJson = new GetArticleDetailsResponseJson();
                getArticleDetailsResponseJson.parse(result);
                setArticalContent(getArticleDetailsResponseJson);
                initSharePopupWindow();
                break;
            case joinGroupRoomTag:
                joinGroupRoomResponseJson = new JoinGroupRoomResponseJson();
                joinGroupRoomResponseJson.parse(result);
                if (joinGroupRoomResponseJson != null) {
                    // Refreshes the IM group cache with the room name and icon from the join
                    // response, then opens the group conversation using the room id from the
                    // details response.
                    Group info = new Group(getArticleDetailsResponseJson.article_room_id, joinGroupRoomResponseJson.room_name,
                            Uri.parse(joinGroupRoomResponseJson.room_icon));
                    IMKitUtils.refreshGroupInfoCache(info);
                    IMKitUtils.startPrivateChat(this, getArticleDetailsResponseJson.article_room_id, joinGroupRoomResponseJson.room_name, "group");
                }
                break;
            case getActivityEnrollListTag:
                getActivityEnrollListResponseJson = new GetActivityEnrollListResponseJson();
                getActivityEnrollListResponseJson.parse(result);
                // With more than five enrollees, the first five are kept and a blank entry is
                // added as the sixth cell. For example, 8 enrollees give 5 real entries plus the
                // placeholder. With exactly 5 or fewer, the server list goes to the adapter
                // unchanged.
                if (getActivityEnrollListResponseJson.typeList.size() > 5) {
                    for (int i = 0; i < 5; i++) {
                        getEnrollList.add(getActivityEnrollListResponseJson.typeList.get(i));
                    }
                    GetActivityEnrollListInfo getActivityEnrollListInfo = new GetActivityEnrollListInfo();
                    getActivityEnrollListInfo.setRealname("");
                    getActivityEnrollListInfo.setUser_face("");
                    getActivityEnrollListInfo.setUser_id("");
                    getEnrollList.add(5, getActivityEnrollListInfo);

                    adapter.notifySetDatas(getEnrollList);
                } else {

                    adapter.notifySetDatas(getActivityEnrollListResponseJson.typeList);
                }

                break;
            // After a delete succeeds, the code shows a toast, posts message 1029 to the app's
            // event dispatcher and closes this screen.
            case DeletePHOTO:
                //标示此删除不需要显示加载框，直接在删除之后显示一个吐司
                ToastUtils.getInstance().show("删除成功");
                message.what = 1029;
                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);

                finish();
                break;
            // The toast shows the server message whether or not code is 1. The details are then
            // requested again, so is_collection and the share popup reflect the new bookmark
            // state.
            case ADDCOLLECTION:
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);
                if (shareResponseJson.code == 1) {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                } else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                getArticleDetailsDao.sendRequest(this, articalTag, article_id);
                break;
        }
    }


    /**
     * Fills the header, the publisher block and the bottom button from the response, then loads
     * the HTML body into the WebView.
     */
    private void setArticalContent(GetArticleDetailsResponseJson getArticleDetailsResponseJson) {
        getTitle = getArticleDetailsResponseJson.title;
        imgBg.setImageURI(getArticleDetailsResponseJson.cover_url);
        tv_campagin_title.setText(getArticleDetailsResponseJson.title);
        tvLook.setText("浏览：" + getArticleDetailsResponseJson.count_read);
        tvDetailLocation.setText(getArticleDetailsResponseJson.addressBean.text + getArticleDetailsResponseJson.addressBean.details);
        tvDetailContact.setText(getArticleDetailsResponseJson.signupData.tel);
        signed_name.setText(getArticleDetailsResponseJson.auther_name);
        tvDetailPeopleNum.setText(getArticleDetailsResponseJson.signupData.already_mem + "人");
        signed_face.setImageURI(getArticleDetailsResponseJson.auther_face);
        // auther_type is parsed as an int. Values other than 1 or 2 leave the label's layout text
        // in place, and a non-numeric value throws NumberFormatException.
        if (Integer.parseInt(getArticleDetailsResponseJson.auther_type) == 1) {
            tv_campaginer.setText("个人");
        } else if (Integer.parseInt(getArticleDetailsResponseJson.auther_type) == 2) {
            tv_campaginer.setText("组织");
        }

        // The button text depends on both statuses. For user_status 0 it follows act_status from 1
        // to 4, and other values leave the text unchanged. For user_status 3 it shows end or
        // cancel for act_status 3 and 4, and the check-in code otherwise. A user_status outside 0
        // to 3 leaves the button's visibility and text as the layout set them.
        if (getArticleDetailsResponseJson.user_status == 0) {//未报名
            signUpRl.setVisibility(View.VISIBLE);
            if (getArticleDetailsResponseJson.act_status == 1) {//活动状态
                tv_sign_.setText("报名");
            } else if (getArticleDetailsResponseJson.act_status == 2) {
                tv_sign_.setText("报名人数已满");
            } else if (getArticleDetailsResponseJson.act_status == 3) {
                tv_sign_.setText("活动已结束");
            } else if (getArticleDetailsResponseJson.act_status == 4) {
                tv_sign_.setText("活动已取消");
            }
        } else if (getArticleDetailsResponseJson.user_status == 1) {//报名待签到
            signUpRl.setVisibility(View.VISIBLE);
            tv_sign_.setText("签到");
        } else if (getArticleDetailsResponseJson.user_status == 2) { //已签到
            signUpRl.setVisibility(View.VISIBLE);
            tv_sign_.setText("已签到");
        } else if (getArticleDetailsResponseJson.user_status == 3) {//发布者
            if (getArticleDetailsResponseJson.act_status == 3) {//活动已结束
                signUpRl.setVisibility(View.VISIBLE);
                tv_sign_.setText("活动已结束");
            } else if (getArticleDetailsResponseJson.act_status == 4) {
                signUpRl.setVisibility(View.VISIBLE);
                tv_sign_.setText("活动已取消");
            } else {
                signUpRl.setVisibility(View.VISIBLE);
                tv_sign_.setText("签到码");
            }
        }
        tvDetailTime.setText(getArticleDetailsResponseJson.signup_start_time);      //报名开始时间
        tv_detail_end_time.setText(getArticleDetailsResponseJson.signup_end_time);  //报名结束时间
        // Shown as enrolled over limit, e.g. 12/50.
        tvSignedNum.setText(getArticleDetailsResponseJson.signupData.already_mem + "/" + getArticleDetailsResponseJson.signupData.limit_mem);
        // The worker thread only posts back to the UI thread, so getNewContent's HTML parsing and
        // the WebView load both run on the main thread. A null base URL means relative links in
        // the content are not resolved against any site.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        articalWebview.loadDataWithBaseURL(null, getNewContent(getArticleDetailsResponseJson.content), "text/html", "utf-8", null);
                    }
                });
            }
        }).start();

    }

    /**
     * Failures get the same handling for every tag: the loading dialog closes and the error text
     * is shown.
     */
    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

    @OnClick({R.id.fram_location, R.id.tv_detail_contact, R.id.tv_detail_code, R.id.signed_face, R.id.tv_add_room, R.id.sign_up_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fram_location:
                // The map screen opens only when the address text is non-empty; it receives the
                // coordinates and the joined address string.
                if (!TextUtil.isEmpty(getArticleDetailsResponseJson.addressBean.text)) {
                    startActivity(new Intent(CampaignDetailActivity.this, ShowMapActivity.class)
                            .putExtra("latitude", getArticleDetailsResponseJson.addressBean.lat)
                            .putExtra("longitude", getArticleDetailsResponseJson.addressBean.lon)
                            .putExtra("text", getArticleDetailsResponseJson.addressBean.text + getArticleDetailsResponseJson.addressBean.details));
                }
                break;
            case R.id.tv_detail_contact:
                // Asks for confirmation before opening the dialer with the contact number.
                showCallPhoneDialog(getArticleDetailsResponseJson.signupData.tel);
                break;
            case R.id.frame_show_code://二维码
                showCodeViewWindow(getArticleDetailsResponseJson.signupData.qrcode, getArticleDetailsResponseJson.title);
                break;
            case R.id.signed_face:

                // auther_type is compared as a string here. A personal publisher who is the
                // logged-in user opens the user's own page, another person opens their friend
                // profile, and an organisation opens its detail page.
                if ("1".equals(getArticleDetailsResponseJson.auther_type)) {//个人
                    if (getArticleDetailsResponseJson.auther_id.equals(UserInfoManager.getInstance().getUserInfo().user_id)) {//自己
                        startActivity(new Intent(this, MainMineActivity.class)
                                .putExtra("dyn_auther_id", getArticleDetailsResponseJson.auther_id));
                    } else {
                        startActivity(new Intent(this, FriendInfoActivity.class)
                                .putExtra("fuser_id", getArticleDetailsResponseJson.auther_id));
                    }
                } else if ("2".equals(getArticleDetailsResponseJson.auther_type)) {//组织
                    startActivity(new Intent(this, AttentionOrganizDetailsOneActivity.class)
                            .putExtra("organiz_id", getArticleDetailsResponseJson.auther_id));
                }

                break;
            case R.id.tv_add_room:
                // user_status 0 means the user has not enrolled, so joining the group chat is
                // refused; any other status requests to join the room given by article_room_id.
                if (getArticleDetailsResponseJson.user_status == 0) {
                    ToastUtils.getInstance().show("报名后即可加入群聊");
                } else {
                    joinGroupRoomDao.sendRequest(this, joinGroupRoomTag, getArticleDetailsResponseJson.article_room_id);
                }
                break;
            case R.id.sign_up_rl://底部，有不同逻辑跳转
                /**
                 * user_status
                 0/未认证，未报名   根据报名状态：act_status
                 “1”:表示报名中 报名跳转
                 "2"人数到达上限
                 "3" 已结束
                 "4" 已取消
                 */
                if (getArticleDetailsResponseJson.user_status == 0) {
                    if (getArticleDetailsResponseJson.act_status == 1) {
                        Intent intent = new Intent(this, ToSignUpActivity.class);
                        intent.putExtra("cover_url", getArticleDetailsResponseJson.cover_url);
                        intent.putExtra("article_id", article_id);
                        intent.putExtra("title", getArticleDetailsResponseJson.title);
                        intent.putExtra("createtime", getArticleDetailsResponseJson.createtime);
                        intent.putExtra("limit_mem", getArticleDetailsResponseJson.signupData.limit_mem);
                        intent.putExtra("already_mem", getArticleDetailsResponseJson.signupData.already_mem);
                        intent.putExtra("like_list", getArticleDetailsResponseJson.like_list);
                        startActivity(intent);
                    } else if (getArticleDetailsResponseJson.act_status == 2) {
                        ToastUtils.getInstance().show("报名人数已满");
                    } else if (getArticleDetailsResponseJson.act_status == 3) {
                        ToastUtils.getInstance().show("活动已结束");
                    } else if (getArticleDetailsResponseJson.act_status == 4) {
                        ToastUtils.getInstance().show("活动已取消");
                    }

                } else if (getArticleDetailsResponseJson.user_status == 1) {
                    //扫描二维码签到
                    startActivity(new Intent(this, QRCodeCaptureActivity.class));
                } else if (getArticleDetailsResponseJson.user_status == 2) {//已签到
                    ToastUtils.getInstance().show("你已经签到,不需要重复签到");
                } else if (getArticleDetailsResponseJson.user_status == 3) {//已发布
                    /**
                     * 签到信息显示二维码
                     */
                    if (getArticleDetailsResponseJson.act_status == 3) {//活动已结束
                        ToastUtils.getInstance().show("活动已结束");
                    } else if (getArticleDetailsResponseJson.act_status == 4) {//活动已取消
                        ToastUtils.getInstance().show("活动已取消");
                    } else {
                        // A publisher whose activity has neither ended nor been cancelled opens
                        // the check-in screen as organiser (type 1), with the numeric article id.
                        startActivity(new Intent(this, SignActivity.class).putExtra("type", 1)//1主办方
                                .putExtra("article_id", Integer.parseInt(article_id)));
                    }

                }
                break;
        }
    }

    //为html图片设置宽度100%，高度自适应
    public static String getNewContent(String htmltext) {

        try {
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                element.attr("width", "100%").attr("height", "auto");
            }

            htmltext = doc.toString();
        } catch (Exception e) {
        }

        return htmltext;
    }

    /**
     * Built on first use with the first code and title passed in; later calls reuse it without
     * resetting its data.
     */
    private CampaginErWeiMaViewWindow campaginErWeiMaViewWindow;//二维码

    private void showCodeViewWindow(String code, String content) {
        if (campaginErWeiMaViewWindow == null) {
            campaginErWeiMaViewWindow = new CampaginErWeiMaViewWindow(this);
            campaginErWeiMaViewWindow.setDataView(code, content);
        }
        campaginErWeiMaViewWindow.showPopupWindow(rl_campagin);
    }


    /**
     * Umeng share callbacks: success, failure and cancel each show a toast, and failures also log
     * the throwable's message.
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
            ZLog.d("失败", t.getMessage());

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.getInstance().show("取消了");

        }
    };

    /**
     * Every activity result is forwarded to UMShareAPI, which the Umeng SDK uses to deliver share
     * results coming back from QQ or WeChat.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Releases the share API bound to this activity after the base class has finished its
     * teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        UMShareAPI.get(this).release();
    }

    /**
     * Builds a UMWeb share object from the share fields, inflates a new sheet layout and replaces
     * sharePopWindow on every details response. Bookmark versus already-bookmarked is chosen by
     * is_collection (0 means not bookmarked), and delete versus report by user_status 3.
     */
    private void initSharePopupWindow() {
        UMImage umImage = new UMImage(this, getArticleDetailsResponseJson.share_img);

        final UMWeb web = new UMWeb(getArticleDetailsResponseJson.share_url);
        web.setTitle(getArticleDetailsResponseJson.share_title);
        web.setThumb(umImage);
        web.setDescription(getArticleDetailsResponseJson.share_intro);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.new_dialog_share_show_more, null);
        final LinearLayout ll_browser = (LinearLayout) layout.findViewById(R.id.ll_browser);
        final LinearLayout ll_wx_friend = (LinearLayout) layout.findViewById(R.id.ll_wx_friend);
        final LinearLayout ll_friend = (LinearLayout) layout.findViewById(R.id.ll_friend);
        final LinearLayout ll_wx_friends = (LinearLayout) layout.findViewById(R.id.ll_wx_friends);
        final LinearLayout ll_qq_friend = (LinearLayout) layout.findViewById(R.id.ll_qq_friend);
        final LinearLayout ll_qq_zone = (LinearLayout) layout.findViewById(R.id.ll_qq_zone);
        final TextView tv_dismiss = (TextView) layout.findViewById(R.id.tv_dismiss);
        final LinearLayout ll_setting = (LinearLayout) layout.findViewById(R.id.ll_setting);
        ll_setting.setVisibility(View.VISIBLE);
        final LinearLayout ll_InvitingCard = (LinearLayout) layout.findViewById(R.id.ll_InvitingCard);
        ll_InvitingCard.setVisibility(View.VISIBLE);
        final LinearLayout ll_delete = (LinearLayout) layout.findViewById(R.id.ll_delete);//删除
        final LinearLayout ll_report = (LinearLayout) layout.findViewById(R.id.ll_report);//举报

        final LinearLayout ll_collection = (LinearLayout) layout.findViewById(R.id.ll_collection);//收藏
        final LinearLayout ll_alreadycollected = (LinearLayout) layout.findViewById(R.id.ll_alreadycollected);//已收藏

        ll_friend.setVisibility(View.VISIBLE);
        //判断是否收藏  0未收藏，1已收藏
        if (getArticleDetailsResponseJson.is_collection == 0) {
            ll_collection.setVisibility(View.VISIBLE);
        } else {
            ll_alreadycollected.setVisibility(View.VISIBLE);
        }

        //判断是否为发布者(3已发布)
        if (getArticleDetailsResponseJson.user_status == 3) {
            ll_delete.setVisibility(View.VISIBLE);
        } else {
            ll_report.setVisibility(View.VISIBLE);
        }

        ll_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//QQ空间
                // Sharing to QZONE is gated on the QQ client being installed; the popup stays open
                // when QQ is missing.
                boolean isIntall = UMShareAPI.get(CampaignDetailActivity.this).isInstall(CampaignDetailActivity.this, SHARE_MEDIA.QQ);
                if (!isIntall) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(CampaignDetailActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                            .withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }
            }
        });

        // Sends the campaign to an in-app chat through ChatRecentlyActivity, passing the share
        // fields, dyn_type "23" and the campaign id.
        ll_friend.setOnClickListener(new View.OnClickListener() { //分享哈哈好友
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CampaignDetailActivity.this, ChatRecentlyActivity.class);
                intent.putExtra("share_url", getArticleDetailsResponseJson.share_url);
                intent.putExtra("share_img", getArticleDetailsResponseJson.share_img);
                intent.putExtra("share_intro", getArticleDetailsResponseJson.share_intro);
                intent.putExtra("share_title", getArticleDetailsResponseJson.share_title);
                intent.putExtra("dyn_type", "23");
                intent.putExtra("artical_id", getArticleDetailsResponseJson.id);
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });

        ll_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isIntall = UMShareAPI.get(CampaignDetailActivity.this).isInstall(CampaignDetailActivity.this, SHARE_MEDIA.QQ);
                if (!isIntall) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(CampaignDetailActivity.this).setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }
            }
        });


        ll_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //跳转其他浏览器进行分享
                // Opens share_url with the generic VIEW action, letting the user pick any app that
                // handles the link.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(getArticleDetailsResponseJson.share_url);
                intent.setData(content_url);
                startActivity(intent);

                sharePopWindow.dismiss();
            }
        });

        // Sends action "1" (bookmark) with the dynamic id and article id; the response goes to the
        // ADDCOLLECTION branch, which reloads the details.
        ll_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //动态收藏
                setCollectionDao.sendRequest(CampaignDetailActivity.this, ADDCOLLECTION,
                        "1",
                        getArticleDetailsResponseJson.dynamic_id,
                        article_id,
                        "");
                sharePopWindow.dismiss();
            }
        });

        // Sends action "2" to remove the bookmark, using the same ADDCOLLECTION path, so the popup
        // is rebuilt afterwards.
        ll_alreadycollected.setOnClickListener(new View.OnClickListener() { //已收藏，取消收藏
            @Override
            public void onClick(View v) {
                setCollectionDao.sendRequest(CampaignDetailActivity.this, ADDCOLLECTION,
                        "2",
                        getArticleDetailsResponseJson.dynamic_id,
                        article_id,
                        "");
                sharePopWindow.dismiss();
            }
        });

        ll_wx_friend.setOnClickListener(new View.OnClickListener() { //微信好友
            @Override
            public void onClick(View v) {
                boolean isIntall = UMShareAPI.get(CampaignDetailActivity.this).isInstall(CampaignDetailActivity.this, SHARE_MEDIA.WEIXIN);
                if (!isIntall) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(CampaignDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }
            }
        });
        // Moments sharing uses WEIXIN_CIRCLE but checks for the WEIXIN client, since both go
        // through the same app.
        ll_wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isIntall = UMShareAPI.get(CampaignDetailActivity.this).isInstall(CampaignDetailActivity.this, SHARE_MEDIA.WEIXIN);
                if (!isIntall) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(CampaignDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }
            }
        });


        ll_InvitingCard.setOnClickListener(new View.OnClickListener() { //邀请卡
            @Override
            public void onClick(View v) {
                // The invitation card receives the cover image, title, creation time, full address
                // and check-in QR code.
                Intent intent = new Intent(CampaignDetailActivity.this, InvitingCardActivity.class);
                intent.putExtra("beijingtu", getArticleDetailsResponseJson.cover_url);
                intent.putExtra("name", getArticleDetailsResponseJson.title);
                intent.putExtra("shijian", getArticleDetailsResponseJson.createtime);
                intent.putExtra("address", getArticleDetailsResponseJson.addressBean.text + getArticleDetailsResponseJson.addressBean.details);
                intent.putExtra("erweima", getArticleDetailsResponseJson.signupData.qrcode);
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });

        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//删除动态
                // Opens the delete confirmation and closes the sheet at once; the delete itself
                // happens only if the user confirms.
                showDeleteDialog(getArticleDetailsResponseJson.id);
                sharePopWindow.dismiss();
            }
        });

        ll_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//举报动态
                // Builds the same report URL as showDeleteLinkDialog before opening the report web
                // page.
                String url = SharedPreUtil.getReportUrl() + "id=" + UserInfoManager.getInstance().getUserInfo().user_id
                        + "&token=" + UserInfoManager.getInstance().getUserInfo().token + "&F=android&V="
                        + Global.getAppVersionName() + "&dynamic_id=" + getArticleDetailsResponseJson.id;

                startActivity(new Intent(new Intent(CampaignDetailActivity.this, ReportWebViewActivity.class)
                        .putExtra("url", url)));
                sharePopWindow.dismiss();
            }
        });


        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();
            }
        });


        // Focusable plus outside-touchable with a non-null background lets both outside taps and
        // the back key dismiss the sheet; the dismiss listener then restores full brightness.
        sharePopWindow = new PopupWindow(layout);
        sharePopWindow.setFocusable(true);
        sharePopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        sharePopWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommontUtils.clearDim(CampaignDetailActivity.this);
            }
        });
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.update();
        sharePopWindow.setBackgroundDrawable(new BitmapDrawable());

    }


    /**
     * 删除提示
     *
     * @param getId 动态ID
     */
    private void showDeleteDialog(String getId) {
        final DeleteDialog deleteDialog = new DeleteDialog(this);
        deleteDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightClick() {

                dltDynamicDao.sendRequest(CampaignDetailActivity.this, DeletePHOTO, getArticleDetailsResponseJson.dynamic_id);

            }
        });

        deleteDialog.show();
    }


    /**
     * ACTION_DIAL with a tel: URI opens the dialer with the number filled in, so the user still
     * places the call.
     */
    private void showCallPhoneDialog(final String phone) {
        final DeleteDialog deleteDialog = new DeleteDialog(this, "拨打:" + phone);
        deleteDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                Intent localIntent = new Intent();
                localIntent.setAction(Intent.ACTION_DIAL);
                localIntent.setData(Uri.parse("tel:" + phone));
                startActivity(localIntent);
            }
        });
        deleteDialog.show();
    }


}
