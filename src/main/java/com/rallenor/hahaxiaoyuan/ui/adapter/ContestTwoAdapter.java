/*
 * Binds each GetMarketingDataBean to the single item_contest_two layout, setting the head image
 * from img and the title and add_time texts through the holder's chained setters.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetMarketingDataBean;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class ContestTwoAdapter extends RecyclerBaseAdapter<GetMarketingDataBean>{
    public ContestTwoAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        // The empty-list check keeps get(position) from running when there is no data.
        if (mDatas !=null && mDatas.size() != 0){
            GetMarketingDataBean dataBean = mDatas.get(position);
            holder.setImageUrl(R.id.imv_currlculum_head,dataBean.img)
                    .setText(R.id.tv_currlculum_title,dataBean.title)
                    .setText(R.id.tv_currlculum_chapter,dataBean.add_time);

        }
    }



    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_contest_two;
    }
}
