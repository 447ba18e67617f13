/*
 * Binds each GetUserGroupListModel in the base adapter's list to one organization row in the
 * item_mine_organization layout.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetUserGroupListModel;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

/**
 * 我的组织列表: logo, name, member count and intro of each organization the user belongs to.
 */
public class MineOrganizationAdapter extends RecyclerBaseAdapter<GetUserGroupListModel> {

    public MineOrganizationAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas != null) {
            GetUserGroupListModel bean = mDatas.get(position);
            holder.setText(R.id.mine_fragment_title, bean.title);
            // Appends the 人 unit to the member count, so a group_num of 12 shows as 12人, whatever
            // type group_num has.
            holder.setText(R.id.group_num, bean.group_num + "人");
            holder.setText(R.id.mine_fragment_group_intro, bean.group_intro);
            // setImageUrl picks Fresco or Glide by the view's class and clears the image when
            // head_image is empty.
            holder.setImageUrl(R.id.fragment_mine_photo, bean.head_image);
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_mine_organization;
    }
}
