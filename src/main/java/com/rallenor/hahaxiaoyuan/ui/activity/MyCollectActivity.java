/*
 * Shows the "my collections" screen: a tab strip over a pager of fragments that come from
 * MyCollectPagerAdapter. onCreate runs the setup in order. It finds the views, sets the title,
 * styles the tab strip and adds its listener, then attaches the adapter and links the tabs to the
 * pager. When a tab is left, the fragment behind it is told it went to the background.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.TabLayoutIndicatorUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.galsatra.framelib.view.ZNViewPager;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.MyCollectPagerAdapter;

public class MyCollectActivity extends BaseActivity {

    protected TabLayout tabLayout;
    protected ZNViewPager viewpage;
    private MyCollectPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_my_collect);
        // initView must run first, because the later init steps use tabLayout and viewpage, which
        // would still be null before it.
        initView();
        initTitle();
        initTabLayout();
        initViewPager();
    }

    private void initTitle() {
        setTitle("我的收藏");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewpage = (ZNViewPager) findViewById(R.id.viewpage);
    }

    /**
     * 初始化 tabLayout
     */
    private void initTabLayout() {
        tabLayout.setSelectedTabIndicatorColor(QXApp.getAppSelf().getResources().getColor(R.color.colorAccent));
        // The indicator height and padding are raw pixel values, so they look different on screens
        // with different densities.
        tabLayout.setSelectedTabIndicatorHeight(6);
        tabLayout.setPadding(10, 0, 10, 0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The tab may be null, and its position is checked against the adapter's count
                // before getItem is called, so an index that is out of range is skipped.
                if (tab != null) {
                    int pos = tab.getPosition();
                    if (pos < pagerAdapter.getCount() && pagerAdapter.getItem(pos) != null) {
                        ((BaseFragment) pagerAdapter.getItem(pos)).onPageTurnBackground();
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 初始化 ViewPager
     */
    private void initViewPager() {
        pagerAdapter = new MyCollectPagerAdapter(getSupportFragmentManager());
        viewpage.setAdapter(pagerAdapter);
        // Builds one tab for each page of the adapter, so the adapter must be set on the pager
        // before this call.
        tabLayout.setupWithViewPager(viewpage);
        TabLayoutIndicatorUtils.setIndicator(tabLayout, 20, 20);
    }

}
