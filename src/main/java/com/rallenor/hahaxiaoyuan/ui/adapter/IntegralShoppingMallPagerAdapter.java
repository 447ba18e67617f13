/*
 * Feeds a FragmentPagerAdapter from a fixed array that holds one OrganizFragment.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galsatra.framelib.fragment.BaseFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.OrganizFragment;

/**
 * The pages of the integral shopping mall's pager: page 0 is the OrganizFragment that
 * IntegralShoppingMallActivity.updateOrganizTitle takes it for. The activity names no other page
 * (its tab 1 opens the cart screen on top). Pages are created once; getItem always returns the same
 * instance.
 */
public class IntegralShoppingMallPagerAdapter extends FragmentPagerAdapter {

    /**
     * Built together with the adapter, so each new adapter gets a new OrganizFragment. getCount
     * follows this array's length.
     */
    private final BaseFragment[] fragments = {new OrganizFragment()};

    public IntegralShoppingMallPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions run from 0 to getCount minus one, which here means only 0.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
