/*
 * Builds one lecture-list page for each LectureTypeInfo passed to setTitles, putting that type's
 * id under class_id and the adapter-wide type into the fragment's arguments.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rallenor.hahaxiaoyuan.entity.LectureTypeInfo;
import com.rallenor.hahaxiaoyuan.ui.fragment.OnlineLectureListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线讲座：每个讲座类型一页，页面按 class_id(类型id) 和 type 取列表
 */
public class OnlineLecturePagerAdapter extends FragmentPagerAdapter {
    private final int type;
    /**
     * Empty until setTitles runs, so getCount is 0 and no page is built before the types arrive.
     */
    private List<LectureTypeInfo> titles = new ArrayList<>();

    public OnlineLecturePagerAdapter(FragmentManager fm, int type) {
        super(fm);
        this.type = type;
    }

    public void setTitles(List<LectureTypeInfo> titles) {
        this.titles = titles;
        // Without this call the ViewPager keeps the old page count and titles.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is made on every call; FragmentPagerAdapter calls getItem only when it
        // holds no fragment yet for that position.
        Bundle bundle = new Bundle();
        bundle.putInt("class_id", titles.get(position).id);
        bundle.putInt("type", type);
        OnlineLectureListFragment fragment = new OnlineLectureListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).title;
    }
}
