/*
 * Shows one organization's detail page. On creation it reads the group id from the launching
 * intent, finds the views and sets up a three-tab pager of fragments. It then requests an upload
 * token and the group details. Each request made through the Dao objects passes an int tag and
 * this activity, and onRequestSuccess switches on that tag to fill the header, flip the follow
 * icon, or finish after leaving the group. The parsed details are kept in response, which many
 * click handlers read, and several handlers return early while it is still null. A new background
 * image can come from a cropped photo uploaded through NewQiNiuManager or from
 * XiaoXiaoPhotoActivity; either way it is downloaded off the UI thread, blurred into ivHeader, and
 * saved with an EditGroupDao request.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.galsatra.framelib.utlis.ZLog;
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
import com.rallenor.hahaxiaoyuan.ui.adapter.VisitorsNumberAdapter;
import com.rallenor.hahaxiaoyuan.ui.fragment.AttentionOrganiActivityFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.AttentionOrganiArticleFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.OrDynamicFragment;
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

public class AttentionOrganizDetailsOneActivity extends BaseActivity implements OnResponseCallback, OnNewQiNiuUploadListener {
    public static final String TAG = MainActivity.class.getSimpleName();
    protected SimpleDraweeView organizationDetailsUserPhoto;
    protected TextView tvStatus;
    private TextView tv_numberofvisitors_id;
    private TextView tv_concern_id;
    private TextView tv_Organizationnumber_id;
    ViewPager viewPager;

    protected TabLayout tabLayout;

    SimpleDraweeView ivHeader;
    private ImageView iv_guanzhu;
    private AppBarLayout appbar;
    ImageView ivBack;
    ImageView ivMenu;
    private AttentionPagerAdapter pagerAdapter;
    MagicIndicator magicIndicator;
    MagicIndicator magicIndicatorTitle;
    private CoordinatorLayout mainView;
    private int follow_type = 0;//0=未关注，1=已关注
    private ImageView iv_select_icon;
    private RecyclerView re_function, re_touxiang;
    private ImageView iv_status;
    private TextView tv_number;
    private setReportDao setreportDao;//举报
    protected RelativeLayout reHead;
    /**
     * Parsed from the KEY extra in getIntentData before any request is sent. It is sent to the
     * server as a decimal string. Activities started from here receive it as a string or as an
     * int, depending on the target.
     */
    private int group_id;
    protected TextView tvOrganizName;
    protected TextView tvSchoolName;
    private LinearLayout ll_laifangrenyuan;
    private LinearLayout ll_xiangce;
    private LinearLayout ll_chengyuan;
    private LinearLayout ll_chengyuandongtai;
    private LinearLayout ll_youhaozuzhi;
    private LinearLayout ll_lookinto_membername;
    private LinearLayout rl_newalbum;
    /**
     * Request tags, from getTag through QINIUTAG. Each is passed to a sendRequest call and then
     * matched in the switch of onRequestSuccess. They must stay distinct constants, because case
     * labels need compile-time constants and two equal values would not compile as separate cases.
     */
    protected final int getTag = 1;//组织详情
    protected final int GUANZHU = 2;//关注、取消关注
    protected final int LEAVEGROUP = 3;//退出组织
    protected final int SETREPORT = 4;//设置举报
    protected final int BEIJINGTU = 5;//更改背景图
    public final int QINIUTAG = 6;//上传七牛token
    private VisitorsNumberAdapter adapter;
    private int isnewalbum;
    private String page = "0";
    private ImageView iv_erweima;
    private ErWeiMaViewWindow codeViewWindow;
    protected ImmersionBar mImmersionBar;
    private GetGroupDetilsDao getGroupDetilsDao;
    /**
     * Stays null until the first details response arrives, and is replaced on every later details
     * load. Handlers that read it either check for null first or can only be reached after it is
     * set.
     */
    GetGroupDetilsResponseJson response;
    private PopupWindow sharePopWindow;
    Toolbar toolbar;
    ButtonBarLayout buttonBarLayout;
    private LeaveGroupDao leaveGroupDao;
    ImgOrXiaoXiaoSelectorDialog imgOrXiaoXiaoSelectorDialog;
    /**
     * Request code for XiaoXiaoPhotoActivity. It and HEAD_LOGO are checked in onActivityResult
     * before any other code is handed to the image selector dialog, so they must differ from each
     * other.
     */
    private final static int XIAOXIAO = 1004;//消消头像
    private String height_xiaoxiao;
    private String width_xiaoxiao;
    private String source_name_xiaoxiao;
    RelativeLayout rl_toolbar;
    ImageView img_publish;
    int isimg_publish = 1;
    int scolly;
    NewMyScrollView scrollView;
    private MoreDialog_one moreDialog;
    MoreDialog_Join_one joinmoreDialog;
    private InputMethodManager imm;
    public static int yPosition;
    public static int viewpageryPosition;
    public static AttentionOrganizDetailsOneActivity instance;
    public static int toolBarPositionY = 0;
    public static int lastScrollY = 612;
    public static final String KEY = "organiz_id";
    /**
     * Request code used only when a user with power "1" opens MemberNameActivity. A result with a
     * non-empty "image" extra refreshes the logo and reloads the details.
     */
    private static final int HEAD_LOGO = 1003;

    /**
     * Wires the throttled click streams for the header and toolbar views. It must run after
     * getview, because every RxView.clicks call here needs a view that is already found.
     */
    private void setListener() {
        // throttleFirst(2, SECONDS) passes the first tap and drops the rest in the next two
        // seconds. For example, taps at 0 s, 1 s and 2.5 s send requests only for 0 s and 2.5 s.
        RxView.clicks(iv_guanzhu).throttleFirst(2, TimeUnit.SECONDS).subscribe(v -> {
            // follow_type 0 (not followed) sends "1" and anything else sends "2". The icon and
            // follow_type only change later, in the GUANZHU case of onRequestSuccess, once the
            // server answers with code 1.
            if (follow_type == 0) {
                setFollowDao.sendRequest(this, GUANZHU, "1", "", group_id + "");
            } else {
                setFollowDao.sendRequest(this, GUANZHU, "2", "", group_id + "");
            }
            // Focus is turned off while the follow request is in flight. The GUANZHU case turns it
            // back on whatever code the server returns.
            iv_guanzhu.setFocusable(false);
        });
        RxView.clicks(ivBack).throttleFirst(2, TimeUnit.SECONDS).subscribe(v -> finish());
        RxView.clicks(iv_erweima).throttleFirst(2, TimeUnit.SECONDS).subscribe(v -> {
            if (response == null) return;
            MobclickAgent.onEvent(AttentionOrganizDetailsOneActivity.this, "0013");
            // The window is created and given its data only on the first call of
            // showCodeViewWindow. Later taps show the same window with the data from that first
            // call.
            showCodeViewWindow(response.group_qr, response.group_logo, response.group_name, "组织号:" + response.group_code, 0, 1);
        });
        // The publish button is only made visible in the details handler, for power "1" or "2". By
        // the time it can be tapped, response is set, and showMorePopWindow reads it.
        RxView.clicks(img_publish).throttleFirst(2, TimeUnit.SECONDS).subscribe(v -> showMorePopWindow(mainView));
        RxView.clicks(rl_newalbum).throttleFirst(2, TimeUnit.SECONDS).subscribe(v -> {
            Intent intent1 = new Intent(this, CreatePhotoAlbumActivity.class);
            // Unlike the row listeners in getview, this one sends group_id as a string extra.
            intent1.putExtra("group_id", "" + group_id);
            startActivity(intent1);
        });
        RxView.clicks(ivMenu).throttleFirst(2, TimeUnit.SECONDS).subscribe(v -> {
            if (response == null) return;
            // A new share popup is inflated on each tap, so the visible rows always match the
            // current follow_type and response.power.
            initSharePopupWindow();
            sharePopWindow.showAtLocation(mainView,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        });
        RxView.clicks(ll_lookinto_membername).throttleFirst(2, TimeUnit.SECONDS).subscribe(v -> {
            if (response == null) return;
            // Power "1" opens MemberNameActivity for a result under HEAD_LOGO, so a changed logo
            // can come back. Any other power opens JoinMemberNameActivity without waiting for a
            // result. Both receive the same set of group extras.
            if ("1".equals(response.power)) {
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
                startActivityForResult(intent, HEAD_LOGO);
            } else {
                Intent intent = new Intent(this,
                        JoinMemberNameActivity.class);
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
        // Same split on response.power as the member row above, except that both branches use
        // plain startActivity. A logo changed from here is not reported back through
        // onActivityResult.
        RxView.clicks(organizationDetailsUserPhoto).throttleFirst(2, TimeUnit.SECONDS).subscribe(v -> {
            if (response == null) return;
            if ("1".equals(response.power)) {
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
                Intent intent = new Intent(this,
                        JoinMemberNameActivity.class);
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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order of steps matters. getIntentData sets group_id before registers sends it and
        // before the pager fragments read it. getview must find the views before setListener
        // subscribes to them. initEvent creates setFollowDao before any follow tap can use it.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_management_organizdetails_one);
        // Holds this instance in a static field so that other code can reach the running page. It
        // is overwritten each time the activity is created.
        this.instance = this;
        getIntentData();
        setTitle();
        getview();
        initViewviewpage();
        registers();
        initEvent();
        setListener();
        // Set up last, once getview has found toolbar, which titleBar receives.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .titleBar(toolbar)
                .navigationBarEnable(false)
                .navigationBarWithKitkatEnable(false)
                .keyboardEnable(true)
                .init();
    }

    private void setTitle() {
        showTitle(false);
    }

    private SetFollowDao setFollowDao;

    /**
     * Creates the request objects. The token request goes out first, so the token is stored by the
     * QINIUTAG handler, usually before the user can start an upload.
     */
    private void initEvent() {
        //获取七牛token
        daoModel = new NewQiNiuGetTokenDao(this);
        daoModel.sendRequest(this, QINIUTAG);
        setFollowDao = new SetFollowDao(this); //关注/取消关注
        leaveGroupDao = new LeaveGroupDao(this);
        setreportDao = new setReportDao(this);
    }

    public void Scroll() {
        // Smoothly scrolls the page's scroll view to a fixed y offset of 500 pixels, with no
        // horizontal offset.
        scrollView.smoothScrollTo(0, 500);
    }

    /**
     * Looks up every view of the layout and attaches the plain click listeners for the function
     * rows. initViewPager is called here because it needs viewPager, which is found just above it.
     */
    private void getview() {
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        collapsingToolbar.setTitle(" ");
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Ties the tabs to the pager. Tab titles come from AttentionPagerAdapter.getPageTitle,
        // which is backed by mTitles.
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
        re_touxiang = (RecyclerView) findViewById(R.id.re_touxiang);
        LinearLayoutManager ms = new LinearLayoutManager(this);
        // The visitor avatars form a single horizontal row.
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        re_touxiang.setLayoutManager(ms);
        // The adapter starts empty. The details handler fills it with
        // notifySetDatas(response.visitor_list).
        adapter = new VisitorsNumberAdapter(this);
        re_touxiang.setAdapter(adapter);
        tv_number = (TextView) findViewById(R.id.tv_number);
        re_function = (RecyclerView) findViewById(R.id.re_function);
        ll_laifangrenyuan = (LinearLayout) findViewById(R.id.ll_laifangrenyuan);
        ll_xiangce = (LinearLayout) findViewById(R.id.ll_xiangce);
        ll_chengyuan = (LinearLayout) findViewById(R.id.ll_chengyuan);
        ll_chengyuandongtai = (LinearLayout) findViewById(R.id.ll_chengyuandongtai);
        ll_youhaozuzhi = (LinearLayout) findViewById(R.id.ll_youhaozuzhi);
        ll_laifangrenyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AttentionOrganizDetailsOneActivity.this, VisitorsActivity.class);
                // group_id is put here as an int extra, so VisitorsActivity must read it as an
                // int. The album and menu targets get it as a string.
                intent.putExtra("group_id", group_id);
                startActivity(intent);
            }
        });
        // Reads response.power, so this row does nothing until the details have loaded. The
        // member and dynamics rows below do the same.
        ll_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (response == null) return;
                Intent intent = new Intent(AttentionOrganizDetailsOneActivity.this, JoinPhotoActivity.class);
                intent.putExtra("group_id", group_id);
                intent.putExtra("power", response.power);
                startActivity(intent);
            }
        });
        ll_chengyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (response == null) return;
                Intent intent = new Intent(AttentionOrganizDetailsOneActivity.this, AttentionOrganizMemberActivity.class);
                intent.putExtra("group_id", group_id);
                intent.putExtra("power", response.power);
                intent.putExtra("powerlist", response.group_role);
                intent.putExtra("sectorslist", response.group_sectors);//板块
                intent.putExtra("group_room_id", response.group_room_id);
                startActivity(intent);
            }
        });
        ll_chengyuandongtai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (response == null) return;
                Intent intent = new Intent(AttentionOrganizDetailsOneActivity.this, PeopleDynamicActivity.class);
                intent.putExtra("group_id", group_id);
                intent.putExtra("power", response.power);
                startActivity(intent);
            }
        });
        // Needs only group_id, so unlike the album, member and dynamics rows it works before the
        // details have loaded.
        ll_youhaozuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AttentionOrganizDetailsOneActivity.this, GroupFriendActivity.class);
                intent.putExtra("group_id", group_id);
                startActivity(intent);
            }
        });
    }

    private void getIntentData() {
        // Expects KEY to hold a decimal string, for example "42", which gives 42. A missing or
        // non-numeric extra makes Integer.parseInt throw NumberFormatException, and onCreate fails
        // with it.
        if (getIntent() != null) {
            String gid = getIntent().getStringExtra(KEY);
            group_id = Integer.parseInt(gid);
        }
    }

    private void initViewviewpage() {

    }

    private void initViewPager() {
        // The child fragment manager is not used here. Pages belong to the activity's support
        // fragment manager, which keeps them for the activity's lifetime.
        pagerAdapter = new AttentionPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }


    @Override
    public void onUploadInfo(String key, boolean isOk, String path, String width, String height, String time) {
        if (isOk) {
            dismissDialogLoading();
            // getbitmap does a blocking HTTP read, so it runs on a new thread; Android does not
            // allow network access on the main thread. Only the blur and setImageBitmap go back to
            // the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bmp = getbitmap(path);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap blurBitmap = ImageFilter.blurBitmap(AttentionOrganizDetailsOneActivity.this, bmp, 5);//参数：上下文,要处理的bitmap，模糊的半径
                            ivHeader.setImageBitmap(blurBitmap);
                        }
                    });
                }
            }).start();
            // This request is sent right away, in parallel with the download. Its answer is
            // handled under BEIJINGTU, which only shows the server message.
            editGroupDao.sendRequest(this, BEIJINGTU, "" + group_id, "", "", path);
        } else {
            dismissDialogLoading();
            ToastUtils.getInstance().show("上传失败");
        }

    }

    /**
     * Created during field initialization, so it already exists before onCreate runs. Both the
     * upload callback and the XiaoXiao result path use this same instance.
     */
    EditGroupDao editGroupDao = new EditGroupDao(this);

    @Override
    public void onUploadProgress(String key, int progress) {

    }

    /**
     * 新七牛获取token
     */

    private NewQiNiuGetTokenDao daoModel;

    public void registers() {
        // Keeps the Dao in a field so that onActivityResult can send the same details request
        // again after the logo changes.
        getGroupDetilsDao = new GetGroupDetilsDao(this);
        getGroupDetilsDao.sendRequest(this, getTag, "" + group_id);
    }

    /**
     * 显示二维码弹框
     */
    private void showCodeViewWindow(String codeImg, String headImg, String titleStr, String contextStr, int group_id, int type) {
        // Lazily created. Data is set only inside this null check, so the arguments of later calls
        // are not applied to the existing window.
        if (codeViewWindow == null) {
            codeViewWindow = new ErWeiMaViewWindow(this);
            codeViewWindow.setDataView(codeImg, headImg, titleStr, contextStr, group_id, type);
        }
        codeViewWindow.showPopupWindow(mainView);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case getTag:
                // A fresh object replaces the old one before parsing. While the new answer is
                // read, handlers that check response see a non-null object even if the parse later
                // fails with a JSONException.
                response = new GetGroupDetilsResponseJson();
                response.parse(result);
                if (response.code == 1) {
                    // Type "1" shows the name with a right-arrow icon and the website line. Any
                    // other type shows "school | address", for example "A School | B Street".
                    if ("1".equals(response.group_type)) {
                        tvOrganizName.setText(response.group_name);
                        Drawable img_off = getResources().getDrawable(R.mipmap.icon_release_right);
                        // setCompoundDrawables uses the drawable's own bounds, so they must be set
                        // first or the icon would have zero size. Here they are set to the
                        // drawable's minimum width and height.
                        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
                        tvOrganizName.setCompoundDrawables(null, null, img_off, null);
                        tvOrganizName.setCompoundDrawablePadding(10);
                        tvSchoolName.setText(response.website);
                    } else {
                        tvOrganizName.setText(response.group_name);
                        tvSchoolName.setText(response.school_name + " | " + response.address);
                    }
                    //认证
                    if ("3".equals(response.is_qua)) {
                        // The badge is shown only for is_qua "3". Every other value, including
                        // null, hides it.
                        iv_status.setVisibility(View.VISIBLE);
                    } else {
                        iv_status.setVisibility(View.GONE);

                    }
                    // Publishing is offered for power "1" or "2". The share popup treats "1" as
                    // the owner case, "0" as non-member, and anything else as a member who may
                    // leave.
                    if ("1".equals(response.power) || "2".equals(response.power)) {
                        img_publish.setVisibility(View.VISIBLE);
                    } else {
                        img_publish.setVisibility(View.GONE);
                    }
                    // For example, count_look "12" shows "12人" here and "12" in the visitor count
                    // field.
                    tv_number.setText(response.count_look + "人");
                    tv_numberofvisitors_id.setText(response.count_look);
                    tv_concern_id.setText(response.count_follow);
                    tv_Organizationnumber_id.setText(response.group_code);
                    // Hands the visitor list to the horizontal avatar row set up in getview.
                    adapter.notifySetDatas(response.visitor_list);
                    // The logo is updated only for a non-null, non-empty address. Otherwise the
                    // view keeps whatever it showed before.
                    if (response.group_logo != null && !TextUtil.isEmpty(response.group_logo)) {
                        organizationDetailsUserPhoto.setImageURI(Uri.parse(response.group_logo));
                    }
                    // follow_type is kept in step with the icon here: "0" means not followed and
                    // any other value means followed. The follow button and the share popup both
                    // read this field.
                    if ("0".equals(response.follow_type)) {
                        iv_guanzhu.setImageDrawable(getResources().getDrawable(R.mipmap.jiaguanzhu));
                        follow_type = 0;
                    } else {
                        follow_type = 1;
                        iv_guanzhu.setImageDrawable(getResources().getDrawable(R.mipmap.yiguanzhu));
                    }
                    // Only power "1" makes the header tappable for picking a new background. Each
                    // details load with power "1" subscribes again.
                    if ("1".equals(response.power)) {
                        RxView.clicks(ivHeader).throttleFirst(2, TimeUnit.SECONDS).subscribe(v2 -> headerShowImaSelectorDialog());
                    }
                    // Same pattern as in onUploadInfo: the cover is downloaded on a worker thread,
                    // then blurred with radius 5 and shown on the UI thread. The runnable reads
                    // the response field when it runs, not a copy taken at this point.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap bmp = getbitmap(response.group_cover);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap blurBitmap = ImageFilter.blurBitmap(AttentionOrganizDetailsOneActivity.this, bmp, 5);//参数：上下文,要处理的bitmap，模糊的半径
                                    ivHeader.setImageBitmap(blurBitmap);
                                }
                            });
                        }
                    }).start();

                } else {
                    ToastUtils.getInstance().show(response.msg);
                }
                break;
            case GUANZHU://关注/取消关注
                // The follow answer is parsed with the details parser; only its code is used here.
                GetGroupDetilsResponseJson response1 = new GetGroupDetilsResponseJson();
                response1.parse(result);
                if (response1.code == 1) {
                    // Flips the current state instead of reading it from the answer. For example,
                    // follow_type 0 with code 1 becomes 1 and shows the followed icon. A failed
                    // code leaves both the icon and follow_type unchanged.
                    if (follow_type == 0) {
                        iv_guanzhu.setImageDrawable(getResources().getDrawable(R.mipmap.yiguanzhu));
                        follow_type = 1;
                    } else {
                        iv_guanzhu.setImageDrawable(getResources().getDrawable(R.mipmap.jiaguanzhu));
                        follow_type = 0;
                    }
                }
                // Restores the focus that the follow tap turned off, whether the request succeeded
                // or not.
                iv_guanzhu.setFocusable(true);
                break;
            case LEAVEGROUP://退出组织
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);
                // A successful leave closes the page. A failure keeps it open and shows the server
                // message.
                if (shareResponseJson.code == 1) {
                    finish();
                } else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                break;
            case SETREPORT://设置举报
                ShareResponseJson shareResponseJson1 = new ShareResponseJson();
                shareResponseJson1.parse(result);
                if (shareResponseJson1.code == 1) {
                    ToastUtils.getInstance().show("举报成功");
                } else {
                    ToastUtils.getInstance().show(shareResponseJson1.msg);
                }
                break;
            // Answers the cover update from onUploadInfo or from the XiaoXiao result. Both
            // branches show the server's msg, so success and failure differ only in the text the
            // server sends.
            case BEIJINGTU:
                ShareResponseJson responseJson = new ShareResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    ToastUtils.getInstance().show(responseJson.msg);
                } else {
                    ToastUtils.getInstance().show(responseJson.msg);
                }
                break;
            case QINIUTAG:
                final NewQiNiuToken qiniu = new NewQiNiuToken();
                qiniu.parse(result);
                ZLog.d("JCameraView", "1234" + "bitmap = " + (qiniu.token));
                // Stores the token and its url where other upload code can read them. Nothing here
                // checks that parsing gave non-null values.
                SharedPreUtil.setNewToken(qiniu.token);
                SharedPreUtil.setNewTokenUrl(qiniu.url);
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
    }

    /**
     * Builds the owner menu once and reuses it afterwards. btn1 shows sharePopWindow as last built
     * by initSharePopupWindow, so the share menu must have been opened once before btn1 is used.
     * btn2 reads response, so the details must have loaded.
     */
    public void showImaSelectorDialog() {
        if (moreDialog == null) {
            moreDialog = new MoreDialog_one(this);
            moreDialog.setOnclickLister(new MoreDialog_one.onEditclickLister() {
                @Override
                public void btn1() {
                    sharePopWindow.showAtLocation(mainView,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                @Override
                public void btn2() {
                    Intent intent = new Intent(AttentionOrganizDetailsOneActivity.this, OwnOrganizationDetailsActivity.class);
                    intent.putExtra("group_id", group_id + "");
                    intent.putExtra("group_sectors", response.group_sectors);
                    intent.putExtra("group_role", response.group_role);
                    startActivity(intent);
                }

                @Override
                public void btn3() {
                    Intent intent = new Intent(AttentionOrganizDetailsOneActivity.this, AddOrganizActivity.class);
                    intent.putExtra("group_id", group_id + "");
                    startActivity(intent);
                }

                @Override
                public void btn4() {
                    Intent intent = new Intent(AttentionOrganizDetailsOneActivity.this, AddOrganizTwoActivity.class);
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

    /**
     * Shares joinmoreDialog with showJoinImaSelectorDialog1. The dialog is built, labelled and
     * given handlers only while that field is null, so whichever of the two methods runs first
     * decides the button-5 label and action for both.
     */
    public void showJoinImaSelectorDialog() {
        if (joinmoreDialog == null) {
            joinmoreDialog = new MoreDialog_Join_one(this);
            // Button 5 is relabelled and shown here. In this variant it leads to the leave
            // confirmation.
            joinmoreDialog.btn_5.setText("退出组织");
            joinmoreDialog.btn_5.setVisibility(View.VISIBLE);
            joinmoreDialog.iv.setVisibility(View.VISIBLE);
            joinmoreDialog.setOnclickLister(new MoreDialog_Join_one.onEditclickLister() {
                @Override
                public void btn1() {
                }

                @Override
                public void btn2() {
                    Intent intent = new Intent(AttentionOrganizDetailsOneActivity.this, OwnOrganizationDetailsActivity.class);
                    intent.putExtra("group_id", group_id + "");
                    intent.putExtra("group_sectors", response.group_sectors);
                    intent.putExtra("group_role", response.group_role);
                    intent.putExtra("group_name", response.group_name);
                    startActivity(intent);
                }

                @Override
                public void btn3() {
                    Intent intent = new Intent(AttentionOrganizDetailsOneActivity.this, AddOrganizActivity.class);
                    intent.putExtra("group_id", group_id + "");
                    startActivity(intent);
                }

                @Override
                public void btn4() {
                    Intent intent = new Intent(AttentionOrganizDetailsOneActivity.this, AddOrganizTwoActivity.class);
                    // Unlike btn3, this passes the group code rather than group_id to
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
     * 显示退出组织对话框
     */
    private void showMessageDialog(String message) {
        // A new confirm dialog is built on each call. The right button sends the leave request;
        // the page finishes only when the LEAVEGROUP answer has code 1.
        final DeleteDialog deleteDialog = new DeleteDialog(this, message);
        deleteDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                leaveGroupDao.sendRequest(AttentionOrganizDetailsOneActivity.this, LEAVEGROUP, group_id + "");
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * Variant of the join menu that also shows button 4 and its icon and labels button 5 for
     * reporting. Because it uses the same joinmoreDialog field, these settings only take effect if
     * this method builds the dialog.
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
                    Intent intent = new Intent(AttentionOrganizDetailsOneActivity.this, OwnOrganizationDetailsActivity.class);
                    intent.putExtra("group_id", group_id + "");
                    intent.putExtra("group_sectors", response.group_sectors);
                    intent.putExtra("group_role", response.group_role);
                    intent.putExtra("group_name", response.group_name);
                    startActivity(intent);
                }

                @Override
                public void btn3() {
                    Intent intent = new Intent(AttentionOrganizDetailsOneActivity.this, AddOrganizActivity.class);
                    intent.putExtra("group_id", group_id + "");
                    startActivity(intent);
                }

                @Override
                public void btn4() {
                    Intent intent = new Intent(AttentionOrganizDetailsOneActivity.this, AddOrganizTwoActivity.class);
                    intent.putExtra("group_code", response.group_code);
                    startActivity(intent);
                }

                @Override
                public void btn5() {
                    // Appends the query to the stored report url prefix: user id, user token,
                    // platform "android", app version name, and the group id under the dynamic_id
                    // key. The prefix must end where a query parameter can start, because "id=" is
                    // appended directly.
                    String url = SharedPreUtil.getReportUrl() + "id=" + UserInfoManager.getInstance().getUserInfo().user_id + "&token=" + UserInfoManager.getInstance().getUserInfo().token + "&F=android&V=" + Global.getAppVersionName() + "&dynamic_id=" + group_id;
                    startActivity(new Intent(new Intent(AttentionOrganizDetailsOneActivity.this, ReportWebViewActivity.class).putExtra("url", url)));
                }

                @Override
                public void delete() {

                }
            });
        }
        joinmoreDialog.show();
    }

    private MorePopWindow mMorePopWindow;
    /**
     * The window is created once with the group id and name from the current response. Later
     * detail reloads do not update it.
     */
    private void showMorePopWindow(View view) {
        if (mMorePopWindow == null) {
            mMorePopWindow = new MorePopWindow(this, response.group_id, response.group_name);
            mMorePopWindow.init();
        }
        mMorePopWindow.showMoreWindow(view, 0);
    }

    private void initSharePopupWindow() {
        // The share content is built from the current response, so this must only run after the
        // details have loaded; the menu tap guards that.
        final UMImage image = new UMImage(this, response.share_img);
        final UMWeb web = new UMWeb(response.share_url);
        web.setTitle(response.share_title);
        web.setThumb(image);
        web.setDescription(response.share_intro);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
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
        LinearLayout ll_follow = (LinearLayout) layout.findViewById(R.id.ll_follow);//关注
        LinearLayout ll_abolish_concern = (LinearLayout) layout.findViewById(R.id.ll_abolish_concern);//取消关注
        LinearLayout ll_organization_setting = (LinearLayout) layout.findViewById(R.id.ll_organization_setting);//组织设置
        LinearLayout ll_apply_for_admission = (LinearLayout) layout.findViewById(R.id.ll_apply_for_admission);//申请加入
        LinearLayout ll_leave_the_organization = (LinearLayout) layout.findViewById(R.id.ll_leave_the_organization);//退出组织
        LinearLayout ll_report = (LinearLayout) layout.findViewById(R.id.ll_report);//举报
        LinearLayout ll_setting = (LinearLayout) layout.findViewById(R.id.ll_setting);//更多设置
        ll_setting.setVisibility(View.VISIBLE);
        ll_friend.setVisibility(View.VISIBLE);
        // Exactly one of the follow and unfollow rows is shown, picked by follow_type. Its click
        // sends "1" or "2" the same way as the header follow button.
        if (follow_type == 0) {
            ll_follow.setVisibility(View.VISIBLE);
        } else {
            ll_abolish_concern.setVisibility(View.VISIBLE);
        }
        // Power "1" gets organization settings; "0" gets apply to join and report; any other
        // value, including null, gets leave.
        if ("1".equals(response.power)) {
            ll_organization_setting.setVisibility(View.VISIBLE);
        } else if ("0".equals(response.power)) {
            ll_apply_for_admission.setVisibility(View.VISIBLE);
            ll_report.setVisibility(View.VISIBLE);
        } else {
            ll_leave_the_organization.setVisibility(View.VISIBLE);
        }
        ll_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(AttentionOrganizDetailsOneActivity.this).isInstall(AttentionOrganizDetailsOneActivity.this,
                        SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    // Each share target first checks that the matching app is installed through
                    // UMShareAPI. Only then does it share the web page and close the popup, so a
                    // missing app leaves the popup open after the toast.
                    new ShareAction(AttentionOrganizDetailsOneActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }
            }
        });
        ll_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the in-app chat picker with the group's name, logo, intro and id as the
                // shared item.
                Intent intent = new Intent(AttentionOrganizDetailsOneActivity.this, ChatRecentlyActivity.class);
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
                if (!UMShareAPI.get(AttentionOrganizDetailsOneActivity.this).isInstall(AttentionOrganizDetailsOneActivity.this,
                        SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(AttentionOrganizDetailsOneActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }
            }
        });
        ll_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens share_url with the system VIEW action. This needs a non-null url and an
                // app that can handle it, or startActivity throws.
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
                if (!UMShareAPI.get(AttentionOrganizDetailsOneActivity.this).isInstall(AttentionOrganizDetailsOneActivity.this,
                        SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(AttentionOrganizDetailsOneActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }
            }
        });
        ll_wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(AttentionOrganizDetailsOneActivity.this).isInstall(AttentionOrganizDetailsOneActivity.this,
                        SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(AttentionOrganizDetailsOneActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }
            }
        });
        ll_application_for_friendly_organizations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AttentionOrganizDetailsOneActivity.this, AddOrganizActivity.class);
                intent.putExtra("group_id", group_id + "");
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });
        ll_organization_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AttentionOrganizDetailsOneActivity.this, OwnOrganizationDetailsActivity.class);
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
                Intent intent = new Intent(AttentionOrganizDetailsOneActivity.this, AddOrganizTwoActivity.class);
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
        ll_leave_the_organization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessageDialog("确定要退出组织?");
            }
        });
        ll_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFollowDao.sendRequest(AttentionOrganizDetailsOneActivity.this, GUANZHU, "1", "", group_id + "");
                sharePopWindow.dismiss();
            }
        });
        ll_abolish_concern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFollowDao.sendRequest(AttentionOrganizDetailsOneActivity.this, GUANZHU, "2", "", group_id + "");
                sharePopWindow.dismiss();
            }
        });
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();
            }
        });
        // The popup is created after all listeners are set. The listeners read the sharePopWindow
        // field only when clicked, so they dismiss this new window.
        sharePopWindow = new PopupWindow(layout);
        sharePopWindow.setFocusable(true);
        sharePopWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        sharePopWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommontUtils.clearDim(AttentionOrganizDetailsOneActivity.this);
            }
        });
        // Dims the page behind the popup to half brightness. The dismiss listener above clears it,
        // so every way of closing the popup restores the page.
        CommontUtils.applyDim(0.5f, this);
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.update();
        sharePopWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 友盟的回调接口
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            // The toasts here report the share result from the share SDK for every platform;
            // onStart does nothing.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == HEAD_LOGO) {
                String image = data.getStringExtra("image");
                // An empty or null image is ignored. A new one is shown at once and the details
                // are reloaded, so counts and names match the server again.
                if (!"".equals(image) && image != null) {
                    organizationDetailsUserPhoto.setImageURI(Uri.parse(image));
                    if (getGroupDetilsDao != null) {
                        getGroupDetilsDao.sendRequest(AttentionOrganizDetailsOneActivity.this, getTag, "" + group_id);
                    }
                }
            } else if (requestCode == XIAOXIAO) {
                if (data != null) {
                    // All three extras are kept in fields. Only source_name_xiaoxiao is needed to
                    // update the cover here: it is downloaded and blurred like an uploaded photo
                    // and sent in the BEIJINGTU request.
                    source_name_xiaoxiao = data.getStringExtra("source_name_xiaoxiao");
                    height_xiaoxiao = data.getStringExtra("height_xiaoxiao");
                    width_xiaoxiao = data.getStringExtra("width_xiaoxiao");
                    if (!TextUtil.isEmpty(source_name_xiaoxiao)) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final Bitmap bmp = getbitmap(source_name_xiaoxiao);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bitmap blurBitmap = ImageFilter.blurBitmap(AttentionOrganizDetailsOneActivity.this, bmp, 5);//参数：上下文,要处理的bitmap，模糊的半径
                                        ivHeader.setImageBitmap(blurBitmap);
                                    }
                                });
                            }
                        }).start();
                        editGroupDao.sendRequest(this, BEIJINGTU, "" + group_id, "", "", source_name_xiaoxiao);
                    }
                }
            } else {
                // The dialog only exists after headerShowImaSelectorDialog has run, so results
                // that arrive before that are dropped.
                if (imgOrXiaoXiaoSelectorDialog != null) {
                    imgOrXiaoXiaoSelectorDialog.handlerOnActivtyResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Built once and reused. A cropped photo starts an upload with this activity as listener,
     * which leads to onUploadInfo. Choosing XiaoXiao starts XiaoXiaoPhotoActivity under XIAOXIAO,
     * and that result comes back through onActivityResult.
     */
    public void headerShowImaSelectorDialog() {
        if (imgOrXiaoXiaoSelectorDialog == null) {
            imgOrXiaoXiaoSelectorDialog = new ImgOrXiaoXiaoSelectorDialog(this);
            imgOrXiaoXiaoSelectorDialog.setActivityCallBack(this, new SysXiaoXiaoPhotoCropper.PhotoCropCallBack() {
                @Override
                public void onFailed(String message) {
                    ToastUtils.getInstance().show(message);
                }

                @Override
                public void onPhotoCropped(Uri uri) {
                    // The loading dialog opened here is closed in onUploadInfo on success or
                    // failure.
                    showDialogLoading("正在上传");
                    NewQiNiuManager.init().setOnUploadListener(AttentionOrganizDetailsOneActivity.this).startUpload(uri);
                }

                @Override
                public void onSelectXiaoXiao() {
                    Intent intentXiaoXiao = new Intent(AttentionOrganizDetailsOneActivity.this, XiaoXiaoPhotoActivity.class);
                    startActivityForResult(intentXiaoXiao, XIAOXIAO);
                }
            }, true);
        }
        imgOrXiaoXiaoSelectorDialog.show();
    }

    /**
     * Downloads and decodes an image from a URL with a blocking HTTP read, so it must not be
     * called on the UI thread. It returns null when the address is null or malformed
     * (MalformedURLException is an IOException), when the connection or read fails, when memory
     * runs out, or when BitmapFactory cannot decode the stream.
     */
    public static Bitmap getbitmap(String imageUri) {
        // 显示网络上的图片
        Bitmap bitmap = null;
        try {
            URL myFileUrl = new URL(imageUri);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Inner class, so getItem can read the activity's group_id when each page is first created.
     * Page positions 0, 1 and 2 must stay in the same order as mTitles.
     */
    public class AttentionPagerAdapter extends FragmentPagerAdapter {

        public AttentionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            // Every page gets group_id in its arguments. Only the first page also gets
            // "isvisvable" set to 0.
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

        @Override//返回页卡数量
        public int getCount() {
            // The page count is the title count, 3. Adding a title without a matching case in
            // getItem would make getItem return null for that page.
            return mTitles.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returns the default result of the superclass unchanged; this override adds no
            // behavior.
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

    /**
     * Field initializers run in textual order when the activity is constructed, so this array is
     * set before onCreate builds the pager and before mDataList below wraps it.
     */
    private String[] mTitles = new String[]{"新鲜事", "文章", "活动"};
    private int mOffset = 0;
    private int mScrollY = 0;

    /**
     * Arrays.asList wraps the same array without copying, so this list always shows the same three
     * titles as mTitles.
     */
    private List<String> mDataList = Arrays.asList(mTitles);
}
