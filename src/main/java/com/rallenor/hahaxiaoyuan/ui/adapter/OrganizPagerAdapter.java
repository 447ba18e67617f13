/*
 * Feeds a ViewPager three fixed pages built along with the adapter, pairing each fragment with the
 * title at the same index.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rallenor.hahaxiaoyuan.ui.fragment.NewFriendsFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.OrganizMessageFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.PhotoFragment;

/**
 * 消息页的标签: 照片圈 (第 0 页, 宿主按 PhotoFragment 取用)、组织消息和好友; 页面只创建一次, getItem 总是返回同一实例
 */
public class OrganizPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles = {"照片", "消息", "好友"};
    /**
     * Reordering this array changes which fragment the host finds at page 0, and its length alone
     * sets getCount, so titles must change with it.
     */
    private final Fragment[] fragments = {new PhotoFragment(), new OrganizMessageFragment(), new NewFriendsFragment()};

    public OrganizPagerAdapter(FragmentManager fm) {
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

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
