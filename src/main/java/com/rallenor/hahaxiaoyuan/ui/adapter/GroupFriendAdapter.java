/*
 * Binds group entries into rows that show the group logo, the group name and a member count, using
 * the item_groupfirend layout.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GroupVisitorBean;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class GroupFriendAdapter extends RecyclerBaseAdapter<GroupVisitorBean> {
  public GroupFriendAdapter(Context context) {
    super(context);
  }

  @Override
  protected void bindItemViewHolder(BaseViewHolder holder, int position) {
    // A null or empty list returns before get(position) can be called.
    if (mDatas == null) return;
    if (mDatas.size() == 0) return;
    GroupVisitorBean visitorBean = mDatas.get(position);
    // Setters chain because each returns the holder; 12 members render as 成员:12人.
    holder.setImageUrl(R.id.imv_currlculum_head, visitorBean.group_logo).setText(R.id.tv_currlculum_title, visitorBean.group_name)
        .setText(R.id.tv_currlculum_number, "成员:" + visitorBean.group_member_num + "人");
  }


  @Override
  protected int createContentView(int viewType) {
    return R.layout.item_groupfirend;
  }
}
