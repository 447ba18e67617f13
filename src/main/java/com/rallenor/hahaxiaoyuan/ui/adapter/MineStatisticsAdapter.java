/*
 * Binds CountBean entries from the base adapter's mDatas into item_mine_statistics rows, showing
 * each item's title, a labelled creation time and a read count with a person suffix.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.CountBean;
import com.rallenor.hahaxiaoyuan.entity.UserFollowBean;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MineStatisticsAdapter extends RecyclerBaseAdapter<CountBean> {

    public List<UserFollowBean> infoList = new ArrayList<>();

    public MineStatisticsAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        // Binding is skipped entirely while no data list has been set.
        if (mDatas != null) {
            CountBean bean = mDatas.get(position);
            holder.setText(R.id.mine_fragment_user_name, bean.title);
            holder.setText(R.id.tv_fabushijian, "发布时间: " + bean.createtime );
            // Example: already_count 12 shows as the read label, then 12, then the person unit.
            holder.setText(R.id.tv_jieshou, "已阅: " + bean.already_count + "人");
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_mine_statistics;
    }
}
