/*
 * Shows video image URLs, alternating between two row layouts by position.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class VideoImagesAdapter extends RecyclerBaseAdapter<String> {

  private static final int LAYOUT_LEFT = 1;
  private static final int LAYOUT_RIGHT = 2;

  public VideoImagesAdapter(Context context) {
    super(context);
  }

  @Override protected void bindItemViewHolder(BaseViewHolder holder, int position) {
    if (mDatas != null) {

      String url = mDatas.get(position);
      holder.setImageUrl(R.id.img_icon, url);
    }
  }

  @Override protected int createContentView(int viewType) {
    // LAYOUT_LEFT inflates item_video_img; any other view type inflates item_video_img2.
    return viewType == LAYOUT_LEFT ? R.layout.item_video_img : R.layout.item_video_img2;
  }

  @Override public int getItemViewType(int position) {
    // Even positions get the left layout and odd positions the right one: rows 0, 2 and 4 use the
    // left layout, rows 1 and 3 the right.
    return position % 2 == 0 ? LAYOUT_LEFT : LAYOUT_RIGHT;
  }
}
