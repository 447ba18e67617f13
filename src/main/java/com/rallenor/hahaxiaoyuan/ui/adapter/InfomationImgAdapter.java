/*
 * Shows a post's image URLs as cells of a three-column grid. Each holder's width is fixed once in
 * initView, so binding only loads the image URL into the image view.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galsatra.framelib.utlis.ViewUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class InfomationImgAdapter extends RecyclerBaseAdapter<String> {
  private String column_id;

  public InfomationImgAdapter(Context context, String column_id) {
    super(context);
    this.column_id = column_id;
  }

  @Override
  protected void bindItemViewHolder(BaseViewHolder holder, int position) {
    final String wall = getItemData(position);
    holder.setImageUrl(R.id.image, wall);

  }

  @Override
  protected int createContentView(int viewType) {
    return R.layout.item_moments_dynamic_img;
  }

  @Override
  public void initView(BaseViewHolder holder) {
    // Runs once per created holder after the base setup; the cast below requires a
    // GridLayoutManager parent, which InformationAdapter supplies.
    super.initView(holder);
    // three images per row
    GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
    layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
    // Example: on a 1080 px screen where 2 dp is 6 px, each cell is (1080 - 6) / 3 = 358 px wide,
    // using integer division.
    layoutParams.width = (ViewUtils.getScreenWidth() - ViewUtils.dip2px(mContext, 2)) / 3;
    holder.itemView.setLayoutParams(layoutParams);
  }
}
