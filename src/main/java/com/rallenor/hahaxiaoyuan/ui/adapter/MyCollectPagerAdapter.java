/*
 * Gives a ViewPager the two collection pages, creating each fragment the first time its position
 * is asked for and keeping it in fragments.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rallenor.hahaxiaoyuan.ui.fragment.CollectDynamicFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.CollectInfomationFragment;

/**
 * 我的收藏：资讯、动态两页
 */
public class MyCollectPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles = {"资讯", "动态"};
    /**
     * Sized from titles so both arrays share indices; a slot stays null until getItem fills it.
     */
    private final Fragment[] fragments = new Fragment[titles.length];

    public MyCollectPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments[position] == null) {
            // Any position other than 0 yields CollectDynamicFragment, so adding a third title
            // also needs a branch here.
            fragments[position] = position == 0 ? new CollectInfomationFragment() : new CollectDynamicFragment();
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
