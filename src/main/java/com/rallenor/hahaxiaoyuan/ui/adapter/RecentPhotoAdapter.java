/*
 * Lists albums, each with its cover, name, photo count and the day it was last updated.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.galsatra.framelib.utlis.TimeUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetAlbumBean;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class RecentPhotoAdapter extends RecyclerBaseAdapter<GetAlbumBean> {
    public RecentPhotoAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        GetAlbumBean photoListBean = mDatas.get(position);
        // Null entries are skipped, so the recycled row keeps whatever it showed before.
        if (photoListBean != null) {
            holder.setImageUrl(R.id.publish_photo_first_photo, photoListBean.cover);
            holder.setText(R.id.photo_name, photoListBean.name);
            holder.setText(R.id.photo_count, "共" + photoListBean.count_num + "张照片");
            // updatetime must be a numeric string; anything else makes Long.parseLong throw
            // NumberFormatException and the bind fails.
            long l = Long.parseLong(photoListBean.updatetime);
            holder.setText(R.id.photo_create_time, "相册更新于" + TimeUtils.timeFormart_day(l));
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_rcent_photo_llist;
    }
}
