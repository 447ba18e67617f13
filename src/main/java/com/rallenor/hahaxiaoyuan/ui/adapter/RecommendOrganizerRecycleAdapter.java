/*
 * Shows each recommended organizer as an avatar, a name, a popularity value, a circle image that
 * alternates by row, and a star icon chosen from a level code.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.json.response.GetDynamicListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class RecommendOrganizerRecycleAdapter extends RecyclerBaseAdapter<GetDynamicListResponseJson.RecommendInfo> {
    public RecommendOrganizerRecycleAdapter(Context context) {
        super(context);
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_recommend_organizer;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas != null) {
            GetDynamicListResponseJson.RecommendInfo recommendInfo = mDatas.get(position);
            holder.setImageUrl(R.id.img_avatar, recommendInfo.avatar);
            holder.setText(R.id.tv_name, recommendInfo.name);
            holder.setText(R.id.tv_popularity, recommendInfo.popularity);
            // Even positions such as 0, 2 and 4 get renqi_icon, and odd positions get rrenqi_icon,
            // so neighbouring rows differ.
            if (position % 2 == 0) {
                holder.setImageRescouse(R.id.img_circle, R.mipmap.renqi_icon);
            } else {
                holder.setImageRescouse(R.id.img_circle, R.mipmap.rrenqi_icon);
            }
            // Levels "1" to "5" each map to their own star image. Any other value leaves level_img
            // as it was, and a null level throws.
            if (recommendInfo.level.equals("1")) {
                holder.setImageRescouse(R.id.level_img, R.mipmap.star_icon);
            } else if (recommendInfo.level.equals("2")) {
                holder.setImageRescouse(R.id.level_img, R.mipmap.sstar_icon);
            } else if (recommendInfo.level.equals("3")) {
                holder.setImageRescouse(R.id.level_img, R.mipmap.ssstar_icon);
            } else if (recommendInfo.level.equals("4")) {
                holder.setImageRescouse(R.id.level_img, R.mipmap.sssstar_icon);
            } else if (recommendInfo.level.equals("5")) {
                holder.setImageRescouse(R.id.level_img, R.mipmap.ssssstar_icon);
            }
        }
    }
}
