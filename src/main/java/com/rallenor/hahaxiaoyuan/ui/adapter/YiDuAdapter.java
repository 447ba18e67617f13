/*
 * Lists AlreadyList entries as rows, each with an avatar loaded from user_face, the realname and
 * the update_time value, using the item_sign_up_accoungt layout.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.AlreadyList;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class YiDuAdapter extends RecyclerBaseAdapter<AlreadyList> {
    public YiDuAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        AlreadyList bean = mDatas.get(position);
        holder.setImageUrl(R.id.signed_face, bean.user_face);
        holder.setText(R.id.signed_name, bean.realname);
        // update_time reaches the view without passing through TimeUtils, unlike the works
        // adapters.
        holder.setText(R.id.tv_sign_time, bean.update_time);

    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_sign_up_accoungt;
    }
}
