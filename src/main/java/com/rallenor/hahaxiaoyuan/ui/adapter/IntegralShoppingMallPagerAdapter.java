package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galsatra.framelib.fragment.BaseFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.ListOfGoodsFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.OrderFragment;

/**
 * The pages of the integral shopping mall's tabs: the goods (tab 0) and my orders (tab 1, under the
 * cart screen it opens). Pages are created once; getItem always returns the same instance.
 */
public class IntegralShoppingMallPagerAdapter extends FragmentPagerAdapter {

    private final BaseFragment[] fragments = {new ListOfGoodsFragment(), new OrderFragment()};

    public IntegralShoppingMallPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
