/*
 * Shows the signed-in user's profile header (photo, name, gender icon, personal code) above a
 * three-page ViewPager of child fragments, with two tab strips bound to that same pager: one
 * inside the scrolling content and one in the toolbar. startLoadView sets the static instance,
 * then getview finds the views and calls initToolView, which wires the scroll and page listeners
 * and builds the pager and both strips; registers then sends the requests, and the replies come
 * back through onRequestSuccess by tag. The static flag viewpageryPosition is set to 1 before each
 * programmatic scroll so the scroll listener drops the next event. lastScrollY, mScrollY and
 * yPosition carry scroll state between the scroll listener, page changes, resume and visibility
 * changes.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.dialog.MoreDialog_one;
import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetGroupDetilsDao;
import com.rallenor.hahaxiaoyuan.Model.GetuserinfoDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.ErWeiMaViewWindow;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupDetilsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetUserInfoResonseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.activity.MainActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MemberNameActivity;
import com.rallenor.hahaxiaoyuan.utils.DensityUtil;
import com.rallenor.hahaxiaoyuan.utils.ScreenUtil;
import com.rallenor.hahaxiaoyuan.utils.StatusBarUtil;
import com.rallenor.hahaxiaoyuan.view.ColorFlipPagerTitleView;
import com.rallenor.hahaxiaoyuan.view.NewMyScrollView;
import com.umeng.analytics.MobclickAgent;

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
 * Serves as the callback for its own network requests and as the click listener for ivBack and
 * ivMenu.
 */
public class MainMineFragement extends BaseFragment implements OnResponseCallback, View.OnClickListener {
    public static final String KEY = "organiz_id";
    /**
     * Set to this in startLoadView, so it points at the fragment most recently loaded, not
     * necessarily the one getMineFragment returns.
     */
    public static MainMineFragement instance;
    public static final String TAG = MainActivity.class.getSimpleName();
    Toolbar toolbar;
    ImageView ivHeader;
    private MoreDialog_one moreDialog;
    /**
     * Filled lazily by getMineFragment; separate from instance.
     */
    private static MainMineFragement mineFragment;
    private int mOffset = 0;
    MagicIndicator magicIndicator;
    ViewPager viewPager;
    NewMyScrollView scrollView;
    ImageView ivBack;
    ButtonBarLayout buttonBarLayout;
    ImageView ivMenu;
    /**
     * Static, so all instances share it. A value of 1 makes the scroll listener drop its next
     * event and set the flag to 2. It is set to 1 on page state changes, tab clicks, onResume and
     * setUserVisibleHint.
     */
    public static int viewpageryPosition;
    MagicIndicator magicIndicatorTitle;
    RelativeLayout rl_toolbar;
    /**
     * Scroll y clamped to 0..h. It drives the button bar alpha and the toolbar background alpha
     * while the inner strip is still below the toolbar.
     */
    private int mScrollY = 0;
    /**
     * Set after layout to rl_toolbar's height minus 30 px. When the inner strip's screen y falls
     * below it, the strip counts as scrolled under the toolbar.
     */
    int toolBarPositionY = 0;
    private AttentionPagerAdapter pagerAdapter;

    /**
     * The three page titles, read by getPageTitle and, through mDataList, by both tab strips.
     * Their count must match the adapter's getCount of 3.
     */
    private String[] mTitles = {"新鲜事", "文章", "相册"};
    private List<String> mDataList = Arrays.asList(mTitles);

    LinearLayout mainView;
    private GetuserinfoDao getuserinfoDao;
    private ErWeiMaViewWindow codeViewWindow;

    protected SimpleDraweeView organizationDetailsUserPhoto;
    private TextView tv_organiz_name;
    private ImageView iv_gender;
    private TextView tv_self_number;
    private TextView tv_erweima;
    /**
     * Request tags used as switch labels in onRequestSuccess. They are final with literal values,
     * which makes them constants; they must differ, so each reply reaches its own case.
     */
    protected final int getTag = 1;
    protected final int getUserInfo = 2;
    private GetGroupDetilsDao getGroupDetilsDao;
    /**
     * Group details from the last getTag reply. It stays null until that reply arrives, which the
     * visitors touch listener checks.
     */
    GetGroupDetilsResponseJson response;
    private int group_id;

    /**
     * Starts at 612. The page-state listener and setUserVisibleHint treat that value as "nothing
     * recorded yet" and scroll to the top. After that it holds the y of each processed scroll
     * event, clamped to h while it was below h.
     */
    int lastScrollY = 612;
    /**
     * Scroll distance in px (170 dp) over which the toolbar and button bar fade in. It is the
     * divisor in both alpha calculations. Read from the application, as the fragment has no
     * context yet when its fields are set.
     */
    int h = DensityUtil.dip2px(QXApp.getAppSelf(), 170);
    private TextView tv_RecentVisitors;

    /**
     * Creates the fragment on the first call and returns that same object afterwards. It does not
     * touch instance.
     */
    public static MainMineFragement getMineFragment() {
        if (mineFragment == null) {
            mineFragment = new MainMineFragement();
        }
        return mineFragment;
    }

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragement_mine, null);
    }

    /**
     * Turns off the base class title through showTitle(false).
     */
    private void setTitle() {
        showTitle(false);
    }
    /**
     * Finds every view in rootView, attaches the touch and click listeners, and then calls
     * initToolView. That call must come last, because initToolView reads the fields set here.
     */
    private void getview(View rootView) {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ivHeader = (ImageView) rootView.findViewById(R.id.iv_header);
        magicIndicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        scrollView = (NewMyScrollView) rootView.findViewById(R.id.scrollView);
        ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
        buttonBarLayout = (ButtonBarLayout) rootView.findViewById(R.id.buttonBarLayout);
        ivMenu = (ImageView) rootView.findViewById(R.id.iv_menu);
        magicIndicatorTitle = (MagicIndicator) rootView.findViewById(R.id.magic_indicator_title);
        rl_toolbar = (RelativeLayout) rootView.findViewById(R.id.rl_toolbar);
        mainView = (LinearLayout) rootView.findViewById(R.id.ll_view);
        organizationDetailsUserPhoto = (SimpleDraweeView) rootView.findViewById(R.id.organization_details_user_photo);
        tv_organiz_name = (TextView) rootView.findViewById(R.id.tv_organiz_name);
        iv_gender = (ImageView) rootView.findViewById(R.id.iv_gender);
        tv_self_number = (TextView) rootView.findViewById(R.id.tv_self_number);
        tv_RecentVisitors = (TextView) rootView.findViewById(R.id.tv_RecentVisitors);
        tv_erweima = (TextView) rootView.findViewById(R.id.tv_erweima);

        ivMenu.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        // onTouch runs for each touch event the view gets (down, move, up), not once per tap.
        // Returning false leaves the event unconsumed. The window gets the user's QR URL,
        // portrait, real name and a label built from user_code, with 0 and 1 as its last two
        // arguments.
        tv_erweima.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showCodeViewWindow(UserInfoManager.getInstance().getUserInfo().qrcode, UserInfoManager.getInstance().getUserInfo().portrait,
                        UserInfoManager.getInstance().getUserInfo().realname, "个人号:" + UserInfoManager.getInstance().getUserInfo().user_code, 0, 1);
                return false;
            }
        });

        tv_RecentVisitors.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Ignores touches until the group details reply has set response.
                if (response == null) return false;
                // Passes the group fields from response to MemberNameActivity as extras, so that
                // screen can show them without a new request.
                Intent intent = new Intent(getContext(), MemberNameActivity.class);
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
                return false;
            }
        });

        initToolView();
    }


    public void initToolView() {
        StatusBarUtil.immersive(getActivity());
        StatusBarUtil.setPaddingSmart(getContext(), toolbar);
        // Posted so the body runs after layout; getHeight returns 0 before then.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolBarPositionY = rl_toolbar.getHeight() - 30;
                Log.d(TAG, "----------------toolBarPositionY------------:" + toolBarPositionY);
                ViewGroup.LayoutParams params = viewPager.getLayoutParams();
                int screenHeight = ScreenUtil.getScreenHeightPx(getContext());
                // Sizes the pager to fill the screen below the pinned toolbar and strip. For
                // example, a 1920 px screen, a 200 px rl_toolbar (toolBarPositionY 170) and a 120
                // px strip give 1920 - 170 - 120 + 1 = 1631 px.
                params.height = ScreenUtil.getScreenHeightPx(getContext()) - toolBarPositionY - magicIndicator.getHeight() + 1;
                Log.d(TAG, "----------------screenHeight------------:" + screenHeight);
                Log.d(TAG, "----------------magicIndicator.getHeight()------------:" + magicIndicator.getHeight());
                viewPager.setLayoutParams(params);
            }
        });

        // Compares the inner strip's position on screen with toolBarPositionY on each scroll, then
        // swaps which strip shows and how opaque the bars are.
        scrollView.setScrollViewListener(new NewMyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(NewMyScrollView View, int x, int y, int oldx, int oldy) {
                // The first scroll event after a programmatic scroll is skipped
                if (viewpageryPosition == 1) {
                    viewpageryPosition = 2;
                } else {
                    // Accent color with its alpha byte cleared, so an alpha computed from mScrollY
                    // can be ORed in later.
                    int color = ContextCompat.getColor(getContext(), R.color.colorAccentDark) & 0x00ffffff;
                    int[] location = new int[2];
                    // Screen coordinates of the inner strip. Its y goes down as the content
                    // scrolls up, and is kept in yPosition for the page and visibility handlers.
                    magicIndicator.getLocationOnScreen(location);
                    int positionSelfX = location[0];
                    yPosition = location[1];
                    Log.d(TAG, "---------yPosition----:" + yPosition);
                    Log.d(TAG, "---------toolBarPositionY----:" + toolBarPositionY);
                    // Once the inner strip is above toolBarPositionY, the toolbar strip is shown
                    // over an opaque background, and each child page is told to switch its own
                    // scroll handling.
                    if (yPosition < toolBarPositionY) {
                        magicIndicatorTitle.setVisibility(View.VISIBLE);
                        rl_toolbar.setBackgroundColor(Color.parseColor("#28A1F7"));
                        NewMainDynamicFragment.instance.setScrollVilewListion();

                        if (NewMainArticleDynamicFragment.instance != null) {
                            NewMainArticleDynamicFragment.instance.setScrollVilewListion();
                        }

                        if (MinephotoListFragment.instance != null) {
                            MinephotoListFragment.instance.setScrollVilewListion();
                        }
                    } else {
                        // Arithmetic binds tighter than the shift, and the shift tighter than the
                        // OR. So mScrollY * 255 / h becomes the alpha byte: mScrollY = h / 2 gives
                        // 127, about half opaque, and mScrollY = h gives 255.
                        rl_toolbar.setBackgroundColor(mScrollY * 255 / h << 24 | color);
                        magicIndicatorTitle.setVisibility(View.GONE);
                    }

                    // Only while the previous y was below h. For example, if h is 510 px, the
                    // initial 612 skips this block on the first processed event, and that event's
                    // raw y becomes lastScrollY. The 1f forces float division, so the alpha runs
                    // from 0 to 1.
                    if (lastScrollY < h) {
                        y = Math.min(h, y);
                        mScrollY = y > h ? h : y;
                        buttonBarLayout.setAlpha(1f * mScrollY / h);
                    }
                    // Holds the clamped y when the block above ran, the raw y otherwise.
                    lastScrollY = y;
                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // Fires on each state change of a swipe (dragging, settling, idle), so it runs
                // several times per page turn. It sets the skip flag, pauses the calling thread
                // 100 ms, then scrolls to the top if no position has been recorded, or back to
                // lastScrollY unless yPosition is 111.
                viewpageryPosition = 1;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (lastScrollY == 612) {
                    scrollView.smoothScrollTo(0, 0);
                } else {
                    if (yPosition != 111) {
                        scrollView.smoothScrollTo(0, lastScrollY);
                    }
                }
            }
        });

        // The button bar and toolbar start invisible; the scroll listener raises their alpha.
        buttonBarLayout.setAlpha(0);
        toolbar.setBackgroundColor(Color.TRANSPARENT);

        // The pager gets its adapter before either strip is bound to it.
        initViewPager();
        initMagicIndicator();
        initMagicIndicatorTitle();
    }
    /**
     * Last screen y of the inner strip, written only by the scroll listener; 0 until its first
     * processed event.
     */
    int yPosition;

    @Override
    public void startLoadView() {
        // Order matters. Views and the pager are set up before registers sends the requests,
        // because onRequestSuccess writes into those views.
        instance=this;
        setTitle();
        getview(rootView);
        registers();
    }


    @Override
    public void refreshData(boolean isAutoRefresh) {

    }

    /**
     * A non-static inner class, so it can read mTitles. FragmentPagerAdapter asks getItem only for
     * positions whose fragment is not already held by the FragmentManager. Each page therefore
     * gets the user_id current at its creation.
     */
    public class AttentionPagerAdapter extends FragmentPagerAdapter {

        public AttentionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            // Positions outside 0..2 leave ft null; getCount of 3 keeps the pager from asking for
            // them.
            BaseFragment ft = null;
            Bundle bundleOne = new Bundle();

            switch (arg0) {
                case 0:
                    ft = new NewMainDynamicFragment();
                    bundleOne.putString("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
                    ft.setArguments(bundleOne);
                    break;
                case 1:
                    ft = new NewMainArticleDynamicFragment();
                    bundleOne.putString("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
                    ft.setArguments(bundleOne);
                    break;
                case 2:
                    ft = new MinephotoListFragment();
                    bundleOne.putString("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
                    ft.setArguments(bundleOne);
                    break;
            }
            return ft;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position indexes mTitles directly, so it must stay within getCount.
            return mTitles[position];
        }

    }

    private void initViewPager() {
        // The child fragment manager keeps the pages nested in this fragment's lifecycle.
        pagerAdapter = new AttentionPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Builds the strip that scrolls with the content. Its titles come from mDataList and its line
     * indicator is 20 dp wide and 2 dp high.
     */
    private void initMagicIndicator() {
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
                        // Switches page without animation, sets the skip flag so the scroll
                        // listener drops the next event, then returns the scroll view to
                        // lastScrollY.
                        viewPager.setCurrentItem(index, false);
                        viewpageryPosition = 1;
                        scrollView.smoothScrollTo(0, lastScrollY);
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
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes the strip follow pager swipes as well as drive the pager.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Same setup as the inner strip but attached to the toolbar. Both are bound to one pager, so
     * they always highlight the same page; the scroll listener decides which one shows.
     */
    private void initMagicIndicatorTitle() {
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
                        // Same as the inner strip's click, except the skip flag is set before the
                        // page switch.
                        viewpageryPosition = 1;
                        viewPager.setCurrentItem(index, false);
                        scrollView.smoothScrollTo(0, lastScrollY);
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
        magicIndicatorTitle.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicatorTitle, viewPager);
    }

    private void registers() {
        // The DAO reports back to this fragment. The getUserInfo tag routes its reply into the
        // user-info case of onRequestSuccess.
        getuserinfoDao = new GetuserinfoDao(this);
        getuserinfoDao.sendRequest(getContext(), getUserInfo);
        // The chosen organization's details (group_id 0 is that organization), asked for only when
        // one is chosen, as the school tab shows its page only then.
        if (!"0".equals(MainActivity.instance.getPrecinctConfListResponseJson.group_id)) {
            // Its reply carries getTag and lands in the group-details case.
            getGroupDetilsDao = new GetGroupDetilsDao(this);
            getGroupDetilsDao.sendRequest(getContext(), getTag, group_id + "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The back icon closes MainActivity's slide, reached through its static instance.
                MainActivity.instance.closeSlide();
                break;
            case R.id.iv_menu:
                Intent intent = new Intent(getContext(), MineFragment.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * The window is built and filled only on the first call. Later calls show that same window,
     * anchored on mainView, with the data given the first time.
     */
    private void showCodeViewWindow(String cordeUrl, String portraitUrl, String name, String phone, int group_id, int user_id) {
        if (null == codeViewWindow) {
            codeViewWindow = new ErWeiMaViewWindow(getContext());
            codeViewWindow.setDataView(cordeUrl, portraitUrl, name, phone, group_id, user_id);
        }
        codeViewWindow.showPopupWindow(mainView);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        switch (tag) {
            case getTag:
                // response is assigned before its code is checked, so a reply with a code other
                // than 1 still leaves it non-null after the toast.
                response = new
                        GetGroupDetilsResponseJson();
                response.parse(result);
                if (response.code != 1) {
                    ToastUtils.getInstance().show(response.msg);
                    return;
                }
                break;
            case getUserInfo:
                // A reply whose code is not 1 is dropped without a message. On code 1, each field
                // is copied into the shared UserInfo, stored through updateUserInfo, and then the
                // header views are filled.
                GetUserInfoResonseJson getUserInfoResonseJson = new GetUserInfoResonseJson();
                getUserInfoResonseJson.parse(result);
                if (getUserInfoResonseJson.code == 1) {
                    UserInfo info = UserInfoManager.getInstance().getUserInfo();
                    info.user_id = getUserInfoResonseJson.user_id;
                    // username and user_phone both take user_phone from the reply.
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
                    UserInfoManager.getInstance().updateUserInfo(info);
                    // Read back from the manager after the update, so the header shows what was
                    // stored.
                    String portrait = UserInfoManager.getInstance().getUserInfo().portrait;
                    /*--------------------修改用户头像--------------------*/
                    if (null != portrait && !TextUtil.isEmpty(portrait)) {
                        organizationDetailsUserPhoto.setImageURI(Uri.parse(portrait));
                    }
                    tv_organiz_name.setText(UserInfoManager.getInstance().getUserInfo().realname);
                    // 2 selects the woman icon; any other value, including 0, selects the man
                    // icon.
                    if (getUserInfoResonseJson.user_sex == 2) {
                        iv_gender.setImageResource(R.mipmap.icon_org_woman);
                    } else {
                        iv_gender.setImageResource(R.mipmap.icon_org_man);
                    }
                    tv_self_number.setText("个人号:" + UserInfoManager.getInstance().getUserInfo().user_code);
                }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getContext());
        if (organizationDetailsUserPhoto != null) {
            String portrait = UserInfoManager.getInstance().getUserInfo().portrait;
            if (null != portrait && !TextUtil.isEmpty(portrait)) {
                organizationDetailsUserPhoto.setImageURI(Uri.parse(portrait));
                if (UserInfoManager.getInstance().getUserInfo().gender == 2) {
                    iv_gender.setImageResource(R.mipmap.icon_org_woman);
                } else {
                    iv_gender.setImageResource(R.mipmap.icon_org_man);
                }
            }
        }
        viewpageryPosition = 1;
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        ToastUtils.getInstance().show(error);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (DynamicCampusFragment.instance != null) {
            DynamicCampusFragment.instance.stopPlayVoice();
        }

        if (DynamicFragment.instance != null) {
            DynamicFragment.instance.stopPlayVoice();
        }

        if (scrollView != null) {
            viewpageryPosition = 1;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (lastScrollY != 612 && lastScrollY != 0) {
                if (yPosition != 111) {
                    scrollView.smoothScrollTo(0, lastScrollY);
                }
            } else {
                scrollView.smoothScrollTo(0, 0);
            }
        }
    }


    @Override
    public void onPageScrolling(float cX, int pX) {

    }

    @Override
    public void onPageTurnBackground() {

    }
}
