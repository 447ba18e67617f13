/*
 * Shows each user group's title and group count in a choose_left_item row.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetUserGroupListModel;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class SiliderLeftViewAdapter extends RecyclerBaseAdapter<GetUserGroupListModel> {
    public SiliderLeftViewAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas == null || mDatas.size() == 0)
            return;
        GetUserGroupListModel sidebar = mDatas.get(position);
        // The count is written only when the title is non-empty, so an entry without a title
        // leaves both views as they were.
        if (sidebar != null && !TextUtil.isEmpty(sidebar.title)) {
            holder.setText(R.id.choose, sidebar.title);
            // group_num is joined with "" so it is passed as text rather than a number.
            holder.setText(R.id.tv_num, sidebar.group_num+"");
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.choose_left_item;
    }
}
