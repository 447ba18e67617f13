/*
 * Hosts a pager of fragments that the user changes only through a custom tab bar; choosing tab 1
 * also opens ShoppingCartActivity on top. onCreate binds views with ButterKnife, stores itself in
 * a static field, and then sets up the title bar, the pager, the tab and page listeners, and a
 * global layout listener. The layout listener tracks the visible window height and dismisses the
 * popup window whenever that height changes. The page listener tells the fragment that is leaving
 * the screen that it went to the background, and then records the new page index.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.galsatra.framelib.view.ZNViewPager;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetUserGroupListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.SiliderResponse;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.ui.adapter.IntegralShoppingMallPagerAdapter;
import com.rallenor.hahaxiaoyuan.ui.fragment.OrganizFragment;
import com.rallenor.hahaxiaoyuan.utils.DensityUtil;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;
import com.rallenor.hahaxiaoyuan.view.InegralShoppingMallTabView;
import com.rallenor.hahaxiaoyuan.view.MorePopWindow;

public class IntegralShoppingMallActivity extends BaseActivity implements OnResponseCallback{
    /**
     * The bound fields are assigned directly by IntegralShoppingMallActivity_ViewBinding, so they
     * must not be private.
     */
    @BindView(R.id.line_main)
    public View line_main;

    @BindView(R.id.viewpager)
    ZNViewPager viewpager;
    @BindView(R.id.viewPager_liner)
    LinearLayout viewPager_liner;
    @BindView(R.id.mainTab)
    public InegralShoppingMallTabView mainTab;
    @BindView(R.id.title_main)
    RelativeLayout titleMain;

    private IntegralShoppingMallPagerAdapter adapter;
    @BindView(R.id.id_drawer_layout)
    DrawerLayout idDrawerLayout;
    /**
     * Index of the page last reported by onPageSelected; it starts at 0 and is used to find the
     * fragment that is being left.
     */
    private int currentPage;
    public int selectedTab;
    private View mView;
    private MorePopWindow mMorePopWindow;
    /**
     * Set in onCreate so other code can reach the activity; it holds whichever instance was
     * created most recently.
     */
    public static IntegralShoppingMallActivity instance;
    /**
     * Last visible window height seen by resetLayoutByUsableHeight; it starts at 0, so the first
     * layout pass always counts as a change.
     */
    private int usableHeightPrevious1;
    public static final int newPeopleTag = 3;
    /**
     * onRequestFailed shows no toast for failures that carry this tag.
     */
    public final int updateTag = 5;
    public SiliderResponse response1 = new SiliderResponse();
    private long TOUCH_TIME = 0;
    GetUserGroupListResponseJson getUserGroupListResponseJson = new GetUserGroupListResponseJson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integralshoppingmall);
        // Binding must run before the init methods, because they all use the bound fields and
        // would otherwise hit null views.
        ButterKnife.bind(this);
        this.instance = this;
        initDao();
        initTitle();
        initViewPager();
        initEvent();
        // Matches the pager's starting page 0.
        checkTitle(0);
        SharedPreUtil.setIsFirst(false);
        setListenter();
    }

    private void setListenter() {
        // Global layout callbacks fire on every layout pass of the tree, including a window resize
        // from the soft keyboard, so the height check below runs often.
        titleMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resetLayoutByUsableHeight(computeUsableHeight1());
            }
        });
    }

    /**
     * Only a change matters: if the height goes from 1848 to 1048 when the keyboard opens, the
     * popup (if any) is dismissed and 1048 is stored; a later pass that still sees 1048 does
     * nothing.
     */
    private void resetLayoutByUsableHeight(int usableHeightNow) {
        // 可用高度变化时关闭弹窗
        int heightDifference = usableHeightNow;
        if (heightDifference != usableHeightPrevious1) {
            if (mMorePopWindow != null) {
                mMorePopWindow.dismiss();
            }
            usableHeightPrevious1 = heightDifference;
        }
    }
    /**
     * Height of the decor view's visible display frame; for example, top 72 and bottom 1920 give
     * 1848. The value shrinks when part of the window is covered.
     */
    private int computeUsableHeight1() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    private void initDao() {


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initTitle() {
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        LollipopUtils.setStatusbarHeight(this, titleMain);
        LollipopUtils.setStatusbarColor(this, Color.parseColor("#28A1F7"));
    }

    private void  initViewPager(){
        // Swiping is turned off, so pages change only through the tab listener below.
        viewpager.setScrollEnable( false);
        adapter = new IntegralShoppingMallPagerAdapter( getSupportFragmentManager());
        viewpager.setAdapter(adapter);
    }

    /**
     * Takes a height in dp, converts it to pixels with DensityUtil.dip2px, and replaces the
     * pager's layout params with MATCH_PARENT in both directions plus that bottom margin.
     */
    public void setMarginBottom(int height) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, 0, 0, DensityUtil.dip2px(IntegralShoppingMallActivity.this, height));
        viewpager.setLayoutParams(lp);
    }

    private void initEvent() {
        mainTab.setOnTabSelectListener(new InegralShoppingMallTabView.OnTabSelectListener() {
            @Override
            public void OnTabSelectd(int positon, View view) {
                checkTitle(positon);
                selectedTab = positon;
                ZLog.d("OrMainActivity", "position=" + positon);
                // The cart opens as a separate activity, and the pager still moves to page 1
                // underneath it.
                if(positon==1){
                    Intent intent=new Intent(IntegralShoppingMallActivity.this,ShoppingCartActivity.class);
                    startActivity(intent);
                }
                // Passing false jumps to the page without a scroll animation.
                viewpager.setCurrentItem(positon,false);
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Before casting, this checks that the previous index is within the adapter's
                // count and that the item exists.
                if (adapter != null && currentPage < adapter.getCount() && adapter.getCount() > 0 && (adapter.getItem(currentPage) != null)) {
                    BaseFragment fragment = (BaseFragment) adapter.getItem(currentPage);
                    // Only fragments that have already run onCreate get the background
                    // notification.
                    if (fragment.isAlreadyOncreate()) {
                        fragment.onPageTurnBackground();
                    }
                }
                // Updated only after the old page has been notified, so currentPage always refers
                // to the page that was showing.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    @SuppressLint("WrongConstant")
    public void checkTitle(int positon) {
    }

    /**
     * Toggles the left drawer, closing it if it is open and opening it otherwise.
     */
    public void closeSlide(){
        if(this.idDrawerLayout.isDrawerOpen(Gravity.LEFT)){
            idDrawerLayout.closeDrawer(Gravity.LEFT);
        }else {
            idDrawerLayout.openDrawer(Gravity.LEFT);
        }

    }

    @Override
    public void onRequestSuccess(String result, int tag) {

    }

    @Override
    public void onRequestFailed(String error, int tag) {
        if (tag != updateTag) {
            ToastUtils.getInstance().show(error);
        }
    }


    /**
     * 更新组织
     *
     * @param title
     */
    public void updateOrganizTitle(String title) {
        // Acts only while page 0 is showing and the title is non-empty; the title itself is used
        // only for this check. instantiateItem returns the fragment already attached at position
        // 0, which is cast to OrganizFragment.
        if (viewpager.getCurrentItem() == 0 && !TextUtil.isEmpty(title)) {
            FragmentPagerAdapter fragmentPagerAdapter = (FragmentPagerAdapter) viewpager.getAdapter();
            if (fragmentPagerAdapter != null) {
                OrganizFragment organizFragment = (OrganizFragment) fragmentPagerAdapter.instantiateItem(viewpager, 0);
                organizFragment.setPhotoFragmentStatus();
            }
        }

        // Logs the group id, title and power of the organization currently stored in
        // SettingManager.
        ZLog.d("OrMainActivity", "当前组织 id  name power" + SettingManager.getInstance().getDBOrganiz().group_id + " " + SettingManager.getInstance().getDBOrganiz().title + "  " + SettingManager.getInstance().getDBOrganiz().power);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
