/*
 * Shows each Sidebar title in a choose_item row.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.Sidebar;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class SiliderAdapter extends RecyclerBaseAdapter<Sidebar> {
    public SiliderAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas == null || mDatas.size() == 0)
            return;
        Sidebar sidebar = mDatas.get(position);
        // A null entry or empty title skips setText, so the view keeps its earlier text.
        if (sidebar != null && !TextUtil.isEmpty(sidebar.title))
            holder.setText(R.id.choose, sidebar.title);
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.choose_item;
    }
}
