/*
 * Builds the participant's two sign-in pages on first request, each with the article_id from the
 * constructor, and returns the cached fragment after that.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rallenor.hahaxiaoyuan.ui.fragment.SignedFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.UnSignFragment;

/**
 * 签到（参与者）：已签到、未签到两页；未签到页不显示拨打电话(type "1")
 */
public class SignPagerTwoAdapter extends FragmentPagerAdapter {
    private final String[] titles = {"已签到", "未签到"};
    private final Fragment[] fragments = new Fragment[titles.length];
    private final String article_id;

    public SignPagerTwoAdapter(FragmentManager fm, String article_id) {
        super(fm);
        this.article_id = article_id;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments[position] == null) {
            Bundle bundle = new Bundle();
            bundle.putString("article_id", article_id);
            // Position 0 is the signed list; every other position falls to UnSignFragment with
            // type "1", where SignPagerAdapter passes "2".
            if (position == 0) {
                fragments[position] = new SignedFragment();
            } else {
                bundle.putString("type", "1");
                fragments[position] = new UnSignFragment();
            }
            // Arguments are set once, right after creation and before the fragment reaches the
            // pager.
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
