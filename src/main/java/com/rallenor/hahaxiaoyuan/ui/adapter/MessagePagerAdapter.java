/*
 * Feeds a ViewPager two fixed pages, matching each page index to the title at that index.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galsatra.framelib.fragment.BaseFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.FriendsFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.MessagesFragment;

/**
 * 消息页的两个标签: 聊天和好友; 页面只创建一次, getItem 总是返回同一实例
 */
public class MessagePagerAdapter extends FragmentPagerAdapter {

    private final String[] titles = {"聊天", "好友"};
    /**
     * Order must match titles, and the length of this array alone sets getCount, so a page added
     * here needs a title at the same index.
     */
    private final BaseFragment[] fragments = {new MessagesFragment(), new FriendsFragment()};

    public MessagePagerAdapter(FragmentManager fm) {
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
