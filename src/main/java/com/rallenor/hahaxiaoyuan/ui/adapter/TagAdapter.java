/*
 * Base for flow-layout tag adapters: it holds the tag list, and a subclass builds the view for
 * each item.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.view.View;

import com.rallenor.hahaxiaoyuan.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies one tag view per item to a TagFlowLayout.
 */
public abstract class TagAdapter<T> {
    private List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Returns false for every item unless a subclass overrides it.
     */
    public boolean setSelected(int position, T t) {
        return false;
    }
}
