/*
 * Lists information posts, picking a layout from each post's image count. getItemViewType returns
 * a layout resource id and createContentView inflates that id. One image uses the single-picture
 * layout, several use a nested three-column InfomationImgAdapter grid, and none uses the grid
 * layout with its adapter removed. A null row uses the empty-item layout.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galsatra.framelib.utlis.TimeUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.json.response.InformationResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class InformationAdapter extends RecyclerBaseAdapter<InformationResponseJson.DataBean.RowsBean> {

  public InformationAdapter(Context context) {
    super(context);

  }

  @Override
  protected void bindItemViewHolder(BaseViewHolder holder, int position) {
    InformationResponseJson.DataBean.RowsBean rowsBean = getItemData(position);
    if (rowsBean != null) {
      // imageslist must be non-null, since its size is read without a check.
      if (rowsBean.imageslist.size() > 0) {
        if (rowsBean.imageslist.size() == 1) {
          holder.setImageUrl(R.id.imv_onefour_pic, rowsBean.imageslist.get(0));
        } else {
          RecyclerView recyclerView = (RecyclerView) holder.findViewById(R.id.img_photo);
          recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
          // A new grid adapter is made on each bind, so a recycled row never shows the previous
          // post's images.
          InfomationImgAdapter adapter = new InfomationImgAdapter(mContext, rowsBean.id);
          recyclerView.setAdapter(adapter);
          adapter.addDatas(rowsBean.imageslist);
        }
      } else {
        ((RecyclerView) holder.findViewById(R.id.img_photo)).setAdapter(null);
      }
      holder.setText(R.id.tv_nick, rowsBean.title);
      holder.setText(R.id.tv_information_name, rowsBean.realname);
      // createtime must be a numeric string; parsing anything else throws NumberFormatException.
      holder.setText(R.id.tv_infromation_time, TimeUtils.initTime(Long.parseLong(rowsBean.createtime)));
    }
  }

  @Override
  protected int createContentView(int viewType) {
    // The view type is the layout resource id itself, so getItemViewType alone decides what is
    // inflated.
    return viewType;
  }

  @Override
  public int getItemViewType(int position) {
    InformationResponseJson.DataBean.RowsBean rowsBean = getItemData(position);
    // Zero means no layout was chosen; it can remain zero only when the row is null.
    int layout = 0;
    if (rowsBean != null) {
      if (rowsBean.imageslist.size() > 0) {
        if (rowsBean.imageslist.size() == 1) {
          layout = R.layout.fragment_photo_adatper_four;
        } else {
          layout = R.layout.fragment_photo_adatper_three;
        }
      } else {
        layout = R.layout.fragment_photo_adatper_three;
      }
    }
    if (layout == 0) {
      layout = R.layout.item_friend_circle_null;
    }
    return layout;
  }
}
