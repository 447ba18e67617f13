/*
 * Drives the current user's profile screen: a collapsing header with cover, avatar, name, gender
 * icon and personal number above four tabbed child pages, each given the user id. Loading sends an
 * upload-token request and a user-info request; onRequestSuccess switches on the tag, saves the
 * token through SharedPreUtil, copies user fields into UserInfoManager and fills the header. A new
 * cover comes from a cropped photo uploaded by NewQiNiuManager or from XiaoXiaoPhotoActivity. Both
 * paths store its URL in source_name_xiaoxiao and send an edit request whose success writes that
 * URL to user_cover.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.dialog.ImgOrXiaoXiaoSelectorDialog;
import com.galsatra.framelib.dialog.MoreDialog_one;
import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.SysXiaoXiaoPhotoCropper;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.Model.EditUserInfoDao;
import com.rallenor.hahaxiaoyuan.Model.GetGroupDetilsDao;
import com.rallenor.hahaxiaoyuan.Model.GetuserinfoDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.ErWeiMaViewWindow;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupDetilsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetUserInfoResonseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuGetTokenDao;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuManager;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuToken;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.OnNewQiNiuUploadListener;
import com.rallenor.hahaxiaoyuan.ui.activity.MainActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ManagementAreaActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.XiaoXiaoPhotoActivity;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;
import com.rallenor.hahaxiaoyuan.view.ColorFlipPagerTitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONException;

/**
 * class function:我的页面-->我的二级页面
 */
public class MainMineTestFragement extends BaseFragment
        implements OnResponseCallback, View.OnClickListener, OnNewQiNiuUploadListener {

    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Request tags passed to the daos and switched on in onRequestSuccess; getTag, getUserInfo,
     * QINIUTAG and EDITUSERINFO (1, 2, 6 and 33) must stay distinct, or a response would run the
     * wrong case.
     */
    protected final int getTag = 0x01;
    protected final int getUserInfo = 0x02;
    public static final String KEY = "organiz_id";

    private static MainMineTestFragement mineFragment;

    private int mOffset = 0;
    private int mScrollY = 0;

    /**
     * Created lazily by headerShowImaSelectorDialog and then reused; onActivityResult forwards
     * non-XIAOXIAO results to it only once it exists.
     */
    ImgOrXiaoXiaoSelectorDialog imgOrXiaoXiaoSelectorDialog;
    int toolBarPositionY = 0;
    int yPosition;
    int lastScrollY = 612;
    //+++++有关二级目录+++++++
    ButtonBarLayout buttonBarLayout;
    SimpleDraweeView iv_beijingtu;
    Toolbar toolbar;
    RelativeLayout rl_toolbar;
    private TextView tv_RecentVisitors;
    private TextView tv_erweima;
    ImageView ivBack;
    ImageView ivMenu;
    LinearLayout mainView;
    /**
     * Built on first use in showCodeViewWindow and kept for later calls.
     */
    private ErWeiMaViewWindow codeViewWindow;
    protected SimpleDraweeView organizationDetailsUserPhoto;
    GetGroupDetilsResponseJson response;
    private GetGroupDetilsDao getGroupDetilsDao;
    private MoreDialog_one moreDialog;
    private int group_id;
    private AppBarLayout appbar;
    /**
     * Points at the fragment whose startLoadView ran most recently.
     */
    public static MainMineTestFragement instance;

    private TextView tv_organiz_name;
    private ImageView iv_gender;
    private TextView tv_self_number;
    private ImageView img_publish;
    /**
     * Set to 1 by onResume and by the indicator title taps.
     */
    public static int viewpageryPosition = 0;

    /**
     * Constructed with this fragment, whose onRequestSuccess handles the QINIUTAG response.
     */
    private NewQiNiuGetTokenDao daoModel;
    /**
     * Tag of the upload-token request sent from getview; its response is saved through
     * SharedPreUtil.
     */
    public final int QINIUTAG = 6;

    /**
     * Shared by both cover-change paths, so one response case commits the cover whichever path
     * sent the request.
     */
    public final int EDITUSERINFO = 33;

    /**
     * Lazily creates one static instance, so repeated calls return the same fragment object.
     */
    public static MainMineTestFragement getMineFragment() {
        if (mineFragment == null) {
            mineFragment = new MainMineTestFragement();
        }
        return mineFragment;
    }

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragement_minetest, null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPageScrolling(float fitPer, int position) {
    }


    @Override
    public void onPageTurnBackground() {
    }

    @Override
    public void startLoadView() {
        // Order matters: views must be bound by getview before registers asks for user info,
        // because that response writes straight into the header views.
        instance = this;

        setTitle();
        getview(rootView);
        // Sent after getview so tv_organiz_name, iv_gender and the other header views exist when
        // the response is handled.
        registers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {

    }

    private void setTitle() {
        // Hides the title bar provided by BaseFragment.
        showTitle(false);
    }


    /**
     * Four tab labels in page order; AttentionPagerAdapter reads mTitles for its count and titles,
     * while the indicator adapters read mDataList, a fixed-size list view over the same array.
     */
    private String[] mTitles = {"新鲜事", "文章", "相册", "组织"};
    private List<String> mDataList = Arrays.asList(mTitles);

    ViewPager viewPager;
    private AttentionPagerAdapter pagerAdapter;

    private void getview(View rootView) {
        //七牛
        daoModel = new NewQiNiuGetTokenDao(this);
        // Requests the upload token during view setup, so a token can be stored before a cover
        // photo is cropped and uploaded.
        daoModel.sendRequest(getContext(), QINIUTAG);

        CollapsingToolbarLayout collapsingToolbarLayout;
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // A single space keeps the collapsing title blank.
        collapsingToolbarLayout.setTitle(" ");

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tabs take their labels from the adapter's getPageTitle; the adapter itself is attached
        // in initViewPager below.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setSelectedTabIndicatorColor(
                getResources().getColor(R.color.colorAccent));

        //+++++++++++ 有关头部布局+++++++++++++++
        initViewPager();
        iv_beijingtu = rootView.findViewById(R.id.iv_beijingtu);
        appbar = rootView.findViewById(R.id.appbar);
        // A tap on the cover reaches onClick, which opens the photo selector.
        iv_beijingtu.setOnClickListener(this);

        ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
        buttonBarLayout = (ButtonBarLayout) rootView.findViewById(R.id.buttonBarLayout);

        ivMenu = (ImageView) rootView.findViewById(R.id.iv_menu);
        rl_toolbar = (RelativeLayout) rootView.findViewById(R.id.rl_toolbar);
        mainView = (LinearLayout) rootView.findViewById(R.id.ll_view);
        organizationDetailsUserPhoto = (SimpleDraweeView) rootView.findViewById(R.id.organization_details_user_photo);
        tv_organiz_name = rootView.findViewById(R.id.tv_organiz_name);

        iv_gender = rootView.findViewById(R.id.iv_gender);
        tv_self_number = rootView.findViewById(R.id.tv_self_number);

        tv_RecentVisitors = rootView.findViewById(R.id.tv_RecentVisitors);
        tv_erweima = rootView.findViewById(R.id.tv_erweima);
        img_publish = (ImageView) rootView.findViewById(R.id.img_publish);
        img_publish.setOnClickListener(this);
        // 个人页面功能设置
        RxView.clicks(ivMenu)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // throttleFirst passes only the first tap in each 2-second window, so a burst
                    // of taps starts one screen.
                    Intent intent = new Intent(getContext(), MineFragment.class);
                    startActivity(intent);
                });
        // Back, QR-code and publish taps are all dispatched by onClick below.
        ivBack.setOnClickListener(this);
        tv_erweima.setOnClickListener(this);
        //+++++++++++ 有关头部布局+++++++++++++++
    }

    private void initViewPager() {
        // The child fragment manager makes the four pages children of this fragment rather than of
        // the host activity.
        pagerAdapter = new AttentionPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * 初始化magicIndicator
     */
    private void initMagicIndicator() {
        // Builds a title strip for the four titles; adjust mode divides the available width among
        // them.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields a count of 0, so no titles are built.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.color_text_hint));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.black));
                simplePagerTitleView.setTextSize(13);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Jumps to the page without a smooth scroll, then sets the static position
                        // flag.
                        viewPager.setCurrentItem(index, false);
                        viewpageryPosition = 1;
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20dp width set below instead of the
                // title width; it is 2dp tall with 3dp rounded corners.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // The two interpolators shape how the line's leading and trailing edges move
                // between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(getContext(), R.color.colorAccent_2));
                return indicator;
            }
        });
    }

    /**
     * 初始化magicIndicator
     */
    private void initMagicIndicatorTitle() {
        // Same navigator setup as initMagicIndicator; its title tap sets viewpageryPosition before
        // switching pages rather than after.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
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
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.color_text_hint));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.black));
                simplePagerTitleView.setTextSize(13);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpageryPosition = 1;
                        viewPager.setCurrentItem(index, false);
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
                indicator.setColors(ContextCompat.getColor(getContext(), R.color.colorAccent_2));
                return indicator;
            }
        });
    }

    @Override
    public void onUploadInfo(String key, boolean isOk, String path, String width, String height, String time) {
        // On a successful upload, path becomes the cover URL sent to the server.
        if (isOk) {
            // Loading is dismissed on both outcomes, closing the one opened in onPhotoCropped.
            dismissLoading();
            iv_beijingtu.setImageURI(path);

            // Kept in the field so the EDITUSERINFO case can copy it into user_cover once the
            // server reports code 1.
            source_name_xiaoxiao = path;
            EditUserInfoDao editUserInfoDao = new EditUserInfoDao(this);
            // Only the last argument carries a value; the eight before it are passed as empty
            // strings.
            editUserInfoDao.sendRequest(getContext(), EDITUSERINFO, "", "", "", "", "",
                    "", "", "", source_name_xiaoxiao);
        } else {
            dismissLoading();
            // Failure shows a toast and leaves the cover, the field and the server untouched.
            ToastUtils.getInstance().show("上传失败");
        }
    }

    /**
     * Progress is ignored; the loading dialog stays up until onUploadInfo.
     */
    @Override
    public void onUploadProgress(String key, int progress) {

    }

    //+++++++++++++++++++++++ 有关数据+++++++++++++++++++++++
    private GetuserinfoDao getuserinfoDao;

    private void registers() {
        // The response arrives in onRequestSuccess under the getUserInfo tag.
        getuserinfoDao = new GetuserinfoDao(this);
        getuserinfoDao.sendRequest(getContext(), getUserInfo);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; each case handles one of the four views that registered this
        // listener in getview.
        switch (v.getId()) {
            case R.id.iv_beijingtu:
                headerShowImaSelectorDialog();
                break;
            case R.id.iv_back:
                Intent managementIntent = new Intent(getContext(), ManagementAreaActivity.class);
                managementIntent.putExtra("type_id", "0");
                startActivity(managementIntent);
                break;
            case R.id.img_publish:
                // Anchors the host activity's popup on the cover image and relies on
                // MainActivity.instance being set.
                MainActivity.instance.showMorePopWindow(iv_beijingtu);
                break;
            case R.id.tv_erweima:
                // Reads QR code, portrait, name and personal number from the cached user, with
                // group id 0 and type 1.
                showCodeViewWindow(UserInfoManager.getInstance().getUserInfo().qrcode, UserInfoManager.getInstance().getUserInfo().portrait,
                        UserInfoManager.getInstance().getUserInfo().realname, "个人号:" +
                                UserInfoManager.getInstance().getUserInfo().user_code,
                        0, 1
                );
        }
    }


    /**
     * 二维码弹窗展示
     */
    private void showCodeViewWindow(String codeImg, String headImg, String titleStr, String contextStr, int group_id, int type) {
        // Data is bound only when the window is first created; later calls show the same window
        // with the values from that first call, even if the user info has since changed.
        if (codeViewWindow == null) {
            codeViewWindow = new ErWeiMaViewWindow(getContext());
            codeViewWindow.setDataView(codeImg, headImg, titleStr, contextStr, group_id, type);
        }

        codeViewWindow.showPopupWindow(mainView);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Loading is dismissed before the tag is inspected, so every response type closes it.
        dismissLoading();
        switch (tag) {
            case getTag:
                response = new GetGroupDetilsResponseJson();
                response.parse(result);
                // Only a code other than 1 is acted on, by showing its message; the parsed result
                // stays in response.
                if (response.code != 1) {
                    ToastUtils.getInstance().show(response.msg);
                }
                break;
            case getUserInfo:
                GetUserInfoResonseJson getUserInfoResonseJson = new GetUserInfoResonseJson();
                getUserInfoResonseJson.parse(result);
                // Code 1 marks success; any other code leaves the cached user and the header as
                // they were.
                if (getUserInfoResonseJson.code == 1) {
                    // The cached UserInfo is changed in place field by field, then passed back
                    // through updateUserInfo.
                    UserInfo info = UserInfoManager.getInstance().getUserInfo();
                    info.user_id = getUserInfoResonseJson.user_id;
                    // username is filled from user_phone, the same value also copied into
                    // user_phone below.
                    info.username = getUserInfoResonseJson.user_phone;
                    info.portrait = getUserInfoResonseJson.user_face;
                    info.user_code = getUserInfoResonseJson.user_code;
                    info.qrcode = getUserInfoResonseJson.user_code_url;
                    info.realname = getUserInfoResonseJson.realname;
                    info.gender = getUserInfoResonseJson.user_sex;
                    info.birth = getUserInfoResonseJson.birth;
                    info.school = getUserInfoResonseJson.school;
                    info.school_name = getUserInfoResonseJson.school_name;
                    info.year = getUserInfoResonseJson.year;
                    info.department = getUserInfoResonseJson.department;
                    info.major = getUserInfoResonseJson.major;
                    info.privacy_dynamic_type = getUserInfoResonseJson.privacy_dynamic_type;
                    info.privacy_dynamic_type_data = getUserInfoResonseJson.privacy_dynamic_type_data;
                    info.privacy_msg_type = getUserInfoResonseJson.privacy_msg_type;
                    info.privacy_msg_type_data = getUserInfoResonseJson.privacy_msg_type_data;
                    info.privacy_phone_type = getUserInfoResonseJson.privacy_phone_type;
                    info.privacy_phone_type_data = getUserInfoResonseJson.privacy_phone_type_data;
                    info.realname_allow_update = getUserInfoResonseJson.realname_allow_update;
                    info.realname_point = getUserInfoResonseJson.realname_point;
                    info.school_allow_update = getUserInfoResonseJson.school_allow_update;
                    info.school_point = getUserInfoResonseJson.school_point;
                    info.user_phone = getUserInfoResonseJson.user_phone;
                    info.user_cover = getUserInfoResonseJson.user_cover;
                    UserInfoManager.getInstance().updateUserInfo(info);


                    // Reads the portrait back from the manager just updated; a null or empty value
                    // leaves the avatar as it was.
                    String portrait = UserInfoManager.getInstance().getUserInfo().portrait;
                    if (
                            portrait != null && !TextUtil.isEmpty(portrait)) {
                        organizationDetailsUserPhoto.setImageURI(Uri.parse(portrait));
                    }
                    // Names over 13 characters are cut to the first 13 plus "...": a 15-character
                    // name shows its first 13 characters followed by the ellipsis, a 13-character
                    // one is shown whole.
                    if (UserInfoManager.getInstance().getUserInfo().realname.length() > 13) {
                        tv_organiz_name.setText(UserInfoManager.getInstance().getUserInfo().realname.substring(0, 13) + "...");
                    } else {
                        tv_organiz_name.setText(UserInfoManager.getInstance().getUserInfo().realname);
                    }
                    // Sex 2 selects the woman icon; any other value, 0 included, shows the man
                    // icon.
                    if (getUserInfoResonseJson.user_sex == 2) {
                        iv_gender.setImageResource(R.mipmap.icon_org_woman);
                    } else {
                        iv_gender.setImageResource(R.mipmap.icon_org_man);
                    }
                    tv_self_number.setText("个人号:" + UserInfoManager.getInstance().getUserInfo().user_code);
                    // The cover is loaded straight from the response URL.
                    iv_beijingtu.setImageURI(getUserInfoResonseJson.user_cover);
                }
                break;
            case QINIUTAG:
                NewQiNiuToken qiniu = new NewQiNiuToken();

                qiniu.parse(result);
                // Logs the token under the JCameraView tag.
                ZLog.d("JCameraView", "1234bitmap = " + qiniu.token);
                // Token and its URL are persisted through SharedPreUtil.
                SharedPreUtil.setNewToken(qiniu.token);
                SharedPreUtil.setNewTokenUrl(qiniu.url);
                break;
            case EDITUSERINFO:

                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);

                // user_cover takes source_name_xiaoxiao, which holds the last cover URL chosen by
                // either path; a newer choice made before this response arrives is the one saved.
                UserInfo info = UserInfoManager.getInstance().getUserInfo();
                if (shareResponseJson.code == 1) {
                    info.user_cover = source_name_xiaoxiao;
                    UserInfoManager.getInstance().updateUserInfo(info);
                    ToastUtils.getInstance().show("修改成功");
                } else {
                    // On failure the server message is shown and the cached cover is not changed.
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Shows the error text for any tag.
        ToastUtils.getInstance().show(error);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the analytics session for this screen.
        MobclickAgent.onResume(getContext());
        // View fields are null until startLoadView binds them, so a resume before that only sets
        // viewpageryPosition.
        if (organizationDetailsUserPhoto != null) {
            String portrait = UserInfoManager.getInstance().getUserInfo().portrait;
            if (
                    portrait != null && !TextUtil.isEmpty(portrait)) {
                organizationDetailsUserPhoto.setImageURI(Uri.parse(portrait));
                // The gender icon is refreshed only when a portrait is present; 2 selects the
                // woman icon.
                if (UserInfoManager.getInstance().getUserInfo().gender == 2) {
                    iv_gender.setImageResource(R.mipmap.icon_org_woman);
                } else {
                    iv_gender.setImageResource(R.mipmap.icon_org_man);
                }
            }
            // Same 13-character cut as in the user-info case, using the cached name.
            if (UserInfoManager.getInstance().getUserInfo().realname.length() > 13) {
                tv_organiz_name.setText(UserInfoManager.getInstance().getUserInfo().realname.substring(0, 13) + "...");
            } else {
                tv_organiz_name.setText(UserInfoManager.getInstance().getUserInfo().realname);
            }
        }
        viewpageryPosition = 1;
    }

    /**
     * Request code for XiaoXiaoPhotoActivity; results with any other request code go to the
     * selector dialog.
     */
    private static final int XIAOXIAO = 1004;
    /**
     * Last cover URL chosen, written by onUploadInfo and onActivityResult and read by the
     * EDITUSERINFO case.
     */
    private String source_name_xiaoxiao;
    private String height_xiaoxiao;
    private String width_xiaoxiao;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == XIAOXIAO) {
                if (data != null) {
                    source_name_xiaoxiao = data.getStringExtra("source_name_xiaoxiao");
                    height_xiaoxiao = data.getStringExtra("height_xiaoxiao");
                    width_xiaoxiao = data.getStringExtra("width_xiaoxiao");
                    // An empty or absent source name leaves both the cover image and the server
                    // untouched.
                    if (!TextUtil.isEmpty(source_name_xiaoxiao)) {
                        iv_beijingtu.setImageURI(source_name_xiaoxiao);
                        EditUserInfoDao editUserInfoDao = new EditUserInfoDao(this);
                        editUserInfoDao.sendRequest(getContext(), EDITUSERINFO, "", "", "", "", "",
                                "", "", "", source_name_xiaoxiao);
                    }
                }
            } else {
                // Other request codes are passed on only if the selector dialog has been created.
                if (imgOrXiaoXiaoSelectorDialog != null) {
                    imgOrXiaoXiaoSelectorDialog.handlerOnActivtyResult(requestCode, resultCode, data);
                }
            }
        }
    }

    public void headerShowImaSelectorDialog() {
        // Built once with this fragment as host; later taps reuse the same dialog and callbacks.
        if (imgOrXiaoXiaoSelectorDialog == null) {
            imgOrXiaoXiaoSelectorDialog = new ImgOrXiaoXiaoSelectorDialog(getContext());
            imgOrXiaoXiaoSelectorDialog.setFragmentCallBack(this,
                    new SysXiaoXiaoPhotoCropper.PhotoCropCallBack() {
                        @Override
                        public void onFailed(String message) {
                            ToastUtils.getInstance().show(message);
                        }

                        @Override
                        public void onPhotoCropped(Uri uri) {
                            showLoading("正在上传");
                            // Uploads the cropped image with this fragment as listener, so the
                            // result lands in onUploadInfo.
                            NewQiNiuManager.init().setOnUploadListener(MainMineTestFragement.this).startUpload(uri);
                        }

                        @Override
                        public void onSelectXiaoXiao() {
                            Intent intentXiaoXiao = new Intent(getContext(), XiaoXiaoPhotoActivity.class);
                            // The chosen item comes back through onActivityResult under XIAOXIAO.
                            startActivityForResult(intentXiaoXiao, XIAOXIAO);
                        }
                    }
            );
        }
        imgOrXiaoXiaoSelectorDialog.show();
    }

    /**
     * FragmentPagerAdapter keeps each created page in the child fragment manager, so getItem runs
     * once per position and the user_id argument is read from UserInfoManager at that moment.
     */
    public class AttentionPagerAdapter extends FragmentPagerAdapter {

        public AttentionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getCount limits positions to 0 through 3, and each case builds one page with the
            // same user_id bundle.
            BaseFragment ft = null;
            Bundle bundleOne = new Bundle();
            switch (position) {
                case 0:
                    // 新鲜事
                    ft = new NewMainDynamicFragment();
                    bundleOne.putString("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
                    ft.setArguments(bundleOne);
                    break;

                case 1:
                    // 文章
                    ft = new NewMainArticleDynamicFragment();
                    bundleOne.putString("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
                    ft.setArguments(bundleOne);
                    break;

                case 2:
                    // Position 2, titled 相册 in mTitles.
                    ft = new MinephotoListFragment();
                    bundleOne.putString("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
                    ft.setArguments(bundleOne);
                    break;

                case 3:
                    // 组织
                    ft = new MineOrganizationFragment();
                    bundleOne.putString("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
                    ft.setArguments(bundleOne);
                    break;
            }
            return ft;
        }

        @Override
        public int getCount() {
            // Always 4, matching the four cases in getItem.
            return mTitles.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // The default returns POSITION_UNCHANGED, so notifyDataSetChanged keeps the existing
            // pages.
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // TabLayout reads these labels through setupWithViewPager.
            return mTitles[position];
        }
    }

}
