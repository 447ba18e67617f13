/*
 * Binds SchoolRecommenChild items into the right column of the recommendation list, showing the
 * follower count, title and head image, and opens AttentionOrganizDetailsActivity when an item is
 * tapped. Each bind replaces the row's click listener, so the listener always carries the id of
 * the item now shown.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.SchoolRecommenChild;
import com.rallenor.hahaxiaoyuan.ui.activity.AttentionOrganizDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class SchoolRecommendRightAdapter extends RecyclerBaseAdapter<SchoolRecommenChild> {
    public SchoolRecommendRightAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas == null || mDatas.size() == 0)
            return;
        SchoolRecommenChild info = mDatas.get(position);
        if (info != null) {
            holder.setText(R.id.item_count, "关注人数:" + info.count);
            holder.setText(R.id.item_title, info.title);
            // With no head_image URL, the row falls back to the bundled default head drawable,
            // addressed as a res: URI whose path is the resource id.
            if (!TextUtil.isEmpty(info.head_image)) {
                holder.setImageUrl(R.id.item_img,info.head_image);
            } else {
                holder.setImageUrl(R.id.item_img, new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.icon_default_head)).build());
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, AttentionOrganizDetailsActivity.class);
                    // The id is passed under the organiz_id extra key, so renaming the key means
                    // changing the side that reads it as well.
                    intent.putExtra("organiz_id", info.id);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_school_recommend_right;
    }
}
