/*
 * Lists goods entries with the first image from imglist, the title and the add time.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetMarketingNewBean;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class ListOfGoodsAdapter extends RecyclerBaseAdapter<GetMarketingNewBean> {


    public ListOfGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas == null || mDatas.size() == 0)
            return;
        GetMarketingNewBean bean = mDatas.get(position);
        // Only index 0 of imglist is used as the thumbnail. Each holder setter returns a holder,
        // which allows the chain.
        holder
                .setImageUrl(R.id.imv_currlculum_head, bean.imglist.get(0).url)
                .setText(R.id.tv_currlculum_title, bean.title)
                .setText(R.id.tv_currlculum_subcrsibe, bean.add_time);
    }


    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_list_of_goods;
    }
}
