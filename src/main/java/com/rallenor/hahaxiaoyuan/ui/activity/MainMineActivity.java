/*
 * Shows one user's profile screen for the id passed in the launching intent as "dyn_auther_id".
 * onCreate reads that id, creates the data-access objects, binds the views and sends two requests;
 * their answers come back through onRequestSuccess, which picks the case by integer tag. The
 * user-info answer fills the header views. The friend-info answer is kept for the share/follow
 * popup behind the menu icon. Four tabbed fragments below the header each receive the same id as
 * "user_id", and every follow or unfollow request is followed by a fresh friend-info request, so
 * the stored follow state is current before the popup is next built.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.barlibrary.ImmersionBar;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.MoreDialog_one;
import com.galsatra.framelib.dialog.MoreFocusDialog;
import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.Model.GetFriendInfoDao;
import com.rallenor.hahaxiaoyuan.Model.GetGroupDetilsDao;
import com.rallenor.hahaxiaoyuan.Model.GetuserinfoDao;
import com.rallenor.hahaxiaoyuan.Model.SetFollowDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.ErWeiMaViewWindow;
import com.rallenor.hahaxiaoyuan.json.response.GetFriendInfoResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupDetilsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetUserInfoResonseJson;
import com.rallenor.hahaxiaoyuan.ui.fragment.MainArticleDynamicFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.MainDynamicFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.MineOrganizationFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.MinephotoListFragment;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.utils.StatusBarUtil;
import com.rallenor.hahaxiaoyuan.view.ColorFlipPagerTitleView;
import com.umeng.analytics.MobclickAgent;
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

import org.json.JSONException;

/**
 * Acts as the callback for every request it sends, so all answers arrive in onRequestSuccess or
 * onRequestFailed. It is also the click listener for the back and menu icons.
 */
public class MainMineActivity extends BaseActivity  implements OnResponseCallback,View.OnClickListener{

    ViewPager viewPager;
    CoordinatorLayout coordinatorlayout;
    private AttentionPagerAdapter pagerAdapter;
    /**
     * Cache read by getMineFragment, which fills it on the first call.
     */
    private static MainMineActivity mineFragment;
    public final static String TAG = MainActivity.class.getSimpleName();
    SimpleDraweeView iv_beijingtu;
    Toolbar toolbar;
    protected ImmersionBar mImmersionBar;
    SimpleDraweeView ivHeader;
    ImageView ivBack;
    ImageView ivMenu;
    ButtonBarLayout buttonBarLayout;
    MagicIndicator magicIndicator;
    MagicIndicator magicIndicatorTitle;
    RelativeLayout rl_toolbar;
    private int mOffset = 0;
    private int mScrollY = 0;
    int toolBarPositionY = 0;
    LinearLayout mainView;
    protected SimpleDraweeView organizationDetailsUserPhoto;
    /**
     * Latest parsed friend-info answer, null until the getInfoTag response arrives. The menu click
     * and initSharePopupWindow read its share fields and its is_follow flag.
     */
    private GetFriendInfoResponseJson getFriendInfoResponseJson;
    private TextView tv_organiz_name,tv_self_number,tv_RecentVisitors,tv_erweima;
    private MoreFocusDialog moreFocusDialog;
    private MoreDialog_one moreDialog;
    private ErWeiMaViewWindow codeViewWindow;
    private ImageView iv_gender;
    /**
     * Id of the profile owner, passed to every request and to each tab fragment, so it must be
     * read before registers runs.
     */
    private String dyn_auther_id;
    private GetuserinfoDao getuserinfoDao;
    public static final String KEY = "organiz_id";
    private PopupWindow sharePopWindow;
    private GetFriendInfoDao getFriendInfoDao;
    private SetFollowDao setFollowDao;
    GetGroupDetilsResponseJson response;
    /**
     * Request tags: each request passes one of these values, and onRequestSuccess switches on the
     * same value to choose how to parse the result. The five values 1 to 5 are distinct, so no two
     * cases collide.
     */
    protected final int getTag = 1;
    protected final int getUserInfo = 2;
    private GetGroupDetilsDao getGroupDetilsDao;
    private int group_id;
    /**
     * Parsed user-info answer, null until that response arrives, which is why the QR-code touch
     * handler checks it first.
     */
    private GetUserInfoResonseJson getUserInfoResonseJson;
    public final int followTag = 3;
    public final int dimissfollowTag = 4;
    public final int getInfoTag = 5;


    /**
     * Tab labels (posts, articles, album, organizations) in page order. Index i here must match
     * case i of AttentionPagerAdapter.getItem, since getPageTitle and both indicator strips read
     * titles by page position.
     */
    private String[] mTitles = {"动态", "文章", "相册", "组织"};
    /**
     * List view over the same array, so both navigator adapters see the same four entries in the
     * same order.
     */
    private List<String> mDataList = Arrays.asList(mTitles);

    /**
     * Returns the instance cached in the static field, creating it with new on the first call
     * only.
     */
    public static MainMineActivity getMineFragment() {
        if (mineFragment == null) {
            mineFragment = new MainMineActivity();
        }

        return mineFragment;
    }

    private void setTitle() {
        showTitle(false);
    }

    /**
     * Looks up every view that the response handlers and click listeners later write to, and
     * attaches the pager adapter so the tab pages exist as soon as the layout does.
     */
    private void getview() {
        coordinatorlayout = (CoordinatorLayout) findViewById(R.id.coordinatorlayout);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // Uses a one-space title, so the collapsing header shows no visible title text.
        collapsingToolbarLayout.setTitle(" ");

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Links tab selection to the pager; the tab labels come from
        // AttentionPagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorAccent));
        initViewPager();

        iv_beijingtu = (SimpleDraweeView) findViewById(R.id.iv_beijingtu);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        ivHeader = (SimpleDraweeView) findViewById(R.id.iv_header);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        buttonBarLayout = (ButtonBarLayout) findViewById(R.id.buttonBarLayout);
        ivMenu = (ImageView) findViewById(R.id.iv_menu);
        // The menu icon opens the share popup through onClick.
        ivMenu.setImageResource(R.drawable.icon_white_more);
        magicIndicatorTitle = (MagicIndicator) findViewById(R.id.magic_indicator_title);
        rl_toolbar = (RelativeLayout) findViewById(R.id.rl_toolbar);
        mainView = (LinearLayout) findViewById(R.id.ll_view);
        organizationDetailsUserPhoto = (SimpleDraweeView) findViewById(R.id.organization_details_user_photo);
        tv_organiz_name = (TextView) findViewById(R.id.tv_organiz_name);
        tv_self_number = (TextView) findViewById(R.id.tv_self_number);
        tv_RecentVisitors = (TextView) findViewById(R.id.tv_RecentVisitors);
        tv_erweima = (TextView) findViewById(R.id.tv_erweima);
        iv_gender = (ImageView) findViewById(R.id.iv_gender);
        ivMenu.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // Shows the QR-code window with the user's code image, face, name and number, passing
        // group id 0 and type 1. The handler runs for each touch event the view receives.
        // Returning false leaves every event unconsumed.
        tv_erweima.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // user info not loaded yet
                if (getUserInfoResonseJson == null) {
                    return false;
                }
                showCodeViewWindow(getUserInfoResonseJson.user_code_url, getUserInfoResonseJson.user_face, getUserInfoResonseJson.realname, "个人号:" + getUserInfoResonseJson.user_code, 0, 1);
                return false;
            }
        });
    }


    /**
     * Makes the status bar immersive and pads the toolbar below it. It starts the button bar fully
     * transparent with a clear toolbar background, then rebuilds the pager adapter and sets up
     * both MagicIndicator strips. Those strips need viewPager to be bound already by getview.
     */
    public void initToolView() {
        StatusBarUtil.immersive(this);
        StatusBarUtil.setPaddingSmart(this, toolbar);

        buttonBarLayout.setAlpha(0);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        initViewPager();
        initMagicIndicator();
        initMagicIndicatorTitle();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before getview makes its findViewById calls.
        super.setContentView(R.layout.activity_mine);
        // Order matters here: the id is read before registers sends requests with it, and getview
        // runs before registers so the views that onRequestSuccess writes to are already bound.
        getIntentData();
        initDao();
        getview();
        setTitle();
        registers();
        // ImmersionBar treats the toolbar as the title bar so it sits below the status bar.
        // Navigation bar handling is off, and keyboardEnable keeps input views above the soft
        // keyboard.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(toolbar).navigationBarEnable(false).navigationBarWithKitkatEnable(false).keyboardEnable(true).init();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume of this screen to Umeng analytics.
        MobclickAgent.onResume(this);
    }

    private void initDao() {
        // Created once here because the popup and the dialog handlers reuse it for every follow
        // and unfollow request.
        setFollowDao = new SetFollowDao(this);
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // Stays null if the extra is absent; the requests and the fragment arguments then
            // carry null.
            dyn_auther_id = getIntent().getStringExtra("dyn_auther_id");
        }
    }


    private void initViewPager() {
        // 设置适配器
        pagerAdapter = new AttentionPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }


    /**
     * Builds the header tab strip over the four titles and binds it to viewPager. Page swipes then
     * move its indicator, and taps on its titles change the page.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        // Adjust mode lays the titles out to fill the strip's width.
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
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(MainMineActivity.this, R.color.color_text_hint));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(MainMineActivity.this, R.color.black));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing false switches pages without the smooth-scroll animation.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // MODE_EXACTLY draws a line of the fixed 20 dp width set below rather than the
                // title's width. For example, on a 3x density screen the line is 60 px long, 6 px
                // high, with a 9 px corner radius.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                // The leading edge accelerates and the trailing edge decelerates with factor 2, so
                // the line stretches and then catches up as it moves between tabs.
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(MainMineActivity.this, R.color.colorAccent));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Uses the same setup as initMagicIndicator, but for the strip in the toolbar title. Both
     * strips bind to the same viewPager, so selecting a page in either one moves both indicators.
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
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(MainMineActivity.this, R.color.color_text_hint));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(MainMineActivity.this, R.color.black));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
                indicator.setColors(ContextCompat.getColor(MainMineActivity.this, R.color.colorAccent));
                return indicator;
            }
        });
        magicIndicatorTitle.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicatorTitle, viewPager);
    }

    /**
     * Sends the user-info request (tag getUserInfo) and the friend-info request (tag getInfoTag)
     * for dyn_auther_id. Their results return to this activity through onRequestSuccess.
     */
    private void registers() {
        getuserinfoDao = new GetuserinfoDao(this);
        getGroupDetilsDao = new GetGroupDetilsDao(this);
        getuserinfoDao.sendRequest(this, getUserInfo, dyn_auther_id);
        getFriendInfoDao = new GetFriendInfoDao(this);
        getFriendInfoDao.sendRequest(this, getInfoTag, dyn_auther_id, "");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_menu:
                // share info not loaded yet
                if (getFriendInfoResponseJson == null) {
                    break;
                }
                // The popup is rebuilt on every tap, so its follow or unfollow row reflects the
                // current is_follow value.
                initSharePopupWindow();
                sharePopWindow.showAtLocation(coordinatorlayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    /**
     * Supplies the four tab pages. Each page gets a new fragment whose arguments hold the profile
     * owner's id under "user_id".
     */
    public class AttentionPagerAdapter extends FragmentPagerAdapter {

        public AttentionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Stays null for positions outside 0 to 3; getCount keeps the pager within that range.
            BaseFragment ft = null;
            Bundle bundleOne = new Bundle();
            switch (position) {
                case 0:
                    ft = new MainDynamicFragment();
                    bundleOne.putString("user_id" , dyn_auther_id);
                    ft.setArguments(bundleOne);
                    break;
                case 1:
                    ft = new MainArticleDynamicFragment();
                    bundleOne.putString("user_id" , dyn_auther_id);
                    ft.setArguments(bundleOne);
                    break;
                case 2:
                    ft = new MinephotoListFragment();
                    bundleOne.putString("user_id" , dyn_auther_id);
                    ft.setArguments(bundleOne);
                    break;
                case 3:
                    ft = new MineOrganizationFragment();
                    bundleOne.putString("user_id" , dyn_auther_id);
                    ft.setArguments(bundleOne);
                    break;
            }
            return ft;
        }

        @Override
        public int getCount() {
            // Fixed at four, matching the four entries of mTitles.
            return 4;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // TabLayout.setupWithViewPager reads its tab labels from here.
            return mTitles[position];
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }
    }
    /**
     * The window is created and given its data only on the first call. Later calls reshow the
     * existing window with the data from that first call.
     */
    private void showCodeViewWindow(String codeImg, String headImg, String titleStr, String contextStr, int group_id,final int type) {
        if (this.codeViewWindow == null) {
            this.codeViewWindow = new ErWeiMaViewWindow(this);
            this.codeViewWindow.setDataView(codeImg,headImg,titleStr,contextStr,group_id,type);
        }
        this.codeViewWindow.showPopupWindow(mainView);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Dispatches on the tag that was passed when the request was sent; a tag not matched here
        // is ignored.
        switch (tag) {
            case getTag:
                // Group-details answer: only a code other than 1 has an effect, which is to show
                // the server's message.
                response = new GetGroupDetilsResponseJson();
                response.parse(result);
                if (response.code == 1) {

                }else {
                    ToastUtils.getInstance().show(response.msg);
                }
                break;
            case getUserInfo:
                getUserInfoResonseJson = new GetUserInfoResonseJson();
                getUserInfoResonseJson.parse(result);
                // Code 1 fills the header. The portrait is set only when the face URL is
                // non-empty, and names longer than 13 characters are cut: a 15-character name
                // shows its first 13 followed by "...". The gender icon, personal number and cover
                // image follow.
                if (getUserInfoResonseJson.code == 1) {
                    String portrait = getUserInfoResonseJson.user_face;
                    if (portrait != null && !TextUtil.isEmpty(portrait)){
                        organizationDetailsUserPhoto.setImageURI(Uri.parse(portrait));
                    }
                    if (getUserInfoResonseJson.realname.length()>13){
                        tv_organiz_name.setText(getUserInfoResonseJson.realname.substring(0 ,13) +"...");
                    }else {
                        tv_organiz_name.setText(getUserInfoResonseJson.realname);
                    }
                    // A sex value of 2 selects the female icon; any other value, including 0,
                    // gives the male icon.
                    if (getUserInfoResonseJson.user_sex ==2){
                        iv_gender.setImageResource(R.mipmap.icon_org_woman);
                    }else {
                        iv_gender.setImageResource(R.mipmap.icon_org_man);
                    }
                    tv_self_number.setText("个人号:"+getUserInfoResonseJson.user_code);
                    iv_beijingtu.setImageURI(getUserInfoResonseJson.user_cover);
                }
                break;
            case followTag:
                ToastUtils.getInstance().show("关注成功");
                // Refetches friend info so is_follow is current the next time the share popup is
                // built.
                getFriendInfoDao.sendRequest(this, getInfoTag, dyn_auther_id, "");
                break;
            case dimissfollowTag:
                ToastUtils.getInstance().show("取消关注成功");
                getFriendInfoDao.sendRequest(this, getInfoTag, dyn_auther_id, "");
                break;
            case getInfoTag:
                getFriendInfoResponseJson = new GetFriendInfoResponseJson();
                // Stored whatever its code; once non-null it lets the menu tap open the popup.
                getFriendInfoResponseJson.parse(result);

                break;
        }

    }


    @Override
    public void onRequestFailed(String error, int tag) {
        // Every failed request, whatever its tag, only shows the error text.
        ToastUtils.getInstance().show(error);
    }
    /**
     * Builds the follow dialog once and reuses it. The collection button picks the action from its
     * own label: text equal to "取消关注" (unfollow) sends type "2" with the unfollow tag, and any
     * other text sends type "1" with the follow tag. Each result then reaches onRequestSuccess,
     * which refetches friend info.
     */
    public void showImaSelectorDialog() {
        if (moreFocusDialog == null) {
            moreFocusDialog = new MoreFocusDialog(this, "关注");
            moreFocusDialog.setOnclickLister(new MoreFocusDialog.onEditclickLister() {
                @Override
                public void report() {

                }

                @Override
                public void collection() {
                    if (moreFocusDialog.btn1.getText().toString().trim().equals("取消关注")) {
                        setFollowDao.sendRequest(MainMineActivity.this, dimissfollowTag, "2", dyn_auther_id, "");//取消关注
                    } else {
                        setFollowDao.sendRequest(MainMineActivity.this, followTag, "1", dyn_auther_id, "");//关注

                    }
                }

                @Override
                public void delete() {
                    // The delete button only closes the dialog.
                    moreFocusDialog.dismiss();
                }
            });
        }

        moreFocusDialog.show();
    }
    /**
     * Shared callback for every platform share. Each outcome shows a toast, and errors also log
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
            ZLog.d("失败",t.getMessage());

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.getInstance().show("取消了");

        }
    };
    /**
     * Requires getFriendInfoResponseJson to be non-null; onClick checks this before calling.
     * Builds the shared web link from its share URL, title, thumbnail and intro, inflates a fresh
     * popup view and wires each row; the caller shows the popup afterwards.
     */
    private void initSharePopupWindow() {
        UMImage image = new UMImage(MainMineActivity.this, getFriendInfoResponseJson.share_img);
        final UMWeb web = new UMWeb(getFriendInfoResponseJson.share_url);
        web.setTitle(getFriendInfoResponseJson.share_title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(getFriendInfoResponseJson.share_intro);//描述
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupWindow = layoutInflater.inflate(R.layout.new_dialog_share_show_more, null);
        LinearLayout ll_browser = (LinearLayout) popupWindow.findViewById(R.id.ll_browser);
        LinearLayout ll_wx_friend = (LinearLayout) popupWindow.findViewById(R.id.ll_wx_friend);
        LinearLayout ll_wx_friends = (LinearLayout) popupWindow.findViewById(R.id.ll_wx_friends);
        LinearLayout ll_qq_friend = (LinearLayout) popupWindow.findViewById(R.id.ll_qq_friend);
        LinearLayout ll_qq_zone = (LinearLayout) popupWindow.findViewById(R.id.ll_qq_zone);
        TextView tv_dismiss = (TextView) popupWindow.findViewById(R.id.tv_dismiss);
        LinearLayout ll_setting = (LinearLayout) popupWindow.findViewById(R.id.ll_setting);
        LinearLayout ll_follow = (LinearLayout) popupWindow.findViewById(R.id.ll_follow);
        LinearLayout ll_abolish_concern = (LinearLayout) popupWindow.findViewById(R.id.ll_abolish_concern);
        ll_setting.setVisibility(View.VISIBLE);
        // An is_follow of "1" shows only the unfollow row; any other value, including null, shows
        // only the follow row.
        if ("1".equals(getFriendInfoResponseJson.is_follow)) {
            ll_abolish_concern.setVisibility(View.VISIBLE);
            ll_follow.setVisibility(View.GONE);
        } else {
            ll_follow.setVisibility(View.VISIBLE);
            ll_abolish_concern.setVisibility(View.GONE);
        }
        ll_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the follow request and closes the popup at once; the refreshed follow
                // state arrives later through onRequestSuccess.
                setFollowDao.sendRequest(MainMineActivity.this, followTag, "1", dyn_auther_id, "");//关注
                sharePopWindow.dismiss();
            }
        });
        ll_abolish_concern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFollowDao.sendRequest(MainMineActivity.this, dimissfollowTag, "2", dyn_auther_id, "");
                sharePopWindow.dismiss();
            }
        });
        ll_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QZone sharing requires the QQ app to be installed. When QQ is missing, a toast
                // asks the user to install it and the popup stays open.
                final boolean installed = UMShareAPI.get(MainMineActivity.this).isInstall(MainMineActivity.this, SHARE_MEDIA.QQ);
                if (!installed) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(MainMineActivity.this)
                            .setPlatform(SHARE_MEDIA.QZONE)
                            .withMedia(web)
                            .setCallback(shareListener)
                            .share();
                    sharePopWindow.dismiss();
                }
            }
        });
        ll_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean installed = UMShareAPI.get(MainMineActivity.this).isInstall(MainMineActivity.this, SHARE_MEDIA.QQ);
                if (!installed) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(MainMineActivity.this).setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(web)
                            .setCallback(shareListener)
                            .share();
                    sharePopWindow.dismiss();
                }

            }
        });
        ll_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the share URL with the standard VIEW action, so the system chooses the app
                // that handles it.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(getFriendInfoResponseJson.share_url);
                intent.setData(content_url);
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });
        ll_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WeChat sharing to a friend requires WeChat to be installed; otherwise a toast is
                // shown and the popup stays open.
                final boolean installed = UMShareAPI.get(MainMineActivity.this).isInstall(MainMineActivity.this, SHARE_MEDIA.WEIXIN);
                if (!installed) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(MainMineActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                            .withMedia(web)
                            .setCallback(shareListener)//回调监听器
                            .share();
                    sharePopWindow.dismiss();
                }
            }
        });
        ll_wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WeChat Moments row checks the same WeChat install as the friend row, since
                // both share through the WeChat app.
                final boolean installed = UMShareAPI.get(MainMineActivity.this).isInstall(MainMineActivity.this, SHARE_MEDIA.WEIXIN);
                if (!installed) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    //朋友圈
                    new ShareAction(MainMineActivity.this)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web)
                            .setCallback(shareListener)
                            .share();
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

        // The popup object is created after the listeners above are set. Those listeners read
        // sharePopWindow only when clicked, and by then this assignment has run.
        sharePopWindow = new PopupWindow(popupWindow);
        sharePopWindow.setFocusable(true);
        sharePopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Dimming is applied while the popup is built and cleared on dismissal, whichever row or
        // outside touch causes it.
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommontUtils.clearDim(MainMineActivity.this);
            }
        });
        CommontUtils.applyDim(0.5f, MainMineActivity.this);
        // Together with focusable, this lets a touch outside the popup close it.
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.update();
        sharePopWindow.setBackgroundDrawable(new BitmapDrawable());
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Umeng share API and the ImmersionBar state tied to this activity.
        UMShareAPI.get(this).release();
        ImmersionBar.with(this).destroy();
    }
}
