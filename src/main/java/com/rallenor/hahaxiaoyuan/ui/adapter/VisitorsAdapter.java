/*
 * Lists visitors, showing each visitor's face image, name and visit time.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GroupVisitorBean;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class VisitorsAdapter extends RecyclerBaseAdapter<GroupVisitorBean> {

  public VisitorsAdapter(Context context) {
    super(context);
  }

  @Override protected void bindItemViewHolder(BaseViewHolder holder, int position) {
    // A null or empty list leaves the row unbound.
    if (mDatas == null || mDatas.size() == 0) return;

    GroupVisitorBean bean = mDatas.get(position);
    // The setters return the holder, so all three fields are set in one chain; the visit time is
    // shown as received, without formatting.
    holder.setImageUrl(R.id.imv_currlculum_head, bean.user_face)
        .setText(R.id.tv_currlculum_title, bean.user_name)
        .setText(R.id.tv_currlculum_time, bean.visit_time);
  }

  @Override protected int createContentView(int viewType) {
    return R.layout.item_visitor;
  }
}
