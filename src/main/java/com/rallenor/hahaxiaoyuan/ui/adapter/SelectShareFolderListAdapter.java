/*
 * Lists share folders to choose from, one row per ShareFolder, showing its name and its creation
 * time formatted by TimeUtils.timeFormart.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.galsatra.framelib.utlis.TimeUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.ShareFolder;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class SelectShareFolderListAdapter extends RecyclerBaseAdapter<ShareFolder> {
    public SelectShareFolderListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas == null || mDatas.size() == 0) return;

        ShareFolder info = mDatas.get(position);
        // setText returns the holder, so both fields are set in one chain. A null item leaves the
        // recycled row showing its earlier values.
        if (info != null) {
            holder.setText(R.id.item_name, info.name)
                    .setText(R.id.item_time, TimeUtils.timeFormart(info.createtime));
        }

    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_share_folder;
    }
}
