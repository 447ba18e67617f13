/*
 * Shows two tabs of notices, each a MineNoticeFragment, under a MagicIndicator tab strip bound to
 * a ViewPager. onCreate inflates the layout and looks up both views. It then builds the strip from
 * mDataList and gives the pager an AttentionPagerAdapter, and ViewPagerHelper.bind links the two
 * so that swipes move the indicator and title taps move the pager. The tab count comes from two
 * places, mDataList in the navigator adapter and a fixed 2 in the pager adapter, so the two must
 * stay equal. The request callbacks only close the loading dialog and toast errors.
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
import com.rallenor.hahaxiaoyuan.ui.fragment.MineNoticeFragment;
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

public class MineNoticeActivity extends BaseActivity implements OnResponseCallback, View.OnClickListener {
    MagicIndicator magicIndicator;
    ViewPager viewPager;


    /**
     * Tab titles, read both by the navigator (through mDataList) and by getPageTitle; index 0 and
     * 1 line up with the status values "1" and "2" in getItem.
     */
    private String[] mTitles = new String[]{"我发起的", "我参与的"};
    /**
     * A fixed-size list view over mTitles, so both always hold the same two titles.
     */
    private List<String> mDataList = Arrays.asList(mTitles);

    private AttentionPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before getview, because findViewById finds views only in the
        // inflated content.
        super.setContentView(R.layout.activity_mine_follow);
        getIntentData();
        setTitle();
        getview();
        initView();
    }



    private void setTitle() {
        setTitle("我的关注");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void getview() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }



    private void getIntentData() {
        if (getIntent() == null) {
            return;
        }

    }

    private void initView() {
        initMagicIndicator();
        initViewPager();
    }

    private void initViewPager() {
        pagerAdapter = new AttentionPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the strip width instead of letting the
        // strip scroll.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null check yields an empty strip; with the current array this returns 2.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title uses the hint colour when unselected and black when selected, at 13
                // sp text size.
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(MineNoticeActivity.this, R.color.color_text_hint));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(MineNoticeActivity.this, R.color.black));
                simplePagerTitleView.setTextSize(13);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Jumps to the page without the paging animation; the indicator follows
                        // through the bind below.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20 dp width set below rather than at
                // the title's width; it is 2 dp tall with a 3 dp corner radius.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // With an accelerating start edge and a decelerating end edge, the line stretches
                // and then shrinks as it moves between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(MineNoticeActivity.this, R.color.mainBlue));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding after setNavigator lets page scroll events drive the indicator; the pager gets
        // its adapter afterwards in initViewPager.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }



    @Override
    public void onRequestSuccess(String result, int tag) {
        dismissDialogLoading();

    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }


    /**
     * Creates a new MineNoticeFragment for each page; the pages differ only in their "status"
     * argument.
     */
    public class AttentionPagerAdapter extends FragmentPagerAdapter {


        public AttentionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0–1 leave ft null; getCount keeps the pager's positions at 0 and
            // 1.
            BaseFragment ft = null;
            Bundle bundleOne = new Bundle();
            switch (position) {
                case 0:
                    ft = new MineNoticeFragment();
                    // Position 0, the first title, gets status "1"; position 1 gets status "2".
                    bundleOne.putString("status","1");
                    ft.setArguments(bundleOne);
                    break;
                case 1:
                    ft = new MineNoticeFragment();
                    bundleOne.putString("status","2");
                    ft.setArguments(bundleOne);
                    break;
                default:
                    break;
            }
            return ft;
        }

        @Override
        public int getCount() {
            // Hard-coded to match the two entries in mTitles, so adding a tab means changing both.
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes mTitles directly, so a position beyond 1 would throw
            // ArrayIndexOutOfBoundsException.
            return mTitles[position];
        }
    }


}
