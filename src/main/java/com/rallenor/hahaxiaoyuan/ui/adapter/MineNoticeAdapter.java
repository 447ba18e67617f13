/*
 * Binds each CountBean in the base adapter's list to one notice row, using the single
 * item_mine_notice layout for every view type.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.CountBean;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

/**
 * Rows of my notices: title and raw createtime.
 */
public class MineNoticeAdapter extends RecyclerBaseAdapter<CountBean> {

    public MineNoticeAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas != null) {
            CountBean bean = mDatas.get(position);
            holder.setText(R.id.mine_fragment_user_name, bean.title);
            // The label is joined by plain concatenation, so createtime appears exactly as the
            // bean holds it.
            holder.setText(R.id.tv_fabushijian, "发布时间: " + bean.createtime);
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_mine_notice;
    }
}
