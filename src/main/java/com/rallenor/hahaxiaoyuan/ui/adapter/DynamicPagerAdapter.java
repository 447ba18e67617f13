/*
 * Pages through fragments and titles supplied by the caller, by index. Both lists are held by
 * reference, so they must match index for index.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 动态页的分页适配器: 页面与标题由调用者给出
 */
public class DynamicPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public DynamicPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // getCount follows fragments, so titles must hold at least as many entries, or
        // getPageTitle throws.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
