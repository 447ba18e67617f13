/*
 * Shows one organization's detail page, identified by a numeric id passed as an Intent extra, with
 * a collapsing header, follow toggle, QR code window, share sheet and four tabbed fragments.
 * onCreate reads the extras, binds views and the ViewPager, then starts the details request and an
 * upload-token request. Every network reply comes back through onRequestSuccess and is routed by
 * its integer tag; the details reply is kept in the shared field response, which most click
 * handlers, the pager adapter and the share sheet read later. A background image can be replaced
 * either by cropping and uploading a photo or by a picker activity result; both end in an edit
 * request.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.ImgOrXiaoXiaoSelectorDialog;
import com.galsatra.framelib.dialog.MoreDialog_Join_one;
import com.galsatra.framelib.dialog.MoreDialog_one;
import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.SysXiaoXiaoPhotoCropper;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.EditGroupDao;
import com.rallenor.hahaxiaoyuan.Model.GetGroupDetilsDao;
import com.rallenor.hahaxiaoyuan.Model.LeaveGroupDao;
import com.rallenor.hahaxiaoyuan.Model.SetFollowDao;
import com.rallenor.hahaxiaoyuan.Model.setReportDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.DeleteDialog;
import com.rallenor.hahaxiaoyuan.dialog.ErWeiMaViewWindow;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupDetilsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuGetTokenDao;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuManager;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuToken;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.OnNewQiNiuUploadListener;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.fragment.AttentionOrganizMemberFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.JoinPhotoFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.OrDynamicFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.OrganizationDynamicFragment;
import com.rallenor.hahaxiaoyuan.utils.AnimationUtil;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;
import com.rallenor.hahaxiaoyuan.view.ColorFlipPagerTitleView;
import com.rallenor.hahaxiaoyuan.view.MorePopWindow;
import com.rallenor.hahaxiaoyuan.view.NewMyScrollView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONException;

/**
 * 我关注的别人的组织详情
 */

public class AttentionOrganizDetailsTestActivity extends BaseActivity implements OnResponseCallback, OnNewQiNiuUploadListener {
    public static final String TAG = MainActivity.class.getSimpleName();
    private AppBarLayout appbar;
    Toolbar toolbar;

    protected TabLayout tabLayout;
    ViewPager viewPager;
    private AttentionPagerAdapter pagerAdapter;
    SimpleDraweeView ivHeader;
    MagicIndicator magicIndicatorTitle;
    RelativeLayout rl_toolbar;
    MagicIndicator magicIndicator;
    ImageView ivBack;
    ImageView ivMenu;
    ImageView img_publish;//悬浮写动态按钮
    /**
     * Set to the current activity in onCreate so other code can reach the live page through this
     * static field.
     */
    public static AttentionOrganizDetailsTestActivity instance;
    NewMyScrollView scrollView;//变色ScrollView
    private ErWeiMaViewWindow codeViewWindow;
    private InputMethodManager imm;
    public static int toolBarPositionY = 0;
    GetGroupDetilsResponseJson response;
    private GetGroupDetilsDao getGroupDetilsDao;
    /**
     * Parsed from the String extra under KEY in getIntentData and sent back as a decimal string
     * ("" + group_id) in every request and Intent built here.
     */
    private int group_id;//机构ID
    /**
     * Request tags getTag, GUANZHU, LEAVEGROUP, SETREPORT, BEIJINGTU and QINIUTAG are the case
     * labels of onRequestSuccess, so each must stay a distinct constant.
     */
    protected final int getTag = 1;
    private ImageView iv_guanzhu;//关注
    protected SimpleDraweeView organizationDetailsUserPhoto;
    protected RelativeLayout reHead;
    protected TextView tvOrganizName;
    protected TextView tvSchoolName;
    protected TextView tvStatus;
    int scolly;
    private CoordinatorLayout mainView;
    /**
     * 0 means a tap on the follow icon sends action "1"; 1 means it sends "2". Set from
     * response.follow_type ("0" gives 0, anything else 1) and flipped on each successful follow
     * reply.
     */
    private int follow_type = 0;
    private MorePopWindow mMorePopWindow;
    ButtonBarLayout buttonBarLayout;
    /**
     * Request codes for startActivityForResult; any other code that returns RESULT_OK is forwarded
     * to the image selector dialog in onActivityResult.
     */
    private static final int HEAD_LOGO = 1003;
    private static final int XIAOXIAO = 1004;
    ImgOrXiaoXiaoSelectorDialog imgOrXiaoXiaoSelectorDialog;
    private LinearLayout ll_lookinto_membername;
    private ImageView iv_erweima;
    private TextView tv_numberofvisitors_id;
    private TextView tv_concern_id;
    private TextView tv_Organizationnumber_id;
    private ImageView iv_status;
    private LinearLayout rl_newalbum;
    private ImageView iv_select_icon;
    private PopupWindow sharePopWindow;


    protected final int GUANZHU = 2;
    private SetFollowDao setFollowDao;
    private LeaveGroupDao leaveGroupDao;
    /**
     * Built during field initialisation with this activity as its argument, so it exists before
     * onCreate runs; used by both background-image paths under tag BEIJINGTU.
     */
    EditGroupDao editGroupDao = new EditGroupDao(this);
    protected final int LEAVEGROUP = 3;
    private setReportDao setreportDao;
    protected final int SETREPORT = 4; //举报
    protected final int BEIJINGTU = 5; //修改背景图
    public final int QINIUTAG = 6; //获取七牛的token
    private NewQiNiuGetTokenDao daoModel;

    private MoreDialog_one moreDialog;
    MoreDialog_Join_one joinmoreDialog;


    /**
     * Read from the "ISVISVABLE" extra, default 0. The value 1 shows the publish button on the
     * first tab and sends header or member clicks to MemberNameActivity; any other value sends
     * them to JoinMemberNameActivity.
     */
    int isvisvable = 0;
    int isimg_publish = 1; //代表不同的Tablayout的标志位
    /**
     * 1 while the third tab (index 2) is selected, 0 otherwise; onOffsetChanged only brings the
     * album button back when it is 1.
     */
    private int isnewalbum = 0; //代表不同的Tablayout的标志位
    /**
     * Holds the selected tab index as a string, "0" to "3"; onOffsetChanged only acts for "0" and
     * "2".
     */
    private String page = "0";
    /**
     * Tab titles; their order must match the positions in AttentionPagerAdapter.getItem, and
     * getPageTitle indexes this array directly.
     */
    private String[] mTitles = {
            "动态", "文章", "相册", "成员"
    };
    /**
     * Arrays.asList gives a fixed-size list backed by mTitles, so the indicator adapters see the
     * same four titles and the list cannot grow.
     */
    private List<String> mDataList = Arrays.asList(mTitles);
    /**
     * Extra key for the organization id; the value must be a decimal String, because getIntentData
     * passes it to Integer.parseInt.
     */
    public static final String KEY = "organiz_id";
    protected ImmersionBar mImmersionBar;
    private String width_xiaoxiao;
    private String height_xiaoxiao;
    private String source_name_xiaoxiao;
    private int mScrollY = 0;
    private int mOffset = 0;
    public static int lastScrollY = 612;
    /**
     * Set to 1 when a title in either MagicIndicator is tapped; not reset anywhere on this page.
     */
    public static int viewpageryPosition;
    public static int yPosition;

    /**
     * Step order matters: the layout must be set before views are found, and getIntentData must
     * run before getview because getview reads isvisvable to decide the publish button's first
     * visibility.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_organizdetails);
        instance = this;
        // A missing or non-numeric id extra makes Integer.parseInt throw here, before any view is
        // built.
        getIntentData();
        setTitle();
        // Also creates the pager adapter, so fragments can only be created once group_id and
        // isvisvable hold their final values.
        getview();
        initView();
        // Starts the details request; its reply fills the header and the response field that later
        // clicks depend on.
        registers();
        initEvent();
        setListener();
        // Runs after getview so the toolbar field is already bound when ImmersionBar pads it as
        // the title bar.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(toolbar).navigationBarEnable(false).navigationBarWithKitkatEnable(false).keyboardEnable(true).init();

    }

    /**
     * Every click stream uses throttleFirst(2, SECONDS): after an accepted tap, further taps
     * within two seconds are dropped. For example, taps at 0 s and 1 s give a single event, and a
     * tap at 2.5 s is accepted again.
     */
    private void setListener() {
        RxView.clicks(iv_guanzhu).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            if (follow_type == 0) {
                // The action string comes from follow_type, e.g. 0 sends "1"; the icon and
                // follow_type only change once onRequestSuccess handles tag GUANZHU.
                setFollowDao.sendRequest(this, GUANZHU, "1", "", "" + group_id);
            } else {
                setFollowDao.sendRequest(this, GUANZHU, "2", "", "" + group_id);
            }
            // Focus is taken from the icon while the request is in flight and given back in the
            // GUANZHU branch of onRequestSuccess.
            iv_guanzhu.setFocusable(false);
        });
        RxView.clicks(ivBack).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> finish());

        // Needs the details reply; before it arrives the tap only records the analytics event and
        // returns.
        RxView.clicks(iv_erweima).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    MobclickAgent.onEvent(AttentionOrganizDetailsTestActivity.this, "0013");// 友盟统计集成
                    if (response == null) return;
                    // The id argument is passed as 0 and the type as 1; the window's data is only
                    // set when it is first created, so later taps reuse the first values.
                    showCodeViewWindow(response.group_qr, response.group_logo, response.group_name, "组织号:" + response.group_code, 0, 1);
                });
        /**
         * 发布动态
         */
        RxView.clicks(img_publish).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> showMorePopWindow(mainView));
        /**
         * 创建相册
         */
        RxView.clicks(rl_newalbum).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // The id goes out as a String extra here, unlike the MemberNameActivity extras, which
            // come straight from response.
            Intent intent1 = new Intent(AttentionOrganizDetailsTestActivity.this, CreatePhotoAlbumActivity.class);
            intent1.putExtra("group_id", "" + group_id);
            startActivity(intent1);
        });

        // A new share sheet is built on every tap from the current response and follow_type, so it
        // always reflects the latest follow state.
        RxView.clicks(ivMenu).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            if (response == null) return;
            initSharePopupWindow();
            sharePopWindow.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        });
        // Both branches pass the same eleven fields from response; only the target activity
        // differs.
        RxView.clicks(ll_lookinto_membername).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            if (response == null) return;
            if (isvisvable == 1) {
                Intent intent = new Intent(this, MemberNameActivity.class);
                intent.putExtra("group_id", response.group_id);
                intent.putExtra("group_name", response.group_name);
                intent.putExtra("group_logo", response.group_logo);
                intent.putExtra("group_type_text", response.group_type_text);
                intent.putExtra("group_qr", response.group_qr);
                intent.putExtra("group_code", response.group_code);
                intent.putExtra("group_intro", response.group_intro);
                intent.putExtra("show_sectors", response.show_sectors);
                intent.putExtra("auth_intro", response.auth_intro);
                intent.putExtra("address", response.address);
                intent.putExtra("is_qua", response.is_qua);
                // Only this path waits for a result: a returned "image" extra under HEAD_LOGO
                // updates the avatar and reloads the details.
                startActivityForResult(intent, HEAD_LOGO);
            } else {
                Intent intent = new Intent(this, JoinMemberNameActivity.class);
                intent.putExtra("group_id", response.group_id);
                intent.putExtra("group_name", response.group_name);
                intent.putExtra("group_logo", response.group_logo);
                intent.putExtra("group_type_text", response.group_type_text);
                intent.putExtra("group_qr", response.group_qr);
                intent.putExtra("group_code", response.group_code);
                intent.putExtra("group_intro", response.group_intro);
                intent.putExtra("show_sectors", response.show_sectors);
                intent.putExtra("auth_intro", response.auth_intro);
                intent.putExtra("address", response.address);
                intent.putExtra("is_qua", response.is_qua);
                startActivity(intent);
            }
        });
        // Same routing as the member-name row, but both branches use startActivity, so no result
        // comes back to refresh the avatar.
        RxView.clicks(organizationDetailsUserPhoto).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            if (response == null) return;
            if (isvisvable == 1) {
                Intent intent = new Intent(this, MemberNameActivity.class);
                intent.putExtra("group_id", response.group_id);
                intent.putExtra("group_name", response.group_name);
                intent.putExtra("group_logo", response.group_logo);
                intent.putExtra("group_type_text", response.group_type_text);
                intent.putExtra("group_qr", response.group_qr);
                intent.putExtra("group_code", response.group_code);
                intent.putExtra("group_intro", response.group_intro);
                intent.putExtra("show_sectors", response.show_sectors);
                intent.putExtra("auth_intro", response.auth_intro);
                intent.putExtra("address", response.address);
                intent.putExtra("is_qua", response.is_qua);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, JoinMemberNameActivity.class);
                intent.putExtra("group_id", response.group_id);
                intent.putExtra("group_name", response.group_name);
                intent.putExtra("group_logo", response.group_logo);
                intent.putExtra("group_type_text", response.group_type_text);
                intent.putExtra("group_qr", response.group_qr);
                intent.putExtra("group_code", response.group_code);
                intent.putExtra("group_intro", response.group_intro);
                intent.putExtra("show_sectors", response.show_sectors);
                intent.putExtra("auth_intro", response.auth_intro);
                intent.putExtra("address", response.address);
                intent.putExtra("is_qua", response.is_qua);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state that onCreate set up for this activity.
        ImmersionBar.with(this).destroy();
    }

    private void setTitle() {
        showTitle(false);
    }

    /**
     * The upload-token request goes out at startup; its reply is saved under QINIUTAG before any
     * photo upload is likely to start.
     */
    private void initEvent() {
        daoModel = new NewQiNiuGetTokenDao(this);
        daoModel.sendRequest(this, QINIUTAG);
        setFollowDao = new SetFollowDao(this);
        leaveGroupDao = new LeaveGroupDao(this);
        setreportDao = new setReportDao(this);
    }

    /**
     * Public so other code, such as the fragments, can hide the floating publish button.
     */
    public void closeSlide() {
        img_publish.setVisibility(View.GONE);
    }

    /**
     * Scrolls the custom scroll view to a y offset of 500 pixels with animation.
     */
    public void Scroll() {
        scrollView.smoothScrollTo(0, 500);
    }

    /**
     * Finds every view and wires the pager; it must run before setListener and initView, which use
     * these fields without null checks.
     */
    private void getview() {
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        appbar = (AppBarLayout) findViewById(R.id.appbar);

        // A single space keeps the collapsing toolbar from showing its own title text.
        collapsingToolbar.setTitle(" ");
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);//动态

        // Links the tabs to the pager before the adapter is set; the tab titles then come from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorAccent));
        initViewPager();
        iv_guanzhu = (ImageView) findViewById(R.id.iv_guanzhu);

        ivHeader = (SimpleDraweeView) findViewById(R.id.iv_header);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        scrollView = (NewMyScrollView) findViewById(R.id.scrollView);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        buttonBarLayout = (ButtonBarLayout) findViewById(R.id.buttonBarLayout);
        ivMenu = (ImageView) findViewById(R.id.iv_menu);
        magicIndicatorTitle = (MagicIndicator) findViewById(R.id.magic_indicator_title);

        rl_toolbar = (RelativeLayout) findViewById(R.id.rl_toolbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        img_publish = (ImageView) findViewById(R.id.img_publish);
        rl_newalbum = (LinearLayout) findViewById(R.id.rl_newalbum);

        mainView = (CoordinatorLayout) findViewById(R.id.coordinatorlayout);
        organizationDetailsUserPhoto = (SimpleDraweeView) findViewById(R.id.organization_details_user_photo);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        reHead = (RelativeLayout) findViewById(R.id.re_head);
        tvOrganizName = (TextView) findViewById(R.id.tv_organiz_name);
        tvSchoolName = (TextView) findViewById(R.id.tv_school_name);

        iv_erweima = (ImageView) findViewById(R.id.iv_erweima);
        tv_numberofvisitors_id = (TextView) findViewById(R.id.tv_numberofvisitors_id);
        tv_concern_id = (TextView) findViewById(R.id.tv_concern_id);
        tv_Organizationnumber_id = (TextView) findViewById(R.id.tv_Organizationnumber_id);
        iv_status = (ImageView) findViewById(R.id.iv_status);
        ll_lookinto_membername = (LinearLayout) findViewById(R.id.ll_lookinto_membername);

        // Starting state for the first tab; onOffsetChanged and onPageSelected change it
        // afterwards.
        if (isvisvable == 1) {
            img_publish.setVisibility(View.VISIBLE);
        } else {
            img_publish.setVisibility(View.GONE);
        }
        // verticalOffset is 0 when the app bar is fully expanded and goes negative while it
        // collapses. With a total scroll range of 600, an offset of -600 counts as fully collapsed
        // and hides the button for the current tab.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if ("0".equals(page)) { //第一页动态
                    // Hiding on full collapse does not depend on isvisvable, so the publish button
                    // goes even for pages that show it.
                    if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                        img_publish.setVisibility(View.GONE);
                        img_publish.setAnimation(AnimationUtil.moveToViewBottom());
                    } else if (1 == isimg_publish) {
                        if (isvisvable == 1) {
                            if (img_publish.getVisibility() == View.GONE) {
                                img_publish.setVisibility(View.VISIBLE);
                                img_publish.setAnimation(AnimationUtil.moveToViewLocation());
                            }
                        } else {
                            img_publish.setVisibility(View.GONE);
                            rl_newalbum.setAnimation(null);
                        }

                    }
                } else if ("2".equals(page)) {
                    // The album button follows the same rule as the publish button, but on the
                    // third tab and gated by response.power.
                    if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                        rl_newalbum.setVisibility(View.GONE);
                        rl_newalbum.setAnimation(AnimationUtil.moveToViewBottom());
                    } else if (1 == isnewalbum) {
                        // Reads response once the details are loaded. power "1" or "2" shows
                        // the album button.
                        if (response != null && ("1".equals(response.power) || ("2".equals(response.power)))) {
                            if (rl_newalbum.getVisibility() == View.GONE) {
                                rl_newalbum.setVisibility(View.VISIBLE);
                                rl_newalbum.setAnimation(AnimationUtil.moveToViewLocation());
                            }
                        } else {
                            rl_newalbum.setVisibility(View.GONE);
                            rl_newalbum.setAnimation(null);
                        }

                    }
                }
            }
        });
    }

    private void getIntentData() {
        if (getIntent() != null) {
            String gid = getIntent().getStringExtra(KEY);
            isvisvable = getIntent().getIntExtra("ISVISVABLE", 0);
            // getIntent() on a started activity is not null in normal use, so this mainly guards
            // the parse against a missing Intent.
            group_id = Integer.parseInt(gid);
        }
    }


    private void initView() {

        // Selecting a page rewrites page, isnewalbum and isimg_publish. These flags are what
        // onOffsetChanged later uses to decide which floating button may reappear.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Example: selecting index 2 sets page "2" and isnewalbum 1, and the next block
                // sets isimg_publish 2 and hides the publish button.
                if (2 == position) {
                    page = "2";
                    MobclickAgent.onEvent(AttentionOrganizDetailsTestActivity.this, "0011");// 组织个人主页点击相册
                    isnewalbum = 1;
                    // Reads response; before the details are loaded the album button stays hidden.
                    if (response != null && ("1".equals(response.power) || ("2".equals(response.power)))) {
                        rl_newalbum.setVisibility(View.VISIBLE);
                    } else {
                        rl_newalbum.setVisibility(View.GONE);
                    }

                } else {
                    // Leaving the album tab clears its animation as well as hiding it, so a
                    // running slide animation does not show it again.
                    isnewalbum = 0;
                    rl_newalbum.setVisibility(View.GONE);
                    rl_newalbum.setAnimation(null);
                }
                // Every branch that sets page also records one analytics event for the tab chosen.
                if (position == 0) {
                    page = "0";
                    MobclickAgent.onEvent(AttentionOrganizDetailsTestActivity.this, "0009");// 组织个人主页点击动态
                    isimg_publish = 1;
                    if (isvisvable == 1) {
                        img_publish.setVisibility(View.VISIBLE);
                    } else {
                        img_publish.setVisibility(View.GONE);
                    }
                } else {
                    // Value 2 stops onOffsetChanged from bringing the publish button back while a
                    // tab other than the first is selected.
                    isimg_publish = 2;
                    img_publish.setVisibility(View.GONE);
                    img_publish.setAnimation(null);
                }
                if (1 == position) {
                    page = "1";
                    MobclickAgent.onEvent(AttentionOrganizDetailsTestActivity.this, "0010");// 组织个人主页点击文章
                }
                if (3 == position) {
                    page = "3";
                    MobclickAgent.onEvent(AttentionOrganizDetailsTestActivity.this, "0012");// 组织个人主页点击成员
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Uses the support FragmentManager, so the four tab fragments are kept by this activity and
     * reattached on later visits.
     */
    private void initViewPager() {
        pagerAdapter = new AttentionPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Builds the title strip for magicIndicator; it is identical to initMagicIndicatorTitle apart
     * from the target view and the order of the two click statements.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // A scroll pivot of 0.65 keeps the selected title slightly right of centre when the strip
        // scrolls; adjust mode spreads the four titles across the full width.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null check covers getCount being asked before mDataList is assigned; once
                // assigned, the count is the four titles.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(AttentionOrganizDetailsTestActivity.this, R.color.color_text_hint));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(AttentionOrganizDetailsTestActivity.this, R.color.black));
                simplePagerTitleView.setTextSize(13f);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                        // Switching pages through the title also marks viewpageryPosition; the
                        // page-change listener then runs the same visibility logic as a swipe.
                        viewpageryPosition = 1;
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2f));
                indicator.setColors(ContextCompat.getColor(AttentionOrganizDetailsTestActivity.this, R.color.colorAccent_2));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Second title strip bound to the same ViewPager, so both strips follow the same selected
     * page.
     */
    private void initMagicIndicatorTitle() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(AttentionOrganizDetailsTestActivity.this, R.color.color_text_hint));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(AttentionOrganizDetailsTestActivity.this, R.color.black));
                simplePagerTitleView.setTextSize(13f);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpageryPosition = 1;
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2f));
                indicator.setColors(ContextCompat.getColor(AttentionOrganizDetailsTestActivity.this, R.color.colorAccent_2));
                return indicator;
            }
        });
        magicIndicatorTitle.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicatorTitle, viewPager);
    }

    /**
     * Inner class so getItem can read group_id, isvisvable and response from the activity when a
     * page is first created.
     */
    public class AttentionPagerAdapter extends FragmentPagerAdapter {

        public AttentionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // The Bundle is filled per position; for an index outside 0 to 3, ft stays null.
            BaseFragment ft = null;
            Bundle bundleOne = new Bundle();
            // FragmentPagerAdapter only calls getItem when no fragment exists yet for that
            // position, so the arguments set here stay fixed for the fragment's lifetime even if
            // response changes later.
            switch (position) {
                case 0:
                    ft = new OrDynamicFragment();
                    bundleOne.putInt("group_id", group_id);
                    bundleOne.putInt("isvisvable", isvisvable);
                    ft.setArguments(bundleOne);
                    break;
                case 1:
                    ft = new OrganizationDynamicFragment();
                    bundleOne.putInt("group_id", group_id);
                    // Page 1 reuses the group id and adds a comment_type of 22, which is passed on
                    // to OrganizationDynamicFragment.
                    bundleOne.putInt("comment_type", 22);
                    ft.setArguments(bundleOne);
                    break;
                case 2:
                    ft = new JoinPhotoFragment();
                    bundleOne.putInt("group_id", group_id);
                    // Reads response when loaded. With the default offscreen limit of one, page 2
                    // is built when page 1 becomes current or page 2 is chosen directly; before
                    // the details arrive, power is passed as null.
                    bundleOne.putString("power", response != null ? response.power : null);
                    ft.setArguments(bundleOne);
                    break;
                case 3:
                    ft = new AttentionOrganizMemberFragment();
                    bundleOne.putInt("group_id", group_id);
                    // As on page 2: power, group_role, group_sectors and group_room_id come from
                    // the details response when loaded, and are passed as null before.
                    bundleOne.putString("power", response != null ? response.power : null);
                    bundleOne.putString("powerlist", response != null ? response.group_role : null);
                    bundleOne.putString("sectorslist", response != null ? response.group_sectors : null);
                    bundleOne.putString("group_room_id", response != null ? response.group_room_id : null);
                    ft.setArguments(bundleOne);
                    break;
            }
            return ft;
        }

        @Override
        public int getCount() {
            // Must match mTitles.length, since getPageTitle indexes that array with positions 0 to
            // getCount() - 1.
            return 4;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returns the PagerAdapter default of POSITION_UNCHANGED, so notifyDataSetChanged
            // would not rebuild pages that already exist.
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

    }

    /**
     * Called by the upload manager that onPhotoCropped starts. On success the uploaded path is
     * both shown in the header and sent as the new background under tag BEIJINGTU.
     */
    @Override
    public void onUploadInfo(String key, boolean isOk, String path, String width, String height, String time) {
        // The loading dialog from onPhotoCropped is dismissed for both outcomes.
        dismissDialogLoading();
        if (isOk) {
            ivHeader.setImageURI(path);
            editGroupDao.sendRequest(this, BEIJINGTU, "" + group_id, "", "", path);
        } else {
            ToastUtils.getInstance().show("上传失败");
        }
    }

    @Override
    public void onUploadProgress(String key, int progress) {
    }

    /**
     * Sends the details request under getTag; onActivityResult sends the same request again after
     * the avatar changes.
     */
    public void registers() {
        getGroupDetilsDao = new GetGroupDetilsDao(this);
        getGroupDetilsDao.sendRequest(this, getTag, "" + group_id);
    }

    private void showCodeViewWindow(String codeImg, String headImg, String titleStr, String contextStr, int group_id, int type) {
        // The window and its data are created once; later calls only show it again over mainView.
        if (codeViewWindow == null) {
            codeViewWindow = new ErWeiMaViewWindow(this);
            codeViewWindow.setDataView(codeImg, headImg, titleStr, contextStr, group_id, type);
        }
        codeViewWindow.showPopupWindow(mainView);
    }

    /**
     * Runs for every DAO started here; tag picks the parser and the UI update. Each branch parses
     * the raw string itself, so adding a request means adding a tag constant and a case here.
     */
    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case getTag:
                // Replaces the shared response before it is parsed, so handlers that run
                // afterwards read the newest details even if code is not 1.
                response = new GetGroupDetilsResponseJson();
                response.parse(result);
                if (response.code == 1) {
                    // For group_type "1", the name gets a trailing icon drawn at its intrinsic
                    // size, and the second line shows the website. Otherwise the second line is
                    // school and address joined with a bar, e.g. "School | Address".
                    if ("1".equals(response.group_type)) {
                        tvOrganizName.setText(response.group_name);
                        Drawable img_off = getResources().getDrawable(R.mipmap.icon_release_right);//图标
                        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
                        tvOrganizName.setCompoundDrawables(null, null, img_off, null);
                        tvOrganizName.setCompoundDrawablePadding(10);
                        tvSchoolName.setText(response.website);
                    } else {
                        tvOrganizName.setText(response.group_name);
                        tvSchoolName.setText(response.school_name + " | " + response.address);
                    }
                    // Only is_qua "3" shows the status badge; every other value hides it.
                    if ("3".equals(response.is_qua)) {
                        iv_status.setVisibility(View.VISIBLE);
                    } else {
                        iv_status.setVisibility(View.GONE);
                    }
                    tv_numberofvisitors_id.setText(response.count_look);
                    tv_concern_id.setText(response.count_follow);
                    tv_Organizationnumber_id.setText(response.group_code);
                    // The avatar is only replaced when the logo string is non-empty, so an empty
                    // logo leaves the previous image.
                    if (response.group_logo != null && !TextUtil.isEmpty(response.group_logo)) {
                        organizationDetailsUserPhoto.setImageURI(Uri.parse(response.group_logo));
                    }
                    // Syncs follow_type with the server value and picks the matching icon; any
                    // value other than "0" is treated as followed.
                    if ("0".equals(response.follow_type)) {
                        iv_guanzhu.setImageDrawable(getResources().getDrawable(R.mipmap.jiaguanzhu));
                        follow_type = 0;
                    } else {
                        follow_type = 1;
                        iv_guanzhu.setImageDrawable(getResources().getDrawable(R.mipmap.yiguanzhu));
                    }
                    ivHeader.setImageURI(response.group_cover);
                    // Only power "1" makes the header tappable for changing the background through
                    // headerShowImaSelectorDialog.
                    if ("1".equals(response.power)) {
                        RxView.clicks(ivHeader).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> headerShowImaSelectorDialog());
                    }
                } else {
                    ToastUtils.getInstance().show(response.msg);
                }
                break;
            // The follow reply is read with the details parser, but only its code is used; on code
            // 1, follow_type and the icon flip, e.g. 0 becomes 1 with the second icon.
            case GUANZHU:
                GetGroupDetilsResponseJson followResponse = new GetGroupDetilsResponseJson();
                followResponse.parse(result);
                if (followResponse.code == 1) {
                    if (follow_type == 0) {
                        iv_guanzhu.setImageDrawable(getResources().getDrawable(R.mipmap.yiguanzhu));
                        follow_type = 1;
                    } else {
                        iv_guanzhu.setImageDrawable(getResources().getDrawable(R.mipmap.jiaguanzhu));
                        follow_type = 0;
                    }
                }
                // Restores focus whatever the reply code, undoing the setFocusable(false) from the
                // follow click.
                iv_guanzhu.setFocusable(true);

                break;
            // A successful leave closes this page; any other code shows the server message.
            case LEAVEGROUP:
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);
                if (shareResponseJson.code == 1) {
                    finish();
                } else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                break;
            case SETREPORT:
                ShareResponseJson shareresponseJson = new ShareResponseJson();
                shareresponseJson.parse(result);
                if (shareresponseJson.code == 1) {
                    ToastUtils.getInstance().show("举报成功");
                } else {
                    ToastUtils.getInstance().show(shareresponseJson.msg);
                }
                break;
            // Both outcomes show the server message; the header already shows the new image, set
            // before the request was sent.
            case BEIJINGTU:
                ShareResponseJson respgroundJson = new ShareResponseJson();
                respgroundJson.parse(result);
                if (respgroundJson.code == 1) {
                    ToastUtils.getInstance().show(respgroundJson.msg);
                } else {
                    ToastUtils.getInstance().show(respgroundJson.msg);
                }
                break;
            // Saves the upload token and its URL through SharedPreUtil; nothing is shown to the
            // user.
            case QINIUTAG:
                NewQiNiuToken qiniu = new NewQiNiuToken();
                qiniu.parse(result);
                SharedPreUtil.setNewToken(qiniu.token);
                SharedPreUtil.setNewTokenUrl(qiniu.url);
                break;
        }
    }

    /**
     * Failures only end the loading dialog; response and follow_type keep their previous values.
     */
    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
    }

    /**
     * The dialog and its listener are built once and reused, so the listener keeps reading the
     * response field at click time rather than the value it had when built.
     */
    public void showImaSelectorDialog() {
        if (moreDialog == null) {
            moreDialog = new MoreDialog_one(this);
            moreDialog.setOnclickLister(new MoreDialog_one.onEditclickLister() {
                @Override
                public void btn1() {
                    // Shows the share sheet that is already built; initSharePopupWindow must have
                    // run before, because this reuses the existing sharePopWindow.
                    sharePopWindow.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                @Override
                public void btn2() {
                    // Reads response directly, so it relies on the details having loaded.
                    Intent intent = new Intent(AttentionOrganizDetailsTestActivity.this, OwnOrganizationDetailsActivity.class);
                    intent.putExtra("group_id", "" + group_id);
                    intent.putExtra("group_sectors", response.group_sectors);
                    intent.putExtra("group_role", response.group_role);
                    startActivity(intent);
                }

                @Override
                public void btn3() {
                    Intent intent = new Intent(AttentionOrganizDetailsTestActivity.this, AddOrganizActivity.class);
                    intent.putExtra("group_id", "" + group_id);
                    startActivity(intent);
                }

                @Override
                public void btn4() {
                    Intent intent = new Intent(AttentionOrganizDetailsTestActivity.this, AddOrganizTwoActivity.class);
                    intent.putExtra("group_id", "" + group_id);
                    startActivity(intent);
                }

                @Override
                public void btn5() {

                }

                @Override
                public void delete() {

                }
            });
        }
        moreDialog.show();
    }


    /**
     * Shares the joinmoreDialog field with showJoinImaSelectorDialog1: whichever method runs first
     * builds the dialog with its own label and listener, and the other then reuses it.
     */
    public void showJoinImaSelectorDialog() {
        if (joinmoreDialog == null) {
            joinmoreDialog = new MoreDialog_Join_one(this);
            // The fifth button is relabelled and shown here; in this variant it asks for
            // confirmation and then leaves the organization.
            joinmoreDialog.btn_5.setText("退出组织");
            joinmoreDialog.btn_5.setVisibility(View.VISIBLE);
            joinmoreDialog.iv.setVisibility(View.VISIBLE);
            joinmoreDialog.setOnclickLister(new MoreDialog_Join_one.onEditclickLister() {
                @Override
                public void btn1() {

                }

                @Override
                public void btn2() {
                    Intent intent = new Intent(AttentionOrganizDetailsTestActivity.this, OwnOrganizationDetailsActivity.class);
                    intent.putExtra("group_id", "" + group_id);
                    intent.putExtra("group_sectors", response.group_sectors);
                    intent.putExtra("group_role", response.group_role);
                    intent.putExtra("group_name", response.group_name);
                    startActivity(intent);
                }

                @Override
                public void btn3() {
                    Intent intent = new Intent(AttentionOrganizDetailsTestActivity.this, AddOrganizActivity.class);
                    intent.putExtra("group_id", "" + group_id);
                    startActivity(intent);
                }

                @Override
                public void btn4() {
                    Intent intent = new Intent(AttentionOrganizDetailsTestActivity.this, AddOrganizTwoActivity.class);
                    intent.putExtra("group_code", response.group_code);
                    startActivity(intent);
                }

                @Override
                public void btn5() {
                    showMessageDialog("确定要退出组织?");
                }

                @Override
                public void delete() {

                }
            });
        }
        joinmoreDialog.show();
    }

    /**
     * Confirmation step before leaving: the right button sends LEAVEGROUP and dismisses, and the
     * page closes only when that reply has code 1.
     */
    private void showMessageDialog(String s) {
        DeleteDialog deleteDialog = new DeleteDialog(this, s);
        deleteDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                leaveGroupDao.sendRequest(AttentionOrganizDetailsTestActivity.this, LEAVEGROUP, "" + group_id);
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * Shows the fourth and fifth buttons and their icons; in this variant the fifth opens the
     * report web page.
     */
    public void showJoinImaSelectorDialog1() {
        if (joinmoreDialog == null) {
            joinmoreDialog = new MoreDialog_Join_one(this);
            joinmoreDialog.btn_5.setText("举报该组织");
            joinmoreDialog.btn_5.setVisibility(View.VISIBLE);
            joinmoreDialog.btn_4.setVisibility(View.VISIBLE);
            joinmoreDialog.iv.setVisibility(View.VISIBLE);
            joinmoreDialog.iv_4.setVisibility(View.VISIBLE);
            joinmoreDialog.setOnclickLister(new MoreDialog_Join_one.onEditclickLister() {
                @Override
                public void btn1() {

                }

                @Override
                public void btn2() {
                    Intent intent = new Intent(AttentionOrganizDetailsTestActivity.this, OwnOrganizationDetailsActivity.class);
                    intent.putExtra("group_id", "" + group_id);
                    intent.putExtra("group_sectors", response.group_sectors);
                    intent.putExtra("group_role", response.group_role);
                    intent.putExtra("group_name", response.group_name);
                    startActivity(intent);
                }

                @Override
                public void btn3() {
                    Intent intent = new Intent(AttentionOrganizDetailsTestActivity.this, AddOrganizActivity.class);
                    intent.putExtra("group_id", "" + group_id);
                    startActivity(intent);
                }

                @Override
                public void btn4() {
                    Intent intent = new Intent(AttentionOrganizDetailsTestActivity.this, AddOrganizTwoActivity.class);
                    intent.putExtra("group_code", response.group_code);
                    startActivity(intent);
                }

                @Override
                public void btn5() {
                    // Builds the query on the base report URL from SharedPreUtil, e.g. base +
                    // "id=7&token=abc&F=android&V=<version name>&dynamic_id=42" for user 7 viewing
                    // group 42. It needs a logged-in user, because user_id and token are read from
                    // the user info.
                    String url = SharedPreUtil.getReportUrl() + "id=" + UserInfoManager.getInstance().getUserInfo().user_id + "&token=" + UserInfoManager.getInstance().getUserInfo().token + "&F=android&V=" + Global.getAppVersionName() + "&dynamic_id=" + group_id;
                    startActivity(new Intent(new Intent(AttentionOrganizDetailsTestActivity.this, ReportWebViewActivity.class).putExtra("url", url)));
                }

                @Override
                public void delete() {

                }
            });
        }
        joinmoreDialog.show();
    }

    /**
     * The window is built once with the group id and name from response, so it needs the details
     * loaded before the first tap on the publish button.
     */
    private void showMorePopWindow(View view) {
        if (mMorePopWindow == null) {
            mMorePopWindow = new MorePopWindow(this, response.group_id, response.group_name);
            mMorePopWindow.init();
        }
        mMorePopWindow.showMoreWindow(view, 0);
    }

    /**
     * Builds a new share sheet on each call. Share items are always shown; which management items
     * appear depends on follow_type and response.power, and the dim is applied here rather than
     * when the sheet is shown.
     */
    private void initSharePopupWindow() {

        // The web share card takes its image, link, title and description from the details reply.
        UMImage image = new UMImage(this, response.share_img);
        UMWeb web = new UMWeb(response.share_url);
        web.setTitle(response.share_title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(response.share_intro);//描述


        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.new_dialog_share_show_more, null);
        LinearLayout ll_browser = (LinearLayout) layout.findViewById(R.id.ll_browser);
        LinearLayout ll_wx_friend = (LinearLayout) layout.findViewById(R.id.ll_wx_friend);
        LinearLayout ll_friend = (LinearLayout) layout.findViewById(R.id.ll_friend);
        LinearLayout ll_wx_friends = (LinearLayout) layout.findViewById(R.id.ll_wx_friends);
        LinearLayout ll_qq_friend = (LinearLayout) layout.findViewById(R.id.ll_qq_friend);
        LinearLayout ll_qq_zone = (LinearLayout) layout.findViewById(R.id.ll_qq_zone);
        TextView tv_dismiss = (TextView) layout.findViewById(R.id.tv_dismiss);
        LinearLayout ll_application_for_friendly_organizations = (LinearLayout) layout.findViewById(R.id.ll_application_for_friendly_organizations);
        ll_application_for_friendly_organizations.setVisibility(View.VISIBLE);

        LinearLayout ll_follow = (LinearLayout) layout.findViewById(R.id.ll_follow);
        LinearLayout ll_abolish_concern = (LinearLayout) layout.findViewById(R.id.ll_abolish_concern);
        LinearLayout ll_organization_setting = (LinearLayout) layout.findViewById(R.id.ll_organization_setting);
        LinearLayout ll_apply_for_admission = (LinearLayout) layout.findViewById(R.id.ll_apply_for_admission);
        LinearLayout ll_leave_the_organization = (LinearLayout) layout.findViewById(R.id.ll_leave_the_organization);
        LinearLayout ll_report = (LinearLayout) layout.findViewById(R.id.ll_report);
        LinearLayout ll_setting = (LinearLayout) layout.findViewById(R.id.ll_setting);

        // The settings row, the in-app share row and the friendly-organization row are shown for
        // everyone; the rows below depend on state.
        ll_setting.setVisibility(View.VISIBLE);
        ll_friend.setVisibility(View.VISIBLE);
        // Exactly one of follow and unfollow is visible, matching follow_type at the moment the
        // sheet is built.
        if (follow_type == 0) {
            ll_follow.setVisibility(View.VISIBLE);
        } else {
            ll_abolish_concern.setVisibility(View.VISIBLE);
        }
        // power "1" shows organization settings; "0" shows apply-to-join and report; any other
        // value, such as "2", shows leave.
        if ("1".equals(response.power)) {
            ll_organization_setting.setVisibility(View.VISIBLE);
        } else {
            if ("0".equals(response.power)) {
                ll_apply_for_admission.setVisibility(View.VISIBLE);
                ll_report.setVisibility(View.VISIBLE);
            } else {
                ll_leave_the_organization.setVisibility(View.VISIBLE);
            }
        }
        // Sharing to the QQ space also checks that QQ is installed, because that share goes
        // through the same app.
        ll_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(AttentionOrganizDetailsTestActivity.this).isInstall(AttentionOrganizDetailsTestActivity.this, SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(AttentionOrganizDetailsTestActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }
            }
        });
        ll_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In-app share to a recent chat: the logo is passed as both share_url and
                // share_img, and the group id goes in artical_id.
                Intent intent = new Intent(AttentionOrganizDetailsTestActivity.this, ChatRecentlyActivity.class);
                intent.putExtra("share_url", response.group_logo);
                intent.putExtra("share_img", response.group_logo);
                intent.putExtra("share_intro", response.share_intro);
                intent.putExtra("share_title", response.group_name);
                intent.putExtra("dyn_type", "0x00");
                intent.putExtra("artical_id", response.group_id);  //ID
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });
        ll_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(AttentionOrganizDetailsTestActivity.this).isInstall(AttentionOrganizDetailsTestActivity.this, SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(AttentionOrganizDetailsTestActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }
            }
        });
        // Opens the share URL with the system VIEW action, letting the platform choose the
        // browser.
        ll_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(response.share_url);
                intent.setData(content_url);
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });
        ll_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(AttentionOrganizDetailsTestActivity.this).isInstall(AttentionOrganizDetailsTestActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(AttentionOrganizDetailsTestActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }
            }
        });
        ll_wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(AttentionOrganizDetailsTestActivity.this).isInstall(AttentionOrganizDetailsTestActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(AttentionOrganizDetailsTestActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }
            }
        });
        // Requests to become friendly organizations reuse AddOrganizActivity with the group id as
        // a String extra.
        ll_application_for_friendly_organizations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AttentionOrganizDetailsTestActivity.this, AddOrganizActivity.class);
                intent.putExtra("group_id", "" + group_id);
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });
        ll_organization_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AttentionOrganizDetailsTestActivity.this, OwnOrganizationDetailsActivity.class);
                intent.putExtra("group_id", "" + group_id);
                intent.putExtra("group_sectors", response.group_sectors);
                intent.putExtra("group_role", response.group_role);
                intent.putExtra("group_name", response.group_name);
                intent.putExtra("is_qua", response.is_qua);
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });
        ll_apply_for_admission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AttentionOrganizDetailsTestActivity.this, AddOrganizTwoActivity.class);
                intent.putExtra("group_code", response.group_code);
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });
        ll_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();
            }
        });

        // Leaving opens the confirmation dialog without dismissing the sheet first.
        ll_leave_the_organization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessageDialog("确定要退出组织?");
            }
        });
        // Follow and unfollow here send explicit actions "1" and "2". Since the sheet shows only
        // the action that matches follow_type, the flip in the GUANZHU reply keeps the state
        // consistent.
        ll_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFollowDao.sendRequest(AttentionOrganizDetailsTestActivity.this, GUANZHU, "1", "", "" + group_id);
                sharePopWindow.dismiss();
            }
        });
        ll_abolish_concern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFollowDao.sendRequest(AttentionOrganizDetailsTestActivity.this, GUANZHU, "2", "", "" + group_id);
                sharePopWindow.dismiss();
            }
        });
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();
            }
        });

        // The popup is created after the listeners are attached, and a new instance replaces the
        // field on every call.
        sharePopWindow = new PopupWindow(layout);
        sharePopWindow.setFocusable(true);
        sharePopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        sharePopWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommontUtils.clearDim(AttentionOrganizDetailsTestActivity.this);
            }
        });
        // Dims the window to half brightness as soon as the sheet is built; the dismiss listener
        // above clears it.
        CommontUtils.applyDim(0.5f, AttentionOrganizDetailsTestActivity.this);
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.update();
        // A non-null background together with outside touch lets a tap outside the sheet dismiss
        // it, which then clears the dim.
        sharePopWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Shared by every ShareAction in the share sheet; it only reports start, success, error or
     * cancel through a toast.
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
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.getInstance().show("取消了");
        }
    };

    /**
     * Results are only handled with RESULT_OK; cancelled results are ignored, including the ones
     * the selector dialog would otherwise receive.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == HEAD_LOGO) {
                // Expects a result Intent here; an empty or missing "image" changes nothing, while
                // a real one updates the avatar and reloads the details.
                String image = data.getStringExtra("image");
                if (!"".equals(image) && image != null) {
                    organizationDetailsUserPhoto.setImageURI(Uri.parse(image));
                    if (getGroupDetilsDao != null) {
                        getGroupDetilsDao.sendRequest(this, getTag, "" + group_id);
                    }
                }
            } else if (requestCode == XIAOXIAO) {
                // The picker returns name, height and width, but only the name is used: it is
                // shown at once and sent as the new background under BEIJINGTU.
                if (data != null) {
                    source_name_xiaoxiao = data.getStringExtra("source_name_xiaoxiao");
                    height_xiaoxiao = data.getStringExtra("height_xiaoxiao");
                    width_xiaoxiao = data.getStringExtra("width_xiaoxiao");
                    if (!TextUtil.isEmpty(source_name_xiaoxiao)) {
                        ivHeader.setImageURI(source_name_xiaoxiao);
                        editGroupDao.sendRequest(this, BEIJINGTU, "" + group_id, "", "", source_name_xiaoxiao);
                    }
                }
            } else {
                // Forwards camera, gallery or crop results to the selector dialog, which then
                // calls back onPhotoCropped or onFailed.
                if (imgOrXiaoXiaoSelectorDialog != null) {
                    imgOrXiaoXiaoSelectorDialog.handlerOnActivtyResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Built once on the first tap. The crop path uploads through NewQiNiuManager with this
     * activity as listener, and the picker path returns through onActivityResult under XIAOXIAO.
     */
    public void headerShowImaSelectorDialog() {
        if (imgOrXiaoXiaoSelectorDialog == null) {
            imgOrXiaoXiaoSelectorDialog = new ImgOrXiaoXiaoSelectorDialog(this);
            // The trailing true is a flag passed on to the selector dialog's callback setup.
            imgOrXiaoXiaoSelectorDialog.setActivityCallBack(this, new SysXiaoXiaoPhotoCropper.PhotoCropCallBack() {
                @Override
                public void onFailed(String message) {
                    ToastUtils.getInstance().show(message);
                }

                @Override
                public void onPhotoCropped(Uri uri) {

                    // Dismissed in onUploadInfo when the upload finishes.
                    showDialogLoading("正在上传");
                    NewQiNiuManager.init().setOnUploadListener(AttentionOrganizDetailsTestActivity.this).startUpload(uri);

                }

                @Override
                public void onSelectXiaoXiao() {
                    // Picker results come back with request code XIAOXIAO and are handled in
                    // onActivityResult.
                    Intent intentXiaoXiao = new Intent(AttentionOrganizDetailsTestActivity.this, XiaoXiaoPhotoActivity.class);
                    startActivityForResult(intentXiaoXiao, XIAOXIAO);
                }
            }, true);
        }

        imgOrXiaoXiaoSelectorDialog.show();
    }


}
