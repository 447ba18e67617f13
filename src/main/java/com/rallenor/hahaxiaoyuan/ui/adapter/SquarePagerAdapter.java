/*
 * Creates the three square pages once in the constructor and serves them by index, with titles and
 * fragments filled side by side through addPage.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rallenor.hahaxiaoyuan.ui.fragment.NewMainArticleDynamicFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.NewMainDynamicFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.RecommendFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the square (SquareFragment): one fragment and one tab title each.
 */
public class SquarePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public SquarePagerAdapter(FragmentManager fm) {
        super(fm);
        // Call order sets tab order: recommendations at 0, dynamics at 1, articles at 2.
        addPage("推荐", new RecommendFragment());
        addPage("动态", new NewMainDynamicFragment());
        addPage("文章", new NewMainArticleDynamicFragment());
    }

    /**
     * Adding title and fragment together keeps both lists the same length, so getPageTitle never
     * runs past titles at any position getCount allows.
     */
    private void addPage(String title, Fragment fragment) {
        titles.add(title);
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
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
