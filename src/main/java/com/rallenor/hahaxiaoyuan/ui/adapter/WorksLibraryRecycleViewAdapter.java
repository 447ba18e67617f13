/*
 * Lists contest works in the item_works layout, showing each work's title and its creation time
 * formatted by TimeUtils.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.galsatra.framelib.utlis.TimeUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.ContestsWorksLibrary;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class WorksLibraryRecycleViewAdapter extends RecyclerBaseAdapter<ContestsWorksLibrary> {

    public WorksLibraryRecycleViewAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas == null || mDatas.size() == 0) return;

        ContestsWorksLibrary library = mDatas.get(position);

        holder.setText(R.id.works_name, library.title);
        // The time goes through TimeUtils.timeFormart before display, and zero or unset values are
        // not filtered out here.
        holder.setText(R.id.works_time, TimeUtils.timeFormart(library.createtime));

    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_works;
    }


}
