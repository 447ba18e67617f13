/*
 * Statistics screen: two tabs, "started by me" and "joined by me", drawn by a MagicIndicator tab
 * strip bound to a ViewPager. Tab labels come from mDataList, and the pager's own titles come from
 * mTitles. Both read the same array. Each page is a MineStatisticsFragment whose "status" argument
 * is "1" for the first tab and "2" for the second. The request callbacks only clear the loading
 * dialog and toast errors.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.ui.fragment.MineStatisticsFragment;
import com.rallenor.hahaxiaoyuan.view.ColorFlipPagerTitleView;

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

public class MineStatisticsActivity extends BaseActivity implements OnResponseCallback, View.OnClickListener{
    MagicIndicator magicIndicator;
    ViewPager viewPager;
    private AttentionPagerAdapter pagerAdapter;
    /**
     * Arrays.asList returns a fixed-size list backed by this array, so both title sources stay in
     * step; its length must equal the adapter's getCount of 2.
     */
    private String[] mTitles={"我发起的","我参与的"};
    private List<String> mDataList= Arrays.asList(mTitles);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_mine_follow layout, which must provide the magic_indicator and
        // view_pager ids looked up in getview.
        super.setContentView(R.layout.activity_mine_follow);
        getIntentData();
        // Calls the private no-argument overload below, which forwards the title string to the
        // inherited setTitle.
        setTitle();
        // Must run before initView, which dereferences magicIndicator and viewPager.
        getview();
        initView();
    }

    private void setTitle() {
        setTitle("我的统计");
    }
    private void getview() {
        magicIndicator=  (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager= (ViewPager)findViewById(R.id.view_pager);
    }

    private void getIntentData() {
        if (getIntent()!=null){

        }
    }

    private void initView() {
        initMagicIndicator();
        initViewPager();

    }

    private void initViewPager() {
        pagerAdapter=new AttentionPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    private void initMagicIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode lets the tab titles share the navigator's width, and the pivot sets where a
        // selected title is scrolled to.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // With two titles this yields 2, matching the pager adapter's count.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(MineStatisticsActivity.this,R.color.color_text_hint));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(MineStatisticsActivity.this,R.color.black));
                simplePagerTitleView.setTextSize(13);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing false jumps straight to the tapped page without the scroll
                        // animation.
                        viewPager.setCurrentItem(index,false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20 dp width set below, 2 dp high with 3
                // dp rounded corners. The accelerating start and decelerating end interpolators
                // make the line's two ends move at different rates during a swipe.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 20));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(ContextCompat.getColor(MineStatisticsActivity.this,R.color.mainBlue));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so swiping moves the
        // tab highlight too.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }

    }

    @Override
    public void onRequestSuccess(String json, int tag) {
        dismissDialogLoading();
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }


    /**
     * FragmentPagerAdapter calls getItem only when no fragment for that position is already held
     * by the fragment manager, so each page's arguments are set once per creation. Positions other
     * than 0 and 1 would return null, but getCount keeps positions in that range.
     */
    public class AttentionPagerAdapter extends FragmentPagerAdapter {

        public AttentionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {

            BaseFragment ft = null;
            Bundle bundleOne=new Bundle();
            switch (arg0) {
                case 0:
                    ft = new MineStatisticsFragment();
                    // Concatenating with an empty string stores the status as the text "1", not as
                    // an int.
                    bundleOne.putString("status",1+"");
                    ft.setArguments(bundleOne);
                    break;
                case 1:
                    ft = new MineStatisticsFragment();
                    bundleOne.putString("status",2+"");
                    ft.setArguments(bundleOne);
                    break;
            }
            return ft;
        }
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // Delegates to the default, which reports every page as unchanged, so existing
            // fragments are kept rather than recreated.
            return super.getItemPosition(object);
        }

        /**
         * 得到每个页面的标题
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes mTitles directly, so the position must be 0 or 1.
            return mTitles[position];
        }

    }
}
