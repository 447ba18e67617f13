/*
 * Shows who the user follows as two tabs, friends and organizations, with a MagicIndicator title
 * strip bound to a ViewPager. onCreate finds both views, builds the strip from mDataList, and then
 * sets an adapter that makes one fragment per tab; titles and fragments are matched only by
 * position. Both fragments receive group_id 0 in their arguments. Request callbacks from
 * OnResponseCallback close the loading dialog, and failures are shown as a toast.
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

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.ui.fragment.FriendsFollowFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.OrganizationConcernFragment;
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

public class MineFollowActivity extends BaseActivity implements OnResponseCallback, View.OnClickListener {
    /**
     * Index 0 is friends and index 1 is organizations, matching the case order in
     * AttentionPagerAdapter.getItem.
     */
    private String[] mTitles = {"好友", "组织"};
    /**
     * Backed by mTitles, so the title strip and getPageTitle show the same labels.
     */
    private List<String> mDataList = Arrays.asList(mTitles);
    MagicIndicator magicIndicator;
    ViewPager viewPager;
    private AttentionPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_mine_follow);

        // getview has to come before initView, which reads magicIndicator and viewPager.
        getIntentData();
        setTitle();
        getview();
        initView();
    }

    private void setTitle() {
        setTitle("我的关注");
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
        // Fragments are held by the support FragmentManager, and getItem is consulted only for a
        // page that has no fragment yet.
        pagerAdapter = new AttentionPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * getCount is fixed at 2 and must equal mTitles.length, since getPageTitle indexes the array
     * directly.
     */
    public class AttentionPagerAdapter extends FragmentPagerAdapter {

        public AttentionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Any position other than 0 or 1 falls through the switch and returns null.
            BaseFragment ft = null;
            Bundle bundleOne = new Bundle();
            switch (position) {
                case 0:
                    ft = new FriendsFollowFragment();
                    // Both tabs get group_id 0. A fresh bundle is made on each call, so the two
                    // fragments never share an arguments object.
                    bundleOne.putInt("group_id",0);
                    ft.setArguments(bundleOne);
                    break;
                case 1:
                    ft = new OrganizationConcernFragment();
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
            // Keeps the default result, which treats every page as unchanged when
            // notifyDataSetChanged is called.
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }


    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // The selected title is kept at 65% across the strip, and adjust mode spreads both titles
        // over the full width.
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
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(MineFollowActivity.this, R.color.color_text_hint));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(MineFollowActivity.this, R.color.black));
                // Titles are drawn at 13sp and flip between the hint colour and black on
                // selection.
                simplePagerTitleView.setTextSize(13);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switches pages without animation; the underline catches up through the
                        // binding made at the end of initMagicIndicator.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline is drawn at exactly 20dp wide and 2dp high with 3dp corners,
                // rather than matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // The two ends of the line use different interpolators, accelerating at the start
                // and decelerating with factor 2 at the end, as the line slides between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(MineFollowActivity.this, R.color.mainBlue));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Feeds the ViewPager's scroll and page-selection events to the indicator, so swiping
        // updates the strip.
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
        // Hides the loading dialog and shows the error string as a toast.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

}
