/*
 * Pages through a caller-supplied list of prebuilt views, using each view object as its own page
 * key.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 在线讲堂功能入口的翻页适配器：每页一个已填好的入口视图(四个一页)
 */
public class OnlineFunctionAdapter extends PagerAdapter {
    private final List<View> views;

    public OnlineFunctionAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // The same instance is added each time, and destroyItem removes it first so it can be
        // added again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
