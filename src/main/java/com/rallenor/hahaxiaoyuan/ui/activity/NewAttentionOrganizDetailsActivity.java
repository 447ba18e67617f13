/*
 * Shows one organization's detail page. On creation it reads the group id and a display flag from
 * the Intent, binds the views and asks GetGroupDetilsDao for the group details. The reply arrives
 * in onRequestSuccess, which fills the header, sets the follow icon and builds the share popup. A
 * scroll view holds a header image, a MagicIndicator tab strip and a four-page ViewPager; a second
 * strip in the toolbar appears once the first scrolls above toolBarPositionY, and both strips are
 * bound to the same pager. Follow, leave and report requests share onRequestSuccess, which tells
 * them apart by integer tag. The parsed response is read later by menus, launchers and the pager
 * adapter.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.ImgOrXiaoXiaoSelectorDialog;
import com.galsatra.framelib.dialog.MoreDialog_Join_one;
import com.galsatra.framelib.dialog.MoreDialog_one;
import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.AndroidBug5497Workaround;
import com.galsatra.framelib.utlis.SysXiaoXiaoPhotoCropper;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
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
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuManager;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.OnNewQiNiuUploadListener;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.fragment.AttentionOrganizMemberFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.JoinPhotoFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.OrDynamicFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.OrganizationDynamicFragment;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.utils.ScreenUtil;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;
import com.rallenor.hahaxiaoyuan.utils.StatusBarUtil;
import com.rallenor.hahaxiaoyuan.view.ColorFlipPagerTitleView;
import com.rallenor.hahaxiaoyuan.view.MorePopWindow;
import com.rallenor.hahaxiaoyuan.view.NewMyScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Serves as the callback for every DAO created here, the click listener for several views, and the
 * listener for the photo upload started after cropping; each role is wired up by passing this.
 */
public class NewAttentionOrganizDetailsActivity extends BaseActivity implements OnResponseCallback,
        View.OnClickListener, OnNewQiNiuUploadListener {
    /**
     * Log tag for the height values logged when the toolbar and pager are measured, and for the
     * pinned-strip scroll log.
     */
    public static final String TAG = MainActivity.class.getSimpleName();

    protected TabLayout tabLayout;
    private MoreDialog_one moreDialog;
    /**
     * Intent extra that carries the group id as a String. getIntentData parses it with
     * Integer.parseInt, so callers must supply a decimal string; a missing or non-numeric value
     * makes parseInt throw.
     */
    public static final String KEY = "organiz_id";
    protected RelativeLayout reHead;
    protected TextView tvOrganizName;
    protected TextView tvSchoolName;
    protected TextView tvStatus;
    /**
     * Request tags passed to each DAO and handed back to onRequestSuccess, whose switch picks the
     * parser by tag, so the four values must stay distinct.
     */
    protected final int getTag = 1;
    protected final int GUANZHU = 2;
    protected final int LEAVEGROUP = 3;
    protected final int SETREPORT = 4;
    protected SimpleDraweeView organizationDetailsUserPhoto;
    private GetGroupDetilsDao getGroupDetilsDao;
    private SetFollowDao setFollowDao;
    private setReportDao setreportDao;
    private LeaveGroupDao leaveGroupDao;
    private ImageView iv_guanzhu;
    private ImageView iv_erweima;
    /**
     * Parsed group details from the latest getTag reply. It is null until that first reply and is
     * replaced on every refresh, for example after MemberNameActivity returns a new logo. Menus,
     * touch handlers and the pager adapter read it directly.
     */
    GetGroupDetilsResponseJson response;
    private PopupWindow sharePopWindow;
    private TextView tv_numberofvisitors_id;
    private TextView tv_concern_id;
    private TextView tv_Organizationnumber_id;
    MoreDialog_Join_one joinmoreDialog;
    private ErWeiMaViewWindow codeViewWindow;
    /**
     * 0 means not followed and 1 means followed. It is first set from response.follow_type and
     * then flipped only when a follow request returns code 1, so the icon and this flag change
     * together.
     */
    private int follow_type = 0;
    private ImageView iv_status;
    private ImageView iv_select_icon;
    /**
     * Set in onCreate, so this static field holds the most recently created instance of the
     * activity until another creation overwrites it.
     */
    public static NewAttentionOrganizDetailsActivity instance;
    MagicIndicator magicIndicator;
    MagicIndicator magicIndicatorTitle;
    ImageView ivMenu;
    SimpleDraweeView ivHeader;
    ImageView ivBack;
    ImageView img_publish;

    ViewPager viewPager;
    ButtonBarLayout buttonBarLayout;
    NewMyScrollView scrollView;
    Toolbar toolbar;
    SmartRefreshLayout refreshLayout;
    /**
     * Half of the refresh header's drag offset. Together with mScrollY it sets the header image's
     * vertical translation while the page is pulled down.
     */
    private int mOffset = 0;
    /**
     * Scroll distance clamped to the range 0 to h. The scroll listener uses it to derive the
     * toolbar background alpha and the button bar alpha.
     */
    private int mScrollY = 0;
    ImgOrXiaoXiaoSelectorDialog imgOrXiaoXiaoSelectorDialog;
    /**
     * Tab titles. Index order must match the pager positions 0 to 3 built in
     * AttentionPagerAdapter.getItem, because both tab strips and getPageTitle index this array.
     */
    private String[] mTitles = {"动态", "文章", "相册", "成员"};
    RelativeLayout rl_toolbar;
    /**
     * Screen y below which the in-content tab strip counts as pinned. It is computed after layout
     * as the toolbar container's height minus 30.
     */
    public static int toolBarPositionY = 0;
    private LinearLayout mainView;
    private LinearLayout ll_lookinto_membername;
    /**
     * Request codes for startActivityForResult: HEAD_LOGO is for MemberNameActivity and XIAOXIAO
     * for XiaoXiaoPhotoActivity. onActivityResult uses them to decide which extras to read.
     */
    private static final int HEAD_LOGO = 1003;
    private static final int XIAOXIAO = 1004;
    private AttentionPagerAdapter pagerAdapter;
    private LinearLayout rl_newalbum;
    private FrameLayout rlayout_top;
    private MorePopWindow mMorePopWindow;
    private int group_id;
    /**
     * Last y seen by the scroll listener. It starts at 612, and onPageScrollStateChanged treats
     * exactly 612 as the cue to scroll back to the top instead of restoring a saved position.
     */
    public static int lastScrollY = 612;
    /**
     * 170 dp in pixels. This is the scroll span over which the toolbar background and the button
     * bar fade from fully transparent to fully opaque.
     */
    int h = DensityUtil.dp2px(170f);
    /**
     * Read from the "ISVISVABLE" Intent extra, default 0. A value of 1 lets img_publish show on
     * the first tab and sends header taps to MemberNameActivity; any other value sends them to
     * JoinMemberNameActivity.
     */
    int isvisvable = 0;
    /**
     * 1 while pager position 0 is selected and 2 otherwise. The scroll listener restores
     * img_publish visibility only when this is 1.
     */
    int isimg_publish = 1;
    /**
     * 1 while pager position 2 is selected. The scroll listener reconsiders the new-album button
     * only then.
     */
    private int isnewalbum = 0;
    /**
     * Fixed-size list backed by mTitles. Both tab strip adapters read their count and titles from
     * it.
     */
    private List<String> mDataList = Arrays.asList(mTitles);
    int scolly ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The base layout is inflated here, so every findViewById in getview depends on this call
        // running first.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_crop_picture);
        AndroidBug5497Workaround.assistActivity(this);
        instance = this;
        // Order matters. getIntentData sets isvisvable and group_id, which getview reads for the
        // publish button and registers sends to the server. initEvent creates the DAOs that the
        // touch handlers attached in getview call later. initView sets up the pager before the
        // details request goes out.
        getIntentData();
        setTitle();
        getview();
        initView();
        registers();
        initEvent();
    }

    private void setTitle() {
        // Hides the BaseActivity title; this page uses the toolbar from its own layout.
        showTitle(false);
    }

    private void initEvent() {
        // Each DAO gets this activity as its callback, so all their replies funnel into
        // onRequestSuccess or onRequestFailed.
        setFollowDao = new SetFollowDao(this);
        leaveGroupDao = new LeaveGroupDao(this);
        setreportDao = new setReportDao(this);
    }

    /**
     * Hides the publish button. It stays hidden only until the scroll listener or a page change
     * sets its visibility again.
     */
    public void closeSlide() {
        img_publish.setVisibility(View.GONE);
    }

    /**
     * Smoothly scrolls the outer scroll view to a y of 500 pixels.
     */
    public void Scroll(){scrollView.smoothScrollTo(0, 500);}

    /**
     * Binds views by resource id and attaches listeners. The ids are used as they stand, and the
     * onClick switch below must use the same ids to recognize each view.
     */
    private  void getview(){
        rlayout_top = findViewById(R.id.rl_top);
        iv_guanzhu = findViewById(R.id.img_like_two);
        iv_guanzhu.setOnClickListener(this);
        toolbar = findViewById(R.id.toolbar_btn_right);
        ivHeader = findViewById(R.id.line_view_one);
        magicIndicator = findViewById(R.id.et_contact);
        viewPager = findViewById(R.id.collapsing_toolbar_layout);
        scrollView = findViewById(R.id.custom);
        refreshLayout = findViewById(R.id.tv_empty);
        ivBack = findViewById(R.id.select_city);
        buttonBarLayout = findViewById(R.id.img_right);
        ivMenu = findViewById(R.id.tv_city);
        iv_select_icon = findViewById(R.id.liner_collect);
        magicIndicatorTitle = findViewById(R.id.et_address);
        rl_toolbar = findViewById(R.id.edit_mobile);
        img_publish = findViewById(R.id.cb_default);
        rl_newalbum = findViewById(R.id.tv_currlculum_chapter);
        rl_newalbum.setOnClickListener(this);
        mainView = findViewById(R.id.line_view_2);
        organizationDetailsUserPhoto = findViewById(R.id.img_comment_two);
        tvStatus = findViewById(R.id.liner_forward_two);
        reHead = findViewById(R.id.input_et);
        tvOrganizName = findViewById(R.id.apply_sms_code);
        tvSchoolName = findViewById(R.id.comment_liner);
        tabLayout = (TabLayout) findViewById(R.id.line_Launch);
        iv_erweima = findViewById(R.id.content_et);
        tv_numberofvisitors_id = findViewById(R.id.liner_tv);
        tv_concern_id = findViewById(R.id.dimiss_tv);
        tv_Organizationnumber_id = findViewById(R.id.send_tv);
        iv_status = findViewById(R.id.img_forward_two);
        ll_lookinto_membername = findViewById(R.id.bg_view);
        img_publish.setOnClickListener(this);
        ivHeader.setOnClickListener(this);
        // Sets the initial publish-button state from the Intent flag, before any scroll or page
        // event has run.
        if (isvisvable == 1) {
            img_publish.setVisibility(View.VISIBLE);
        } else {
            img_publish.setVisibility(View.GONE);
        }
        iv_status.setOnClickListener(this);
        ivMenu.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // Runs on every touch event that reaches the view, not just a finished tap. It does
        // nothing until the details reply has set response, and returns false so the event is not
        // consumed.
        iv_erweima.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (response == null) {
                    return false;
                }
                showCodeViewWindow(response.group_qr, response.group_logo, response.group_name, "组织号:" + response.group_code, 0, 1);
                return false;
            }
        });
        // Consumes every event before ACTION_UP so the gesture stays on this view, then acts on
        // ACTION_UP. With isvisvable 1 it opens MemberNameActivity for result HEAD_LOGO, letting
        // onActivityResult show a new logo and refetch details. Otherwise it opens
        // JoinMemberNameActivity without expecting a result.
        ll_lookinto_membername.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                if (isvisvable == 1) {
                    Intent intent = new Intent(NewAttentionOrganizDetailsActivity.this, MemberNameActivity.class);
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
                    startActivityForResult(intent, HEAD_LOGO);
                } else {
                    Intent intent = new Intent(NewAttentionOrganizDetailsActivity.this, JoinMemberNameActivity.class);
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
                    startActivity(intent);
                }
                return false;
            }
        });
        // Same two-way routing as the member-name row, except that both targets start without a
        // result, so a logo changed from here is not reflected until the details are requested
        // again.
        organizationDetailsUserPhoto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                if (isvisvable == 1) {
                    Intent intent = new Intent(NewAttentionOrganizDetailsActivity.this, MemberNameActivity.class);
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
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(NewAttentionOrganizDetailsActivity.this, JoinMemberNameActivity.class);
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
                    startActivity(intent);
                }
                return false;
            }
        });
        // On ACTION_UP it sends "1" when not yet followed and "2" otherwise. The icon and
        // follow_type are not changed here; they flip only in the GUANZHU reply with code 1. The
        // view is made non-focusable until that reply sets it focusable again.
        iv_guanzhu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                if (follow_type == 0) {
                    setFollowDao.sendRequest(NewAttentionOrganizDetailsActivity.this, GUANZHU, "1", "", group_id + "");
                } else {
                    setFollowDao.sendRequest(NewAttentionOrganizDetailsActivity.this, GUANZHU, "2", "", group_id + "");
                }
                iv_guanzhu.setFocusable(false);
                return false;
            }
        });
        // Opens the image selector on every touch event. headerShowImaSelectorDialog caches its
        // dialog, so repeated events show the same instance.
        iv_select_icon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                headerShowImaSelectorDialog();
                return false;
            }
        });
    }

    /**
     * Precondition: the KEY extra must be present and numeric, since it goes straight into
     * Integer.parseInt. The ISVISVABLE extra falls back to 0 when absent.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            String gid = getIntent().getStringExtra(KEY);
            isvisvable = getIntent().getIntExtra("ISVISVABLE", 0);
            group_id = Integer.parseInt(gid);
        }
    }

    /**
     * Sets up the immersive status bar, pull-to-refresh header motion, pager sizing, the
     * scroll-driven toolbar and pinned strip, page-change rules and both tab strips.
     */
    private void initView() {
        StatusBarUtil.immersive(this);
        StatusBarUtil.setPaddingSmart(this, toolbar);
        //触发下拉的时候
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int maxDragHeight) {
                // Example: offset 200 with mScrollY 40 gives mOffset 100 and a translation of 60
                // pixels.
                mOffset = offset / 2;
                ivHeader.setTranslationY(mOffset - mScrollY);
                toolbar.setAlpha(1 - Math.min(percent, 1));
            }

            public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int bottomHeight, int extendHeight) {
                mOffset = offset / 2;

                ivHeader.setTranslationY(mOffset - mScrollY);
                toolbar.setAlpha(1 - Math.min(percent, 1));
            }
        });

        // Posted so the code runs after the first layout pass, when getHeight returns measured
        // sizes rather than 0.
        toolbar.post(new Runnable() {

            @Override
            public void run() {
                toolBarPositionY = rl_toolbar.getHeight() - 30;
                Log.d(TAG, "----------------toolBarPositionY------------:" + toolBarPositionY);
                ViewGroup.LayoutParams params = viewPager.getLayoutParams();
                int screenHeight = ScreenUtil.getScreenHeightPx(getApplicationContext());
                // Pager height = screen height - toolBarPositionY - strip height + 1. Example: a
                // 1920 px screen, a 200 px toolbar container (so toolBarPositionY is 170) and a
                // 120 px strip give 1920 - 170 - 120 + 1 = 1631 px.
                params.height = ScreenUtil.getScreenHeightPx(getApplicationContext()) - toolBarPositionY - magicIndicator.getHeight() + 1;
                Log.d(TAG, "----------------screenHeight------------:" + screenHeight);
                Log.d(TAG, "----------------magicIndicator.getHeight()------------:" + magicIndicator.getHeight());
                viewPager.setLayoutParams(params);
            }
        });
        //1、滑动监听

        scrollView.setScrollViewListener(new NewMyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(NewMyScrollView scrollView, int x, int y, int oldx, int oldy) {
                //2、MagicIndicator 即将置顶时，显示置顶的 MagicIndicator
                //获取那个渐变几何背影
                if(viewpageryPosition==1){
                    viewpageryPosition=2;
                }else {
                // Keeps only the RGB bits of colorAccentDark so the alpha byte can be filled from
                // scroll progress below.
                int color = ContextCompat.getColor(getApplicationContext(), R.color.colorAccentDark) & 0x00ffffff;

                int[] location = new int[2];
                // Reads the strip's on-screen position. Its y is kept in the static yPosition,
                // which onPageScrollStateChanged checks later.
                magicIndicator.getLocationOnScreen(location);
                int locationX = location[0];
                yPosition = location[1];
                // Pinned state: once the in-content strip's top is above toolBarPositionY, the
                // toolbar strip appears, the toolbar turns solid, the publish and new-album
                // buttons hide, and each fragment's static instance is told through
                // setScrollVilewListion.
                if (yPosition < toolBarPositionY) {
                    Log.d(TAG, "---------magicIndicatorTitle----:" + y);
                    magicIndicatorTitle.setVisibility(View.VISIBLE);
                    rl_toolbar.setBackgroundColor(Color.parseColor("#28A1F7"));
                    img_publish.setVisibility(View.GONE);
                    rl_newalbum.setVisibility(View.GONE);
                    OrDynamicFragment.instance.setScrollVilewListion();
                    if(OrganizationDynamicFragment.instance!=null) {
                        OrganizationDynamicFragment.instance.setScrollVilewListion();
                    }
                    if(JoinPhotoFragment.instance!=null) {
                        JoinPhotoFragment.instance.setScrollVilewListion();
                    }
                } else {
                    // Alpha = mScrollY * 255 / h, shifted into the top byte. Example: with h 510
                    // and mScrollY 255, alpha is 127, giving 0x7F in the top byte over the accent
                    // RGB. mScrollY here is still the value from the previous event, because it is
                    // updated further down.
                    rl_toolbar.setBackgroundColor((((mScrollY * 255) / h) << 24) | color);
                    magicIndicatorTitle.setVisibility(View.GONE);
                    // The publish button comes back only while page 0 is selected, and only for
                    // isvisvable 1.
                    if(1==isimg_publish){
                        if (isvisvable == 1) {
                            img_publish.setVisibility(View.VISIBLE);
                        } else {
                            img_publish.setVisibility(View.GONE);
                        }
                    }
                    // The new-album button comes back only while page 2 is selected and the
                    // viewer's power is "1" or "2".
                    if (1==isnewalbum) {
                        if ("1".equals(response.power) || "2".equals(response.power)) {
                            rl_newalbum.setVisibility(View.VISIBLE);
                        } else {
                            rl_newalbum.setVisibility(View.GONE);
                        }
                    }
                }
                // Runs only while the previous y was below h. It clamps y to h and fades the
                // button bar in; for example h 510 and y 255 give alpha 0.5. Because y is clamped
                // before it is saved, lastScrollY then holds at most h. Once it reaches h,
                // mScrollY keeps its last value until a later event starts from below h.
                if (lastScrollY < h) {
                    y = Math.min(h, y);
                    mScrollY = y > h ? h : y;
                    buttonBarLayout.setAlpha(1f * mScrollY / h);
                }
                lastScrollY = y;
                }
            }
        });

        // Page selection decides which floating buttons may show. onPageScrollStateChanged
        // restores the outer scroll position after the switch.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 2 turns on the new-album flag and shows the button for power "1" or
                // "2". Every other position hides the button and clears the flag.
                if (2 == position) {
                    isnewalbum = 1;
                    if ("1".equals(response.power) || "2".equals(response.power)) {
                        rl_newalbum.setVisibility(View.VISIBLE);
                    } else {
                        rl_newalbum.setVisibility(View.GONE);
                    }
                } else {
                    isnewalbum = 0;
                    rl_newalbum.setVisibility(View.GONE);
                }
                // Position 0 allows the publish button (still gated by isvisvable). Any other page
                // hides it and sets the flag to 2, so scrolling will not bring it back.
                if (position == 0) {
                    isimg_publish = 1;
                    if (isvisvable == 1) {
                        img_publish.setVisibility(View.VISIBLE);

                    } else {
                        img_publish.setVisibility(View.GONE);

                    }
                }else{
                    isimg_publish=2;

                    img_publish.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Runs on every state change. It marks the next scroll event to be skipped, waits
                // 100 ms on the calling thread, then scrolls. If lastScrollY still equals 612 it
                // goes to the top; otherwise it returns to lastScrollY unless yPosition equals
                // 101.
                viewpageryPosition=1;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if(lastScrollY==612){
                    scrollView.smoothScrollTo(0, 0);
                }else {
                    if(yPosition!=101){
                        scrollView.smoothScrollTo(0, lastScrollY);
                    }
                }
            }
        });
        // The toolbar and button bar start fully transparent; the scroll listener then raises
        // their alpha from scroll progress.
        buttonBarLayout.setAlpha(0);
        toolbar.setBackgroundColor((0x00000000));

        // Both tab strips are bound to this one viewPager, so a page change moves the indicator in
        // each strip.
        initViewPager();
        initMagicIndicator();

        initMagicIndicatorTitle();
    }



    /**
     * FragmentPagerAdapter keeps fragments it has created and calls getItem only when none exists
     * for a position. The arguments built there, including values from response, are therefore
     * captured when each page is first created.
     */
    private void initViewPager() {
        pagerAdapter = new AttentionPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }


    /**
     * Builds the tab strip inside the scrolling content. Its titles come from mDataList, and
     * tapping a title selects that pager page.
     */
    private void initMagicIndicator() {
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
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(NewAttentionOrganizDetailsActivity.this, R.color.color_text_hint));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(NewAttentionOrganizDetailsActivity.this, R.color.black));
                simplePagerTitleView.setTextSize(13);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After the page change, the flag makes the scroll listener ignore its
                        // next event.
                        viewPager.setCurrentItem(index);
                        viewpageryPosition=1;
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Fixed-width line indicator, 20 dp wide and 2 dp high with 3 dp rounded ends. It
                // accelerates as it leaves one tab and decelerates as it reaches the next.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(NewAttentionOrganizDetailsActivity.this, R.color.colorAccent_2));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    /**
     * Builds the copy of the tab strip in the toolbar. It matches the in-content strip and is
     * visible only while the scroll listener reports the pinned state.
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
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(NewAttentionOrganizDetailsActivity.this, R.color.color_text_hint));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(NewAttentionOrganizDetailsActivity.this, R.color.black));
                simplePagerTitleView.setTextSize(13);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here the flag is set before the page change, the reverse of the
                        // in-content strip's order.
                        viewpageryPosition=1;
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
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(NewAttentionOrganizDetailsActivity.this, R.color.colorAccent_2));
                return indicator;
            }
        });
        magicIndicatorTitle.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicatorTitle, viewPager);
    }

    /**
     * Receives the result of the upload started in onPhotoCropped. The key, path, width, height
     * and size values are not read here.
     */
    @Override
    public void onUploadInfo(final String key, final boolean isOk, final String path, String width, String height, String size) {
        // The loading dialog opened in onPhotoCropped is closed whatever the result. A failed
        // upload also shows a message.
        dismissDialogLoading();
        if (!isOk) {
            ToastUtils.getInstance().show("上传失败");
        }
    }

    @Override
    public void onUploadProgress(String key, final int progress) {
    }

    /**
     * Creates the details DAO and sends the first getTag request for group_id. Until the reply,
     * response stays null and handlers that need it either return early or wait.
     */
    public void registers() {
        getGroupDetilsDao = new GetGroupDetilsDao(this);
        getGroupDetilsDao.sendRequest(this, getTag, group_id + "");
    }

    @Override

    public void onClick(View v) {

        // Only views registered with this listener reach the switch. Each case matches one of the
        // resource ids bound in getview.
        switch (v.getId()) {

            case R.id.tv_currlculum_chapter:

                Intent intent1 = new Intent(NewAttentionOrganizDetailsActivity.this, CreatePhotoAlbumActivity.class);
                intent1.putExtra("group_id", group_id + "");
                startActivity(intent1);
                break;
            // Tapping the header image opens the selector that offers cropping a photo or picking
            // from XiaoXiaoPhotoActivity.
            case R.id.line_view_one:
                headerShowImaSelectorDialog();
                break;
            case R.id.bg_view:
                Intent intent = new Intent(NewAttentionOrganizDetailsActivity.this, MemberNameActivity.class);
                intent.putExtra("group_id", response.group_id);
                intent.putExtra("group_name", response.group_name);
                intent.putExtra("group_logo", response.group_logo);
                intent.putExtra("group_type_text", response.group_type_text);
                intent.putExtra("group_qr", response.group_qr);
                intent.putExtra("group_code", response.group_code);
                intent.putExtra("group_intro", response.group_intro);
                intent.putExtra("show_sectors", response.show_sectors);
                intent.putExtra("auth_intro", response.auth_intro);
                startActivity(intent);
                break;
            case R.id.content_et:
                showCodeViewWindow(response.group_qr, response.group_logo, response.group_name, "组织号:" + response.group_code, 0, 1);
                break;
            // The back image closes the page.
            case R.id.select_city:
                finish();
                break;

            // Chooses the menu from the viewer's power: "1" gets the owner menu, "0" gets the join
            // menu with the report entry, and any other value gets the join menu with the leave
            // entry. Nothing opens before the details reply arrives.
            case R.id.tv_city:
                if (response == null) {
                    break;
                }
                if ("1".equals(response.power)) {
                    showImaSelectorDialog();
                } else if ("0".equals(response.power)) {
                    showJoinImaSelectorDialog1();
                } else {
                    showJoinImaSelectorDialog();
                }
                break;
            // Opens MorePopWindow anchored to the main layout; its data comes from response when
            // it is first built.
            case R.id.cb_default:
                showMorePopWindow(mainView);
                break;
            default:
                break;
        }
    }

    /**
     * The window and its data are set only on the first call. Later calls show the same window
     * again with those first values, even if response has since been replaced.
     */
    private void showCodeViewWindow(String codeImg, String headImg, String titleStr, String contextStr, int tag_id, int type) {
        if (codeViewWindow == null) {
            codeViewWindow = new ErWeiMaViewWindow(this);
            codeViewWindow.setDataView(codeImg, headImg, titleStr, contextStr, tag_id, type);
        }
        codeViewWindow.showPopupWindow(mainView);
    }

    @Override
    public void onRequestSuccess(String result, int tag) {
        dismissDialogLoading();
        switch (tag) {
            case getTag:
                // Replaces the shared response even when code is not 1. In that case only the
                // message is shown and the views keep their previous content.
                response = new GetGroupDetilsResponseJson();
                response.parse(result);
                if (response.code == 1) {
                    // Group type "1" shows the website as the subtitle and puts an icon to the
                    // right of the name. Other types show "school | address".
                    if ("1".equals(response.group_type)) {
                        tvOrganizName.setText(response.group_name);
                        Drawable img_off = getResources().getDrawable(R.mipmap.icon_quxiaoguanzhu);
                        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
                        tvOrganizName.setCompoundDrawables(null, null, img_off, null);
                        tvOrganizName.setCompoundDrawablePadding(10);
                        tvSchoolName.setText(response.website);
                    } else {
                        tvOrganizName.setText(response.group_name);
                        tvSchoolName.setText(response.school_name + " | " + response.address);
                    }
                    // An is_qua of "4" hides the status image. Other values leave its current
                    // visibility unchanged.
                    if ("4".equals(response.is_qua)) {
                        iv_status.setVisibility(View.GONE);
                    }
                    tv_numberofvisitors_id.setText(response.count_look);
                    tv_concern_id.setText(response.count_follow);
                    tv_Organizationnumber_id.setText(response.group_code);
                    // The logo is set only when group_logo is non-null and non-empty; otherwise
                    // the view keeps whatever image it already had.
                    if (response.group_logo == null || TextUtil.isEmpty(response.group_logo)) {
                    } else {
                        organizationDetailsUserPhoto.setImageURI(Uri.parse(response.group_logo));
                    }
                    // Syncs follow_type with the server so the follow toggle sends the right
                    // action on the next tap.
                    if ("0".equals(response.follow_type)) {
                        iv_guanzhu.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star1));
                        follow_type = 0;
                    } else {
                        follow_type = 1;
                        iv_guanzhu.setImageDrawable(getResources().getDrawable(R.mipmap.manage_photo_icon));
                    }
                    // The share popup is rebuilt on each successful details reply, so its content
                    // matches the latest response. sharePopWindow is null until the first such
                    // reply, and the menus' share entries show it.
                    initSharePopupWindow();
                } else {
                    ToastUtils.getInstance().show(response.msg);
                }
                break;
            // Only the reply code is read, using the details parser. On code 1 both the icon and
            // follow_type flip. Focusability is restored whatever the code, so another tap can be
            // made.
            case GUANZHU:
                GetGroupDetilsResponseJson response1 = new GetGroupDetilsResponseJson();
                response1.parse(result);
                if (response1.code == 1) {
                    if (follow_type == 0) {
                        iv_guanzhu.setImageDrawable(getResources().getDrawable(R.mipmap.manage_photo_icon));
                        follow_type = 1;
                    } else {
                        iv_guanzhu.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star1));
                        follow_type = 0;
                    }
                }
                iv_guanzhu.setFocusable(true);
                break;
            // A successful leave closes this page; a failure shows the server message and keeps
            // the page open.
            case LEAVEGROUP:
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);
                if (shareResponseJson.code == 1) {
                    finish();
                } else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                break;
            // A report reply shows a success toast on code 1, or the server message otherwise.
            case SETREPORT:
                ShareResponseJson shareResponseJson1 = new ShareResponseJson();
                shareResponseJson1.parse(result);
                if (shareResponseJson1.code == 1) {
                    ToastUtils.getInstance().show("举报成功");
                } else {
                    ToastUtils.getInstance().show(shareResponseJson1.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String result, int tag) {
        dismissDialogLoading();
    }

    /**
     * Owner menu, built once and reused. btn1 dims the window to alpha 0.5 and shows the share
     * popup at the bottom; the popup's dismiss listener restores full alpha. btn2 to btn4 open
     * management screens with the group id, and btn5 and delete do nothing.
     */
    public void showImaSelectorDialog() {
        if (moreDialog == null) {
            moreDialog = new MoreDialog_one(this);
            moreDialog.setOnclickLister(new MoreDialog_one.onEditclickLister() {
                @Override
                public void btn1() {
                    CommontUtils.setBackgroundAlpha(NewAttentionOrganizDetailsActivity.this, 0.5f);
                    sharePopWindow.showAtLocation(rlayout_top, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                }

                @Override
                public void btn2() {
                    Intent intent = new Intent(NewAttentionOrganizDetailsActivity.this, OwnOrganizationDetailsActivity.class);
                    intent.putExtra("group_id", group_id + "");
                    intent.putExtra("group_sectors", response.group_sectors);
                    intent.putExtra("group_role", response.group_role);
                    intent.putExtra("group_name", response.group_name);
                    startActivity(intent);
                }

                @Override
                public void btn3() {
                    Intent intent = new Intent(NewAttentionOrganizDetailsActivity.this, AddOrganizActivity.class);
                    intent.putExtra("group_id", group_id + "");
                    startActivity(intent);
                }

                @Override
                public void btn4() {
                    Intent intent = new Intent(NewAttentionOrganizDetailsActivity.this, AddOrganizTwoActivity.class);
                    intent.putExtra("group_id", group_id + "");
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

    public void showJoinImaSelectorDialog() {
        if (joinmoreDialog == null) {
            joinmoreDialog = new MoreDialog_Join_one(this);
            // The fifth entry is relabelled and shown as the leave action, which asks for
            // confirmation before any request is sent.
            joinmoreDialog.btn_5.setText("退出组织");
            joinmoreDialog.btn_5.setVisibility(View.VISIBLE);
            joinmoreDialog.iv.setVisibility(View.VISIBLE);
            joinmoreDialog.setOnclickLister(new MoreDialog_Join_one.onEditclickLister() {
                @Override
                public void btn1() {
                    CommontUtils.setBackgroundAlpha(NewAttentionOrganizDetailsActivity.this, 0.5f);
                    sharePopWindow.showAtLocation(rlayout_top, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                }

                @Override
                public void btn2() {
                    Intent intent = new Intent(NewAttentionOrganizDetailsActivity.this, OwnOrganizationDetailsActivity.class);
                    intent.putExtra("group_id", group_id + "");
                    intent.putExtra("group_sectors", response.group_sectors);
                    intent.putExtra("group_role", response.group_role);
                    intent.putExtra("group_name", response.group_name);
                    startActivity(intent);
                }

                @Override
                public void btn3() {
                    Intent intent = new Intent(NewAttentionOrganizDetailsActivity.this, AddOrganizActivity.class);
                    intent.putExtra("group_id", group_id + "");
                    startActivity(intent);
                }

                @Override
                public void btn4() {
                    Intent intent = new Intent(NewAttentionOrganizDetailsActivity.this, AddOrganizTwoActivity.class);
                    // Unlike the owner menu, this entry passes group_code rather than group_id to
                    // AddOrganizTwoActivity.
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
     * Confirmation dialog for leaving the group. The right button sends the LEAVEGROUP request and
     * closes the dialog; the page itself closes only when the reply returns code 1.
     */
    private void showMessageDialog(String message) {
        final DeleteDialog deleteDialog = new DeleteDialog(this, message);
        deleteDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {

                deleteDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                leaveGroupDao.sendRequest(NewAttentionOrganizDetailsActivity.this, LEAVEGROUP, group_id + "");
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * Join menu for power "0". It shows the fourth entry and turns the fifth into the report
     * action, which opens a web page instead of sending a request from here.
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
                    CommontUtils.setBackgroundAlpha(NewAttentionOrganizDetailsActivity.this, 0.5f);
                    sharePopWindow.showAtLocation(rlayout_top, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                }

                @Override
                public void btn2() {
                    Intent intent = new Intent(NewAttentionOrganizDetailsActivity.this, OwnOrganizationDetailsActivity.class);
                    intent.putExtra("group_id", group_id + "");
                    intent.putExtra("group_sectors", response.group_sectors);
                    intent.putExtra("group_role", response.group_role);
                    intent.putExtra("group_name", response.group_name);
                    startActivity(intent);
                }

                @Override
                public void btn3() {
                    Intent intent = new Intent(NewAttentionOrganizDetailsActivity.this, AddOrganizActivity.class);
                    intent.putExtra("group_id", group_id + "");
                    startActivity(intent);
                }

                @Override
                public void btn4() {
                    Intent intent = new Intent(NewAttentionOrganizDetailsActivity.this, AddOrganizTwoActivity.class);
                    intent.putExtra("group_code", response.group_code);
                    startActivity(intent);

                }

                @Override
                public void btn5() {
                    // The report URL is the stored base followed directly by id, token, F=android,
                    // V=<app version name> and dynamic_id=<group_id>, with no separator inserted
                    // before id=.
                    String url = SharedPreUtil.getReportUrl() +
                            "id=" + UserInfoManager.getInstance().getUserInfo().user_id +
                            "&token=" + UserInfoManager.getInstance().getUserInfo().token + "&F=android&V=" +
                            Global.getAppVersionName()
                            + "&dynamic_id=" + group_id;
                    startActivity(new Intent(new Intent(NewAttentionOrganizDetailsActivity.this, ReportWebViewActivity.class).putExtra("url", url)));
                }

                @Override
                public void delete() {
                }
            });
        }
        joinmoreDialog.show();
    }

    /**
     * Built once, from the response's id and name, then shown under the given view on every call.
     */
    private void showMorePopWindow(View view) {
        if (mMorePopWindow == null) {
            mMorePopWindow = new MorePopWindow(this, response.group_id, response.group_name);
            mMorePopWindow.init();
        }
        mMorePopWindow.showMoreWindow(view, 0);
    }

    /**
     * Builds the share popup from response.share_img, share_url, share_title and share_intro. Each
     * platform row checks that its app is installed before sharing: QQ Zone and QQ friends both
     * check QQ, and WeChat friends and Moments both check WeChat. The popup is dismissed only when
     * a share actually starts.
     */
    private void initSharePopupWindow() {
        final UMImage image = new UMImage(this, response.share_img);

        final UMWeb web = new UMWeb(response.share_url);

        web.setTitle(response.share_title);

        web.setThumb(image);  //缩略图

        web.setDescription(response.share_intro);//描述

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_input_money, null);
        LinearLayout ll_sina_wb = (LinearLayout) layout.findViewById(R.id.btn_2);
        LinearLayout ll_wx_friend = (LinearLayout) layout.findViewById(R.id.tv_update2);
        LinearLayout ll_wx_friends = (LinearLayout) layout.findViewById(R.id.btn_1);
        LinearLayout ll_qq_friend = (LinearLayout) layout.findViewById(R.id.et_link_address);
        LinearLayout ll_qq_zone = (LinearLayout) layout.findViewById(R.id.et_link_title);
        TextView tv_dismiss = (TextView) layout.findViewById(R.id.ll_price);
        //QQ空间
        ll_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(NewAttentionOrganizDetailsActivity.this).isInstall(NewAttentionOrganizDetailsActivity.this, SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(NewAttentionOrganizDetailsActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }
            }
        });
        //QQ好友
        ll_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!UMShareAPI.get(NewAttentionOrganizDetailsActivity.this).isInstall(NewAttentionOrganizDetailsActivity.this, SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(NewAttentionOrganizDetailsActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }
            }
        });

        //微博
        ll_sina_wb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!UMShareAPI.get(NewAttentionOrganizDetailsActivity.this).isInstall(NewAttentionOrganizDetailsActivity.this, SHARE_MEDIA.SINA)) {
                    ToastUtils.getInstance().show("未安装微博，请先安装再分享");
                } else {
                    new ShareAction(NewAttentionOrganizDetailsActivity.this).setPlatform(SHARE_MEDIA.SINA).withMedia(web).setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }
            }
        });

        //微信朋友
        ll_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!UMShareAPI.get(NewAttentionOrganizDetailsActivity.this).isInstall(NewAttentionOrganizDetailsActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(NewAttentionOrganizDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }

            }
        });
        //微信朋友圈
        ll_wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!UMShareAPI.get(NewAttentionOrganizDetailsActivity.this).isInstall(NewAttentionOrganizDetailsActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(NewAttentionOrganizDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }

            }
        });
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();
            }
        });

        // Being focusable, touchable outside and having a background drawable lets a touch outside
        // the popup dismiss it. The dismiss listener then restores the alpha lowered by the menus'
        // share entries.
        sharePopWindow = new PopupWindow(layout);
        sharePopWindow.setFocusable(true);
        sharePopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommontUtils.setBackgroundAlpha(NewAttentionOrganizDetailsActivity.this, 1f);
            }
        });
        sharePopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.tran_blue));
        sharePopWindow.setOutsideTouchable(true);
    }

    /**
     * Shared by all five share actions. It shows a toast for success, error and cancel, and does
     * nothing on start.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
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
     * Only RESULT_OK with a non-null Intent is handled. For HEAD_LOGO, a non-empty "image" is
     * shown as the logo and the details are requested again, which replaces response and rebuilds
     * the share popup. For XIAOXIAO, the three extras are stored and a non-empty name is shown as
     * the header image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == HEAD_LOGO) {
                String image = data.getStringExtra("image");
                if (!"".equals(image) && image != null) {
                    organizationDetailsUserPhoto.setImageURI(Uri.parse(image));
                    if (getGroupDetilsDao != null) {
                        getGroupDetilsDao.sendRequest(this, getTag, group_id + "");
                    }
                }
            }else if (requestCode == XIAOXIAO && data != null) {
                source_name_xiaoxiao = data.getStringExtra("source_name_xiaoxiao");
                height_xiaoxiao = data.getStringExtra("height_xiaoxiao");
                width_xiaoxiao = data.getStringExtra("width_xiaoxiao");
                if(!TextUtil.isEmpty(source_name_xiaoxiao)) {
                    ivHeader.setImageURI(source_name_xiaoxiao);
                }
            }
        }
    }

    /**
     * Values returned from XiaoXiaoPhotoActivity. Only the name is used for display; height and
     * width are only stored.
     */
    private String source_name_xiaoxiao;
    private String height_xiaoxiao;
    private String width_xiaoxiao;

    /**
     * 显示头像选择器弹出框
     */
    public void headerShowImaSelectorDialog() {
        if (imgOrXiaoXiaoSelectorDialog == null) {
            imgOrXiaoXiaoSelectorDialog = new ImgOrXiaoXiaoSelectorDialog(this);
            imgOrXiaoXiaoSelectorDialog.setActivityCallBack(this, new SysXiaoXiaoPhotoCropper.PhotoCropCallBack() {
                @Override
                public void onFailed(String msg) {
                    ToastUtils.getInstance().show(msg);
                }

                @Override
                public void onPhotoCropped(Uri uri) {
                    showDialogLoading("正在上传");
                    NewQiNiuManager.init().setOnUploadListener(NewAttentionOrganizDetailsActivity.this)
                            .startUpload(uri);
                }

                @Override
                public void onSelectXiaoXiao() {

                    Intent intentXiaoXiao = new Intent(NewAttentionOrganizDetailsActivity.this, XiaoXiaoPhotoActivity.class);
                    startActivityForResult(intentXiaoXiao, XIAOXIAO);

                }
            },true);
        }

        imgOrXiaoXiaoSelectorDialog.show();
    }


    /**
     * Static scroll-skip flag: 1 means the next scroll event is ignored, 2 means it has been
     * consumed, and 0 is the initial value.
     */
    public static int viewpageryPosition;


    /**
     * Last on-screen y of the in-content tab strip, written by the scroll listener.
     * onPageScrollStateChanged skips the scroll restore when it equals 101.
     */
    public static int yPosition;
    /**
     * Inner, non-static class, so it reads the activity's group_id, isvisvable and response when
     * it creates each page.
     */
    public class AttentionPagerAdapter extends FragmentPagerAdapter {

        public AttentionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
            BaseFragment ft = null;
            Bundle bundleOne = new Bundle();
            // Pages match mTitles by index. Position 0 gets isvisvable, position 1 reuses
            // OrganizationDynamicFragment with comment_type 22, position 2 gets the power or null
            // if details have not arrived, and position 3 gets role, sector and room data from
            // response.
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
                    bundleOne.putInt("comment_type", 22);
                    ft.setArguments(bundleOne);
                    break;
                case 2:
                    ft = new JoinPhotoFragment();
                    bundleOne.putInt("group_id", group_id);
                    bundleOne.putString("power", response == null ? null : response.power);
                    ft.setArguments(bundleOne);
                    break;
                case 3:
                    ft = new AttentionOrganizMemberFragment();
                    bundleOne.putInt("group_id", group_id);
                    // Position 3 reads response without a null check, so it expects the details
                    // reply to have arrived by the time this page is created.
                    bundleOne.putString("power", response.power);
                    bundleOne.putString("powerlist", response.group_role);
                    bundleOne.putString("sectorslist", response.group_sectors);
                    bundleOne.putString("group_room_id", response.group_room_id);
                    ft.setArguments(bundleOne);
                    break;
                default:
                    // Positions outside 0 to 3 fall through and return null; getCount keeps the
                    // pager from asking for them.
                    break;
            }
            return ft;
        }

        @Override
        public int getCount() {
            // Must match the four cases in getItem and the length of mTitles.
            return 4;
        }

        /**
         * Delegates to the default, which reports every page as unchanged, so notifyDataSetChanged
         * does not recreate existing fragments.
         */
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes mTitles directly; positions 0 to 3 are the only valid ones.
            return mTitles[position];
        }
    }

}
