/*
 * Binds a list of image URLs for a work's detail page, one image per row, on top of
 * RecyclerBaseAdapter.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

/**
 * 作品详情RecyclerView适配器
 */

public class WorksDetailsRecycleAdapter extends RecyclerBaseAdapter<String> {
    public WorksDetailsRecycleAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas == null || mDatas.size() == 0) return;
        String resUrl = mDatas.get(position);
        ZLog.d("wen", resUrl + "=====");
        // A null or empty URL falls back to the default image, which also replaces whatever a
        // recycled row showed before.
        if (resUrl != null && !TextUtil.isEmpty(resUrl)) {
            holder.setImageUrl(R.id.works_details_iv, resUrl);
        } else {
            holder.setImageRescouse(R.id.works_details_iv, R.drawable.default_image);
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_works_details_recycle;
    }
}
