/*
 * Shows one organization's detail page: a header with name, school line, counts, visitor avatars,
 * follow state and a blurred cover image, above a three-tab pager of content fragments.
 * startLoadView reads group_id from the arguments, looks up the views and sends the details
 * request (tag 1), the upload-token request (tag 6) and the precinct-configuration request (tag
 * 18). Every reply comes back through onRequestSuccess, which switches on the tag, fills the
 * header and keeps the parsed details in response, which several click handlers read later. A
 * cover change starts either from a cropped photo uploaded through NewQiNiuManager (onUploadInfo)
 * or from an image returned in onActivityResult, and both paths end with a tag 5 edit request.
 * Follow state lives in follow_type and flips only after a tag 2 reply with code 1.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.dialog.ImgOrXiaoXiaoSelectorDialog;
import com.galsatra.framelib.dialog.MoreDialog_Join_one;
import com.galsatra.framelib.dialog.MoreDialog_one;
import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.SysXiaoXiaoPhotoCropper;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.Model.EditGroupDao;
import com.rallenor.hahaxiaoyuan.Model.GetGroupDetilsDao;
import com.rallenor.hahaxiaoyuan.Model.GetPrecinctConfDao;
import com.rallenor.hahaxiaoyuan.Model.LeaveGroupDao;
import com.rallenor.hahaxiaoyuan.Model.SetFollowDao;
import com.rallenor.hahaxiaoyuan.Model.setReportDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.DeleteDialog;
import com.rallenor.hahaxiaoyuan.dialog.ErWeiMaViewWindow;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupDetilsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetPrecinctConfListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuGetTokenDao;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuManager;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuToken;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.OnNewQiNiuUploadListener;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.activity.AddOrganizActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.AddOrganizTwoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.AttentionOrganizMemberActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ChatRecentlyActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.CreatePhotoAlbumActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.GroupFriendActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.JoinMemberNameActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.JoinPhotoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MainActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ManagementAreaActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MemberNameActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.OwnOrganizationDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PeopleDynamicActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ReportWebViewActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.VisitorsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.XiaoXiaoPhotoActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.VisitorsNumberAdapter;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.utils.ImageFilter;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;
import com.rallenor.hahaxiaoyuan.view.MorePopWindow;
import com.rallenor.hahaxiaoyuan.view.NewMyScrollView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.json.JSONException;

/**
 * Implements OnResponseCallback so that every DAO created with this fragment reports back to
 * onRequestSuccess or onRequestFailed with the tag passed when the request was sent. Implements
 * OnNewQiNiuUploadListener so that a cover upload reports to onUploadInfo.
 */
public class AttentionOrganizDetailsTestFragment extends BaseFragment implements OnResponseCallback, OnNewQiNiuUploadListener {
    /**
     * Assigned at the start of startLoadView, so it refers to whichever instance loaded its view
     * most recently.
     */
    public static AttentionOrganizDetailsTestFragment instance;
    /**
     * Holds the simple name of MainActivity, not of this class.
     */
    public static final String TAG = MainActivity.class.getSimpleName();
    public static int toolBarPositionY = 0;
    public static int viewpageryPosition;
    public static int yPosition;
    public static int lastScrollY = 612;
    public static final String KEY = "organiz_id";
    /**
     * Feeds the horizontal visitor-avatar list and receives response.visitor_list on each
     * successful tag 1 reply.
     */
    private VisitorsNumberAdapter adapter;
    private AppBarLayout appbar;
    ButtonBarLayout buttonBarLayout;
    private ErWeiMaViewWindow codeViewWindow;
    private NewQiNiuGetTokenDao daoModel;
    private GetGroupDetilsDao getGroupDetilsDao;
    public GetPrecinctConfListResponseJson getPrecinctConfListResponseJson;
    /**
     * Starts as the "group_id" int argument and is replaced by the id from the tag 18 reply. It
     * goes into every request and most intents. The pager adapter reads it when it creates each
     * page, so a page created after the tag 18 reply gets the replaced value.
     */
    private int group_id;
    private String height_xiaoxiao;
    ImgOrXiaoXiaoSelectorDialog imgOrXiaoXiaoSelectorDialog;
    ImageView img_publish;
    private InputMethodManager imm;
    ImageView ivBack;
    SimpleDraweeView ivHeader;
    ImageView ivMenu;
    private ImageView iv_erweima;
    private ImageView iv_guanzhu;
    private ImageView iv_select_icon;
    private ImageView iv_status;
    MoreDialog_Join_one joinmoreDialog;
    private LeaveGroupDao leaveGroupDao;
    private LinearLayout ll_chengyuan;
    private LinearLayout ll_chengyuandongtai;
    private LinearLayout ll_laifangrenyuan;
    private LinearLayout ll_lookinto_membername;
    private LinearLayout ll_xiangce;
    private LinearLayout ll_youhaozuzhi;
    protected ImmersionBar mImmersionBar;
    private MorePopWindow mMorePopWindow;
    MagicIndicator magicIndicator;
    MagicIndicator magicIndicatorTitle;
    private CoordinatorLayout mainView;
    private MoreDialog_one moreDialog;
    protected SimpleDraweeView organizationDetailsUserPhoto;
    private AttentionPagerAdapter pagerAdapter;
    protected RelativeLayout reHead;
    private RecyclerView re_function;
    private RecyclerView re_touxiang;
    /**
     * Null until the first tag 1 reply arrives. It is assigned before the reply's code is checked,
     * so a reply with code other than 1 also makes it non-null. Click handlers use the null check
     * to wait for the first reply.
     */
    GetGroupDetilsResponseJson response;
    private LinearLayout rl_newalbum;
    RelativeLayout rl_toolbar;
    int scolly;
    NewMyScrollView scrollView;
    private SetFollowDao setFollowDao;
    private setReportDao setreportDao;
    private PopupWindow sharePopWindow;
    private String source_name_xiaoxiao;
    protected TabLayout tabLayout;
    Toolbar toolbar;
    protected TextView tvOrganizName;
    protected TextView tvSchoolName;
    protected TextView tvStatus;
    private TextView tv_Organizationnumber_id;
    private TextView tv_concern_id;
    private TextView tv_number;
    private TextView tv_numberofvisitors_id;
    private View view;
    ViewPager viewPager;
    private String width_xiaoxiao;
    /**
     * 0 means not followed and 1 means followed. It decides whether a follow click sends action
     * "1" or "2" and which row the share menu shows. It is set from the tag 1 reply and flipped
     * after a successful tag 2 reply.
     */
    private int follow_type = 0;
    private int mOffset = 0;
    private int mScrollY = 0;
    /**
     * Tab titles indexed by getPageTitle. Their order matches pages 0, 1 and 2 of
     * AttentionPagerAdapter, and getCount returns 3 to match the three entries.
     */
    private String[] mTitles = {"新鲜事", "文章", "活动"};
    private List<String> mDataList = Arrays.asList(mTitles);
    /**
     * The request tags used to route replies in onRequestSuccess: 1 details, 2 follow, 3 leave, 4
     * report, 5 cover edit, 6 upload token and 18 precinct configuration. They are final fields
     * with constant initializers, so Java accepts them as case labels. Each value must stay
     * distinct, or two replies would reach the same case.
     */
    protected final int getTag = 1;
    protected final int GUANZHU = 2;
    protected final int LEAVEGROUP = 3;
    protected final int SETREPORT = 4;
    protected final int BEIJINGTU = 5;
    public final int QINIUTAG = 6;
    int isimg_publish = 1;
    private int isnewalbum = 0;
    private String page = "0";
    /**
     * Built when the fragment is constructed, with this fragment as callback. It sends the tag 5
     * request that stores a new cover address for group_id.
     */
    EditGroupDao editGroupDao = new EditGroupDao(this);
    public final int getPrecinctConf = 18;

    /**
     * Downloads an image over HTTP and decodes it on the calling thread. Android rejects network
     * access on the main thread, so every caller runs it inside a new Thread. It returns null when
     * the URL cannot be opened (a null or malformed URL raises MalformedURLException, which is an
     * IOException), when reading fails, or when decoding runs out of memory.
     * BitmapFactory.decodeStream also returns null for data it cannot decode.
     */
    public static Bitmap getbitmap(String imageUri) {
        Bitmap bitmap;
        try {
            URL myFileUrl = new URL(imageUri);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // The stream is decoded in full before it is closed. Closing it earlier would cut the
            // bitmap off.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * Binds the click handlers that need the views found in getview. Each click stream passes
     * through throttleFirst(2, SECONDS): the first tap is handled and further taps within the next
     * two seconds are dropped. This keeps a double tap from sending two requests or opening two
     * screens.
     */
    private void setListener() {
        // Sends action "1" when not followed and "2" when followed, both as tag 2. follow_type is
        // not changed here; it flips only when the tag 2 reply reports code 1.
        RxView.clicks(iv_guanzhu).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            if (follow_type == 0) {
                this.setFollowDao.sendRequest(getContext(), GUANZHU, "1", "", group_id + "");
            } else {
                this.setFollowDao.sendRequest(getContext(), GUANZHU, "2", "", group_id + "");
            }
            // Marks the follow icon not focusable while the request is pending. The tag 2 reply
            // handler sets it back to focusable whatever code the reply carries.
            iv_guanzhu.setFocusable(false);
        });
        // The back icon does not close this screen. It starts ManagementAreaActivity with type_id
        // "0".
        RxView.clicks(ivBack).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            Intent intent2 = new Intent(getContext(), ManagementAreaActivity.class);
            intent2.putExtra("type_id", "0");
            this.startActivity(intent2);
        });
        // Logs an analytics event and shows the QR window with the organization's code, logo and
        // name. The prefix "组织号:" is placed in front of group_code. The group id is passed as 0
        // and the type as 1.
        RxView.clicks(iv_erweima).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            if (response == null) return;
            MobclickAgent.onEvent(getContext(), "0013");
            showCodeViewWindow(response.group_qr, response.group_logo, response.group_name, "组织号:" + response.group_code, 0, 1);
        });
        // The publish icon's visibility is set from response.power in the tag 1 handler: visible
        // for "1" or "2", gone otherwise.
        RxView.clicks(img_publish).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            showMorePopWindow(mainView);
        });
        RxView.clicks(rl_newalbum).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            Intent intent1 = new Intent(getContext(), CreatePhotoAlbumActivity.class);
            intent1.putExtra("group_id", group_id + "");
            startActivity(intent1);
        });
        // Rebuilds the share popup from the current response on every click, so the follow row and
        // the power-dependent rows always match the latest state, and then shows it at the bottom
        // of the screen.
        RxView.clicks(ivMenu).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            if (response == null) return;
            initSharePopupWindow();
            sharePopWindow.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        });
        RxView.clicks(ll_lookinto_membername).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // power "1" opens the member editor for result HEAD_LOGO, so a changed logo can be
            // reloaded. Every other power value opens the read-only join view without waiting for
            // a result.
            if (response == null) return;
            if ("1".equals(response.power)) {
                Intent intent = new Intent(this.getContext(), MemberNameActivity.class);
                intent.putExtra("group_id", response.group_id);
                intent.putExtra("group_name", response.group_name);
                intent.putExtra("group_logo", response.group_logo);
                intent.putExtra("group_type_text", response.group_type_text);
                intent.putExtra("group_qr", response.group_qr);
                intent.putExtra("group_code", response.group_code);
                intent.putExtra("group_intro", response.group_intro);
                intent.putExtra("show_sectors",response.show_sectors);
                intent.putExtra("auth_intro",response.auth_intro);
                intent.putExtra("address",response.address);
                intent.putExtra("is_qua",response.is_qua);
                startActivityForResult(intent, HEAD_LOGO);
            }else {
                Intent intent = new Intent(this.getContext(), JoinMemberNameActivity.class);
                intent.putExtra("group_id", response.group_id);
                intent.putExtra("group_name", response.group_name);
                intent.putExtra("group_logo", response.group_logo);
                intent.putExtra("group_type_text", response.group_type_text);
                intent.putExtra("group_qr", response.group_qr);
                intent.putExtra("group_code", response.group_code);
                intent.putExtra("group_intro", response.group_intro);
                intent.putExtra("show_sectors",response.show_sectors);
                intent.putExtra("auth_intro",response.auth_intro);
                intent.putExtra("address",response.address);
                intent.putExtra("is_qua",response.is_qua);
                startActivity(intent);
            }
        });
        // The avatar opens the same two screens as the member row. Here the power "1" branch uses
        // plain startActivity, so no HEAD_LOGO result returns from this path and the logo is not
        // reloaded.
        RxView.clicks(organizationDetailsUserPhoto).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            if (response == null) return;
            if ("1".equals(response.power)) {
                Intent intent = new Intent(this.getContext(), MemberNameActivity.class);
                intent.putExtra("group_id", response.group_id);
                intent.putExtra("group_name", response.group_name);
                intent.putExtra("group_logo", response.group_logo);
                intent.putExtra("group_type_text", response.group_type_text);
                intent.putExtra("group_qr", response.group_qr);
                intent.putExtra("group_code", response.group_code);
                intent.putExtra("group_intro", response.group_intro);
                intent.putExtra("show_sectors",response.show_sectors);
                intent.putExtra("auth_intro",response.auth_intro);
                intent.putExtra("address",response.address);
                intent.putExtra("is_qua",response.is_qua);
                startActivity(intent);
            }else {
                Intent intent = new Intent(this.getContext(), JoinMemberNameActivity.class);
                intent.putExtra("group_id", response.group_id);
                intent.putExtra("group_name", response.group_name);
                intent.putExtra("group_logo", response.group_logo);
                intent.putExtra("group_type_text", response.group_type_text);
                intent.putExtra("group_qr", response.group_qr);
                intent.putExtra("group_code", response.group_code);
                intent.putExtra("group_intro", response.group_intro);
                intent.putExtra("show_sectors",response.show_sectors);
                intent.putExtra("auth_intro",response.auth_intro);
                intent.putExtra("address",response.address);
                intent.putExtra("is_qua",response.is_qua);
                startActivity(intent);
            }
        });
    }

    /**
     * BaseFragment provides layoutInflater. The layout is inflated with no parent, so its root
     * layout parameters are not applied from a container.
     */
    public View createContentView() {
        return layoutInflater.inflate(R.layout.activity_management_organizdetails, null);
    }

    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {
    }

    public void onPageTurnBackground() {
    }

    /**
     * The order of steps is required. getIntentData must run before getview, because getview calls
     * registers, which sends tag 1 with group_id. getview must run before setListener and
     * ImmersionBar, because both use the views it looks up. initEvent then sends tags 6 and 18.
     */
    public void startLoadView() {
        instance = this;
        getIntentData();
        setTitle();
        getview(this.rootView);
        initViewviewpage();
        initEvent();
        setListener();
        mImmersionBar = ImmersionBar.with(this);
        // Fits the toolbar below the status bar. The navigation bar is left unchanged, and
        // keyboardEnable lets the layout react when the soft keyboard opens.
        mImmersionBar.titleBar(toolbar)
                .navigationBarEnable(false)
                .navigationBarWithKitkatEnable(false)
                .keyboardEnable(true)
                .init();
    }

    public void refreshData(boolean isAutoRefresh) {
    }

    /**
     * Releases the ImmersionBar state tied to this fragment when its view goes away.
     */
    public void onDestroyView() {
        super.onDestroyView();
        ImmersionBar mImmersionBar2 = this.mImmersionBar;
        ImmersionBar.with(this).destroy();
    }

    private void setTitle() {
        showTitle(false);
    }

    /**
     * The token request goes out as tag 6 at load time, so the token is ready before any cover
     * upload. The precinct configuration goes out as tag 18 and gives group_id the current
     * organization's id. The other DAOs here only send when a user acts.
     */
    private void initEvent() {
        this.daoModel = new NewQiNiuGetTokenDao(this);
        this.daoModel.sendRequest(getContext(), QINIUTAG);
        new GetPrecinctConfDao(this).sendRequest(getContext(), getPrecinctConf);
        setFollowDao = new SetFollowDao(this);
        leaveGroupDao = new LeaveGroupDao(this);
        setreportDao = new setReportDao(this);
    }

    /**
     * Scrolls the scroll view smoothly to y = 500 pixels, keeping x at 0.
     */
    public void Scroll() {
        scrollView.smoothScrollTo(0, 500);
    }

    /**
     * Looks up every view and sets up the tabs, the pager and the row click listeners. registers
     * and initViewPager run partway through, before the header views below are looked up. The tag
     * 1 reply writes to those header views.
     */
    private void getview(View rootView) {
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar);
        this.appbar = (AppBarLayout) rootView.findViewById(R.id.appbar);
        collapsingToolbar.setTitle(" ");
        this.viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        this.tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        // The tabs take their titles from AttentionPagerAdapter.getPageTitle through this pager
        // link.
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorAccent));
        registers();
        initViewPager();
        iv_guanzhu = (ImageView) rootView.findViewById(R.id.iv_guanzhu);
        ivHeader = (SimpleDraweeView) rootView.findViewById(R.id.iv_header);
        magicIndicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator);
        scrollView = (NewMyScrollView) rootView.findViewById(R.id.scrollView);
        ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
        buttonBarLayout = (ButtonBarLayout) rootView.findViewById(R.id.buttonBarLayout);
        ivMenu = (ImageView) rootView.findViewById(R.id.iv_menu);
        magicIndicatorTitle = (MagicIndicator) rootView.findViewById(R.id.magic_indicator_title);
        rl_toolbar = (RelativeLayout) rootView.findViewById(R.id.rl_toolbar);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        img_publish = (ImageView) rootView.findViewById(R.id.img_publish);
        rl_newalbum = (LinearLayout) rootView.findViewById(R.id.rl_newalbum);
        mainView = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorlayout);
        organizationDetailsUserPhoto = (SimpleDraweeView) rootView.findViewById(R.id.organization_details_user_photo);
        tvStatus = (TextView) rootView.findViewById(R.id.tv_status);
        reHead = (RelativeLayout) rootView.findViewById(R.id.re_head);
        tvOrganizName = (TextView) rootView.findViewById(R.id.tv_organiz_name);
        tvSchoolName = (TextView) rootView.findViewById(R.id.tv_school_name);
        iv_erweima = (ImageView) rootView.findViewById(R.id.iv_erweima);
        tv_numberofvisitors_id = (TextView) rootView.findViewById(R.id.tv_numberofvisitors_id);
        tv_concern_id = (TextView) rootView.findViewById(R.id.tv_concern_id);
        tv_Organizationnumber_id = (TextView) rootView.findViewById(R.id.tv_Organizationnumber_id);
        iv_status = (ImageView) rootView.findViewById(R.id.iv_status);
        ll_lookinto_membername = (LinearLayout) rootView.findViewById(R.id.ll_lookinto_membername);
        re_touxiang = (RecyclerView) rootView.findViewById(R.id.re_touxiang);
        // The visitor avatars scroll horizontally. Their data arrives later, from visitor_list in
        // the tag 1 reply.
        LinearLayoutManager ms = new LinearLayoutManager(getContext());
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        re_touxiang.setLayoutManager(ms);
        adapter = new VisitorsNumberAdapter(getContext());
        re_touxiang.setAdapter(adapter);
        tv_number = (TextView) rootView.findViewById(R.id.tv_number);
        re_function = (RecyclerView) rootView.findViewById(R.id.re_function);
        ll_laifangrenyuan = (LinearLayout) rootView.findViewById(R.id.ll_laifangrenyuan);
        ll_xiangce = (LinearLayout) rootView.findViewById(R.id.ll_xiangce);
        ll_chengyuan = (LinearLayout) rootView.findViewById(R.id.ll_chengyuan);
        ll_chengyuandongtai = (LinearLayout) rootView.findViewById(R.id.ll_chengyuandongtai);
        ll_youhaozuzhi = (LinearLayout) rootView.findViewById(R.id.ll_youhaozuzhi);
        // The visitor and friend-organization rows need only group_id, so they work before
        // response arrives. They put group_id as an int extra, while several other screens get it
        // as a String (group_id + ""), so each receiver must read the matching type.
        ll_laifangrenyuan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(AttentionOrganizDetailsTestFragment.this.getContext(), VisitorsActivity.class);
                intent.putExtra("group_id", group_id);
                startActivity(intent);
            }
        });
        ll_xiangce.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The album, member and member-dynamic rows pass response.power, so they do
                // nothing until the first tag 1 reply.
                if (response == null) return;
                Intent intent = new Intent(AttentionOrganizDetailsTestFragment.this.getContext(), JoinPhotoActivity.class);
                intent.putExtra("group_id", group_id);
                intent.putExtra("power", response.power);
                startActivity(intent);
            }
        });
        ll_chengyuan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (response == null) return;
                Intent intent = new Intent(AttentionOrganizDetailsTestFragment.this.getContext(), AttentionOrganizMemberActivity.class);
                intent.putExtra("group_id", group_id);
                intent.putExtra("power", response.power);
                // The member screen also gets the role and sector lists and the chat room id from
                // the details reply.
                intent.putExtra("powerlist", response.group_role);
                intent.putExtra("sectorslist", response.group_sectors);
                intent.putExtra("group_room_id",response.group_room_id);
                startActivity(intent);
            }
        });
        ll_chengyuandongtai.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (response == null) return;
                Intent intent = new Intent(AttentionOrganizDetailsTestFragment.this.getContext(), PeopleDynamicActivity.class);
                intent.putExtra("group_id", group_id);
                intent.putExtra("power", response.power);
                startActivity(intent);
            }
        });
        ll_youhaozuzhi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(AttentionOrganizDetailsTestFragment.this.getContext(), GroupFriendActivity.class);
                intent.putExtra("group_id", group_id);
                startActivity(intent);
            }
        });
    }

    /**
     * If there are no arguments, or no "group_id" key, group_id stays 0. Bundle.getInt returns 0
     * for a missing key.
     */
    private void getIntentData() {
        if (getArguments() != null) {
            this.group_id = getArguments().getInt("group_id");
        }
    }

    private void initViewviewpage() {
    }

    /**
     * Uses the child fragment manager, so the three pages belong to this fragment and are restored
     * with it.
     */
    private void initViewPager() {
        this.pagerAdapter = new AttentionPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(this.pagerAdapter);
    }

    /**
     * Called by the upload manager. The loading dialog closes for both outcomes. After a
     * successful upload path is the uploaded image address. It is shown blurred in the header and
     * saved as the group cover through the tag 5 edit request.
     */
    public void onUploadInfo(String key, boolean isOk, final String path, String width, String height, String time) {
        dismissLoading();
        if (isOk) {
            // The download runs on a new thread because getbitmap blocks on the network. The
            // blurred result is set on the UI thread through the activity.
            new Thread(new Runnable() {
                public void run() {

                    final Bitmap bmp = getbitmap(path);
                    final Activity activity = getActivity();
                    if (activity == null) return; // left the screen meanwhile
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Blurs the downloaded cover with radius 5f before it is shown in the
                            // header.
                            Bitmap blurBitmap = ImageFilter.blurBitmap(getContext(), bmp, 5f);
                            ivHeader.setImageBitmap(blurBitmap);
                        }
                    });
                }
            }).start();
            // The cover is saved at once, without waiting for the download. The request sends
            // group_id and the uploaded path, with empty strings for the two fields in between.
            editGroupDao.sendRequest(getContext(), BEIJINGTU, group_id + "", "", "", path);
        } else {
            // A failed upload only shows a toast. The header and the stored cover stay as they
            // were.
            ToastUtils.getInstance().show("上传失败");
        }
    }

    /**
     * Progress events are ignored. Only the loading dialog opened in onPhotoCropped signals that
     * an upload is running.
     */
    public void onUploadProgress(String key, int progress) {
    }

    /**
     * Creates a new details DAO and sends tag 1 with the current group_id. The HEAD_LOGO result
     * path calls the stored DAO again to refresh the header.
     */
    public void registers() {
        this.getGroupDetilsDao = new GetGroupDetilsDao(this);
        this.getGroupDetilsDao.sendRequest(getContext(), getTag, group_id + "");
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * The window is created and filled only on the first call. Later calls show the same window
     * with the data given on that first call.
     */
    private void showCodeViewWindow(String codeImg, String headImg, String titleStr, String contextStr, int group_id, int type) {
        if (this.codeViewWindow == null) {
            this.codeViewWindow = new ErWeiMaViewWindow(getContext());
            this.codeViewWindow.setDataView(codeImg, headImg, titleStr, contextStr, group_id, type);
        }
        this.codeViewWindow.showPopupWindow(this.mainView);
    }

    /**
     * Closes the loading indicator first for every tag, then routes by tag. A tag that matches no
     * case is ignored.
     */
    public void onRequestSuccess(String result, final int tag) throws JSONException {
        dismissLoading();
        switch (tag) {
            case getTag:
                this.response = new GetGroupDetilsResponseJson();
                this.response.parse(result);
                // Code 1 means success. For any other code the server message is shown and the
                // header is left untouched.
                if (this.response.code == 1) {
                    if ("1".equals(this.response.group_type)){
                        this.tvOrganizName.setText(this.response.group_name);
                        // setCompoundDrawables draws nothing without bounds, so the bounds are set
                        // to the drawable's minimum size first. The padding is 10 pixels.
                        Drawable img_off = this.getResources().getDrawable(R.mipmap.icon_release_right);
                        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
                        this.tvOrganizName.setCompoundDrawables(null, null, img_off, null);
                        this.tvOrganizName.setCompoundDrawablePadding(10);
                        this.tvSchoolName.setText(this.response.website);
                    }else {
                        this.tvOrganizName.setText(this.response.group_name);
                        // Joins school and address with " | ". For example, school "A" and address
                        // "B" show as "A | B".
                        this.tvSchoolName.setText(this.response.school_name+" | "+this.response.address);
                    }
                    // The status icon is shown only when is_qua is "3". Any other value, null
                    // included, hides it.
                    if ("3".equals(response.is_qua)){
                        iv_status.setVisibility(View.VISIBLE);
                    }else {
                        iv_status.setVisibility(View.GONE);
                    }
                    if ("1".equals(this.response.power) || "2".equals(this.response.power)) {
                        img_publish.setVisibility(View.VISIBLE);
                    } else {
                        img_publish.setVisibility(View.GONE);
                    }
                    // The visitor count appears twice: with the suffix "人" in the avatar row and
                    // as the bare value in the statistics line.
                    this.tv_number.setText(this.response.count_look + "人");
                    this.tv_numberofvisitors_id.setText(this.response.count_look);
                    this.tv_concern_id.setText(this.response.count_follow);
                    this.tv_Organizationnumber_id.setText(this.response.group_code);
                    adapter.notifySetDatas(this.response.visitor_list);
                    // The logo is replaced only when the reply carries a non-empty address. An
                    // empty one keeps the image already shown.
                    if (this.response.group_logo != null && !TextUtil.isEmpty(this.response.group_logo)) {
                        this.organizationDetailsUserPhoto.setImageURI(Uri.parse(this.response.group_logo));
                    }
                    // Only "0" means not followed. Any other value, null included, sets
                    // follow_type to 1 and shows the followed icon.
                    if ("0".equals(this.response.follow_type)) {
                        this.iv_guanzhu.setImageDrawable(getResources().getDrawable(R.mipmap.jiaguanzhu));
                        follow_type = 0;
                    } else {
                        follow_type = 1;
                        this.iv_guanzhu.setImageDrawable(getResources().getDrawable(R.mipmap.yiguanzhu));
                    }
                    // Only power "1" makes the header image clickable to open the cover selector.
                    if ("1".equals(this.response.power)) {
                        RxView.clicks(ivHeader).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
                            headerShowImaSelectorDialog();
                        });
                    }
                    // Fetches group_cover off the main thread, blurs it with radius 5f and sets it
                    // on the UI thread, as the upload path does.
                    new Thread(new Runnable() {
                        public void run() {

                            final Bitmap bmp = getbitmap(response.group_cover);
                            final Activity activity = getActivity();
                            if (activity == null) return; // left the screen meanwhile
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap blurBitmap = ImageFilter.blurBitmap(getContext(), bmp, 5f);
                                    ivHeader.setImageBitmap(blurBitmap);
                                }
                            });
                        }
                    }).start();
                } else {
                    ToastUtils.getInstance().show(this.response.msg);
                    return;
                }
                break;
            // Only the code of the follow reply is read. A success flips both the icon and
            // follow_type, so the next click sends the opposite action. For example, follow_type 0
            // and code 1 shows the followed icon and sets 1, so the next click sends "2".
            case GUANZHU:
                GetGroupDetilsResponseJson response1 = new GetGroupDetilsResponseJson();
                response1.parse(result);
                if (response1.code == 1) {
                    if (follow_type == 0) {
                        this.iv_guanzhu.setImageDrawable(getResources().getDrawable(R.mipmap.yiguanzhu));
                        follow_type = 1;
                    } else {
                        this.iv_guanzhu.setImageDrawable(getResources().getDrawable(R.mipmap.jiaguanzhu));
                        follow_type = 0;
                    }
                }
                // Restores the focus that the follow click cleared, whether or not the request
                // succeeded.
                iv_guanzhu.setFocusable(true);
                break;
            // A successful leave request changes nothing on this screen. Only a failure shows the
            // server message.
            case LEAVEGROUP:
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);
                if (shareResponseJson.code != 1) {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                    return;
                }
                break;
            // A success shows a fixed toast text and any other code shows the server message. Both
            // branches return.
            case SETREPORT:
                ShareResponseJson shareResponseJson1 = new ShareResponseJson();
                shareResponseJson1.parse(result);
                if (shareResponseJson1.code == 1) {
                    ToastUtils.getInstance().show("举报成功");
                    return;
                }
                ToastUtils.getInstance().show(shareResponseJson1.msg);
                return;
            // The cover-edit reply shows the server message whatever the code. The header already
            // shows the new image, set when the upload or picker finished.
            case BEIJINGTU:
                ShareResponseJson responseJson = new ShareResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    ToastUtils.getInstance().show(responseJson.msg);
                    return;
                }
                ToastUtils.getInstance().show(responseJson.msg);
                break;
            // Stores the upload token and upload URL through SharedPreUtil. The request goes out
            // at load time, so these are usually saved before the user can choose a cover.
            case QINIUTAG:
                NewQiNiuToken qiniu = new NewQiNiuToken();
                qiniu.parse(result);
                ZLog.d("JCameraView", "new upload token saved");
                SharedPreUtil.setNewToken(qiniu.token);
                SharedPreUtil.setNewTokenUrl(qiniu.url);
                break;
            case getPrecinctConf:
                this.getPrecinctConfListResponseJson = new GetPrecinctConfListResponseJson();
                this.getPrecinctConfListResponseJson.parse(result);
                // Integer.parseInt throws NumberFormatException on a null or non-numeric id. The
                // new id is not used to resend tag 1 or to rebuild pages already created.
                this.group_id = Integer.parseInt(getPrecinctConfListResponseJson.group_id);
                break;
        }
    }

    /**
     * Every failure only closes the loading indicator. It shows no message and changes no state.
     */
    public void onRequestFailed(String error, int tag) {
        dismissLoading();
    }

    /**
     * The dialog and its listener are built on the first call and reused afterwards. btn2 opens
     * the organization settings with the sector and role lists, btn3 and btn4 open the two
     * add-organization screens with group_id as a String, and btn5 and delete do nothing.
     */
    public void showImaSelectorDialog() {
        if (this.moreDialog == null) {
            this.moreDialog = new MoreDialog_one(getContext());
            this.moreDialog.setOnclickLister(new MoreDialog_one.onEditclickLister() {
                public void btn1() {
                    sharePopWindow.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                public void btn2() {
                    Intent intent = new Intent(AttentionOrganizDetailsTestFragment.this.getContext(), OwnOrganizationDetailsActivity.class);
                    intent.putExtra("group_id", group_id + "");
                    intent.putExtra("group_sectors", response.group_sectors);
                    intent.putExtra("group_role", response.group_role);
                    startActivity(intent);
                }

                public void btn3() {
                    Intent intent = new Intent(AttentionOrganizDetailsTestFragment.this.getContext(), AddOrganizActivity.class);
                    intent.putExtra("group_id", group_id + "");
                    startActivity(intent);
                }

                public void btn4() {
                    Intent intent = new Intent(AttentionOrganizDetailsTestFragment.this.getContext(), AddOrganizTwoActivity.class);
                    intent.putExtra("group_id", group_id + "");
                    startActivity(intent);
                }

                public void btn5() {
                }

                public void delete() {
                }
            });
        }
        this.moreDialog.show();
    }

    /**
     * Shares the joinmoreDialog field with showJoinImaSelectorDialog1. Whichever method runs first
     * builds the dialog, its fifth-button label and its listener, and a later call of either
     * method shows that same dialog unchanged.
     */
    public void showJoinImaSelectorDialog() {
        if (this.joinmoreDialog == null) {
            this.joinmoreDialog = new MoreDialog_Join_one(getContext());
            // Relabels and reveals the fifth button, which this variant uses to ask before leaving
            // the organization.
            this.joinmoreDialog.btn_5.setText("退出组织");
            this.joinmoreDialog.btn_5.setVisibility(View.VISIBLE);
            this.joinmoreDialog.iv.setVisibility(View.VISIBLE);
            this.joinmoreDialog.setOnclickLister(new MoreDialog_Join_one.onEditclickLister() {
                public void btn1() {
                }

                public void btn2() {
                    Intent intent = new Intent(AttentionOrganizDetailsTestFragment.this.getContext(), OwnOrganizationDetailsActivity.class);
                    intent.putExtra("group_id", group_id + "");
                    intent.putExtra("group_sectors", response.group_sectors);
                    intent.putExtra("group_role", response.group_role);
                    intent.putExtra("group_name", response.group_name);
                    startActivity(intent);
                }

                public void btn3() {
                    Intent intent = new Intent(AttentionOrganizDetailsTestFragment.this.getContext(), AddOrganizActivity.class);
                    intent.putExtra("group_id", group_id + "");
                    startActivity(intent);
                }

                public void btn4() {
                    Intent intent = new Intent(AttentionOrganizDetailsTestFragment.this.getContext(), AddOrganizTwoActivity.class);
                    // Unlike the btn3 path, the join screen here gets the organization code, not
                    // its id.
                    intent.putExtra("group_code", response.group_code);
                    startActivity(intent);
                }

                public void btn5() {
                    showMessageDialog("确定要退出组织?");
                }

                public void delete() {
                }
            });
        }
        this.joinmoreDialog.show();
    }

    /**
     * A new confirmation dialog is built on each call. The right button sends the tag 3 leave
     * request for group_id and closes the dialog; the left button only closes it.
     */
    private void showMessageDialog(String message) {
        final DeleteDialog deleteDialog = new DeleteDialog(getContext(), message);
        deleteDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            public void onLeftClick() {
                deleteDialog.dismiss();
            }

            public void onRightClick() {
                leaveGroupDao.sendRequest(AttentionOrganizDetailsTestFragment.this.getContext(), LEAVEGROUP, group_id + "");
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * The report variant of the shared join dialog. It also reveals the fourth button and icon,
     * and its fifth button opens a report web page instead of sending the tag 4 request.
     */
    public void showJoinImaSelectorDialog1() {
        if (this.joinmoreDialog == null) {
            this.joinmoreDialog = new MoreDialog_Join_one(getContext());
            this.joinmoreDialog.btn_5.setText("举报该组织");
            this.joinmoreDialog.btn_5.setVisibility(View.VISIBLE);
            this.joinmoreDialog.btn_4.setVisibility(View.VISIBLE);
            this.joinmoreDialog.iv.setVisibility(View.VISIBLE);
            this.joinmoreDialog.iv_4.setVisibility(View.VISIBLE);
            this.joinmoreDialog.setOnclickLister(new MoreDialog_Join_one.onEditclickLister() {
                public void btn1() {
                }

                public void btn2() {
                    Intent intent = new Intent(AttentionOrganizDetailsTestFragment.this.getContext(), OwnOrganizationDetailsActivity.class);
                    intent.putExtra("group_id", group_id + "");
                    intent.putExtra("group_sectors", response.group_sectors);
                    intent.putExtra("group_role", response.group_role);
                    intent.putExtra("group_name", response.group_name);
                    startActivity(intent);
                }

                public void btn3() {
                    Intent intent = new Intent(AttentionOrganizDetailsTestFragment.this.getContext(), AddOrganizActivity.class);
                    intent.putExtra("group_id", group_id + "");
                    startActivity(intent);
                }

                public void btn4() {
                    Intent intent = new Intent(AttentionOrganizDetailsTestFragment.this.getContext(), AddOrganizTwoActivity.class);
                    intent.putExtra("group_code", response.group_code);
                    startActivity(intent);
                }

                public void btn5() {
                    // Builds the report URL by appending query pairs to the stored report base
                    // URL: the user id and token, F=android, V and the app version name, and
                    // dynamic_id set to group_id. For example, user 7 and group 42 give
                    // "...id=7&token=...&F=android&V=...&dynamic_id=42".
                    String url = SharedPreUtil.getReportUrl() + "id=" + UserInfoManager.getInstance().getUserInfo().user_id
                            + "&token=" + UserInfoManager.getInstance().getUserInfo().token
                            + "&F=android" + "&V=" + Global.getAppVersionName() + "&dynamic_id=" +group_id ;
                    startActivity(new Intent(new Intent(getContext(), ReportWebViewActivity.class).putExtra("url", url)));
                }

                public void delete() {
                }
            });
        }
        this.joinmoreDialog.show();
    }

    /**
     * The window takes response.group_id and group_name when it is first built. Later calls reuse
     * it with those values.
     */
    private void showMorePopWindow(View view) {
        if (mMorePopWindow == null) {
            mMorePopWindow = new MorePopWindow(getActivity(), response.group_id, response.group_name);
            mMorePopWindow.init();
        }
        mMorePopWindow.showMoreWindow(view,0);
    }

    /**
     * Builds a fresh bottom popup each call. It holds the web share content from response (URL,
     * title, thumbnail and intro) and the rows for sharing and group actions. The rows for
     * friendly organizations, settings and sharing with friends are always shown. follow_type
     * picks follow or unfollow. power "1" adds organization settings, "0" adds apply-to-join and
     * report, and any other value, null included, adds leave.
     */
    private void initSharePopupWindow() {
        final UMImage image = new UMImage(getContext(), response.share_img);
        final UMWeb web = new UMWeb(response.share_url);
        web.setTitle(response.share_title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(response.share_intro);//描述
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.new_dialog_share_show_more, null);
        LinearLayout ll_browser = (LinearLayout) layout.findViewById(R.id.ll_browser);
        LinearLayout ll_wx_friend = (LinearLayout) layout.findViewById(R.id.ll_wx_friend);
        LinearLayout ll_friend = (LinearLayout) layout.findViewById(R.id.ll_friend);
        LinearLayout ll_wx_friends = (LinearLayout) layout.findViewById(R.id.ll_wx_friends);
        LinearLayout ll_qq_friend = (LinearLayout) layout.findViewById(R.id.ll_qq_friend);
        LinearLayout ll_qq_zone = (LinearLayout) layout.findViewById(R.id.ll_qq_zone);
        TextView tv_dismiss = (TextView) layout.findViewById(R.id.tv_dismiss);
        LinearLayout ll_application_for_friendly_organizations = (LinearLayout) layout.findViewById(R.id.ll_application_for_friendly_organizations);//申请友好组织
        ll_application_for_friendly_organizations.setVisibility(View.VISIBLE);
        LinearLayout ll_follow = (LinearLayout) layout.findViewById(R.id.ll_follow);
        LinearLayout ll_abolish_concern = (LinearLayout) layout.findViewById(R.id.ll_abolish_concern);
        LinearLayout ll_organization_setting = (LinearLayout) layout.findViewById(R.id.ll_organization_setting);
        LinearLayout ll_apply_for_admission = (LinearLayout) layout.findViewById(R.id.ll_apply_for_admission);
        LinearLayout ll_leave_the_organization = (LinearLayout) layout.findViewById(R.id.ll_leave_the_organization);
        LinearLayout ll_report = (LinearLayout) layout.findViewById(R.id.ll_report);
        LinearLayout ll_setting = (LinearLayout) layout.findViewById(R.id.ll_setting);
        ll_setting.setVisibility(View.VISIBLE);
        ll_friend.setVisibility(View.VISIBLE);
        if (follow_type == 0){
            ll_follow.setVisibility(View.VISIBLE);
        }else {
            ll_abolish_concern.setVisibility(View.VISIBLE);
        }

        if ("1".equals(response.power)){
            ll_organization_setting.setVisibility(View.VISIBLE);
        }else if ("0".equals(response.power)) {
            ll_apply_for_admission.setVisibility(View.VISIBLE);
            ll_report.setVisibility(View.VISIBLE);
        }else {
            ll_leave_the_organization.setVisibility(View.VISIBLE);
        }

        ll_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sharing to QZone goes through the QQ client, so the check is for QQ rather than
                // for QZone.
                if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {

                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE)
                            .withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();

                }
            }
        });

        ll_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the organization to a recent chat. group_logo is passed under both
                // share_url and share_img, the group name as the title, and group_id as
                // artical_id.
                Intent intent = new Intent(getContext(), ChatRecentlyActivity.class);
                intent.putExtra("share_url", response.group_logo);
                intent.putExtra("share_img", response.group_logo);
                intent.putExtra("share_intro", response.share_intro);
                intent.putExtra("share_title", response.group_name);
                intent.putExtra("dyn_type", "0x00");
                intent.putExtra("artical_id", response.group_id);
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });

        ll_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();

                }
            }
        });

        // Opens share_url in whatever app handles the VIEW action, then closes the popup.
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

                if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {

                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();

                }
            }
        });

        ll_wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // WeChat Moments needs the WeChat client, so this row checks for WEIXIN, like the
                // WeChat friend row.
                if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {

                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();

                }
            }
        });

        ll_application_for_friendly_organizations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AddOrganizActivity.class);
                intent.putExtra("group_id", group_id + "");
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });

        ll_organization_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), OwnOrganizationDetailsActivity.class);
                intent.putExtra("group_id", group_id + "");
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
                Intent intent = new Intent(getContext(), AddOrganizTwoActivity.class);
                intent.putExtra("group_code", response.group_code);
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });

        // The report row only closes the popup.
        ll_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();
            }
        });

        // Opens the leave confirmation without closing the popup, so the popup stays open behind
        // the dialog.
        ll_leave_the_organization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessageDialog("确定要退出组织?");
            }
        });

        // Sends the same tag 2 request as the follow icon, so the reply flips follow_type in the
        // same way. These rows do not clear the icon's focus.
        ll_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFollowDao.sendRequest(getContext(), GUANZHU, "1", "", group_id + "");
                sharePopWindow.dismiss();
            }
        });

        ll_abolish_concern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFollowDao.sendRequest(getContext(), GUANZHU, "2", "", group_id + "");
                sharePopWindow.dismiss();
            }
        });

        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();
            }
        });


        // Focusable so the popup gets key and touch input first. It spans the full width and wraps
        // its height.
        sharePopWindow = new PopupWindow(layout);
        sharePopWindow.setFocusable(true);
        sharePopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal clears the dim, which is applied below when the popup is built, so
                // every way of closing it restores the screen.
                CommontUtils.clearDim(getActivity());
            }
        });
        // The screen is dimmed to 0.5 while the popup is built, before the caller shows it.
        CommontUtils.applyDim(0.5f, getActivity());
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.update();
        // Sets a background drawable, so that touches outside the window close the popup on older
        // Android versions.
        sharePopWindow.setBackgroundDrawable(new BitmapDrawable());
    }


    /**
     * Reports the result of each third-party share with a toast for success, error or cancel.
     * Nothing happens when a share starts.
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
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. HEAD_LOGO comes from MemberNameActivity, and
        // XIAOXIAO from XiaoXiaoPhotoActivity. Any other request code goes to the image
        // selector dialog, which handles its own camera or crop results.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == HEAD_LOGO) {
                // An empty or null image leaves the avatar alone. Otherwise the avatar shows the
                // new image at once, and tag 1 is sent again so the whole header reloads from the
                // server.
                String image = data.getStringExtra("image");
                if (!"".equals(image) && image != null) {
                    organizationDetailsUserPhoto.setImageURI(Uri.parse(image));
                    if (getGroupDetilsDao != null) {
                        getGroupDetilsDao.sendRequest(getActivity(), getTag, group_id + "");
                    }
                }
            } else if (requestCode == XIAOXIAO) {
                if (data != null) {
                    // The picked image's address serves both as the URL downloaded for the blurred
                    // header and as the value saved through the tag 5 request.
                    source_name_xiaoxiao = data.getStringExtra("source_name_xiaoxiao");
                    height_xiaoxiao = data.getStringExtra("height_xiaoxiao");
                    width_xiaoxiao = data.getStringExtra("width_xiaoxiao");
                    if (!TextUtil.isEmpty(source_name_xiaoxiao)) {
                        new Thread(new Runnable() {
                            public void run() {

                                final Bitmap bmp = getbitmap(source_name_xiaoxiao);
                                final Activity activity = getActivity();
                                if (activity == null) return; // left the screen meanwhile
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bitmap blurBitmap = ImageFilter.blurBitmap(getContext(), bmp, 5f);
                                        ivHeader.setImageBitmap(blurBitmap);
                                    }
                                });
                            }
                        }).start();
                        // As in onUploadInfo, the save is sent at once and runs alongside the
                        // download.
                        editGroupDao.sendRequest(getActivity(), BEIJINGTU, group_id + "", "", "", source_name_xiaoxiao);
                    }
                }
            } else if (imgOrXiaoXiaoSelectorDialog != null) {
                // Passes the result on only if the selector dialog was created. Before the first
                // header tap, such results are dropped.
                this.imgOrXiaoXiaoSelectorDialog.handlerOnActivtyResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Builds the selector once, on the first header tap, and shows it each time. A cropped photo
     * starts an upload with this fragment as listener, so the result arrives in onUploadInfo while
     * a loading dialog shows. Choosing the alternative source starts XiaoXiaoPhotoActivity for a
     * result.
     */
    public void headerShowImaSelectorDialog() {
        if (imgOrXiaoXiaoSelectorDialog == null) {
            imgOrXiaoXiaoSelectorDialog = new ImgOrXiaoXiaoSelectorDialog(getContext());
            imgOrXiaoXiaoSelectorDialog.setActivityCallBack(getActivity(), new SysXiaoXiaoPhotoCropper.PhotoCropCallBack() {
                @Override
                public void onFailed(String message) {
                    ToastUtils.getInstance().show(message);
                }

                @Override
                public void onPhotoCropped(Uri uri) {
                    showLoading("正在上传");
                    NewQiNiuManager.init().setOnUploadListener(AttentionOrganizDetailsTestFragment.this).startUpload(uri);

                }

                @Override
                public void onSelectXiaoXiao() {
                    Intent intentXiaoXiao = new Intent(getContext(), XiaoXiaoPhotoActivity.class);
                    // XIAOXIAO is handled in onActivityResult.
                    startActivityForResult(intentXiaoXiao, XIAOXIAO);
                }
            }, true);
        }
        imgOrXiaoXiaoSelectorDialog.show();
    }

    /**
     * The request codes of onActivityResult and the member row click.
     */
    private static final int HEAD_LOGO = 1003;
    /**
     * Started from the selector dialog's onSelectXiaoXiao. Both codes are well below the 16-bit
     * limit that support fragments place on request codes.
     */
    private static final int XIAOXIAO = 1004;

    /**
     * An inner class, so getItem reads the enclosing fragment's current group_id.
     * FragmentPagerAdapter calls getItem only when the child manager has no fragment for that
     * position, so pages restored or already created keep the arguments they were first given.
     */
    public class AttentionPagerAdapter extends FragmentPagerAdapter {
        public AttentionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each page gets group_id in its arguments. Page 0 also gets isvisvable = 0. Any position
         * outside 0 to 2 returns null, and getCount keeps the pager within that range.
         */
        public Fragment getItem(int arg0) {
            BaseFragment ft = null;
            Bundle bundleOne = new Bundle();
            switch (arg0) {
                case 0:
                    ft = new OrDynamicFragment();
                    bundleOne.putInt("group_id", group_id);
                    bundleOne.putInt("isvisvable", 0);
                    ft.setArguments(bundleOne);
                    break;
                case 1:
                    ft = new AttentionOrganiArticleFragment();
                    bundleOne.putInt("group_id", group_id);
                    ft.setArguments(bundleOne);
                    break;
                case 2:
                    ft = new AttentionOrganiActivityFragment();
                    bundleOne.putInt("group_id", group_id);
                    ft.setArguments(bundleOne);
                    break;
            }
            return ft;
        }

        public int getCount() {
            return 3;
        }

        /**
         * The default result is POSITION_UNCHANGED, so notifyDataSetChanged keeps the existing
         * pages and does not recreate them.
         */
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * The position indexes mTitles directly and relies on getCount never exceeding that
         * array's three entries.
         */
        public CharSequence getPageTitle(int position) {
            return AttentionOrganizDetailsTestFragment.this.mTitles[position];
        }
    }
}
