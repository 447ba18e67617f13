/*
 * Provides two pages of purchase records, each a BuyRecordListFragment whose "type" argument is
 * its page index plus one. A fragment is built on the first getItem call for its position and
 * cached in the array, so each page has exactly one instance.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rallenor.hahaxiaoyuan.ui.fragment.BuyRecordListFragment;

/**
 * 购买记录：支出记录(type 1)、收入记录(type 2)两页
 */
public class BuyRecordPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles = {"购买记录", "收入记录"};
    /**
     * Has the same length as titles, so getCount and the cache always agree.
     */
    private final Fragment[] fragments = new Fragment[titles.length];

    public BuyRecordPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments[position] == null) {
            Bundle bundle = new Bundle();
            // Page 0 gets type 1 and page 1 gets type 2.
            bundle.putInt("type", position + 1);
            fragments[position] = new BuyRecordListFragment();
            fragments[position].setArguments(bundle);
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
