/*
 * Shows a read-only list of statistical items, each as its title over its content text.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.PublishStatisticalItemInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class PublishStatisticalInfoAdapter extends RecyclerBaseAdapter<PublishStatisticalItemInfo> {
    public PublishStatisticalInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas!=null){
            PublishStatisticalItemInfo info=mDatas.get(position);
            holder.setText(R.id.tv_title,info.title);
            // Null or empty content clears the text view, so a recycled row never keeps the
            // previous item's text.
            if (TextUtils.isEmpty(info.context)){
                holder.setText(R.id.tv_context,"");
            }else {
                holder.setText(R.id.tv_context,info.context);
            }
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_publish_statistical_info;
    }
}
