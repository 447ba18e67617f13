/*
 * Shows marketing entries in one shared layout, each with a cover image, a title and an add time.
 * Entries whose is_top is "1" also show a badge.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetMarketingNewBean;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class ContestOneAdapter extends RecyclerBaseAdapter<GetMarketingNewBean>{

    public ContestOneAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        // Returns before any lookup by position when the list is null or empty.
        if (mDatas==null||mDatas.size()==0)
            return;
        GetMarketingNewBean bean=mDatas.get(position);
        // Each bean needs at least one imglist entry, because the first one is used as the cover.
        holder.setImageUrl(R.id.imv_currlculum_head, bean.imglist.get(0).url)
                .setText(R.id.tv_currlculum_title,bean.title)
                .setText(R.id.tv_currlculum_subcrsibe,bean.add_time);
        // The badge visibility is set in both cases, so a recycled row never keeps a badge from
        // the entry bound before it.
        if ("1".equals(bean.is_top))
            holder.setVisible(R.id.img_v,true);
        else
            holder.setVisible(R.id.img_v,false);
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_contest_one;
    }
}
