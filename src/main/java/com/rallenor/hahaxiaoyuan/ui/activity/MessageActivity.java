/*
 * Shows the "消息" screen: a tab bar linked to a view pager whose pages come from
 * MessagePagerAdapter. onCreate binds the views first, because title, tab and pager setup all use
 * them. When a tab loses selection, its fragment is told it went to the background.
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
import com.rallenor.hahaxiaoyuan.ui.adapter.MessagePagerAdapter;

/**
 *消息
 */
public class MessageActivity extends BaseActivity{


    protected TabLayout tabLayout;
    protected ZNViewPager viewpage;
    private MessagePagerAdapter pagerAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_my_collect);

        initView();
        initTitle();
        initTabLayout();
        initViewPager();
    }


    private void initTabLayout() {
        tabLayout.setSelectedTabIndicatorColor(QXApp.getAppSelf().getResources().getColor(R.color.colorAccent));
        // Both the indicator height and the padding are in pixels.
        tabLayout.setSelectedTabIndicatorHeight(6);
        tabLayout.setPadding(10, 0, 10, 0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null) {
                    int pos = tab.getPosition();
                    // Guards the position against the adapter's count and a null page before the
                    // cast. Every page must be a BaseFragment for this cast to succeed.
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



    private void initTitle() {
        setTitle("消息");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewpage = (ZNViewPager) findViewById(R.id.viewpage);
    }

    private void initViewPager() {
        // Uses the support fragment manager so the pages are attached to this activity.
        pagerAdapter = new MessagePagerAdapter(getSupportFragmentManager());
        viewpage.setAdapter(pagerAdapter);
        // Fills the tab bar from the adapter's pages and keeps the tab selection and the pager
        // position in step.
        tabLayout.setupWithViewPager(viewpage);
        TabLayoutIndicatorUtils.setIndicator(tabLayout, 50, 50);
    }

}
