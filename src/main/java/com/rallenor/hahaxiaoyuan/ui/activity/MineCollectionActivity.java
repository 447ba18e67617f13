/*
 * Shows the user's collections as four swipeable tabs, with a MagicIndicator title strip kept in
 * step with a ViewPager. onCreate finds the two views, builds the title strip from mDataList,
 * attaches an adapter that creates one fragment per tab, and then sets up ImmersionBar, which
 * onDestroy releases. A tab's title and its fragment are matched only by position, so the order of
 * mTitles, the switch cases in the adapter and its fixed count of 4 must all agree. Network
 * results arrive through OnResponseCallback, and both of its callbacks close the loading dialog.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.gyf.barlibrary.ImmersionBar;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.ui.fragment.CollectionArticleDynamicFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.CollectionCampaignFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.CollectionDynamicFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.MineCollectionphotoListFragment;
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

import org.json.JSONException;

public class MineCollectionActivity extends BaseActivity implements OnResponseCallback, View.OnClickListener {
    /**
     * Tab labels by position. Indexes 0 to 3 map to the same positions in
     * AttentionPagerAdapter.getItem, so reordering them here without reordering the switch shows
     * titles over the wrong pages.
     */
    private String[] mTitles = {"新鲜事","文章", "活动", "相册"};

    /**
     * A fixed-size list backed by mTitles, so the title strip and getPageTitle read the same
     * labels.
     */
    private List<String> mDataList = Arrays.asList(mTitles);
    MagicIndicator magicIndicator;
    ViewPager viewPager;
    private AttentionPagerAdapter pagerAdapter;
    private ImmersionBar mImmersionBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_mine_collection);

        // getview must run before initView, because initMagicIndicator and initViewPager both
        // dereference magicIndicator and viewPager.
        getIntentData();
        setTitle();
        getview();
        initView();

        // 初始化沉浸式
        mImmersionBar = ImmersionBar.with(this);
        // Turns off navigation-bar handling, including on KitKat, and enables keyboard adjustment;
        // init applies these settings to this activity.
        mImmersionBar.navigationBarEnable(false)
                .navigationBarWithKitkatEnable(false)
                .keyboardEnable(true)
                .init();


    }

    private void setTitle() {
        setTitle("我的收藏");
    }

    private void getview() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }
    private void getIntentData() {

        Intent intent = getIntent();
        if (intent == null){
            return;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    private void initView() {

        initMagicIndicator();
        initViewPager();

    }

    private void initViewPager() {
        // Fragments are held by the support FragmentManager, so getItem is called only for a
        // position that has no fragment yet.
        pagerAdapter = new AttentionPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Maps page positions 0 to 3 to the four collection fragments. getCount is fixed at 4 and must
     * stay equal to mTitles.length, or getPageTitle reads past the array.
     */
    public class AttentionPagerAdapter extends FragmentPagerAdapter {

        public AttentionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // A position outside 0 to 3 matches no case and returns null.
            BaseFragment ft = null;
            Bundle bundleOne = new Bundle();
            switch (position) {
                case 0://新鲜事
                    ft = new CollectionDynamicFragment();
                    ft.setArguments(bundleOne);
                    break;
                case 1://文章
                    ft = new CollectionArticleDynamicFragment();
                    ft.setArguments(bundleOne);
                    break;
                case 2://活动
                    ft = new CollectionCampaignFragment();
                    ft.setArguments(bundleOne);
                    break;
                case 3://相册
                    ft = new MineCollectionphotoListFragment();
                    // Only the album tab gets an argument, group_id 0, placed in its bundle before
                    // the bundle is attached; the other tabs get an empty bundle.
                    bundleOne.putInt("group_id",0);
                    ft.setArguments(bundleOne);
                    break;
            }
            return ft;
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public int getItemPosition(Object object) {
            // Delegates to the default, which reports every page as unchanged, so
            // notifyDataSetChanged does not recreate the fragments.
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }


    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // While scrolling, the strip keeps the selected title at 65% of its width; adjust mode
        // spreads the titles over the full width instead of letting them scroll.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from mDataList, which gives four titles to match the adapter's
                // count.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                // The title flips from the hint colour to black as its tab becomes selected.
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(MineCollectionActivity.this, R.color.color_text_hint));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(MineCollectionActivity.this, R.color.black));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Jumps straight to the tapped page with smooth scrolling off; the
                        // indicator follows through the binding made below.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at exactly the width set here, 20dp wide and
                // 2dp high with 3dp rounded corners, instead of sizing it to the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // The line's leading edge accelerates and its trailing edge decelerates with
                // factor 2, so its two ends move at different rates while it slides between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(MineCollectionActivity.this, R.color.mainBlue));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the ViewPager's scroll and selection events to the indicator, so swiping moves
        // the underline and recolours the titles.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
        case 1:
            break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        // Closes any loading dialog and shows the error text as a toast.
        ToastUtils.getInstance().show(error);
    }

    @Override
    protected void onDestroy() {
        // Releases the ImmersionBar state that onCreate set up.
        super.onDestroy();
        //销毁沉浸式
        mImmersionBar.with(this)
                .destroy();
    }
}
