/*
 * Shows a two-tab follow list: a MagicIndicator title strip above a ViewPager whose two pages are
 * a special-follow fragment and a my-follow fragment. onCreate inflates the layout and looks up
 * both views. It then builds the indicator from mDataList and gives the pager an
 * AttentionPagerAdapter. ViewPagerHelper.bind ties pager scrolling to the strip, and tapping a
 * title jumps the pager to that index. Titles and pages are matched only by position, so index 0
 * of mTitles must stay paired with page 0 of the adapter.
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
import com.rallenor.hahaxiaoyuan.ui.fragment.MyAttentionFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.SpecialAttentionFragment;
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

/**
*class discription：我的关注  特别关注
*/

public class MoreFollowActivity extends BaseActivity implements OnResponseCallback, View.OnClickListener{

    MagicIndicator magicIndicator;
    ViewPager viewPager;
    private AttentionPagerAdapter pagerAdapter;
    private String[] mTitles = {"特别关注","我的关注"};
    /**
     * A fixed-size list view over mTitles, so the indicator and getPageTitle read the same two
     * strings; calling add or remove on it throws UnsupportedOperationException.
     */
    private List<String> mDataList =Arrays.asList(mTitles);

    /**
     * getview must run before initView, because initMagicIndicator and initViewPager dereference
     * magicIndicator and viewPager, which stay null until they are looked up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_more_follow);
        getIntentData();
        setTitle();
        getview();
        initView();
    }

    private void setTitle() {
        setTitle("关注列表");
    }

    private void getview() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    private void getIntentData() {
        if(getIntent()==null){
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
        commonNavigator.setScrollPivotX(0.65f);
        // Adjust mode spreads the titles evenly across the strip's width instead of letting the
        // strip scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The title count follows mDataList, while the page count is a fixed 2 in
                // AttentionPagerAdapter; both must change together or titles and pages fall out of
                // step.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                // Normal and selected colours are the same black, so the selected tab is marked
                // only by the indicator line.
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(MoreFollowActivity.this, R.color.black));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(MoreFollowActivity.this, R.color.black));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured separately for each title; false switches pages
                        // without the slide animation.
                        viewPager.setCurrentItem(index,false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below, 20dp, rather than at
                // the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(MoreFollowActivity.this, R.color.mainBlue));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the strip, so the line
        // follows swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){

        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) {
        dismissDialogLoading();
        switch (tag) {

        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }


    /**
     * Builds a new fragment for position 0 or 1; FragmentPagerAdapter keeps created fragments in
     * the FragmentManager and calls getItem only when one is missing.
     */
    public class AttentionPagerAdapter extends FragmentPagerAdapter {

        public AttentionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 would return null; getCount keeps the pager to those
            // two.
            BaseFragment ft = null;
            Bundle bundleOne = new Bundle();
            switch (position) {
                case 0:
                    ft = new SpecialAttentionFragment();
                    // Both pages get the same argument, group_id 0, so only the fragment class
                    // tells the pages apart.
                    bundleOne.putInt("group_id",0);
                    ft.setArguments(bundleOne);
                    break;
                case 1:
                    ft = new MyAttentionFragment();
                    bundleOne.putInt("group_id",0);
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
            // The inherited result is POSITION_UNCHANGED, so notifyDataSetChanged will not replace
            // pages that already exist.
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
